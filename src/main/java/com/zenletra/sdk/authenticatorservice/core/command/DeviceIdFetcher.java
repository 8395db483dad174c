/*
 * Serializes one command into a little-endian byte request and hands it synchronously to
 * RequestDispatcher.dispatch in the same process. The reply is then parsed into a DeviceIdResult.
 * fetch is the shortcut without a payload, and it names the TA by the device type number.
 */
package com.zenletra.sdk.authenticatorservice.core.command;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.handler.RequestDispatcher;
import com.zenletra.sdk.authenticatorservice.core.result.DeviceIdResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Sends commands to the trusted application. The software authenticator's TA runs in this
 * process: the request (little-endian header of type, key handle, TA name and command id, then the
 * payload length and payload) goes to its dispatcher, whose tagged answer (status, length, data)
 * becomes the result.
 */
public class DeviceIdFetcher {

    public static DeviceIdResult sendCommand(Context context, String taIdentifier, int command, byte[] payload) {
        byte[] name = taIdentifier == null ? new byte[0] : taIdentifier.getBytes(StandardCharsets.UTF_8);
        byte[] body = payload == null ? new byte[0] : payload;
        // The size is five 4-byte fields plus the name and the payload. For "ifaa.compat" (11
        // bytes) and no payload, that is 31 bytes.
        ByteBuffer request = ByteBuffer.allocate(4 + 4 + 4 + name.length + 4 + 4 + body.length);
        request.order(ByteOrder.LITTLE_ENDIAN);
        // The type and the key handle are always sent as 0.
        request.putInt(0);
        request.putInt(0);
        request.putInt(name.length);
        request.put(name);
        request.putInt(command);
        request.putInt(body.length);
        request.put(body);

        byte[] answer = RequestDispatcher.dispatch(context, request.array());
        ByteBuffer reply = ByteBuffer.wrap(answer);
        reply.order(ByteOrder.LITTLE_ENDIAN);
        int status = reply.getInt();
        // ByteBuffer throws, instead of a result being returned, when the reply is under eight
        // bytes, shorter than its declared length, or declares a negative length.
        byte[] data = new byte[reply.getInt()];
        reply.get(data);
        return new DeviceIdResult(status, data);
    }

    /** A command without payload to the TA of the given device type. */
    public static DeviceIdResult fetch(Context context, int deviceType, int command) {
        // For example, device type 0 names the TA "0".
        return sendCommand(context, String.valueOf(deviceType), command, null);
    }
}
