/*
 * Ends the current process in one of two ways. killSelf kills the calling process immediately and
 * reports through an optional callback. killSelfNoRestart flushes logs and starts
 * CleanInstrumentation with a kill flag. Android runs that instrumentation in a fresh application
 * process, and its constructor sees the flag and kills that process.
 */
package com.mpaas.privacypermission;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.Callback;
import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * 通过杀死进程并使用 {@link CleanInstrumentation} 清理内存状态的工具类.
 *
 */
public class CleanUtil {

    static final String TAG = "ProcessReset";

    public static void killSelf() {
        killSelf(null);
    }

    /**
     * <p>杀死自身进程.</p>
     *
     * @param callback 执行结果回调函数. {@code true} -> 成功; {@code false} -> 失败;
     */
    public static void killSelf(final Callback<Boolean> callback) {
        // The callback receives TRUE before the kill because nothing after killProcess can be
        // relied on to run; it receives FALSE only when an exception is thrown.
        try {
            final int pid = android.os.Process.myPid();
            if (null != callback) {
                callback.onCallback(Boolean.TRUE);
            }
            android.os.Process.killProcess(pid);
            // Exits the VM as a second step if killProcess returns.
            System.exit(0);
        } catch (Throwable e) {
            TraceLogger.w(TAG, e);
            if (null != callback) {
                callback.onCallback(Boolean.FALSE);
            }
        }
    }

    /**
     * <p>杀死自身并且不重启.</p>
     *
     * @param ctx 用于启动 {@link CleanInstrumentation} 的 context
     */
    public static void killSelfNoRestart(Context ctx) {
        try {
            TraceLogger.d(TAG, "killSelfNoRestart");

            // Logs are flushed first because the process is about to end.
            LoggerFactory.getLogContext().flush(true);

            ComponentName component = new ComponentName(ctx, CleanInstrumentation.class);
            // The only argument set is the kill flag, so the new instrumentation process kills
            // itself instead of restoring state.
            Bundle args = new Bundle();
            args.putBoolean(CleanInstrumentation.KEY_PRIVACY_KILL_SELF, true);
            ctx.startInstrumentation(component, null, args);
        } catch (Throwable t) {
            TraceLogger.e(TAG, "killSelfNoRestart", t);
        }
    }

    /**
     * Unwraps only one ContextWrapper level; any other context is returned unchanged.
     */
    private static Context getContextImpl(final Context context) {
        if (context instanceof ContextWrapper) {
            ContextWrapper cw = (ContextWrapper) context;
            return cw.getBaseContext();
        }
        return context;
    }

}
