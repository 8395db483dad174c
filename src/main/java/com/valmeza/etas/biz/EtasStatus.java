/*
 * Builds a registration-status request for the configured user, device and authentication type,
 * then turns the server's reply into a result code and restores keys when the server sends them.
 * checkStatusInit builds the JSON request. When no IFAAManager is available, or it does not report
 * the requested authentication type, it also decides whether the user key or the device keys must
 * be resynchronized, and starts a key exchange whose state it keeps in the instance fields.
 * parseResult, or checkSyncResponse for callers that already hold a token and the sync payload,
 * reads that reply, derives a session key from the saved exchange, decrypts the delivered keys and
 * stores them. checkLocalStatus maps the authenticator's local registration state for a token to a
 * result and keeps or clears the saved token. The sync flags and masterSecret persist between
 * calls on one instance, so checkStatusInit must run before either parsing method.
 */
package com.valmeza.etas.biz;

import android.os.Build;
import android.util.Base64;

import com.valmeza.etas.ETASManager;
import com.valmeza.etas.EtasResult;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.implememt.Common;
import com.valmeza.etas.model.json.IfaaRequest;
import com.valmeza.etas.model.json.IfaaResponse;
import com.valmeza.etas.model.json.IfaaServerRequest;
import com.valmeza.etas.model.json.IfaaServerResponse;
import com.valmeza.etas.model.json.KeyExchange;
import com.valmeza.etas.model.json.SessionKey;
import com.valmeza.etas.model.json.SyncRequest;
import com.valmeza.etas.model.json.SyncResponse;
import com.valmeza.etas.model.json.Transaction;
import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.utils.GsonHolder;
import com.valmeza.etas.utils.SdkLogger;
import com.valmeza.etas.utils.TokenStore;
import com.google.gson.Gson;
import com.zenletra.sdk.authenticatorservice.compat.ifaa.IfaaManagerFactory;
import com.zenletra.sdk.authenticatorservice.compat.auth.AppContext;
import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.authenticatorservice.compat.auth.KeyManager;
import com.zenletra.sdk.authenticatorservice.compat.auth.SessionKeyExchange;
import com.zenletra.sdk.authenticatorservice.compat.auth.PasswordCipher;
import com.zenletra.sdk.b.AuthMessageBuilder;
import com.zenletra.sdk.util.SettingsUtils;

import org.ifaa.android.manager.IFAAManager;

/**
 * Fields are plain unsynchronized members rewritten by each checkStatusInit call and read by the
 * parsing methods, so an instance carries the state of its latest check only.
 */
public class EtasStatus {

    /**
     * Caller-supplied description of the user, the authenticator, the auth type, versions and the
     * transaction; it stays null when the constructor received null.
     */
    private IfaaBaseInfo ifaaBaseInfo = null;
    /**
     * Token storage built from ifaaBaseInfo; checkStatusInit reads it, and every method but
     * checkSyncResponse may set or clear it.
     */
    private TokenStore ifaaSharedPreferences = null;
    /**
     * Created in checkStatusInit only when a sync is requested and reset to null there otherwise;
     * the parsing methods call deriveSessionKey on it with the server's KeyExchange and decrypt
     * the delivered keys with the result.
     */
    private SessionKeyExchange masterSecret = null;
    /**
     * Set on the compat path when the signature key or the hardware key is missing; the parsers
     * then require and import an encrypted hardware key in addition to the signature key.
     */
    private boolean isSyncDevice = false;
    /**
     * Set on the compat path when the token is empty or KeyManager reports no key for its bytes;
     * with isSyncDevice it decides whether a success reply must carry a sync payload.
     */
    private boolean isSyncUser = false;

