/*
 * Returns the device id bytes for DoraemonManager.context as Base64 with flag 2 (NO_WRAP), so init
 * must have set the context first.
 */
package com.meltera.tallario.utils;

import android.util.Base64;

import com.meltera.tallario.DoraemonManager;
import com.zenletra.sdk.util.DeviceIdUtils;

public class DoraemonDeviceUtils {
    public static String getDeviceid() {
        return Base64.encodeToString(DeviceIdUtils.getDeviceId(DoraemonManager.context), 2);
    }
}
