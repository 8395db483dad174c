/*
 * Determines whether the current account and device are registered for IFAA and reports the
 * outcome through an IfaaStatusCallback. check() starts from a token kept in TokenStore. With a
 * stored token it asks the authenticator directly; without one it posts a "request/cap" query
 * through an IfaaClient and resumes in onCompeleted when the reply arrives. A successful reply
 * hands the server's token to the same local check. Both paths therefore end in checkLocalStatus,
 * which saves or clears the stored token and fires one onOK or onError. The parsed server reply is
 * kept in a field so the local check can forward it.
 */
package com.valmeza.etas.implememt;

import android.util.Base64;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.IfaaCommon.IFAAProcess;
import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.callback.IfaaHttpCallback;
import com.valmeza.etas.callback.IfaaStatusCallback;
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
import com.zenletra.sdk.util.SettingsUtils;

public class RegistrationStatusChecker implements IfaaHttpCallback {

    /**
     * Tag attached to each outgoing request; onCompeleted reports any reply carrying a different
     * process as CLIENT_ERROR.
     */
    private static final IFAAProcess checkRegStatusProcess = IFAAProcess.CHECK_REG_STATUS;

    private IfaaBaseInfo baseInfo = null;

    private IfaaStatusCallback statusCallback = null;

    private IfaaRequestBaseInfo requestInfo = null;

    /**
     * Set only in onCompeleted after a reply parses; when present, a successful local check passes
     * this object to onOK instead of building one.
     */
    private IfaaServerResponse serverResponse = null;

    /**
     * Carries the HTTP request; the constructor falls back to HttpPostClient when the caller
     * supplies none.
     */
    private IfaaClient client = null;

    private TokenStore tokenStore = null;

    /**
     * Times the server round trip: a step is marked just before sending, and the report is logged
     * when the reply arrives.
     */
    private StepTimer kpiBizServer = new StepTimer("kpiBizServer");

    /**
     * On a null baseInfo or callback the constructor logs and returns early, leaving tokenStore,
     * baseInfo, statusCallback and client null, so check() needs both arguments to have been
     * non-null.
     */
    public RegistrationStatusChecker(IfaaBaseInfo baseInfo, IfaaStatusCallback ifaaStatusCallback, IfaaClient client) {
        if (AppUtils.isNull(baseInfo)) {
            SdkLogger.logError("传入参数错误, ifaaBaseInfo == null");
            return;
        }
        if (AppUtils.isNull(ifaaStatusCallback)) {
            SdkLogger.logError("传入参数错误, ifaaStatusCallback == null");
            return;
        }
        tokenStore = new TokenStore(baseInfo);

        this.baseInfo = baseInfo;
        this.statusCallback = ifaaStatusCallback;
        if (client == null) {
            SdkLogger.logInfo("用 sdk 自带的 IfaaClientImpl");
            this.client = new HttpPostClient();
        } else {
            SdkLogger.logInfo("用自定义的 IfaaClientImpl");
            this.client = client;
        }
    }

    /**
     * The result is delivered only through statusCallback: synchronously from the local check, or
     * from onCompeleted once executeAsync reports back.
     */
    public void check() {
        // 获取本地存储的 token
        String ifaaToken = tokenStore.getToken();
        SdkLogger.logDebug("ifaaToken = " + ifaaToken);
        if (ifaaToken == null) {
            // 如果本地 token 为空，请求服务器获取账号注册状态
            this.requestRegStatus();
        } else {
            // 如果本地 token 不为空，则本地检查注册状态
            checkLocalStatus(ifaaToken);
        }
    }

