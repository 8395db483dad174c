/*
 * Stand-in for mPaaS's AppInfo (com.alipay.mobile.common.info, not served): the app's own version name.
 */
package com.alipay.mobile.common.info;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getmProductVersion() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
