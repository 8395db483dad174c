package com.ralrobex.toolset.download;

/**
 * Progress is reported as a percent from 0 to 100, with one call for every 2048-byte read.
 */
public interface DownloadListener2 {

    /**
     * 下载进度
     *
     * @param progress %
     */
    void onProgress(int progress);

    /**
     * 下载失败
     */
    void onFailed();

    /**
     * 下载成功
     */
    void onSuccess();

}
