/*
 * Two-method callback through which an authenticator reports intermediate statuses and then its
 * single final result.
 */
package com.zenletra.sdk.c;

import com.zenletra.sdk.c.a.AuthResult;

/**
 * Listener of an authenticator request: progress statuses (1 waiting for input, 2 inputting,
 * 103 no match, 100 success, 113 timeout) and the final result.
 */
public interface AuthCallback {
    void onStatus(int status);

    void onResult(AuthResult result);
}
