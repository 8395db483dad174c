/*
 * Turns the mPaaS version-check callbacks into UpgradeCheckListener events, posting each one to
 * the UI thread of an activity that is held only weakly. If that activity has been collected, the
 * event is dropped. The listener is checked for null when the posted task runs, not when the
 * callback arrives. Extra arguments from the service, such as the throwable, the boolean flag or
 * the limit text, are not passed on. Only the upgrade result reaches the listener, and only for an
 * available upgrade.
 */
package com.ralrobex.upgrade.ui;

import android.app.Activity;

import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.lang.ref.WeakReference;

public class UpgradeCheckAdapter implements MPaaSCheckVersionService.MPaaSCheckCallBack{
    private UpgradeCheckListener listener;
    /**
     * Held weakly so that a pending check does not keep a closed activity alive; every callback
     * reads it again.
     */
    private WeakReference<Activity> activityRef;

    public UpgradeCheckAdapter(Activity activity, UpgradeCheckListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    /**
     * If this is called on the UI thread, runOnUiThread runs the task at once; from any other
     * thread the task is queued.
     */
    @Override
    public void startCheck() {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStartCheck();
                    }
                }
            });
        }
    }

    @Override
    public void isUpdating() {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUpdating();
                    }
                }
            });
        }
    }

    @Override
    public void onException(Throwable throwable) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onException();
                    }
                }
            });
        }
    }

    @Override
    public void dealDataInValid(Activity activity, ClientUpgradeRes clientUpgradeRes) {
        Activity currentActivity = activityRef.get();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDataInvalid();
                    }
                }
            });
        }
    }

    @Override
    public void dealHasNoNewVersion(Activity activity, ClientUpgradeRes clientUpgradeRes) {
        Activity currentActivity = activityRef.get();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNoNewVersion();
                    }
                }
            });
        }
    }

    @Override
    public void alreadyDownloaded(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean b) {
        Activity currentActivity = activityRef.get();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUpgradeAvailable(clientUpgradeRes);
                    }
                }
            });
        }
    }

    @Override
    public void showUpgradeDialog(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean b) {
        Activity currentActivity = activityRef.get();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUpgradeAvailable(clientUpgradeRes);
                    }
                }
            });
        }
    }

    @Override
    public void onLimit(Activity activity, ClientUpgradeRes clientUpgradeRes, String s) {
        Activity currentActivity = activityRef.get();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLimited();
                    }
                }
            });
        }
    }
}
