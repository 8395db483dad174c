/*
 * Process-wide singleton that saves a per-user PIN digest in its own SharedPreferences file and
 * removes it only on a matching PIN. GestureStore reuses this class's digest, so both stores hash
 * the same way.
 */
package com.zenletra.sdk.authenticatorservice.credential.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenletra.sdk.util.EncodingUtils;
import com.zenletra.sdk.util.HashUtils;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

/**
 * PIN credentials of the compat authenticator, per user; only a SHA-256 of the PIN is kept.
 */
public class PinStore {
    private static PinStore instance;

    private final SharedPreferences prefs;

    private PinStore(Context context) {
        prefs = context.getSharedPreferences("ifaa_pin_store", Context.MODE_PRIVATE);
    }

    public static synchronized PinStore getInstance(Context context) {
        if (instance == null) {
            instance = new PinStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Overwrites any earlier PIN of the same user; apply writes to disk asynchronously.
     */
    public void save(String username, String password) {
        prefs.edit().putString(username, digest(password)).apply();
    }

    /** Removes the user's PIN when password is that PIN. */
    public void remove(String username, String password) {
        // An unknown user has no stored value, so the comparison fails and nothing is removed; a
        // wrong PIN likewise leaves the entry in place.
        if (digest(password).equals(prefs.getString(username, null))) {
            prefs.edit().remove(username).apply();
        }
    }

    /**
     * Takes SHA-256 over the UTF-8 bytes of the password and turns the result into a string with
     * EncodingUtils.bytesToHex; a null password throws.
     */
    static String digest(String password) {
        try {
            return EncodingUtils.bytesToHex(HashUtils.hash(HashUtils.HashAlgorithm.SHA256.getValue(),
                    password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
