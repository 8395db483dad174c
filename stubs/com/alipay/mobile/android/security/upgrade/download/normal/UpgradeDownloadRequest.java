/*
 * Stand-in for mPaaS upgrade's UpgradeDownloadRequest (not served): what to download and under which file name.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

public class UpgradeDownloadRequest {
    private String appId;
    private String title;
    private String description;
    private String downloadUrl;
    private String fileName;
    private boolean showRunningNotification;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setShowRunningNotification(boolean showRunningNotification) {
        this.showRunningNotification = showRunningNotification;
    }
}
