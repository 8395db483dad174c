package com.gartefen.share.sina;

/**
 * Stand-in for the Sina Weibo SDK's OAuth Token: the token string the service handed out.
 */
public class Token {

    private String token;

    public Token(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
