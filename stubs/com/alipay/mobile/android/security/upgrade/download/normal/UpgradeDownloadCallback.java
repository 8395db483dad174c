/*
 * Stand-in for mPaaS upgrade's UpgradeDownloadCallback (not served): the events of a package download.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

public interface UpgradeDownloadCallback {
    void onPrepare(UpgradeDownloadRequest request);

    void onProgress(UpgradeDownloadRequest request, int progress);

    void onCancel(UpgradeDownloadRequest request);

    void onFinish(UpgradeDownloadRequest request, String filePath);

    void onFailed(UpgradeDownloadRequest request, int ret, String msg);

    void onLoadNotificationConfig(UpgradeDownloadRequest request);
}
