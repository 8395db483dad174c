/*
 * Applies a binary patch to the old APK to write the new one, returning the patch call's status
 * code.
 */
package com.dorvefen.smartupdate.utils;

import cn.coolspan.open.IncrementUpdateLibs.IncrementUpdateUtil;

public class SmartUpdateUtils {

    /**
     * 合并成新的Apk
     */
    public static int smartVersionUpdate(String oldApk, String patch, String newApk) {
        return IncrementUpdateUtil.bspatch(oldApk, newApk, patch);
    }
}
