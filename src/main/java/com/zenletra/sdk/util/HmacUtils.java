/*
 * Computes an HMAC with a new Mac on each call. The algorithm name selects both the Mac and the
 * key spec, and HmacAlgorithm pairs each name with its key size for callers such as KeyDerivation.
 */
package com.zenletra.sdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {
    public enum HmacAlgorithm {
        /** HMAC-SHA256; its key is as long as its output, 32 bytes. */
        HmacSHA256("HmacSHA256", 32);

        private final String name;
        private final int keySize;

        HmacAlgorithm(String name, int keySize) {
            this.name = name;
            this.keySize = keySize;
        }

        public String getName() {
            return name;
        }

        public int getKeySize() {
            return keySize;
        }
    }

    public static byte[] hmac(byte[] key, byte[] data, String algorithm) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(algorithm);
        // The key spec takes the same name as the Mac. HMAC-SHA256 output is always 32 bytes,
        // whatever the key length.
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }
}
