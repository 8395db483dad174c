package com.gartefen.share.sina;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Stand-in for the Sina Weibo SDK's Utility: the header kind requests are signed with, and the
 * sign-in cookies of the web views.
 */
public class Utility {

    private static HttpHeaderFactory auth;

    public static void setAuthorization(HttpHeaderFactory factory) {
        auth = factory;
    }

    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
