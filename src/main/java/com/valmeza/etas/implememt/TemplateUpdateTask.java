/*
 * Posts a "request/addtemplateid" request to the IFAA server and reports the result through an
 * IfaaTemplateUpdaterCallback. start() builds the request from IfaaBaseInfo and the caller's
 * message and hands it to an IfaaClient without waiting. The reply arrives in onCompeleted, which
 * checks status, body, process tag and response code before calling onOK or onError. The class
 * extends Thread, but start() is overridden to do this work on the caller's thread.
 */
package com.valmeza.etas.implememt;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.IfaaCommon.IFAAProcess;
import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.callback.IfaaHttpCallback;
import com.valmeza.etas.callback.IfaaTemplateUpdaterCallback;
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

public class TemplateUpdateTask extends Thread implements IfaaHttpCallback {

    private IfaaBaseInfo ifaaBaseInfo;

    private IfaaTemplateUpdaterCallback ifaaTemplateUpdaterCallback;

    /**
     * Passed unchanged into the request's ifaa message; this class does no encoding of it, and the
     * constructor does not reject null.
     */
    private String ifaaMessage = null;

    private IfaaClient ifaaClient = null;

    private StepTimer kpiBizServer = new StepTimer("kpiBizServer");

    /**
     * On a null baseInfo or callback the constructor logs and returns early, leaving every field
     * except kpiBizServer null, so start() needs both arguments to have been non-null. A null
     * client falls back to HttpPostClient.
     */
    public TemplateUpdateTask(IfaaBaseInfo ifaaBaseInfo, IfaaTemplateUpdaterCallback ifaaTemplateUpdaterCallback, String ifaaMessage, IfaaClient client) {
        if (AppUtils.isNull(ifaaBaseInfo)) {
            SdkLogger.logError("传入参数错误, ifaaBaseInfo == null");
            return;
        }
        if (AppUtils.isNull(ifaaTemplateUpdaterCallback)) {
            SdkLogger.logError("传入参数错误, ifaaTemplateUpdaterCallback == null");
            return;
        }

        this.ifaaBaseInfo = ifaaBaseInfo;
        this.ifaaTemplateUpdaterCallback = ifaaTemplateUpdaterCallback;
        this.ifaaMessage = ifaaMessage;
        if (client == null) {
            SdkLogger.logInfo("用 sdk 自带的 IfaaClientImpl");
            this.ifaaClient = new HttpPostClient();
        } else {
            SdkLogger.logInfo("用自定义的 IfaaClientImpl");
            this.ifaaClient = client;
        }
    }

    /**
     * Overrides Thread.start() without calling super.start(), so no new thread begins and run() is
     * not invoked. The request is built on the calling thread and dispatched through executeAsync,
     * and synchronized locks this instance while it is built.
     */
    @Override
    public synchronized void start() {
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
        ifaaServerRequest.setAction("request/addtemplateid");
        ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

        Transaction transaction = new Transaction();
        transaction.setId(ifaaBaseInfo.getTransactionID());
        transaction.setPayload(ifaaBaseInfo.getTransactionPayload());
        transaction.setType(ifaaBaseInfo.getTransactionType());
        ifaaServerRequest.setTransaction(transaction);

        IfaaRequest ifaaRequest = new IfaaRequest();
        ifaaRequest.setUserid(ifaaBaseInfo.getUserID());
        ifaaRequest.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext().getApplicationContext()));
        ifaaRequest.setMessage(ifaaMessage);
        ifaaServerRequest.setIfaa(ifaaRequest);
        String ifaaRequestData = ifaaServerRequest.toJson();
        SdkLogger.logInfo("更新指位请求 ifaaRequestData is : \n" + ifaaRequestData);
        // Tagged MUITLFINGERS_AUTH_SENDRESP; onCompeleted reports any other tag as CLIENT_ERROR.
        IfaaRequestBaseInfo requestInfo = new IfaaRequestBaseInfo(ifaaRequestData, IFAAProcess.MUITLFINGERS_AUTH_SENDRESP);
        requestInfo.setUrl(ifaaBaseInfo.getUrl());
        kpiBizServer.markStep("指位更新请求 ");
        AppUtils.executeAsync(ifaaClient, requestInfo, this);
    }


    @Override
    public void run() {
        super.run();
    }

    @Override
    public void onCompeleted(int status, String info, IFAAProcess ifaaProcess) {
        SdkLogger.logDebug(kpiBizServer.getReport());
        SdkLogger.logInfo(ifaaProcess + " 服务器返回数据 ： " + info);
        SdkLogger.logInfo(ifaaProcess + " 服务器返回status ： " + status);
        // HTTP 200, a non-null body and parsable JSON are checked before the process tag, so a
        // malformed reply is reported as SERVER_ERROR even when the tag is wrong.
        if (status == 200) {
            if (info == null) {
                SdkLogger.logError("返回数据 info 为空");
                ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "返回数据 info 为空");
                return;
            }

            IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(info);
            if (ifaaServerResponse == null) {
                String error = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + info;
                SdkLogger.logError(error);
                ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, error);
                return;
            }

            if (ifaaProcess == IFAAProcess.MUITLFINGERS_AUTH_SENDRESP) {
                IfaaResponse ifaaResponse = ifaaServerResponse.getIfaa();
                if (ifaaResponse == null) {
                    SdkLogger.logError("ifaaServerResponse.ifaa == null ");
                    ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "ifaaServerResponse.ifaa == null ");
                    return;
                }

                SdkLogger.logInfo("ifaa.code = " + ifaaResponse.getCode());
                // Known rejection codes get fixed local messages instead of the server's text;
                // only the final fallback forwards ifaaResponse.getMessage().
                if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
                    String error = "请联系管理员，IFAA 已被风险策略禁用";
                    SdkLogger.logError(error);
                    ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.POLICY_REJECTED, error);
                } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
                    String error = "联系管理员，此用户已经被IFAA禁用";
                    SdkLogger.logError(error);
                    ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, error);
                } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
                    // The app id here is read from getContext(), while the request was built with
                    // the application context.
                    String error = "应用白名单中未设置.应用标识:" + AppUtils.getAppId(ifaaBaseInfo.getContext());
                    SdkLogger.logError(error);
                    ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, error);
                } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
                    String error = "设备型号不存在";
                    SdkLogger.logError(error);
                    ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, error);
                } else if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
                    String error = "未获取到签名数据";
                    SdkLogger.logError(error);
                    ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, error);
                } else if (Common.checkResponseCode(ifaaResponse.getCode())) {
                    SdkLogger.logInfo("指位更新操作 OK");
                    // Success forwards the whole parsed server response, not just its ifaa block.
                    ifaaTemplateUpdaterCallback.onOK(ifaaServerResponse);
                } else {
                    String error = ifaaResponse.getMessage();
                    SdkLogger.logError("指位更新失败： " + error);
                    // Unrecognised codes are reported as SERVER_ERROR carrying the server's
                    // message.
                    ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, ifaaResponse.getMessage());
                }
            } else {
                String error = "错误 ： 传入的 ifaaProcess 有误， ifaaProcess = " + ifaaProcess;
                SdkLogger.logError(error);
                ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR, error);
            }
        } else {
            SdkLogger.logError(ifaaProcess + " 错误，错误信息如下 ： \n" + info);
            // Any non-200 status is reported as NETWORK_ERROR, with the raw info string as the
            // message.
            ifaaTemplateUpdaterCallback.onError(IfaaCommon.IFAAErrorCodeEnum.NETWORK_ERROR, info);
        }
    }

}
