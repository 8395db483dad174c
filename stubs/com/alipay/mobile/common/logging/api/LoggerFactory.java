/*
 * Stand-in for mPaaS logging's LoggerFactory (com.alipay.mobile.common.logging.api, not served): trace logs go to
 * Android's log; behaviour logs (mPaaS's analytics) send nothing; the log context gives the app's version.
 * Only the loggers and members the upgrade fragments call.
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.Map;

public class LoggerFactory {
    private static final TraceLogger TRACE = new TraceLogger();
    private static final BehavorLogger BEHAVOR = new BehavorLogger();
    private static final MpaasLogger MPAAS = new MpaasLogger();
    private static final LogContext CONTEXT = new LogContext();

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR;
    }

    public static MpaasLogger getMpaasLogger() {
        return MPAAS;
    }

    public static LogContext getLogContext() {
        return CONTEXT;
    }

    public static class TraceLogger {
        public void print(String tag, String msg) {
            Log.v(tag, msg);
        }

        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void warn(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        public void error(String tag, Throwable t) {
            Log.e(tag, "", t);
        }

        public void error(String tag, String msg, Throwable t) {
            Log.e(tag, msg, t);
        }
    }

    public static class BehavorLogger {
        public void openPage(Behavor behavor) {
        }

        public void click(Behavor behavor) {
        }

        public void event(String type, Behavor behavor) {
        }
    }

    public static class MpaasLogger {
        public void behavior(String event, BizType bizType, String sdkVersion, Map<String, String> params) {
        }
    }

    public static class LogContext {
        public String getProductVersion() {
            return AppInfo.getInstance().getmProductVersion();
        }
    }
}
