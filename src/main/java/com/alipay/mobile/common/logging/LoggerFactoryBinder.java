/*
 * Sets up the logging SDK once per process and gives native code entry points into it. bind first
 * hands the application context to ApplicationInfoProvider and, at most once per calendar day,
 * checks a signature over the app's meta-data configuration, collecting the result as
 * caret-separated key=value text. It then wires process info, device properties, crash handling,
 * the log context and the five logger implementations into LoggerFactory in a fixed order. In the
 * main process it schedules once-a-day usage reports and starts optional debug helpers. The static
 * write and mergeCalledByJni methods forward messages to the loggers that bind installed.
 */
package com.alipay.mobile.common.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.fulllink.msg.FieldInfo;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.common.logging.event.ClientEventHelper;
import com.alipay.mobile.common.logging.impl.BehavorloggerImpl;
import com.alipay.mobile.common.logging.impl.EventLoggerImpl;
import com.alipay.mobile.common.logging.impl.MonitorLoggerImpl;
import com.alipay.mobile.common.logging.impl.MpaasLoggerImpl;
import com.alipay.mobile.common.logging.impl.TraceLoggerImpl;
import com.alipay.mobile.common.logging.util.ApplicationInfoProvider;
import com.alipay.mobile.common.logging.util.Base64;
import com.alipay.mobile.common.logging.util.HybridEncryption;
import com.alipay.mobile.common.logging.util.LoggingAsyncTaskExecutor;
import com.alipay.mobile.common.logging.util.LoggingSPCache;
import com.alipay.mobile.common.logging.util.LoggingUtil;
import com.alipay.mobile.common.logging.util.MD5Util;
import com.alipay.mobile.common.logging.util.ReflectUtil;
import com.alipay.mobile.common.logging.util.perf.Judge;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设置日志 SDK 的入口类
 */
public class LoggerFactoryBinder {

    /**
     * Guards bind so setup runs once; it is only read and written inside the synchronized bind, so
     * concurrent callers see a consistent value.
     */
    private static boolean bound;