    /**
     * Builds a JSON request with action "request/cap" holding two blocks from baseInfo. The ifaa
     * block carries the IFAA version, auth type, device id, user id, app id and message, and the
     * transaction block carries the transaction details. The request is then sent without waiting,
     * and the reply returns to onCompeleted because this object is passed as the IfaaHttpCallback.
     */
    private void requestRegStatus() {
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
        ifaaServerRequest.setAction("request/cap");
        ifaaServerRequest.setVersion(baseInfo.getRequestVersion());

        IfaaRequest ifaaRequest = new IfaaRequest();
        ifaaRequest.setVersion(baseInfo.getIfaaVersion());
        ifaaRequest.setAuthType(baseInfo.getAuthType().getValue());
        ifaaRequest.setDeviceid(baseInfo.getAuthenticator().getDeviceId());
        ifaaRequest.setUserid(baseInfo.getUserID());
        ifaaRequest.setAppid(AppUtils.getAppId(baseInfo.getContext()));
        String message = AuthMessageBuilder.buildMessage(baseInfo.getContext(), null);
        // The message is Base64-encoded with DEFAULT flags, which insert line breaks into the
        // output; getBytes() uses the platform default charset.
        ifaaRequest.setMessage(Base64.encodeToString(message.getBytes(), Base64.DEFAULT));
        ifaaServerRequest.setIfaa(ifaaRequest);

        Transaction transaction = new Transaction();
        transaction.setId(baseInfo.getTransactionID());
        transaction.setPayload(baseInfo.getTransactionPayload());
        transaction.setType(baseInfo.getTransactionType());
        ifaaServerRequest.setTransaction(transaction);

        String ifaaRequestData = ifaaServerRequest.toJson();
        SdkLogger.logInfo("查询状态 ifaaRequestData is : \n" + ifaaRequestData);
        // Tagged CHECK_REG_STATUS so onCompeleted can confirm the reply belongs to this query.
        requestInfo = new IfaaRequestBaseInfo(ifaaRequestData, checkRegStatusProcess);
        requestInfo.setUrl(baseInfo.getUrl());
        kpiBizServer.markStep("注册状态查询请求 ");
        AppUtils.executeAsync(client, requestInfo, this);
    }

    @Override
    public void onCompeleted(int status, String info, IFAAProcess ifaaProcess) {
        SdkLogger.logDebug(kpiBizServer.getReport());

        SdkLogger.logInfo(ifaaProcess + " 服务器返回数据 ： " + info);
        SdkLogger.logInfo(ifaaProcess + " 服务器返回status ： " + status);
        // Checks run in order: process tag, HTTP status 200, non-null body, parsable JSON,
        // non-null ifaa block. The first failure reports an error and stops. A non-200 status
        // becomes NETWORK_ERROR with the raw body as its message.
        if (ifaaProcess == IFAAProcess.CHECK_REG_STATUS) {
            if (status == 200) {
                if (info == null) {
                    SdkLogger.logError("返回数据 info 为空");
                    statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "返回数据 info 为空");
                    return;
                }
                // Stored in the field rather than a local so that checkLocalStatus can later hand
                // this parsed reply to onOK.
                serverResponse = IfaaServerResponse.fromJson(info);
                if (serverResponse == null) {
                    String error = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + info;
                    SdkLogger.logError(error);
                    statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, error);
                    return;
                }

                IfaaResponse ifaaResponse = serverResponse.getIfaa();
                if (ifaaResponse == null) {
                    SdkLogger.logError("ifaaServerResponse.ifaa == null ");
                    statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "ifaaServerResponse.ifaa == null ");
                    return;
                }

