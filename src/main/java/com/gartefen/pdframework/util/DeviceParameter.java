/*
 * Converts dp to pixels and reads screen and status-bar sizes. One usable display height is cached
 * in a static field: getDisplayHeight fills it on first use through initDisplayHeight. getUUID
 * returns a stored device id and creates one only when none is saved.
 */
package com.gartefen.pdframework.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 屏幕尺寸、密度换算和设备标识
 */
public class DeviceParameter {

    /**
     * 0 means the height is not yet computed; once set, it changes only when initDisplayHeight is
     * called again.
     */
    private static int displayHeight;

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getIntScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // If the platform dimen is not found, the id is 0 and the height is taken as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 屏幕的实际高度（含导航栏） */
    public static int getPhysicalHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** 记下可用的显示高度（不含状态栏） */
    public static void initDisplayHeight(Activity activity) {
        displayHeight = (int) getScreenHeight(activity) - getStatusBarHeight(activity);
    }

    /** 可用的显示高度；type 为 1 时减去状态栏 */
    public static int getDisplayHeight(Activity activity, int type) {
        if (displayHeight == 0) {
            initDisplayHeight(activity);
        }
        // Example: with a 1920-pixel screen and a 72-pixel status bar, the cache holds 1848, which
        // type 1 returns; any other type returns 1920.
        return type == 1 ? displayHeight : displayHeight + getStatusBarHeight(activity);
    }

    /** 设备标识：ANDROID_ID 的 UUID 形式，取不到时为随机值，存于不清除的配置中 */
    public static String getUUID(Context context) {
        String uuid = PreferenceNoClearUtils.getStringPreference("device_uuid", "", context);
        if (CheckUtils.isEmptyStr(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes maps the same ANDROID_ID to the same UUID every time; the random
            // fallback stays the same only because it is saved.
            uuid = CheckUtils.isEmptyStr(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            PreferenceNoClearUtils.saveStringPreference("device_uuid", uuid, context);
        }
        return uuid;
    }
}
