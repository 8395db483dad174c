/*
 * Entry point that splits a raw request into a header and a payload, picks a handler by the
 * header's command code, and serializes that handler's TaggedValue reply to bytes. The method is
 * static and synchronized, so calls from any thread are handled one at a time.
 */
package com.zenletra.sdk.authenticatorservice.compat.handler;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.api.command.CommandType;
import com.zenletra.sdk.authenticatorservice.compat.b.message.ParsedHeader;
import com.zenletra.sdk.authenticatorservice.compat.b.message.TaggedValue;

public class RequestDispatcher {
    /**
     * Payload size limit in bytes, 65536; a payload of that size or more is dropped.
     */
    private static int MAX_PAYLOAD_SIZE = 1024 * 64;

    public static synchronized byte[] dispatch(Context context, byte[] allRequestData) {
        ParsedHeader p = new ParsedHeader(allRequestData);
        // Everything after the header offset is the payload. For example, 100 input bytes with
        // offset 8 give a 92-byte payload copied from index 8.
        int requestPayloadLength = allRequestData.length - p.getOffset();

        byte[] requestPayload = null;
        // A zero, negative or oversized length leaves the payload null, which the register, auth,
        // check and delete handlers answer with 2046820355.
        if (requestPayloadLength <= 0 || requestPayloadLength >= MAX_PAYLOAD_SIZE) {
            requestPayload = null;
        } else {
            requestPayload = new byte[requestPayloadLength];
            System.arraycopy(allRequestData, p.getOffset(), requestPayload, 0, requestPayloadLength);
        }

        int commandId = p.getCode();

        TaggedValue reply;
        // The device-certificate and version commands ignore the payload.
        if (CommandType.GET_DEVICE_CERT == commandId) {
            DeviceCertHandler deviceCertHandler = new DeviceCertHandler(context);
            reply = deviceCertHandler.getDeviceCertificate();
        }

        // ---Begin fetch version info---
        else if (CommandType.GET_VERSION == commandId) {
            reply = VersionHandler.createVersionResponse();
        }
        // ---End fetch version info---

        // ---Begin register key---
        else if (CommandType.REGISTER == commandId) {
            RegisterHandler registerHandler = new RegisterHandler(context);
            reply = registerHandler.handleRegister(requestPayload);
        }
        // ---End register key---

        // ---Begin auth key---
        else if (CommandType.AUTHENTICATE == commandId) {
            AuthHandler authHandler = new AuthHandler(context);
            reply = authHandler.handleAuth(requestPayload);
        }
        // ---End auth key---

        // -- Begin key validity ---
        else if (CommandType.CHECK_KEY == commandId) {
            TokenStateHandler tokenStateHandler = new TokenStateHandler(context);
            reply = tokenStateHandler.buildTokenResponse(requestPayload);
        }
        // -- End key validity ---

        // ---Begin delete key---
        else if (CommandType.DELETE_KEY == commandId) {
            KeyDeleteHandler keyDeleteHandler = new KeyDeleteHandler(context);
            reply = keyDeleteHandler.handleDeleteKey(requestPayload);
        }
        // ---End delete key---

        else {
            // Any unknown command code gets status 2046820356 with no payload.
            reply = new TaggedValue(2046820356, null);
        }

        return reply.toBytes();
    }
}
