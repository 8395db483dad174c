/*
 * Assembles the JSON response string in one step from the caller's header object, a device info
 * string and the TA result's data. Only the data bytes are encoded; the status is not included.
 */
package com.zenletra.sdk.authenticatorservice.core.response;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.zenletra.sdk.authenticatorservice.core.result.DeviceIdResult;

/**
 * The authenticator's answer to an IFAF request: the request's header, the device info and the
 * TA's response data as signed data (URL-safe Base64, the encoding the requests use).
 */
public class ResponseBuilder {
    public static String build(String deviceInfo, JsonObject header, DeviceIdResult result) {
        JsonObject signedData = new JsonObject();
        signedData.addProperty("identifyData",
                Base64.encodeToString(result.getData(), Base64.URL_SAFE | Base64.NO_WRAP));
        JsonObject response = new JsonObject();
        // The caller's header object is added to the response as it is, so the answer echoes the
        // request's header fields.
        response.add("header", header);
        response.addProperty("deviceInfo", deviceInfo);
        response.add("signedData", signedData);
        return response.toString();
    }
}
