/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served): a small working
 * replacement that stores each uploaded object under the app's files folder (oss/<bucket>/<object key>).
 */
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A running upload: it can be cancelled, or waited for.
 */
public class OSSAsyncTask<T> {

    private final AtomicBoolean canceled;
    private Future<?> future;

    public OSSAsyncTask(AtomicBoolean canceled) {
        this.canceled = canceled;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        canceled.set(true);
    }

    public boolean isCanceled() {
        return canceled.get();
    }

    /**
     * Blocks until the upload ended (stored, failed or cancelled).
     */
    public void waitUntilFinished() {
        if (future == null) {
            return;
        }
        try {
            future.get();
        } catch (Exception ignored) {
            // the callback has heard how the upload ended
        }
    }
}
