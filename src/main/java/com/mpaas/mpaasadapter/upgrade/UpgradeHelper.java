/*
 * Wraps one version-check service instance: callers register callbacks, start a version check from
 * an Activity, and then start the upgrade download described by a check response. The force-exit
 * callback is registered through a static method of the implementation class, so it is not tied to
 * this helper's own service instance.
 */
package com.mpaas.mpaasadapter.upgrade;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl;
import com.alipay.mobile.upgrade.service.normal.CheckVersionService;
import com.alipay.mobile.upgrade.service.normal.impl.CheckVersionServiceImpl;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class UpgradeHelper {

    private MPaaSCheckVersionService mpaasCheckService = new MPaaSCheckVersionServiceImpl();

    private CheckVersionService checkVersionService = new CheckVersionServiceImpl();

    /**
     * Set on this helper's own service instance, the same one that checkNewVersion and startUpdate
     * use.
     */
    public void setCheckCallBack(MPaaSCheckVersionService.MPaaSCheckCallBack callBack){
        mpaasCheckService.setMPaaSCheckCallBack(callBack);
    }

    public void setForceExitCallback(UpgradeForceExitCallback callback){
        MPaaSCheckVersionServiceImpl.setForceExitCallBack(callback);
    }

    public void checkNewVersion(Activity activity){
        mpaasCheckService.checkNewVersion(activity);
    }

    /**
     * clientUpgradeRes carries the upgrade description a version check returned; download events
     * go to downloadCallback.
     */
    public void startUpdate(ClientUpgradeRes clientUpgradeRes,UpgradeDownloadCallback downloadCallback){
        mpaasCheckService.update(clientUpgradeRes, downloadCallback);
    }
}
