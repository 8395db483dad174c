/*
 * Static entry point for signing and encryption: each method forwards its arguments unchanged to
 * the shared provider and returns its result, so callers need no instance. Exceptions the provider
 * throws reach the caller as they are.
 */
package com.mpaas.security.crypto;

import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;

public class SecurityCrypto {

    public static final SignResult sign(SignRequest signRequest) {
        return getProvider().sign(signRequest);
    }

    public static final String encryptString(String data) {
        return getProvider().encryptString(data);
    }
    public static final byte[] encrypt(byte[] data) {
        return getProvider().encrypt(data);
    }

    public static final byte[] encrypt(byte[] data, String key) {
        return getProvider().encrypt(data, key);
    }

    public static final String decryptString(String data) {
        return getProvider().decryptString(data);
    }

    public static final byte[] decrypt(byte[] data) {
       return getProvider().decrypt(data);
    }

    public static final byte[] decrypt(byte[] data, String key) {
        return getProvider().decrypt(data, key);
    }

    /**
     * Always resolves to the lazily created SecurityCryptoImpl singleton, so every static call
     * shares one provider.
     */
    private static final CryptoProvider getProvider() {
        return SecurityCryptoImpl.getInstance();
    }


}
