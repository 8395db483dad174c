/*
 * Entry point for biometric registration, deregistration, verification, template sync and status
 * checks, plus static device queries. An instance is built from an IfaaBaseInfo with either an
 * IfaaClient or a server URL stored on that base info; each operation calls ifaaBaseInfo.check,
 * requires a client or a URL, then hands the work to a task object that reports through the
 * callback. Static helpers look up an Authenticator through AuthMessageBuilder for the caller's
 * package to query support, enrollment or the AAID, or to cancel. The sAuth methods share one
 * EtasSimpleManager, so sAuthInit must run on the instance before sAuth or sAuthFinish.
 */
package com.valmeza.etas;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.valmeza.etas.IfaaBaseInfo.IFAAAuthTypeEnum;
import com.valmeza.etas.biz.EtasAuthenticatorCallback;
import com.valmeza.etas.biz.EtasSimpleManager;
import com.valmeza.etas.callback.IfaaAuthenticationCallback;
import com.valmeza.etas.callback.IfaaDeregisterCallback;
import com.valmeza.etas.callback.IfaaRegisterCallback;
import com.valmeza.etas.callback.IfaaStatusCallback;
import com.valmeza.etas.callback.IfaaTemplateUpdaterCallback;
import com.valmeza.etas.implememt.IfaaAuthenticationTask;
import com.valmeza.etas.implememt.IfaaDeregisterTask;
import com.valmeza.etas.implememt.RegisterTask;
import com.valmeza.etas.implememt.RegistrationStatusChecker;
import com.valmeza.etas.implememt.TemplateUpdateTask;
import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.utils.IfaaClient;
import com.valmeza.etas.utils.SdkLogger;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.Authenticator;
import com.zenletra.sdk.authenticatorservice.compat.ifaa.IfaaManagerFactory;
import com.zenletra.sdk.b.AuthMessageBuilder;
import com.zenletra.sdk.util.SettingsUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.ifaa.android.manager.IFAAManager;

/**
 * ETAS 安全框架管理类
 */
public class ETASManager {
    /**
     * Set only when a constructor accepts its arguments; with the URL constructor ifaaClient stays
     * null and the URL on ifaaBaseInfo serves instead.
     */
    private IfaaBaseInfo ifaaBaseInfo = null;
    private IfaaClient ifaaClient = null;
    /**
     * Static, so shared by all instances; setAuthNumber keeps it between 1 and 5.
     */
    private static int authNumber = 3;
    /**
     * Becomes true only through IFAAInit, and only on API 23 or later.
     */
    public static boolean isInit =false;

    public ETASManager() {
    }

    /**
     * @param ifaaBaseInfo ifaaBaseInfo
     * @param ifaaClient ifaaClient
     */
    public ETASManager(IfaaBaseInfo ifaaBaseInfo, IfaaClient ifaaClient) {
        // Assignment is all or nothing: neither field is set unless both arguments are non-null.
        if (ifaaBaseInfo == null) {
            SdkLogger.logError("ifaaBaseInfo == null");
            return;
        }
        if (ifaaClient == null) {
            SdkLogger.logError("ifaaClient == null");
            return;
        }
        this.ifaaBaseInfo = ifaaBaseInfo;
        this.ifaaClient = ifaaClient;
    }

    /**
     *
     * @param ifaaBaseInfo ifaaBaseInfo
     * @param url 服务端 http 请求地址
     */
    public ETASManager(IfaaBaseInfo ifaaBaseInfo, String url) {
        if (ifaaBaseInfo == null) {
            return;
        }
        // Logger initialisation runs before the URL is validated, so it happens even when the URL
        // is rejected.
        SdkLogger.init(ifaaBaseInfo.getContext());
        // A URL that isBlank rejects leaves ifaaBaseInfo null as well.
        if (SettingsUtils.isBlank(url)) {
            SdkLogger.logError("CommonUtils.isBlank(url)");
            return;
        }
        this.ifaaBaseInfo = ifaaBaseInfo;
        // The URL is stored on the caller's own IfaaBaseInfo object, so the caller sees the change
        // too.
        this.ifaaBaseInfo.setUrl(url);
    }

