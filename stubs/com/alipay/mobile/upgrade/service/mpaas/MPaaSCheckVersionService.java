/*
 * Stand-in for mPaaS upgrade's MPaaSCheckVersionService (not served): the check-and-update service that
 * MPaaSCheckVersionServiceImpl (in the tree) implements, and the callback it reports to.
 */
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public abstract class MPaaSCheckVersionService extends ExternalService {

    public abstract void checkNewVersion(Activity activity);

    public abstract void setIntervalTime(long interval);

    public abstract void setMPaaSCheckCallBack(MPaaSCheckCallBack callBack);

    public abstract void installApk(String path);

    public abstract void installApk(ClientUpgradeRes data);

    public abstract void update(ClientUpgradeRes clientUpgradeRes);

    public abstract void update(ClientUpgradeRes clientUpgradeRes, UpgradeDownloadCallback callback);

    public abstract String apkFilePath(ClientUpgradeRes data);

    public interface MPaaSCheckCallBack {
        void startCheck();

        void isUpdating();

        void onException(Throwable throwable);

        void dealDataInValid(Activity activity, ClientUpgradeRes clientUpgradeRes);

        void dealHasNoNewVersion(Activity activity, ClientUpgradeRes clientUpgradeRes);

        void alreadyDownloaded(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean isForce);

        void showUpgradeDialog(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean isForce);

        void onLimit(Activity activity, ClientUpgradeRes clientUpgradeRes, String msg);
    }
}
