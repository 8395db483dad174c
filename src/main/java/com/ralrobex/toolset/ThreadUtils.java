/*
 * Routes runnables either to the main thread through one shared Handler or to one shared cached
 * thread pool. runOnUiThread and execute run inline when already on the main thread, whereas post,
 * postDelayed and runDelayed always queue on the main thread.
 */
package com.ralrobex.toolset;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与后台线程的任务切换
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cached pool reuses idle threads and starts new ones when all are busy; it is never shut
     * down.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    /**
     * 在主线程执行：已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /**
     * 在主线程执行（后台任务做完后更新界面）
     */
    public static void execute(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
