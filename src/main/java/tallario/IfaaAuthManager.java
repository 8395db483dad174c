/*
 * Coordinates IFAA biometric registration, authentication, template update and deregistration, and
 * also phone-number and terminal logins, against a remote service reached through remoteClient.
 * The instance shares a cached access token and its fetch time. ensureAccessToken refreshes that
 * token through the host-supplied tokenCallback before most remote calls. Each biometric flow
 * builds an IfaaBaseInfo, reconciles local and server status, then runs a local SDK init step, a
 * server round trip and a local finish step, and reports the outcome through a DoraemonCallback.
 * init must run after getInstance and before the other methods, because it stores appId, appKey
 * and the callback and fills the token those methods read.
 */
package tallario;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmeza.etas.ETASManager;
import com.valmeza.etas.EtasResult;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon.AuthStatusCode;
import com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum;
import com.valmeza.etas.biz.EtasAuthentication;
import com.valmeza.etas.biz.EtasAuthenticatorCallback;
import com.valmeza.etas.biz.EtasDeregister;
import com.valmeza.etas.biz.EtasRegister;
import com.valmeza.etas.biz.EtasStatus;
import com.valmeza.etas.biz.EtasTemplateUpdater;
import com.meltera.tallario.DoraemonManager;
import com.meltera.tallario.callback.DoraemonCallback;
import com.meltera.tallario.callback.FetchAccessTokenCallBack;
import com.meltera.tallario.config.BaseUIConfig;
import com.meltera.tallario.dto.AccessTokenInfo;
import com.meltera.tallario.dto.AccessTokenInfoResult;
import com.meltera.tallario.dto.FetchAccessTokenRequest;
import com.meltera.tallario.exception.AppException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IfaaAuthManager  {
    /**
     * Shared tag for every log line here; getLogTag exposes it to the anonymous SDK callbacks.
     */
    public static final String logTag = "f";
    public PhoneAuthService phoneLoginHelper;
    public TerminalAuthService pinLoginHelper;
    public Context context;
    /**
     * Null until ensureAccessToken first succeeds. The remote calls below read getAccess_token()
     * from it directly, so a successful token fetch is a precondition for all of them.
     */
    public AccessTokenInfo accessTokenInfo;
    public DoraemonApi remoteClient;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, i.e. thirty minutes. ensureAccessToken uses it twice: a
     * cached token is refetched once this long has passed since tokenFetchTime, and a fetched
     * token whose expires_in is greater than this value is rejected.
     */
    public static long tokenExpiryMillis = 1000 * 60 * 30;
    /**
     * Set only by init. ensureAccessToken calls it synchronously on the caller's thread whenever a
     * new token is needed, so it must be non-null before any flow runs.
     */
    public FetchAccessTokenCallBack tokenCallback;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile IfaaAuthManager instance;
    /**
     * Wall-clock millis when accessTokenInfo was stored. Null means no token yet and forces a
     * fetch; expiry is measured from this time, not from the token's own expires_in.
     */
    public Long tokenFetchTime;
    public String appKey;
    public String appId;

    /**
     * Binds the remote client and both login helpers to the given context; appId, appKey,
     * tokenCallback and the token stay null until init.
     */
    public IfaaAuthManager(Context context) {
        this.context = context;
        this.remoteClient = new DoraemonApiImpl();
        this.phoneLoginHelper = new PhoneAuthServiceImpl(context);
        this.pinLoginHelper = new TerminalAuthServiceImpl(context);
    }


    /**
     * Lazy singleton with double-checked locking. A null context returns null only while no
     * instance exists; once one is created, later calls ignore their context argument and return
     * the first instance.
     */
    public static IfaaAuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IfaaAuthManager.class) {
                if (instance == null) {
                    if (context == null) {
                        return null;
                    }
                    instance = new IfaaAuthManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * 初始化
     * 创建实例后，调用该方法进行初始化
     *
     * @param context
     * @param appId
     * @param appKey
     * @param tokenCallback
     */
    public void init(Context context, String appId, String appKey, FetchAccessTokenCallBack tokenCallback) throws Exception {
        // Replaces the context captured by the constructor; the login helpers keep the
        // constructor's context.
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
        this.tokenCallback = tokenCallback;
        // The token must be fetched before initServices, which reads accessTokenInfo. A null
        // userId skips the user-switch check. Exceptions from either step propagate after the
        // fields above are already stored.
        this.ensureAccessToken(null);
        this.initServices(appId);
    }

    /**
     * 服务注册
     * 注册生物识别的授权器
     *
     * @param authTypeEnum
     * @param doraemonCallback
     * @param appId
     * @param userId
     */
    public void register(final IfaaBaseInfo.IFAAAuthTypeEnum authTypeEnum, final DoraemonCallback doraemonCallback, final String appId, final String userId) {
        // Registration runs these steps: token check, server reconcile, local status check,
        // regInit, a server init via queryAuthResult, then the asynchronous SDK register. The
        // register callback verifies on the server and calls regFinish. Each outcome reaches
        // doraemonCallback once.
        if (!this.ensureAccessTokenOrFail(userId, doraemonCallback)) {
            return;
        }
        // Each call gets a fresh transaction id, so transactions are never reused across attempts.
        IfaaBaseInfo baseInfo = this.createIfaaBaseInfo(authTypeEnum, userId);
        try {
            // A reconcile failure is only logged here, so registration still proceeds; the local
            // status check below decides whether to continue.
            this.checkIfaaStatusWithServer(appId, userId, baseInfo);
        } catch (Exception e) {
            Log.e(logTag, "checkIfaaStatus error", e);
        }
        EtasStatus status = new EtasStatus(baseInfo);

        // STATUS_REGISTERED is reported as success without registering again. Any other
        // non-SUCCESS code is reported as an unsupported device.
        EtasResult result = status.checkStatusInit();
        if (result.getCode() == IFAAErrorCodeEnum.STATUS_REGISTERED) {
            Log.i(logTag, "IFAA已经注册了！");
            doraemonCallback.onSuccess("IFAA已经注册了！");
            return;
        } else if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.i(logTag, "开启失败设备不支持！" + result.getCode());
            doraemonCallback.onFailure(new Exception("开启失败设备不支持"));
            return;
        }
        final EtasRegister authenticatorRegister = new EtasRegister(baseInfo);
        // regInit's message is what the server init call consumes; a failing code is turned into
        // text by IfaaErrorMessages for the chosen auth type.
        result = authenticatorRegister.regInit();
        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.i(logTag, IfaaErrorMessages.getErrorMessage(authTypeEnum, result.getCode()));
            doraemonCallback.onFailure(new Exception(IfaaErrorMessages.getErrorMessage(authTypeEnum, result.getCode())));
            return;
        }
        Log.i(logTag, "EtasRegister regInit msg:" + result.getMsg());

        final Map<String, String> initResult;
        try {
            // userId fills three parameters. The returned map is expected to hold "etasSDKString"
            // and "challengeBase64", which the steps below read; a missing key yields null from
            // get.
            initResult = this.remoteClient.queryAuthResult(appId, "IFAA", userId, userId, userId, result.getMsg(), accessTokenInfo.getAccess_token());
        } catch (Exception e) {
            Log.i(logTag, "注册初始化失败！", e);
            doraemonCallback.onFailure(e);
            return;
        }


        Log.i(logTag, "EtasRegister server init msg:" + initResult.get("etasSDKString"));

        // register completes asynchronously in onResult, so initResult and the register object are
        // final to be captured there.
        authenticatorRegister.register(initResult.get("etasSDKString"), new EtasAuthenticatorCallback() {
            @Override
            public void onResult(EtasResult reslut) {
                Log.i(getLogTag(), "EtasRegister register onResult CODE:" + reslut.getCode());
                Log.i(getLogTag(), "EtasRegister register onResult MSG:" + reslut.getMsg());
                if (reslut.getCode() == IFAAErrorCodeEnum.SUCCESS) {
                    try {
                        // Builds a JSON body pairing the server's challenge with the SDK's
                        // register output, e.g. {"base64Challenge":…, "etasSDKString":…}.
                        Map<String, String> params = new HashMap<>();
                        params.put("base64Challenge", initResult.get("challengeBase64"));
                        params.put("etasSDKString", reslut.getMsg());
                        String verifyParams = JSONObject.toJSONString(params);
                        // The static accessors read remoteClient and the token at callback time,
                        // so a token refreshed since the flow began is the one used here.
                        Map<String, String> verifyResult = IfaaAuthManager.getRemoteClient(IfaaAuthManager.this).verify(appId, "IFAA", userId, userId + "的IFAA认证器", verifyParams, IfaaAuthManager.getAccessTokenInfo(IfaaAuthManager.this).getAccess_token());
                        String etasResponseSting = verifyResult.get("etasResponseSting");
                        // regFinish consumes the server's "etasResponseSting" value; the key must
                        // match the map entry exactly or regFinish receives null.
                        EtasResult result = authenticatorRegister.regFinish(etasResponseSting);
                        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
                            throw new Exception("注册失败！ ： " + reslut.getMsg());
                        }
                        Log.i(getLogTag(), "注册成功！");
                        doraemonCallback.onSuccess("注册成功！");
                    } catch (Exception e) {
                        Log.e(getLogTag(), "register error", e);
                        doraemonCallback.onFailure(e);
                    }
                } else {
                    // An SDK-level failure passes the SDK message straight to the caller without
                    // mapping it through IfaaErrorMessages.
                    doraemonCallback.onFailure(new Exception(reslut.getMsg()));
                }
            }

            @Override
            public void onStatus(AuthStatusCode statudCode) {
                // Intermediate status codes are only logged; they never reach doraemonCallback.
                Log.i(getLogTag(), "AuthStatusCode:" + statudCode.name());
            }
        });
    }

    /**
     * 初始化已开通的服务
     *
     * @param userId
     * @throws Exception
     */
    public void initServices(String userId) throws Exception {
        // Fetches the list of enabled services, and each entry's serviceCode selects the setup.
        // "IFAA" initialises the SDK and sets DoraemonManager.isOpenIfaa. "PHONE_VERIFICATION"
        // loads the phone key and sets isOpenPhoneNumberAuth. Other codes are ignored, and an
        // empty list leaves both flags untouched. The flags are only ever set true here. An entry
        // without serviceCode makes equals throw a NullPointerException.
        JSONArray services = this.remoteClient.fetchDeviceList(userId, this.accessTokenInfo.getAccess_token());
        for (int i = 0; i < services.size(); i++) {
            JSONObject service = services.getJSONObject(i);
            String serviceCode = service.getString("serviceCode");
            if (serviceCode.equals("IFAA")) {
                Log.i(logTag, "初始化生物识别");
                ETASManager.IFAAInit(this.context);
                DoraemonManager.isOpenIfaa = true;
            } else if (serviceCode.equals("PHONE_VERIFICATION")) {
                Log.i(logTag, "初始化手机认证");
                // If the key fetch throws, the loop stops, the flag stays unset and later entries
                // are not processed.
                this.fetchPhoneVerificationKey(userId);
                DoraemonManager.isOpenPhoneNumberAuth = true;
            }
        }
    }

    /**
     * 获取手机验证密钥
     *
     * @param userId
     * @throws Exception
     */
    public void fetchPhoneVerificationKey(String userId) throws Exception {
        // One signed string is given to both helpers, so phone and terminal logins share the same
        // key.
        String authInfo = this.remoteClient.requestSign(userId, "PHONE_VERIFICATION", this.accessTokenInfo.getAccess_token());
        this.phoneLoginHelper.setAuthInfo(authInfo);
        this.pinLoginHelper.setAuthInfo(authInfo);
        Log.i(logTag, "获取手机认证密钥成功");
    }

    /**
     * Pass-through with no caching: the returned token is not stored in accessTokenInfo or
     * tokenFetchTime.
     */
    public AccessTokenInfo fetchAccessToken(String appId, FetchAccessTokenRequest request) throws Exception {
        return this.remoteClient.fetchAccessToken(appId, request);
    }


    /**
     * 手机号登录
     *
     * @param context
     * @param userId
     * @param doraemonCallback
     * @param config
     */
    public void phoneNumberLogin(Activity context, String userId, DoraemonCallback doraemonCallback, BaseUIConfig config) {
        try {
            // Refreshes the token without a user-switch check, then hands off to the helper's UI.
            // Only synchronous exceptions are caught here; later results come from the helper
            // through doraemonCallback.
            this.ensureAccessToken(null);
            this.phoneLoginHelper.loginWithUi(context, userId, doraemonCallback, config);
            Log.e(logTag, "Call PhoneNumberLogin success");
        } catch (Exception e) {
            Log.e(logTag, "PhoneNumberLogin faild", e);
            doraemonCallback.onFailure(e);
        }
    }

    /**
     * 手机号登录
     *
     * @param code
     * @param doraemonCallback
     */
    public void phoneNumberLoginByCode(final int code, final DoraemonCallback doraemonCallback) {
        try {
            this.ensureAccessToken(null);
            // Same token step as above, then the caller's code goes to the helper's environment
            // check.
            this.phoneLoginHelper.checkEnv(code, doraemonCallback);
            Log.e(logTag, "Call PhoneNumberLogin success");
        } catch (Exception e) {
            Log.e(logTag, "PhoneNumberLogin faild", e);
            doraemonCallback.onFailure(e);
        }
    }
    /**
     * 终端认证登录
     *
     * @param prePlanStr
     * @param whrereStr
     * @param doraemonCallback
     */
    public void loginWithPin(String prePlanStr, String whrereStr, DoraemonCallback doraemonCallback) {
        try {
            // The token refresh must succeed before the terminal helper is called; a failure skips
            // the helper and goes to the callback.
            this.ensureAccessToken(null);
            this.pinLoginHelper.verifyToken(5000, prePlanStr, whrereStr, doraemonCallback);
            Log.e(logTag, "Call PhoneNumberLogin success");
        } catch (Exception e) {
            Log.e(logTag, "PhoneNumberLogin faild", e);
            doraemonCallback.onFailure(e);
        }
    }

    public String requestSignature(String userId, String authRequest) throws Exception {
        // userId fills both user parameters. The token is read without ensureAccessToken, so the
        // caller must already hold a valid one.
        return this.remoteClient.authenticate(userId, userId, null, this.appKey, authRequest, this.accessTokenInfo.getAccess_token());
    }

    public String requestAuthData(String authId, String authRequest, String userId) throws Exception {
        // As with requestSignature, this uses the cached token as-is and passes null for the
        // second parameter.
        return this.remoteClient.refresh(authId, null, this.appKey, userId, authRequest, this.accessTokenInfo.getAccess_token());
    }

    /**
     * 构建IfaaBaseInfo对象
     *
     * @param authTypeEnum
     * @return
     */
    public final IfaaBaseInfo createIfaaBaseInfo(IfaaBaseInfo.IFAAAuthTypeEnum authTypeEnum,String userId) {
        // Builds per-transaction SDK info with a random UUID as the transaction id and the given
        // user id.
        IfaaBaseInfo baseInfo = new IfaaBaseInfo(this.context);
        baseInfo.setAuthType(authTypeEnum);
        baseInfo.setTransactionID(UUID.randomUUID().toString());
        baseInfo.setUserID(userId);
        // Reads the static DoraemonManager.appExternalId and appKey, not this instance's appKey
        // field; their concatenation is hashed into the transaction type.
        String tmp = DoraemonManager.appExternalId + DoraemonManager.appKey;
        try {
            baseInfo.setTransactionType(Md5Util.md5(tmp));
        } catch (NoSuchAlgorithmException e) {
            Log.e(logTag, "transactionType md5 error", e);
            // Fallback type used only when the MD5 algorithm is unavailable.
            baseInfo.setTransactionType("CIAM_VERIFY");
        }
        baseInfo.setShowPowerByIfaaTv(false);
        baseInfo.setTransactionPayload("md5(appid+appkey)");
        baseInfo.usingDefaultAuthUI("", "");
        /**
         * 失败次数
         */
        ETASManager.setAuthNumber(3);
        return baseInfo;
    }

    /**
     * 获取最新的access_token
     *
     * @throws Exception
     * @see AccessTokenInfo#access_token 获取最新的access_token
     */
    public final void ensureAccessToken(String userId) throws Exception {
        // The first branch fetches unconditionally when the cache is incomplete, meaning the token
        // info, its expires_in, its access_token or the fetch time is null. Otherwise the second
        // branch refetches only on a user switch or after thirty minutes. Checks run in order:
        // null result, unsuccessful result, null info, empty access_token, null expires_in, then
        // expires_in too large. Each failed check throws and leaves the existing cache unchanged.
        if (this.accessTokenInfo == null || this.accessTokenInfo.getExpires_in() == null || this.accessTokenInfo.getAccess_token() == null || this.accessTokenInfo.getExpires_in() == null || this.tokenFetchTime == null) {
            // appId fills both of the first two parameters; userId may be null.
            FetchAccessTokenRequest fetchTokenRequest = this.remoteClient.buildAccessTokenRequest(appId, appId, userId, appKey);
            // Synchronous call into the host; init must have set tokenCallback.
            AccessTokenInfoResult callbackResult = this.tokenCallback.fetchAccessToken(fetchTokenRequest);
            if (callbackResult == null) {
                Log.e(getLogTag(), "getAccessTokenInfo: callbackResult is null.");
                throw new Exception("getAccessTokenInfo: callbackResult is null.");
            } else if (!callbackResult.isSuccess()) {
                Log.e(getLogTag(), "getAccessTokenInfo: err=" + callbackResult.getMessage());
                throw new Exception("getAccessTokenInfo: err=" + callbackResult.getMessage());
            } else if (callbackResult.getAccessTokenInfo() == null) {
                Log.e(getLogTag(), "getAccessTokenInfo: accessTokenInfo is null.");
                throw new Exception("getAccessTokenInfo: accessTokenInfo is null.");
            } else if (EmptyStringUtil.isEmpty(callbackResult.getAccessTokenInfo().getAccess_token())) {
                Log.e(getLogTag(), "getAccessTokenInfo: access_token is null.");
                throw new Exception("getAccessTokenInfo: access_token is null.");
            } else if (callbackResult.getAccessTokenInfo().getExpires_in() == null) {
                Log.e(getLogTag(), "getAccessTokenInfo:The expires_in is null.");
                throw new Exception("getAccessTokenInfo: expires_in is null.");
            } else if (callbackResult.getAccessTokenInfo().getExpires_in() > tokenExpiryMillis) {
                Log.e(getLogTag(), "getAccessTokenInfo:The expires_in period is too short.");
                throw new Exception("getAccessTokenInfo: The expires_in period is too short.");
            } else {
                this.accessTokenInfo = callbackResult.getAccessTokenInfo();
                // Token and time are stored together. The device wall clock is used, so changing
                // it shifts when the cache expires.
                this.tokenFetchTime = System.currentTimeMillis();
            }
        } else {
            // A null userId never triggers a user-switch refetch. Example: a fetch at T and a call
            // at T+29 min for the same user reuse the cache, while a call at T+30 min refetches.
            if ((userId != null && !userId.equals(this.accessTokenInfo.getUser_id())) || System.currentTimeMillis() >= this.tokenFetchTime + tokenExpiryMillis) {
                FetchAccessTokenRequest fetchTokenRequest = this.remoteClient.buildAccessTokenRequest(appId, appId, userId, appKey);
                AccessTokenInfoResult callbackResult = this.tokenCallback.fetchAccessToken(fetchTokenRequest);
                if (callbackResult == null) {
                    Log.e(getLogTag(), "getAccessTokenInfo: callbackResult is null.");
                    throw new Exception("getAccessTokenInfo: callbackResult is null.");
                } else if (!callbackResult.isSuccess()) {
                    Log.e(getLogTag(), "getAccessTokenInfo: err=" + callbackResult.getMessage());
                    throw new Exception("getAccessTokenInfo: err=" + callbackResult.getMessage());
                } else if (callbackResult.getAccessTokenInfo() == null) {
                    Log.e(getLogTag(), "getAccessTokenInfo: accessTokenInfo is null.");
                    throw new Exception("getAccessTokenInfo: accessTokenInfo is null.");
                } else if (EmptyStringUtil.isEmpty(callbackResult.getAccessTokenInfo().getAccess_token())) {
                    Log.e(getLogTag(), "getAccessTokenInfo: access_token is null.");
                    throw new Exception("getAccessTokenInfo: access_token is null.");
                } else if (callbackResult.getAccessTokenInfo().getExpires_in() == null) {
                    Log.e(getLogTag(), "getAccessTokenInfo:The expires_in is null.");
                    throw new Exception("getAccessTokenInfo: expires_in is null.");
                } else if (callbackResult.getAccessTokenInfo().getExpires_in() > tokenExpiryMillis) {
                    Log.e(getLogTag(), "getAccessTokenInfo:The expires_in period is too short.");
                    throw new Exception("getAccessTokenInfo: The expires_in period is too short.");
                } else {
                    this.accessTokenInfo = callbackResult.getAccessTokenInfo();
                    // Same store as the first branch. Each success restarts the thirty-minute
                    // window.
                    this.tokenFetchTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * ensureAccessToken for the callback flows: a failure is logged and told to the callback.
     */
    private boolean ensureAccessTokenOrFail(String userId, DoraemonCallback doraemonCallback) {
        // Returns false only after the callback has been told, so callers must return at once to
        // avoid reporting twice. The original exception is only logged, and the callback gets a
        // generic message.
        try {
            this.ensureAccessToken(userId);
            return true;
        } catch (Exception e) {
            Log.e(logTag, "获取AccessToken error", e);
            doraemonCallback.onFailure(new Exception("获取AccessToken失败！"));
            return false;
        }
    }

    /**
     * check  IFAA 注册状态
     *
     * @param baseInfo
     * @throws Exception
     */
    public void checkIfaaStatus(IfaaBaseInfo baseInfo) throws Exception {
        // Reconciles local state through a fixed HTTP gateway instead of remoteClient;
        // deregisterWithInfo uses it. STATUS_REGISTERED returns early without any network call.
        // The steps are: post the init message, parse the reply, then write it back with
        // checkLocalStatus.
        EtasStatus status = new EtasStatus(baseInfo);
        EtasResult result = status.checkStatusInit();

        if (result.getCode() == IFAAErrorCodeEnum.STATUS_REGISTERED) {
            Log.i(logTag, "IFAA已经注册了");
            return;
        } else if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            throw new Exception("状态检查,初始化失败");
        }

        String initMsg = result.getMsg();
        String checkResult;
        try {
            // The init message is posted as the JSON body; no token is sent on this path.
            checkResult = HttpUtil.postJson("https://pre-gateway.example/ifaaws/gateway", initMsg, null).body().string();
            Log.i(logTag, checkResult);
        } catch (IOException e) {
            Log.e(logTag, "注销失败", e);
            // An IOException ends the check quietly, leaving local state as it was; the caller
            // sees success.
            return;
        }

        // parseResult must succeed first, because its message is the input that checkLocalStatus
        // consumes.
        result = status.parseResult(checkResult);
        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.i(logTag, "服务器注册信息异常请联系管理员！" + result.getCode());
            throw new Exception("服务器注册信息异常请联系管理员");
        }

        result = status.checkLocalStatus(result.getMsg());
        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.i(logTag, "保存本地认证信息失败" + result.getCode());
            throw new Exception("更新本地状态失败" + result.getCode());
        }
    }

    /**
     * 更新模板
     * @param baseInfo
     * @param base64Request
     * @param authentication
     * @param doraemonCallback
     */
    public void updateTemplate(IfaaBaseInfo baseInfo, String base64Request, EtasAuthentication authentication, DoraemonCallback doraemonCallback) {
        // Runs after authentication reports WRONG_AUTHDATAINDEX. It inits with the SDK's request,
        // exchanges it through listAccounts, finishes with the first element returned, and reports
        // the second on success. Every exit calls sendAuthStatusCodeComplete after the callback,
        // so the caller's authentication session is closed on every path.
        EtasTemplateUpdater authenticatorTemplateUpdater = new EtasTemplateUpdater(baseInfo);
        EtasResult result = authenticatorTemplateUpdater.templateUpdaInit(base64Request);

        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.e(logTag, "EtasTemplateUpdater faild");
            doraemonCallback.onFailure(new Exception("更新初始化失败"));
            authentication.sendAuthStatusCodeComplete();
            return;
        }
        String[] strArray;
        try {
            // The returned array must hold at least two elements: the finish payload, then the
            // value passed to onSuccess.
            strArray = this.remoteClient.listAccounts(this.appId, baseInfo.getUserID(), this.appKey, result.getMsg(), this.accessTokenInfo.getAccess_token());
        } catch (AppException e) {
            Log.e(logTag, "invokeFingerUpdate faild");
            // An AppException that carries data holds a server payload. It is fed to
            // templateUpdaFinish, and the caller gets that finish message instead of the
            // exception.
            if (e.getData() != null) {
                EtasResult stepUpResult = authenticatorTemplateUpdater.templateUpdaFinish((String) e.getData());
                doraemonCallback.onFailure(new Exception(stepUpResult.getMsg()));
            } else {
                doraemonCallback.onFailure(e);
            }
            authentication.sendAuthStatusCodeComplete();
            return;
        } catch (Exception e) {
            Log.e(logTag, "EtasTemplateUpdater faild");
            doraemonCallback.onFailure(new Exception("更新失败"));
            authentication.sendAuthStatusCodeComplete();
            return;
        }

        // The update counts as done only if the SDK accepts the server's payload; otherwise the
        // server's second element is never reported.
        result = authenticatorTemplateUpdater.templateUpdaFinish(strArray[0]);
        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.e(logTag, "authFinish err" + result.getCode());
            doraemonCallback.onFailure(new Exception("更新结束失败"));
            authentication.sendAuthStatusCodeComplete();
            return;
        }
        doraemonCallback.onSuccess(strArray[1]);
        authentication.sendAuthStatusCodeComplete();
    }

    /**
     * 生物识别
     *
     * @param authTypeEnum
     * @param doraemonCallback
     * @param appId
     * @param userId
     */
    public void authenticate(final IfaaBaseInfo.IFAAAuthTypeEnum authTypeEnum, final DoraemonCallback doraemonCallback, final String appId, final String userId) {
        try {
            // Authenticates by refreshing the token (switching user if needed), building info,
            // reconciling with the server, and calling authInit. authenticateAsync's server reply
            // is then passed to the SDK's auth. In onResult, the SDK output is verified through
            // registerAsync, whose reply holds "etasSDKString" and "idToken". After authFinish,
            // the idToken is reported. Synchronous failures reach the outer catch.
            ensureAccessToken(userId);
            final IfaaBaseInfo baseInfo = this.createIfaaBaseInfo(authTypeEnum,userId);
            // Unlike register, a reconcile failure here throws and aborts the whole
            // authentication.
            this.checkIfaaStatusWithServer(appId, userId, baseInfo);
            final EtasAuthentication authenticator = new EtasAuthentication(baseInfo);
            EtasResult result = authenticator.authInit();
            if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
                Log.e(logTag, "etas code=" + result.getCode());
                doraemonCallback.onFailure(new Exception(IfaaErrorMessages.getErrorMessage(authTypeEnum, result.getCode())));
                return;
            }

            // authInit's message is what the final authenticateAsync call sends to the server.
            final String base64 = result.getMsg();
            EtasAuthenticatorCallback authCallback = new EtasAuthenticatorCallback() {
                @Override
                public void onResult(EtasResult result) {
                    if (result.getCode() == IFAAErrorCodeEnum.SUCCESS) {
                        Map<String, String> signInfo;
                        try {
                            signInfo = IfaaAuthManager.getRemoteClient(IfaaAuthManager.this).registerAsync(appId, "IFAA", userId, IfaaAuthManager.getAccessTokenInfo(IfaaAuthManager.this).getAccess_token(), IfaaAuthManager.getAppKey(IfaaAuthManager.this), result.getMsg(), doraemonCallback);
                        } catch (AppException appException) {
                            // This code means the server returned an SDK payload in getData.
                            // authFinish processes it. WRONG_AUTHDATAINDEX hands off to
                            // updateTemplate, which reports the result and closes the session
                            // itself.
                            if ("Operation.Failure.IFAA".equals(appException.getCode())) {
                                String base64IFAA = (String) appException.getData();
                                EtasResult etasResult = authenticator.authFinish(base64IFAA);
                                if (etasResult.getCode() == IFAAErrorCodeEnum.WRONG_AUTHDATAINDEX) {
                                    IfaaAuthManager.this.updateTemplate(baseInfo, etasResult.getMsg(), authenticator, doraemonCallback);
                                    return;
                                }

                                if (etasResult.getCode() != IFAAErrorCodeEnum.SUCCESS) {
                                    Log.e(getLogTag(), "authFinish err" + etasResult.getCode());
                                    doraemonCallback.onFailure(new Exception(IfaaErrorMessages.getErrorMessage(authTypeEnum, etasResult.getCode())));
                                    authenticator.sendAuthStatusCodeComplete();
                                    return;
                                }

                                // The SDK accepted the payload, but the server still rejected the
                                // attempt, so the session is closed and the original exception is
                                // reported.
                                authenticator.sendAuthStatusCodeComplete();
                                doraemonCallback.onFailure(appException);
                            } else {
                                Log.e(getLogTag(), "verifyUserAuthentication error", appException);
                                authenticator.sendAuthStatusCodeComplete();
                                doraemonCallback.onFailure(appException);
                                return;
                            }

                            // Every AppException path returns here, so signInfo is only read after
                            // registerAsync returned normally, as Java's definite assignment
                            // requires.
                            return;
                        } catch (Exception e) {
                            Log.e(getLogTag(), "verifyUserAuthentication error", e);
                            authenticator.sendAuthStatusCodeComplete();
                            doraemonCallback.onFailure(e);
                            return;
                        }

                        String base64IFAA1 = signInfo.get("etasSDKString");
                        String idToken = signInfo.get("idToken");
                        // The server's SDK string must pass authFinish before the idToken is
                        // released to the caller.
                        EtasResult etasResultIFAA = authenticator.authFinish(base64IFAA1);
                        if (etasResultIFAA.getCode() != IFAAErrorCodeEnum.SUCCESS) {
                            Log.e(getLogTag(), "authFinish err" + etasResultIFAA.getCode());
                            doraemonCallback.onFailure(new Exception(IfaaErrorMessages.getErrorMessage(authTypeEnum, etasResultIFAA.getCode())));
                            return;
                        }

                        doraemonCallback.onSuccess(idToken);
                    } else {
                        // An SDK-side failure closes the session first, then reports the code
                        // mapped for this auth type.
                        authenticator.sendAuthStatusCodeComplete();
                        doraemonCallback.onFailure(new Exception(IfaaErrorMessages.getErrorMessage(authTypeEnum, result.getCode())));
                    }
                }

                @Override
                public void onStatus(AuthStatusCode authStatusCode) {
                }
            };
            // authenticateAsync runs first and its result is the SDK's input, so an exception from
            // it reaches the outer catch before auth starts.
            authenticator.auth(this.remoteClient.authenticateAsync(appId, "IFAA", userId, this.accessTokenInfo.getAccess_token(), this.appKey, base64, doraemonCallback), authCallback);

        } catch (Exception e) {
            doraemonCallback.onFailure(e);
        }
    }


    public void deregister(String userId, IfaaBaseInfo.IFAAAuthTypeEnum authTypeEnum, DoraemonCallback doraemonCallback) {
        // Deregisters by reconciling through remoteClient with this.appId, then calling deregInit.
        // It derives a sign from the local payload and sends both to authenticateWithParams. The
        // server's authData then drives the asynchronous local dereg, whose result goes to the
        // callback.
        if (!this.ensureAccessTokenOrFail(userId, doraemonCallback)) {
            return;
        }
        Log.i(logTag, "appid=" + ETASManager.getApplicationID(this.context));
        IfaaBaseInfo baseInfo = this.createIfaaBaseInfo(authTypeEnum,userId);
        //校验服务器与本地的状态
        try {
            this.checkIfaaStatusWithServer(this.appId, userId, baseInfo);
        } catch (Exception e) {
            Log.e(logTag, "checkIfaaStatus error：" + e.getMessage());
            // Only the message is forwarded; the original exception type and cause are dropped.
            doraemonCallback.onFailure(new Exception(e.getMessage()));
            return;
        }
        EtasDeregister deregister = new EtasDeregister(baseInfo);
        EtasResult result = deregister.deregInit();
        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.e(logTag, "注销初始化失败 ：" + result.getMsg());
            doraemonCallback.onFailure(new Exception("注销初始化失败 "));
            return;
        }
        String localBase64 = result.getMsg();

        // The sign is parsed from the same payload it is sent alongside, so both describe one
        // deregistration.
        String sign = SignUtil.parseIfaaInfo(localBase64);
        String authData;
        try {
            authData = this.remoteClient.authenticateWithParams(this.appId, "IFAA", userId, userId, userId, sign, localBase64, this.accessTokenInfo.getAccess_token());
        } catch (Exception e) {
            Log.e(logTag, "authenticatorDeregister faild" + e.getMessage(), e);
            doraemonCallback.onFailure(e);
            return;
        }

        // The outcome arrives asynchronously; status updates are ignored.
        deregister.dereg(authData, new EtasAuthenticatorCallback() {
            @Override
            public void onResult(EtasResult reslut) {
                if (reslut.getCode() != IFAAErrorCodeEnum.SUCCESS) {
                    Log.e(getLogTag(), "本地注销失败 ： " + reslut.getMsg() + "\n");
                    doraemonCallback.onFailure(new Exception("本地注销失败 ： " + reslut.getMsg()));
                    return;
                }
                Log.e(getLogTag(), "本地注销成功,reslut: code=" + reslut.getCode() + "msg=" + reslut.getMsg());
                doraemonCallback.onSuccess("注销成功");
            }

            @Override
            public void onStatus(AuthStatusCode statusCode) {
            }
        });

    }

    /**
     * 注销
     * @param userId
     * @param authTypeEnum
     * @param baseInfo
     * @param doraemonCallback
     */
    public void deregisterWithInfo(String userId, IfaaBaseInfo.IFAAAuthTypeEnum authTypeEnum, IfaaBaseInfo baseInfo, DoraemonCallback doraemonCallback) {
        // Same sequence as deregister, except the caller supplies the IfaaBaseInfo and
        // reconciliation uses checkIfaaStatus, the gateway path, instead of remoteClient.register.
        // This means checkIfaaStatus's silent network failure lets deregistration continue.
        if (!this.ensureAccessTokenOrFail(userId, doraemonCallback)) {
            return;
        }
        Log.i(logTag, "appid=" + ETASManager.getApplicationID(this.context));
        //校验服务器与本地的状态
        try {
            this.checkIfaaStatus(baseInfo);
        } catch (Exception e) {
            Log.e(logTag, "checkIfaaStatus error：" + e.getMessage());
            doraemonCallback.onFailure(new Exception(e.getMessage()));
            return;
        }
        // Built from the caller's info, so its transaction id and user id are the ones the SDK
        // sees.
        EtasDeregister deregister = new EtasDeregister(baseInfo);
        EtasResult result = deregister.deregInit();
        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.e(logTag, "注销初始化失败 ：" + result.getMsg());
            doraemonCallback.onFailure(new Exception("注销初始化失败 "));
            return;
        }
        String localBase64 = result.getMsg();

        String sign = SignUtil.parseIfaaInfo(localBase64);
        String authData;
        try {
            authData = this.remoteClient.authenticateWithParams(this.appId, "IFAA", userId, userId, userId, sign, localBase64, this.accessTokenInfo.getAccess_token());
        } catch (Exception e) {
            Log.e(logTag, "authenticatorDeregister faild" + e.getMessage(), e);
            doraemonCallback.onFailure(e);
            return;
        }

        // The local removal result arrives asynchronously and is the only thing reported on
        // success.
        deregister.dereg(authData, new EtasAuthenticatorCallback() {
            @Override
            public void onResult(EtasResult reslut) {
                if (reslut.getCode() != IFAAErrorCodeEnum.SUCCESS) {
                    Log.e(getLogTag(), "本地注销失败 ： " + reslut.getMsg() + "\n");
                    doraemonCallback.onFailure(new Exception("本地注销失败 ： " + reslut.getMsg()));
                    return;
                }
                Log.e(getLogTag(), "本地注销成功,reslut: code=" + reslut.getCode() + "msg=" + reslut.getMsg());
                doraemonCallback.onSuccess("注销成功");
            }

            @Override
            public void onStatus(AuthStatusCode statusCode) {
            }
        });

    }

    /**
     * Reconciles server and local registration through remoteClient. STATUS_REGISTERED returns
     * without contacting the server. Every other failure, including a network error from register,
     * throws to the caller. It reads accessTokenInfo, so a token must already be held.
     */
    public void checkIfaaStatusWithServer(String appId, String userId, IfaaBaseInfo baseInfo) throws Exception {
        EtasStatus status = new EtasStatus(baseInfo);
        EtasResult result = status.checkStatusInit();

        if (result.getCode() == IFAAErrorCodeEnum.STATUS_REGISTERED) {
            Log.i(logTag, "IFAA已经注册了");
            return;
        } else if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            throw new Exception("状态检查,初始化失败");
        }

        String initMsg = result.getMsg();
        // appId fills both of the first two parameters; the server's reply is the input
        // parseResult expects.
        String serverMsg = this.remoteClient.register(appId, appId, userId, this.appKey, initMsg, this.accessTokenInfo.getAccess_token());
        result = status.parseResult(serverMsg);
        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.i(logTag, "服务器注册信息异常" + result.getCode());
            throw new Exception("服务器注册信息异常");
        }

        // checkLocalStatus consumes parseResult's message, so the two steps must run in this
        // order.
        result = status.checkLocalStatus(result.getMsg());
        if (result.getCode() != IFAAErrorCodeEnum.SUCCESS) {
            Log.i(logTag, "更新本地状态失败" + result.getCode());
            throw new Exception("更新本地状态失败" + result.getCode());
        }
    }


    public void cancelPhoneLogin() {
        // The field is public and may be reassigned, so it is checked before quitLogin is called.
        if (this.phoneLoginHelper != null) {
            this.phoneLoginHelper.quitLogin();
        }
    }

    /**
     * Static so the anonymous callbacks can log with the shared tag.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Static accessors take the instance explicitly and return the field's value at call time; the
     * inner callbacks use them.
     */
    public static DoraemonApi getRemoteClient(IfaaAuthManager Auth) {
        return Auth.remoteClient;
    }

    public static String getAppKey(IfaaAuthManager Auth) {
        return Auth.appKey;
    }

    /**
     * Returns the token held at call time, which may have been replaced by a refresh after the
     * calling flow started.
     */
    public static AccessTokenInfo getAccessTokenInfo(IfaaAuthManager Auth) {
        return Auth.accessTokenInfo;
    }
}
