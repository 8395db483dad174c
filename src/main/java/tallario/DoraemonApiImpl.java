/*
 * Wraps each remote call of a phone-number check and an IFAA biometric registration and
 * authentication flow in one method. Each method builds query, form or JSON parameters, sends them
 * through HttpUtil, parses the body with fastjson, checks its success flag before reading data,
 * and then either throws or returns fields from data. Every network call carries a Bearer
 * Authorization header except fetchAccessToken, which sends none. Calls that need a signed client
 * payload first pass it through buildRequestParams, which nests Base64-encoded JSON and signs it
 * with HMAC-SHA256 under appKey; buildAccessTokenRequest does the same through buildInitParams and
 * produces the request that fetchAccessToken posts. The class holds no state besides its log tag
 * constant.
 */
package tallario;

import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltera.tallario.DoraemonManager;
import com.meltera.tallario.callback.DoraemonCallback;
import com.meltera.tallario.dto.AccessTokenInfo;
import com.meltera.tallario.dto.FetchAccessTokenRequest;
import com.meltera.tallario.exception.AppException;

import java.util.HashMap;
import java.util.Map;

public class DoraemonApiImpl implements DoraemonApi {

    /**
     * Tag for every Log call in this class; it is public and static, so other code can log under
     * the same tag.
     */
    public static final String logTag = "h";

    /**
     * 查询应用关联的服务码信息
     * @param applicationExternalId 应用externalId
     * @param accessToken 登录认证的bearer token
     */
    @Override
    public JSONArray fetchDeviceList(String applicationExternalId, String accessToken) throws Exception {

        // Sends a GET with applicationExternalId as a query parameter and the caller's accessToken
        // as the Bearer credential. On success it returns data.serviceCodesInfo, which fastjson
        // gives as null if the server leaves that field out.
        String _url = ApiUrls.obtainServiceCodeUrl;
        Log.i(logTag, "call url=" + _url);

        Map<String, String> params = new HashMap<>();
        params.put("applicationExternalId", applicationExternalId);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " +accessToken);

        String response = HttpUtil.get(_url, params, headerMap).body().string();
        JSONObject  _json =JSONObject.parseObject(response);
        // The unboxed Boolean means a body with no success field throws NullPointerException here
        // instead of the descriptive Exception below.
        if(!_json.getBoolean("success")){
            String message = _json.getString("message");
            Log.e(logTag, "ObtainAppServiceCode faild message:" + message);
            // The server message is appended with no separator, so a null message ends the text
            // with the literal null.
            throw new Exception("ObtainAppServiceCode faild" + message);
        }

        return _json.getJSONObject("data").getJSONArray("serviceCodesInfo");
    }

    /**
     * 构建初始化参数
     * @param applicationExternalId
     * @param appKey 签名密钥
     */
    public JSONObject buildInitParams( String  applicationExternalId, String  appKey){
        // Builds the parameter map for the init service code. A client envelope with appId, a
        // fixed version string, the OS name and the current millisecond timestamp is serialised,
        // Base64-encoded and signed. The server envelope stays an empty object.
        JSONObject serverExtendParamsJson = new JSONObject();
        JSONObject mobileExtendParamsJson = new JSONObject();
        mobileExtendParamsJson.put("appId", applicationExternalId);
        mobileExtendParamsJson.put("version", "v1.5.0");
        mobileExtendParamsJson.put("appOS", "Android");
        // The timestamp changes every millisecond, so two calls give different envelopes and
        // signatures even for the same inputs.
        mobileExtendParamsJson.put("timestamp", System.currentTimeMillis());

        // NO_WRAP keeps the Base64 on one line. The signature below is computed over this exact
        // string, so the value sent must not be re-encoded or reformatted afterwards.
        String mobileExtendParamsJsonBase64 = Base64.encodeToString(mobileExtendParamsJson.toString().getBytes(), Base64.NO_WRAP);

        JSONObject param = new JSONObject();
        param.put("code", "200");
        param.put("serviceCode", "DoraemonInit");
        param.put("action", "DoraemonFectToken");
        param.put("XClientIp", "");
        param.put("applicationExternalId", applicationExternalId);
        // Unlike buildRequestParams, the server envelope goes out here as plain JSON text, which
        // is {} for the empty object, not Base64.
        param.put("serverExtendParamsJson", serverExtendParamsJson.toJSONString());
        param.put("mobileExtendParamsJson",  mobileExtendParamsJsonBase64);

        Log.i(logTag, "mobileExtendParamsJsonBase64:" + mobileExtendParamsJsonBase64);

        // The signature is the hex HMAC-SHA256 of the Base64 text, not of the raw JSON, keyed by
        // appKey.
        String mobileExtendParamsJsonSign = SignUtil.hmacSha256Hex(appKey, mobileExtendParamsJsonBase64);
        Log.i(logTag, "mobileExtendParamsJsonSign:" + mobileExtendParamsJsonSign);
        param.put("mobileExtendParamsJsonSign",  mobileExtendParamsJsonSign);
        return param;
    }