    /**
     * A missing ETASManager initialization is only logged, and construction continues. With a null
     * ifaaBaseInfo the error is logged and both fields keep their null defaults.
     */
    public EtasStatus(IfaaBaseInfo ifaaBaseInfo) {
        if (!ETASManager.isInit) {
            SdkLogger.logError("请在Application中调用ETASManager.IFAAInit(context);进行IFAA初始化，否则将会出现不可预测的异常");
        }
        if (AppUtils.isNull(ifaaBaseInfo)) {
            SdkLogger.logError("传入参数错误, ifaaBaseInfo == null");
            return;
        }
        ifaaSharedPreferences = new TokenStore(ifaaBaseInfo);
        this.ifaaBaseInfo = ifaaBaseInfo;
    }

    /**
     * 查询注册状态，获取服务器请求数据包
     */
    public EtasResult checkStatusInit() {
        // Returns STATUS_RESULT_TEE_ERROR when the authenticator has no device id. Otherwise the
        // result's data is the request JSON to send to the server, tagged STATUS_REGISTERED or
        // SUCCESS. Along the way it resets and recomputes the sync flags and masterSecret that the
        // parsing methods depend on.
        EtasResult ret = null;
        //判断TEE状态是否正常
        if (SettingsUtils.isBlank(ifaaBaseInfo.getAuthenticator().getDeviceId())) {
            // This early return comes before the reset further down, so the flags and masterSecret
            // from an earlier call on this instance are still in place afterwards.
            SdkLogger.logError("TEE 错误:deviceId == null");
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR, "TEE 错误:deviceId == null");
            return ret;
        }

        // Read once and reused both for the user-key check and for the final registration query.
        String token = ifaaSharedPreferences.getToken();

        //创建请求数据对象
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
        ifaaServerRequest.setAction("request/cap");
        ifaaServerRequest.setVersion(ifaaBaseInfo.getRequestVersion());

        //创建请求IFAA头部对象
        IfaaRequest ifaa = new IfaaRequest();
        ifaa.setVersion(ifaaBaseInfo.getIfaaVersion());
        ifaa.setAuthType(ifaaBaseInfo.getAuthType().getValue());
        ifaa.setDeviceid(ifaaBaseInfo.getAuthenticator().getDeviceId());
        ifaa.setUserid(ifaaBaseInfo.getUserID());
        ifaa.setAppid(AppUtils.getAppId(ifaaBaseInfo.getContext()));

        // The message built by AuthMessageBuilder with a null second argument is Base64-encoded
        // with Base64.DEFAULT, which wraps lines, so the value placed in the JSON string may
        // contain newline characters.
        String message = AuthMessageBuilder.buildMessage(ifaaBaseInfo.getContext(), null);
        String base64Message = Base64.encodeToString(message.getBytes(), Base64.DEFAULT);
        ifaa.setMessage(base64Message);
        ifaaServerRequest.setIfaa(ifaa);

        // Transaction id, payload and type are copied as given; nothing here checks them.
        Transaction transaction = new Transaction();
        transaction.setId(ifaaBaseInfo.getTransactionID());
        transaction.setPayload(ifaaBaseInfo.getTransactionPayload());
        transaction.setType(ifaaBaseInfo.getTransactionType());

        ifaaServerRequest.setTransaction(transaction);

        // Cleared on every call that gets past the device-id check, so flags or a key exchange
        // from an earlier check cannot leak into this request or into the next parseResult.
        isSyncUser = false;
        isSyncDevice = false;
        masterSecret = null;
        IFAAManager ifaaManager = IfaaManagerFactory.getIfaaManager(ifaaBaseInfo.getContext());

