/*
 * Answers the device-certificate command with the bytes from DeviceKeyManager.getDeviceId as the
 * payload and status 0, or with status 2046820369 and no payload when those bytes are null or
 * empty.
 */
package com.zenletra.sdk.authenticatorservice.compat.handler;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.authenticatorservice.compat.b.message.TaggedValue;

public class DeviceCertHandler {
    private Context context;

    public DeviceCertHandler(Context context) {
        this.context = context;
    }

    public TaggedValue getDeviceCertificate() {
        byte[] deviceCert = DeviceKeyManager.getDeviceId(context);
        if (deviceCert != null && deviceCert.length > 0) {
            return new TaggedValue(0, deviceCert);
        } else {
            return new TaggedValue(2046820369, null);
        }
    }
}
