/*
 * Converts ints to and from four little-endian bytes, and makes random byte strings from one
 * shared SecureRandom.
 */
package com.zenletra.sdk.util;

import java.security.SecureRandom;

/**
 * Integer and byte conversions of the authenticator's messages (little-endian, 4 bytes).
 */
public class ByteUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] toBytes(int value) {
        // The lowest byte comes first, so 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}; toInt
        // reverses this.
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    public static int toInt(byte[] bytes, int offset) {
        // Reads bytes offset to offset + 3. Each is masked with 0xff so that a negative byte does
        // not spread its sign into the higher bits.
        return (bytes[offset] & 0xff)
                | (bytes[offset + 1] & 0xff) << 8
                | (bytes[offset + 2] & 0xff) << 16
                | (bytes[offset + 3] & 0xff) << 24;
    }

    public static byte[] generateBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
