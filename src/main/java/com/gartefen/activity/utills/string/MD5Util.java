/*
 * Hashes the string's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two hex
 * digits.
 */
package com.gartefen.activity.utills.string;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string, as 32 lower-case hex digits (the request signature).
 */
public class MD5Util {

    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so %02x gives "ff";
                // small values get a leading zero, which keeps the result at 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always available in standard Java, so this is rethrown unchecked rather than
            // declared.
            throw new IllegalStateException(e);
        }
    }
}
