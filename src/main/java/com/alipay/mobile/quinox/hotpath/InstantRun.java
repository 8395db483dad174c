/*
 * Bridges the host to an instant-run patch manager class that is loaded by name from the
 * application class loader and driven entirely through reflection. The manager is fetched through
 * its static getInstance on every call and is never cached here. startHookHostPreLoad records
 * which preload patches it loaded in a shared set; startHookHost and the background
 * startHookBundlePreLoad job then skip those names. For that to avoid double loading, the preload
 * step must run first on the same instance. Each reflective call sits in a catch of Throwable that
 * only logs, so a missing manager class never reaches callers.
 */
package com.alipay.mobile.quinox.hotpath;

import android.app.Application;
import android.text.TextUtils;

import com.alipay.mobile.quinox.api.QuinoxAgent;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobile.quinox.utils.crash.CrashCenter;
import com.alipay.mobile.quinox.utils.crash.UcNativeCrashApi;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InstantRun {

    private static final String TAG = "IR.InstantRun.Quinox";

    /**
     * Lazily created by getInstance; the constructor is public, so separately built instances keep
     * their own preload sets.
     */
    private static InstantRun sInstantRun;

    private Application mApplication;
    private boolean mIsDebuggable;

    /**
     * Filled only by startHookHostPreLoad and never cleared, so a repeated call loads the earlier
     * names again.
     */
    private Set<String> mHostPreLoadPatchNames;

    /**
     * Double-checked creation: the arguments of the first call win and later arguments are
     * ignored.
     */
    public static InstantRun getInstance(Application app, boolean isDebuggable) {
        if (null == sInstantRun) {
            synchronized (InstantRun.class) {
                if (null == sInstantRun) {
                    sInstantRun = new InstantRun(app, isDebuggable);
                }
            }
        }
        return sInstantRun;
    }

    public InstantRun(Application app, boolean isDebuggable) {
        this.mApplication = app;
        this.mIsDebuggable = isDebuggable;
        this.mIsDebuggable = isDebuggable; // InstantRun debug switch
        this.mHostPreLoadPatchNames = new HashSet<String>();
    }

    /**
     * Forwards the history flag unchanged to the manager's cleanPatches; any failure, including an
     * absent manager class, is only logged as a warning.
     */
    public void cleanPatches(boolean history) {
        try {
            Class<?> instantRunManagerClass = mApplication.getClassLoader().loadClass(
                "com.alipay.instantrun.compat.AInstantRunManager");
            Object instantRunManager = ReflectUtil.invokeMethod(instantRunManagerClass, "getInstance");
            ReflectUtil.invokeMethod(instantRunManager, "cleanPatches", new Class[] {
                    boolean.class
            }, new Object[] {
                history
            });
        } catch (Throwable e) {
            TraceLogger.w(TAG, e);
        }
    }

    /**
     * A reflective failure lands in the catch and yields false, and so does a null result, because
     * unboxing it in the if throws.
     */
    private boolean hasPatch(String bundleName) {
        try {
            Class<?> instantRunManagerClass = mApplication.getClassLoader().loadClass(
                "com.alipay.instantrun.compat.AInstantRunManager");
            Object instantRunManager = ReflectUtil.invokeMethod(instantRunManagerClass, "getInstance");
            Boolean result = (Boolean) ReflectUtil.invokeMethod(instantRunManager, "hasPatch",
                new Class[] {
                    String.class
                }, new Object[] {
                    bundleName
                });
            if (result) {
                TraceLogger.i(TAG, "Call InstantRunManager.hasPatch(" + bundleName + ") result:"
                                   + result);
            }
            return result;
        } catch (Throwable e) {
            TraceLogger.e(TAG, e);
        }
        return false;
    }

    public void loadPatch(String bundleName, ClassLoader bundleClassLoader) {
        // A false answer only skips the crash bookkeeping; the load below is still attempted.
        boolean needCollectCrash = hasPatch(bundleName);
        if (needCollectCrash) {
            // 崩溃收集
            CrashCenter.sLastHotPatchLoadBundle = bundleName;
            // Stamped before loading, so a crash during the load reports this bundle and the start
            // time.
            CrashCenter.sLastHotPatchLoadTime = System.currentTimeMillis();
            UcNativeCrashApi.addCrashHeadInfo("lastPatchLoaded",
                CrashCenter.sLastHotPatchLoadBundle);
            UcNativeCrashApi.addCrashHeadInfo("lastPatchLoadTime",
                String.valueOf(CrashCenter.sLastHotPatchLoadTime));
        }

        try {
            Class<?> instantRunManagerClass = mApplication.getClassLoader().loadClass(
                "com.alipay.instantrun.compat.AInstantRunManager");
            Object instantRunManager = ReflectUtil.invokeMethod(instantRunManagerClass, "getInstance");
            ReflectUtil.invokeMethod(instantRunManager, "loadPatch", new Class[] {
                    String.class, ClassLoader.class
            }, new Object[] {
                    bundleName, bundleClassLoader
            });
        } catch (Throwable e) {
            TraceLogger.e(TAG, e);
        }

        // Overwritten once the load returns or fails, so the crash header then holds the finish
        // time of the last patch load.
        if (needCollectCrash) {
            CrashCenter.sLastHotPatchLoadTime = System.currentTimeMillis();
            UcNativeCrashApi.addCrashHeadInfo("lastPatchLoadTime",
                String.valueOf(CrashCenter.sLastHotPatchLoadTime));

        }
    }

    /**
     * Filter example: preload names {"a","b"} with filterBundleNames ["b"] add only "a" to the
     * shared set; a null or empty filter keeps every name.
     */
    public void startHookHostPreLoad(String[] filterBundleNames) {
        try {
            Class<?> instantRunManagerClass = mApplication.getClassLoader().loadClass(
                "com.alipay.instantrun.compat.AInstantRunManager");
            Object instantRunManager = ReflectUtil.invokeMethod(instantRunManagerClass, "getInstance");
            // Runs before any patch is loaded, here and in startHookHost alike.
            ReflectUtil.invokeMethod(instantRunManager, "fixOriginalRes");

            Set<String> patchNames = (Set<String>) ReflectUtil.invokeMethod(instantRunManager,
                "getPreLoadPatchNames");
            if (null != patchNames) {
                for (String name : patchNames) {
                    boolean find = false;
                    if (null != filterBundleNames && filterBundleNames.length > 0) {
                        for (String filter : filterBundleNames) {
                            if (name.equals(filter)) {
                                find = true;
                                break;
                            }
                        }
                    }
                    if (!find) {
                        this.mHostPreLoadPatchNames.add(name);
                    }
                }
            }

            // Host patches load against the application class loader rather than a bundle's own
            // loader.
            ClassLoader bundleClassLoader = mApplication.getClassLoader();
            if (this.mHostPreLoadPatchNames.size() > 0) {
                Iterator<String> it = this.mHostPreLoadPatchNames.iterator();
                while (it.hasNext()) {
                    String bundleName = it.next();
                    // Empty names and the quinox framework bundle are never loaded; iteration
                    // covers the whole shared set, including names from earlier calls.
                    if (!TextUtils.isEmpty(bundleName)
                        && !"android-phone-mobilesdk-quinox".equals(bundleName)) {
                        loadPatch(bundleName, bundleClassLoader);
                    }
                }
            }

            TraceLogger.d(TAG, "startHookHostPreLoad (InstantRun) success.");
        } catch (Throwable e) {
            TraceLogger.d(TAG, "startHookHostPreLoad (InstantRun) error.", e);
        }
    }

    /**
     * Uses the same filtering as startHookHostPreLoad but reads getPatchNames and collects into a
     * local list, so nothing here is remembered between calls.
     */
    public void startHookHost(String[] filterBundleNames) {
        try {
            List<String> patchBundles = new ArrayList<String>();
            Class<?> instantRunManagerClass = mApplication.getClassLoader().loadClass(
                "com.alipay.instantrun.compat.AInstantRunManager");
            Object instantRunManager = ReflectUtil.invokeMethod(instantRunManagerClass, "getInstance");
            ReflectUtil.invokeMethod(instantRunManager, "fixOriginalRes");

            Set<String> patchNames = (Set<String>) ReflectUtil
                .invokeMethod(instantRunManager, "getPatchNames");
            if (null != patchNames) {
                for (String name : patchNames) {
                    boolean find = false;
                    if (null != filterBundleNames && filterBundleNames.length > 0) {
                        for (String filter : filterBundleNames) {
                            if (name.equals(filter)) {
                                find = true;
                                break;
                            }
                        }
                    }
                    if (!find) {
                        patchBundles.add(name);
                    }
                }
            }

            ClassLoader bundleClassLoader = mApplication.getClassLoader();
            Iterator<String> pit = patchBundles.iterator();
            while (pit.hasNext()) {
                String bundleName = pit.next();
                if (!TextUtils.isEmpty(bundleName)
                    && !"android-phone-mobilesdk-quinox".equals(bundleName)
                    && !this.mHostPreLoadPatchNames.contains(bundleName)) {
                    loadPatch(bundleName, bundleClassLoader);
                }
            }

            TraceLogger.d(TAG, "startHookHost (InstantRun) success.");
        } catch (Throwable e) {
            TraceLogger.d(TAG, "startHookHost (InstantRun) error.", e);
        }
    }

    /**
     * Queued on the async executor under a named task. For each preload name not claimed by the
     * host, it asks the agent for that bundle's class loader, but only when the agent finds the
     * bundle, and it discards the returned loader.
     */
    public void startHookBundlePreLoad() {
        AsyncTaskExecutor.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public final void run() {
                // The pre-run hook here pairs with a post-run hook; the catch calls it before
                // returning, so it fires exactly once on either path.
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    TraceLogger.d(TAG, "startHookBundlePreLoad (InstantRun) start.");

                    // 5 equals Thread.NORM_PRIORITY, resetting whatever priority the executor
                    // thread had.
                    Thread.currentThread().setPriority(5);

                    Class<?> instantRunManagerClass = mApplication.getClassLoader().loadClass(
                        "com.alipay.instantrun.compat.AInstantRunManager");
                    Object instantRunManager = ReflectUtil.invokeMethod(instantRunManagerClass,
                        "getInstance");
                    Set<String> patchNames = (Set<String>) ReflectUtil.invokeMethod(
                        instantRunManager, "getPreLoadPatchNames");
                    if (null != patchNames) {
                        for (String name : patchNames) {
                            if (!mHostPreLoadPatchNames.contains(name)) {
                                if (QuinoxAgent.getInstance().findBundleByName(name) != null) {
                                    QuinoxAgent.getInstance().findClassLoaderByBundleName(name);
                                }
                            }
                        }
                    }

                    TraceLogger.d(TAG, "startHookBundlePreLoad (InstantRun) success.");
                } catch (Throwable e) {
                    TraceLogger.d(TAG, "startHookBundlePreLoad (InstantRun) error.", e);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, "startHookBundlePreLoad.IR");
    }

}