                SdkLogger.logInfo("ifaa.code = " + ifaaResponse.getCode());
                // Known rejection codes are compared before checkResponseCode, so each maps to its
                // own error code with the server's message before any general acceptance test
                // runs.
                if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
                    String error = ifaaResponse.getMessage();
                    SdkLogger.logError(error);
                    statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.POLICY_REJECTED, error);
                } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
                    String error = ifaaResponse.getMessage();
                    SdkLogger.logError(error);
                    statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, error);
                } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
                    String error = ifaaResponse.getMessage();
                    SdkLogger.logError(error);
                    statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, error);
                } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
                    String error = ifaaResponse.getMessage();
                    SdkLogger.logError(error);
                    statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, error);
                } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
                    String error = ifaaResponse.getMessage();
                    SdkLogger.logError(error);
                    statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, error);
                } else if (Common.checkResponseCode(ifaaResponse.getCode())) {
                    // 返回码校验通过，用服务器返回的 token 在本地检查注册状态
                    String token = ifaaResponse.getToken();
                    // An accepted code still needs a non-empty token; a blank one is reported as
                    // SERVER_ERROR and nothing is saved.
                    if (SettingsUtils.isEmpty(token)) {
                        SdkLogger.logError("token 字段为空，参数异常");
                        statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "token 字段为空，参数异常");
                    } else {
                        SdkLogger.logInfo("账号服务器已经注册，注册的 TOKEN 为 ： " + token);
                        // The server token is not saved here; checkLocalStatus saves it only when
                        // the authenticator reports state 2.
                        checkLocalStatus(token);
                    }
                } else {
                    String error = ifaaResponse.getMessage();
                    SdkLogger.logError("错误，错误信息为 ： " + error);
                    // Any other unmatched code is also reported as STATUS_NOT_REGISTERED, but it
                    // leaves the stored token in place.
                    if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_TOKEN_NOT_FOUND.getValue()) {
                        // token 未找到：回调未注册状态，并清除本地保存的 token
                        statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, "您的设备尚未注册 :(");
                        tokenStore.saveToken(null);
                    } else {
                        // 其他未知错误
                        statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, error);
                    }
                }
            } else {
                SdkLogger.logError(ifaaProcess + " 错误，错误信息如下 ： \n" + info);
                statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.NETWORK_ERROR, info);
            }
        } else {
            statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR, "错误 ： ifaaProcess != IFAAProcess.CHECK_REG_STATUS");
        }
    }

    /**
     * Maps the authenticator's integer registration state for the token to a callback. States -1
     * and 1 give STATUS_DELETED, 0 gives STATUS_NOT_REGISTERED, 2 is success, and any other value
     * is CLIENT_ERROR.
     */
    private void checkLocalStatus(String ifaaToken) {
        SdkLogger.logInfo("开始检查本地注册状态：token = " + ifaaToken);
        int status = baseInfo.getAuthenticator().getRegistrationState(ifaaToken);
        SdkLogger.logInfo("本地注册状态： status = " + status);
        switch (status) {
            case -1:
                SdkLogger.logDebug("本地指纹已经注册，但是注册的指纹模组数据已经被删除");
                statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.STATUS_DELETED, "本地指纹已经注册，但是注册的指纹模组数据已经被删除");
                break;
            case 0:
                SdkLogger.logDebug("本地指纹尚未注册");
                statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, "本地指纹尚未注册");
                break;
            case 1:
                SdkLogger.logDebug("本地指纹已经注册，但是注册的指纹模组数据已经被删除");
                statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.STATUS_DELETED, "本地指纹已经注册，但是注册的指纹模组数据已经被删除");
                break;
            case 2:
                // Persisting the token here means the next check() skips the server and goes
                // straight to this local check.
                tokenStore.saveToken(ifaaToken);
                SdkLogger.logDebug("账号本地已经注册，注册的 TOKEN 为 ： " + ifaaToken);
                // 没有服务器返回时，构造一个带 token 的成功返回
                if (serverResponse == null) {
                    serverResponse = new IfaaServerResponse();

                    IfaaResponse ifaaResponse = new IfaaResponse();
                    // The synthesized reply sets only the success code and the token.
                    ifaaResponse.setCode(Common.IFAA_RESPONSE_CODES.IFAA_ERR_SUCCESS.getValue());
                    ifaaResponse.setToken(ifaaToken);

                    serverResponse.setIfaa(ifaaResponse);
                }
                statusCallback.onOK(serverResponse);
                break;
            default:
                statusCallback.onError(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR, "错误 ： 本地注册状态异常");
        }

        // The stored token survives states 2, 1 and -1 and is cleared for 0 and unexpected values.
        // For example, state 0 first reports STATUS_NOT_REGISTERED and then clears the token, so
        // the next check() queries the server again.
        if (status != 2 && status != 1 && status != -1) {
            // 本地未注册或状态异常时清除本地保存的 token
            SdkLogger.logDebug("清除本地保存的 token 信息, token = " + ifaaToken);
            tokenStore.saveToken(null);
        }
    }

}