    /**
     * 注册
     */
    public void ifaaRegister(IfaaRegisterCallback mCallback) {
        // A failed check returns without calling the callback.
        if (!ifaaBaseInfo.check()) {
            return;
        }
        // Either transport is enough; only when the client and the URL are both missing is the
        // call dropped, again without a callback.
        if (ifaaClient ==null && ifaaBaseInfo.getUrl()==null){
            SdkLogger.logError("ifaaClient==null && ifaaBaseInfo.getUrl() == null");
            return;
        }

        // The task receives the client even when it is null, alongside the base info that carries
        // the URL.
        new RegisterTask(ifaaBaseInfo, mCallback,ifaaClient).start();
    }

    /**
     * 反注册
     * @param mCallback mCallback
     */
    public void ifaaDeregister(final IfaaDeregisterCallback mCallback) {
        if (!ifaaBaseInfo.check()) {
            return;
        }
        if (ifaaClient ==null && ifaaBaseInfo.getUrl()==null){
            SdkLogger.logError("ifaaClient==null && ifaaBaseInfo.getUrl() == null");
            return;
        }

        new IfaaDeregisterTask(ifaaBaseInfo, mCallback,ifaaClient).start();
    }

    /**
     * 比对
     * @param mCallback mCallback
     */
    public void ifaaVerify(final IfaaAuthenticationCallback mCallback) {
        if (!ifaaBaseInfo.check()) {
            return;
        }
        if (ifaaClient ==null && ifaaBaseInfo.getUrl()==null){
            SdkLogger.logError("ifaaClient==null && ifaaBaseInfo.getUrl() == null");
            return;
        }

        new IfaaAuthenticationTask(ifaaBaseInfo, mCallback,ifaaClient).start();
    }

    /**
     * 模板同步
     */
    public void ifaaTemplateUpdate(IfaaTemplateUpdaterCallback mCallback, String fpSetId) {
        if (!ifaaBaseInfo.check()) {
            return;
        }
        if (ifaaClient ==null && ifaaBaseInfo.getUrl()==null){
            SdkLogger.logError("ifaaClient==null && ifaaBaseInfo.getUrl() == null");
            return;
        }

        // fpSetId is passed to the task as given, with no checks here.
        new TemplateUpdateTask(ifaaBaseInfo, mCallback, fpSetId, ifaaClient).start();
    }

    /**
     * 查询用户注册状态
     *
     * @param callback callback
     */
    public void ifaaCheckStatus(final IfaaStatusCallback callback) {
        if (!ifaaBaseInfo.check()) {
            return;
        }
        if (ifaaClient ==null && ifaaBaseInfo.getUrl()==null){
            SdkLogger.logError("ifaaClient==null && ifaaBaseInfo.getUrl() == null");
            return;
        }
        // Unlike the other operations, a blank device id is reported through the callback as
        // STATUS_RESULT_TEE_ERROR instead of a silent return.
        if (SettingsUtils.isBlank(ifaaBaseInfo.getAuthenticator().getDeviceId())) {
            SdkLogger.logError("TEE 错误:deviceId == null");
            callback.onError(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR, "TEE 错误:deviceId == null");
            return;
        }
        // This operation runs through check() on the checker, not start().
        new RegistrationStatusChecker(ifaaBaseInfo, callback, ifaaClient).check();
    }

    /**
     * 取消当前算法高危操作
     */
    public void ifaaCancel() {
        // Acts on the authenticator held by the base info, without calling check() first.
        ifaaBaseInfo.getAuthenticator().cancel();
    }

    /**
     * ifaa 设备支持
     *
     * @param context          context
     * @param iAuthType        iAuthType
     */
    public static boolean isSupportIFAA(Context context, IFAAAuthTypeEnum iAuthType) {
        boolean isSupport = false;
        if (context == null) {
            SdkLogger.logError("参数错误，context == null");
        } else {
            // The enum's integer value is what isSupported receives; a null context yields false
            // after logging.
            isSupport = AuthMessageBuilder.isSupported(context, iAuthType.getValue());
        }
        return isSupport;
    }

    /**
     * 获取 ETAS AppId
     * @param context ifaaMobileService
     */
    public static synchronized String getApplicationID(Context context) {
        // The class-level lock makes concurrent callers of this method run one at a time.
        String appId = AppUtils.getAppId(context);
        return appId;
    }

    /**
     * 启系统生物管理界面
     */
    public void startSystemEnrollManger() {
        ifaaBaseInfo.getAuthenticator().startSystemEnrollManager();
    }

