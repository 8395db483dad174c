/*
 * Computes a digest with the algorithm named by a string, such as HashAlgorithm.SHA256.getValue();
 * SHA-256 always yields 32 bytes.
 */
package com.zenletra.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public enum HashAlgorithm {
        SHA256("SHA-256");

        private final String value;

        HashAlgorithm(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static byte[] hash(String algorithm, byte[] data) throws NoSuchAlgorithmException {
        // A new MessageDigest on each call means no digest state carries over between calls or
        // threads.
        return MessageDigest.getInstance(algorithm).digest(data);
    }
}
