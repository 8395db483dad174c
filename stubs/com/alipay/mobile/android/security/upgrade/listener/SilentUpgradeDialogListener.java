/*
 * Stand-in for mPaaS upgrade's SilentUpgradeDialogListener (not served): the buttons of the prompt for a package
 * already downloaded. "Install" hands it to the installer; either button lets a later check prompt again.
 */
package com.alipay.mobile.android.security.upgrade.listener;

import android.content.DialogInterface;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class SilentUpgradeDialogListener implements DialogInterface.OnClickListener {
    private final ClientUpgradeRes upgradeRes;
    private final UpdateServices updateServices;

    public SilentUpgradeDialogListener(ClientUpgradeRes upgradeRes, UpdateServices updateServices) {
        this.upgradeRes = upgradeRes;
        this.updateServices = updateServices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            UpdateUtils.installApk(UpdatePackageManager.getInstance().getUpgradeApkFilePath(upgradeRes.upgradeVersion));
        }
        updateServices.reInitUpdateDialog();
    }
}