    /**
     * 校验手机号
     * @param applicationExternalId
     * @param requestId
     * @param appKey
     * @param accessToken
     * @param phoneNumber
     * @param token
     */
    @Override
    public String refresh(String applicationExternalId, String requestId, String appKey, String accessToken, String phoneNumber, String token)  throws Exception {

        // Posts the VerifyPhoneNumber step of PHONE_VERIFICATION to the generic invoke URL.
        // accessToken and phoneNumber go into the signed client payload, phoneNumber also into the
        // server envelope, and requestId is sent as the userId form field. Returns data.id_token.
        String _url = ApiUrls.invokeUrl;
        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> serviceExtendParamsJson = new HashMap<>();
        serviceExtendParamsJson.put("accessToken", accessToken);
        serviceExtendParamsJson.put("phoneNumber", phoneNumber);

        Map<String, String> invokeParam = buildRequestParams(AuthType.PHONE_VERIFICATION, AuthStep.VerifyPhoneNumber, applicationExternalId, requestId, appKey, serviceExtendParamsJson);

        Map<String, String> headerMap = new HashMap<>();
        // token, not accessToken, authorises the HTTP request; accessToken travels only inside the
        // signed payload.
        headerMap.put("Authorization", "Bearer " +token);

        Log.i(logTag, "invoke param:"+JSONObject.toJSONString(invokeParam));
        // Only the header names are logged, not their values.
        Log.i(logTag, "invoke header:"+JSONObject.toJSONString(headerMap.keySet()));
        String body = HttpUtil.postForm(_url, invokeParam , headerMap).body().string();

        Log.i(logTag, "invoke responseBody="+body);

        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            String errorCode = _json.getString("code");
            // The arrears code gets a fixed user-facing message; every other failure is logged and
            // thrown with the server's own message.
            if("Operation.Failure.ApiInvoke.ServiceInArrears".equals(errorCode)){
                throw new Exception("安全认证服务无法使用");
            }
            Log.e(logTag, _json.getString("message"));
            throw new Exception(_json.getString("message"));
        }