        // The compat path is the default. Only a present IFAAManager whose support bitmask shares
        // a bit with the auth type value switches it off. For example, with support 3 and an auth
        // type value of 2, 3 & 2 = 2, so no sync is prepared; with a value of 4, 3 & 4 = 0, and
        // the compat checks run.
        boolean isCompatAuthenticator = true;
        if (ifaaManager != null) {
            int support = ifaaManager.getSupportBIOTypes(ifaaBaseInfo.getContext());
            if ((support & ifaaBaseInfo.getAuthType().getValue()) != 0) {
                isCompatAuthenticator = false;
            }
        }
        SdkLogger.logInfo("查询状态 isCompatAuthenticator: " + isCompatAuthenticator);
        if (isCompatAuthenticator) {
            // An empty token forces a user sync. A non-empty one forces it only when KeyManager
            // reports no key for the token's bytes.
            if (SettingsUtils.isEmpty(token)) {
                isSyncUser = true;
            } else {
                boolean isUserKeyValid = KeyManager.keyExists(token.getBytes());
                SdkLogger.logInfo("查询状态 isSyncUser: " + isUserKeyValid);
                if (!isUserKeyValid) {
                    isSyncUser = true;
                }
            }

            // AppContext is initialized with the caller's context right before the
            // DeviceKeyManager queries.
            AppContext.getInstance().init(ifaaBaseInfo.getContext());
            boolean isDeviceKeyExist = DeviceKeyManager.hasSignatureKey();
            boolean isHwKeyExist = DeviceKeyManager.hasHwKey();
            // Missing either key is enough to request a device sync, and the parsers then import
            // both the signature key and the hardware key.
            if (!isDeviceKeyExist || !isHwKeyExist) {
                isSyncDevice = true;
            }
            SdkLogger.logInfo("查询状态 isDeviceKeyExist: " + isDeviceKeyExist);
            SdkLogger.logInfo("查询状态 isHwKeyExist: " + isHwKeyExist);

            // The key exchange starts only when something must be synced. The parsing methods
            // later call deriveSessionKey on this same masterSecret with the server's reply.
            if (isSyncUser || isSyncDevice) {
                masterSecret = new SessionKeyExchange();
                KeyExchange keyExchange = masterSecret.createKeyExchange();

                SyncRequest syncRequest = new SyncRequest();
                syncRequest.setSyncDevice(isSyncDevice);
                syncRequest.setKeyExchange(keyExchange);

                // Suites are sent in this order: from API 23 (VERSION_CODES.M) ECDSA_AES256_SHA256
                // comes before RSA_AES256_SHA256, and below that only RSA_AES256_SHA256 is listed.
                int[] cipherSuites = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cipherSuites = new int[]{IfaaCommon.EtasCipherSuite.ECDSA_AES256_SHA256.getValue(),
                            IfaaCommon.EtasCipherSuite.RSA_AES256_SHA256.getValue()};
                } else {
                    cipherSuites = new int[]{IfaaCommon.EtasCipherSuite.RSA_AES256_SHA256.getValue()};
                }

                syncRequest.setCipherSuites(cipherSuites);

                // The sync request travels as Base64 of its Gson JSON inside the outer request,
                // not as a nested JSON object.
                Gson gson = GsonHolder.getGson();
                String syncReqJson = gson.toJson(syncRequest);

                String syncRequestString = Base64.encodeToString(syncReqJson.getBytes(), Base64.DEFAULT);
                ifaaServerRequest.setSyncRequest(syncRequestString);
            }
        }

        // The request JSON is final here. The token checks below choose only the result code and
        // never change the data.
        String ifaaRequestData = ifaaServerRequest.toJson();
        SdkLogger.logInfo("查询状态 ifaaRequestData is : \n" + ifaaRequestData);

        if (token != null) {
            // Only a result of 2 from getRegistrationState(token) reports STATUS_REGISTERED. Any
            // other result deletes the stored token but still returns SUCCESS with the same request
            // data, so the caller can send the request either way.
            if (2 == ifaaBaseInfo.getAuthenticator().getRegistrationState(token)) {
                ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_REGISTERED, ifaaRequestData);
            } else {
                ifaaSharedPreferences.saveToken(null);
                ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, ifaaRequestData);
            }
        } else {
            // With no saved token the authenticator is not queried at all.
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, ifaaRequestData);
        }

        return ret;
    }

    /**
     * 解析服务器返回的包
     */
    public EtasResult parseResult(String msg) {
        // Parses the server reply to the request from this instance's checkStatusInit and relies
        // on the flags and masterSecret set there. Each parse, decrypt or import failure returns
        // SERVER_ERROR with a message. Seven rejection codes map one to one to their own result
        // codes. TOKEN_NOT_FOUND may restore device keys but still reports STATUS_NOT_REGISTERED.
        // Any code that passes checkResponseCode yields SUCCESS carrying the server token.
        EtasResult ret = null;
        SdkLogger.logInfo("parseResult msg = " + msg);

        // A null from fromJson and a missing ifaa block both end as SERVER_ERROR before any code
        // is read.
        IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(msg);
        if (null == ifaaServerResponse) {
            String error = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + msg;
            SdkLogger.logError(error);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, error);
            return ret;
        }
        IfaaResponse ifaa = ifaaServerResponse.getIfaa();
        if (null == ifaa) {
            String error = "ifaaServerResponse.ifaa == null ";
            SdkLogger.logError(error);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, error);
            return ret;
        }

        SdkLogger.logInfo("ifaa.code = " + ifaa.getCode());

        // These specific codes are tested before the generic checkResponseCode test, so each keeps
        // its own result code and carries the server message unchanged; none of them touches the
        // saved token or any key.
        if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
            String replyString = ifaa.getMessage();
            SdkLogger.logError(replyString);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.POLICY_REJECTED, replyString);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
            String replyString = ifaa.getMessage();
            SdkLogger.logError(replyString);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, replyString);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
            String replyString = ifaa.getMessage();
            SdkLogger.logError(replyString);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, replyString);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
            String replyString = ifaa.getMessage();
            SdkLogger.logError(replyString);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, replyString);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
            String replyString = ifaa.getMessage();
            SdkLogger.logError(replyString);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, replyString);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_KEY_NOT_FOUND.getValue()) {
            String replyString = ifaa.getMessage();
            SdkLogger.logError(replyString);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.DEVICE_KEY_NOT_FOUND, replyString);
        } else if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_PROTECT_PAYLOAD_NOT_MATCH.getValue()) {
            String replyString = ifaa.getMessage();
            SdkLogger.logError(replyString);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.PROTECT_PAYLOAD_NOT_MATCH, replyString);
        } else if (!Common.checkResponseCode(ifaa.getCode())) {
            String replyString = ifaa.getMessage();
            SdkLogger.logError("错误，错误信息为 ： " + replyString);
            // Among the remaining failing codes, only TOKEN_NOT_FOUND tries key restoration and
            // clears the saved token. Any other failing code returns STATUS_NOT_REGISTERED with
            // the server message.
            if (ifaa.getCode() == Common.IFAA_RESPONSE_CODES.IFAA_ERR_TOKEN_NOT_FOUND.getValue()) { //尝试同步
                // A requested device sync makes the payload mandatory. When no sync was requested
                // but a payload still arrives, it is processed the same way below.
                if (isSyncDevice) {
                    if (SettingsUtils.isEmpty(ifaaServerResponse.getSyncResponse())) {
                        SdkLogger.logError("system error,syncResponse is null.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,syncResponse is null.");
                        return ret;
                    }
                }

                if (SettingsUtils.isNotEmpty(ifaaServerResponse.getSyncResponse())) {
                    // The payload is Base64 of JSON. On this path it must carry both the encrypted
                    // signature key and the encrypted hardware key, and encAuthInfo is not
                    // required.
                    String data = new String(Base64.decode(ifaaServerResponse.getSyncResponse(), Base64.DEFAULT));
                    Gson gson = GsonHolder.getGson();
                    SyncResponse syncResponse = gson.fromJson(data, SyncResponse.class);
                    if (null == syncResponse
                            || SettingsUtils.isEmpty(syncResponse.getEncIfaaKey())
                            || SettingsUtils.isEmpty(syncResponse.getEncHwkey())) {
                        SdkLogger.logError("system error,synchronous response parameter is empty.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,synchronous response parameter is empty.");
                        return ret;
                    }
                    // The server's KeyExchange must include its random value and master IV before
                    // the session key is derived; a missing part ends with SERVER_ERROR and
                    // nothing saved.
                    KeyExchange keyExchange = syncResponse.getKeyExchange();
                    if (null == keyExchange) {
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "keyExchange is null");
                        return ret;
                    }
                    if (null == keyExchange.getRandom()) {
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "server Random is null");
                        return ret;
                    }
                    if (null == keyExchange.getMasterIv()) {
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "server iv is null");
                        return ret;
                    }
                    // Any exception from deriveSessionKey becomes SERVER_ERROR with the
                    // exception's message as data.
                    SessionKey sessionKey = null;
                    try {
                        sessionKey = masterSecret.deriveSessionKey(keyExchange);
                    } catch (Exception e) {
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, e.getMessage());
                        return ret;
                    }
                    // Keys are decrypted and saved one at a time. The signature key is stored
                    // before the hardware key is decrypted, so a failure at the hardware key
                    // returns after the signature key is already saved. A null or zero-length
                    // decrypt result counts as failure.
                    byte[] ifaaKeyByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncIfaaKey(), Base64.DEFAULT));
                    if (null == ifaaKeyByte || ifaaKeyByte.length < 1) {
                        SdkLogger.logError("system error,decrypt device key failed.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt device key failed.");
                        return ret;
                    }
                    boolean isSave = DeviceKeyManager.saveSignatureKey(ifaaKeyByte);
                    if (!isSave) {
                        SdkLogger.logError("system error,import device key failed.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import device key failed.");
                        return ret;
                    }

                    byte[] hwKeyByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncHwkey(), Base64.DEFAULT));
                    if (null == hwKeyByte || hwKeyByte.length < 1) {
                        SdkLogger.logError("system error,decrypt hardware key failed.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt hardware key failed.");
                        return ret;
                    }
                    isSave = DeviceKeyManager.saveHwKeyData(hwKeyByte);
                    if (!isSave) {
                        SdkLogger.logError("system error,import hardware key  failed.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import hardware key  failed.");
                        return ret;
                    }
                }

                // Reached after a successful import or when no payload was sent; the saved token
                // is cleared in both cases.
                ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, "您的设备尚未注册 :(");
                ifaaSharedPreferences.saveToken(null);
            } else {
                ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, replyString);
            }
        } else {
            // On an accepted code the reply must carry a token; a blank one is SERVER_ERROR before
            // any sync work.
            String token = ifaa.getToken();
            if (SettingsUtils.isBlank(token)) {
                String error = "token 字段为空，参数异常";
                SdkLogger.logError(error);
                ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, error);
                return ret;
            }

            // A sync requested by checkStatusInit makes the payload mandatory. Unlike the
            // TOKEN_NOT_FOUND path, here it must hold encAuthInfo besides the encrypted signature
            // key, and encHwkey is checked only for a device sync.
            if (isSyncUser | isSyncDevice) {  //同步设备/用户
                if (SettingsUtils.isEmpty(ifaaServerResponse.getSyncResponse())) {
                    SdkLogger.logError("system error,syncResponse is null.");
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,syncResponse is null.");
                    return ret;
                }
                String data = new String(Base64.decode(ifaaServerResponse.getSyncResponse(), Base64.DEFAULT));
                Gson gson = GsonHolder.getGson();
                SyncResponse syncResponse = gson.fromJson(data, SyncResponse.class);
                if (null == syncResponse
                        || SettingsUtils.isEmpty(syncResponse.getEncIfaaKey())
                        || SettingsUtils.isEmpty(syncResponse.getEncAuthInfo())) {
                    SdkLogger.logError("system error,synchronous response parameter is empty.");
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,synchronous response parameter is empty.");
                    return ret;
                }
                KeyExchange keyExchange = syncResponse.getKeyExchange();
                if (null == keyExchange) {
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "keyExchange is null");
                    return ret;
                }
                if (null == keyExchange.getRandom()) {
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "server Random is null");
                    return ret;
                }
                if (null == keyExchange.getMasterIv()) {
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "server iv is null");
                    return ret;
                }
                SessionKey sessionKey = null;
                try {
                    sessionKey = masterSecret.deriveSessionKey(keyExchange);
                } catch (Exception e) {
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, e.getMessage());
                    return ret;
                }
                // The user key and authInfo are both decrypted before anything is stored, so a
                // decrypt failure at this point leaves storage untouched.
                byte[] ifaaKeyByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncIfaaKey(), Base64.DEFAULT));
                if (null == ifaaKeyByte || ifaaKeyByte.length < 1) {
                    SdkLogger.logError("system error,decrypt user key failed.");
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt user key failed.");
                    return ret;
                }
                byte[] authInfoByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncAuthInfo(), Base64.DEFAULT));
                if (null == authInfoByte || authInfoByte.length < 1) {
                    SdkLogger.logError("system error,decrypt authInfo failed.");
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt authInfo failed.");
                    return ret;
                }
                boolean isSave = false;
                // The hardware key matters only for a device sync. It is checked, decrypted and
                // saved before the signature key.
                if (isSyncDevice) {
                    if (SettingsUtils.isEmpty(syncResponse.getEncHwkey())) {
                        SdkLogger.logError("system error,synchronous hwKey is empty.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,synchronous hwKey is empty.");
                        return ret;
                    }
                    byte[] hwKeyByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncHwkey(), Base64.DEFAULT));
                    if (null == hwKeyByte || hwKeyByte.length < 1) {
                        SdkLogger.logError("system error,decrypt hardware key failed.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt hardware key failed.");
                        return ret;
                    }
                    isSave = DeviceKeyManager.saveHwKeyData(hwKeyByte);
                    if (!isSave) {
                        SdkLogger.logError("system error,import hardware key failed.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import hardware key failed.");
                        return ret;
                    }
                }

                // The same decrypted key is saved as the device signature key and then passed to
                // KeyManager.verifyKey with the token's bytes, the same bytes checkStatusInit
                // hands to keyExists. A false result from either call returns SERVER_ERROR.
                isSave = DeviceKeyManager.saveSignatureKey(ifaaKeyByte);
                if (!isSave) {
                    SdkLogger.logError("system error,import device key failed.");
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import device key failed.");
                    return ret;
                }
                isSave = KeyManager.verifyKey(token.getBytes(), ifaaKeyByte);
                if (!isSave) {
                    SdkLogger.logError("system error,import user key failed.");
                    ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import user key failed.");
                    return ret;
                }

                // authInfo is checked only for the PIN and gesture auth types, where a
                // PasswordCipher built from the context, auth type value, transaction type and
                // user id must accept it. For other types it is decrypted but not passed on.
                if ((ifaaBaseInfo.getAuthType().getValue() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN.getValue())
                        || (ifaaBaseInfo.getAuthType().getValue() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE.getValue())) {
                    PasswordCipher ifaaCipher = new PasswordCipher(ifaaBaseInfo.getContext(),
                            ifaaBaseInfo.getAuthType().getValue(),
                            ifaaBaseInfo.getTransactionType(),
                            ifaaBaseInfo.getUserID());
                    isSave = ifaaCipher.isValid(authInfoByte);
                    if (!isSave) {
                        SdkLogger.logError("system error,import authInfo failed.");
                        ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import authInfo failed.");
                        return ret;
                    }
                }
            }

            // The saved token is not written on this path; checkLocalStatus stores it when the
            // authenticator reports state 2.
            SdkLogger.logInfo("账号服务器已经注册，注册的 TOKEN 为 ： " + token);
            ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, token);
        }

        return ret;
    }

    /**
     * Imports the keys from a sync reply passed in as the Base64 syncResponse string, using the
     * flags and masterSecret from this instance's last checkStatusInit. No server response code is
     * read here. Returns null when no sync was requested or every step passed; otherwise the
     * result is always SERVER_ERROR, so callers test for null as success.
     */
    public EtasResult checkSyncResponse(String responseData, String token) {

        // `|` on two booleans gives the same value as `||`. Any requested sync makes the payload
        // mandatory.
        if ((isSyncUser | isSyncDevice) && SettingsUtils.isEmpty(responseData)) {
            SdkLogger.logError("system error,syncResponse is null.");
            return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,syncResponse is null.");
        }

        // The device-only block works like the TOKEN_NOT_FOUND path in parseResult: it needs both
        // encrypted device keys and saves the signature key before decrypting the hardware key.
        if (isSyncDevice) {
            String data = new String(Base64.decode(responseData, Base64.DEFAULT));
            Gson gson = GsonHolder.getGson();
            SyncResponse syncResponse = gson.fromJson(data, SyncResponse.class);
            if (null == syncResponse
                    || SettingsUtils.isEmpty(syncResponse.getEncIfaaKey())
                    || SettingsUtils.isEmpty(syncResponse.getEncHwkey())) {
                SdkLogger.logError("system error,synchronous response parameter is empty.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,synchronous response parameter is empty.");
            }
            KeyExchange keyExchange = syncResponse.getKeyExchange();
            if (null == keyExchange) {
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "keyExchange is null");
            }
            if (null == keyExchange.getRandom()) {
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "server Random is null");
            }
            if (null == keyExchange.getMasterIv()) {
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "server iv is null");
            }
            SessionKey sessionKey = null;
            try {
                sessionKey = masterSecret.deriveSessionKey(keyExchange);

            } catch (Exception e) {
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, e.getMessage());
            }
            byte[] ifaaKeyByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncIfaaKey(), Base64.DEFAULT));
            if (null == ifaaKeyByte || ifaaKeyByte.length < 1) {
                SdkLogger.logError("system error,decrypt device key failed.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt device key failed.");
            }
            boolean isSave = DeviceKeyManager.saveSignatureKey(ifaaKeyByte);
            if (!isSave) {
                SdkLogger.logError("system error,import device key failed.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import device key failed.");
            }

            byte[] hwKeyByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncHwkey(), Base64.DEFAULT));
            if (null == hwKeyByte || hwKeyByte.length < 1) {
                SdkLogger.logError("system error,decrypt hardware key failed.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt hardware key failed.");
            }
            isSave = DeviceKeyManager.saveHwKeyData(hwKeyByte);
            if (!isSave) {
                SdkLogger.logError("system error,import hardware key  failed.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import hardware key  failed.");
            }
        }

        // This block also runs whenever isSyncDevice is set, after the block above. The payload is
        // parsed again, the session key is derived again from the same masterSecret, and both
        // device keys are saved a second time. This pass also requires encAuthInfo and ties the
        // user key to the given token.
        if (isSyncUser | isSyncDevice) {  //同步设备/用户

            String data = new String(Base64.decode(responseData, Base64.DEFAULT));
            Gson gson = GsonHolder.getGson();
            SyncResponse syncResponse = gson.fromJson(data, SyncResponse.class);
            if (null == syncResponse
                    || SettingsUtils.isEmpty(syncResponse.getEncIfaaKey())
                    || SettingsUtils.isEmpty(syncResponse.getEncAuthInfo())) {
                SdkLogger.logError("system error,synchronous response parameter is empty.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,synchronous response parameter is empty.");
            }
            KeyExchange keyExchange = syncResponse.getKeyExchange();
            if (null == keyExchange) {
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "keyExchange is null");
            }
            if (null == keyExchange.getRandom()) {
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "server Random is null");
            }
            if (null == keyExchange.getMasterIv()) {
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "server iv is null");
            }
            SessionKey sessionKey = null;
            try {
                sessionKey = masterSecret.deriveSessionKey(keyExchange);
            } catch (Exception e) {
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, e.getMessage());
            }
            byte[] ifaaKeyByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncIfaaKey(), Base64.DEFAULT));
            if (null == ifaaKeyByte || ifaaKeyByte.length < 1) {
                SdkLogger.logError("system error,decrypt user key failed.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt user key failed.");
            }
            byte[] authInfoByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncAuthInfo(), Base64.DEFAULT));
            if (null == authInfoByte || authInfoByte.length < 1) {
                SdkLogger.logError("system error,decrypt authInfo failed.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt authInfo failed.");
            }
            boolean isSave = false;
            if (isSyncDevice) {
                if (SettingsUtils.isEmpty(syncResponse.getEncHwkey())) {
                    SdkLogger.logError("system error,synchronous hwKey is empty.");
                    return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,synchronous hwKey is empty.");
                }
                byte[] hwKeyByte = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncHwkey(), Base64.DEFAULT));
                if (null == hwKeyByte || hwKeyByte.length < 1) {
                    SdkLogger.logError("system error,decrypt hardware key failed.");
                    return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,decrypt hardware key failed.");
                }
                isSave = DeviceKeyManager.saveHwKeyData(hwKeyByte);
                if (!isSave) {
                    SdkLogger.logError("system error,import hardware key failed.");
                    return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import hardware key failed.");
                }
            }

            isSave = DeviceKeyManager.saveSignatureKey(ifaaKeyByte);
            if (!isSave) {
                SdkLogger.logError("system error,import device key failed.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import device key failed.");
            }
            // token must be non-null whenever either flag is set, because getBytes is called on it
            // here.
            isSave = KeyManager.verifyKey(token.getBytes(), ifaaKeyByte);
            if (!isSave) {
                SdkLogger.logError("system error,import user key failed.");
                return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import user key failed.");
            }

            if ((ifaaBaseInfo.getAuthType().getValue() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN.getValue())
                    || (ifaaBaseInfo.getAuthType().getValue() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE.getValue())) {
                PasswordCipher ifaaCipher = new PasswordCipher(ifaaBaseInfo.getContext(),
                        ifaaBaseInfo.getAuthType().getValue(),
                        ifaaBaseInfo.getTransactionType(),
                        ifaaBaseInfo.getUserID());
                isSave = ifaaCipher.isValid(authInfoByte);
                if (!isSave) {
                    SdkLogger.logError("system error,import authInfo failed.");
                    return new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, "system error,import authInfo failed.");
                }
            }
        }

        // A null result means success, or that no sync was requested.
        return null;
    }

    /**
     * 检查本地注册状态
     */
    public EtasResult checkLocalStatus(String token) {

        // Queries the authenticator's local registration state for the token and maps it. 2 saves
        // the token and returns SUCCESS with it as data. 0 returns STATUS_NOT_REGISTERED. 1 and -1
        // return STATUS_DELETED. Any other value returns CLIENT_ERROR. The messages for 0, 1 and
        // -1 include the auth type's name.
        SdkLogger.logInfo("开始检查本地注册状态：token = " + token);
        EtasResult ret;

        int status = ifaaBaseInfo.getAuthenticator().getRegistrationState(token);
        SdkLogger.logInfo("本地注册状态： status = " + status);
        switch (status) {
            case 2: { //SUCCESS
                ifaaSharedPreferences.saveToken(token);
                String replyString = "账号本地已经注册，注册的 TOKEN 为 ： " + token;
                SdkLogger.logDebug(replyString);
                ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.SUCCESS, token);
            }
            break;
            case 0: {  //本地未注册
                String replyString = "本地" + ifaaBaseInfo.getAuthType().getName() + "尚未注册";
                SdkLogger.logDebug(replyString);
                ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, replyString);
            }
            break;
            case 1:
            case -1: {
                String replyString = "本地" + ifaaBaseInfo.getAuthType().getName() + "已经注册，但是注册的" + ifaaBaseInfo.getAuthType().getName() + "数据已经被删除";
                SdkLogger.logDebug(replyString);
                ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_DELETED, replyString);
            }
            break;
            default: {
                ret = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR, "错误 ： 本地注册状态异常");
            }
            break;
        }

        // The token is kept for 2, 1 and -1 and cleared for 0 and for unknown states. For example,
        // status 0 returns STATUS_NOT_REGISTERED and saves null, while status -1 returns
        // STATUS_DELETED and leaves the saved token as it was.
        if (status != 2 && status != 1 && status != -1) {//错误清理 token
            SdkLogger.logDebug("清除本地保存的 token 信息, token = " + token);
            ifaaSharedPreferences.saveToken(null);
        }

        return ret;
    }
}
