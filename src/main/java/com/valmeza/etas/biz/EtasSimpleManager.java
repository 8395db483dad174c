/*
 * Drives a two-round IFAA exchange for an app that carries messages to and from its own server.
 * The constructor fills one shared IfaaBaseInfo and hands that same object to the register,
 * authentication and status helpers, so all of them work from the same auth type, UI text and IDs.
 * sAuthInit runs local device checks and then picks a first request based on the server status.
 * sAuth takes the server's reply, runs the matching biometric step and reports through a callback.
 * sAuthFinish passes the server's final reply to the helper that matches its action. Successful
 * outgoing requests have their appid replaced before they reach the caller.
 */
package com.valmeza.etas.biz;

import android.content.Context;

import com.valmeza.etas.ETASManager;
import com.valmeza.etas.EtasResult;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.model.json.IfaaServerRequest;
import com.valmeza.etas.model.json.IfaaServerResponse;
import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.utils.GsonHolder;
import com.valmeza.etas.utils.SdkLogger;

public class EtasSimpleManager {

    private IfaaBaseInfo ifaaBaseInfo;
    private EtasRegister etasRegister;
    private EtasAuthentication etasAuthentication;
    private EtasStatus etasStatus;

    /**
     * The same literal is used as user ID, transaction ID and transaction type, so requests built
     * from this instance carry those values. They are set before the three helpers below are
     * created, and the helpers are given this same IfaaBaseInfo object.
     */
    public EtasSimpleManager(Context context, IfaaBaseInfo.IFAAAuthTypeEnum authType, String title, String content) {
        ifaaBaseInfo = new IfaaBaseInfo(context.getApplicationContext());

        ifaaBaseInfo.setAuthType(authType);
        ifaaBaseInfo.usingDefaultAuthUI(title, content);

        ifaaBaseInfo.setUserID("sIFAA-Android");
        ifaaBaseInfo.setTransactionID("sIFAA-Android");
        ifaaBaseInfo.setTransactionType("sIFAA-Android");

        etasRegister = new EtasRegister(ifaaBaseInfo);
        etasAuthentication = new EtasAuthentication(ifaaBaseInfo);
        etasStatus = new EtasStatus(ifaaBaseInfo);
    }

    /**
     * Checks stop at the first failure, in this order: device support, an enrolled biometric,
     * camera permission (face only), and only then the server status. On success the returned
     * message is a JSON request for the caller to send to its server; on failure it is error text.
     */
    public EtasResult sAuthInit() {
        if (!ETASManager.isSupportIFAA(ifaaBaseInfo.getContext(), ifaaBaseInfo.getAuthType())) {
            SdkLogger.logError("终端不支持 IFAA");
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_SUPPORT, "终端不支持 IFAA");
        }

