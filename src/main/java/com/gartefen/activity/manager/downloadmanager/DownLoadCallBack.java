/*
 * Reports one item's progress to its owner. isLast in onFinish is true only when that item emptied
 * the download queue.
 */
package com.gartefen.activity.manager.downloadmanager;

import java.io.File;

public interface DownLoadCallBack {
    void onWait(DownLoadAble downLoadAble);

    void onErro(DownLoadAble downLoadAble, String msg);

    void onFinish(DownLoadAble downLoadAble, File file, boolean isLast);

    void onLoading(DownLoadAble downLoadAble, long total, long current, boolean isDownloading);
}
