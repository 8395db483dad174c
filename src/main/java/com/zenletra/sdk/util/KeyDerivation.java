/*
 * Expands a secret into any number of key bytes by chaining HmacUtils.hmac calls. derive repeats
 * HMAC over a running value A joined with the seed. deriveKey first reduces the salt and input to
 * a pseudo-random key, then chains counted blocks from it. Both fill the output block by block and
 * cut the last block to fit.
 */
package com.zenletra.sdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * Key expansion with HMAC: the TLS pseudo-random function (P_hash) for session keys, and
 * HKDF (RFC 5869, no info) for keys derived from a salt and a secret.
 */
public class KeyDerivation {

    /**
     * P_hash(secret, seed) of TLS: A(0) = seed, A(i) = HMAC(secret, A(i-1)), output =
     * HMAC(secret, A(1) + seed) + HMAC(secret, A(2) + seed) + ..., cut to length.
     */
    public static byte[] derive(HmacUtils.HmacAlgorithm algorithm, byte[] secret, byte[] seed, int length)
            throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] out = new byte[length];
        byte[] a = seed;
        int pos = 0;
        while (pos < length) {
            // A advances before each block, so the first block already uses A(1) and never the
            // bare seed.
            a = HmacUtils.hmac(secret, a, algorithm.getName());
            byte[] block = HmacUtils.hmac(secret, concat(a, seed), algorithm.getName());
            // With HMAC-SHA256 and length 48, the first pass copies all 32 bytes and the second
            // copies 16 of its 32. A length of 0 runs no HMAC and returns an empty array.
            int n = Math.min(block.length, length - pos);
            System.arraycopy(block, 0, out, pos, n);
            pos += n;
        }
        return out;
    }

    /**
     * HKDF: PRK = HMAC(salt, ikm); T(i) = HMAC(PRK, T(i-1) + i); output = T(1) + T(2) + ...
     * cut to length. An empty salt stands for a zero key of the hash length.
     */
    public static byte[] deriveKey(HmacUtils.HmacAlgorithm algorithm, byte[] salt, byte[] ikm, int length)
            throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] key = salt == null || salt.length == 0 ? new byte[algorithm.getKeySize()] : salt;
        byte[] prk = HmacUtils.hmac(key, ikm, algorithm.getName());
        byte[] out = new byte[length];
        byte[] t = new byte[0];
        int pos = 0;
        for (int i = 1; pos < length; i++) {
            // Each block hashes the previous block plus a one-byte counter starting at 1. Since t
            // starts empty, T(1) = HMAC(PRK, 0x01). For length 80 the loop runs for i = 1, 2, 3
            // and takes 32, 32 and 16 bytes.
            t = HmacUtils.hmac(prk, concat(t, new byte[]{(byte) i}), algorithm.getName());
            int n = Math.min(t.length, length - pos);
            System.arraycopy(t, 0, out, pos, n);
            pos += n;
        }
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
