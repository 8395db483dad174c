package com.zenletra.sdk.c;

import com.zenletra.sdk.c.a.AuthResult;

/**
 * Listener of an authenticator request, under the SDK's obfuscated name: progress statuses
 * (1 waiting for input, 2 inputting, 103 no match, 100 success, 113 timeout) and the final result.
 * {@link AuthCallback} is its readable form.
 */
public interface c {
    void onStatus(int status);

    void onResult(AuthResult result);
}
