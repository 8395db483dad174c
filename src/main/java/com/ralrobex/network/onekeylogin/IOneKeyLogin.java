/*
 * Retrofit endpoint that posts a body built by the caller to fetch a one-key-login access token,
 * returned as a blocking Call.
 */
package com.ralrobex.network.onekeylogin;

import com.ralrobex.network.bean.FetchAccessTokenBean;
import com.ralrobex.network.response.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IOneKeyLogin {
    @POST("api/rmrb-user-center/auth/zh/c/fetchAccessToken")
    Call<BaseResponse<FetchAccessTokenBean>> fetchAccessToken(@Body RequestBody body);
}
