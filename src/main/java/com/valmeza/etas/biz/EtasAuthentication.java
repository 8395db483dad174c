/*
 * Runs one IFAA biometric authentication round trip between the app, its server and the device
 * authenticator held in IfaaBaseInfo. authInit checks support, enrollment, camera permission for
 * face, the locally stored token and the device id, then returns a "request/auth" JSON for the
 * caller to send to the server. auth parses the server reply, decodes its Base64 challenge and
 * starts the authenticator with this object as the AuthCallback. onStatus and onResult then relay
 * progress to the caller's EtasAuthenticatorCallback and, when the default UI is on, to the
 * fingerprint or face activity. A successful onResult hands back a "response/auth" JSON, and the
 * server's answer to it goes to authFinish for the final verdict. Fields set in one step (token,
 * callback, challenge, Base64 response) are read in later ones, so the calls must come in that
 * order.
 */
package com.valmeza.etas.biz;

import android.Manifest;
import android.os.Build;
import android.util.Base64;

import com.valmeza.etas.EtasResult;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaBaseInfo.IFAAAuthTypeEnum;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.IfaaCommon.AuthStatusCode;
import com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum;
import com.valmeza.etas.activity.FaceAuthActivity;
import com.valmeza.etas.activity.FingerPrintAuthActivity;
import com.valmeza.etas.implememt.Common;
import com.valmeza.etas.model.json.IfaaRequest;
import com.valmeza.etas.model.json.IfaaResponse;
import com.valmeza.etas.model.json.IfaaServerRequest;
import com.valmeza.etas.model.json.IfaaServerResponse;
import com.valmeza.etas.model.json.Transaction;
import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.utils.GsonHolder;
import com.valmeza.etas.utils.SdkLogger;
import com.valmeza.etas.utils.StepTimer;
import com.valmeza.etas.utils.TokenStore;
import com.zenletra.sdk.authenticatorservice.compat.auth.AuthSession;
import com.zenletra.sdk.authenticatorservice.compat.auth.PasswordCipher;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.b.AuthMessageBuilder;
import com.zenletra.sdk.c.AuthCallback;
import com.zenletra.sdk.c.a.AuthRequest;
import com.zenletra.sdk.c.a.AuthResult;
import com.zenletra.sdk.util.SettingsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * IFAA 认证业务逻辑类
 */
public class EtasAuthentication implements AuthCallback {
    /**
     * Shared configuration read by every method here; it stays null when the constructor receives
     * null.
     */
    private IfaaBaseInfo ifaaBaseInfo = null;
    /**
     * Set only by onResult on a successful authenticator result. authFinish returns it when the
     * server answers with the wrong-auth-data-index code, so it carries the last successful
     * response from one call to the next.
     */
    public String ifaaTemplateUdMessage = null; //认证响应数据的 Base64 形式, 用于传递给服务器进行相关校验
    /**
     * Created in the constructor from the same IfaaBaseInfo that auth uses when it builds a second
     * TokenStore to clear the token.
     */
    private TokenStore ifaaSharedPreferences = null;
    /**
     * Stored by auth and used by onStatus and onResult without a null check, so auth must run
     * before the authenticator reports back; sendAuthStatusCodeComplete is the only method that
     * checks it for null.
     */
    private EtasAuthenticatorCallback ifaaAuthenticatorCallback = null;
    /**
     * Cleared at the start of authInit and then loaded from the token store; onResult returns it
     * as the message of the multi-fingerprint result.
     */
    private String ifaaToken = null;
    /**
     * The decoded server challenge, kept by auth so that authAgain can resend it without another
     * server round trip.
     */
    private String ifaaAuthMessage;
    /**
     * Counts the no-match statuses (103) reported to onStatus. onResult compares it with 3 when
     * the result code is 101. auth resets it right after starting the authenticator, and authAgain
     * leaves it unchanged.
     */
    private int verifyCount = 0;

    /**
     * Only its report is read here, at debug level, each time auth or authFinish receives a server
     * reply.
     */
    private StepTimer kpiBizServer = new StepTimer("kpiBizServer");

    /**
     * With null input this logs an error and returns, leaving both ifaaBaseInfo and the token
     * store null; otherwise it keeps the info and opens a TokenStore bound to it.
     */
    public EtasAuthentication(IfaaBaseInfo ifaaBaseInfo) {
        if (AppUtils.isNull(ifaaBaseInfo)) {
            SdkLogger.logError("\u4f20\u5165\u53c2\u6570\u9519\u8bef, ifaaBaseInfo == null");
            return;
        }

        this.ifaaBaseInfo =ifaaBaseInfo;
        this.ifaaSharedPreferences = new TokenStore(ifaaBaseInfo);
    }

