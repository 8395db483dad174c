/*
 * Serializable upgrade descriptor holding a download title, the server's version code and name,
 * apk and patch download urls, a storage path and three display switches. All accessors are plain
 * and do no checks. The three switches start with declared defaults, so a fresh Build shows the
 * notification and the toast but leaves smart update off.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;

/**
 * 升级bean 类
 */
public class Build implements Serializable{

    private String mDownloadTitle;//下载文件的题目
    /**
     * An int, unlike the string version name, so it reads 0 until it is set.
     */
    private int mServerVersionCode;//服务器返回的版本数
    private String mServerVersionName;//服务器返回的版本名

    private String mApkDownloadUrl;
    /**
     * Stored alongside the apk url; this class does not choose between the two urls.
     */
    private String mPatchDownloadUrl;
    /**
     * Plain path string; it is not checked for existence or write access here.
     */
    private String mStoragePath;

    /**
     * Defaults to true, so the download notification is on unless setNotificationShow(false) is
     * called.
     */
    private boolean isNotificationShow = true;//是否显示通知栏提示下载
    /**
     * Defaults to false, so smart update stays off unless setSmartUpdate(true) is called.
     */
    private boolean isSmartUpdate = false;//是否显示智能升级
    /**
     * Defaults to true, like the notification switch.
     */
    private boolean isToastShow = true;//是否显示toast提示



    public String getmDownloadTitle() {
        return mDownloadTitle;
    }

    public void setmDownloadTitle(String mDownloadTitle) {
        this.mDownloadTitle = mDownloadTitle;
    }

    public int getmServerVersionCode() {
        return mServerVersionCode;
    }

    public void setmServerVersionCode(int mServerVersionCode) {
        this.mServerVersionCode = mServerVersionCode;
    }

    public String getmServerVersionName() {
        return mServerVersionName;
    }

    public void setmServerVersionName(String mServerVersionName) {
        this.mServerVersionName = mServerVersionName;
    }

    public String getmApkDownloadUrl() {
        return mApkDownloadUrl;
    }

    public void setmApkDownloadUrl(String mApkDownloadUrl) {
        this.mApkDownloadUrl = mApkDownloadUrl;
    }

    public String getmPatchDownloadUrl() {
        return mPatchDownloadUrl;
    }

    public void setmPatchDownloadUrl(String mPatchDownloadUrl) {
        this.mPatchDownloadUrl = mPatchDownloadUrl;
    }

    public String getmStoragePath() {
        return mStoragePath;
    }

    public void setmStoragePath(String mStoragePath) {
        this.mStoragePath = mStoragePath;
    }

    public boolean isNotificationShow() {
        return isNotificationShow;
    }

    public void setNotificationShow(boolean notificationShow) {
        isNotificationShow = notificationShow;
    }

    public boolean isSmartUpdate() {
        return isSmartUpdate;
    }

    public void setSmartUpdate(boolean smartUpdate) {
        isSmartUpdate = smartUpdate;
    }

    public boolean isToastShow() {
        return isToastShow;
    }

    public void setToastShow(boolean toastShow) {
        isToastShow = toastShow;
    }
}
