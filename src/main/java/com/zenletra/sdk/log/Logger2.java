/*
 * Static helpers that write every line under one fixed tag, so callers' own tags end up inside the
 * message text.
 */
package com.zenletra.sdk.log;

import android.util.Log;

/**
 * Log of the authenticator service (tag "ifaa.authenticator").
 */
public class Logger2 {
    private static final String TAG = "ifaa.authenticator";

    public static void log(String message) {
        // String.valueOf turns a null message into "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void print(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** An error text, or an exception with its stack trace. */
    public static void error(Object error) {
        // A Throwable is logged with its stack trace and its own message; anything else is logged
        // as its string form.
        if (error instanceof Throwable) {
            Log.e(TAG, ((Throwable) error).getMessage(), (Throwable) error);
        } else {
            Log.e(TAG, String.valueOf(error));
        }
    }

    public static void logException(Throwable e) {
        // A null exception message is logged as "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
