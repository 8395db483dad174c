package com.zenletra.sdk.c;

import com.zenletra.sdk.c.a.AuthResult;

/**
 * Listener of an authenticator request (see {@link c}, its obfuscated form).
 */
public interface AuthCallback extends c {
    @Override
    void onResult(AuthResult result);

    /** The readable form of a listener made under the obfuscated name. */
    static AuthCallback of(final c callback) {
        if (callback == null || callback instanceof AuthCallback) {
            return (AuthCallback) callback;
        }
        return new AuthCallback() {
            @Override
            public void onStatus(int status) {
                callback.onStatus(status);
            }

            @Override
            public void onResult(AuthResult result) {
                callback.onResult(result);
            }
        };
    }
}