    /**
     * 认证初始化
     */
    public EtasResult authInit() {

        // Each check below returns early with its own error code, in this order: not supported,
        // not enrolled, face without camera permission, no stored token, empty device id. Only
        // when all of them pass does it return SUCCESS, and then the result message is the request
        // JSON, not readable text.
        EtasResult result = null;

        // Cleared first so that a failed init leaves no token from an earlier run for onResult to
        // return.
        ifaaToken = null;
        SdkLogger.logInfo("\u5f00\u59cb\u68c0\u67e5\u662f\u5426\u652f\u6301IFAA");
        //首先判断当前系统是否支持 IFAA 认证
        if (!ifaaBaseInfo.getAuthenticator().isSupported()) {
            result = new EtasResult(IFAAErrorCodeEnum.STATUS_NOT_SUPPORT, "\u5f53\u524d\u7cfb\u7edf\u4e0d\u652f\u6301IFAA");
            SdkLogger.logError("\u5f53\u524d\u7cfb\u7edf\u4e0d\u652f\u6301IFAA");
            return result;
        } else {
            SdkLogger.logInfo("\u5f53\u524d\u7cfb\u7edf\u652f\u6301 IFAA :)");
        }

        SdkLogger.logInfo("\u5f00\u59cb\u68c0\u67e5\u5f53\u524d\u7cfb\u7edf\u662f\u5426\u6709\u5f55\u5165\u6307\u7eb9\u6216\u4eba\u8138");
        //判断指纹或人脸是否录入
        if (!ifaaBaseInfo.getAuthenticator().hasEnrolled()) {
            // Stays null for auth types other than fingerprint and face, so an unenrolled PIN or
            // gesture authenticator yields STATUS_NOT_ENROLLED with a null message, which is also
            // what gets logged.
            String errorMessage = null;
            if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                errorMessage = "\u6b64\u8bbe\u5907\u6ca1\u6709\u5f55\u5165\u6307\u7eb9\uff0c\u8bf7\u5f55\u5165\u6307\u7eb9\u540e\u7ee7\u7eed\uff0c\u53ef\u5f15\u5bfc\u7528\u6237\u8df3\u8f6c\u5230\u6307\u7eb9\u5f55\u5165\u754c\u9762";
            } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                errorMessage = "\u6b64\u8bbe\u5907\u6ca1\u6709\u5f55\u5165\u4eba\u8138\uff0c\u8bf7\u5f55\u5165\u4eba\u8138\u540e\u7ee7\u7eed\uff0c\u53ef\u5f15\u5bfc\u7528\u6237\u8df3\u8f6c\u5230\u4eba\u8138\u5f55\u5165\u754c\u9762";
            }

