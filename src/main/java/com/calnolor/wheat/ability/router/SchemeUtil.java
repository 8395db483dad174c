/*
 * Tells whether a URL string uses the http or https scheme, ignoring case, for the router's
 * browser check.
 */
package com.calnolor.wheat.ability.router;

import android.net.Uri;
import android.text.TextUtils;

import com.calnolor.wheat.ability.util.StringUtils2;

public class SchemeUtil {
    private static final String HTTP = "http";
    private static final String HTTPS = "https";

    /**
     * 获取Scheme2
     * @param url 待解析的url
     * @return url的scheme，url为空时返回空串
     */
    public static String getScheme2(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        return Uri.parse(url).getScheme();
    }

    /**
     * 判断是否为http
     *
     * @param url 待判断的url
     * @return 判断结果
     */
    public static boolean isHttp(final String url) {
        String scheme = getScheme2(url);

        if (!TextUtils.isEmpty(scheme)) {
            return HTTP.equals(StringUtils2.toLower(scheme));
        }

        return false;
    }

    /**
     * 判断是否为https
     *
     * @param url 待判断的url
     * @return 判断结果
     */
    public static boolean isHttps(final String url) {
        String scheme = getScheme2(url);

        if (!TextUtils.isEmpty(scheme)) {
            return HTTPS.equals(StringUtils2.toLower(scheme));
        }

        return false;
    }

}
