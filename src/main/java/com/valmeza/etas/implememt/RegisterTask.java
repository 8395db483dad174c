/*
 * Runs a two-round fingerprint registration with a server and reports every outcome to an
 * IfaaRegisterCallback. start checks that the authenticator is supported, has an enrolled
 * fingerprint and has a readable device id, then sends a "request/register" JSON through the
 * IfaaClient. The reply comes back to onCompeleted tagged REG_GETREQ, and its decoded message goes
 * to the authenticator with this object as the AuthCallback, so progress arrives in onStatus and
 * the outcome in onResult. A successful onResult sends the authenticator's data as
 * "response/register". The REG_SENDRESP reply carries a token that is saved through TokenStore
 * before onOK, and status changes also go to FingerPrintAuthActivity when the default UI is
 * enabled.
 */
package com.valmeza.etas.implememt;

import android.util.Base64;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.activity.FingerPrintAuthActivity;
import com.valmeza.etas.callback.IfaaHttpCallback;
import com.valmeza.etas.callback.IfaaRegisterCallback;
import com.valmeza.etas.model.json.Attestation;
import com.valmeza.etas.model.json.IfaaRequest;
import com.valmeza.etas.model.json.IfaaResponse;
import com.valmeza.etas.model.json.IfaaServerRequest;
import com.valmeza.etas.model.json.IfaaServerResponse;
import com.valmeza.etas.model.json.Tbs;
import com.valmeza.etas.model.json.Transaction;
import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.utils.HttpPostClient;
import com.valmeza.etas.utils.IfaaClient;
import com.valmeza.etas.utils.SdkLogger;
import com.valmeza.etas.utils.StepTimer;
import com.valmeza.etas.utils.TokenStore;
import com.zenletra.sdk.b.AuthMessageBuilder;
import com.zenletra.sdk.c.AuthCallback;
import com.zenletra.sdk.c.a.AuthRequest;
import com.zenletra.sdk.c.a.AuthResult;
import com.zenletra.sdk.util.SettingsUtils;

/**
 * 注册实现类
 */
public class RegisterTask extends Thread implements IfaaHttpCallback, AuthCallback {

    /**
     * Receives every status, error and success event. It is set only when the constructor gets
     * both required arguments.
     */
    private IfaaRegisterCallback ifaaRegisterCallback = null;
    private IfaaBaseInfo ifaaBaseInfo = null;
    private IfaaClient ifaaClient = null;
    /**
     * Times the two server round trips: each send marks a step, and every reply logs the report at
     * the top of onCompeleted.
     */
    private StepTimer kpiBizServer = new StepTimer("kpiBizServer");

    /**
     * A null base info or callback is logged and the constructor returns early, which leaves all
     * three fields unset. A null ifaaClient is not an error; it selects the built-in
     * HttpPostClient.
     */
    public RegisterTask(IfaaBaseInfo ifaaBaseInfo, IfaaRegisterCallback ifaaRegisterCallback, IfaaClient ifaaClient) {
        if (AppUtils.isNull(ifaaBaseInfo)) {
            SdkLogger.logError("传入参数错误, ifaaBaseInfo == null");
            return;
        }
        if (AppUtils.isNull(ifaaRegisterCallback)) {
            SdkLogger.logError("传入参数错误, ifaaRegisterCallback == null");
            return;
        }

        this.ifaaRegisterCallback = ifaaRegisterCallback;
        this.ifaaBaseInfo = ifaaBaseInfo;

        if (ifaaClient == null) {
            SdkLogger.logInfo("用 sdk 自带的 IfaaClientImpl");
            this.ifaaClient = new HttpPostClient();
        } else {
            SdkLogger.logInfo("用自定义的 IfaaClientImpl");
            this.ifaaClient = ifaaClient;
        }
    }

    /**
     * Overrides Thread.start without calling super.start, so no new thread is created and these
     * checks run on the caller's thread. The request is then handed to AppUtils.executeAsync with
     * this object as the IfaaHttpCallback. Each failed check reports its own error code and stops
     * before any network call.
     */
    @Override
    public synchronized void start() {
        // 第一步： 检测手机是否支持IFAA， 以及指纹是否录入
        SdkLogger.logInfo("开始检查注册环境");
        SdkLogger.logInfo("开始检查是否支持IFAA");
        if (!ifaaBaseInfo.getAuthenticator().isSupported()) {
            SdkLogger.logError("当前系统不支持IFAA");
            this.ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_SUPPORT, "当前系统不支持IFAA");
            return;
        } else {
            SdkLogger.logInfo("当前系统支持 IFAA :)");
        }

