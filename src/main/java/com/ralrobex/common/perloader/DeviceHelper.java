/*
 * Gathers static device helpers: the full and usable screen widths, a MIUI check that reads a
 * system property, and a jump to the app's settings page. The system property is read through
 * reflection on a hidden class, and any failure there counts as an empty value.
 */
package com.ralrobex.common.perloader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Screen sizes, the maker's system and the app's settings page.
 */
public final class DeviceHelper {

    private DeviceHelper() {
    }

    /**
     * The width of the whole display in pixels, system bars included.
     */
    public static int getRealWidth(Context context) {
        // Without a window manager this falls back to the usable width, which can be smaller than
        // the real one.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return getScreenWidth(context);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the area under the system bars, unlike the resources' display
        // metrics.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * The width the app may draw on, in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Xiaomi's MIUI sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMIUI() {
        // A missing property, or a failed read that gives "", counts as not MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Opens the app's page in the system settings, where the user grants permissions.
     */
    public static void requestPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens the page of this app rather than a list of apps.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no screen handles the details page, the general settings screen opens instead.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Reflection on a class apps cannot call directly; any exception, including a missing class or
     * method, returns "".
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
