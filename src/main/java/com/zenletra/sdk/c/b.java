package com.zenletra.sdk.c;

import com.zenletra.sdk.auth.AuthInfo;

/**
 * An authenticator's description, under the SDK's obfuscated name.
 */
public class b extends AuthInfo {
    public b(String aaid) {
        super(aaid);
    }
}