            result = new EtasResult(IFAAErrorCodeEnum.STATUS_NOT_ENROLLED, errorMessage);
            SdkLogger.logError(errorMessage);
            return result;
        }
        // Camera permission is checked only for face auth and only after enrollment has passed;
        // unlike the other early returns, this one writes no log.
        if (IFAAAuthTypeEnum.AUTHTYPE_FACE == ifaaBaseInfo.getAuthType() && !AppUtils.hasPermission(ifaaBaseInfo.getContext().getApplicationContext(), Manifest.permission.CAMERA)) {
            String errorMessage = "\u5c1a\u672a\u83b7\u5f97 android.permission.CAMERA \u6743\u9650";
            return new EtasResult(IFAAErrorCodeEnum.PERMISSION_DENIED, errorMessage);
        }

        //从本地获取注册信息, 未注册则不进行认证操作
        ifaaToken = ifaaSharedPreferences.getToken();
        // An empty token means no registration was saved locally, so the method stops here and no
        // request is built for the server.
        if (SettingsUtils.isEmpty(ifaaToken)) {
            result = new EtasResult(IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, "\u672c\u5730\u4e3a\u672a\u6ce8\u518c\u72b6\u6001");
            SdkLogger.logError("\u672c\u5730\u4e3a\u672a\u6ce8\u518c\u72b6\u6001");
            return result;
        }

        // An empty device id is reported as a TEE error. The id is read again from the
        // authenticator when the request is filled in below.
        String deviceId = ifaaBaseInfo.getAuthenticator().getDeviceId();
        if (SettingsUtils.isEmpty(deviceId)) {
            result = new EtasResult(IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR, "TEE \u9519\u8bef:deviceId == null");
            SdkLogger.logError("TEE \u9519\u8bef:deviceId == null");
            return result;
        }

        String ifaaRequestData;
        //填充Server请求数据
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
        // The server tells the two request kinds apart by action: "request/auth" here and
        // "response/auth" in onResult; both carry the same transaction block.
        ifaaServerRequest.setAction("request/auth");
        ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

        //填充Server请求数据结构体-transaction
        Transaction ifaaTransaction = new Transaction();
        ifaaTransaction.setId(ifaaBaseInfo.getTransactionID());
        ifaaTransaction.setPayload(ifaaBaseInfo.getTransactionPayload());
        ifaaTransaction.setType(ifaaBaseInfo.getTransactionType());
        ifaaServerRequest.setTransaction(ifaaTransaction);

        //填充Server请求数据结构体-ifaa
        IfaaRequest ifaaRequest = new IfaaRequest();
        ifaaRequest.setVersion(ifaaBaseInfo.getIfaaVersion());
        // The stored token goes into this first request; the later response/auth request carries
        // no token and no ifaa version.
        ifaaRequest.setToken(ifaaToken);
        ifaaRequest.setUserid(ifaaBaseInfo.getUserID());
        ifaaRequest.setAuthType(ifaaBaseInfo.getAuthType().getValue());
        ifaaRequest.setDeviceid(ifaaBaseInfo.getAuthenticator().getDeviceId());

        String appid = AppUtils.getAppId(ifaaBaseInfo.getContext().getApplicationContext());

        ifaaRequest.setAppid(appid);

        // The client message is built for the context with a null second argument, turned into
        // bytes with the platform default charset and encoded with Base64.DEFAULT, which also
        // inserts line breaks into long output.
        String ifaaMessageBase64 = Base64.encodeToString(AuthMessageBuilder.buildMessage(ifaaBaseInfo.getContext(), null).getBytes(), Base64.DEFAULT);
        ifaaRequest.setMessage(ifaaMessageBase64);
        ifaaRequest.setAuthType(ifaaBaseInfo.getAuthType().getValue());
        ifaaServerRequest.setIfaa(ifaaRequest);

        // The serialized request contains the token, so only a readiness line is logged below,
        // never the JSON.
        ifaaRequestData = ifaaServerRequest.toJson();
        //请求数据包含 token, 不写入日志
        SdkLogger.logInfo("\u8ba4\u8bc1\u8bf7\u6c42 ifaaRequestData is ready");

        // On success the message field carries the request JSON that the caller must forward to
        // the server.
        result = new EtasResult(IFAAErrorCodeEnum.SUCCESS, ifaaRequestData);
        return result;
    }

    /**
     * 认证
     * @param ifaaMsg 服务器返回数据
     * @param callback 认证回调
     */
    public void auth(String ifaaMsg, EtasAuthenticatorCallback callback) {
        // Stored before any check so that the authenticator's later onStatus and onResult calls
        // have a listener to reach.
        this.ifaaAuthenticatorCallback = callback;

        SdkLogger.logDebug(kpiBizServer.getReport());
        // The raw server reply is logged in full.
        SdkLogger.logInfo(" \u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e \uff1a " + ifaaMsg);

        // Stays null only on the path that starts the authenticator, whose outcome arrives later
        // through onStatus and onResult; every other path fills it, and the callback receives it
        // synchronously at the end of this method.
        EtasResult result = null;

        if (ifaaMsg == null) {
            result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, "\u8fd4\u56de\u6570\u636e ifaaMsg \u4e3a\u7a7a");
            SdkLogger.logError("\u8fd4\u56de\u6570\u636e ifaaMsg \u4e3a\u7a7a");
        } else {
            //解析Server响应数据结构体
            IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(ifaaMsg);
            // A null from fromJson means the reply could not be parsed; the whole reply is then
            // included in the error message.
            if (ifaaServerResponse == null) {
                String errMsg = "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u8f6c\u6362\u6210 response \u5bf9\u8c61\u5931\u8d25\uff0c\u8fd4\u56de\u6570\u636e\u5982\u4e0b \uff1a " + ifaaMsg;
                result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, errMsg);
                SdkLogger.logError(errMsg);
            } else {
                IfaaResponse ifaaResponse = ifaaServerResponse.getIfaa();
                // A reply without an ifaa block is a server error, even when it parsed.
                if (ifaaResponse == null) {
                    result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaServerResponse.ifaa == null ");
                    SdkLogger.logError("ifaaServerResponse.ifaa == null ");
                } else {
                    SdkLogger.logInfo("ifaa.code = " + ifaaResponse.getCode());
                    // Each known rejection code is tested before checkResponseCode, so these
                    // values always get their specific error code and the server's message,
                    // whatever checkResponseCode would say about them.
                    if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.POLICY_REJECTED, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.USER_REJECTED, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_AUTHENTICATOR_DISABLE.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.AUTHENTICATOR_DISABLE, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_AUTHENTICATOR_NOT_FOUND.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.AUTHENTICATOR_NOT_FOUND, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_KEY_NOT_FOUND.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.DEVICE_KEY_NOT_FOUND, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_PROTECT_PAYLOAD_NOT_MATCH.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.PROTECT_PAYLOAD_NOT_MATCH, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (Common.checkResponseCode(ifaaResponse.getCode())) {
                        String strMessageBase64 = ifaaResponse.getMessage();
                        // Both the encoded challenge and, below, its decoded text are logged.
                        SdkLogger.logInfo("ifaaMessageBase64 = " + strMessageBase64);
                        if (strMessageBase64 == null) {
                            result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessageBase64 == null ");
                            SdkLogger.logError("ifaaMessageBase64 == null ");
                        } else {
                            //解析Base64数据
                            String strMessage = new String(Base64.decode(strMessageBase64, Base64.DEFAULT));
                            SdkLogger.logInfo("ifaaMessage : " + strMessage);
                            // A challenge that decodes to empty text is reported as SERVER_ERROR,
                            // and the authenticator is not called.
                            if ("".equals(strMessage)) {
                                result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessage == null ");
                                SdkLogger.logError("ifaaMessage == null ");
                            } else {
                                // 构造认证请求消息
                                ifaaAuthMessage = strMessage;
                                // authAgain builds its request with the same two constructor
                                // arguments, but it sets only the data, not the user id,
                                // transaction type or auth type set here.
                                AuthRequest authRequest =  new AuthRequest(3, 2);
                                authRequest.setData(strMessage);
                                authRequest.setUserId(ifaaBaseInfo.getUserID());
                                authRequest.setTransactionType(ifaaBaseInfo.getTransactionType());
                                authRequest.setAuthType(ifaaBaseInfo.getAuthType());

                                //认证请求
                                ifaaBaseInfo.getAuthenticator().authenticate(authRequest, this);
                                // Clears the no-match count for this round; it is reset after
                                // authenticate returns.
                                verifyCount = 0;
                            }
                        }
                    } else {

                        String errorMessage;
                        // A token-not-found reply means the server has no registration, so the
                        // local token is erased as well and the next authInit stops with
                        // STATUS_NOT_REGISTERED.
                        if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_TOKEN_NOT_FOUND.getValue()) {
                            errorMessage = "\u670d\u52a1\u5668\u7aef\u5c1a\u672a\u6ce8\u518c\uff0c\u8bf7\u6ce8\u518c\u540e\u518d\u53d1\u8d77\u8ba4\u8bc1\u64cd\u4f5c (\u6e05\u7a7atoken)";
                            SdkLogger.logError(errorMessage);

                            // A fresh TokenStore is built from the same IfaaBaseInfo as the
                            // field's store, so both read and write the same token.
                            TokenStore ifaaTokenStore = new TokenStore(ifaaBaseInfo);
                            ifaaTokenStore.saveToken(null); //清空本地token

                        } else {
                            // Any other unrecognised code passes the server's own message through.
                            errorMessage = ifaaResponse.getMessage();
                        }

                        SdkLogger.logError("\u670d\u52a1\u5668\u9519\u8bef \uff1a " + errorMessage);
                        // Token-not-found and every unrecognised code are all reported as
                        // SERVER_ERROR.
                        result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, errorMessage);
                    }
                }
            }
        }

        // Skipped only when the authenticator was started, because that path leaves result null.
        if (result != null) {
            callback.onResult(result);
        }
    }

    /**
     * 认证结束
     * @param ifaaMsg 服务器返回数据
     */
    public EtasResult authFinish(String ifaaMsg) {

        SdkLogger.logInfo("\u8ba4\u8bc1\u7ed3\u675f");
        // Sends RESULT_COMPLETED to the callback and to the default UI before the reply is parsed,
        // so the completed status is reported for every reply, including a null or unparsable one.
        sendAuthStatusCodeComplete();

        // Unlike auth, this method returns its result instead of using the callback, and every
        // branch below sets it, so it is never null on return.
        EtasResult result = null;
        SdkLogger.logDebug(kpiBizServer.getReport());
        SdkLogger.logInfo(" \u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e \uff1a " + ifaaMsg);

        if (ifaaMsg == null) {
            result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, "\u8fd4\u56de\u6570\u636e info \u4e3a\u7a7a");
            SdkLogger.logError("\u8fd4\u56de\u6570\u636e info \u4e3a\u7a7a");
        } else {
            //Server响应数据结构体转换
            IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(ifaaMsg);
            if (ifaaServerResponse == null) {
                String errMsg = ("\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u8f6c\u6362\u6210 response \u5bf9\u8c61\u5931\u8d25\uff0c\u8fd4\u56de\u6570\u636e\u5982\u4e0b \uff1a " + ifaaMsg);
                result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, errMsg);
                SdkLogger.logError(errMsg);
            } else {
                IfaaResponse ifaaResponse = ifaaServerResponse.getIfaa();
                if (ifaaResponse == null) {
                    result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaServerResponse.ifaa == null ");
                    SdkLogger.logError("ifaaServerResponse.ifaa == null ");
                } else {
                    SdkLogger.logInfo("ifaa.code = " + ifaaResponse.getCode());
                    // Same mapping as in auth, except that the authenticator-disabled and
                    // authenticator-not-found codes have no branch here; they go on to
                    // checkResponseCode and, if it rejects them, end as SERVER_ERROR.
                    if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.POLICY_REJECTED, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.USER_REJECTED, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_KEY_NOT_FOUND.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.DEVICE_KEY_NOT_FOUND, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_PROTECT_PAYLOAD_NOT_MATCH.getValue()) {
                        String strMessage = ifaaResponse.getMessage();
                        result = new EtasResult(IFAAErrorCodeEnum.PROTECT_PAYLOAD_NOT_MATCH, strMessage);
                        SdkLogger.logError(strMessage);
                    } else if (Common.checkResponseCode(ifaaResponse.getCode())) {
                        // Server verification passed; the message of the success result is a JSON
                        // object that holds only the response id under the key "id".
                        SdkLogger.logInfo("bizServer\u8ba4\u8bc1\u6210\u529f");

                        String authId = ifaaResponse.getId();

                        Map<String, String> responseMap = new HashMap<>();
                        responseMap.put("id", authId);

                        // The id map is serialized with the shared Gson instance.
                        String responseJsonData = GsonHolder.getGson().toJson(responseMap);
                        result = new EtasResult(IFAAErrorCodeEnum.SUCCESS, responseJsonData);

                    } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_WRONG_AUTHDATAINDEX.getValue()) {
                        // This branch is reached only when checkResponseCode rejects the code. It
                        // returns the Base64 response saved by onResult in place of server text,
                        // so the caller can reuse it.
                        SdkLogger.logDebug("\u6b64\u6307\u4f4d\u670d\u52a1\u5668\u7aef\u5c1a\u672a\u6ce8\u518c\uff0c\u53ef\u4ee5\u505a\u6307\u4f4d\u66f4\u65b0\u64cd\u4f5c\u4e86\uff1a");
                        //返回认证响应数据, 供指位更新使用
                        result = new EtasResult(IFAAErrorCodeEnum.WRONG_AUTHDATAINDEX, ifaaTemplateUdMessage);
                    } else {
                        SdkLogger.logError("\u670d\u52a1\u5668\u9519\u8bef \uff1a " + ifaaResponse.getMessage());
                        // Any other code becomes SERVER_ERROR with the server's message.
                        result = new EtasResult(IFAAErrorCodeEnum.SERVER_ERROR, ifaaResponse.getMessage());
                    }
                }
            }
        }

        return result;
    }

    /**
     * TEE底层认证中的状态回调
     * @param status 状态码
     */
    @Override
    public void onStatus(int status) {
        // Only five status values are forwarded, each mapped to an AuthStatusCode. Any other value
        // is logged and dropped before the callback or the UI is touched.
        IfaaCommon.AuthStatusCode authStatusCode = null;

        SdkLogger.logInfo("\u8ba4\u8bc1 status : " + status);
        if (status == 1) {// wait on input
            authStatusCode = AuthStatusCode.STATUS_WAITING_FOR_INPUT;
        } else if (status == 2) {// ready on input
            authStatusCode = AuthStatusCode.STATUS_INPUTTING;
        } else if (status == 103) {// no match
            authStatusCode = AuthStatusCode.STATUS_NO_MATCH;
            // Each no-match adds one. For example, two misses followed by result code 101 leave
            // the count at 2, below 3, so onResult returns the multi-fingerprint result.
            verifyCount++;
        } else if (status == 100) {// success
            authStatusCode = AuthStatusCode.RESULT_SUCCESS;
        } else if (status == 113) {// timeout
            authStatusCode = AuthStatusCode.RESULT_TIMEOUT;
        } else {
            SdkLogger.logError("\u672a\u77e5\u72b6\u6001\u7801 \uff1a " + status);
            return;
        }

        // The caller always hears a status first, then the default UI, which is shown only for
        // fingerprint and face; PIN and gesture get no UI from here.
        ifaaAuthenticatorCallback.onStatus(authStatusCode);

        // The face activity also receives this object and the caller's callback, while the
        // fingerprint activity receives only the info and the status.
        if (ifaaBaseInfo.getUsingDefaultAuthUI()) {

            if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                //默认指纹认证界面
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, false);

            } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                //默认人脸认证界面
                FaceAuthActivity.start2(false, null, this, ifaaBaseInfo, authStatusCode, ifaaAuthenticatorCallback);
            }
        }
    }

    /**
     * TEE底层认证中的结果回调
     * @param result 认证结果
     */
    @Override
    public void onResult(AuthResult result) {

        // Each failure branch sets errCode and errMsg and, for most codes, reports a status. The
        // shared tail builds the EtasResult. Code 100 falls into the last else of the chain, whose
        // values are then ignored because the tail checks for 100 itself.
        SdkLogger.logInfo("\u8ba4\u8bc1 AUTH Result : " + result.getResultCode());

        // Stays null when a failure occurs with face auth, because the tail builds failure results
        // only for fingerprint, PIN and gesture; the caller then gets statuses but no onResult
        // from this method.
        EtasResult authResult = null;
        String errMsg;
        IFAAErrorCodeEnum errCode ;
        IfaaCommon.AuthStatusCode authStatusCode;

        /** 认证失败 */
        if (result.getResultCode() == 103) {
            // Code 103 reports RESULT_FAIL. With the default UI, the authenticator's message is
            // replaced by a fixed text for fingerprint or face.
            authStatusCode = AuthStatusCode.RESULT_FAIL;
            errCode = IFAAErrorCodeEnum.STATUS_RESULT_AUTH_FAIL;

            ifaaAuthenticatorCallback.onStatus(authStatusCode);

            errMsg = result.getResultMessage();

            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {

                if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                    FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, false);
                    errMsg = "\u7cfb\u7edf\u6307\u7eb9\u9a8c\u8bc1\u5931\u8d25";
                } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                    FaceAuthActivity.start2(false, null, this, ifaaBaseInfo, authStatusCode, ifaaAuthenticatorCallback);
                    errMsg = "\u7cfb\u7edf\u4eba\u8138\u9a8c\u8bc1\u5931\u8d25";
                }
            }

            /** 认证被取消 */
        } else if (result.getResultCode() == 102) {
            // Code 102 is a cancel, but with the default fingerprint UI a pressed fallback button
            // turns it into RESULT_FALLBACK.
            authStatusCode = AuthStatusCode.RESULT_CANCELED;
            errCode = IFAAErrorCodeEnum.STATUS_RESULT_CANCELED;

            if (ifaaBaseInfo.getUsingDefaultAuthUI() && ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                if (FingerPrintAuthActivity.getFallbackClicked()) {
                    authStatusCode = AuthStatusCode.RESULT_FALLBACK;
                    errCode = IFAAErrorCodeEnum.STATUS_RESULT_FALLBACK;
                    // The flag is reset once it has been read, so the next cancel counts as a
                    // plain cancel again.
                    FingerPrintAuthActivity.setFallbackClicked(false);

                    errMsg = "\u8ba4\u8bc1\u64cd\u4f5c\u5df2\u88ab\u53d6\u6d88\u5e76\u8df3\u8f6c\u5230\u5176\u4ed6\u64cd\u4f5c";
                } else {
                    errMsg = "\u8ba4\u8bc1\u64cd\u4f5c\u5df2\u88ab\u53d6\u6d88";
                }
            } else {
                errMsg = "\u8ba4\u8bc1\u64cd\u4f5c\u5df2\u88ab\u53d6\u6d88";
            }
            // Sent only after the choice between cancel and fallback, so the caller sees just the
            // final status, and the default UI is not started for this case.
            ifaaAuthenticatorCallback.onStatus(authStatusCode);

            /** 系统Block，无法进行认证 */
        } else if (result.getResultCode() == 129) {
            // Code 129 follows the same pattern as 103: the status first, then the default UI with
            // a fixed text for each auth type.
            authStatusCode = AuthStatusCode.RESULT_SYSTEMBLOCK;
            errCode = IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK;

            ifaaAuthenticatorCallback.onStatus(authStatusCode);

            errMsg = result.getResultMessage();

            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {

                if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                    FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, false);
                    errMsg = "\u8fde\u7eed\u591a\u6b21\u6821\u9a8c\u5931\u8d25\uff0c\u6307\u7eb9\u6821\u9a8c\u88ab\u6682\u65f6\u9501\u5b9a";
                } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                    FaceAuthActivity.start2(false, null, this, ifaaBaseInfo, authStatusCode, ifaaAuthenticatorCallback);
                    errMsg = "\u8fde\u7eed\u591a\u6b21\u6821\u9a8c\u5931\u8d25\uff0c\u4eba\u8138\u6821\u9a8c\u88ab\u6682\u65f6\u9501\u5b9a";
                }
            }
            /** 认证超时 */
        } else if (result.getResultCode() == 113) {
            // For timeout only the fingerprint default UI is started; face auth gets the status
            // alone.
            authStatusCode = AuthStatusCode.RESULT_TIMEOUT;
            errCode = IFAAErrorCodeEnum.STATUS_RESULT_TIMEOUT;

            ifaaAuthenticatorCallback.onStatus(authStatusCode);
            if (ifaaBaseInfo.getUsingDefaultAuthUI() && ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, false);
            }
            errMsg = "\u8ba4\u8bc1\u8d85\u65f6";

            /** TEE 调用返回空 */
        } else if (result.getResultCode() == 405) {
            // Code 405 reports no status and starts no UI; only the error result is built.
            SdkLogger.logError("\u9519\u8bef \uff1a RESULT_TEE_INVOKE_RETURN_NULL");
            errCode = IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
            errMsg = "TEE\u8c03\u7528\u8fd4\u56de\u7a7a";
            /** 小米设备返回 NOT_SUPPORT_ERROR_TYPE 时提示升级系统 */
        } else if (result.getResultMessage() != null && result.getResultMessage().contains("NOT_SUPPORT_ERROR_TYPE") && "Xiaomi".equalsIgnoreCase(Build.BRAND)) {
            // Chosen only when the authenticator's message contains the marker text and
            // Build.BRAND matches the given brand, ignoring case. The message is null-checked
            // first, so contains is never called on null.
            errCode = IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_ERROR;
            errMsg = "\u9519\u8bef : \u624b\u673a\u7cfb\u7edf\u95ee\u9898, \u8bf7\u5347\u7ea7\u7cfb\u7edf\u7248\u672c";
            /** 其他 TEE 认证错误 */
        } else {
            // Catches every other code, including 101, whose handling is decided later in the
            // tail.
            errCode = IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
            errMsg = "\u9519\u8bef : TEE \u8ba4\u8bc1\u5931\u8d25. \u9519\u8bef\u4fe1\u606f\u4e3a " + result.getResultMessage();
        }

        // Every code except 100 is a failure: it is logged, RESULT_COMPLETED is sent, and a
        // failure result is built by auth type.
        if (result.getResultCode() != 100) {
            SdkLogger.logError(errMsg);
            sendAuthStatusCodeComplete();
            if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                //不支持多指纹认证时的处理
                if(result.getResultCode() == 101&& verifyCount<3) {
                    authResult = new EtasResult(IFAAErrorCodeEnum.CLIENT_ERROR_MULTI_FP_NOT_SUPPORT, ifaaToken);
                }else {
                    authResult = new EtasResult(errCode, errMsg);
                }
            } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN
                    || ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE) {
                // PIN and gesture always get the plain error, even for code 101.
                authResult = new EtasResult(errCode, errMsg);
            }
        } else {
            // Code 100 builds the "response/auth" request that the caller forwards to the server;
            // the server's reply then goes to authFinish.
            IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
            ifaaServerRequest.setAction("response/auth");
            ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

            //填充Server请求数据结构体-transaction
            Transaction ifaaTransaction = new Transaction();
            ifaaTransaction.setId(ifaaBaseInfo.getTransactionID());
            ifaaTransaction.setPayload(ifaaBaseInfo.getTransactionPayload());
            ifaaTransaction.setType(ifaaBaseInfo.getTransactionType());
            ifaaServerRequest.setTransaction(ifaaTransaction);

            //填充Server请求数据结构体-ifaa
            IfaaRequest ifaaRequest = new IfaaRequest();
            // The authenticator's response data is logged in full.
            String responseData = result.getData();
            SdkLogger.logInfo("responseData = " + responseData);

            // Kept in the field for authFinish's wrong-index branch and also sent as the request
            // message; it uses the platform default charset and Base64.DEFAULT line breaks, as in
            // authInit.
            ifaaTemplateUdMessage = Base64.encodeToString(responseData.getBytes(), Base64.DEFAULT);
            // Unlike the request/auth message, this ifaa block carries no version and no token.
            ifaaRequest.setUserid(ifaaBaseInfo.getUserID());
            ifaaRequest.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext().getApplicationContext()));
            ifaaRequest.setAuthType(ifaaBaseInfo.getAuthType().getValue());
            ifaaRequest.setDeviceid(ifaaBaseInfo.getAuthenticator().getDeviceId());
            ifaaRequest.setMessage(ifaaTemplateUdMessage);
            ifaaRequest.setAuthType(ifaaBaseInfo.getAuthType().getValue());
            ifaaServerRequest.setIfaa(ifaaRequest);

            String ifaaRequestData = ifaaServerRequest.toJson();
            // The full response request is logged here.
            SdkLogger.logInfo("\u8ba4\u8bc1\u54cd\u5e94 ifaaRequestData is : \n" + ifaaRequestData);
            authResult = new EtasResult(IFAAErrorCodeEnum.SUCCESS, ifaaRequestData);
        }
        if (authResult != null) {
            ifaaAuthenticatorCallback.onResult(authResult);
        }
    }

    /**
     * 发送认证完成状态码
     */
    public void sendAuthStatusCodeComplete() {
        // Called by authFinish and by onResult for every failure. The callback null check allows a
        // call before auth has stored one, but the default UI is still started in that case.
        SdkLogger.logInfo("sendAuthStatusCodeComplete");

        IfaaCommon.AuthStatusCode authStatusCode = AuthStatusCode.RESULT_COMPLETED;

        if (ifaaAuthenticatorCallback != null) {
            ifaaAuthenticatorCallback.onStatus(authStatusCode);
        }

        if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
            if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, false);
            } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                FaceAuthActivity.start2(false, null, this, ifaaBaseInfo, authStatusCode, ifaaAuthenticatorCallback);
            }
        }
    }

    /**
     * Restarts local authentication with the challenge saved by the last auth call, without
     * contacting the server. Only the data is set on the request; verifyCount and the callback
     * stay as they were, and the data is null if auth never decoded a challenge.
     */
    public void authAgain() {
        AuthRequest authRequest =  new AuthRequest(3, 2);
        authRequest.setData(ifaaAuthMessage);
        ifaaBaseInfo.getAuthenticator().authenticate(authRequest, this);
    }

    /**
     * Returns true only when the password decrypts to a non-empty value; that value then becomes
     * the auth info in the AuthSession singleton, together with the auth type value as the
     * operation.
     */
    public boolean verifyPassword(byte[] password) {

        // A missing context, auth type, transaction type or user id, or a null or empty password,
        // fails before any decryption is attempted.
        if ((ifaaBaseInfo.getContext() == null) || (ifaaBaseInfo.getAuthType() == null) ||
                (SettingsUtils.isEmpty(ifaaBaseInfo.getTransactionType())) || (SettingsUtils.isEmpty(ifaaBaseInfo.getUserID()))
                || (password == null || password.length < 1)) {
            SdkLogger.logError("Failed to verify password, missing parameters.");
            return false;
        }

        // The cipher is keyed by the auth type value, transaction type and user id, so setPassword
        // and verifyPassword must run with the same three values to work on the same data.
        PasswordCipher cipher = new PasswordCipher(ifaaBaseInfo.getContext(), ifaaBaseInfo.getAuthType().getValue(),
                ifaaBaseInfo.getTransactionType(), ifaaBaseInfo.getUserID());

        byte[] authInfo = cipher.decryptMessage(password);

        // A null or empty decryption result means the password did not verify, and the session is
        // left unchanged.
        if (authInfo == null || authInfo.length < 1) {
            SdkLogger.logError("Failed to verify password.");
            return false;
        }

        // The session is a process-wide singleton, so this replaces any operation and auth info
        // stored by an earlier verifyPassword or setPassword call.
        AuthSession session = AuthSession.getInstance();
        session.setOperation(ifaaBaseInfo.getAuthType().getValue());
        session.setAuthInfo(authInfo);

        return true;
    }

    /**
     * Same checks and cipher as verifyPassword, but this encrypts the password with the second
     * argument false and stores the encrypted bytes in the session.
     */
    public boolean setPassword(byte[] password) {
        if ((ifaaBaseInfo.getContext() == null) || (ifaaBaseInfo.getAuthType() == null) ||
                (SettingsUtils.isEmpty(ifaaBaseInfo.getTransactionType())) || (SettingsUtils.isEmpty(ifaaBaseInfo.getUserID()))
                || (password == null || password.length < 1)) {
            SdkLogger.logError("Failed to set password, missing parameters.");
            return false;
        }

        PasswordCipher cipher = new PasswordCipher(ifaaBaseInfo.getContext(), ifaaBaseInfo.getAuthType().getValue(),
                ifaaBaseInfo.getTransactionType(), ifaaBaseInfo.getUserID());

        byte[] authInfo = null;
        try {
            // An AuthenticatorException from encryption is logged with its message and turned into
            // false, and the session is left unchanged.
            authInfo = cipher.encryptMessage(password, false);
        } catch (AuthenticatorException e) {
            SdkLogger.logError("Failed to set password, error: " + e.getMessage());
            return false;
        }

        // A null or empty encryption result also fails without touching the session.
        if (authInfo == null || authInfo.length < 1) {
            SdkLogger.logError("Failed to set password, authInfo is null.");
            return false;
        }

        // From here on the session holds the new auth info and operation, replacing what was there
        // before.
        AuthSession session = AuthSession.getInstance();
        session.setOperation(ifaaBaseInfo.getAuthType().getValue());
        session.setAuthInfo(authInfo);

        return true;
    }

}
