/*
 * Carries the token and its expiry from the response, with expires_in kept as text rather than a
 * number.
 */
package com.ralrobex.network.bean;

/**
 * 一键登录换取 access token 接口返回的数据
 */
public class FetchAccessTokenBean {
    private String access_token;
    private String expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
