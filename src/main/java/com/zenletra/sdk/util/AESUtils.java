/*
 * Runs AES with a caller-given key and IV. encrypt and decrypt both pass their Cipher mode to
 * crypt, which builds a new Cipher from the transformation string (such as
 * AESAlgorithm.CBC.getValue()) on each call, so no cipher state is shared between calls or
 * threads.
 */
package com.zenletra.sdk.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /** The AES block and IV size in bytes; session keys are twice as long (AES-256). */
    public static final int KEY_SIZE = 16;

    /**
     * Maps the mode name to the JCA transformation string that callers pass to encrypt and
     * decrypt.
     */
    public enum AESAlgorithm {
        CBC("AES/CBC/PKCS5Padding");

        private final String value;

        AESAlgorithm(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static byte[] encrypt(byte[] key, byte[] iv, byte[] data, String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return crypt(Cipher.ENCRYPT_MODE, key, iv, data, transformation);
    }

    public static byte[] decrypt(byte[] key, byte[] iv, byte[] data, String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return crypt(Cipher.DECRYPT_MODE, key, iv, data, transformation);
    }

    private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] data, String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(transformation);
        // CBC needs an IV of exactly KEY_SIZE (16) bytes and a key of 16, 24 or 32 bytes; other
        // lengths make init throw. Decryption must use the same key and IV as the encryption.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // PKCS5 padding always adds 1 to 16 bytes when encrypting: 20 bytes of data become 32, and
        // 16 bytes also become 32. When decrypting, a wrong key or corrupted data usually shows up
        // as BadPaddingException.
        return cipher.doFinal(data);
    }
}
