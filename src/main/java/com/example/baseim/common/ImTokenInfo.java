/*
 * Plain data holder: userId is a public field, while the token goes through a getter and setter.
 */
package com.example.baseim.common;

/**
 * The IM token the back end issued, and the user it was issued for.
 */
public class ImTokenInfo {
    public String userId;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
