/*
 * Static helpers that open system settings screens for this package, check the device maker by
 * name, and read manifest meta-data. The settings intents carry a package URI and
 * FLAG_ACTIVITY_NEW_TASK, so they can be started from any Context, including one that is not an
 * activity.
 */
package com.gartefen.activity.utills.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts and the system's permission pages.
 */
public class DeviceUtils {

    /** Opens the system page where the app may be allowed to draw over other apps (the small video window). */
    public static void requestPermission(Context context) {
        // Settings.ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23 on; the package URI opens
        // this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the app's page in the system settings, where its permissions are switched. */
    public static void goPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isMIUI() {
        // Compares Build.MANUFACTURER ignoring case; the three checks differ only in the maker
        // name.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyMe() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSmartisan() {
        return "smartisan".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** A meta-data value of the app's manifest, or "". */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any meta-data type is turned into text with toString, so an integer comes back as
            // its digits; a missing key or no meta-data gives "".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
