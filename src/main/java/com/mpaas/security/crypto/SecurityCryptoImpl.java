/*
 * Implements signing and encryption by choosing, on each call, between two security SDKs or a
 * client-side signer. detectSecurityMode reads the mpaas_security_mode manifest entry and, if it
 * is absent or unrecognized, probes the classpath: mode 1 uses SecurityGuardManager and
 * TaobaoSecurityEncryptor, mode 2 uses TrustedTerminalManager modules, and mode 3 signs through
 * ClientSignUtil but has no cipher. Manifest metadata also supplies the app key and two auth
 * codes, and the auth codes are cached in static fields after the first read. Encryption failures
 * are rethrown through sneakyThrow, while sign turns failures into a SignResult.
 */
package com.mpaas.security.crypto;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alipay.android.phone.mobilesdk.storage.encryption.TaobaoSecurityEncryptor;
import com.alipay.blueshield.ISafeSignatureModule;
import com.alipay.blueshield.IStaticCryptoModule;
import com.alipay.blueshield.TrustedTerminalManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;
import com.mpaas.security.internal.crypto.util.AppContextHolder;
import com.mpaas.security.sign.ClientSignUtil;
import com.mpaas.security.sign.CustomRpcSignUtil;

import java.util.HashMap;

public class SecurityCryptoImpl implements  CryptoProvider {

    /**
     * Created on the first getInstance call under the class lock; the instance holds no fields of
     * its own, since every other field here is static.
     */
    private static SecurityCryptoImpl instance;

    /**
     * Manifest value of security_guard_auth_code; null means not yet read, and an empty string is
     * cached when the entry is missing or the lookup fails.
     */
    private static String authCode = null;

    /**
     * Same convention as authCode, for the ant_guard_auth_code entry that feeds the
     * TrustedTerminalManager paths.
     */
    private static String antAuthCode = null;

    private static String cachedKey = null;