    /**
     * Base64 text that baseConvertStr decodes into a comma-separated list. The environment
     * calculation uses it only when it decodes to exactly four entries, and then compares entries
     * at index 2 and 3 with the logging.gateway and mpaasapi meta-data values.
     */
    public static final String PUBLIC_URLS = "aHR0cHM6Ly9tcGFhcy1tYXMtbG9nZ3cuYWxpeXVuY3MuY29tLGh0dHBzOi8vY24taGFuZ3pob3UtY29tcG9uZW50LWd3LmNsb3VkLmFsaXBheS5jb20vbWd3Lmh0bSxodHRwczovL2NuLWhhbmd6aG91LW1hcy1sb2cuY2xvdWQuYWxpcGF5LmNvbSxodHRwczovL2NuLWhhbmd6aG91LWNvbXBvbmVudC1ndy5jbG91ZC5hbGlwYXkuY29tL21ndy5odG0=";
    /**
     * Must be called once, early, with any Context; later calls only log an error and return. The
     * license block, binding steps and main-process tasks below run in this order on the caller's
     * thread, apart from the explicitly started threads and executor tasks.
     */
    public static synchronized void bind(Context context){
        if(bound) {
            Log.e("LoggerFactory", "bind repeated.");
            return;
        }
        // Set before any work, so a bind that throws part way is still never repeated.
        bound = true;

        // Prefer the application context so no Activity is retained by the provider or the
        // loggers. A null context is passed through as null.
        final Context localContext ;
        if (context != null && context.getApplicationContext() != null) {
            localContext = context.getApplicationContext();
        } else {
            localContext = context;
        }

        // Must come before getMetaDataString and the preference reads below, which all obtain the
        // context and meta-data from this provider.
        ApplicationInfoProvider.getInstance().setContext(localContext);


        /**
         * mPaaS Config License 校验
         */
        boolean deleteAnytime = "yes".equals(getMetaDataString("mpl_delete_anytime", ""));
        // Both start empty. If reading preferences or formatting the date throws, both stay empty,
        // they compare equal, fatigue becomes true and the license check is skipped for this
        // launch.
        String lastCheckTime = "";
        String currentCheckTime = "";
        // The stored and current values are day strings in yyyy-MM-dd form, so the check runs at
        // most once per day. Any later launch on the same day sees matching strings.
        try {
            SharedPreferences sp = ApplicationInfoProvider.getInstance().getContext()
                .getSharedPreferences("mpaas_crypto_plus",
                                      Context.MODE_PRIVATE);

            lastCheckTime = sp.getString("last_check_license_time", "");
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            currentCheckTime = simpleDateFormat.format(date);
            if (currentCheckTime == null) {
                currentCheckTime = "";
            }

        } catch (Exception e) {
            Log.e("mPaaSConfigLicense", "license fatigue error.", e);
        }
        // True when the day stored by the last check equals today's day string, or when both are
        // empty after a failure above.
        boolean fatigue = currentCheckTime.equals(lastCheckTime);

        long startTimeStamp = System.currentTimeMillis();
        // param4 gathers caret-terminated key=value pairs for the license report, param5 holds the
        // elapsed time, countParam1 the message shown to developers, and envBuilder the computed
        // environment that the delayed task reads later.
        StringBuilder param4 = new StringBuilder();
        StringBuilder param5 = new StringBuilder();
        StringBuilder countParam1 = new StringBuilder();
        StringBuilder envBuilder = new StringBuilder();

        // With the meta-data flag mpl_delete_anytime set to "yes", or when already checked today,
        // the builders stay empty and nothing is written to preferences.
        if (deleteAnytime || fatigue) {
            Log.d("mPaaSConfigLicense", "do not check license, deleteAnytime: " + deleteAnytime + ", fatigue: " + fatigue);
        } else {
            boolean isDebuggable = ApplicationInfoProvider.getInstance().isDebuggable();

            param4.append("baseline=" + MpaasLoggerImpl.mpaasBaseline);
            param4.append("^");

            param4.append("debuggable=" + String.valueOf(isDebuggable));
            param4.append("^");

            boolean valid = false;
            String version = null;
            String appId = null;
            String packageName = null;
            String env = null;
            String workspaceId = null;
            String logGW = null;
            String mpaasapi = null;
            String configEnv = null;
            // Default used by the finally block when an exception occurs before the environment is
            // computed. Because it is not ONEX_CLOUD, no warning thread starts in that case.
            String configEnvProcess = "PRIVATE_CLOUD";
            String pluginExpired = null;
            String licenseString = null;

            // getMetaDataString returns "" for absent keys, so these fields are never null unless
            // the meta-data bundle itself is missing, which throws into the catch below.
            try {
                version = getMetaDataString("mpaasConfigVersion", "");
                appId = getMetaDataString("mobilegw.appid", "");
                workspaceId = getMetaDataString("workspaceId", "");
                packageName = localContext.getPackageName();
                logGW = getMetaDataString("logging.gateway", "");
                mpaasapi = getMetaDataString("mpaasapi", "");
                env = getMetaDataString("mpaasConfigEnv", "");
                pluginExpired = getMetaDataString("mpaasConfigPluginExpired", "");
                licenseString = getMetaDataString("mpaasConfigLicense", "");
                
                param4.append("version=" + String.valueOf(version));
                param4.append("^");
                param4.append("appId=" + String.valueOf(appId));
                param4.append("^");
                param4.append("workspaceId="+String.valueOf(workspaceId));
                param4.append("^");
                param4.append("packageName="+String.valueOf(packageName));
                param4.append("^");
                param4.append("logGW="+String.valueOf(logGW));
                param4.append("^");
                param4.append("mpaasapi="+String.valueOf(mpaasapi));
                param4.append("^");
                param4.append("env="+String.valueOf(env));
                param4.append("^");
                param4.append("pluginExpired="+String.valueOf(pluginExpired));
                param4.append("^");

                // With no app id in a debuggable build, a background thread posts three long
                // toasts to the main looper, three seconds apart. Sleeping on that thread keeps
                // the main thread free.
                if (TextUtils.isEmpty(appId) && isDebuggable) {
                    //提示开发者插入config文件
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            for (int i = 0; i < 3; i++) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ApplicationInfoProvider.getInstance().getContext(), "未检测到 Config 信息，请参考文档进行配置。\n接入 Android > 将 mPaaS 添加到您的项目中 > Step 2 将配置文件添加到项目中", Toast.LENGTH_LONG).show();
                                    }
                                });
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }

                //计算运行环境：优先使用配置的 mpaasConfigEnv，其次根据 ONEX appId，最后比对网关地址
                String configEnc = baseConvertStr(PUBLIC_URLS);
                // Four empty entries, so the array has four entries even when the decoded list is
                // never split into it.
                String[] configs = {"","","","" };
                String calEnv;
                // Priority order: an explicit mpaasConfigEnv value wins. Next, an app id of
                // exactly 17 characters starting with ONEX, such as ONEX followed by 13
                // characters, gives ONEX_CLOUD. Otherwise, the configured gateways decide between
                // ANT_CLOUD and PRIVATE_CLOUD.
                if (!TextUtils.isEmpty(env)) {
                    param4.append("calEnvProcess=useConfig^");
                    calEnv = env;
                } else if (!TextUtils.isEmpty(appId) && appId.startsWith("ONEX") && (appId.length()==17)) {
                    calEnv = "ONEX_CLOUD";
                    param4.append("calEnvProcess=startWithOnex_Public^");
                } else if (!TextUtils.isEmpty(configEnc) && configEnc.contains(",") && (configEnc.split(",").length == 4)) {
                    configs = configEnc.split(",");
                    // Both gateways must match the decoded list for ANT_CLOUD. A mismatch in
                    // either one gives PRIVATE_CLOUD.
                    if (logGW.equals(configs[2]) && mpaasapi.equals(configs[3])) {
                        calEnv = "ANT_CLOUD";
                        param4.append("calEnvProcess=startWithoutOnex_Public^");
                    } else {
                        calEnv = "PRIVATE_CLOUD";
                        param4.append("calEnvProcess=startWithoutOnex_Private^");
                    }
                } else {
                    param4.append("calEnvProcess=base64Error^");
                    calEnv = "PRIVATE_CLOUD";
                }
                // Copied here so the finally block knows the computed environment even when a
                // later step throws.
                configEnvProcess = calEnv;

                configEnv = calEnv;
                envBuilder.append(configEnv);
                param4.append("calEnv="+String.valueOf(configEnv));
                param4.append("^");

                // Only ONEX_CLOUD goes through signature verification. Every other environment
                // records result=skip and leaves valid false, and the finally block then shows no
                // warning.
                if (isNotOnexCloud(configEnv)) {
                    valid = false;
                    param4.append("result=skip");
                    param4.append("^");
                } else {
                    String configDigest = null;
                    // The version must be non-empty and pass the suffix test against the literal
                    // V_1.0. Otherwise the check fails without verifying and adds the version text
                    // to the report.
                    if (TextUtils.isEmpty(version) || !"V_1.0".endsWith(version)) {
                        valid = false;
                        param4.append("result=version_not_match_" + String.valueOf(version));
                        param4.append("^");
                        String msg = "您的 mPaaS Config 版本不正确，请从后台配置中心从新下载 Config，并将 'com.android.boost.easyconfig:easyconfig' 升级至 2.4.3 及以上版本。";
                        countParam1.append(msg);
                    } else {
                        // The signed text joins the fields with commas in a fixed order, with an
                        // empty fourth field. For example, version V_1.0, app id A and package P
                        // give the prefix "V_1.0,A,P,,". Changing the order or the separators
                        // breaks verification of existing licenses.
                        StringBuffer digestStringBuffer = new StringBuffer();
                        // This branch signs nine fields, including workspace and both gateways.
                        // The other branch signs six fields: version, app id, package, the empty
                        // field, env and pluginExpired.
                        if (!"PRIVATE_CLOUD".equals(configEnv)) {
                            digestStringBuffer.append(version).append(',')
                                .append(appId).append(',')
                                .append(packageName).append(',')
                                .append("").append(',')
                                .append(workspaceId).append(',')
                                .append(logGW).append(',')
                                .append(mpaasapi).append(',')
                                .append(env).append(',')
                                .append(pluginExpired);
                            configDigest = digestStringBuffer.toString();
                            PublicKey publicKey = parsePublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0VwrpV6ux/gYVyJqRH14BVRn8fnAs4gSi3UI83/AQFVVtchNmxh5oqlsUbLYyUbL5kBrKOizoDG0l4NCnkGkzDz02QL+rgbDU4vqtqjqT40iJwUfC1sRGLj26nDQJ/Qafb0qgMkynZWoTI807tz51RnNNxYf/TDlxSxnNwbWOt1Jevv9qv/J7l+0FCwGqnfyq+p9vKMkVYRvVf4bsZoWGneZMNhEKjAGzh/0/adfU3/FgQxEWGmQSGV8PHP26zRfqCJ7dfTRs02fTcTM3EPHcmIZ2GVo0f8+qRrCXf+cEG+dT0CPKMwTQW5XU+16IIRzsgbGMfSM9AB+ut02iKHVOQIDAQAB");

                            // Verifies an RSA signature over SHA-256 of the digest text's bytes in
                            // the platform default charset, against the Base64-decoded license
                            // meta-data value. A malformed license or key throws into the catch
                            // below instead of returning false.
                            Signature sig = Signature.getInstance("SHA256withRSA");
                            sig.initVerify(publicKey);
                            sig.update(configDigest.getBytes());
                            valid = sig.verify(Base64.decode(licenseString));
                            param4.append("digestProcess=PUBLIC_CLOUD");
                            param4.append("^");
                        } else {
                            digestStringBuffer.append(version).append(',')
                                .append(appId).append(',')
                                .append(packageName).append(',')
                                .append("").append(',')
                                .append(env).append(',')
                                .append(pluginExpired);
                            configDigest = digestStringBuffer.toString();
                            PublicKey publicKey = parsePublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0VwrpV6ux/gYVyJqRH14BVRn8fnAs4gSi3UI83/AQFVVtchNmxh5oqlsUbLYyUbL5kBrKOizoDG0l4NCnkGkzDz02QL+rgbDU4vqtqjqT40iJwUfC1sRGLj26nDQJ/Qafb0qgMkynZWoTI807tz51RnNNxYf/TDlxSxnNwbWOt1Jevv9qv/J7l+0FCwGqnfyq+p9vKMkVYRvVf4bsZoWGneZMNhEKjAGzh/0/adfU3/FgQxEWGmQSGV8PHP26zRfqCJ7dfTRs02fTcTM3EPHcmIZ2GVo0f8+qRrCXf+cEG+dT0CPKMwTQW5XU+16IIRzsgbGMfSM9AB+ut02iKHVOQIDAQAB");

                            Signature sig = Signature.getInstance("SHA256withRSA");
                            sig.initVerify(publicKey);
                            sig.update(configDigest.getBytes());
                            valid = sig.verify(Base64.decode(licenseString));
                            param4.append("digestProcess=PRIVATE_CLOUD");
                            param4.append("^");
                        }
                        // A false result adds guidance text for the developer warning and records
                        // verify_false in the report.
                        if (!valid) {
                            String msg = "您的 mPaaS Config License 验证失败\n请确认您的 packageName 和您运行时的包名一致，且 Config 内容没有人为修改，请从后台配置中心从新下载 Config，并将 'com.android.boost.easyconfig:easyconfig' 升级至 2.4.3 及以上版本。";
                            countParam1.append(msg);
                            param4.append("result=verify_false");
                            param4.append("^");
                        } else {
                            param4.append("result=success");
                            param4.append("^");
                        }
                    }
                }
            } catch (Exception e) {
                valid = false;
                String msg = "您的 mPaaS Config License 验证过程中发生意外" + e.toString() + "，请从后台配置中心从新下载 Config，并将 'com.android.boost.easyconfig:easyconfig' 升级至 2.4.3 及以上版本。";
                countParam1.append(msg);
                param4.append("result=catch_error_"+e.toString());
                param4.append("^");
            } finally {
                // Warns only for a failed ONEX_CLOUD check in a debuggable build, including
                // failures caused by exceptions. The thread logs the message block and posts a
                // toast three times, three seconds apart.
                if (!isNotOnexCloud(configEnvProcess) && !valid && isDebuggable) {
                    countParam1.append("\n\n您可以通过工单或加入钉钉群：12345678 来获取帮助");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            for (int i = 0; i < 3; i++) {
                                Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                Log.e("mPaaSConfigLicense", countParam1.toString());
                                Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ApplicationInfoProvider.getInstance().getContext(), countParam1.toString(), Toast.LENGTH_LONG).show();
                                    }
                                });
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException ie) {
                                    ie.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
                // Elapsed time covers only the license check. It goes into param5 rather than
                // param4, so the digest comparison in the delayed task is not affected by timing.
                long endTimeStamp = System.currentTimeMillis();
                long costTime = endTimeStamp - startTimeStamp;
                param5.append("cost=").append(costTime);

                Log.d("mPaaSConfigLicense", "param4:"+param4.toString());
                Log.d("mPaaSConfigLicense", param5.toString());

                //记录本次检测时间
                try {
                    // Today's date is stored whether or not verification passed, so a failed check
                    // is not retried until the next day.
                    SharedPreferences sharedPreferences = ApplicationInfoProvider.getInstance()
                        .getContext().getSharedPreferences(
                            "mpaas_crypto_plus",
                            Context.MODE_PRIVATE);

                    sharedPreferences.edit().putString("last_check_license_time", currentCheckTime).apply();
                } catch (Exception e) {
                    Log.e("mPaaSConfigLicense", "license fatigue2 error.", e);
                }

                // Only a passing verification stores the environment as credible_config_env.
                if (valid) {
                    //校验通过，保存可信的环境
                    try {
                        SharedPreferences sharedPreferences = ApplicationInfoProvider.getInstance()
                            .getContext().getSharedPreferences(
                                "mpaas_crypto_plus",
                                Context.MODE_PRIVATE);
                        sharedPreferences.edit().putString("credible_config_env", configEnv).apply();
                    } catch (Exception e) {
                        Log.e("mPaaSConfigLicense", "license write env error.", e);
                    }
                }
            }
        }

        Context appContext = localContext;
        //1.process info binding
        ProcessInfoImpl processInfo = new ProcessInfoImpl(appContext);
        // Process info is attached first, and the startup reason is prepared, before any other
        // component is bound.
        LoggerFactory.attachProcessInfo(processInfo);
        processInfo.prepareStartupReason();
        //0.device bind
        LoggerFactory.bindImpls(new DevicePropertyImpl(appContext));
        //2.crash bridge binding
        CrashBridge.bind();
        //3.framework binding
        LoggingSPCache.createInstance(appContext);
        // Follows LoggingSPCache creation and CrashBridge.bind, as in the numbered steps. Creating
        // the handler here and initializing it after the loggers are bound keeps those two steps
        // in that order.
        CrashBridge.createExceptionHandler(appContext);
        HybridEncryption.createInstance(appContext);
        //4.logcontext binding
        LogContextImpl logContext = new LogContextImpl(appContext);
        LoggerFactory.attachLogContext(logContext);
        // The log context is initialized before the loggers below are constructed with it, so
        // every logger shares this one instance.
        logContext.init();
        //5.logger instances binding
        LoggerFactory.bind(new TraceLoggerImpl(logContext),//LogCat近程日志
            new BehavorloggerImpl(logContext),//用户行为日志,每个page的行为
            new MonitorLoggerImpl(logContext),//监控日志
            new EventLoggerImpl(logContext),//事件日志
            new MpaasLoggerImpl(logContext));

        //0.CrashHandler初始化
        CrashBridge.initExceptionHandler(appContext);
        // Runs after the exception handler is initialized, so the startup reason and process setup
        // timestamp land in crash header data.
        processInfo.addStartupReasonParams();
        CrashBridge.addCrashHeadInfo("processSetupTimestamp",
            String.valueOf(ClientEventHelper.getInstance().processSetupTimestamp));//记录启动时间
        //0.deviceinfo binding
        addDeviceParams();


        // Creates the Judge instance for every process. Push processes also get the extra check
        // for processes without UI.
        Judge.getInstance(appContext);
        if (processInfo.isPushProcess()) {
            Judge.getInstance(appContext).judgeForNoneUIProcess();
        }

        //1.反射通知 tianyan 适配层
        try {
            // Notifies an optional adapter class by reflection. If it is absent or throws, only a
            // warning is logged and setup continues.
            ReflectUtil.invokeMethod("com.alipay.mobile.tianyanadapter.logging.LoggingReflectedEntry",
                "onSetupLogging", new Class[]{Context.class}, null, new Object[]{appContext});
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().warn("LoggerFactory", t.getMessage());
        }

        //2.log intercept
        if (processInfo.isMainProcess() || processInfo.isLiteProcess()) {
            // Only main or lite processes look for the perf_test flag. A missing meta-data bundle
            // or a missing interceptor class is swallowed by the catch.
            try {
                appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ApplicationInfoProvider.getInstance().getMetaDataAppInfo().metaData;
                //for log intercept
                if (bundle.getBoolean("perf_test")) {
                    ReflectUtil.invokeMethod("com.alipay.loginterceptor.LogInterceptManager", "init",
                        new Class[]{Context.class}, null, new Object[]{appContext});
                }
            } catch (Throwable e) {
                //Nothing
            }

        }

        // Baseline logging, the session refresh, the scheduled reports and the debug helpers run
        // in the main process only.
        if (processInfo.isMainProcess()) {
            String baseline = LoggerFactory.getLogContext().getMpaasBaseline();
            LoggerFactory.getTraceLogger().info("LoggerFactory", "mPaaS baseline: " + baseline);
            logContext.refreshSessionId();

            // Copied into effectively final locals so the anonymous Runnable can capture them.
            boolean finalDeleteAnytime = deleteAnytime;
            boolean finalFatigue = fatigue;
            StringBuilder finalParam = param5;
            StringBuilder finalEnvBuilder = envBuilder;
            // Runs three seconds later on the logging executor, keeping preference reads and
            // report logging off the bind path.
            LoggingAsyncTaskExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    //过3s上报
                    //mPaaS PV、license用量统计
                    try {
                        SharedPreferences sp = ApplicationInfoProvider.getInstance().getContext()
                            .getSharedPreferences("mpaas_crypto_plus",
                                                  Context.MODE_PRIVATE);
                        // The usage report is sent at most once per day, only after the user has
                        // agreed to the privacy terms. The day is stored only after the behavior
                        // log call returns.
                        String lastPVTime = sp.getString("last_pv_time", "");
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String currentPVTime = simpleDateFormat.format(date);
                        if ((PrivacyUtil.isUserAgreed(appContext)) && !TextUtils.isEmpty(currentPVTime) && !currentPVTime.equals(lastPVTime)) {
                            Map<String, String> pvArgs = new HashMap<String, String>(4);
                            String mpsMode = LoggerFactory.getLogContext().getMpaasMode();
                            // An empty mode falls back to "pb".
                            pvArgs.put("mp_mode", TextUtils.isEmpty(mpsMode) ? "pb" : mpsMode);//兜底逻辑
                            pvArgs.put("mp_abi", LoggerFactory.getLogContext().getProductABI());

                            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
                            // Falls back to "unknown" when application info is null.
                            String targetVersion = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "unknown";
                            pvArgs.put("mp_target", targetVersion);
                            pvArgs.put("channel", getMetaDataString("mpaas_channel", "-"));
                            LoggerFactory.getMpaasLogger().behavior("mpaas_client_pv", BizType.MPAAS_CLIENT, pvArgs);
                            sp.edit().putString("last_pv_time", currentPVTime).apply();
                        }
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error("LoggerFactory", "mpaas client pv error ", e);
                    }

                    // Same skip conditions as the license check, plus consent. When the check was
                    // skipped today, param4 is empty and there is nothing to report.
                    if (!(PrivacyUtil.isUserAgreed(appContext)) || finalDeleteAnytime || finalFatigue) {
                        Log.d("mPaaSConfigLicense", "do not record license, deleteAnytime: " + finalDeleteAnytime + ", fatigue: " + finalFatigue);
                        return;
                    }

                    //license使用统计
                    try {
                        String envParam = finalEnvBuilder.toString();
                        // The license report is sent only for ONEX_CLOUD, where the signature
                        // check actually ran.
                        if (!LoggerFactoryBinder.isNotOnexCloud(envParam)) {
                            SharedPreferences sp = ApplicationInfoProvider.getInstance().getContext()
                                .getSharedPreferences("mpaas_crypto_plus",
                                                      Context.MODE_PRIVATE);
                            String oldMd5 = sp.getString("licenseMD5", "");

                            // The MD5 of param4 is taken before param5 is appended, so the
                            // changing cost value does not defeat deduplication. The report is
                            // resent only when the check outcome or its inputs change.
                            String md5Value = MD5Util.encrypt(param4.toString());
                            if (md5Value == null) {
                                md5Value = "";
                            }
                            if (TextUtils.isEmpty(oldMd5) || !md5Value.equals(oldMd5)) {
                                Map<String, String> paramList = new HashMap<>();
                                try {
                                    // The report and cost are split into pairs. For example,
                                    // "env=^cost=12" yields "env" and "cost=12". The first has
                                    // only one part after splitting on "=", so it is dropped, and
                                    // cost maps to "12". A value that itself contains "=" keeps
                                    // only the text before its second "=".
                                    String[] listValue = param4.append(finalParam.toString()).toString().split("\\^");
                                    if (listValue != null) {
                                        for (String str : listValue) {
                                            String[] values = str.split("=");
                                            if (values.length >= 2) {
                                                paramList.put(values[0], values[1]);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("mPaaSConfigLicense", "license parse error.", e);
                                }

                                LoggerFactory.getMpaasLogger().behavior("mpaas_license", BizType.MPAAS_CLIENT, paramList);
                                // The new digest is stored after logging, so the same content is
                                // not reported again on a later day.
                                sp.edit().putString("licenseMD5", md5Value).apply();
                                Log.d("mPaaSConfigLicense", "mpaas license log recorded.");
                            } else {
                                Log.d("mPaaSConfigLicense", "mpaas license log is same.");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("mPaaSConfigLicense", "mpaas license record error ", e);
                        return;
                    }
                }
            }, 3, TimeUnit.SECONDS);

            // A debug-only helper is launched by reflection on the executor. If the class is
            // absent, the exception is ignored.
            if (LoggingUtil.isDebuggable(appContext)) {
                //调试包下启动 Stamper
                LoggingAsyncTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Class<?> stampClass = Class.forName("com.alipay.stamper.Stamper");
                            Object stamperSingleton = stampClass.getField("INSTANCE").get(null);
                            stampClass.getMethod("launch", Context.class).invoke(stamperSingleton, appContext);
                        } catch (Exception ignore) {
                        }
                    }
                });
            }

            // 诊断功能
            if (LoggingUtil.isDebuggable(appContext)
                || LoggerFactory.getLogContext().isPrintTraceLogRelease()) {
                // Starts the diagnose service by reflection in debuggable builds, or when the log
                // context allows trace printing in release. Any Throwable, including a missing
                // class, is ignored.
                LoggingAsyncTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Class<?> diagClazz = Class.forName("com.mpaas.diagnose.DiagnoseService");
                            diagClazz.getMethod("createInstance", Context.class).invoke(null, appContext);
                        } catch (Throwable ignore) {
                        }
                    }
                });
            }

        }
    }

    /**
     * Adds brand and ROM version to the log context's extern params. Empty values are skipped so
     * no blank keys are recorded.
     */
    private static void addDeviceParams() {
        String brandName = LoggerFactory.getDeviceProperty().getBrandName();
        if (!TextUtils.isEmpty(brandName)) {
            LoggerFactory.getLogContext().putBizExternParams("brand", brandName);
        }

        //rom version put
        String romVersion = LoggerFactory.getDeviceProperty().getRomVersion();
        if (!TextUtils.isEmpty(romVersion)) {
            LoggerFactory.getLogContext().putBizExternParams("romVersion", romVersion);
        }
    }

    /**
     * 本机日志
     * @param priority  日志优先级
     * @param tag       Tag
     * @param message   日志内容
     * @param tr        Throwable
     */
    public static void write(int priority, String tag, String message, Throwable tr) {
        // Priorities 1 to 5 map to verbose, debug, info, warn and error. A throwable is passed on
        // only for warn and error. A null tag or message, or priority 0, is ignored. Any other
        // value, such as 6, only logs an error to logcat.
        if (tag == null || message == null || priority == 0) {
            return;
        }
        switch (priority) {
            case 1:
                LoggerFactory.getTraceLogger().verbose(tag, message);
                break;
            case 2:
                LoggerFactory.getTraceLogger().debug(tag, message);
                break;
            case 3:
                LoggerFactory.getTraceLogger().info(tag, message);
                break;
            case 4:
                if (tr == null) {
                    LoggerFactory.getTraceLogger().warn(tag, message);
                } else {
                    LoggerFactory.getTraceLogger().warn(tag, message, tr);
                }
                break;
            case 5:
                if (tr != null) {
                    LoggerFactory.getTraceLogger().error(tag, message, tr);
                } else {
                    LoggerFactory.getTraceLogger().error(tag, message);
                }
                break;
            default:
                Log.e("LoggerFactory", "native log with error prio");
                break;
        }
    }

    /**
     * 合并指定key的值
     * @param message
     * @param sampleRate 采样限制策略
     */
    public static void mergeCalledByJni(String message, int sampleRate) {
        // Every call is echoed to logcat at error level before merging. Nothing is merged when no
        // monitor logger is bound.
        Log.e("LoggerFactory", "mergeCalledByJni,msg: " + message + " ,sampleRate: " + sampleRate);
        if (LoggerFactory.getMonitorLogger() == null) {
            return;
        }

        LoggerFactory.getMonitorLogger().mergeLog(message, sampleRate);
    }

    /**
     * These native methods have no Java body. If no loaded native library provides them, calling
     * them throws UnsatisfiedLinkError.
     */
    public static native int linkStartTransaction(String userSeq, String appName ,String dappName,String[] extApps,String[] envNames);
    public static native int linkRecordTransaction(String userSeq, long duration,byte[] ks,List<FieldInfo> fields);
    public static native int linkEndTransaction(String userSeq);
    public static native int linkRollbackTransaction(String userSeq);

    public static native int nativeInit();
    public static native int nativeFree();

    /**
     * Get string from meta data.
     */
    private static String getMetaDataString(String key, String defaultValue) {
        // Absent or empty values return the default. The application must declare a meta-data
        // bundle, otherwise getString is called on null and throws NullPointerException.
        String returnValue = ApplicationInfoProvider.getInstance().getMetaDataAppInfo().metaData.getString(key);
        return TextUtils.isEmpty(returnValue) ? defaultValue : returnValue;
    }

    /**
     * base64解密
     */
    public static String baseConvertStr(String baseValue){
        // Null input, or a decode or charset failure, returns null after printing the stack trace.
        // Otherwise returns the UTF-8 text.
        if(baseValue !=null) {
            try {
                return new String(Base64.decode(baseValue), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
            return null;
    }


    /**
     * PublicKey 解析
     */
    private static PublicKey parsePublicKey(String publicKey) throws Exception {
        // Removes carriage returns and line feeds so wrapped key text decodes. The bytes must be
        // an X.509 SubjectPublicKeyInfo encoding of an RSA key, or generatePublic throws to the
        // caller.
        byte[] buffer = Base64.decode(publicKey.replace("\r", "").replace("\n", ""));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pk = keyFactory.generatePublic(keySpec);
        return pk;
    }

    /**
     * 判断环境是否不是 ONEX 云
     */
    private static boolean isNotOnexCloud(String run_env) {
        // Null and every value other than ONEX_CLOUD count as not that environment.
        return (!"ONEX_CLOUD".equals(run_env));

    }
}
