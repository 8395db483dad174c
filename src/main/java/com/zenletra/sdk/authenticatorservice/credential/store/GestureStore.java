/*
 * Process-wide singleton over its own SharedPreferences file. It writes a user's pattern digest
 * and enabled flag together in one asynchronous apply.
 */
package com.zenletra.sdk.authenticatorservice.credential.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gesture credentials of the compat authenticator, per user: a SHA-256 of the pattern and whether
 * gesture sign-in is on.
 */
public class GestureStore {
    private static GestureStore instance;

    private final SharedPreferences prefs;

    private GestureStore(Context context) {
        prefs = context.getSharedPreferences("ifaa_gesture_store", Context.MODE_PRIVATE);
    }

    /**
     * Keeps only the application context, so the store never holds an Activity; synchronized so
     * that two threads cannot create two instances.
     */
    public static synchronized GestureStore getInstance(Context context) {
        if (instance == null) {
            instance = new GestureStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The digest is stored under the username and the flag under username + ".enabled". A null
     * enabled is stored as false, and a second call for the same user overwrites both values.
     */
    public void update(String username, String password, Boolean enabled) {
        prefs.edit()
                .putString(username, PinStore.digest(password))
                .putBoolean(username + ".enabled", Boolean.TRUE.equals(enabled))
                .apply();
    }
}
