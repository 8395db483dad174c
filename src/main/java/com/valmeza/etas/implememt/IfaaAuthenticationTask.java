/*
 * Runs one fingerprint authentication round trip against a business server. start() checks local
 * preconditions (IFAA support, enrolled fingerprint, stored token, device id), then posts a
 * "request/auth" message, and the server reply arrives in onCompeleted tagged AUTH_GETREQ. The
 * decoded challenge from that reply goes to the authenticator, which reports progress through
 * onStatus and its final outcome through onResult. On success onResult posts a "response/auth"
 * message tagged AUTH_SENDRESP, whose reply comes back through onCompeleted and ends in onOK,
 * onTemplateMismatch or onError. The IFAAProcess tag is what tells the two server replies apart,
 * and ifaaUpdateFingerMessage and verifyCount carry state between the callbacks.
 */
package com.valmeza.etas.implememt;

import android.util.Base64;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon.AuthStatusCode;
import com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum;
import com.valmeza.etas.IfaaCommon.IFAAProcess;
import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.activity.FingerPrintAuthActivity;
import com.valmeza.etas.callback.IfaaAuthenticationCallback;
import com.valmeza.etas.callback.IfaaHttpCallback;
import com.valmeza.etas.implememt.Common.IFAA_RESPONSE_CODES;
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
 * 认证任务
 */
public class IfaaAuthenticationTask extends Thread implements IfaaHttpCallback, AuthCallback {

    /**
     * Receives the status updates of the flow and its outcome through onOK, onTemplateMismatch or
     * onError.
     */
    private IfaaAuthenticationCallback ifaaAuthenticationCallback = null;

    private IfaaBaseInfo ifaaBaseInfo = null;

    private IfaaClient ifaaClient = null;

    /**
     * Base64 copy of the authenticator's signed result data, saved by onResult before the response
     * is posted. It stays null until onResult reaches its success path, and onCompeleted hands it
     * to onTemplateMismatch when the AUTH_SENDRESP reply carries IFAA_ERR_WRONG_AUTHDATAINDEX.
     */
    private String ifaaUpdateFingerMessage = null;

    /**
     * Built from ifaaBaseInfo in the constructor; start() reads the registration token from it.
     */
    private TokenStore ifaaSharedPreferences = null;

    //KPI统计工具（BizServer流程）
    private StepTimer kpiBizServer = new StepTimer("kpiBizServer");

    /**
     * Number of authenticator status events with code 103 (STATUS_NO_MATCH) since the
     * authenticator was last launched; onResult uses it to decide how a result code 101 is
     * reported.
     */
    private int verifyCount = 0;


    /**
     * Stores the arguments and picks the HTTP client. If ifaaBaseInfo or the callback is null it
     * only logs and returns, leaving every field except kpiBizServer and verifyCount at its
     * initial value.
     */
    public IfaaAuthenticationTask(IfaaBaseInfo ifaaBaseInfo, IfaaAuthenticationCallback ifaaAuthenticationCallback, IfaaClient ifaaClient) {
        if (AppUtils.isNull(ifaaBaseInfo)) {
            SdkLogger.logError("传入参数错误, ifaaBaseInfo == null");
            return;
        }

        if (AppUtils.isNull(ifaaAuthenticationCallback)) {
            SdkLogger.logError("传入参数错误, ifaaAuthenticationCallback == null");
            return;
        }

        this.ifaaAuthenticationCallback = ifaaAuthenticationCallback;

        this.ifaaBaseInfo = ifaaBaseInfo;

        ifaaSharedPreferences = new TokenStore(ifaaBaseInfo);

        // A null client selects the built-in HttpPostClient; a supplied client is used for both
        // server calls.
        if (ifaaClient == null) {
            SdkLogger.logInfo("用 sdk 自带的 IfaaClientImpl");
            this.ifaaClient = new HttpPostClient();
        } else {
            SdkLogger.logInfo("用自定义的 IfaaClientImpl");
            this.ifaaClient = ifaaClient;
        }
    }

    //入口点
    @Override
    public synchronized void start() {
        // Overrides Thread.start without calling super.start(), so the checks and request building
        // run on the caller's thread. The checks run in order and stop at the first failure with a
        // single onError, so a device with no enrolled fingerprint reports STATUS_NOT_ENROLLED
        // even when no token is stored.
        SdkLogger.logInfo("开始检查注册环境");

        SdkLogger.logInfo("开始检查是否支持IFAA");

        //检测是否支持IFAA
        if (!ifaaBaseInfo.getAuthenticator().isSupported()) {
            SdkLogger.logError("当前系统不支持IFAA");
            ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.STATUS_NOT_SUPPORT, "当前系统不支持IFAA");
            return;
        }
        SdkLogger.logInfo("当前系统支持 IFAA :)");


