/*
 * An Instrumentation that, from its launch arguments, either kills its own process at once or
 * later restores saved state through recover entries. The constructor records itself as the
 * process-wide instance and reads the launch arguments from the current ActivityThread by
 * reflection. restoreState then reads a nested state Bundle from those arguments and creates each
 * listed RecoverEntry class, passing it that Bundle. restoreState does nothing unless the
 * constructor found the arguments.
 */
package com.mpaas.privacypermission;

import android.app.Instrumentation;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 按启动参数恢复状态或结束自身进程的 {@link Instrumentation} 类.
 *
 */
@SuppressWarnings("unused")
public class CleanInstrumentation extends Instrumentation {
    private static final String TAG = "CleanInstrumentation";
    public static final String KEY_SAVED_INSTANCE_STATE = "clean_saved_instance_state";
    public static final String KEY_ORIGIN_PRELOAD_BY = "clean_origin_preload_by";
    public static final String KEY_PRIVACY_KILL_SELF = "privacy_kill_self";
    public static final String KEY_RECOVER_STATE_ENTRIES = "clean_recover_state_entries";

    /**
     * Assigned in the constructor, so it stays null until the platform creates this
     * instrumentation.
     */
    public static CleanInstrumentation sInstance;
    /**
     * Launch arguments found by the constructor; null when reflection fails or the value is not a
     * Bundle, which turns restoreState into a no-op.
     */
    private Bundle mArgs;

    public CleanInstrumentation() {
        sInstance = this;
        try {
            // The constructor receives no arguments, so reflection reaches the bound application's
            // instrumentationArgs, which hold the arguments given when this instrumentation was
            // started.
            Object activityThread
                    = ReflectUtil.invokeMethod("android.app.ActivityThread", "currentActivityThread");
            Object boundApplication = ReflectUtil.getFieldValue(activityThread, "mBoundApplication");
            Object instrumentationArgs = ReflectUtil.getFieldValue(boundApplication, "instrumentationArgs");
            if (instrumentationArgs instanceof Bundle) {
                mArgs = (Bundle) instrumentationArgs;
                // Keeps the preload marker passed by the starter, or records "auto-clean-ins" when
                // none was given.
                final String originPreloadBy = mArgs.getString(KEY_ORIGIN_PRELOAD_BY);
                if (!TextUtils.isEmpty(originPreloadBy)) {
                    SystemUtil.setPreloadBy(originPreloadBy);
                } else {
                    SystemUtil.setPreloadBy("auto-clean-ins");
                }

                // CleanUtil.killSelfNoRestart sets this flag, and the process is then killed from
                // inside the constructor.
                boolean needKillSelf = mArgs.getBoolean(KEY_PRIVACY_KILL_SELF, false);
                if (needKillSelf) {
                    Log.d(TAG, "kill self");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        } catch (Exception ignore) {
        }
    }

    public static CleanInstrumentation getInstance() {
        return sInstance;
    }

    /**
     * cl serves two purposes: it is set on the state Bundle so its contents can be unmarshalled,
     * and it loads the entry classes; a null cl falls back to Class.forName with the caller's
     * loader.
     */
    public void restoreState(ClassLoader cl) {
        if (mArgs == null) {
            return;
        }
        Bundle state = mArgs.getBundle(KEY_SAVED_INSTANCE_STATE);
        if (state != null) {
            state.setClassLoader(cl);
            ArrayList<String> entries = state.getStringArrayList(KEY_RECOVER_STATE_ENTRIES);
            LoggerFactory.getTraceLogger().info(TAG, "recover entries:"
                    + Arrays.toString(entries == null ? new String[0] : entries.toArray()));

            // A null or empty entry list ends the method after logging.
            if (entries == null || entries.isEmpty()) {
                return;
            }

            // Entries are handled independently: a failure is logged and the loop moves on. Each
            // entry class needs an accessible no-argument constructor for newInstance, and a class
            // that is not a RecoverEntry is skipped with a warning.
            for (String entryName : entries) {
                try {
                    Class<?> entryClass = cl != null ? Class.forName(entryName, true, cl) : Class.forName(entryName);
                    if (RecoverEntry.class.isAssignableFrom(entryClass)) {
                        RecoverEntry entry = (RecoverEntry) entryClass.newInstance();
                        entry.onRecover(state);
                        LoggerFactory.getTraceLogger().info(TAG, entryName + " recover success.");
                    } else {
                        LoggerFactory.getTraceLogger().warn(TAG, entryName + " is not assignable from "
                                + RecoverEntry.class.getName() + ", abort recovery.");
                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().warn(TAG, e);
                }
            }
        }
    }

}