    /**
     * 启动系统生物特征管理界面
     *
     * @param ifaaMobileService ifaaMobileService
     * @param iAuthType         iAuthType
     */
    public static void startSystemEnrollManger(Context ifaaMobileService, IFAAAuthTypeEnum iAuthType) {
        String packageName = AppUtils.getCallerPackageName(ifaaMobileService);
        // The lookup uses the application context but the package name taken from the context
        // passed in.
        Context applicationContext = ifaaMobileService.getApplicationContext();
        Authenticator authenticator = AuthMessageBuilder.getAuthenticator(applicationContext, iAuthType.getValue(), packageName);
        if (authenticator == null){
            SdkLogger.logError("iAuthenticator == null");
            return;
        }
        authenticator.startSystemEnrollManager();
    }


    /**
     * 判断系统是否有注册指纹
     */
    public static boolean hasEnrolled(Context ifaaMobileService) {
        String packageName = AppUtils.getCallerPackageName(ifaaMobileService);
        Authenticator authenticator= AuthMessageBuilder.getAuthenticator(ifaaMobileService, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue(), packageName);
        // A missing authenticator counts as nothing enrolled; the lookup always uses the
        // fingerprint type.
        if (authenticator == null){
            return false;
        }
        return authenticator.hasEnrolled();
    }

    /**
     * 获取系统指纹ID
     *
     * @param ifaaMobileService ifaaMobileService
     */
    public static String getLocalFpSetId(Context ifaaMobileService) {
        boolean ret = ETASManager.hasEnrolled(ifaaMobileService);
        if (!ret) {
            SdkLogger.logError("系统没有录入指纹！！");
            // The string "0" is returned when nothing is enrolled.
            return "0";
        } else {
            final FingerprintManager fingerprintManager = ifaaMobileService.getSystemService(FingerprintManager.class);
            long fpSetId = 0;
            try {
                // getDeclaredMethod finds only methods declared on the runtime class of the
                // FingerprintManager itself, not inherited ones.
                Class tFingerprintManager = fingerprintManager.getClass();
                Method mIFAAAuthenticate = tFingerprintManager.getDeclaredMethod("getAuthenticatorId");
                fpSetId = (long) mIFAAAuthenticate.invoke(fingerprintManager);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ex) {
                // On any of these failures fpSetId stays 0, so the result is "0", the same as when
                // nothing is enrolled.
                SdkLogger.logError("getLocalFpSetId error: " + ex.getMessage());
            }
            return String.valueOf(fpSetId);
        }
    }


    /**
     * 获取 ETAS 安全框架版本号
     *
     * @return String
     */
    public static String getVersion() {

        return "[3.0.4.release] [release]";
    }

    /**
     * 获取认证次数
     *
     * @return int
     */
    public static int getAuthNumber() {
        return authNumber;
    }

    /**
     * 设置认证次数
     *
     * @param number int
     */
    public static void setAuthNumber(int number) {
        // Accepts 1 through 5; for example 5 is stored, while 0 or 6 is logged and the previous
        // value is kept.
        if (number > 0 && number < 6) {
            authNumber = number;
        } else {
            SdkLogger.logError("设置认证次数必须大于0小于6");
        }
    }

