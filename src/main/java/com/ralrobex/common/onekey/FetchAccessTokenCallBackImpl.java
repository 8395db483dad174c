/*
 * Supplies the access token that the one-key login flow asks for. It posts the request's extended
 * parameters and their signature to the backend as JSON through Retrofit, then turns the reply
 * into an AccessTokenInfoResult. The call runs synchronously inside fetchAccessToken, so the
 * calling thread waits for the whole network round trip. getBody and convertObjectToJson serialize
 * the parameter map with fastjson before it is wrapped as the request body. On success the token's
 * expiry is also handed to the login manager singleton, which records it.
 */
package com.ralrobex.common.onekey;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meltera.tallario.callback.FetchAccessTokenCallBack;
import com.meltera.tallario.dto.AccessTokenInfo;
import com.meltera.tallario.dto.AccessTokenInfoResult;
import com.meltera.tallario.dto.FetchAccessTokenRequest;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.onekey.impl.OneKeyLoginManagerImpl;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.bean.FetchAccessTokenBean;
import com.ralrobex.network.onekeylogin.IOneKeyLogin;
import com.ralrobex.network.response.BaseResponse;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class FetchAccessTokenCallBackImpl implements FetchAccessTokenCallBack {

    private static final String TAG = FetchAccessTokenCallBackImpl.class.getSimpleName();

    /**
     * Outcomes are reported through the returned result, not by throwing. A null body, a non-zero
     * code, missing data and an IOException each give success false with a message. A non-numeric
     * expires_in would throw NumberFormatException from Long.valueOf, and the IOException catch
     * below does not cover that.
     */
    @Override
    public AccessTokenInfoResult fetchAccessToken(FetchAccessTokenRequest paramsFetchAccessTokenRequest) {
        String paramJson = paramsFetchAccessTokenRequest.getMobileExtendParamsJson();
        String jsonSign = paramsFetchAccessTokenRequest.getMobileExtendParamsJsonSign();
        Logger.t(TAG).e("paramJson:" + paramJson + ",jsonSign:" + jsonSign);

        AccessTokenInfoResult accessTokenInfoResult = new AccessTokenInfoResult();

        IOneKeyLogin service = RetrofitClient.getInstance().create(IOneKeyLogin.class);

        // The backend receives the two signed values unchanged, together with a fixed type of 1.
        final HashMap<String, Object> param = new HashMap<>();
        param.put("paramJson", paramJson);
        param.put("jsonSign", jsonSign);
        param.put("type", 1);

        RequestBody requestBody = getBody(param);
        Call<BaseResponse<FetchAccessTokenBean>> call = service.fetchAccessToken(requestBody);
        try {
            // execute() blocks until the response arrives. body() is null when the HTTP status is
            // not successful or the body is empty, and the null check below turns that into a
            // failure.
            BaseResponse<FetchAccessTokenBean> fetchAccessTokenBeanBaseResponse = call.execute().body();
            // the response carries the access token, so only its code is logged
            Logger.t(TAG).d("fetchAccessTokenBeanBaseResponse code:"
                    + (fetchAccessTokenBeanBaseResponse == null ? "null" : fetchAccessTokenBeanBaseResponse.getCode()));
            if (fetchAccessTokenBeanBaseResponse == null) {
                accessTokenInfoResult.setSuccess(false);
                accessTokenInfoResult.setMessage("fetchAccessTokenBeanBaseResponse == null");
                return accessTokenInfoResult;
            }
            final int code = fetchAccessTokenBeanBaseResponse.getCode();
            // Only a code of 0 counts as success; any other code passes the server's own message
            // through as the failure message.
            if (code == 0) {
                final FetchAccessTokenBean data = fetchAccessTokenBeanBaseResponse.getData();
                if (data == null) {
                    accessTokenInfoResult.setSuccess(false);
                    accessTokenInfoResult.setMessage("data == null");
                } else {
                    AccessTokenInfo accessTokenInfo = new AccessTokenInfo();
                    accessTokenInfo.setAccess_token(data.getAccess_token());
                    final String expires_in = data.getExpires_in();
                    // A null or empty expires_in leaves the expiry unset and skips recording it,
                    // but the token is still reported as a success. A value of "3600" becomes
                    // 3600L here and is recorded as the string "3600".
                    if (!TextUtils.isEmpty(expires_in)) {
                        accessTokenInfo.setExpires_in(Long.valueOf(expires_in));
                        OneKeyLoginManagerImpl.getInstance().recordTokenExpires(expires_in);
                    }
                    accessTokenInfoResult.setAccessTokenInfo(accessTokenInfo);
                    accessTokenInfoResult.setSuccess(true);
                    accessTokenInfoResult.setMessage("获取accessToken成功。");
                }
            } else {
                final String message = fetchAccessTokenBeanBaseResponse.getMessage();
                accessTokenInfoResult.setSuccess(false);
                accessTokenInfoResult.setMessage(message);
            }
        } catch (IOException e) {
            accessTokenInfoResult.setSuccess(false);
            accessTokenInfoResult.setMessage(e.getMessage());
            e.printStackTrace();
        }
        return accessTokenInfoResult;
    }

    /**
     * 转换成请求体
     */
    private RequestBody getBody(HashMap<String, Object> body) {
        // If serialization fails, the body sent is an empty string rather than an exception.
        String str = convertObjectToJson(body);
        Logger.t("LoggingInterceptor").d((Object) ("---请求data---" + str));
        return RequestBody.create(MediaType.parse("application/json"), str);
    }

    /**
     * 转换成json字符串
     */
    private String convertObjectToJson(Object object) {
        String jsonString = "";
        try {
            jsonString = JSON.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

}
