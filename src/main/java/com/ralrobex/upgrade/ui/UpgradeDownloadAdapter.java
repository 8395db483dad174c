/*
 * Relays mPaaS download callbacks to a DownloadStateListener on the UI thread of a weakly held
 * activity, and drops them once that activity is gone. The listener may be set after construction:
 * each posted task reads it when it runs, and skips the call while it is null. Request objects,
 * file paths and return codes are not forwarded.
 */
package com.ralrobex.upgrade.ui;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;

import java.lang.ref.WeakReference;

public class UpgradeDownloadAdapter implements UpgradeDownloadCallback{
    private WeakReference<Activity> activityRef;

    private DownloadStateListener listener;

    public void setListener(DownloadStateListener listener) {
        this.listener = listener;
    }

    public UpgradeDownloadAdapter(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onPrepare(UpgradeDownloadRequest request) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onPrepare();
                    }
                }
            });
        }
    }

    @Override
    public void onProgress(UpgradeDownloadRequest request, int progress) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onProgress(progress);
                    }
                }
            });
        }
    }

    @Override
    public void onCancel(UpgradeDownloadRequest request) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onCancel();
                    }
                }
            });
        }
    }

    /**
     * The downloaded file path is discarded; the listener only learns that the download ended.
     */
    @Override
    public void onFinish(UpgradeDownloadRequest request, String filePath) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onFinish();
                    }
                }
            });
        }
    }

    /**
     * The error code ret and the file path are discarded, so every failure looks the same to the
     * listener.
     */
    @Override
    public void onFailed(UpgradeDownloadRequest request, int ret, String filePath) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onFailed();
                    }
                }
            });
        }
    }

    /**
     * Empty, so no notification settings are supplied from here.
     */
    @Override
    public void onLoadNotificationConfig(UpgradeDownloadRequest request) {

    }
}
