/*
 * Static entry point for the authentication SDK. init stores the external id, key and Context in
 * static fields, then initialises IfaaAuthManager in a task handed to TaskExecutor, and sets
 * isInitSuccess from the outcome. Most other calls check isInitSuccess first and report an
 * exception through the callback when it is false. The login, registration and verification work
 * is then handed to TaskExecutor.execute, wrapped in instrumentation pre- and post-run hooks. Only
 * init passes a real Context to IfaaAuthManager.getInstance; every other call passes null.
 */
package com.meltera.tallario;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valmeza.etas.ETASManager;
import com.valmeza.etas.IfaaBaseInfo;
import com.meltera.tallario.callback.DoraemonCallback;
import com.meltera.tallario.callback.FetchAccessTokenCallBack;
import com.meltera.tallario.config.BaseUIConfig;
import com.meltera.tallario.dto.AccessTokenInfo;
import com.meltera.tallario.dto.FetchAccessTokenRequest;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import tallario.IfaaAuthManager;
import tallario.TaskExecutor;

import java.util.List;

public class DoraemonManager {
    public static final String TAG = "DoraemonManager";
    public static String accessTokenUrl;
    public static String appExternalId;
    public static String appKey;
    /**
     * Set by init. DoraemonDeviceUtils reads it to compute the device id, so it is null until init
     * has been called.
     */
    public static Context context;
    /**
     * Becomes true only after IfaaAuthManager.init returns without throwing inside the init task.
     * Until that task has run it stays false, so calls made straight after init are rejected with
     * the initialise-first error.
     */
    public static boolean isInitSuccess;
    public static boolean isOpenIfaa;
    public static boolean isOpenPhoneNumberAuth;

    /**
     * Reports an exception through the callback when the SDK is not initialised or number
     * authentication is off. Otherwise it calls phoneNumberLoginByCode directly on the calling
     * thread rather than through the executor.
     */
    public static void checkEnvAvailable(int mobile, DoraemonCallback callback) {
        if (isInitSuccess) {
            if (isOpenPhoneNumberAuth) {
                IfaaAuthManager.getInstance(null).phoneNumberLoginByCode(mobile, callback);
            } else {
                callback.onFailure(new Exception("没有开启号码认证"));
            }
        } else {
            callback.onFailure(new Exception("请先初始化SDK"));
        }
    }

    /**
     * Has no initialisation check. It runs on the caller's thread and passes on anything
     * fetchAccessToken throws.
     */
    public static AccessTokenInfo getAccessToken(final String service_name, final FetchAccessTokenRequest param) throws Exception {
        return IfaaAuthManager.getInstance(null).fetchAccessToken(service_name, param);
    }

    public static List<IfaaBaseInfo.IFAAAuthTypeEnum> getSupportBIOTypes(Context context) {
        return ETASManager.getSupportBIOTypes(context);
    }

    /**
     * Unlike ifaaLogin and ifaaRegist, this skips the isInitSuccess check and always queues the
     * deregistration.
     */
    public static void ifaaCancelRegist(final IfaaBaseInfo.IFAAAuthTypeEnum type, final String userId, final DoraemonCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                IfaaAuthManager.getInstance(null).deregister(userId, type, callback);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Same as ifaaCancelRegist, but passes the caller's IfaaBaseInfo to deregisterWithInfo.
     */
    public static void ifaaCancelRegistDirectly(final IfaaBaseInfo.IFAAAuthTypeEnum authType, final String userId, final IfaaBaseInfo ifaBaseInfo, final DoraemonCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                IfaaAuthManager.getInstance(null).deregisterWithInfo(userId, authType, ifaBaseInfo, callback);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public static void ifaaLogin(final IfaaBaseInfo.IFAAAuthTypeEnum type, final String userId, final DoraemonCallback callback) {
        if (!isInitSuccess) {
            callback.onFailure(new Exception("请先初始化SDK"));
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // appExternalId is the value stored by init and is read when the task runs,
                    // not when ifaaLogin is called.
                    IfaaAuthManager.getInstance(null).authenticate(type, callback, appExternalId, userId);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    public static void ifaaRegist(final IfaaBaseInfo.IFAAAuthTypeEnum type, final String userId, final DoraemonCallback callback) {
        if (!isInitSuccess) {
            callback.onFailure(new Exception("请先初始化SDK"));
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    IfaaAuthManager.getInstance(null).register(type, callback, appExternalId, userId);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * The arguments are stored in static fields at once, before the background initialisation
     * runs. appExternalId, appKey and context therefore stay set even if initialisation later
     * fails.
     */
    public static void init(final Context context, final String externalId, final String password, final FetchAccessTokenCallBack tokenCallback, final DoraemonCallback callback) {
        DoraemonManager.context = context;
        appExternalId = externalId;
        appKey = password;
        TaskExecutor.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    IfaaAuthManager.getInstance(context).init(context, externalId, password, tokenCallback);
                    // isInitSuccess is set before onSuccess, so a call made from inside the
                    // callback sees the SDK as initialised.
                    DoraemonManager.isInitSuccess = true;
                    callback.onSuccess("初始化成功！");
                } catch (Exception e) {
                    // On failure the callback runs before the flag is cleared, and any earlier
                    // successful init is reset to false here.
                    callback.onFailure(e);
                    DoraemonManager.isInitSuccess = false;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The Activity is captured by the task and used later, when the executor runs it.
     */
    public static void phoneNumberLogin(final Activity mainActivity, final DoraemonCallback callback, final BaseUIConfig config) {
        if (!isInitSuccess) {
            callback.onFailure(new Exception("请先初始化SDK"));
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    IfaaAuthManager.getInstance(null).phoneNumberLogin(mainActivity, appExternalId, callback, config);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    public static void phoneNumberVerify(final String code, final DoraemonCallback callback) {
        if (!isInitSuccess) {
            callback.onFailure(new Exception("请先初始化SDK"));
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // The verification code goes to loginWithPin together with the stored
                    // appExternalId.
                    IfaaAuthManager.getInstance(null).loginWithPin(appExternalId, code, callback);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Without initialisation this only logs, because there is no callback to report through.
     */
    public static void quitLoginPage() {
        if (isInitSuccess) {
            IfaaAuthManager.getInstance(null).cancelPhoneLogin();
        } else {
            Log.e(TAG, "先初始化SDK");
        }
    }

    /**
     * A fixed string, not read from the build.
     */
    public static String getVersion() {
        return "v1.5.0";
    }
}
