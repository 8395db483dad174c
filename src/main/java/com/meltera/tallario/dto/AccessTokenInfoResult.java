/*
 * Carries the outcome of the host's token exchange: a success flag, a message and the token.
 */
package com.meltera.tallario.dto;

/**
 * What the host's token callback returns: success with the token, or failure with a message.
 */
public class AccessTokenInfoResult {
    /**
     * Primitive, so a result built without setSuccess reads as a failure.
     */
    private boolean success;
    private String message;
    /**
     * Stays null unless set, even when success is true.
     */
    private AccessTokenInfo accessTokenInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AccessTokenInfo getAccessTokenInfo() {
        return accessTokenInfo;
    }

    public void setAccessTokenInfo(AccessTokenInfo accessTokenInfo) {
        this.accessTokenInfo = accessTokenInfo;
    }
}
