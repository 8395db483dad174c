/*
 * Immutable holder of one AAID string, set in the constructor and never changed.
 */
package com.zenletra.sdk.auth;

/**
 * What identifies an authenticator to the IFAA server: its AAID.
 */
public class AuthInfo {
    private final String aaid;

    public AuthInfo(String aaid) {
        this.aaid = aaid;
    }

    public String getAaid() {
        return aaid;
    }
}