    /**
     * Double-checked lazy init: the unlocked null test skips the lock once the instance exists,
     * and the second test inside the lock keeps two racing threads from each creating one.
     */
    public static CryptoProvider getInstance() {

        if (instance == null) {
            synchronized (SecurityCryptoImpl.class) {
                if (instance == null) {
                    instance = new SecurityCryptoImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public SignResult sign(SignRequest signRequest) {
        try {
            // A SecException carries a numeric error code, which is passed back as the result's
            // error code; any other failure yields empty sign data instead, so signing failures
            // come back as a SignResult rather than an exception.
            return doSign(signRequest);
        } catch (SecException e) {
            LoggerFactory.getTraceLogger().error("SecurityManager", "[signature] Exception: " + e.toString(), e);
            return SignResult.newErrorResult(String.valueOf(e.getErrorCode()));
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("SecurityManager", "[signature] Exception: " + e.toString(), e);
            return SignResult.newEmptySignData();
        }
    }

    @Override
    public byte[] encrypt(byte[] data) {
        try {
            // The context is cast to ContextWrapper or passed straight to the SDKs, so it must be
            // set before any encrypt or decrypt call.
            if (AppContextHolder.getContext() == null) {
                throw new IllegalStateException("The context in EnvUtil is null");
            }
            // The mode is detected afresh on every call rather than cached, so the manifest is
            // queried each time.
            int mode = detectSecurityMode();
            if (1 == mode) {
                return TaobaoSecurityEncryptor.encrypt((ContextWrapper) AppContextHolder.getContext(), data);
            } else if (2 == mode) {
                // The TrustedTerminalManager is obtained with the manifest ant auth code or the
                // fixed fallback, and the same code is passed again to the crypto call below.
                TrustedTerminalManager tst = TrustedTerminalManager.getInstance(AppContextHolder.getContext(), getAuthCodeOrDefault());
                IStaticCryptoModule module = (IStaticCryptoModule) tst.getModule(IStaticCryptoModule.class);
                String str = getAppKey(AppContextHolder.getContext());
                String authCode = getAuthCodeOrDefault();

                // The constant 16 and the manifest app key are passed through unchanged; when the
                // manifest has no appkey an empty string is passed.
                return module.encryptBase64(16, str, data, authCode);
            }
            // Mode 3 has no cipher, so without either SDK the call ends with this checked
            // exception, which sneakyThrow lets escape without wrapping.
            throw new IllegalAccessException("encrypt not wireless or landun module encrypt");
        } catch (Throwable e) {
            // Rethrows the original throwable as it is, so callers see the SDK's own exception
            // types rather than a wrapper.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the cached ant_guard_auth_code, or the fixed fallback code when the manifest has
     * none; for example an empty cached value yields the fallback.
     */
    private String getAuthCodeOrDefault() {
        String authCode = getAntAuthCode();
        if (TextUtils.isEmpty(authCode)) {
            authCode = "abs_1222";
        }
        return authCode;
    }

    @Override
    public byte[] encrypt(byte[] data, String key) {
        // Ignores the security mode and always uses TaobaoSecurityEncryptor with the caller's key,
        // so this overload relies on that class being present even when detection would pick mode
        // 2 or 3.
        if (AppContextHolder.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        return TaobaoSecurityEncryptor.encrypt((ContextWrapper) AppContextHolder.getContext(), data, key);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        try {
            if (AppContextHolder.getContext() == null) {
                throw new IllegalStateException("The context in EnvUtil is null");
            }
            // Uses the same mode dispatch and module arguments as encrypt(byte[]), so under one
            // manifest and classpath both calls resolve the same mode, app key and auth code.
            int mode = detectSecurityMode();
            if (1 == mode) {
                return TaobaoSecurityEncryptor.decrypt((ContextWrapper) AppContextHolder.getContext(), data);
            } else if (2 == mode) {
                TrustedTerminalManager tst = TrustedTerminalManager.getInstance(AppContextHolder.getContext(), getAuthCodeOrDefault());
                IStaticCryptoModule module = (IStaticCryptoModule) tst.getModule(IStaticCryptoModule.class);
                String str = getAppKey(AppContextHolder.getContext());
                String authCode = getAuthCodeOrDefault();

                return module.decryptBase64(16, str, data, authCode);
            }
            throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] data, String key) {
        // Mirrors encrypt(byte[], String): no mode detection, only TaobaoSecurityEncryptor with
        // the caller's key.
        if (AppContextHolder.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        return TaobaoSecurityEncryptor.decrypt((ContextWrapper) AppContextHolder.getContext(), data, key);
    }

    @Override
    public String encryptString(String data) {
        try {
            // Same dispatch as encrypt(byte[]), but with the String variants of each SDK call.
            int mode = detectSecurityMode();
            if (1 == mode) {
                return TaobaoSecurityEncryptor.encrypt((ContextWrapper) AppContextHolder.getContext(), data);
            } else if (2 == mode) {
                TrustedTerminalManager tst = TrustedTerminalManager.getInstance(AppContextHolder.getContext(), getAuthCodeOrDefault());
                IStaticCryptoModule module = (IStaticCryptoModule) tst.getModule(IStaticCryptoModule.class);
                String str = getAppKey(AppContextHolder.getContext());
                String authCode = getAuthCodeOrDefault();
                return module.encryptStringBase64(16, str, data, authCode);
            }
            throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String decryptString(String data) {
        try {
            // Same dispatch as decrypt(byte[]), with the String variants; mode 3 again ends with
            // the checked exception below.
            int mode = detectSecurityMode();
            if (1 == mode) {
                return TaobaoSecurityEncryptor.decrypt((ContextWrapper) AppContextHolder.getContext(), data);
            } else if (2 == mode) {
                TrustedTerminalManager tst = TrustedTerminalManager.getInstance(AppContextHolder.getContext(), getAuthCodeOrDefault());
                IStaticCryptoModule module = (IStaticCryptoModule) tst.getModule(IStaticCryptoModule.class);
                String str = getAppKey(AppContextHolder.getContext());
                String authCode = getAuthCodeOrDefault();
                return module.decryptStringBase64(16, str, data, authCode);
            }
            throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private SignResult doSign(SignRequest signRequest) throws SecException {

        int mode = detectSecurityMode();
        // Fills the appkey from the manifest only when the caller left it empty, writing it into
        // the passed request, so each branch below signs with a key.
        if (TextUtils.isEmpty(signRequest.appkey)) {
            signRequest.appkey = getAppKey(AppContextHolder.getContext());
        }

        if (mode == 1) {
            LoggerFactory.getTraceLogger().info("SecurityManager", "use wireless sign");
            return signWithWireless(signRequest);
        } else if (mode == 2) {
            LoggerFactory.getTraceLogger().info("SecurityManager", "use landun sign");
            return signWithLandun(AppContextHolder.getContext(), signRequest);
        } else if (mode == 3) {
            LoggerFactory.getTraceLogger().info("SecurityManager", "use client sign");
            return ClientSignUtil.sign(signRequest);
        }
        SignResult signResult = new SignResult();
        signResult.setErrorCode("4012");
        return signResult;
    }

    public static String getGuardAuthCode() {
        // The context comes from the logging framework's log context, not AppContextHolder; once
        // the field is non-null, later calls return it without touching the package manager.
        if (authCode == null)
            try {
                // 从AndroidManifest文件取出 key="security_guard_auth_code" 对应value
                Context context = LoggerFactory.getLogContext().getApplicationContext();
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),  PackageManager.GET_META_DATA);
                // A null metaData bundle throws here and is handled by the catch, which caches an
                // empty code.
                Object code = applicationInfo.metaData.get("security_guard_auth_code");
                // toString lets a value that the platform parsed from the manifest as a number be
                // used as well.
                String codeStr = code != null ? code.toString() : null;
                if(!TextUtils.isEmpty(codeStr)) {
                    authCode = codeStr;
                }else{
                    // An empty string is cached rather than null so that a missing entry is not
                    // looked up again.
                    authCode = "";
                }
            } catch(Throwable e){
                LoggerFactory.getTraceLogger().error("SecurityManager", e);
                authCode = "";
            }
        return authCode;
    }

    public static String getAntAuthCode() {
        // Same caching rule as getGuardAuthCode, in its own cached field, reading the
        // ant_guard_auth_code key.
        if (antAuthCode == null)
            try {
                // 从AndroidManifest文件取出 key="ant_guard_auth_code" 对应value
                Context context = LoggerFactory.getLogContext().getApplicationContext();
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),  PackageManager.GET_META_DATA);
                Object code = applicationInfo.metaData.get("ant_guard_auth_code");
                String codeStr = code != null ? code.toString() : null;
                if(!TextUtils.isEmpty(codeStr)) {
                    antAuthCode = codeStr;
                }else{
                    antAuthCode = "";
                }
            } catch(Throwable e){
                LoggerFactory.getTraceLogger().error("SecurityManager", e);
                antAuthCode = "";
            }
        return antAuthCode;
    }

    /**
     * Returns the manifest appkey entry, or an empty string when it is absent, empty or the lookup
     * fails; numeric values are converted with toString. Nothing is cached, so each call queries
     * the package manager.
     */
    private static String getAppKey(Context context) {
        String appkey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = appInfo.metaData.get("appkey");
            String keyStr = key != null ? key.toString() : null;
            if (!TextUtils.isEmpty(keyStr)) {
                appkey = keyStr;
                LoggerFactory.getTraceLogger().info("SecurityManager", "getAppKeyFromMetaData." + " appkey=[" + appkey + "]");
                return appkey;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("SecurityManager", "getAppKeyFromMetaData get appkey fail", e);
        }
        return appkey;
    }

    /**
     * Maps the mpaas_security_mode entry to 1 or 2 by an exact, case-sensitive match against the
     * two recognized values; any other value, a missing entry or a failed lookup gives -1, which
     * means auto-detect.
     */
    private static int getSecurityMode(Context context) {
        int mode = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = appInfo.metaData.get("mpaas_security_mode");
            String keyStr = key != null ? key.toString() : null;
            if (TextUtils.equals("alibaba", keyStr)) {
                mode = 1;
            } else if (TextUtils.equals("antGroup", keyStr)) {
                mode = 2;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("SecurityManager", "getAppKeyFromMetaData get appkey fail", e);
        }
        return mode;
    }

    /**
     * A manifest mode overrides probing; otherwise the first SDK found wins, checked in the order
     * SecurityGuardManager then TrustedTerminalManager. For example, with no manifest entry and
     * both SDKs present the result is 1; with neither it is 3.
     */
    private static int detectSecurityMode() {

        int mode = getSecurityMode(AppContextHolder.getContext());

        if (mode != -1) {
            return mode;
        }
        if (hasWirelessSdk()) {
            return 1;
        } else if (hasBlueshieldSdk()) {
            return 2;
        }
        return 3;
    }

    /**
     * 反射检查 SecurityGuardManager 是否存在
     */
    private static boolean hasWirelessSdk() {
        try {
            // Class.forName either returns a class or throws, so the null test is true whenever
            // the lookup succeeds; catching Throwable also covers linkage or initializer errors.
            Class<?> guardMgrCls = Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
            return guardMgrCls != null;
        } catch (Throwable cnf) {
            LoggerFactory.getTraceLogger().debug("SecurityManager", "security guard reflect failed");
            return false;
        }
    }

    /**
     * 使用蓝盾 TrustedTerminalManager 进行签名
     */
    public static SignResult signWithLandun(Context context, SignRequest signRequest) {

        // Auth code precedence: the request's bsAuthCode, then the manifest ant_guard_auth_code,
        // then the fixed fallback; the chosen value is written back into the request.
        if (TextUtils.isEmpty(signRequest.bsAuthCode)) {
            signRequest.bsAuthCode = getAntAuthCode();
        }

        if (TextUtils.isEmpty(signRequest.bsAuthCode)) {
            signRequest.bsAuthCode = "abs_1222";
        }



        TrustedTerminalManager tst = TrustedTerminalManager.getInstance(context, signRequest.bsAuthCode);
        ISafeSignatureModule iSafeSignature = (ISafeSignatureModule) tst.getModule(ISafeSignatureModule.class);
        String signStr = null;
        SignResult signResult = new SignResult();
        // signType is echoed from the request, whereas the SecurityGuardManager path sets its own
        // values.
        signResult.signType = signRequest.signType;
        // Each request signType selects a fixed algorithm code for signString: types 1, 3, 4 and 5
        // have their own codes, and any other value, including 2, uses the default code. For
        // example, signType 3 calls signString with 35.
        switch (signRequest.signType) {
            case 1:
                signStr = iSafeSignature.signString(34, signRequest.appkey, signRequest.content);
                break;
            case 3:
                signStr = iSafeSignature.signString(35, signRequest.appkey, signRequest.content);
                break;
            case 4:
                signStr = iSafeSignature.signString(99, signRequest.appkey, signRequest.content);
                break;
            case 5:
                signStr = iSafeSignature.signString(96, signRequest.appkey, signRequest.content);
                break;
            default:
                signStr = iSafeSignature.signString(97, signRequest.appkey, signRequest.content);
                break;
        }
        // A null or empty signature is reported as a failure, with a text message in the error
        // code field instead of a numeric code.
        if (TextUtils.isEmpty(signStr)) {
            signResult.setSuccess(false);
            signResult.setErrorCode("landun sign failed");
            return signResult;
        }

        signResult.sign = signStr;
        signResult.setSuccess(true);
        return signResult;
    }

    /**
     * 反射判断ant sdk中的 TrustedTerminalManager 是否存在
     */
    private static boolean hasBlueshieldSdk() {
        try {
            // Same probing rule as hasWirelessSdk, for the TrustedTerminalManager class.
            Class<?> trustedTerminalManager = Class.forName("com.alipay.blueshield.TrustedTerminalManager");
            return trustedTerminalManager != null;
        } catch (Throwable cnf) {
            LoggerFactory.getTraceLogger().debug("SecurityManager", "ant guard reflect failed");
            return false;
        }
    }

    /**
     * 使用 SecurityGuardManager 进行签名
     */
    private static SignResult signWithWireless(SignRequest signRequest) throws SecException {

        SecurityGuardManager sgMng = SecurityGuardManager.getInstance(AppContextHolder.getContext());
        // A missing manager or signature component yields empty sign data instead of an error
        // code.
        if (sgMng == null) {
            LoggerFactory.getTraceLogger().warn("SecurityManager", "[doSignature] request data sign fail, sgMng is null");
            return SignResult.newEmptySignData();
        }
        ISecureSignatureComponent ssComp = sgMng.getSecureSignatureComp();
        if (ssComp == null) {
            LoggerFactory.getTraceLogger().warn("SecurityManager", "[doSignature] request data sign fail, ssComp is null");
            return SignResult.newEmptySignData();
        }

        SignResult result = new SignResult();

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("INPUT", signRequest.content);
        // context.paramMap is the same map object, so the ATLAS entry added below still reaches
        // the request.
        SecurityGuardParamContext context = new SecurityGuardParamContext();
        context.paramMap = paramMap;
        context.appKey = signRequest.appkey;

        // The type checks run in this order and the first match wins. The custom type bypasses the
        // SDK component entirely and signs via CustomRpcSignUtil, tagging the result with signType
        // 10.
        if (signRequest.isSignTypeCustom()) {
            String sign = CustomRpcSignUtil.signWithAvmp(signRequest.content);
            if (sign != null) {
                result.sign = sign;
                result.signType = 10;
                result.setSuccess(true);
                return result;
            } else {
                return SignResult.newEmptySignData();
            }
        } else if (signRequest.isSignTypeMD5()) {
            // MD5 sets only the request type and leaves the result's signType at its default.
            context.requestType = 4;
        } else if (signRequest.isSignTypeHmacSha1()) {
            context.requestType = 3;
            result.signType = 1;
        } else if (signRequest.isSignTypeAtlas()) {
            paramMap.put("ATLAS", "a");
            context.requestType = 5;
            result.signType = 2;
        } else if (signRequest.isSignTypeHMACSHA256()) {
            // Each remaining branch pairs an SDK request type with a result signType, for example
            // HMAC-SHA256 gives requestType 10 and signType 3; if no check matches, requestType
            // keeps the parameter context's default.
            context.requestType = 10;
            result.signType = 3;
        } else if (signRequest.isSignTypeSHA256()) {
            context.requestType = 11;
            result.signType = 4;
        } else if (signRequest.isSignTypeSM3()) {
            context.requestType = 12;
            result.signType = 5;
        }

        // The request's own authCode wins; otherwise the cached security_guard_auth_code is used
        // and written back into the request.
        if (TextUtils.isEmpty(signRequest.authCode)) {
            signRequest.authCode = getGuardAuthCode();
        }
        // A SecException from the SDK calls propagates through doSign to sign, which turns its
        // error code into the returned result.
        result.sign = ssComp.signRequest(context, signRequest.authCode);
        result.setSuccess(true);
        LoggerFactory.getTraceLogger().warn("SecurityManager", "[doSignature] Get security signed string: " + result.sign
                + ",  requestType: " + context.requestType + ",  appKey: " + context.appKey);
        return result;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased at runtime,
        // so the original throwable is thrown unchanged; the RuntimeException return type only
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