    /**
     * 取消当前算法高危操作
     */
    public static void ifaaCancel(Context context, IFAAAuthTypeEnum iAuthType) {
        // Exceptions from the lookup or from cancel are logged, not thrown to the caller.
        try {
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    Authenticator authenticator= AuthMessageBuilder.getAuthenticator(applicationContext, iAuthType.getValue(), AppUtils.getCallerPackageName(context));
                    authenticator.cancel();
                }

            }
        } catch (Exception e) {
            SdkLogger.logError("ifaaCancel error: " + e.getMessage());
        }
    }


    /**
     *获取设备支持的生物识别类型
     * @param context context
     * @return List<IFAAAuthTypeEnum>
     */
    public static List<IFAAAuthTypeEnum> getSupportBIOTypes(Context context) {
        List<IFAAAuthTypeEnum> returnList = new ArrayList<>();
        if (context == null) {
            SdkLogger.logError("参数错误，context == null");
        } else {
            try {
                IFAAManager ifaaManager = IfaaManagerFactory.getIfaaManager(context);
                if (ifaaManager != null) {
                    // type is a bit mask tested flag by flag, so one call can add several types; a
                    // mask with both the face and fingerprint bits adds AUTHTYPE_FACE and then
                    // AUTHTYPE_FINGERPRINT.
                    int type = ifaaManager.getSupportBIOTypes(context);
                    if ((type & IFAAAuthTypeEnum.AUTHTYPE_IRIS.getValue()) != 0) {
                        returnList.add(IFAAAuthTypeEnum.AUTHTYPE_IRIS);
                    }
                    if ((type & IFAAAuthTypeEnum.AUTHTYPE_FACE.getValue()) != 0) {
                        returnList.add(IFAAAuthTypeEnum.AUTHTYPE_FACE);
                    }
                    if ((type & IFAAAuthTypeEnum.AUTHTYPE_HARDWARE_IC.getValue()) != 0) {
                        returnList.add(IFAAAuthTypeEnum.AUTHTYPE_HARDWARE_IC);
                    }
                    if ((type & IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue()) != 0) {
                        returnList.add(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
                    }
                }
            } catch (Exception e) {
                SdkLogger.logError(e.getMessage());
            }

            // 当 ifaa 接口未检测到指纹信息时，手动检测 fingerprintManager 接口
            if (!(returnList.contains(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT))) {
                // FingerprintManager exists from API 23, so older devices skip this fallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean permission = AppUtils.hasPermission(context, "android.permission.USE_FINGERPRINT");
                    if (permission) {
                        FingerprintManager fpManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                        if (fpManager != null && fpManager.isHardwareDetected()) {
                            // Even when the hardware is detected, fingerprint is added only if
                            // isSupported(context, 1) also returns true.
                            if (AuthMessageBuilder.isSupported(context, 1)) {
                                returnList.add(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
                            }
                        }
                    } else {
                        SdkLogger.logWarning("Must have android.permission.USE_FINGERPRINT permission.");
                    }
                }
            }


            // PIN and gesture are checked through isSupported with their own values whatever the
            // mask held, and are appended last.
            if (AuthMessageBuilder.isSupported(context, Integer.MIN_VALUE)) {
                returnList.add(IFAAAuthTypeEnum.AUTHTYPE_PIN);
            }

            if (AuthMessageBuilder.isSupported(context, 1073741824)) {
                returnList.add(IFAAAuthTypeEnum.AUTHTYPE_GESTURE);
            }
        }

        // Never null: empty when the context is null or nothing is detected.
        return returnList;
    }


    /**
     *IFAA初始化接口
     * @param context context
     */
    public static void IFAAInit(Context context){
        // Below API 23 nothing is initialised and isInit keeps its previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SdkLogger.logInfo("IFAAInit");
            AuthMessageBuilder.init(context);
            isInit=true;
        }
    }

    /**
     *获取 ifaa AAID
     * @param context context
     * @return String
     */
    public static String getIfaaAAID(Context context){
        String packageName = AppUtils.getCallerPackageName(context);
        Authenticator authenticator = AuthMessageBuilder.getAuthenticator(context, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue(), packageName);
        // Returns null after logging when there is no authenticator or no AuthInfo.
        if (authenticator == null){
            SdkLogger.logError("iAuthenticator == null");
        }else {
            AuthInfo authInfo=authenticator.getAuthInfo();
            if (authInfo !=null){
                return authInfo.getAaid();
            }else {
                SdkLogger.logError("getAuthInfo failed");
            }
        }
        return null;
    }


    /**eSAuth**/
    private EtasSimpleManager etasSimpleManager;
    public EtasResult sAuthInit(Context context, IFAAAuthTypeEnum iAuthType, String serviceName, String operationType){
        // Each call replaces this instance's manager, so later sAuth and sAuthFinish calls use the
        // most recent one.
        etasSimpleManager=new EtasSimpleManager(context,iAuthType,serviceName,operationType);
        return etasSimpleManager.sAuthInit();
    }

    public void sAuth(String msg, EtasAuthenticatorCallback callback){
        // etasSimpleManager starts null and is set only by sAuthInit, so that call must come
        // first.
        etasSimpleManager.sAuth(msg,callback);
    }

    public EtasResult sAuthFinish(String msg){
        return etasSimpleManager.sAuthFinish(msg);
    }


}
