/*
 * Answers the key-check command by reporting whether KeyManager holds a key for the given token,
 * as a 4-byte little-endian int payload with status 0.
 */
package com.zenletra.sdk.authenticatorservice.compat.handler;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.auth.KeyManager;
import com.zenletra.sdk.authenticatorservice.compat.b.message.TaggedValue;
import com.zenletra.sdk.log.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TokenStateHandler {

    /*
     * if a key exists for userToken return 1
     * otherwise return 0
     * */
    private static int VALID_TOKEN = 1;
    private static int INVALID_TOKEN = 0;

    /**
     * Room for exactly one 32-bit int.
     */
    private static int BUFFER_SIZE = 4;

    private Context context;

    public TokenStateHandler(Context context) {
        this.context = context;
    }

    public TaggedValue buildTokenResponse(byte[] userTokenBytes) {
        // Null or empty tokens return 2046820355 without consulting KeyManager.
        if (userTokenBytes == null || userTokenBytes.length < 1) {
            Logger2.log("userToken is null.");
            return new TaggedValue(2046820355, null);
        }

        boolean isExist = KeyManager.keyExists(userTokenBytes);

        // For example, an existing key gives the bytes 01 00 00 00 and a missing one gives 00 00
        // 00 00.
        ByteBuffer buf = ByteBuffer.allocate(BUFFER_SIZE);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        if (isExist) {
            buf.putInt(VALID_TOKEN);
        } else {
            buf.putInt(INVALID_TOKEN);
        }

        byte[] summaryBytes = buf.array();

        return new TaggedValue(0, summaryBytes);
    }
}
