/*
 * Stand-in for mPaaS upgrade's UpgradeCpuSelectorHelper (not served), which picks the package for the device's
 * CPU: the update answer carries one package for all.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class UpgradeCpuSelectorHelper {
    public static String getDownloadURL(ClientUpgradeRes res) {
        return res.downloadURL;
    }

    public static String getFullMd5(ClientUpgradeRes res) {
        return res.fullMd5;
    }
}
