/*
 * Wraps android.util.Log under the tag "people" or a tag the caller gives. String.valueOf makes
 * null messages print as "null".
 */
package com.gartefen.utils;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * 日志：i 为一般信息，s 为流程跟踪，e 为错误
 */
public class MLog {

    private static final String TAG = "people";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void s(String msg) {
        // s logs at debug level.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void list(String msg, List<?> list) {
        // Logs the size followed by the elements, or "null" for a missing list.
        Log.i(TAG, msg + (list == null ? "null" : list.size() + " " + list));
    }

    public static void map(String msg, Map<String, ?> map) {
        Log.i(TAG, msg + map);
    }

    public static void printStackTrace(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
