/*
 * Runs device registration in three calls that must come in order: regInit checks the device and
 * builds a "request/register" JSON for the app's server, register hands the server's reply to the
 * authenticator, and regFinish reads the server's final reply and stores the token. While the
 * authenticator works, onStatus and onResult pass its progress to the callback given to register
 * and can restart the default fingerprint or face screen. On success, onResult builds the
 * "response/register" JSON that the app sends back to its server. The shared state is
 * ifaaBaseInfo, that callback and the decoded registration message, which authAgain reuses.
 * setPassword is separate: it encrypts a password and puts it in the shared AuthSession.
 */
package com.valmeza.etas.biz;

import android.Manifest;
import android.os.Build;
import android.util.Base64;

import com.valmeza.etas.EtasResult;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.activity.FaceAuthActivity;
import com.valmeza.etas.activity.FingerPrintAuthActivity;
import com.valmeza.etas.implememt.Common;
import com.valmeza.etas.model.json.Attestation;
import com.valmeza.etas.model.json.IfaaRequest;
import com.valmeza.etas.model.json.IfaaResponse;
import com.valmeza.etas.model.json.IfaaServerRequest;
import com.valmeza.etas.model.json.IfaaServerResponse;
import com.valmeza.etas.model.json.Tbs;
import com.valmeza.etas.model.json.Transaction;
import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.utils.GsonHolder;
import com.valmeza.etas.utils.SdkLogger;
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
 * 注册类
 */
public class EtasRegister implements AuthCallback {
  /**
   * Supplies every setting used below (context, authenticator, auth type, user and transaction
   * fields, default-UI flag); it stays null when the constructor gets null.
   */
  private IfaaBaseInfo ifaaBaseInfo = null;
  /**
   * Set only by register; onStatus and onResult call it without a null check, so they rely on
   * register having run first.
   */
  private EtasAuthenticatorCallback ifaaAuthenticatorCallback = null;
  /**
   * Holds this instance; register passes it to the authenticator as the callback, and it stays
   * null if the constructor returned early.
   */
  private EtasRegister self = null;
  /**
   * Decoded registration message from the server, saved by register so that authAgain can send the
   * same request again.
   */
  private String ifaaRegMessage;

  /**
   * 注册类构造方法
   *
   * @param ifaaBaseInfo ifaaBaseInfo对象
   */
  public EtasRegister(IfaaBaseInfo ifaaBaseInfo) {
    // 检查 ifaaBaseInfo
    if (AppUtils.isNull(ifaaBaseInfo)) {
      // On null the fields keep their null defaults, and every other method reads ifaaBaseInfo, so
      // callers must pass a non-null value.
      SdkLogger.logError("传入参数错误, ifaaBaseInfo == null");
      return;
    }
    this.ifaaBaseInfo = ifaaBaseInfo;
    self = this;
  }

  /**
   * 注册初始化方法
   * <p>
   * 此方法返回一个包含错误码(errorCode)和错误消息(errorMessage)的对象result，
   * 开发者需要根据errorCode判断一键注册初始化结果，如正常，则从result中的errorMessage字段获取注册请求数据信息，
   * 并用此信息调用开发者自己服务器的注册请求接口发起注册请求。
   *
   * @return 处理完成后的结果，注册请求数据信息或错误消息
   */
  public EtasResult regInit() {
    EtasResult result = null;
    String errorMsg;

    // The checks run in a fixed order and each failure returns at once, so the first failing check
    // decides the code; for example, a face device with no enrolled face gets STATUS_NOT_ENROLLED
    // even if the camera permission is also missing.
    SdkLogger.logInfo("开始检查是否支持IFAA");
    // 1. 检查系统版本
    if (!ifaaBaseInfo.getAuthenticator().isSupported()) {
      errorMsg = "当前系统不支持IFAA";
      SdkLogger.logError(errorMsg);
      result = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_SUPPORT, errorMsg);
      return result;
    }

