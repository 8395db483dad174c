/*
 * Converts bytes to lowercase hex and back, and to URL-safe unpadded Base64 using Android's Base64
 * class.
 */
package com.zenletra.sdk.util;

import android.util.Base64;

/**
 * Hex and file-name-safe encodings of key ids and hashes.
 */
public class EncodingUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the sign, but & 0xf removes it: byte 0xa5 (-91) >> 4 is -6, and -6 &
            // 0xf is 10, giving 'a'. So {0x0f, 0xa5} becomes "0fa5".
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /** Lowercase hex of bytes; "null" for null. */
    public static String toHexString(byte[] bytes) {
        return bytes == null ? "null" : bytesToHex(bytes);
    }

    /**
     * Reads hex of either case; an odd length or a non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns -1 for any non-hex character, which the check below turns
            // into the exception. "0FA5" reads as {0x0f, 0xa5}, and an empty string gives an empty
            // array.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    /**
     * URL-safe Base64 without padding or line breaks, usable as a file name or key alias.
     */
    public static String encode(byte[] bytes) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/'. Without padding, 32 bytes give 43
        // characters rather than 44.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
