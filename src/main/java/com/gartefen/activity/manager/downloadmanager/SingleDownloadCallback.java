/*
 * Receives the forwarded outcome of one unqueued download from downLodSingleFile; progress is
 * never reported.
 */
package com.gartefen.activity.manager.downloadmanager;

import java.io.File;

import org.xutils.common.Callback;

public interface SingleDownloadCallback {
    void onSuccess(File result);


    void onError(Throwable ex, boolean isOnCallback);

    void onCancelled(Callback.CancelledException cex);

    void onFinished();
}
