/*
 * Keeps one SharedPreferences file named "aegis" for the whole process and offers typed get and
 * put helpers over it. The first call to getPrefs chooses the storage area and caches the instance
 * in a static field. Every later call reuses that instance, whatever Context it passes.
 */
package com.huawei.secure.android.common.ssl.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class AegisPrefs {
    private static SharedPreferences sharedPrefs;

    public static synchronized SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences;
        synchronized (AegisPrefs.class) {
            // Lazy creation under the class lock. Once set, the field is never reset, so only the
            // first caller's Context decides where the file lives.
            if (sharedPrefs == null) {
                // Device-protected storage on Android N and later
                if (Build.VERSION.SDK_INT >= 24) {
                    // Device-protected storage can be read before the user unlocks the device.
                    // Mode 0 is MODE_PRIVATE.
                    sharedPrefs = context.createDeviceProtectedStorageContext().getSharedPreferences("aegis", 0);
                } else {
                    sharedPrefs = context.getApplicationContext().getSharedPreferences("aegis", 0);
                }
            }
            sharedPreferences = sharedPrefs;
        }
        return sharedPreferences;
    }

    public static long getLong(String str, long defaultValue, Context context) {
        return getPrefs(context).getLong(str, defaultValue);
    }

    public static String getString(String str, String defaultStr, Context context) {
        return getPrefs(context).getString(str, defaultStr);
    }

    public static void putLong(String str, long l, Context context) {
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so a
        // getLong right after sees the new value.
        getPrefs(context).edit().putLong(str, l).apply();
    }

    public static void putString(String str, String str2, Context context) {
        getPrefs(context).edit().putString(str, str2).apply();
    }
}
