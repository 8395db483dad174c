/*
 * Deregisters the current user from an IFAA server and then on the device. start() checks that the
 * authenticator is supported, that a token is stored and that a device id is available, then
 * builds a "request/unregister" JSON request and hands it to the HTTP client asynchronously, with
 * this object as the callback. onCompeleted parses the reply and maps error codes onto the
 * deregister callback. On an accepted code it decodes the server message and passes it to the
 * authenticator, which answers through onResult. onResult reuses the token read in start() and the
 * response stored by onCompeleted, so onCompeleted must have run first.
 */
package com.valmeza.etas.implememt;

import android.util.Base64;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.callback.IfaaDeregisterCallback;
import com.valmeza.etas.callback.IfaaHttpCallback;
import com.valmeza.etas.model.json.IfaaRequest;
import com.valmeza.etas.model.json.IfaaResponse;
import com.valmeza.etas.model.json.IfaaServerRequest;
import com.valmeza.etas.model.json.IfaaServerResponse;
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
 * 用户解注册
 */
public class IfaaDeregisterTask extends Thread implements IfaaHttpCallback,
        AuthCallback {

    /**
     * Receives every outcome; it is set only when both constructor arguments pass the null checks.
     */
    private IfaaDeregisterCallback ifaaDeregisterCallback = null;
    private IfaaBaseInfo ifaaBaseInfo = null;
    private IfaaClient ifaaClient = null;
    /**
     * Supplies the stored token to start() and is cleared by onResult once local deregistration
     * succeeds.
     */
    private TokenStore ifaaSharedPreferences = null;
    /**
     * Written by onCompeleted and read by onResult, which edits its ifaa part and returns the same
     * object through onOK.
     */
    private IfaaServerResponse ifaaServerResponse = null;
    /**
     * Captured in start() so that onResult can put it back into the response after the stored copy
     * is cleared.
     */
    private String ifaaToken = "";

    /**
     * Marked just before the request is sent; its report is logged when the reply arrives, which
     * times the server round trip.
     */
    private StepTimer kpiBizServer = new StepTimer("kpiBizServer");

    /**
     * @param baseInfo 基础信息
     * @param deregisterCallback 注销回调
     * @param userClient 用于身份认证的http网络请求客户端，如果为null，
     *                        用sdk自带的IfaaHttpClientImp
     */

    public IfaaDeregisterTask(IfaaBaseInfo baseInfo,
                              IfaaDeregisterCallback deregisterCallback, IfaaClient userClient) {

        // An early return leaves every field null, so start() needs an instance built with a
        // non-null baseInfo and callback.
        if (AppUtils.isNull(baseInfo)) {
            SdkLogger.logError("传入参数错误, ifaaBaseInfo == null");
            return;
        }

        if (AppUtils.isNull(deregisterCallback)) {
            SdkLogger.logError("传入参数错误, ifaaDeregisterCallback == null");
            return;
        }
        this.ifaaDeregisterCallback = deregisterCallback;
        this.ifaaBaseInfo = baseInfo;

        // The token store is keyed on the same baseInfo that start() later reads from.
        this.ifaaSharedPreferences = new TokenStore(baseInfo);

        // A null client selects HttpPostClient; any other client is used as given.
        if (userClient == null) {
            SdkLogger.logInfo("用 sdk 自带的 IfaaClientImpl");
            this.ifaaClient = new HttpPostClient();
        } else {
            SdkLogger.logInfo("用自定义的 IfaaClientImpl");
            this.ifaaClient = userClient;
        }
    }

    /**
     * 发起注销请求 里面检查当前环境可以不可以执行注销操作，环境包括： 1，当前系统是否支持IFAA
     * 2，本地是否已注册 3，TEE 是否能提供 deviceId，检查通过后向服务器发送注销请求
     */
    @Override
    public synchronized void start() {

        // Runs on the calling thread: this override never calls super.start(), so no new thread is
        // started.
        SdkLogger.logInfo("开始检查注册环境");
        SdkLogger.logInfo("开始检查是否支持IFAA");
        // The checks run in order, and the first failure reports its code and returns before any
        // request is built.
        if (!this.ifaaBaseInfo.getAuthenticator().isSupported()) {
            SdkLogger.logError("当前系统不支持IFAA");
            this.ifaaDeregisterCallback.onError(
                    IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_SUPPORT,
                    "当前系统不支持IFAA");
            return;
        }

        // A blank token means nothing is registered locally, so there is nothing to deregister.
        this.ifaaToken = ifaaSharedPreferences.getToken();
        if (SettingsUtils.isBlank(this.ifaaToken)) {
            SdkLogger.logError("本地为未注册状态");
            this.ifaaDeregisterCallback.onError(
                    IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED,
                    "本地为未注册状态");
            return;
        }
        String deviceId = this.ifaaBaseInfo.getAuthenticator().getDeviceId();
        if (SettingsUtils.isBlank(deviceId)) {
            SdkLogger.logError("TEE 错误:deviceId == null");
            this.ifaaDeregisterCallback.onError(
                    IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR,
                    "TEE 错误:deviceId == null");
            return;
        }

        // Envelope of the request: the action, the request version and the transaction fields
        // copied from baseInfo.
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
        ifaaServerRequest.setAction("request/unregister");
        ifaaServerRequest.setVersion(this.ifaaBaseInfo.getRequestVersion());

        Transaction transaction = new Transaction();
        transaction.setId(this.ifaaBaseInfo.getTransactionID());
        transaction.setPayload(this.ifaaBaseInfo.getTransactionPayload());
        transaction.setType(this.ifaaBaseInfo.getTransactionType());

        ifaaServerRequest.setTransaction(transaction);

        // The token, user id and app id identify which registration the server should remove.
        IfaaRequest ifaaRequest = new IfaaRequest();
        ifaaRequest.setVersion(this.ifaaBaseInfo.getIfaaVersion());
        ifaaRequest.setToken(ifaaToken);
        ifaaRequest.setUserid(this.ifaaBaseInfo.getUserID());
        ifaaRequest.setAppid(AppUtils.getAppId(this.ifaaBaseInfo.getContext()
                .getApplicationContext()));
        String message = AuthMessageBuilder.buildMessage(this.ifaaBaseInfo.getContext(),
                null);
        // Flag 0 is Base64.DEFAULT, which inserts line breaks; getBytes() uses the platform
        // default charset.
        String ifaaData = Base64.encodeToString(message.getBytes(), 0);
        ifaaRequest.setMessage(ifaaData);

        ifaaServerRequest.setIfaa(ifaaRequest);

        String ifaaRequestData = ifaaServerRequest.toJson();
        SdkLogger.logInfo("注销请求 ifaaRequestData is : \n" + ifaaRequestData);

        // Tagged DEREG_REQ because onCompeleted only proceeds to local authentication for that
        // process.
        IfaaRequestBaseInfo ifaaHttpRequestInfo = new IfaaRequestBaseInfo(
                ifaaRequestData, IfaaCommon.IFAAProcess.DEREG_REQ);
        ifaaHttpRequestInfo.setUrl(this.ifaaBaseInfo.getUrl());

        kpiBizServer.markStep("注销请求");
        // Returns without waiting; the server reply arrives later through onCompeleted.
        AppUtils.executeAsync(this.ifaaClient, ifaaHttpRequestInfo, this);

    }

    /**
     * Delegates to Thread.run, which does nothing here because the Thread is built without a
     * Runnable.
     */
    @Override
    public void run() {
        super.run();
    }

    /**
     * Callback from the HTTP client. Each early return reports one error, and only the
     * accepted-code path continues to the authenticator.
     */
    @Override
    public void onCompeleted(int status, String info,
                             IfaaCommon.IFAAProcess ifaaProcess) {

        SdkLogger.logDebug(kpiBizServer.getReport());

        SdkLogger.logInfo(ifaaProcess + " 服务器返回数据 ： " + info);
        SdkLogger.logInfo(ifaaProcess + " 服务器返回status ： " + status);
        // Only status 200 is treated as a server reply; any other status reports NETWORK_ERROR
        // with info as its message.
        if (status == 200) {

            if (info == null) {
                SdkLogger.logError("返回数据 info 为空");
                this.ifaaDeregisterCallback.onError(
                        IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR,
                        "返回数据 info 为空");
                return;
            }

            // Stored in the field rather than a local because onResult later returns this same
            // object.
            this.ifaaServerResponse = IfaaServerResponse.fromJson(info);

            if (this.ifaaServerResponse == null) {
                String errorMSg = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + info;
                SdkLogger.logError(errorMSg);
                this.ifaaDeregisterCallback.onError(
                        IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMSg);
                return;
            }

            IfaaResponse ifaaResponse = this.ifaaServerResponse.getIfaa();
            if (ifaaResponse == null) {
                SdkLogger.logError("ifaaServerResponse.ifaa == null ");
                this.ifaaDeregisterCallback.onError(
                        IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR,
                        "ifaaServerResponse.ifaa == null ");
                return;
            }

            SdkLogger.logInfo("ifaa.code = " + ifaaResponse.getCode());
            // These five codes are mapped to their own error enums before the process is checked,
            // so they apply whatever process was passed.
            if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED
                    .getValue()) {
                String message = ifaaResponse.getMessage();
                SdkLogger.logError(message);
                this.ifaaDeregisterCallback.onError(
                        IfaaCommon.IFAAErrorCodeEnum.POLICY_REJECTED, message);
                return;
            }
            if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED
                    .getValue()) {
                String message = ifaaResponse.getMessage();
                SdkLogger.logError(message);
                this.ifaaDeregisterCallback.onError(
                        IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, message);
                return;
            }
            if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND
                    .getValue()) {
                String message = ifaaResponse.getMessage();
                SdkLogger.logError(message);
                this.ifaaDeregisterCallback
                        .onError(
                                IfaaCommon.IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND,
                                message);
                return;
            }
            if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND
                    .getValue()) {
                String message = ifaaResponse.getMessage();
                SdkLogger.logError(message);
                this.ifaaDeregisterCallback.onError(
                        IfaaCommon.IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND,
                        message);
                return;
            }

            if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL
                    .getValue()) {
                String message = ifaaResponse.getMessage();
                SdkLogger.logError(message);
                this.ifaaDeregisterCallback.onError(
                        IfaaCommon.IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL,
                        message);
                return;
            }

            if (ifaaProcess == IfaaCommon.IFAAProcess.DEREG_REQ) {
                // Codes accepted by Common.checkResponseCode continue to local authentication.
                // Other codes are split into token-not-found and generic server errors.
                if (Common.checkResponseCode(ifaaResponse.getCode())) {
                    String ifaaMessageBase64 = ifaaResponse.getMessage();

                    SdkLogger.logInfo("ifaaMessageBase64 = "
                            + ifaaMessageBase64);

                    // A missing message leaves the authenticator nothing to verify, so the request
                    // is reported as a server error.
                    if (ifaaMessageBase64 == null) {

                        SdkLogger.logError("ifaaMessageBase64 == null ");
                        this.ifaaDeregisterCallback.onError(
                                IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR,
                                "ifaaMessageBase64 == null ");
                        return;
                    }

                    // Decoded with default flags and turned into a String with the platform
                    // charset; an empty result is rejected below.
                    String ifaaMessage = new String(Base64.decode(
                            ifaaMessageBase64, 0));

                    SdkLogger.logInfo("ifaaMessage : " + ifaaMessage);
                    if ("".equals(ifaaMessage)) {
                        SdkLogger.logError("ifaaMessage == null ");

                        this.ifaaDeregisterCallback.onError(
                                IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR,
                                "ifaaMessage == null ");
                        return;
                    }

                    // 用服务器下发的数据发起本地注销认证
                    AuthRequest request = new AuthRequest(4, 2);
                    // The decoded server message is the payload the authenticator works on, and
                    // its outcome returns through onResult.
                    request.setData(ifaaMessage);

                    this.ifaaBaseInfo.getAuthenticator().authenticate(request, this);
                } else {
                    // The server holds no registration for this token, so the local token is
                    // cleared as well. A later start() then stops at the local not-registered
                    // check.
                    if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_TOKEN_NOT_FOUND
                            .getValue()) {
                        SdkLogger.logError("服务器端尚未注册，请注册后再发起注销操作(清空token)");
                        TokenStore tokenStore = new TokenStore(ifaaBaseInfo);
                        tokenStore.saveToken(null);
                        this.ifaaDeregisterCallback
                                .onError(
                                        IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED,
                                        "服务器端尚未注册，请注册后再发起注销操作(清空token)");
                    } else {
                        // Any other rejected code passes the server's own message to the caller as
                        // a SERVER_ERROR.
                        SdkLogger
                                .logError("服务器错误 ： " + ifaaResponse.getMessage());
                        this.ifaaDeregisterCallback.onError(
                                IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR,
                                ifaaResponse.getMessage());
                    }
                }
            } else {
                // Any process other than DEREG_REQ is reported as CLIENT_ERROR, even when the
                // server code was accepted.
                String errorMsg = "传入的 ifaaProcess 有误， ifaaProcess = " + ifaaProcess;
                SdkLogger.logError(errorMsg);
                this.ifaaDeregisterCallback.onError(
                        IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR, errorMsg);
            }

        } else {
            // Here info carries the client's error text instead of a server reply.
            SdkLogger.logError(ifaaProcess + " 错误，错误信息如下 ： \n" + info);
            this.ifaaDeregisterCallback.onError(
                    IfaaCommon.IFAAErrorCodeEnum.NETWORK_ERROR, info);
        }

    }

    /**
     * Progress codes from the authenticator are only logged and do not end the task.
     */
    @Override
    public void onStatus(int code) {
        SdkLogger.logInfo("注销 status : " + code);
    }

    /**
     * Last step of the flow. It relies on ifaaServerResponse having been stored by onCompeleted
     * before authenticate was called.
     */
    @Override
    public void onResult(AuthResult result) {
        // 100 为认证成功
        if (result.getResultCode() == 100) {
            // The local token is cleared only on success; a failed or cancelled local
            // authentication keeps it.
            ifaaSharedPreferences.saveToken(null);
            // The server's challenge message is blanked, and the token that was just cleared
            // locally is written into the response so the caller still receives it.
            this.ifaaServerResponse.getIfaa().setMessage("");
            this.ifaaServerResponse.getIfaa().setToken(this.ifaaToken);
            SdkLogger.logInfo("注销成功 ifaaServerResponse : " + ifaaServerResponse.toJson());
            // The caller gets the server's own response object, now carrying the edited message
            // and token.
            this.ifaaDeregisterCallback.onOK(this.ifaaServerResponse);

        } else {
            // Any result code other than 100 is reported as CLIENT_ERROR with the authenticator's
            // message.
            String errorMsg = "注销失败 ： " + result.getResultMessage();
            // Logged and sent with the same text, so the log matches what the caller sees.
            SdkLogger.logError(errorMsg);
            this.ifaaDeregisterCallback.onError(
                    IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR, errorMsg);
        }
    }
}