    SdkLogger.logInfo("开始检查当前系统是否有录入指纹或人脸");
    // 2. 检查是否录入指纹
    if (!ifaaBaseInfo.getAuthenticator().hasEnrolled()) {
      if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
        errorMsg = "此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面";
      } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
        errorMsg = "此设备没有录入人脸，请录入人脸后继续，可引导用户跳转到人脸录入界面";
      } else {
        // Auth types other than fingerprint and face, such as PIN or gesture, get a null message,
        // so the result carries STATUS_NOT_ENROLLED with no text.
        errorMsg = null;
      }

      SdkLogger.logError(errorMsg);
      result = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_ENROLLED, errorMsg);
      return result;
    }

    // 3. 检查是否授权调用Camera权限
    if ((IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE == ifaaBaseInfo.getAuthType())
        && (!AppUtils.hasPermission(ifaaBaseInfo.getContext().getApplicationContext(),
        Manifest.permission.CAMERA))) {
      // Only the face type needs the camera, so fingerprint and other types skip this check;
      // unlike the other failures, this one is returned without a log entry.
      errorMsg = "尚未获得 " + Manifest.permission.CAMERA + " 权限";
      result = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.PERMISSION_DENIED, errorMsg);
      return result;
    }

    // 4. 获取终端安全信息
    String authDataStr = AuthMessageBuilder.buildMessage(ifaaBaseInfo.getContext(), null);
    SdkLogger.logInfo("authData = " + authDataStr);
    // Base64.DEFAULT adds line breaks every 76 characters and a trailing newline, so the server
    // must accept wrapped base64; getBytes uses the platform default charset.
    String authData = android.util.Base64.encodeToString(authDataStr.getBytes(), Base64.DEFAULT);

    // 5. 获取设备ID、检查TEE是否正常
    String deviceId = ifaaBaseInfo.getAuthenticator().getDeviceId();
    // An empty device id is taken as a sign that the secure environment cannot be used, and
    // registration stops with STATUS_RESULT_TEE_ERROR.
    if (SettingsUtils.isEmpty(deviceId)) {
      errorMsg = "TEE 错误:deviceId == null";
      SdkLogger.logError(errorMsg);
      result = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR, errorMsg);
      return result;
    }

    // 6. 生成注册请求数据信息
    IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
    // The action string marks this as the first request of the exchange; onResult later sends
    // "response/register" with the same transaction fields.
    ifaaServerRequest.setAction("request/register");
    ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

    Transaction transaction = new Transaction();
    transaction.setId(ifaaBaseInfo.getTransactionID());
    transaction.setPayload(ifaaBaseInfo.getTransactionPayload());
    transaction.setType(ifaaBaseInfo.getTransactionType());
    ifaaServerRequest.setTransaction(transaction);

    IfaaRequest ifaa = new IfaaRequest();
    ifaa.setVersion(ifaaBaseInfo.getIfaaVersion());
    ifaa.setAuthType(ifaaBaseInfo.getAuthType().getValue());
    ifaa.setUserid(ifaaBaseInfo.getUserID());
    // The device id is read again from the authenticator rather than reusing the value checked
    // above.
    ifaa.setDeviceid(ifaaBaseInfo.getAuthenticator().getDeviceId());
    ifaa.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext()));
    ifaa.setMessage(authData);
    ifaaServerRequest.setIfaa(ifaa);

    // On success the JSON goes out as the message of a SUCCESS result; the caller sends it to its
    // own server and passes the reply to register.
    String requestStr = ifaaServerRequest.toJson();
    SdkLogger.logInfo("注册请求 ifaawsRequestStr is : \n" + requestStr);
    result = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, requestStr);

    return result;
  }

  /**
   * 注册开始方法
   * <p>
   * 开发者在调用此方法后，SDK会设置好注册所需要的信息，
   * 之后会询问开发者通过监听器获取注册状态和注册结果。
   *
   * @param ifaaMsg                 服务器返回的注册准备消息
   * @param ifaaAuthenticatorCallback 验证状态和结果的监听器
   */
  public void register(String ifaaMsg, EtasAuthenticatorCallback ifaaAuthenticatorCallback) {

    // Stored first, so that authenticator callbacks arriving later through onStatus and onResult,
    // and sendAuthStatusCodeComplete, can reach the app.
    this.ifaaAuthenticatorCallback = ifaaAuthenticatorCallback;
    // Every error path fills this and it is reported at the end; only the path that starts
    // authentication leaves it null, and that path reports later through onResult.
    EtasResult etasResult = null;
    String errorMsg;

    SdkLogger.logInfo("服务器返回数据 ： " + ifaaMsg);

    // 1. 将服务器返回数据转换成 ifaaServerResponse 对象
    if (ifaaMsg == null) {
      errorMsg = "返回数据 ifaaMsg 为空";
      SdkLogger.logError(errorMsg);
      etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
    } else {
      // A null from fromJson is treated as a reply that could not be parsed.
      IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(ifaaMsg);

      // 2. 将服务器返回信息转换成 ifaa对象
      if (ifaaServerResponse == null) {
        errorMsg = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + ifaaMsg;
        SdkLogger.logError(errorMsg);
        etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
      } else {
        // 获取 IFAA 对象
        IfaaResponse ifaa = ifaaServerResponse.getIfaa();
        // 检查 IFAA 对象
        if (ifaa == null) {
          errorMsg = "ifaaServerResponse.ifaa == null ";
          SdkLogger.logError(errorMsg);
          etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
        } else {
          // Known server error codes are compared in order, and each maps to the error enum of the
          // same name carrying the server's message; only a code matching none of them goes on to
          // checkResponseCode.
          SdkLogger.logInfo("ifaa.code = " + ifaa.getCode());

          // 3. 兼容 服务器返回值
          if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.POLICY_REJECTED, errorMsg);
          } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND,
                errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, errorMsg);
          } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_AUTHENTICATOR_DISABLE.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.AUTHENTICATOR_DISABLE, errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_AUTHENTICATOR_NOT_FOUND.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.AUTHENTICATOR_NOT_FOUND, errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_KEY_NOT_FOUND.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_KEY_NOT_FOUND, errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_PROTECT_PAYLOAD_NOT_MATCH.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.PROTECT_PAYLOAD_NOT_MATCH,
                errorMsg);
          } else {
            // 4. 兼容用户返回值
            if (Common.checkResponseCode(ifaa.getCode())) {
              // 5. 读取 ifaaMessageBase64
              String ifaaMessageBase64 = ifaa.getMessage();
              // The message field carries the base64-encoded registration message the
              // authenticator needs.
              SdkLogger.logInfo("ifaaMessageBase64 = " + ifaaMessageBase64);
              if (ifaaMessageBase64 == null) {
                errorMsg = "ifaaMessageBase64 == null ";
                SdkLogger.logError(errorMsg);
                etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
              } else {
                // 6. ifaaMessage
                String ifaaMessage = new String(Base64.decode(ifaaMessageBase64, Base64.DEFAULT));
                // Base64.decode throws IllegalArgumentException on malformed input; it is not
                // caught here, so it reaches the caller of register. The bytes become a String
                // with the default charset.
                SdkLogger.logInfo("ifaaMessage : " + ifaaMessage);
                // A field that decodes to nothing, for example an empty base64 string, is rejected
                // as a server error.
                if ("".equals(ifaaMessage)) {
                  errorMsg = "ifaaMessage == null ";
                  SdkLogger.logError(errorMsg);
                  etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
                } else {
                  // 7. TEE 处理 ifaaMessage
                  ifaaRegMessage = ifaaMessage;
                  AuthRequest authRequest = new AuthRequest(2, 2);
                  // The same decoded text was saved in ifaaRegMessage just above, and authAgain
                  // builds a request with identical constructor arguments from that copy.
                  authRequest.setData(ifaaMessage);
                  // 8. 设置用户名、交易类型和认证类型
                  authRequest.setUserId(ifaaBaseInfo.getUserID());
                  authRequest.setTransactionType(ifaaBaseInfo.getTransactionType());
                  authRequest.setAuthType(ifaaBaseInfo.getAuthType());
                  // Passing self routes the authenticator's progress to onStatus and its outcome
                  // to onResult; etasResult stays null, so nothing is reported when this method
                  // ends.
                  ifaaBaseInfo.getAuthenticator().authenticate(authRequest, self);
                }
              }
            } else {
              // The log line carries a prefix, but the result passes only the server's raw
              // message.
              errorMsg = "服务器错误 ： " + ifaa.getMessage();
              SdkLogger.logError(errorMsg);
              etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR,
                  ifaaServerResponse.getIfaa().getMessage());
            }
          }
        }
      }
    }

    if (etasResult != null) {
      ifaaAuthenticatorCallback.onResult(etasResult);
    }
  }

  /**
   * 注册结束方法
   * <p>
   * 此方法返回一个包含错误码(errorCode)和错误消息(errorMessage)的对象result，
   * 开发者需要根据errorCode判断一键注册结束结果，如正常，则result中的errorMessage
   * 字段为包含注册 id 的 JSON 字符串。
   *
   * @param ifaaMsg 服务器返回的注册响应消息
   * @return 注册结束结果
   */
  public EtasResult regFinish(String ifaaMsg) {
    EtasResult etasResult = null;
    String errorMsg;

    // sendAuthStatusCodeComplete runs before any parsing, so the app and the default UI get
    // RESULT_COMPLETED even when the reply turns out null or an error.
    SdkLogger.logInfo("服务器返回数据 ： " + ifaaMsg);
    // 发送回调结果
    sendAuthStatusCodeComplete();

    // 1. 将服务器返回数据转换成 ifaaServerResponse 对象
    if (ifaaMsg == null) {
      errorMsg = "返回数据 ifaaMsg 为空";
      SdkLogger.logError(errorMsg);
      etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
    } else {
      IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(ifaaMsg);
      // 2. 将服务器返回信息转换成 ifaa对象
      if (ifaaServerResponse == null) {
        errorMsg = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + ifaaMsg;
        SdkLogger.logError(errorMsg);
        etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
      } else {
        // 获取 IFAA 对象
        IfaaResponse ifaa = ifaaServerResponse.getIfaa();
        // 检查 IFAA 对象
        if (ifaa == null) {
          errorMsg = "ifaaServerResponse.ifaa == null ";
          SdkLogger.logError(errorMsg);
          etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
        } else {
          // 3. 兼容 服务器返回值
          SdkLogger.logInfo("code = " + ifaa.getCode());

          // This is the same code-to-enum chain as in register, except that the two authenticator
          // codes (disabled, not found) are not listed here and so fall through to
          // checkResponseCode.
          if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.POLICY_REJECTED, errorMsg);
          } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND,
                errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, errorMsg);
          } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_KEY_NOT_FOUND.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_KEY_NOT_FOUND, errorMsg);
          } else if (ifaa.getCode()
              == Common.IFAA_RESPONSE_CODES.IFAA_ERR_PROTECT_PAYLOAD_NOT_MATCH.getValue()) {
            errorMsg = ifaa.getMessage();
            SdkLogger.logError(errorMsg);
            etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.PROTECT_PAYLOAD_NOT_MATCH,
                errorMsg);
          } else {
            // 4. 兼容用户返回值
            if (Common.checkResponseCode(ifaa.getCode())) {
              // 获取Token 并存储
              TokenStore tokenStore = new TokenStore(ifaaBaseInfo);
              // 获取 token
              String ifaaToken = ifaa.getToken();
              // The token comes from ifaa.token first; if that is empty, it is taken from
              // attestation.tbs, a base64 JSON decoded into Tbs. Each missing piece returns
              // SERVER_ERROR at once, before any token is saved.
              if (SettingsUtils.isEmpty(ifaaToken)) {
                SdkLogger.logInfo("从 attestation 中获取 token");
                // token 为空时从 attestation 节点中读取
                Attestation attestation = ifaa.getAttestation();
                if (attestation == null) {
                  errorMsg = "ifaa.attestation == null ";
                  SdkLogger.logError(errorMsg);
                  return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
                }
                String tbsStr = attestation.getTbs();
                if (SettingsUtils.isEmpty(tbsStr)) {
                  errorMsg = "tbs 字段内容为空";
                  SdkLogger.logError(errorMsg);
                  return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
                }
                // The tbs field is decoded with DEFAULT flags and parsed as JSON, and a null from
                // Tbs.fromJson counts as a parse failure.
                Tbs tbs = Tbs.fromJson(new String(android.util.Base64.decode(tbsStr.getBytes(), Base64.DEFAULT)));
                if (tbs == null) {
                  errorMsg = "反序列化 tbs 失败";
                  SdkLogger.logError(errorMsg);
                  return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
                }
                ifaaToken = tbs.getIfaa().getToken();
                // Only null is rejected here, while the direct token above was tested with
                // isEmpty.
                if (ifaaToken == null) {
                  errorMsg = "tbs.ifaa.token 字段内容为空";
                  SdkLogger.logError(errorMsg);
                  return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, errorMsg);
                }
              }

              // 若服务器返回了注销消息，则交给 TEE 注销旧的注册
              String unRegMsgBase64 = ifaa.getUnRegMsg();

              SdkLogger.logInfo("ifaaMessageBase64 = " + unRegMsgBase64);
              // An empty unregister message means there is no older registration to remove;
              // registration goes on either way.
              if (SettingsUtils.isEmpty(unRegMsgBase64)) {
                SdkLogger.logInfo("unRegMsgBase64 字段为空第一次注册");
              } else {
                String unRegMsg = new String(android.util.Base64.decode(unRegMsgBase64, Base64.DEFAULT));
                // A field that decodes to nothing is only logged, and the method still goes on to
                // save the token and report success.
                if (SettingsUtils.isEmpty(unRegMsg)) {
                  SdkLogger.logError("unRegMsg 字段解码为空");
                } else {
                  // The first constructor argument here is 4, where registration uses 2. The
                  // callback below only logs, and regFinish does not wait for it, so the token is
                  // saved and SUCCESS returned whatever the result.
                  AuthRequest authRequest = new AuthRequest(4, 2);
                  authRequest.setData(unRegMsg);
                  SdkLogger.logInfo(">> DRG TEE");
                  ifaaBaseInfo.getAuthenticator().authenticate(authRequest, new AuthCallback() {
                    @Override
                    public void onStatus(int status) {
                      SdkLogger.logInfo("dereg onStatus: " + status);
                    }

                    @Override
                    public void onResult(AuthResult authResult) {
                      SdkLogger.logDebug(">> DRG FINISH : " + authResult.getResultCode());
                    }
                  });
                }
              }

              SdkLogger.logInfo("ifaaToken received");
              // The token is saved through a TokenStore built from ifaaBaseInfo, after any
              // unregister request has been started.
              tokenStore.saveToken(ifaaToken);
              String uuid = ifaa.getId();

              // The server's registration id is wrapped as a one-entry JSON object; for example,
              // id "r1" gives {"id":"r1"} as the SUCCESS message.
              Map<String, String> map = new HashMap<>();
              map.put("id", uuid);
              String resultStr = GsonHolder.getGson().toJson(map);

              etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, resultStr);
            } else {
              // 否则服务器异常，没有返回code
              errorMsg = "服务器错误 ： " + ifaa.getMessage();
              SdkLogger.logError(errorMsg);
              // A code rejected by checkResponseCode gives SERVER_ERROR carrying only the server's
              // message, as in register.
              etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR,
                  ifaaServerResponse.getIfaa().getMessage());
            }
          }

        }
      }
    }

    return etasResult;
  }

  /**
   * 注册过程中错误码回调
   *
   * @param status 错误状态码，此处包含状态码有：
   *               <ul>
   *               <li><i>1(STATUS_WAITING_FOR_INPUT):</i>等待输入指纹</li>
   *               <li><i>2(STATUS_INPUTTING):</i>正在输入指纹</li>
   *               <li><i>103(STATUS_NO_MATCH):</i>指纹不匹配</li>
   *               <li><i>100(RESULT_SUCCESS)成功</i></li>
   *               <li><i>113(RESULT_TIMEOUT)超时</i></li>
   *               </ul>
   *               其他状态码只记录日志
   */
  @Override
  public void onStatus(int status) {
    IfaaCommon.AuthStatusCode authStatusCode;
    SdkLogger.logInfo("注册 status : " + status);
    // Only these five codes are mapped; any other status is logged and dropped without reaching
    // the app callback or the default UI.
    switch (status) {
      case 1:
        authStatusCode = IfaaCommon.AuthStatusCode.STATUS_WAITING_FOR_INPUT;
        break;
      case 2:
        authStatusCode = IfaaCommon.AuthStatusCode.STATUS_INPUTTING;
        break;
      case 103:
        authStatusCode = IfaaCommon.AuthStatusCode.STATUS_NO_MATCH;
        break;
      case 100:
        authStatusCode = IfaaCommon.AuthStatusCode.RESULT_SUCCESS;
        break;
      case 113:
        authStatusCode = IfaaCommon.AuthStatusCode.RESULT_TIMEOUT;
        break;
      default:
        SdkLogger.logError("未知状态码 ： " + status);
        return;
    }

    // 1. 发送回调结果
    ifaaAuthenticatorCallback.onStatus(authStatusCode);
    // With the default UI, each mapped status also starts the fingerprint or face screen with that
    // status; other auth types get the app callback only.
    if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
      if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
        FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, true);
      } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
        // The face screen gets this object and the app callback along with the status.
        FaceAuthActivity.start2(true, this, null, ifaaBaseInfo, authStatusCode, ifaaAuthenticatorCallback);
      }
    }
  }

  /**
   * 注册过程中验证结果回调
   *
   * @param authResult 注册验证结果
   */
  @Override
  public void onResult(AuthResult authResult) {
    SdkLogger.logInfo("注册 AUTH Result : " + authResult.getResultCode());
    EtasResult etasResult = null;
    IfaaCommon.AuthStatusCode authStatusCode;
    // It starts empty, and some branches set text only under the default UI, so code 103 without
    // the default UI reports STATUS_RESULT_AUTH_FAIL with an empty message.
    String errorMsg = "";
    IfaaCommon.IFAAErrorCodeEnum errorCode;

    // Codes 103, 102, 129 and 113 each send a status to the app callback; 405, the brand-specific
    // case and every other code only set the error fields.
    if (authResult.getResultCode() == 103) {
      authStatusCode = IfaaCommon.AuthStatusCode.RESULT_FAIL;
      errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_AUTH_FAIL;
      // 1. 发送回调结果
      ifaaAuthenticatorCallback.onStatus(authStatusCode);
      if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
        if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
          FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, true);
          errorMsg = "系统指纹验证失败";
        } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
          FaceAuthActivity.start2(true, this, null, ifaaBaseInfo, authStatusCode, ifaaAuthenticatorCallback);
          errorMsg = "系统人脸验证失败";
        }
      }
    } else if (authResult.getResultCode() == 102) {
      // 当为取消后续操作时，设置 为 STATUS_RESULT_FALLBACK
      authStatusCode = IfaaCommon.AuthStatusCode.RESULT_CANCELED;
      errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_CANCELED;
      // Fallback is chosen only for the default fingerprint UI after its screen recorded a
      // fallback click; clearing the flag makes the next cancel a plain cancel.
      if ((ifaaBaseInfo.getUsingDefaultAuthUI())
          && (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)
          && (FingerPrintAuthActivity.getFallbackClicked())) {
        authStatusCode = IfaaCommon.AuthStatusCode.RESULT_FALLBACK;
        errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_FALLBACK;
        // 清除 fallbackClicked
        FingerPrintAuthActivity.setFallbackClicked(false);
        errorMsg = "认证操作已被取消并跳转到其他操作";
      } else {
        errorMsg = "认证操作已被取消";
      }
      // 1. 发送回调结果
      ifaaAuthenticatorCallback.onStatus(authStatusCode);
    } else if (authResult.getResultCode() == 129) {
      authStatusCode = IfaaCommon.AuthStatusCode.RESULT_SYSTEMBLOCK;
      errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK;
      // 1. 发送回调结果
      ifaaAuthenticatorCallback.onStatus(authStatusCode);
      if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
        if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
          FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, true);
          errorMsg = "连续多次校验失败，指纹校验被暂时锁定";
        } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
          FaceAuthActivity.start2(true, this, null, ifaaBaseInfo, authStatusCode, ifaaAuthenticatorCallback);
          errorMsg = "连续多次校验失败，人脸校验被暂时锁定";
        }
      }
    } else if (authResult.getResultCode() == 113) {
      authStatusCode = IfaaCommon.AuthStatusCode.RESULT_TIMEOUT;
      errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TIMEOUT;
      // 1. 发送回调结果
      ifaaAuthenticatorCallback.onStatus(authStatusCode);
      // On timeout only the fingerprint screen is restarted; the face screen is not started in
      // this branch.
      if (ifaaBaseInfo.getUsingDefaultAuthUI()
          && ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
        FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, true);
      }
      errorMsg = "认证超时";
    } else if (authResult.getResultCode() == 405) {
      SdkLogger.logError("错误 ： RESULT_TEE_INVOKE_RETURN_NULL");
      errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
      errorMsg = "TEE调用返回空";
    } else if (authResult.getResultMessage() != null
        && authResult.getResultMessage().contains("NOT_SUPPORT_ERROR_TYPE")
        && "Xiaomi".equalsIgnoreCase(Build.BRAND)) {
      // When the message contains "NOT_SUPPORT_ERROR_TYPE" and Build.BRAND matches that one brand,
      // ignoring case, it is reported as a system error instead of a TEE error.
      errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_ERROR;
      errorMsg = "错误 : 手机系统问题, 请升级系统版本";
    } else {
      // Code 100 also lands here, but its error values go unused, because the block below builds a
      // SUCCESS result and the failure block is skipped.
      errorCode = IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
      errorMsg = "错误 : TEE 认证失败. 错误信息为 " + authResult.getResultMessage();
    }

    // 2. 处理 AUTH 回调
    if (authResult.getResultCode() == 100) {
      // 成功指纹 等信息
      String authResponse = authResult.getData();
      SdkLogger.logInfo("responseData : " + authResponse);
      // The authenticator's response text is base64-wrapped with DEFAULT flags, as in regInit;
      // unlike regInit, no ifaa version is set on this request.
      String ifaaMessage = android.util.Base64.encodeToString(authResponse.getBytes(), Base64.DEFAULT);

      IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
      // This second request carries the authenticator's signed answer; the app sends it to its
      // server, and the server's reply goes to regFinish.
      ifaaServerRequest.setAction("response/register");
      ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());
      // 组装Transaction
      Transaction transaction = new Transaction();
      transaction.setId(ifaaBaseInfo.getTransactionID());
      transaction.setPayload(ifaaBaseInfo.getTransactionPayload());
      transaction.setType(ifaaBaseInfo.getTransactionType());
      ifaaServerRequest.setTransaction(transaction);
      // 组装响应
      IfaaRequest ifaa = new IfaaRequest();
      ifaa.setAuthType(ifaaBaseInfo.getAuthType().getValue());
      ifaa.setDeviceid(ifaaBaseInfo.getAuthenticator().getDeviceId());
      ifaa.setUserid(ifaaBaseInfo.getUserID());
      ifaa.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext()));
      ifaa.setMessage(ifaaMessage);
      ifaaServerRequest.setIfaa(ifaa);

      String ifaaRequestData = ifaaServerRequest.toJson();

      SdkLogger.logDebug("注册响应 ifaaRequestData is : \n" + ifaaRequestData);

      etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, ifaaRequestData);
    }

    // 3. 认证未成功时，指纹、PIN、手势类型回调 errorMsg
    if (authResult.getResultCode() != 100) {
      // 回调完成状态
      sendAuthStatusCodeComplete();

      // An error result is built only for fingerprint, PIN and gesture; for face and any other
      // type, a failure sends only the COMPLETED status and no onResult.
      if ((ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)
          || (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN)
          || (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE)) {
        etasResult = new EtasResult(errorCode, errorMsg);
      }
    }
    // 回调errorMsg
    if (etasResult != null) {
      // Any result reaches the app through the callback stored by register.
      ifaaAuthenticatorCallback.onResult(etasResult);
    }
  }

  /**
   * <p>Tips</p> :
   * <p>1. 因为此处有2处需要回调 onStatus() 接口，因此抽出成方法</p>
   */
  public void sendAuthStatusCodeComplete() {
    SdkLogger.logInfo("sendAuthStatusCodeComplete");
    IfaaCommon.AuthStatusCode authStatusCode = IfaaCommon.AuthStatusCode.RESULT_COMPLETED;
    // The null check covers regFinish being called on an instance where register never stored a
    // callback; the default UI is still started.
    if (ifaaAuthenticatorCallback != null) {
      ifaaAuthenticatorCallback.onStatus(authStatusCode);
    }
    if (ifaaBaseInfo.getUsingDefaultAuthUI()) {
      if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
        FingerPrintAuthActivity.start(ifaaBaseInfo, authStatusCode, true);
      } else if (ifaaBaseInfo.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE) {
        FaceAuthActivity.start2(true, this, null, ifaaBaseInfo, authStatusCode, ifaaAuthenticatorCallback);
      }
    }
  }

  /**
   * 再次认证
   */
  public void authAgain() {
    // This repeats the authenticator request from register with the saved message and this
    // instance as callback; before register reaches that step, the saved message is null.
    AuthRequest authRequest = new AuthRequest(2, 2);
    authRequest.setData(ifaaRegMessage);
    ifaaBaseInfo.getAuthenticator().authenticate(authRequest, this);
  }

  /**
   * <p>Tips</p> :
   * <p>2. 加密密码并缓存在设备上</p>
   *
   * @return True if set successfully, or False otherwise.
   */
  public boolean setPassword(byte[] passwordRaw, boolean heavy) {
    // Check the parameters needed to set the password.
    if ((ifaaBaseInfo.getContext() == null)
        || (ifaaBaseInfo.getAuthType() == null)
        || (SettingsUtils.isEmpty(ifaaBaseInfo.getTransactionType()))
        || (SettingsUtils.isEmpty(ifaaBaseInfo.getUserID()))
        || (passwordRaw == null)
        || (passwordRaw.length < 1)) {

      // It returns false without encrypting when the context, auth type, transaction type or user
      // id is missing, or when the password is null or empty.
      SdkLogger.logError("Failed to set password, missing parameters.");
      return false;
    }
    // Encrypt the password before it is stored on the device.
    PasswordCipher ciph = new PasswordCipher(
        ifaaBaseInfo.getContext(),
        ifaaBaseInfo.getAuthType().getValue(),
        ifaaBaseInfo.getTransactionType(), ifaaBaseInfo.getUserID());
    byte[] authInfo = null;
    try {
      // The flag chooses between the cipher's two methods, encryptVerified and encryptMessage;
      // either may throw AuthenticatorException, which is logged and turned into false.
      if (heavy) {
        authInfo = ciph.encryptVerified(passwordRaw);
      } else {
        authInfo = ciph.encryptMessage(passwordRaw, false);
      }
    } catch (AuthenticatorException e) {
      SdkLogger.logError("Failed to set password, error: " + e.getMessage());
      return false;
    }

    // Null or zero-length output counts as failure, so nothing is put in the session.
    if ((authInfo == null)
        || (authInfo.length < 1)) {
      SdkLogger.logError("Failed to set password, authInfo is null.");
      return false;
    }
    // Store the encrypted password in the shared session.
    AuthSession session = AuthSession.getInstance();
    // The session is a process-wide singleton; it gets the same auth type value used to build the
    // cipher, together with the encrypted bytes.
    session.setOperation(ifaaBaseInfo.getAuthType().getValue());
    session.setAuthInfo(authInfo);
    return true;
  }
}
