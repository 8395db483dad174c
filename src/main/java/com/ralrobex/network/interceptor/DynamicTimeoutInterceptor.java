/*
 * Reads per-request timeouts in seconds from three custom headers and applies each positive value
 * to a derived chain. All three headers are stripped before the request goes on.
 */
package com.ralrobex.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 支持动态Timeout：接口用 Header（秒）单独设定超时时间，优先级大于全局设置；Header 不发往服务器
 */
public class DynamicTimeoutInterceptor implements Interceptor {
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int connect = seconds(request, CONNECT_TIMEOUT);
        int read = seconds(request, READ_TIMEOUT);
        int write = seconds(request, WRITE_TIMEOUT);
        if (connect > 0) {
            // withConnectTimeout returns a new chain rather than changing this one, hence the
            // reassignment; the last chain assigned carries every override.
            chain = chain.withConnectTimeout(connect, TimeUnit.SECONDS);
        }
        if (read > 0) {
            chain = chain.withReadTimeout(read, TimeUnit.SECONDS);
        }
        if (write > 0) {
            chain = chain.withWriteTimeout(write, TimeUnit.SECONDS);
        }
        Request stripped = request.newBuilder()
                .removeHeader(CONNECT_TIMEOUT)
                .removeHeader(READ_TIMEOUT)
                .removeHeader(WRITE_TIMEOUT)
                .build();
        return chain.proceed(stripped);
    }

    /**
     * Missing, empty, zero, negative or non-numeric values all leave the global timeout in place;
     * a value of " 30 " is trimmed and gives 30 seconds.
     */
    private static int seconds(Request request, String name) {
        String value = request.header(name);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
