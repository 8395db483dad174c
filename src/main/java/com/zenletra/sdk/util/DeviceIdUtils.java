/*
 * Gives the installation's id as the UTF-8 bytes of a random UUID string, created once and stored
 * in private shared preferences. Also gives the device's make and model as one string.
 */
package com.zenletra.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The authenticator's identity of this installation: a random id made on first use and kept in
 * the app's preferences, and the device's make and model.
 */
public class DeviceIdUtils {
    private static final String PREFS = "ifaa_device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Synchronized so that two threads on first use cannot each store a different id; commit
     * writes synchronously before the id is returned. Every call returns a 36-byte array of the
     * same text for as long as the preference remains.
     */
    public static synchronized byte[] getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id.getBytes(StandardCharsets.UTF_8);
    }

    public static String getDeviceInfo() {
        // Joins manufacturer and model with a slash, as in Maker/Model.
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }
}
