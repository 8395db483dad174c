/*
 * Stand-in for UMeng Share's log helper (com.umeng.socialize.utils, not served): hands on to android.util.Log.
 */
package com.umeng.socialize.utils;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
