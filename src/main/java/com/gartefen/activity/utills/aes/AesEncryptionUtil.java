/*
 * Encrypts UTF-8 text with AES in CBC mode with PKCS5 padding and returns the cipher bytes as
 * one-line Base64. Any failure, including a null input, gives null instead of an exception.
 */
package com.gartefen.activity.utills.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 of a text with the given key and IV (16 bytes each), Base64 (the sign-in password).
 */
public class AesEncryptionUtil {

    public static String encrypt(String content, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad16(key), "AES"), new IvParameterSpec(pad16(iv)));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Key and IV are always 16 bytes: UTF-8 bytes past 16 are cut off and a shorter text is filled
     * with zero bytes, so a 20-byte key uses only its first 16.
     */
    private static byte[] pad16(String text) {
        byte[] bytes = new byte[16];
        byte[] source = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(source, 0, bytes, 0, Math.min(16, source.length));
        return bytes;
    }
}
