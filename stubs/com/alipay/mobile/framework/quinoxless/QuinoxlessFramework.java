/*
 * Stand-in for mPaaS's QuinoxlessFramework (com.alipay.mobile.framework.quinoxless, not served): setup keeps the
 * application and its callback; init starts the framework once and then calls the callback's onPostInit, as
 * the framework does when it has started. No mPaaS service runs behind it.
 */
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

public class QuinoxlessFramework {
    private static Application application;
    private static IInitCallback callback;
    private static boolean started;

    public static synchronized void setup(Application app, IInitCallback initCallback) {
        application = app;
        callback = initCallback;
        started = false;
    }

    public static void init() {
        IInitCallback toCall;
        synchronized (QuinoxlessFramework.class) {
            if (application == null || started) {
                return;
            }
            started = true;
            toCall = callback;
        }
        if (toCall != null) {
            toCall.onPostInit();
        }
    }
}
