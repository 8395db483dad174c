/*
 * Stand-in for mPaaS upgrade's SharePreferenceUtil (not served): the upgrade state the SDK keeps on the device
 * (target version, what the user last installed, download folder, failure counts), in SharedPreferences.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class SharePreferenceUtil {

    static SharedPreferences prefs() {
        return LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSharedPreferences("mpaas_aliupgrade", Context.MODE_PRIVATE);
    }

    public static void setUpgradeVersion(String version) {
        prefs().edit().putString("upgrade_version", version).apply();
    }

    public static String getUpgradeVersion() {
        return prefs().getString("upgrade_version", null);
    }

    public static void setClickInstallCurrentVersion(String version) {
        prefs().edit().putString("click_install_current_version", version).apply();
    }

    public static void setClickUpgradeTargetVersion(String version, int installType) {
        prefs().edit().putString("click_upgrade_target_version", version)
                .putInt("click_upgrade_install_type", installType).apply();
    }

    public static String getCustomizedDownloadDir() {
        return prefs().getString("customized_download_dir", null);
    }

    public static void setCustomizedDownloadDir(String dir) {
        prefs().edit().putString("customized_download_dir", dir).apply();
    }

    public static int getDownloadFailedCount() {
        return prefs().getInt("download_failed_count", 0);
    }

    public static void recordDownloadFailed() {
        prefs().edit().putInt("download_failed_count", getDownloadFailedCount() + 1).apply();
    }

    public static void reInitDownloadFailedCount() {
        prefs().edit().remove("download_failed_count").apply();
    }

    public static int getDownloadMd5FailedCount() {
        return prefs().getInt("download_md5_failed_count", 0);
    }

    public static void recordDownloadMd5Failed() {
        prefs().edit().putInt("download_md5_failed_count", getDownloadMd5FailedCount() + 1).apply();
    }

    public static void reInitDownloadMd5Failed() {
        prefs().edit().remove("download_md5_failed_count").apply();
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0 ("1.2" equals "1.2.0");
     * a part that is not a number compares as text. Negative, 0 or positive as a is older, equal or newer.
     */
    public static int compareVersionIgnoreLength(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            String l = i < left.length ? left[i] : "0";
            String r = i < right.length ? right[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(l), Long.parseLong(r));
            } catch (NumberFormatException e) {
                result = l.compareTo(r);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
