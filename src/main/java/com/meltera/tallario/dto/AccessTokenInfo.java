/*
 * Mutable holder of an access token, its lifetime, a refresh token and the user id, with the
 * underscore names kept in fields and accessors alike.
 */
package com.meltera.tallario.dto;

/**
 * Access token of the sign-in service, as the host's back end hands it out.
 */
public class AccessTokenInfo {
    private String access_token;
    /**
     * Boxed Long, so it stays null when no lifetime was given rather than reading as 0.
     */
    private Long expires_in;
    private String refresh_token;
    private String user_id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Long expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