        SdkLogger.logInfo("开始检查当前系统是否有录入指纹");
        //检测是否录入指纹
        if (!ifaaBaseInfo.getAuthenticator().hasEnrolled()) {
            SdkLogger.logError("此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面");
            ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.STATUS_NOT_ENROLLED, "此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面");
            return;
        }

        // A non-empty stored token is required; onCompeleted clears it when the server answers
        // IFAA_ERR_TOKEN_NOT_FOUND.
        String token = ifaaSharedPreferences.getToken();
        if (SettingsUtils.isEmpty(token)) {
            SdkLogger.logError("本地为未注册状态");
            ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, "本地为未注册状态");
            return;
        }
        // The authenticator must report a non-empty device id before any server call; an empty one
        // is reported as a TEE error.
        if (SettingsUtils.isEmpty(ifaaBaseInfo.getAuthenticator().getDeviceId())) {
            SdkLogger.logError("TEE 错误:deviceId == null");
            ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR, "TEE 错误:deviceId == null");
            return;
        }

        // Action, request version and the transaction id, payload and type come from ifaaBaseInfo;
        // onResult rebuilds the same envelope for the second call.
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();

        ifaaServerRequest.setAction("request/auth");

        ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

        Transaction transaction = new Transaction();

        transaction.setId(ifaaBaseInfo.getTransactionID());

        transaction.setPayload(ifaaBaseInfo.getTransactionPayload());

        transaction.setType(ifaaBaseInfo.getTransactionType());

        ifaaServerRequest.setTransaction(transaction);

        IfaaRequest ifaaRequest = new IfaaRequest();

        ifaaRequest.setVersion(ifaaBaseInfo.getIfaaVersion());

        ifaaRequest.setToken(token);

        ifaaRequest.setUserid(ifaaBaseInfo.getUserID());

        ifaaRequest.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext().getApplicationContext()));

        String message = AuthMessageBuilder.buildMessage(ifaaBaseInfo.getContext(), null);

        // Base64.DEFAULT wraps the encoded text with line breaks every 76 characters, and those
        // breaks end up inside the JSON field.
        ifaaRequest.setMessage(Base64.encodeToString(message.getBytes(), Base64.DEFAULT));
        ifaaServerRequest.setIfaa(ifaaRequest);

        String ifaaRequestData = ifaaServerRequest.toJson();

        SdkLogger.logInfo("认证请求 ifaaRequestData is : \n" + ifaaRequestData);

        // The AUTH_GETREQ tag makes onCompeleted treat this reply as the server challenge rather
        // than the final verdict.
        IfaaRequestBaseInfo ver = new IfaaRequestBaseInfo(ifaaRequestData, IFAAProcess.AUTH_GETREQ);
        ver.setUrl(ifaaBaseInfo.getUrl());

        //开始计时
        kpiBizServer.markStep("认证请求");

        //调用服务器
        AppUtils.executeAsync(ifaaClient, ver, this);
    }

    /**
     * Only defers to Thread.run; the work of this class happens in start() and in the callbacks.
     */
    @Override
    public void run() {
        super.run();
    }


    /**
     * Handles both server replies. The HTTP status must be 200 and the body must parse into an
     * IfaaServerResponse with a non-null ifaa part; otherwise onError gets NETWORK_ERROR or
     * SERVER_ERROR. Five specific codes (policy, user, app id, device model, signature) map to
     * their own error enums in either phase before the phase-specific handling.
     */
    @Override
    public void onCompeleted(int status, String info, IFAAProcess ifaaProcess) {

        // Logs kpiBizServer's report on every reply, whichever phase it belongs to.
        SdkLogger.logDebug(kpiBizServer.getReport());

        //结束动画
        if (ifaaProcess == IFAAProcess.AUTH_SENDRESP) {
            SdkLogger.logInfo("认证结束");
            AuthStatusCode authStatus = AuthStatusCode.RESULT_COMPLETED;

            // In the response phase, RESULT_COMPLETED goes to the callback, and to the default UI
            // when enabled, before the HTTP status is checked. The final status is therefore
            // emitted whether that call succeeded or failed.
            ifaaAuthenticationCallback.onStatus(authStatus);

            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatus, false);
            }
        }
        SdkLogger.logInfo(ifaaProcess + " 服务器返回数据 ： " + info);
        SdkLogger.logInfo(ifaaProcess + " 服务器返回status ： " + status);

        if (status == 200) {
            if (info == null) {
                SdkLogger.logError("返回数据 info 为空");
                ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.SERVER_ERROR, "返回数据 info 为空");
                return;
            } else {
                IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(info);

                if (ifaaServerResponse == null) {
                    String ms = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + info;
                    SdkLogger.logError(ms);
                    ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.SERVER_ERROR, ms);
                    return;
                }

                IfaaResponse ifaa = ifaaServerResponse.getIfaa();

                if (ifaa == null) {
                    SdkLogger.logError("ifaaServerResponse.ifaa == null ");
                    ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaServerResponse.ifaa == null ");
                    return;
                }

                SdkLogger.logInfo("ifaa.code = " + ifaa.getCode());

                //判断是不是策略拒绝错误码
                if (ifaa.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {

                    // For each mapped rejection code, the server's own message text is passed
                    // through unchanged as the error description.
                    String ifaaServerErrorMessage = ifaa.getMessage();
                    SdkLogger.logError(ifaaServerErrorMessage);

                    //回调错误信息
                    ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.POLICY_REJECTED, ifaaServerErrorMessage);

                    return;
                }

                //判断是不是用户拒绝错误码
                if (ifaa.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {

                    String ifaaServerErrorMessage = ifaa.getMessage();
                    SdkLogger.logError(ifaaServerErrorMessage);

                    //回调错误信息
                    ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.USER_REJECTED, ifaaServerErrorMessage);

                    return;
                }

                //判断是不是appid没注册错误码
                if (ifaa.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {

                    String ifaaServerErrorMessage = ifaa.getMessage();
                    SdkLogger.logError(ifaaServerErrorMessage);

                    //回调错误信息
                    ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, ifaaServerErrorMessage);

                    return;
                }

                //判断是不是设备型号没注册错误码
                if (ifaa.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {

                    String ifaaServerErrorMessage = ifaa.getMessage();
                    SdkLogger.logError(ifaaServerErrorMessage);

                    //回调错误信息
                    ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, ifaaServerErrorMessage);

                    return;
                }

                //判断是不是签名错误错误码
                if (ifaa.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {

                    String ifaaServerErrorMessage = ifaa.getMessage();
                    SdkLogger.logError(ifaaServerErrorMessage);

                    //回调错误信息
                    ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, ifaaServerErrorMessage);

                    return;
                }

                // Only AUTH_GETREQ and AUTH_SENDRESP are handled; any other process value ends in
                // CLIENT_ERROR.
                if (ifaaProcess == IFAAProcess.AUTH_GETREQ) {

                    if (Common.checkResponseCode(ifaa.getCode())) { //判断是否成功
                        // On success, the message field holds the Base64 challenge that the
                        // authenticator must sign.
                        String ifaaMessageBase64 = ifaa.getMessage();

                        SdkLogger.logInfo("ifaaMessageBase64 = " + ifaaMessageBase64);

                        if (ifaaMessageBase64 == null) {
                            SdkLogger.logError("ifaaMessageBase64 == null ");
                            ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessageBase64 == null ");
                            return;
                        }

                        // Decoded with the same DEFAULT flag used for encoding, which also accepts
                        // the line breaks.
                        String ifaaMessage = new String(Base64.decode(ifaaMessageBase64, Base64.DEFAULT));

                        SdkLogger.logInfo("ifaaMessage : " + ifaaMessage);

                        // A challenge that decodes to an empty string is rejected before it
                        // reaches the authenticator.
                        if ("".equals(ifaaMessage)) {
                            SdkLogger.logError("ifaaMessage == null ");
                            ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessage == null ");
                            return;
                        }

                        // The challenge is wrapped in an AuthRequest, and this object is passed as
                        // the AuthCallback, so progress arrives in onStatus and the outcome in
                        // onResult.
                        AuthRequest request = new AuthRequest(3, 2);
                        request.setData(ifaaMessage);

                        ifaaBaseInfo.getAuthenticator().authenticate(request, this);
                        // Resets the no-match counter for the new authenticator session.
                        verifyCount = 0;

                    } else if (ifaa.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_TOKEN_NOT_FOUND.getValue()) {
                        SdkLogger.logError("服务器端尚未注册，请注册后再发起认证操作 (清空token)");
                        // Clears the stored token so that local state matches the server; a later
                        // start() then reads the cleared token.
                        new TokenStore(ifaaBaseInfo).saveToken(null);

                        ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, "服务器端尚未注册，请注册后再发起认证操作 (清空token)");
                    } else {
                        SdkLogger.logError("服务器错误 ： " + ifaa.getMessage());
                        ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.SERVER_ERROR, ifaa.getMessage());
                    }
                } else if (ifaaProcess == IFAAProcess.AUTH_SENDRESP) {

                    if (Common.checkResponseCode(ifaa.getCode())) {

                        SdkLogger.logInfo("bizServer认证成功");
                        ifaaAuthenticationCallback.onOK(ifaaServerResponse);

                    } else if (ifaa.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_WRONG_AUTHDATAINDEX.getValue()) {

                        // The server did not accept the finger that signed the data; the signed
                        // data saved in onResult is passed on for a finger update.
                        SdkLogger.logDebug("此指位服务器端尚未注册，可以做指位更新操作了：");

                        ifaaAuthenticationCallback.onTemplateMismatch(ifaaUpdateFingerMessage);

                    } else {
                        SdkLogger.logError("服务器错误 ： " + ifaa.getMessage());
                        ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.SERVER_ERROR, ifaa.getMessage());
                    }
                } else {
                    // Reaching this point means the reply was not tagged by either call made in
                    // this class.
                    String ms = "错误 ： 传入的 ifaaProcess 有误， ifaaProcess = " + ifaaProcess;
                    SdkLogger.logError(ms);
                    ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.CLIENT_ERROR, ms);
                }
            }
        } else {
            // Any HTTP status other than 200 becomes NETWORK_ERROR, with info passed through as
            // the message.
            SdkLogger.logError(ifaaProcess + " 错误，错误信息如下 ： \n" + info);
            ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.NETWORK_ERROR, info);
        }
    }

    /**
     * Maps authenticator progress codes onto AuthStatusCode: 1 to STATUS_WAITING_FOR_INPUT, 2 to
     * STATUS_INPUTTING, 103 to STATUS_NO_MATCH and 100 to RESULT_SUCCESS. Each mapped status goes
     * to the callback and, when the default UI is enabled, to FingerPrintAuthActivity; any other
     * code is only logged.
     */
    @Override
    public void onStatus(int code) {
        SdkLogger.logInfo("认证 status : " + code);
        if (code == 1) {
            AuthStatusCode authStatus = AuthStatusCode.STATUS_WAITING_FOR_INPUT;

            ifaaAuthenticationCallback.onStatus(authStatus);

            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatus, false);
            }

        } else if (code == 2) {
            AuthStatusCode authStatus = AuthStatusCode.STATUS_INPUTTING;

            ifaaAuthenticationCallback.onStatus(authStatus);
            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatus, false);
            }
        } else if (code == 103) {
            AuthStatusCode authStatus = AuthStatusCode.STATUS_NO_MATCH;

            ifaaAuthenticationCallback.onStatus(authStatus);
            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatus, false);
            }
            // Counts failed matches; once three have occurred, a later result code 101 is no
            // longer reported as the multi-finger case.
            verifyCount++;
        } else if (code == 100) {
            AuthStatusCode authStatus = AuthStatusCode.RESULT_SUCCESS;

            ifaaAuthenticationCallback.onStatus(authStatus);
            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatus, false);
            }
        } else {
            SdkLogger.logError("未知状态码 ： " + code);
        }
    }

    /**
     * Any result code other than 100 ends the flow with RESULT_COMPLETED and a single onError,
     * while code 100 sends the signed data back to the server. The branches first choose the error
     * enum and message: 103 is failure, 102 is cancel or fallback, 129 is system block, 113 is
     * timeout, and 405 or any other code is a TEE error.
     */
    @Override
    public void onResult(AuthResult result) {
        SdkLogger.logInfo("认证 AUTH Result : " + result.getResultCode());
        String ms;
        IFAAErrorCodeEnum ifaaErrorCode;
        AuthStatusCode authStatus;
        if (result.getResultCode() == 103) {

            authStatus = AuthStatusCode.RESULT_FAIL;
            ifaaErrorCode = IFAAErrorCodeEnum.STATUS_RESULT_AUTH_FAIL;

            ifaaAuthenticationCallback.onStatus(authStatus);
            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatus, false);
            }
            ms = "系统指纹验证失败";

        } else if (result.getResultCode() == 102) {

            authStatus = AuthStatusCode.RESULT_CANCELED;
            ifaaErrorCode = IFAAErrorCodeEnum.STATUS_RESULT_CANCELED;

            // A cancel counts as fallback only when the default UI is in use and its fallback flag
            // is set. The flag is then reset so that a later plain cancel is not read as fallback.
            if (ifaaBaseInfo.getUsingDefaultAuthUI() && FingerPrintAuthActivity.getFallbackClicked()) {
                authStatus = AuthStatusCode.RESULT_FALLBACK;
                ifaaErrorCode = IFAAErrorCodeEnum.STATUS_RESULT_FALLBACK;

                FingerPrintAuthActivity.setFallbackClicked(false);
                ms = "认证操作已被取消并跳转到其他操作";
            } else {
                ms = "认证操作已被取消";
            }

            ifaaAuthenticationCallback.onStatus(authStatus);

        } else if (result.getResultCode() == 129) {

            authStatus = AuthStatusCode.RESULT_SYSTEMBLOCK;
            ifaaErrorCode = IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK;

            ifaaAuthenticationCallback.onStatus(authStatus);
            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatus, false);
            }
            ms = "连续多次校验失败，指纹校验被暂时锁定";

        } else if (result.getResultCode() == 113) {

            authStatus = AuthStatusCode.RESULT_TIMEOUT;
            ifaaErrorCode = IFAAErrorCodeEnum.STATUS_RESULT_TIMEOUT;

            ifaaAuthenticationCallback.onStatus(authStatus);
            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatus, false);
            }

            ms = "认证超时";

        } else if (result.getResultCode() == 405) {

            // Neither this branch nor the catch-all below sends a status of its own; the only
            // status they emit is RESULT_COMPLETED.
            SdkLogger.logError("错误 ： RESULT_TEE_INVOKE_RETURN_NULL");
            ifaaErrorCode = IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
            ms = "TEE调用返回空";
        } else {
            // Codes 100 and 101 also land here; for 100 this message and enum go unused, because
            // the error block below is skipped.
            ms = "错误 : TEE 认证失败. 错误信息为 " + result.getResultMessage();
            ifaaErrorCode = IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
        }

        if (result.getResultCode() != 100) {
            SdkLogger.logError(ms);

            authStatus = AuthStatusCode.RESULT_COMPLETED;

            ifaaAuthenticationCallback.onStatus(authStatus);
            if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.start(ifaaBaseInfo, authStatus, false);
            }

            //判断是否为多指纹
            if (result.getResultCode() == 101 && verifyCount < 3) {
                // Example: two no-match events followed by result 101 give verifyCount 2, so this
                // multi-finger error is sent. After three no-match events, verifyCount is 3 and
                // the TEE error with the result message is sent instead.
                ifaaAuthenticationCallback.onError(IFAAErrorCodeEnum.CLIENT_ERROR_MULTI_FP_NOT_SUPPORT, "此手机不支持多指位， 请用注册的那根手指进行认证");
            } else {
                ifaaAuthenticationCallback.onError(ifaaErrorCode, ms);
            }
            return;
        }

        //调用服务器
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();

        // Mirrors the envelope built in start(), but the IfaaRequest below carries no token or
        // IFAA version, only user id, app id and the signed data.
        ifaaServerRequest.setAction("response/auth");

        ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

        Transaction transaction = new Transaction();

        transaction.setId(ifaaBaseInfo.getTransactionID());

        transaction.setPayload(ifaaBaseInfo.getTransactionPayload());

        transaction.setType(ifaaBaseInfo.getTransactionType());

        ifaaServerRequest.setTransaction(transaction);

        IfaaRequest ifaaRequest = new IfaaRequest();

        String responseData = result.getData();
        SdkLogger.logInfo("responseData = " + responseData);

        String base64Data = Base64.encodeToString(responseData.getBytes(), Base64.DEFAULT);

        // Saved so that onCompeleted can hand it to onTemplateMismatch if the server rejects the
        // finger used.
        ifaaUpdateFingerMessage = base64Data;

        ifaaRequest.setUserid(ifaaBaseInfo.getUserID());
        ifaaRequest.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext().getApplicationContext()));
        ifaaRequest.setMessage(base64Data);
        ifaaServerRequest.setIfaa(ifaaRequest);

        String ifaaRequestData = ifaaServerRequest.toJson();
        SdkLogger.logInfo("认证响应 ifaaRequestData is : \n" + ifaaRequestData);

        // The AUTH_SENDRESP tag makes onCompeleted treat this reply as the final verdict.
        IfaaRequestBaseInfo vor = new IfaaRequestBaseInfo(ifaaRequestData, IFAAProcess.AUTH_SENDRESP);
        vor.setUrl(ifaaBaseInfo.getUrl());

        //开始计时
        kpiBizServer.markStep("认证响应 ");

        AppUtils.executeAsync(ifaaClient, vor, this);
    }

}
