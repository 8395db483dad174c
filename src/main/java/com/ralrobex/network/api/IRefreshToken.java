/*
 * Retrofit declaration of the token refresh POST, offered twice on the same path: getJwtToken
 * returns a Call to execute or enqueue, and getJwtTokenForJS returns an RxJava Observable. Both
 * send the current token in the RMRB-X-TOKEN header along with a request body.
 */
package com.ralrobex.network.api;

import com.ralrobex.network.bean.TokenBean;
import com.ralrobex.network.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IRefreshToken {
    @POST("api/rmrb-user-center/auth/zh/c/refreshToken")
    Call<BaseResponse<TokenBean>> getJwtToken(@Header("RMRB-X-TOKEN") String jwtToken, @Body RequestBody requestBody);

    @POST("api/rmrb-user-center/auth/zh/c/refreshToken")
    Observable<BaseResponse<TokenBean>> getJwtTokenForJS(@Header("RMRB-X-TOKEN") String jwtToken, @Body RequestBody requestBody);
}
