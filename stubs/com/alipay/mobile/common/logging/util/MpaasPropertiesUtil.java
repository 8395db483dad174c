/*
 * Stand-in for mPaaS logging's MpaasPropertiesUtil (com.alipay.mobile.common.logging.util, not served): a
 * meta-data value of the app's manifest.
 */
package com.alipay.mobile.common.logging.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MpaasPropertiesUtil {
    public static String getKeyFromManifest(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
