package com.zenletra.sdk.util;

/**
 * Integer encoding of the SDK under its obfuscated name.
 */
public class d {
    /** The 4 little-endian bytes of value. */
    public static byte[] b(int value) {
        return ByteUtils.toBytes(value);
    }
}
