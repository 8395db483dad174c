/*
 * OkHttp interceptor that rebuilds every request with NetManager's shared headers and, for a
 * signed-in user, adds the token both as a header and as a cookie.
 */
package com.ralrobex.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.network.NetManager;
import com.ralrobex.toolset.AppConfigStore;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共 Header：NetManager 里的公共参数，以及登录用户的 token
 * （接口自己带了 token Header 的不覆盖）
 */
public class BaseInterceptor implements Interceptor {
    private static final String TOKEN_HEADER = "RMRB-X-TOKEN";

    private final Context context;

    public BaseInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : NetManager.getNetManager().getHeaderParameter().entrySet()) {
            // header() replaces any value the request already had under the same name, so the
            // shared parameters win.
            builder.header(entry.getKey(), entry.getValue());
        }
        String token = AppConfigStore.getUserToken();
        // The check reads the request as it arrived, before the shared headers were added; setting
        // cookie replaces any cookie header the request carried.
        if (!TextUtils.isEmpty(token) && request.header(TOKEN_HEADER) == null) {
            builder.header(TOKEN_HEADER, token);
            builder.header("cookie", TOKEN_HEADER + "=" + token);
        }
        return chain.proceed(builder.build());
    }
}
