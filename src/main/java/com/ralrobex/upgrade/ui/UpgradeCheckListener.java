/*
 * Receives the outcomes of a version check; when UpgradeCheckAdapter delivers them, they arrive on
 * the UI thread.
 */
package com.ralrobex.upgrade.ui;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface UpgradeCheckListener {
    void onStartCheck();

    void onUpgradeAvailable(ClientUpgradeRes upgradeRes);

    void onUpdating();

    void onException();

    void onDataInvalid();

    void onNoNewVersion();

    void onLimited();
}
