/*
 * Builds the version reply: status 0 with the number 1 as a 4-byte little-endian int, giving the
 * payload bytes 01 00 00 00.
 */
package com.zenletra.sdk.authenticatorservice.compat.handler;

import com.zenletra.sdk.authenticatorservice.compat.b.message.TaggedValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VersionHandler {
    public static TaggedValue createVersionResponse() {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(1);
        byte[] versionBytes = buf.array();
        return new TaggedValue(0, versionBytes);
    }
}
