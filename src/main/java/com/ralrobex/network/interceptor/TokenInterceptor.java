/*
 * Watches each HTTP response passing through an OkHttp chain and keeps the user token current. On
 * 403 or 406 it fetches a new token with a blocking call and replays the request once with it. On
 * 429 for a listed host it raises a main-thread throttle flag after a short delay. On any other
 * status it may start an asynchronous refresh once the stored token has aged past a randomised
 * threshold. Tokens and flags are written to AppConfigStore, and forced logout or throttling is
 * announced through LiveDataBus.
 */
package com.ralrobex.network.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.api.IRefreshToken;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.bean.TokenBean;
import com.ralrobex.network.constant.NetConstant;
import com.ralrobex.network.refreshtoken.IRefreshTokenForJsCallBack;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;

public class TokenInterceptor implements Interceptor {
    private static final int TOKEN_ERROR = 403;
    private static final int TOKEN_LOSE = 406;
    public static final int FLOW_TOOBIG = 429;
    private Context mContext;
    /**
     * True while an asynchronous refresh started by getRefreshTokenForJs is in flight; intercept
     * skips the proactive refresh until one of that refresh's callbacks clears it.
     */
    private boolean isRequestIng;
    boolean is_flow_big = false;
    /**
     * Runs on the main looper after the 500 ms delay set in intercept; the message's what value is
     * ignored, and each delivery sets both throttle flags and posts true to the flow_toolarge
     * channel.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            is_flow_big = true;
            NetConstant.isFlowTooLarge = true;
            LiveDataBus.getInstance().getLiveData("flow_toolarge").postValue(true);
        }
    };
    private static final Random RANDOM = new Random();

    /**
     * 刷新 token 返回码
     */
    private static final int REFRESH_TOKEN_ERROR = 377;

