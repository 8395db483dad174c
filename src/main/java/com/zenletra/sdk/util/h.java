package com.zenletra.sdk.util;

/**
 * Hex encoding of the SDK under its obfuscated name.
 */
public class h {
    /** Lowercase hex of bytes; "null" for null. */
    public static String a(byte[] bytes) {
        return bytes == null ? "null" : EncodingUtils.bytesToHex(bytes);
    }
}
