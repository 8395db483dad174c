package com.zenletra.sdk.authenticatorservice.compat.auth;

/**
 * Random bytes of the SDK under its obfuscated name.
 */
public class e {
    public static byte[] a(int length) {
        return KeyStoreHelper.generateRandomBytes(length);
    }
}
