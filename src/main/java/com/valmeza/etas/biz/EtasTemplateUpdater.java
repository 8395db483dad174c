/*
 * Builds the request that adds a template ID for the current user and device, and turns the
 * server's answer into an EtasResult. Both methods read user, transaction, auth type and device
 * data from the IfaaBaseInfo given at construction. templateUpdaInit returns the JSON to send.
 * templateUpdaFinish takes the server's reply, maps known IFAA error codes to similarly named SDK
 * codes, and on success returns the stored token as the result's message.
 */
package com.valmeza.etas.biz;

import com.valmeza.etas.EtasResult;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.implememt.Common;
import com.valmeza.etas.model.json.IfaaRequest;
import com.valmeza.etas.model.json.IfaaResponse;
import com.valmeza.etas.model.json.IfaaServerRequest;
import com.valmeza.etas.model.json.IfaaServerResponse;
import com.valmeza.etas.model.json.Transaction;
import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.utils.SdkLogger;
import com.valmeza.etas.utils.StepTimer;
import com.valmeza.etas.utils.TokenStore;

public class EtasTemplateUpdater {

    /**
     * Only its report is used, logged at the start of templateUpdaFinish.
     */
    private StepTimer kpiBizServer = new StepTimer("kpiBizServer");

    private IfaaBaseInfo ifaaBaseInfo;

    /**
     * A null argument is logged and leaves the field unset instead of throwing.
     */
    public EtasTemplateUpdater(IfaaBaseInfo ifaaBaseInfo) {
        if (AppUtils.isNull(ifaaBaseInfo)) {
            SdkLogger.logError("传入参数错误, ifaaBaseInfo == null");
            return;
        }
        this.ifaaBaseInfo = ifaaBaseInfo;
    }

    /**
     * Every field is read from ifaaBaseInfo, so this needs an instance built with a non-null one.
     * ifaaMsg is copied into ifaa.message as given. The appid comes from AppUtils.getAppId for the
     * application context, not from the caller. The result is always SUCCESS with the serialized
     * request as its message.
     */
    public EtasResult templateUpdaInit(String ifaaMsg) {
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();

        ifaaServerRequest.setAction("request/addtemplateid");
        ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

        Transaction transaction = new Transaction();
        transaction.setId(ifaaBaseInfo.getTransactionID());
        transaction.setPayload(ifaaBaseInfo.getTransactionPayload());
        transaction.setType(ifaaBaseInfo.getTransactionType());

        ifaaServerRequest.setTransaction(transaction);

        IfaaRequest ifaa = new IfaaRequest();
        ifaa.setUserid(ifaaBaseInfo.getUserID());
        ifaa.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext().getApplicationContext()));
        ifaa.setAuthType(ifaaBaseInfo.getAuthType().getValue());
        ifaa.setDeviceid(ifaaBaseInfo.getAuthenticator().getDeviceId());
        ifaa.setMessage(ifaaMsg);
        ifaa.setSupportTemplateUpdater(ifaaBaseInfo.getSupportTemplateUpdater());

        ifaaServerRequest.setIfaa(ifaa);

        String ifaaRequestData = ifaaServerRequest.toJson();
        SdkLogger.logInfo("更新指位请求 ifaaRequestData is : \n" + ifaaRequestData);

        return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, ifaaRequestData);
    }

    /**
     * Failures are checked in order: null input, unparsable JSON, a missing ifaa block, then
     * specific server codes. Each is returned at once with its own error code.
     */
    public EtasResult templateUpdaFinish(String info) {
        SdkLogger.logDebug( kpiBizServer.getReport() );

        SdkLogger.logInfo( " 服务器返回数据 ： " + info );

        if ( null == info ) {
            SdkLogger.logError("返回数据 info 为空");
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "返回数据 info 为空");
        }
        IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson( info );

        if ( null == ifaaServerResponse ) {
            String errorMessage = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + info;
            SdkLogger.logError(errorMessage);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMessage);
        }
        IfaaResponse ifaa = ifaaServerResponse.getIfaa();
        if (null == ifaa) {
            SdkLogger.logError("ifaaServerResponse.ifaa == null ");
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "ifaaServerResponse.ifaa == null ");
        }

        SdkLogger.logInfo("ifaa.code = " + ifaa.getCode());

        // Each listed server code maps to the similarly named SDK error code and carries the
        // server's message. These are tested before the general success check in
        // checkResponseCode, so a listed code never reaches it.
        if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue() ) {
            String errorMessage = ifaa.getMessage();
            SdkLogger.logError(errorMessage);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.POLICY_REJECTED, errorMessage);

        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue() ) {
            String errorMessage = ifaa.getMessage();
            SdkLogger.logError(errorMessage);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, errorMessage);

        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue() ) {
            String errorMessage = ifaa.getMessage();
            SdkLogger.logError(errorMessage);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, errorMessage);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue() ) {
            String errorMessage = ifaa.getMessage();
            SdkLogger.logError(errorMessage);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, errorMessage);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue() ) {
            String errorMessage = ifaa.getMessage();
            SdkLogger.logError(errorMessage);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, errorMessage);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_KEY_NOT_FOUND.getValue() ) {
            String errorMessage = ifaa.getMessage();
            SdkLogger.logError(errorMessage);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_KEY_NOT_FOUND, errorMessage);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_PROTECT_PAYLOAD_NOT_MATCH.getValue() ) {
            String errorMessage = ifaa.getMessage();
            SdkLogger.logError(errorMessage);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.PROTECT_PAYLOAD_NOT_MATCH, errorMessage);
        }

        // Any code not listed above is judged by Common.checkResponseCode. On success, the message
        // is the token read back through a new TokenStore for the same IfaaBaseInfo, not data from
        // the reply.
        if ( Common.checkResponseCode(ifaa.getCode())) {

            SdkLogger.logInfo("指位更新操作 OK");

            TokenStore tokenStore = new TokenStore(ifaaBaseInfo);
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, tokenStore.getToken());
        }
        // A code that fails the check yields SERVER_ERROR, with the server's own message as the
        // text.
        SdkLogger.logError("指位更新失败： " + ifaa.getMessage());
        return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, ifaa.getMessage());
    }
}
