/*
 * Stand-in for mPaaS upgrade's UpgradeDialogListener (not served): the buttons of the SDK's upgrade prompt.
 * "Update" downloads the package the answer names (forced for 203/206) and keeps the answer for a retry; "later"
 * lets a later check prompt again.
 */
package com.alipay.mobile.android.security.upgrade.listener;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class UpgradeDialogListener implements DialogInterface.OnClickListener {
    private final ClientUpgradeRes upgradeRes;
    private final UpdateServices updateServices;

    public UpgradeDialogListener(ClientUpgradeRes upgradeRes, UpdateServices updateServices) {
        this.upgradeRes = upgradeRes;
        this.updateServices = updateServices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startDownload();
        } else {
            later();
        }
    }

    public void startDownload() {
        Bundle bundle = new Bundle();
        bundle.putString("update_version", upgradeRes.upgradeVersion);
        boolean forced = upgradeRes.resultStatus == 203 || upgradeRes.resultStatus == 206;
        updateServices.update(UpgradeCpuSelectorHelper.getDownloadURL(upgradeRes),
                UpgradeCpuSelectorHelper.getFullMd5(upgradeRes), forced, bundle);
        updateServices.updateCacheJustForRetry(upgradeRes);
    }

    public void later() {
        updateServices.reInitUpdateDialog();
    }
}
