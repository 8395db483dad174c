/*
 * Stand-in for the mPaaS framework's LauncherApplicationAgent (com.alipay.mobile.framework, not served: the mPaaS
 * host runtime). It gives the application and one MicroApplicationContext; the bundle class loaders of mPaaS's
 * bundle runtime are all this app's one class loader.
 */
package com.alipay.mobile.framework;

import android.app.ActivityThread;
import android.app.Application;

public class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private MicroApplicationContext microApplicationContext;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public Application getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    public synchronized MicroApplicationContext getMicroApplicationContext() {
        if (microApplicationContext == null) {
            microApplicationContext = new MicroApplicationContext(getApplicationContext());
        }
        return microApplicationContext;
    }

    public BundleContext getBundleContext() {
        return new BundleContext();
    }

    public static class BundleContext {
        public ClassLoader findClassLoaderByBundleName(String bundleName) {
            return LauncherApplicationAgent.class.getClassLoader();
        }
    }
}
