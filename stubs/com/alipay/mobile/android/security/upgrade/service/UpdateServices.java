/*
 * Stand-in for mPaaS upgrade's UpdateServices (not served): the upgrade service that UpdateServicesImpl (in the
 * tree) implements; the framework stand-in registers that implementation.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.info.UpdateInfo;
import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public abstract class UpdateServices extends ExternalService {

    public abstract void checkUpdate(String userId);

    public abstract void updateCacheJustForRetry(Object clientUpgradeRes);

    public abstract void updateImmediately();

    public abstract void update(String updateURL, String checkMD5, boolean isForced, Bundle bundle,
                                UpgradeDownloadCallback callback);

    public abstract void update(String updateURL, String checkMD5, boolean isForced, Bundle bundle);

    public abstract void update(UpdateInfo updateInfo);

    public abstract void update(UpgradeSyncInfo upgradeSyncInfo);

    public abstract void updateRpcRes(ClientUpgradeRes clientUpgradeRes);

    public abstract void updateUpgradeInfoCacheForSilent(ClientUpgradeRes clientUpgradeRes);

    public abstract boolean isUpdating();

    public abstract void reInitUpdateDialog();

    public abstract void alert(Context context, Drawable icon, String title, String message, String okButtonName,
                               DialogInterface.OnClickListener listener, DialogInterface.OnKeyListener onKeyListener,
                               boolean tapCancel);

    public abstract void alert(Context context, Drawable icon, String title, String message, String yesButtonName,
                               DialogInterface.OnClickListener yesListener, String noButtonName,
                               DialogInterface.OnClickListener noListener, DialogInterface.OnKeyListener onKeyListener,
                               boolean tapCancel);

    public abstract void alert(Context context, Drawable icon, String title, String message, String yesButtonName,
                               DialogInterface.OnClickListener yesListener, String noButtonName,
                               DialogInterface.OnClickListener noListener, DialogInterface.OnKeyListener onKeyListener,
                               boolean tapCancel, Bundle bundle);
}
