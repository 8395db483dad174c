package com.ralrobex.router;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @类名 RouterInitializer
 * @描述： 路由初始化管理
 */
public class RouterInitializer {

    private static String TAG = "ArouteInit";

    private static RouterInitializer instance;

    private RouterInitializer() {
    }

    public static RouterInitializer getInstance() {
        // The unsynchronized first check skips the lock once the instance exists; the second check
        // under the lock stops two threads from both creating it.
        if (instance == null) {
            synchronized (RouterInitializer.class) {
                if (instance == null) {
                    instance = new RouterInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        try {
            // Any exception from init is logged and swallowed, so later routing calls run against
            // an uninitialized router instead of crashing here.
            ARouter.init(application);
        } catch (Exception e) {
            Log.e(TAG, "路由初始化异常： " + e.getLocalizedMessage());
        }
    }
}
