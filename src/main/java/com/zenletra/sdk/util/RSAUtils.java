/*
 * Wraps JCA RSA operations: building public keys from a raw modulus and exponent or from a CRT
 * private key, checking signatures, and public-key encryption. The enums hold the algorithm and
 * transformation strings that callers pass via getValue(). Each call makes a new KeyFactory,
 * Signature or Cipher, so nothing is shared between calls.
 */
package com.zenletra.sdk.util;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {
    public enum RSASignAlgorithm {
        SHA256_PKCS1_1_5("SHA256withRSA");

        private final String value;

        RSASignAlgorithm(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum RSAEncryptAlgorithm {
        PKCS1_1_5("RSA/ECB/PKCS1Padding");

        private final String value;

        RSAEncryptAlgorithm(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Public key from its big-endian modulus and exponent; both are read as positive numbers.
     */
    public static PublicKey createPublicKey(byte[] modulus, byte[] exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Signum 1 keeps a modulus whose first byte has its top bit set from being read as
        // negative. Exponent bytes {0x01, 0x00, 0x01} give 65537.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(1, modulus), new BigInteger(1, exponent));
        return KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    /**
     * The public half of a private key; needs the CRT form, which carries the public exponent.
     */
    public static PublicKey getPublicKey(RSAPrivateKey privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (!(privateKey instanceof RSAPrivateCrtKey)) {
            throw new InvalidKeySpecException("RSA private key without public exponent");
        }
        RSAPrivateCrtKey crtKey = (RSAPrivateCrtKey) privateKey;
        // Both halves share the modulus, so the public exponent is the only other value needed.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(crtKey.getModulus(), crtKey.getPublicExponent());
        return KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    public static boolean verify(PublicKey key, byte[] data, byte[] signature, String algorithm) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(key);
        verifier.update(data);
        // False when the signature does not match the data. A signature that is not well formed
        // for the key may throw SignatureException instead.
        return verifier.verify(signature);
    }

    public static byte[] encrypt(PublicKey key, byte[] data, String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(transformation);
        // With PKCS#1 v1.5 padding, the input can be at most the modulus size minus 11 bytes (245
        // bytes for a 2048-bit key), and longer input makes doFinal throw. The output is always
        // the modulus size, 256 bytes for that key.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
