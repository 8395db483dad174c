/*
 * Read-only result of a token refresh: the JWT, the refresh token and the expiry in seconds, which
 * stays zero when absent.
 */
package com.ralrobex.network.bean;

/**
 * 刷新 token 接口返回的数据
 */
public class TokenBean {
    private String jwtToken;
    private String refreshToken;
    private long tokenExpiredSeconds;

    public String getJwtToken() {
        return jwtToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getTokenExpiredSeconds() {
        return tokenExpiredSeconds;
    }
}
