/*
 * Looks up the versionName of an installed package through the PackageManager, using the Context
 * held by ContextHolder.
 */
package com.huawei.secure.android.common.ssl.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageVersionUtil {
    private static final String tag = "f";
    
    /**
     * Returns "" when no Context is held or when any lookup fails, for example an unknown package
     * name. Failures are logged, never thrown to the caller.
     */
    public static String getVersion(String p_packageName) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(p_packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(tag, "getVersion NameNotFoundException : " + e.getMessage());
        } catch (Exception e2) {
            LogUtil.e(tag, "getVersion: " + e2.getMessage());
        } catch (Throwable th) {
            LogUtil.e(tag, "throwable");
        }
        return "";
    }
}