    public TokenInterceptor(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Static, so every instance shares one host list; the two-argument constructor replaces its
     * contents, while the one-argument constructor leaves it as it is.
     */
    private static List<String> mInterceptorHosts;


    public TokenInterceptor(Context context, List<String> hosts) {
        this.mContext = context;
        if (mInterceptorHosts == null)
            mInterceptorHosts = new ArrayList<>();
        mInterceptorHosts.clear();
        if (CollectionUtils.isNotEmpty(hosts))
            mInterceptorHosts.addAll(hosts);
    }

    

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The original request always goes out first; its response is returned unless a token
        // retry replaces it.
        okhttp3.Response response = chain.proceed(request);
        Request retryRequest = null;
        try {
            int status = response.code();
            if (status == FLOW_TOOBIG) {
                if (needTips429(request.url().toString())) {
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            }
            if (status == TOKEN_LOSE) {
                // The 406 flag is set before any refresh is attempted, so it stays set even if the
                // refresh fails.
                AppConfigStore.setHttp406Flag(true);
            }
            if (status == TOKEN_ERROR || status == TOKEN_LOSE) {
                // An empty result (null body, a 377 rejection or missing data) leaves the original
                // 403/406 response to be returned.
                String newToken = getNewToken(status);
                if (StringUtils2.isNotEmpty(newToken)) {
                    //使用新的Token，创建新的请求
                    Request newRequest = chain.request()
                            .newBuilder()
                            .header("RMRB-X-TOKEN", newToken)
                            .header("cookie", "RMRB-X-TOKEN=" + newToken)
                            .build();
                    // The retry goes through chain.proceed once, after the try, and its response is
                    // returned without being checked again.
                    retryRequest = newRequest;
                }
            } else {
                if (!isRequestIng) {
                    //token即将失效，主动刷新
                    long newTokenCreateTime = AppConfigStore.getTokenExpireTime();
                    if (-1 != newTokenCreateTime) {
                        long tokenExpireTime = System.currentTimeMillis() - newTokenCreateTime;
                        if (tokenExpireTime > 0) {
                            long tokenExpiredSeconds = AppConfigStore.getTokenExpireSeconds();
                            // The subtracted jitter is 0 to 1799 s, so separate clients do not all
                            // refresh at the same moment.
                            long maxProgressbarSeconds = tokenExpiredSeconds - getRandomDelaySeconds(0, 1800);
                            if (maxProgressbarSeconds < 1) {
                                // This fallback applies when the lifetime is not larger than the
                                // jitter, for example a stored lifetime of 0; the window check
                                // below still compares against the stored lifetime, so with 0 no
                                // refresh happens.
                                maxProgressbarSeconds = 2 *3600;//两个小时
                            }
                            maxProgressbarSeconds = (long) (maxProgressbarSeconds * 0.75);
                            long realProgressbarSeconds = tokenExpireTime / 1000;
                            // Refresh only in the window between 75% of the jittered lifetime and
                            // the full lifetime; an already expired token is left to the 403/406
                            // path. Example: lifetime 7200 s and jitter 600 give 6600 × 0.75 =
                            // 4950, so a token aged between 4950 s and 7200 s triggers a refresh.
                            if (maxProgressbarSeconds < realProgressbarSeconds && realProgressbarSeconds < tokenExpiredSeconds) {
                                getRefreshTokenForJs(null);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (retryRequest != null) {
            // The first response is closed before the chain is called again, because the retry
            // produces a separate response.
            response.close();
            return chain.proceed(retryRequest);
        }

        return response;
    }

    /**
     * 随机生成[min,max)之间的整数，包含min,不包含max
     */
    private int getRandomDelaySeconds(int min, int max) {
        // Requires max > min; with (0, 1800) it yields a value from 0 to 1799.
        return RANDOM.nextInt(max - min) + min;
    }

    /**
     * Plain substring match on the full URL, so a host entry also matches any path or query that
     * contains it; the result is false when no hosts are registered.
     */
    private boolean needTips429(String url) {
        boolean needTips = false;
        if (CollectionUtils.isNotEmpty(mInterceptorHosts)) {
            for (String host : mInterceptorHosts) {
                if (url.contains(host)) {
                    needTips = true;
                    break;
                }
            }
        }
        return needTips;
    }


    /**
     * 同步请求方式，获取最新的Token
     */
    synchronized private String getNewToken(int status) throws IOException {
        // Synchronized on this interceptor, so concurrent 403/406 responses refresh one after
        // another, each making its own blocking call. Returns the new JWT, or an empty string when
        // the body is null, the code is 377 or the data is missing.
        String newToken = "";
        String mDeviceToken = ScreenUtils2.getDeviceId();
        String refreshToken = "";
        if (!TextUtils.isEmpty(AppConfigStore.getRefreshToken())) {
            refreshToken = AppConfigStore.getRefreshToken();
        }
        String loginCookie = AppConfigStore.getUserToken();
        IRefreshToken iRefreshToken = RetrofitClient.getInstance().create(IRefreshToken.class);
        Call<BaseResponse<TokenBean>> call = null;
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("refreshToken", refreshToken);
        bodyMap.put("deviceId", mDeviceToken);
        call = iRefreshToken.getJwtToken(loginCookie, getBody(bodyMap));
        BaseResponse<TokenBean> body = call.execute().body();
        if (body != null) {
            // 377 means the refresh token was rejected: record it and ask the app to force a
            // logout.
            if (REFRESH_TOKEN_ERROR == body.getCode()) {
                AppConfigStore.setHttp377(true);
                LiveDataBus.getInstance().getLiveData("force_user_login_out").postValue(true);
            } else if (body.getCode() == 0) {
                TokenBean data = body.getData();
                if (data != null) {
                    newToken = data.getJwtToken();
                    // Both tokens are stored before returning, so later requests and refreshes use
                    // the new pair.
                    AppConfigStore.setUserToken(newToken);
                    AppConfigStore.setRefreshToken(data.getRefreshToken());
                }
            }
        }
        return newToken;
    }


    /**
     * 异步方式刷新Token
     */
    public void getRefreshTokenForJs(IRefreshTokenForJsCallBack iRefreshTokenForJsCallBack) {
        // Set before the call is issued so that a burst of requests starts only one proactive
        // refresh; every callback below resets it.
        isRequestIng = true;
        String mDeviceToken = ScreenUtils2.getDeviceId();
        String refreshToken = "";
        String loginCookie = AppConfigStore.getUserToken();
        if (!TextUtils.isEmpty(AppConfigStore.getRefreshToken())) {
            refreshToken = AppConfigStore.getRefreshToken();
        }
        IRefreshToken iRefreshToken = RetrofitClient.getInstance().create(IRefreshToken.class);
        Observable<BaseResponse<TokenBean>> observable = null;
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("refreshToken", refreshToken);
        bodyMap.put("deviceId", mDeviceToken);
        observable = iRefreshToken.getJwtTokenForJS(loginCookie, getBody(bodyMap));
        request(observable, new BaseObserver<TokenBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (iRefreshTokenForJsCallBack != null) {
                    iRefreshTokenForJsCallBack.onFailed(code, msg);
                }
                isRequestIng = false;
            }

            @Override
            protected void onSuccess(TokenBean tokenBean, MetaBean meta, String msg, int code) {
                // Same 377 and success handling as getNewToken, plus storing the lifetime; the
                // callback still receives onSuccess after a 377.
                if (REFRESH_TOKEN_ERROR == code) {
                    AppConfigStore.setHttp377(true);
                    LiveDataBus.getInstance().getLiveData("force_user_login_out").postValue(true);
                } else if (code == 0) {
                    if (null != tokenBean) {
                        AppConfigStore.setUserToken(tokenBean.getJwtToken());
                        AppConfigStore.setRefreshToken(tokenBean.getRefreshToken());
                        long tokenExpiredSeconds = tokenBean.getTokenExpiredSeconds();
                        // A lifetime of 0 from the server keeps the previously stored lifetime.
                        if (0 == tokenExpiredSeconds) {
                            tokenExpiredSeconds = AppConfigStore.getTokenExpireSeconds();
                        }
                        AppConfigStore.setTokenExpireSeconds(tokenExpiredSeconds);

                    }
                }
                if (iRefreshTokenForJsCallBack != null) {
                    iRefreshTokenForJsCallBack.onSuccess(tokenBean);
                }
                isRequestIng = false;
            }

            // Left empty; all handling happens in the four-argument overload above.
            @Override
            protected void onSuccess(TokenBean tokenBean) {

            }

            @Override
            protected void _onError(String msg) {
                super._onError(msg);
                if (iRefreshTokenForJsCallBack != null) {
                    // Transport errors reach the callback with the fixed code 1.
                    iRefreshTokenForJsCallBack.onFailed(1, msg);
                }
                isRequestIng = false;
            }
        });
    }

    private <T> void request(Observable observable, BaseObserver<T> baseObserver) {
        // RetrofitClient runs the observable and drives the observer callbacks defined above.
        RetrofitClient.execute(observable, baseObserver);
    }

    private RequestBody getBody(HashMap<String, Object> map) {
        // The map is serialised with FastJson and sent as a UTF-8 JSON body.
        String json = FastJsonUtils.toJsonString(map);
        // the body carries the refresh token, so its content is not logged
        Logger.t("LoggingInterceptor").d("---request data---");
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, json);
    }
}
