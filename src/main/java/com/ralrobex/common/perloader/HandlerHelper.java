/*
 * Lazily creates one main-thread Handler under a class lock and hands the same instance to every
 * caller.
 */
package com.ralrobex.common.perloader;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's handler on the main thread.
 */
public final class HandlerHelper {

    private static volatile Handler mainHandler;

    private HandlerHelper() {
    }

    public static Handler main() {
        // The volatile field lets this unlocked check see a fully built handler; the second check
        // stops two threads from each creating one.
        if (mainHandler == null) {
            synchronized (HandlerHelper.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
