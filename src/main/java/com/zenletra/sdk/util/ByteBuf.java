/*
 * Reads and writes unsigned little-endian shorts and raw bytes at one shared position. The
 * position starts at 0 and only moves forward, so a buffer that was written must be wrapped again
 * before it is read.
 */
package com.zenletra.sdk.util;

/**
 * A cursor over a byte array for the TLV codec. Numbers are little-endian, as everywhere in the
 * authenticator's messages; shorts are unsigned 16-bit values.
 */
public class ByteBuf {
    private final byte[] data;
    private int position;

    public ByteBuf(byte[] data) {
        this.data = data;
    }

    public static ByteBuf wrap(byte[] data) {
        return new ByteBuf(data);
    }

    public void writeShort(int value) {
        // The low byte goes first, so 0x1234 is written as 0x34, 0x12, and bits above 16 are
        // dropped. Running past the array throws ArrayIndexOutOfBoundsException.
        data[position++] = (byte) value;
        data[position++] = (byte) (value >>> 8);
    }

    public void writeBytes(byte[] bytes, int length) {
        System.arraycopy(bytes, 0, data, position, length);
        position += length;
    }

    public int readShort() {
        // The & 0xff stops sign extension, so bytes 0xff, 0xff read as 65535, not -1.
        int low = data[position++] & 0xff;
        int high = data[position++] & 0xff;
        return (high << 8) | low;
    }

    public byte readByte() {
        return data[position++];
    }

    public boolean isAtEnd() {
        return position >= data.length;
    }
}
