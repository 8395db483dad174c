/*
 * Null-safe checks for picture-in-picture: whether the device supports it and whether an activity
 * is in it now. Both report false below Android 8.0 (API 26).
 */
package com.ralrobex.daily.lib_library;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 功能：画中画模式工具类
 */
public class PipUtils {


    public static boolean supportsPictureInPicture(Activity mActivity) {
        if (mActivity == null) {
            return false;
        }
        // The version check comes first, so the feature lookup here and isInPictureInPictureMode
        // below are never called on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && mActivity.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return true;
        }
        return false;

    }

    public static boolean isInPictureInPictureMode(Activity mActivity) {
        if (mActivity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && mActivity.isInPictureInPictureMode()) {
            return true;
        }
        return false;
    }
}
