/*
 * Builds the client request for unregistering a user, then checks the server reply and completes
 * unregistration on the device. deregInit confirms that the authenticator is supported, a local
 * token exists and a device ID is available. It then returns SUCCESS with request JSON carrying
 * the token, the user, app and device IDs, and a Base64 message. dereg parses the server JSON and
 * maps known error codes to their own results. It then decodes the Base64 message and passes it to
 * the authenticator with this object as the AuthCallback. onResult clears the stored token on
 * result code 100 and reports through the callback given to dereg, so the calls run in the order
 * deregInit, dereg, onResult.
 */
package com.valmeza.etas.biz;

import android.util.Base64;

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
import com.zenletra.sdk.c.AuthCallback;
import com.zenletra.sdk.c.a.AuthRequest;
import com.zenletra.sdk.c.a.AuthResult;
import com.zenletra.sdk.authenticatorservice.compat.auth.PasswordCipher;
import com.zenletra.sdk.b.AuthMessageBuilder;
import com.zenletra.sdk.util.SettingsUtils;

/**
 * 注销流程：生成注销协议数据，并处理服务器返回的注销数据。
 */
public class EtasDeregister implements AuthCallback {
    /**
     * Supplies the auth type, user, transaction and authenticator for both phases.
     */
    private IfaaBaseInfo ifaaBaseInfo = null;

    private TokenStore ifaaSharedPreferences = null;

    /**
     * Read in deregInit and returned as the success payload in onResult; it stays empty if
     * deregInit was not run on this instance.
     */
    private String ifaaToken = "";

    /**
     * Saved by dereg and used again by onResult when the authenticator calls back.
     */
    private EtasAuthenticatorCallback ifaaAuthenticatorCallback = null;
    
    /**
     * Its report is logged at the start of dereg.
     */
    private StepTimer kpiBizServer = new StepTimer("kpiBizServer");

    public EtasDeregister(IfaaBaseInfo ifaaBaseInfo) {

        // On null the constructor logs the error and returns early, leaving ifaaBaseInfo and the
        // token store null.
        if (AppUtils.isNull(ifaaBaseInfo)) {
            SdkLogger.logError("传入参数错误, ifaaBaseInfo == null");
            return;
        }

        this.ifaaBaseInfo = ifaaBaseInfo;

        ifaaSharedPreferences = new TokenStore(ifaaBaseInfo);
    }

    /**
     * <p>
     * 注销初始化：
     * 1.判断当前环境是否适合注销，比如TEE是否工作、有没有注册等；
     * 2.生成注销协议JSON数据。
     * </p>
     * 
     * @return EtasResult
     */
    public EtasResult deregInit() {
    	
        SdkLogger.logInfo("开始检查注册环境");

        EtasResult ifaaResult = null;
        SdkLogger.logInfo("开始检查是否支持IFAA");
        // The checks run in order: support, then local token, then device ID. The first one that
        // fails is returned before any request is built.
        if (!ifaaBaseInfo.getAuthenticator().isSupported()) {
            SdkLogger.logError("当前系统不支持IFAA");
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_SUPPORT, "当前系统不支持IFAA");
            return ifaaResult;
        }

