package com.ralrobex.upgrade.ui;

/**
 * 升级下载状态监听
 */
public interface DownloadStateListener {
    /** 准备下载 */
    void onPrepare();

    /**
     * 下载进度
     * @param progress 下载进度百分比
     */
    void onProgress(int progress);

    /** 下载取消 */
    void onCancel();

    /** 下载完成 */
    void onFinish();

    /** 下载出错 */
    void onFailed();
}