        // For an auth type other than fingerprint or face, errMsg stays null, and null is both
        // logged and returned as the message.
        if (!ifaaBaseInfo.getAuthenticator().hasEnrolled()) {
            String errMsg = null;

            if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                errMsg = "此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面";
            } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                errMsg = "此设备没有录入人脸，请录入人脸后继续，可引导用户跳转到人脸录入界面";
            }

            SdkLogger.logError(errMsg);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_ENROLLED, errMsg);
        }

        // 校验应用是否拥有相机权限
        if (IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE == ifaaBaseInfo.getAuthType()
                && !AppUtils.hasPermission(ifaaBaseInfo.getContext().getApplicationContext(), "android.permission.CAMERA")) {
            SdkLogger.logError("尚未获得 android.permission.CAMERA 权限");
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.PERMISSION_DENIED, "尚未获得 android.permission.CAMERA 权限");
        }

        // 判断 IFAA 在服务器上的注册状态
        EtasResult etasResult = etasStatus.checkStatusInit();
        int resultCode = etasResult.getCode().getValue();
        if (IfaaCommon.IFAAErrorCodeEnum.SUCCESS.getValue() == resultCode) {
            return resetAppId(etasResult);
        }

        if (IfaaCommon.IFAAErrorCodeEnum.STATUS_REGISTERED.getValue() == resultCode) {
            // 已经注册就不用再进行注册了，直接发起认证
            EtasResult authInit = etasAuthentication.authInit();
            return resetAppId(authInit);
        }

        // 尚未注册，发起注册
        EtasResult regInitEtasResult =  etasRegister.regInit();
        return resetAppId(regInitEtasResult);
    }

    /**
     * Takes the server's reply to a request from sAuthInit. Failures found before dispatch are
     * delivered through callback.onResult rather than as a return value.
     */
    public void sAuth(String ifaaMsg, final EtasAuthenticatorCallback callback) {
        SdkLogger.logInfo(" 服务器返回数据 ： " + ifaaMsg);

        if (null == ifaaMsg) {
            SdkLogger.logError("返回数据 ifaaMsg 为空");
            callback.onResult(new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "返回数据 ifaaMsg 为空"));
            return;
        }
        IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(ifaaMsg);

        if (null == ifaaServerResponse) {
            String errorMessage = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + ifaaMsg;
            SdkLogger.logError(errorMessage);
            callback.onResult(new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMessage));
            return;
        }

        // 有同步数据时交由 etasStatus 处理
        if (!AppUtils.isNull(ifaaServerResponse.getSyncResponse())) {
            etasStatus.checkSyncResponse(ifaaServerResponse.getSyncResponse(), ifaaServerResponse.getIfaa().getToken());
        }

        // An action other than "request/register" or "request/auth", such as an error response,
        // is reported to the caller as a server error with the reply.
        if ("request/register".equals(ifaaServerResponse.getAction())) {
            // The wrapper forwards status updates unchanged and passes each final result through
            // resetAppId, so a successful next request carries the replaced appid.
            etasRegister.register(ifaaMsg, new EtasAuthenticatorCallback() {
                @Override
                public void onStatus(IfaaCommon.AuthStatusCode statusCode) {
                    callback.onStatus(statusCode);
                }

                @Override
                public void onResult(EtasResult etasResult) {
                    callback.onResult(resetAppId(etasResult));
                }
            });

        } else if ("request/auth".equals(ifaaServerResponse.getAction())) {

            etasAuthentication.auth(ifaaMsg, new EtasAuthenticatorCallback() {
                @Override
                public void onStatus(IfaaCommon.AuthStatusCode statusCode) {
                    callback.onStatus(statusCode);
                }

                @Override
                public void onResult(EtasResult etasResult) {
                    callback.onResult(resetAppId(etasResult));
                }
            });
        } else {
            String errorMessage = "服务器返回数据 action 无法处理，返回数据如下 ： " + ifaaMsg;
            SdkLogger.logError(errorMessage);
            callback.onResult(new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMessage));
        }
    }

    /**
     * Unlike sAuth, this matches the response/ actions and returns the helper's result without
     * calling resetAppId. For an action that matches neither branch, it returns null rather than
     * an error result.
     */
    public EtasResult sAuthFinish(String ifaaMsg) {
        SdkLogger.logInfo(" 服务器返回数据 ： " + ifaaMsg);

        if (null == ifaaMsg) {
            SdkLogger.logError("返回数据 ifaaMsg 为空");
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "返回数据 ifaaMsg 为空");
        }
        IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(ifaaMsg);

        if (null == ifaaServerResponse) {
            String errorMessage = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + ifaaMsg;
            SdkLogger.logError(errorMessage);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMessage);
        }

        if ("response/register".equals(ifaaServerResponse.getAction())) {
            return etasRegister.regFinish(ifaaMsg);

        } else if ("response/auth".equals(ifaaServerResponse.getAction())) {
            return etasAuthentication.authFinish(ifaaMsg);
        }
        return null;
    }

    /**
     * A successful result's message is a serialized IfaaServerRequest; it is parsed, its appid
     * overwritten and re-serialized in place on the same EtasResult. An error result, whose
     * message is plain text, is returned as it is.
     */
    private EtasResult resetAppId(EtasResult etasResult) {
        if (IfaaCommon.IFAAErrorCodeEnum.SUCCESS != etasResult.getCode()) {
            return etasResult;
        }
        String ifaaMsg = etasResult.getMsg();
        IfaaServerRequest ifaaServerRequest = GsonHolder.getGson().fromJson(ifaaMsg, IfaaServerRequest.class);
        // The appid written here replaces whatever value the helper put into the request.
        ifaaServerRequest.getIfaa().setAppid("YOUR_APP_ID");
        etasResult.setMsg(GsonHolder.getGson().toJson(ifaaServerRequest));
        return etasResult;
    }
}
