/*
 * Static wrappers over android.util.Log, grouped by level. d, log and debug all end in Log.d,
 * while logError and exception end in Log.e with the throwable attached. Object messages pass
 * through String.valueOf, so a null message is logged as "null" instead of throwing.
 */
package com.calnolor.wheat.ability.util;

import android.util.Log;

/**
 * The app's log calls, written to android.util.Log. Messages may be any object (logged as its string).
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void log(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logException(String tag, Throwable t) {
        // With a null throwable the message falls back to a fixed text. Otherwise the throwable's
        // toString becomes the message and its stack trace follows.
        Log.e(tag, t == null ? "exception" : t.toString(), t);
    }
}
