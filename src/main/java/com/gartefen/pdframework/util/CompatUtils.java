/*
 * Starts AsyncTasks on the shared thread pool so they run in parallel, not serially.
 */
package com.gartefen.pdframework.util;

import android.os.AsyncTask;

/**
 * AsyncTask 在线程池上并行执行
 */
public class CompatUtils {

    @SafeVarargs
    public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