        SdkLogger.logInfo("开始检查当前系统是否有录入指纹");
        if (!ifaaBaseInfo.getAuthenticator().hasEnrolled()) {
            SdkLogger.logError("此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面");
            this.ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_ENROLLED, "此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面");
            return;
        }

        // 第二步，校验 deviceID 是否可读，
        if (SettingsUtils.isEmpty(ifaaBaseInfo.getAuthenticator().getDeviceId())) {
            SdkLogger.logError("TEE 错误:deviceId == null");
            this.ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR, "TEE 错误:deviceId == null");
            return;
        }

        // 第三步，获取 authData
        String authDataStr = AuthMessageBuilder.buildMessage(ifaaBaseInfo.getContext(), null);
        SdkLogger.logInfo("authData = " + authDataStr);
        // The authenticator message built from the context is Base64 encoded with flag 0
        // (Android's default mode) and becomes the ifaa message of the first request.
        String ifaaMessageBase64 = Base64.encodeToString(authDataStr.getBytes(), 0);

        // 第四步，向服务器发送注册请求
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
        // The first round uses action "request/register" and the second, in onResult, uses
        // "response/register". Both copy the same transaction id, payload and type from the base
        // info.
        ifaaServerRequest.setAction("request/register");
        ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

        Transaction transaction = new Transaction();
        transaction.setId(ifaaBaseInfo.getTransactionID());
        transaction.setPayload(ifaaBaseInfo.getTransactionPayload());
        transaction.setType(ifaaBaseInfo.getTransactionType());
        ifaaServerRequest.setTransaction(transaction);

        IfaaRequest ifaaRequest = new IfaaRequest();
        ifaaRequest.setVersion(ifaaBaseInfo.getIfaaVersion());
        ifaaRequest.setAuthType(ifaaBaseInfo.getAuthType().getValue());
        ifaaRequest.setUserid(ifaaBaseInfo.getUserID());
        ifaaRequest.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext()));
        ifaaRequest.setMessage(ifaaMessageBase64);

        ifaaServerRequest.setIfaa(ifaaRequest);
        String ifaawsRequestStr = ifaaServerRequest.toJson();

        SdkLogger.logInfo("注册请求 ifaawsRequestStr is : \n" + ifaawsRequestStr);
        // The REG_GETREQ tag travels with the request so that onCompeleted can tell this reply
        // apart from the reply to the second request.
        IfaaRequestBaseInfo ifaaRequestBaseInfo = new IfaaRequestBaseInfo(ifaawsRequestStr, IfaaCommon.IFAAProcess.REG_GETREQ);
        ifaaRequestBaseInfo.setUrl(ifaaBaseInfo.getUrl());

        kpiBizServer.markStep("注册请求 ");
        AppUtils.executeAsync(ifaaClient, ifaaRequestBaseInfo, this);
    }

    /**
     * The overridden start never calls this. With no Runnable target given to the Thread
     * constructor, Thread.run returns without doing anything.
     */
    @Override
    public void run() {
        super.run();
    }

    /**
     * Handles both server replies. Transport and parsing checks come first, then rejection codes
     * common to both rounds, then the branch for the step named by ifaaProcess.
     */
    @Override
    public void onCompeleted(int status, String info, IfaaCommon.IFAAProcess ifaaProcess) {
        SdkLogger.logDebug(kpiBizServer.getReport());

        // Any reply to the second request, including a failed one, first reports RESULT_COMPLETED
        // before its status is looked at, since the fingerprint step before it has already ended.
        if (ifaaProcess == IfaaCommon.IFAAProcess.REG_SENDRESP) {
            // 结束
            SdkLogger.logInfo("认证结束");
            IfaaCommon.AuthStatusCode authStatusCode = IfaaCommon.AuthStatusCode.RESULT_COMPLETED;
            ifaaRegisterCallback.onStatus(authStatusCode);

            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, true);
            }
        }

        SdkLogger.logInfo(ifaaProcess + " 服务器返回数据 ： " + info);
        SdkLogger.logInfo(ifaaProcess + " 服务器返回status ： " + status);

        // Any status other than 200 is reported as NETWORK_ERROR with the raw reply as the
        // message, and no parsing is attempted.
        if (status != 200) {
            // 错误
            SdkLogger.logError(ifaaProcess + " 错误，错误信息如下 ： \n" + info);
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.NETWORK_ERROR, info);
            return;
        }

        // A 200 with no body still counts as a server fault, not a network one.
        if (info == null) {
            SdkLogger.logError("返回数据 info 为空");
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "返回数据 info 为空");
            return;
        }

        // A null from fromJson means the text could not be turned into a response object, so the
        // raw text is put into the error message.
        IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(info);
        if (ifaaServerResponse == null) {
            String errorMsg = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + info;
            SdkLogger.logError(errorMsg);
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
            return;
        }

        // Every later check reads the nested ifaa object, so its absence ends the flow here.
        IfaaResponse ifaaResponse = ifaaServerResponse.getIfaa();
        if (ifaaResponse == null) {
            SdkLogger.logError("ifaaServerResponse.ifaa == null ");
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "ifaaServerResponse.ifaa == null ");
            return;
        }
        SdkLogger.logInfo("ifaa.code = " + ifaaResponse.getCode());
        // These five rejection codes are checked before the step dispatch. In either round, each
        // maps to its own error enum carrying the server's message instead of the generic
        // SERVER_ERROR.
        if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
            String errorMsg = ifaaResponse.getMessage();
            SdkLogger.logError(errorMsg);
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.POLICY_REJECTED, errorMsg);
            return;
        } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
            String errorMsg = ifaaResponse.getMessage();
            SdkLogger.logError(errorMsg);
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, errorMsg);
            return;
        } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
            String errorMsg = ifaaResponse.getMessage();
            SdkLogger.logError(errorMsg);
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, errorMsg);
            return;
        } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
            String errorMsg = ifaaResponse.getMessage();
            SdkLogger.logError(errorMsg);
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, errorMsg);
            return;
        } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
            String errorMsg = ifaaResponse.getMessage();
            SdkLogger.logError(errorMsg);
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, errorMsg);
            return;
        }

        if (ifaaProcess == IfaaCommon.IFAAProcess.REG_GETREQ) {

            // Only codes accepted by Common.checkResponseCode continue. Any other code reports
            // SERVER_ERROR with the server's message.
            if (Common.checkResponseCode(ifaaResponse.getCode())) {
                // 返回码正常
                String ifaaMessageBase64 = ifaaResponse.getMessage();
                SdkLogger.logInfo("ifaaMessageBase64 = " + ifaaMessageBase64);
                if (ifaaMessageBase64 == null) {
                    SdkLogger.logError("ifaaMessageBase64 == null ");
                    ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessageBase64 == null ");
                    return;
                }
                // The message is decoded from Base64 into the string handed to the authenticator.
                // An empty decoded string is treated the same as a missing message.
                String ifaaMessage = new String(Base64.decode(ifaaMessageBase64, 0));
                SdkLogger.logInfo("ifaaMessage : " + ifaaMessage);
                if ("".equals(ifaaMessage)) {
                    SdkLogger.logError("ifaaMessage == null ");
                    ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessage == null ");
                    return;
                }
                // The decoded string becomes the authenticator request data. Passing this as the
                // AuthCallback routes fingerprint progress to onStatus and the final outcome to
                // onResult.
                AuthRequest authRequest = new AuthRequest(2, 2);
                authRequest.setData(ifaaMessage);
                ifaaBaseInfo.getAuthenticator().authenticate(authRequest, this);
            } else {
                // 对应其他返回码，指纹应用显示返回数据中的描述字符串
                SdkLogger.logError("服务器错误 ： " + ifaaResponse.getMessage());
                ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, ifaaServerResponse.getIfaa().getMessage());
            }
        } else if (ifaaProcess == IfaaCommon.IFAAProcess.REG_SENDRESP) {

            // On success the token is taken from ifaa.token if that is non-empty. Otherwise it
            // comes from attestation.tbs, a Base64 string holding JSON that Tbs parses. A missing
            // attestation, an empty tbs, a tbs that cannot be parsed or a null token each end as
            // SERVER_ERROR.
            if (Common.checkResponseCode(ifaaResponse.getCode())) {
                // 返回码正常
                TokenStore store = new TokenStore(ifaaBaseInfo);
                String ifaaToken = ifaaResponse.getToken();
                if (SettingsUtils.isEmpty(ifaaToken)) {
                    SdkLogger.logInfo("从 attestation 中获取 token");
                    Attestation attestation = ifaaResponse.getAttestation();

                    if (attestation == null) {
                        SdkLogger.logError("ifaa.attestation == null ");
                        ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "ifaa.attestation == null ");
                        return;
                    }

                    String tbsStr = attestation.getTbs();
                    if (SettingsUtils.isEmpty(tbsStr)) {
                        SdkLogger.logError("tbs 字段内容为空");
                        ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "tbs 字段内容为空");
                        return;
                    }
                    String tbsStrB = new String(Base64.decode(tbsStr.getBytes(), 0));
                    Tbs tbs = Tbs.fromJson(tbsStrB);
                    if (tbs == null) {
                        SdkLogger.logError("反序列化 tbs 失败");
                        ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "反序列化 tbs 失败");
                        return;
                    }

                    ifaaToken = tbs.getIfaa().getToken();
                    // Only null is rejected at this point, so an empty token read from tbs still
                    // goes on to be saved.
                    if (ifaaToken == null) {
                        SdkLogger.logError("tbs.ifaa.token 字段内容为空");
                        ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "tbs.ifaa.token 字段内容为空");
                        return;
                    }

                }

                SdkLogger.logInfo("ifaaToken 已获取");
                // The token is saved before onOK is called, and the callback receives the whole
                // parsed server response.
                store.saveToken(ifaaToken);

                ifaaRegisterCallback.onOK(ifaaServerResponse);
            } else {
                // 对应其他返回码，指纹应用显示返回数据中的描述字符串
                ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, ifaaServerResponse.getIfaa().getMessage());
            }
        } else {
            // Any tag other than REG_GETREQ or REG_SENDRESP reports CLIENT_ERROR with the tag in
            // the message.
            String errorMsg = "传入的 ifaaProcess 有误， ifaaProcess = " + ifaaProcess;
            SdkLogger.logError(errorMsg);
            ifaaRegisterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR, errorMsg);
        }
    }

    /**
     * Translates the authenticator's in-progress codes: 1 is waiting, 2 is inputting, 103 is no
     * match and 100 is success. For example, 103 reports STATUS_NO_MATCH to the callback and, with
     * the default UI on, to FingerPrintAuthActivity. An unmapped code such as 5 is only logged,
     * with no callback and no UI update.
     */
    @Override
    public void onStatus(int statusCode) {
        SdkLogger.logInfo("注册 status : " + statusCode);

        IfaaCommon.AuthStatusCode authStatusCode;
        if (statusCode == 1) {
            authStatusCode = IfaaCommon.AuthStatusCode.STATUS_WAITING_FOR_INPUT;
        } else if (statusCode == 2) {
            authStatusCode = IfaaCommon.AuthStatusCode.STATUS_INPUTTING;
        } else if (statusCode == 103) { // 指纹不匹配
            authStatusCode = IfaaCommon.AuthStatusCode.STATUS_NO_MATCH;
        } else if (statusCode == 100) { // 成功
            authStatusCode = IfaaCommon.AuthStatusCode.RESULT_SUCCESS;
        } else {
            SdkLogger.logError("未知状态码 ： " + statusCode);
            return;
        }

        ifaaRegisterCallback.onStatus(authStatusCode);

        if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
            FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, true);
        }
    }

    /**
     * Handles the authenticator's final result. Codes 103, 102, 129 and 113 each report their own
     * status first; 102 does this without starting the UI. Code 405 and any other code skip that
     * step. Every code other than 100 then reports RESULT_COMPLETED and an error. Code 100 falls
     * into the final else, whose message and code go unused, and then sends the second request.
     */
    @Override
    public void onResult(AuthResult authResult) {
        SdkLogger.logInfo("注册 AUTH Result : " + authResult.getResultCode());

        // 用于展示结果的文案
        String errorMsg;
        IfaaCommon.IFAAErrorCodeEnum errorCode = null;

        // This stays true throughout and is passed to FingerPrintAuthActivity.start for every UI
        // update in this method.
        Boolean showUI = true;
        IfaaCommon.AuthStatusCode authStatusCode = null;
        if (authResult.getResultCode() == 103) {
            authStatusCode = IfaaCommon.AuthStatusCode.RESULT_FAIL;
            errorMsg = "系统指纹验证失败";
            errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_AUTH_FAIL;

            ifaaRegisterCallback.onStatus(authStatusCode);

            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, showUI);
            }
        } else if (authResult.getResultCode() == 102) {
            authStatusCode = IfaaCommon.AuthStatusCode.RESULT_CANCELED;
            errorMsg = "认证操作已被取消";
            errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_CANCELED;
            // 增加 fallback 的处理
            if (ifaaBaseInfo.getUsingDefaultAuthUI() && FingerPrintAuthActivity.getFallbackClicked()) {
                authStatusCode = IfaaCommon.AuthStatusCode.RESULT_FALLBACK;
                errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_FALLBACK;
                FingerPrintAuthActivity.setFallbackClicked(false);
                errorMsg = "认证操作已被取消并跳转到其他操作";
            }

            ifaaRegisterCallback.onStatus(authStatusCode);
        } else if (authResult.getResultCode() == 129) {
            authStatusCode = IfaaCommon.AuthStatusCode.RESULT_SYSTEMBLOCK;
            errorMsg = "连续多次校验失败，指纹校验被暂时锁定";
            errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK;

            ifaaRegisterCallback.onStatus(authStatusCode);

            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, showUI);
            }
        } else if (authResult.getResultCode() == 113) {
            authStatusCode = IfaaCommon.AuthStatusCode.RESULT_TIMEOUT;
            errorMsg = "认证超时";
            errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TIMEOUT;

            ifaaRegisterCallback.onStatus(authStatusCode);

            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, showUI);
            }
        } else if (authResult.getResultCode() == 405) {
            SdkLogger.logError("错误 ： RESULT_TEE_INVOKE_RETURN_NULL");
            errorMsg = "TEE调用返回空";
            errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
        } else {
            errorMsg = "错误 : TEE 认证失败. 错误信息为 " + authResult.getResultMessage();
            errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
        }

        // Example: code 113 calls onStatus with RESULT_TIMEOUT and then with RESULT_COMPLETED,
        // starting the default UI for each when it is enabled. It finally calls onError with
        // STATUS_RESULT_TIMEOUT and its timeout message.
        if (authResult.getResultCode() != 100) {
            SdkLogger.logError(errorMsg);

            IfaaCommon.AuthStatusCode authStatusCodeError = IfaaCommon.AuthStatusCode.RESULT_COMPLETED;
            ifaaRegisterCallback.onStatus(authStatusCodeError);
            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCodeError, showUI);
            }
            ifaaRegisterCallback.onError(errorCode, errorMsg);

            return;
        }

        String ifaaResponse = authResult.getData();
        SdkLogger.logInfo("responseData : " + ifaaResponse);

        // The authenticator output is Base64 encoded the same way as the first message. Unlike the
        // first request, this one sets no ifaa version or auth type.
        String ifaaResponseBase64 = Base64.encodeToString(ifaaResponse.getBytes(), 0);
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
        ifaaServerRequest.setAction("response/register");
        ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

        Transaction transaction = new Transaction();
        transaction.setId(ifaaBaseInfo.getTransactionID());
        transaction.setPayload(ifaaBaseInfo.getTransactionPayload());
        transaction.setType(ifaaBaseInfo.getTransactionType());
        ifaaServerRequest.setTransaction(transaction);

        IfaaRequest ifaaRequest = new IfaaRequest();
        ifaaRequest.setUserid(ifaaBaseInfo.getUserID());
        ifaaRequest.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext()));
        ifaaRequest.setMessage(ifaaResponseBase64);

        ifaaServerRequest.setIfaa(ifaaRequest);

        String ifaaRequestData = ifaaServerRequest.toJson();
        SdkLogger.logDebug("注册响应 ifaaRequestData is : \n" + ifaaRequestData);

        // The REG_SENDRESP tag sends the reply into the token branch of onCompeleted, which ends
        // the flow with onOK or onError.
        IfaaRequestBaseInfo ifaaRequestBaseInfo = new IfaaRequestBaseInfo(ifaaRequestData, IfaaCommon.IFAAProcess.REG_SENDRESP);
        ifaaRequestBaseInfo.setUrl(ifaaBaseInfo.getUrl());

        kpiBizServer.markStep("注册响应 ");
        AppUtils.executeAsync(ifaaClient, ifaaRequestBaseInfo, this);
    }
}
