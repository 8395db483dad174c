/*
 * Stand-in for mPaaS upgrade's UpgradeSilentManager (not served): the SDK's background ("silent") download of a
 * new package is not there, so none is ever running and the upgrade data it would start from is not kept.
 */
package com.alipay.mobile.android.security.upgrade.service;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class UpgradeSilentManager {
    public static boolean isSilentDownloading(String downloadUrl, String version) {
        return false;
    }

    public static void stopSilentDownload(String downloadUrl, String version) {
    }

    public static void updateUpgradeInfoForSilent(ClientUpgradeRes clientUpgradeRes) {
    }
}
