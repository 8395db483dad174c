/*
 * Keeps one process-wide authentication state: an operation code and auth info bytes stamped with
 * the time they were stored. getAuthInfo hands the bytes back only within three seconds of the
 * last setAuthInfo call, so a fresh set must come before each read.
 */
package com.zenletra.sdk.authenticatorservice.compat.auth;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.ByteUtils;

public class AuthSession {
    private static AuthSession instance = null;
    private int operation;
    private byte[] authInfo;
    private long authTime;
    
    // time out for authentication
    private long timeoutMillis = 3 * 1000;
    
    private AuthSession(){
        
    }
    
    /**
     * Synchronized so that racing first calls still create only one instance, whose fields every
     * caller then shares.
     */
    public static synchronized AuthSession getInstance() {
        if (instance == null) {
            instance = new AuthSession();
        }
        return instance;
    }
    
    public byte[] getChallenge() {
        // The session keeps no copy of the challenge it returns.
        byte[] challenge = ByteUtils.generateBytes(32);
        return challenge;
    }
    
    /**
     * Version of the authenticator's messages: 1, as 4 little-endian bytes, as the TA's version
     * command answers it.
     */
    public byte[] getAuthVersion() {
        return ByteUtils.toBytes(1);
    }

    public int getOperation() {
        return operation;
    }
    
    public byte[] getAuthInfo() throws AuthenticatorException {
        if (authInfo == null || authInfo.length < 1) {
            throw new AuthenticatorException("authInfo is null");
        }
        
        long currentTime = System.currentTimeMillis();
        // Stored at t, a read at t+2999 succeeds and one at t+3000 fails.
        if (authTime + timeoutMillis <= currentTime) {
            throw new AuthenticatorException("authentication timeout");
        }
        
        return this.authInfo;
    }
    
    public void setOperation(int operation) {
        this.operation = operation;
    }
    
    public void setAuthInfo(byte[] authInfo) {
        this.authInfo = authInfo;
        // Restarts the timeout window even when authInfo is null or empty, which getAuthInfo still
        // rejects.
        authTime = System.currentTimeMillis();
    }
}
