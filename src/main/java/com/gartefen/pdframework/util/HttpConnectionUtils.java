/*
 * Rewrites query strings through android.net.Uri and probes a url with HttpURLConnection. The map
 * form of setUrlParameter applies the single-key form once per entry.
 */
package com.gartefen.pdframework.util;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 地址参数拼接与检查
 */
public class HttpConnectionUtils {

    /** 给地址加一个参数（已有同名参数时替换其值） */
    public static String setUrlParameter(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                builder.appendQueryParameter(key, value);
                replaced = true;
            } else {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }

    public static String setUrlParameter(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty strings.
            url = setUrlParameter(url, e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return url;
    }

    /** 地址能否取到内容（200 且有内容） */
    public static boolean checkUrlAndHaveContent(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // getContentLength is -1 when the length is unknown, so only an explicit 0 counts as
            // empty. Any exception, including a 5-second timeout, returns false.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK && conn.getContentLength() != 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