        // Kept in the field so onResult can still return this token after it has been cleared from
        // storage.
        ifaaToken = ifaaSharedPreferences.getToken();
        if (SettingsUtils.isEmpty(ifaaToken)) {
            SdkLogger.logError("本地为未注册状态");
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, "本地为未注册状态");
            return ifaaResult;
        }
        
        if (SettingsUtils.isEmpty(ifaaBaseInfo.getAuthenticator().getDeviceId())) {
            SdkLogger.logError("TEE 错误:deviceId == null");
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR, "TEE 错误:deviceId == null");
            return ifaaResult;
        }
       
        // 拼装反注册的请求参数
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
        // The outer envelope holds the action, the request version and the transaction ID, payload
        // and type.
        ifaaServerRequest.setAction("request/unregister");
        ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

        Transaction transaction = new Transaction();
        transaction.setId(ifaaBaseInfo.getTransactionID());
        transaction.setPayload(ifaaBaseInfo.getTransactionPayload());
        transaction.setType(ifaaBaseInfo.getTransactionType());
        ifaaServerRequest.setTransaction(transaction);

        IfaaRequest ifaaRequest = new IfaaRequest();
        ifaaRequest.setVersion(ifaaBaseInfo.getIfaaVersion());
        ifaaRequest.setToken(ifaaToken);
        ifaaRequest.setUserid(ifaaBaseInfo.getUserID());
        ifaaRequest.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext().getApplicationContext()));
        ifaaRequest.setDeviceid(ifaaBaseInfo.getAuthenticator().getDeviceId());
        ifaaRequest.setAuthType(ifaaBaseInfo.getAuthType().getValue());

        // buildMessage gets a null second argument; its string is turned into bytes and encoded
        // with Base64.DEFAULT, which breaks long output into lines.
        byte[] ifaaMessage = AuthMessageBuilder.buildMessage(ifaaBaseInfo.getContext(), null).getBytes();
        String strIfaaMessage = Base64.encodeToString(ifaaMessage, Base64.DEFAULT);
        ifaaRequest.setMessage(strIfaaMessage);

        ifaaServerRequest.setIfaa(ifaaRequest);

        String ifaaRequestData = ifaaServerRequest.toJson();

        SdkLogger.logInfo("注销请求 ifaaRequestData is : \n" + ifaaRequestData);

        // On success the result's message is the request JSON, which the caller sends to the
        // server.
        ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, ifaaRequestData);

        return ifaaResult;
    }

    /**
     * 校验服务器返回的注销数据，并完成本地注销。
     * 
     * @param ifaaMsg 服务器返回数据
     * @param ifaaAuthenticatorCallback 注销结果回调函数
     */
    public void dereg(String ifaaMsg, EtasAuthenticatorCallback ifaaAuthenticatorCallback) {

        // Saved first so every early return below, and the later onResult, report through the same
        // callback.
        this.ifaaAuthenticatorCallback = ifaaAuthenticatorCallback;
        
        SdkLogger.logDebug(kpiBizServer.getReport());

        EtasResult ifaaResult = null;

        SdkLogger.logInfo("服务器返回数据 ： " + ifaaMsg);

        // Validation works from the outside in: null text, unparseable JSON, then a missing ifaa
        // object. Each of these reports SERVER_ERROR and stops.
        if (null == ifaaMsg) {
            SdkLogger.logError("返回数据 ifaaMsg 为空");
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "返回数据 ifaaMsg 为空");

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        IfaaServerResponse ifaaServerResponse = null;
        ifaaServerResponse = IfaaServerResponse.fromJson(ifaaMsg);
        if (null == ifaaServerResponse) {
            String text = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + ifaaMsg;
            SdkLogger.logError(text);
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        IfaaResponse ifaaResponse = ifaaServerResponse.getIfaa();

        if (null == ifaaResponse) {
            String text = "ifaaServerResponse.ifaa == null ";
            SdkLogger.logError(text);
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        SdkLogger.logInfo("ifaa.code = " + ifaaResponse.getCode());

        // Known server codes are tested before the generic checkResponseCode test, so each gets
        // its own error code instead of SERVER_ERROR, with the server's message as the text.
        if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
            String text = ifaaResponse.getMessage();
            SdkLogger.logError(text);
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.POLICY_REJECTED, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
            String text = ifaaResponse.getMessage();
            SdkLogger.logError((text));
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
            String text = ifaaResponse.getMessage();
            SdkLogger.logError((text));
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }
        if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
            String text = ifaaResponse.getMessage();
            SdkLogger.logError((text));
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
            String text = ifaaResponse.getMessage();
            SdkLogger.logError((text));
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_KEY_NOT_FOUND.getValue()) {
            String text = ifaaResponse.getMessage();
            SdkLogger.logError((text));
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_KEY_NOT_FOUND, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_PROTECT_PAYLOAD_NOT_MATCH.getValue()) {
            String text = ifaaResponse.getMessage();
            SdkLogger.logError((text));
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.PROTECT_PAYLOAD_NOT_MATCH, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        if (!Common.checkResponseCode(ifaaResponse.getCode())) {

            String text = null;
            // A token-not-found code also saves a null token locally, the same step onResult takes
            // on success; any other code passes the server message on as is.
            if (ifaaResponse.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_TOKEN_NOT_FOUND.getValue()) {
                text = "服务器端尚未注册，请注册后再发起注销操作 (清空token)";
                SdkLogger.logError((text));
                
                TokenStore ifaaStore = new TokenStore(ifaaBaseInfo);
                ifaaStore.saveToken(null);
            } else {
                text = ifaaResponse.getMessage();
            }
            
            SdkLogger.logError("服务器错误 ： " + text);

            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, text);

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }

        // Once the code is accepted, the message field carries the server's Base64 payload for the
        // authenticator.
        String ifaaMessageBase64 = ifaaResponse.getMessage();

        SdkLogger.logInfo("ifaaMessageBase64 = " + ifaaMessageBase64);
        if (ifaaMessageBase64 == null) {
            SdkLogger.logError("ifaaMessageBase64 == null ");
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessageBase64 == null ");

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }
        
        // The decoded bytes become a String in the platform default charset; Base64.decode throws
        // IllegalArgumentException on malformed input, and it is not caught here.
        String ifaaMessage = new String(Base64.decode(ifaaMessageBase64, Base64.DEFAULT));
        SdkLogger.logInfo("ifaaMessage : " + ifaaMessage);

        // A message of "" decodes to an empty string and ends here with SERVER_ERROR.
        if ("".equals(ifaaMessage)) {
            SdkLogger.logError("ifaaMessage == null ");
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessage == null ");

            ifaaAuthenticatorCallback.onResult(ifaaResult);
            return;
        }
        
        // Only the PIN and gesture auth types call PasswordCipher.checkHandle first, built from
        // the same auth type, transaction type and user ID as the failure record.
        if ((ifaaBaseInfo.getAuthType().getValue() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN.getValue())
                || (ifaaBaseInfo.getAuthType().getValue() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE.getValue())) {
            PasswordCipher passwordCipher = new PasswordCipher(ifaaBaseInfo.getContext(), 
                                        ifaaBaseInfo.getAuthType().getValue(), ifaaBaseInfo.getTransactionType(), 
                                        ifaaBaseInfo.getUserID());
            passwordCipher.checkHandle();
        }

        AuthRequest ifaaRequest = new AuthRequest(4, 2);
        ifaaRequest.setData(ifaaMessage);
        // The outcome comes back through onStatus and onResult on this object.
        ifaaBaseInfo.getAuthenticator().authenticate(ifaaRequest, this);
    }

    /**
     * 注销过程状态回调。
     */
    @Override
    public void onStatus(int status) {
        SdkLogger.logInfo("注销 status : " + status);
    }

    /**
     * 注销结果回调。
     */
    @Override
    public void onResult(AuthResult authResult) {
        EtasResult ifaaResult = null;
        // Result code 100 counts as success: the stored token is cleared and the token read in
        // deregInit is returned. Any other code becomes CLIENT_ERROR with the authenticator's
        // message.
        if (authResult.getResultCode() == 100) {
            ifaaSharedPreferences.saveToken(null);
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, ifaaToken);
            SdkLogger.logInfo("注销成功 ：）");
        } else {
            String strResult = "注销失败 ： " + authResult.getResultMessage();
            SdkLogger.logError(strResult);
            ifaaResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR, strResult);

        }

        ifaaAuthenticatorCallback.onResult(ifaaResult);

    }
}