        return _json.getJSONObject("data").getString("id_token");

    }


    /**
     * 注册校验
     * @param applicationExternalId
     * @param authenticatorType
     * @param userId
     * @param authenticatorName
     * @param registrationContext
     * @param token
     */
    @Override
    public  Map verify(String applicationExternalId, String authenticatorType, String userId, String authenticatorName, String registrationContext, String token) throws Exception{

        // Posts the registration-verification form with the five given fields under the Bearer
        // token. Returns data.etasResponseSting wrapped in a one-entry map whose key has the same
        // spelling, so callers must read it by that exact key.
        String _url = ApiUrls.registerVerifyUrl;
        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> map = new HashMap<>();
        map.put("applicationExternalId", applicationExternalId);
        map.put("authenticatorType", authenticatorType);
        map.put("userId", userId);
        map.put("authenticatorName", authenticatorName);
        map.put("registrationContext", registrationContext);


        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " +token);

        Log.i(logTag, "invoke param:"+JSONObject.toJSONString(map));
        Log.i(logTag, "invoke header:"+JSONObject.toJSONString(headerMap.keySet()));
        String body = HttpUtil.postForm(_url, map , headerMap).body().string();

        Log.i(logTag, "invoke responseBody="+body);

        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            Log.e(logTag, _json.getString("message"));
            throw new Exception(_json.getString("message"));
        }

        JSONObject data = _json.getJSONObject("data");
        String etasResponseSting = data.getString("etasResponseSting");
        Map map1 = new HashMap();
        map1.put("etasResponseSting", etasResponseSting);
        return map1;
    }

    /**
     * 构建AccessToken请求参数
     * @param applicationExternalId
     * @param appId
     * @param userId
     * @param appKey
     */
    @Override
    public FetchAccessTokenRequest buildAccessTokenRequest(
            String applicationExternalId, String appId, String userId, String appKey) {

        // appId, not applicationExternalId, is written into the signed envelope as appId;
        // applicationExternalId only reaches the request object. Only the Base64 envelope and its
        // signature are copied from the init map, and its other entries are dropped.
        JSONObject param = buildInitParams(appId,  appKey);

        FetchAccessTokenRequest request = new FetchAccessTokenRequest();
        request.setUserId(userId);
        request.setApplicationExternalId(applicationExternalId);
        request.setMobileExtendParamsJson(param.getString("mobileExtendParamsJson"));
        request.setMobileExtendParamsJsonSign(param.getString("mobileExtendParamsJsonSign"));
        return request;

    }

    /**
     * 获取AccessToken
     * @param applicationExternalId
     * @param request
     */
     @Override
     public AccessTokenInfo fetchAccessToken(String applicationExternalId, FetchAccessTokenRequest request) throws Exception {

        // Posts the request object, serialised to JSON by fastjson, with no extra headers to the
        // access-token URL held by the imported manager class.
        String _url = DoraemonManager.accessTokenUrl;
        Log.i(logTag, "call url=" + _url);

        String body = HttpUtil.postJson(_url, JSONObject.toJSONString(request), null).body().string();
        // Only the body length is logged, so the tokens in the response never reach the log.
        Log.i(logTag, "responseBody length="+body.length());

        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            Log.e(logTag, _json.getString("message"));
            throw new Exception(_json.getString("message"));
        }

        AccessTokenInfo accessTokenInfo = new AccessTokenInfo();
        JSONObject data = _json.getJSONObject("data");
        String accessToken = data.getString("access_token");
        // expires_in is read as a boxed Long and is null when the field is absent.
        Long expiresIn = data.getLong("expires_in");
        String refreshToken = data.getString("refresh_token");

        // user_id comes from the request, not the response, so it echoes the userId the caller put
        // in the request.
        accessTokenInfo.setUser_id(request.getUserId());
        accessTokenInfo.setAccess_token(accessToken);
        accessTokenInfo.setRefresh_token(refreshToken);
        accessTokenInfo.setExpires_in(expiresIn);

        return accessTokenInfo;
    }

    /**
     获取手机号
     * @param requestId
     * @param applicationExternalId
     * @param userId
     * @param appKey
     * @param accessToken
     * @param token
     */
    @Override
    public String authenticate(String requestId, String applicationExternalId, String userId, String appKey, String accessToken, String token) throws Exception {

        // Same invoke flow as the phone-verification step but with the ObtainPhoneNumber step.
        // Only accessToken goes into the client payload, so the server envelope encodes an empty
        // object. userId is the value sent as the userId form field. Returns data.id_token.
        String _url = ApiUrls.invokeUrl;
        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> serviceExtendParamsJson = new HashMap<>();
        serviceExtendParamsJson.put("accessToken", accessToken);

        Map<String, String> invokeParam = buildRequestParams(AuthType.PHONE_VERIFICATION, AuthStep.ObtainPhoneNumber, applicationExternalId, userId, appKey, serviceExtendParamsJson);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " +token);

        Log.i(logTag, "invoke param:"+JSONObject.toJSONString(invokeParam));
        Log.i(logTag, "invoke header:"+JSONObject.toJSONString(headerMap.keySet()));
        String body = HttpUtil.postForm(_url, invokeParam , headerMap).body().string();

        Log.i(logTag, "invoke responseBody="+body);

        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            String errorCode = _json.getString("code");
            if("Operation.Failure.ApiInvoke.ServiceInArrears".equals(errorCode)){
                throw new Exception("安全认证服务无法使用");
            }
            Log.e(logTag, _json.getString("message"));
            throw new Exception(_json.getString("message"));
        }

        return _json.getJSONObject("data").getString("id_token");

    }
    /**
     构建服务调用的请求参数，包含签名后的 mobileExtendParamsJson
     * @param serviceCodeEnum
     * @param actionEnum
     * @param applicationExternalId
     * @param requestId
     * @param appKey 签名密钥
     * @param serviceExtendParamsJson
     */
    public Map<String, String> buildRequestParams(AuthType serviceCodeEnum, AuthStep actionEnum,
                                                           String applicationExternalId, String requestId, String appKey, Map<String, String> serviceExtendParamsJson) {

        // Builds the form for the generic invoke endpoint. The service type picks the inner
        // payload: PHONE_VERIFICATION copies accessToken, plus phoneNumber for the
        // VerifyPhoneNumber step, and IFAA copies etasSDKString. That payload is Base64-encoded
        // into a client envelope with appId, version, OS and timestamp. The envelope is then
        // Base64-encoded again and signed with HMAC-SHA256 under appKey.
        JSONObject serverExtendParamsJson = new JSONObject();
        JSONObject mobileExtendParamsJson = new JSONObject();


        JSONObject base64EncodedJsonParams = new JSONObject();
        // serviceCodeEnum must not be null, since equals is called on it. On an enum this check
        // behaves like ==.
        if (serviceCodeEnum.equals(AuthType.PHONE_VERIFICATION)) {
            // If the caller's map lacks a key, the null value is stored, and fastjson's
            // toJSONString leaves null fields out by default, so the encoded payload simply has no
            // such key.
            base64EncodedJsonParams.put("accessToken", serviceExtendParamsJson.get("accessToken"));

            if (actionEnum == AuthStep.VerifyPhoneNumber) {

                // phoneNumber is the only value ever written to the server envelope. For every
                // other type or step it serialises as {} and always Base64-encodes to the same
                // string.
                serverExtendParamsJson.put("phoneNumber", serviceExtendParamsJson.get("phoneNumber"));
                base64EncodedJsonParams.put("phoneNumber", serviceExtendParamsJson.get("phoneNumber"));

            }

        }

        // Types other than PHONE_VERIFICATION and IFAA leave the payload empty, so it encodes as
        // {}.
        if (serviceCodeEnum.equals(AuthType.IFAA)) {
            base64EncodedJsonParams.put("etasSDKString", serviceExtendParamsJson.get("etasSDKString"));
        }

        mobileExtendParamsJson.put("appId", applicationExternalId);
        mobileExtendParamsJson.put("version", "v1.5.0");
        mobileExtendParamsJson.put("appOS", "Android");
        mobileExtendParamsJson.put("timestamp", System.currentTimeMillis());
        // The payload is nested: it is Base64-encoded here, and the whole envelope is encoded
        // again below, so the receiver decodes twice to reach accessToken or etasSDKString.
        mobileExtendParamsJson.put("base64EncodedJsonParams", Base64.encodeToString(base64EncodedJsonParams.toJSONString().getBytes(), Base64.NO_WRAP));

        String mobileExtendParamsJsonBase64 = Base64.encodeToString(mobileExtendParamsJson.toString().getBytes(), Base64.NO_WRAP);
        String serverExtendParamsJsonBase64 = Base64.encodeToString(serverExtendParamsJson.toJSONString().getBytes(), Base64.NO_WRAP);

        Map<String, String> param = new HashMap<>();
        param.put("code", "200");
        // name() makes the enum constant's identifier the value sent, so renaming a constant
        // changes what the server receives.
        param.put("serviceCode", serviceCodeEnum.name());
        param.put("action", actionEnum.name());
        param.put("XClientIp", "");
        param.put("applicationExternalId", applicationExternalId);
        param.put("serverExtendParamsJson", serverExtendParamsJsonBase64);
        param.put("mobileExtendParamsJson", mobileExtendParamsJsonBase64);
        param.put("mobileExtendParamsJsonSign", SignUtil.hmacSha256Hex(appKey, mobileExtendParamsJsonBase64));
        // The requestId argument is sent under the key userId; callers pass either a request id or
        // a user id in this position.
        param.put("userId", requestId);
        return param;

    }

    /**
     * Calls the IFAA user-authentication verification URL. etasSDKString is run through
     * buildRequestParams with the SimpleAuth step only to get a signed client envelope, and that
     * envelope is posted with the authenticator fields instead of the invoke form. On success it
     * returns a map with the new etasSDKString and idToken from data.
     */
    @Override
    public Map<String, String> registerAsync(String applicationExternalId, String authenticatorType, String userId, String token, String appKey, String etasSDKString, DoraemonCallback callback) throws Exception {

        // IFAA客户端用户身份认证

        String _url = ApiUrls.verifyUserAuthenticationUrl;
        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> invokeParam = new HashMap<>();
        invokeParam.put("etasSDKString", etasSDKString);
        // invokeParam is reassigned: buildRequestParams only reads the one-entry input map, and
        // its result replaces it.
        invokeParam = buildRequestParams(AuthType.IFAA, AuthStep.SimpleAuth, applicationExternalId, userId, appKey, invokeParam);

        String clientExtendParamsJson = invokeParam.get("mobileExtendParamsJson");
        String clientExtendParamsJsonSign = invokeParam.get("mobileExtendParamsJsonSign");

        Map<String, String> authenticatorMap = new HashMap<>();
        authenticatorMap.put("applicationExternalId", applicationExternalId);
        authenticatorMap.put("authenticatorType", authenticatorType);
        authenticatorMap.put("userId", userId);
        // authenticationContext is sent as that literal string, not as a value from the caller.
        authenticatorMap.put("authenticationContext", "authenticationContext");
        authenticatorMap.put("clientExtendParamsJson",clientExtendParamsJson);
        authenticatorMap.put("clientExtendParamsJsonSign",clientExtendParamsJsonSign);



        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " +token);

        Log.i(logTag, "invoke param:"+JSONObject.toJSONString(authenticatorMap));
        Log.i(logTag, "invoke header:"+JSONObject.toJSONString(headerMap.keySet()));
        String body = HttpUtil.postForm(_url, authenticatorMap , headerMap).body().string();

        Log.i(logTag, "invoke responseBody="+body);

        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            String errorCode = _json.getString("code");
            if("Operation.Failure.ApiInvoke.ServiceInArrears".equals(errorCode)){
                throw new Exception("安全认证服务无法使用");
            }
            // Log.e receives an empty string instead of null when the server sends no message.
            String message = _json.getString("message") == null ? "":_json.getString("message");
            Log.e(logTag,  message );

            //获取错误的详细信息
            String serviceInvokeResp = null;

            // When data.serviceInvokeResp is a JSON object it is serialised again and passed into
            // AppException, so callers can inspect the server's detail; otherwise the detail is
            // null.
            JSONObject  _data =_json.getJSONObject("data");
            if(_data!=null){
                JSONObject serviceInvokeRespJson = _data.getJSONObject("serviceInvokeResp");
                if( serviceInvokeRespJson!=null){
                    serviceInvokeResp =serviceInvokeRespJson.toJSONString();
                }
            }

            // AppException carries the code, the message, the detail and a fixed cause; the
            // arrears case above throws a plain Exception instead.
            throw new AppException(_json.getString("code"),_json.getString("message"),serviceInvokeResp,new Exception("用户认证失败"));
        }

        JSONObject _data =_json.getJSONObject("data");

        String etasSDKString2 = _data.getString("etasSDKString");
        String idToken = _data.getString("idToken");

        Map<String, String> authResult = new HashMap<>();
        authResult.put("etasSDKString", etasSDKString2);
        authResult.put("idToken", idToken );

        return authResult;
    }

    /**
     * 获取应用服务密钥
     * @param applicationExternalId
     * @param serviceCode
     * @param accessToken
     */
    @Override
    public String requestSign(String applicationExternalId, String serviceCode, String accessToken) throws Exception {

        // GETs the service key for applicationExternalId and serviceCode with accessToken as the
        // Bearer credential and returns data.serviceKey. Only the body length is logged.
        String _url = ApiUrls.obtainServiceKeyUrl;

        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> param = new HashMap<>();
        param.put("applicationExternalId", applicationExternalId);
        param.put("serviceCode", serviceCode);

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + accessToken);

        String body = HttpUtil.get(_url, param, header).body().string();
        Log.d(logTag,"obtainAppServiceKey body length="+body.length());
        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            String message = _json.getString("message");
            Log.e(logTag, "ObtainAppServiceKey faild message:" + message);
            throw new Exception("ObtainAppServiceKey faild" + message);
        }

        JSONObject data = _json.getJSONObject("data");
        String serviceKey = data.getString("serviceKey");

        return serviceKey;
    }

    /**
     IFAA CheckStatus：查询此设备的注册状态
     * @param requestId
     * @param applicationExternalId
     * @param userId
     * @param appKey
     * @param etasSDKString
     * @param token
     */
    @Override
    public String register(String requestId, String applicationExternalId, String userId, String appKey, String etasSDKString, String token) throws Exception {

        // Invokes the IFAA CheckStatus step with etasSDKString in the signed payload. It returns
        // data.serviceInvokeResp as text on success and also on failure when that field is
        // present, so the return value alone does not show which case happened. Only a failure
        // without that detail throws.
        String _url = ApiUrls.invokeUrl;
        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> serviceExtendParamsJson = new HashMap<>();
        serviceExtendParamsJson.put("etasSDKString", etasSDKString);

        Map<String, String> invokeParam = buildRequestParams(AuthType.IFAA,AuthStep.CheckStatus, applicationExternalId, userId, appKey, serviceExtendParamsJson);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " +token);

        Log.i(logTag, "invoke param:"+JSONObject.toJSONString(invokeParam));
        Log.i(logTag, "invoke header:"+JSONObject.toJSONString(headerMap.keySet()));
        String body = HttpUtil.postForm(_url, invokeParam , headerMap).body().string();

        Log.i(logTag, "invoke responseBody="+body);

        JSONObject  _json =JSONObject.parseObject(body);

        // data is read before the success check because the failure branch also uses it for the
        // detail text.
        JSONObject  dataObj =_json.getJSONObject("data");

        if(!_json.getBoolean("success")){
            Log.e(logTag,  _json.getString("message") );
            if(dataObj!=null){
                String detailMessage = dataObj.getString("serviceInvokeResp");
                if(detailMessage!=null){
                    return detailMessage;
                }
            }
            throw new Exception(_json.getString("message") );
        }

        //获取result
        return dataObj.getString("serviceInvokeResp");


    }

    @Override
    public String[] listAccounts(String applicationExternalId, String requestId, String appKey, String etasSDKString, String token) throws Exception {

        // Invokes the IFAA Update step with etasSDKString in the signed payload. On success it
        // returns a two-element array: index 0 holds data.serviceInvokeResp and index 1 holds
        // data.id_token, so callers must read them by position. Failures are handled like the
        // authentication verification call.
        String _url = ApiUrls.invokeUrl;
        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> serviceExtendParamsJson = new HashMap<>();
        serviceExtendParamsJson.put("etasSDKString", etasSDKString);

        Map<String, String> invokeParam = buildRequestParams(AuthType.IFAA,AuthStep.Update, applicationExternalId, requestId, appKey, serviceExtendParamsJson);


        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " +token);

        Log.i(logTag, "invoke param:"+JSONObject.toJSONString(invokeParam));
        Log.i(logTag, "invoke header:"+JSONObject.toJSONString(headerMap.keySet()));
        String body = HttpUtil.postForm(_url, invokeParam , headerMap).body().string();

        Log.i(logTag, "invoke responseBody="+body);

        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            String errorCode = _json.getString("code");
            if("Operation.Failure.ApiInvoke.ServiceInArrears".equals(errorCode)){
                throw new Exception("安全认证服务无法使用");
            }
            Log.e(logTag,  _json.getString("message") );

            //获取错误的详细信息
            String serviceInvokeResp = null;

            JSONObject  _data =_json.getJSONObject("data");
            if(_data!=null){
                JSONObject serviceInvokeRespJson = _data.getJSONObject("serviceInvokeResp");
                if( serviceInvokeRespJson!=null){
                    serviceInvokeResp =serviceInvokeRespJson.toJSONString();
                }
            }

            throw new AppException(_json.getString("code"),_json.getString("message"),serviceInvokeResp,new Exception("用户认证失败"));
        }

        JSONObject _data =_json.getJSONObject("data");

        String accountNames = _data.getString("serviceInvokeResp");
        String etasSDKString2 = _data.getString("id_token");

        return  new String[] {accountNames , etasSDKString2};

    }


    /**
     注册初始化，返回challenge
     * @param applicationExternalId
     * @param authenticatorType
     * @param ifaaTokenId
     * @param ifaaTokenName
     * @param ifaaTokenDisplayName
     * @param ifaaTokenContext
     * @param token
     */
    @Override
    public Map queryAuthResult(String applicationExternalId, String authenticatorType, String ifaaTokenId, String ifaaTokenName, String ifaaTokenDisplayName, String ifaaTokenContext, String token) throws Exception {

        // Posts the registration-init form, where the ifaaToken arguments become userId, userName,
        // userDisplayName and registrationContext. Returns a map holding data.challengeBase64 and
        // the etasSDKString nested in data.options.
        String _url = ApiUrls.registerInitUrl;
        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> authenticatorMap = new HashMap<>();
        authenticatorMap.put("applicationExternalId", applicationExternalId);
        authenticatorMap.put("authenticatorType", authenticatorType);
        authenticatorMap.put("userId", ifaaTokenId);
        authenticatorMap.put("userName", ifaaTokenName);
        authenticatorMap.put("userDisplayName", ifaaTokenDisplayName);
        authenticatorMap.put("registrationContext",ifaaTokenContext);


        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " +token);

        Log.i(logTag, "invoke param:"+JSONObject.toJSONString(authenticatorMap));
        Log.i(logTag, "invoke header:"+JSONObject.toJSONString(headerMap.keySet()));
        String body = HttpUtil.postForm(_url, authenticatorMap , headerMap).body().string();

        Log.i(logTag, "invoke responseBody="+body);

        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            Log.e(logTag, _json.getString("message"));
            throw new Exception(_json.getString("message"));
        }

        JSONObject  challengeObj =_json.getJSONObject("data");
        String chanllege = challengeObj.getString("challengeBase64");

        JSONObject options  = challengeObj.getJSONObject("options");
        // A response without an options object makes this getString throw NullPointerException.
        String extraData = options.getString("etasSDKString");

        Log.i(logTag, challengeObj.toJSONString());

        Map ifaaInitializeResponse = new HashMap();
        ifaaInitializeResponse.put("challengeBase64", chanllege);
        ifaaInitializeResponse.put("etasSDKString", extraData);
        return ifaaInitializeResponse;

    }

    /**
     *  反注册
     * @param applicationExternalId
     * @param authenticatorType
     * @param ifaaTokenId
     * @param ifaaTokenName
     * @param ifaaTokenDisplayName
     * @param credentialId
     * @param registrationContext
     * @param token
     */
    @Override
    public String authenticateWithParams(String applicationExternalId, String authenticatorType, String ifaaTokenId, String ifaaTokenName, String ifaaTokenDisplayName, String credentialId, String registrationContext, String token) throws Exception {

        // Posts the deregistration form with seven fields under the Bearer token. The map goes out
        // as a plain form, without the signed envelope used by the invoke calls. Returns
        // data.serviceInvokeResp.
        String _url = ApiUrls.deregisterUrl;
        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> serviceExtendParamsJson = new HashMap<>();

        serviceExtendParamsJson.put("applicationExternalId", applicationExternalId);
        serviceExtendParamsJson.put("authenticatorType", authenticatorType);
        serviceExtendParamsJson.put("userId", ifaaTokenId);
        serviceExtendParamsJson.put("userName", ifaaTokenName);
        serviceExtendParamsJson.put("userDisplayName", ifaaTokenDisplayName);
        serviceExtendParamsJson.put("credentialId",credentialId);
        serviceExtendParamsJson.put("registrationContext",registrationContext);


        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " +token);

        Log.i(logTag, "invoke param:"+JSONObject.toJSONString(serviceExtendParamsJson));
        Log.i(logTag, "invoke header:"+JSONObject.toJSONString(headerMap.keySet()));
        String body = HttpUtil.postForm(_url, serviceExtendParamsJson , headerMap).body().string();

        Log.i(logTag, "invoke responseBody="+body);

        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            Log.e(logTag,  _json.getString("message") );
            throw new Exception(_json.getString("message") );
        }

        JSONObject  _data =_json.getJSONObject("data");
        // A success response without data is allowed and yields null, as does data without
        // serviceInvokeResp.
        if(_data == null){
            return null;
        }
        String serviceInvokeResp = _data.getString("serviceInvokeResp");

        return  serviceInvokeResp;


    }


    /**
     IFAA客户端用户身份认证预处理
     * @param applicationExternalId
     * @param authenticatorType
     * @param userId
     * @param token
     * @param appKey
     * @param authenticationPayload
     */
    @Override
    public String authenticateAsync(String applicationExternalId, String authenticatorType, String userId, String token, String appKey, String authenticationPayload,
            DoraemonCallback call) throws Exception {

        // Requests IFAA authentication options. authenticationPayload goes into the signed
        // envelope as etasSDKString with the SimpleAuthInit step, and the envelope and its
        // signature are posted with the authenticator fields. Returns the etasSDKString inside
        // data.options.
        String _url = ApiUrls.createUserAuthenticateOptionsUrl;
        Log.i(logTag, "invoke call url=" + _url);

        Map<String, String> invokeParam = new HashMap<>();
        invokeParam.put("etasSDKString", authenticationPayload);

        invokeParam = buildRequestParams(AuthType.IFAA, AuthStep.SimpleAuthInit,applicationExternalId, userId, appKey, invokeParam);

        String clientExtendParamsJson = invokeParam.get("mobileExtendParamsJson");
        String clientExtendParamsJsonSign = invokeParam.get("mobileExtendParamsJsonSign");

        Map<String, String> authenticatorMap = new HashMap<>();
        authenticatorMap.put("applicationExternalId", applicationExternalId);
        authenticatorMap.put("authenticatorType", authenticatorType);
        authenticatorMap.put("userId",userId);
        authenticatorMap.put("clientExtendParamsJson",clientExtendParamsJson);
        authenticatorMap.put("clientExtendParamsJsonSign",clientExtendParamsJsonSign);



        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " +token);

        Log.i(logTag, "invoke param:"+JSONObject.toJSONString(authenticatorMap));
        Log.i(logTag, "invoke header:"+JSONObject.toJSONString(headerMap.keySet()));
        String body = HttpUtil.postForm(_url, authenticatorMap , headerMap).body().string();

        Log.i(logTag, "invoke responseBody="+body);

        JSONObject  _json =JSONObject.parseObject(body);
        if(!_json.getBoolean("success")){
            String message = _json.getString("message") ;
            // Falls back to the code when the message is missing, so the exception text is null
            // only if both are absent.
            if(message ==null ){
                message = _json.getString("code");
            }
            Log.e(logTag,  message );
            throw new Exception(message);
        }

        JSONObject _data =_json.getJSONObject("data");
        // options is read as text and parsed again. fastjson's getString renders a nested object
        // as JSON text, so this works whether the server sends an object or a JSON string.
        String options = _data.getString("options");

        JSONObject optionsJson = JSONObject.parseObject(options);

        String etasSDKString = optionsJson.getString("etasSDKString");

        return etasSDKString;
    }

}
