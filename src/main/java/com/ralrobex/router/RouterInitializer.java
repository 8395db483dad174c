package com.ralrobex.router;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * @类名 RouterInitializer
 * @描述： 路由初始化管理
 */
public class RouterInitializer {

    private static String TAG = "ArouteInit";

    private static RouterInitializer instance;

    /**
     * The route and provider index classes: those arouter-compiler writes for every @Route of the app
     * (-AAROUTER_MODULE_NAME=app) and those arouter-api ships. ARouter finds them by scanning the APK's dex
     * files, which finds nothing outside a device, so they are handed over here through the call that
     * ARouter's register plugin injects into a device build. The app's classes exist once some class carries
     * a @Route; a name with no class is skipped (ARouter could not even log it before init).
     */
    private static final String[] ROUTE_INDEX_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    private static boolean routesRegistered;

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
            // an uninitialized router instead of crashing here. The routes must be registered
            // before init, which looks up ARouter's interceptor service once.
            registerRoutes();
            ARouter.init(application);
        } catch (Exception e) {
            Log.e(TAG, "路由初始化异常： " + e.getLocalizedMessage());
        }
    }

    private static synchronized void registerRoutes() throws ReflectiveOperationException {
        if (routesRegistered) {
            return;
        }
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String className : ROUTE_INDEX_CLASSES) {
            try {
                Class.forName(className, false, RouterInitializer.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            register.invoke(null, className);
        }
        routesRegistered = true;
    }
}
