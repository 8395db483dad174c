/*
 * Reads a UUID string from a private preferences file. On first use it generates a random UUID,
 * saves it with apply and parses it, so every instance on the same install returns the same value
 * until the app data is cleared.
 */
package com.gartefen.activity.utills.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for the back end: made once at random and kept in the app's preferences.
 */
public class DeviceUuidFactory {
    private static final String PREFS = "device_id.xml";
    private static final String KEY = "device_id";
    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the preferences object already holds the
            // new value in memory, so later reads in this process see it.
            prefs.edit().putString(KEY, id).apply();
        }
        // A stored value that is not a valid UUID makes fromString throw IllegalArgumentException.
        uuid = UUID.fromString(id);
    }

    public UUID getUuid() {
        return uuid;
    }
}
