/*
 * Reports whether the device runs a platform level below Android 10.
 */
package com.ralrobex.umeng.utils;

import android.os.Build;

public class SdkVersionUtils {
    // 判断SDK版本低于Android 10
    public static boolean isBelowAndroid10() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
