/*
 * Rewrites the scheme, host, port and leading path of requests aimed at RetrofitClient's base URL.
 * The target is the domain named in the urlname header, or else NetManager's current base URL. The
 * query and the rest of the path are kept.
 */
package com.ralrobex.network.interceptor;

import android.text.TextUtils;

import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对Url进行动态替换：接口用 "urlname" Header 指定另一个域名时发往该域名，
 * 其余发往 Retrofit 基础地址的请求改发到 NetManager 当前的基础地址
 */
public class MultiDomainInterceptor implements Interceptor {
    private static final String DOMAIN_HEADER = "urlname";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl from = HttpUrl.parse(RetrofitClient.baseUrl);
        String domain = request.header(DOMAIN_HEADER);
        HttpUrl to = HttpUrl.parse(TextUtils.isEmpty(domain) ? NetManager.getNetManager().getBaseUrl() : domain);
        // The header is always removed, even when no rewrite happens.
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_HEADER);
        // No rewrite happens when either URL fails to parse or when both are equal.
        if (from != null && to != null && !from.equals(to)) {
            HttpUrl url = request.url();
            String path = url.encodedPath();
            String fromPath = from.encodedPath();
            // With base path /api/ and target path /v2/, a request for /api/news/list becomes
            // /v2/news/list on the target host; requests to other servers or to other paths pass
            // through unchanged.
            if (sameServer(url, from) && path.startsWith(fromPath)) {
                HttpUrl.Builder target = url.newBuilder()
                        .scheme(to.scheme())
                        .host(to.host())
                        .port(to.port())
                        .encodedPath(to.encodedPath() + path.substring(fromPath.length()));
                builder.url(target.build());
            }
        }
        return chain.proceed(builder.build());
    }

    private static boolean sameServer(HttpUrl a, HttpUrl b) {
        return a.scheme().equals(b.scheme()) && a.host().equals(b.host()) && a.port() == b.port();
    }
}
