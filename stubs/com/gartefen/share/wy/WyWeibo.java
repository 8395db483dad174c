package com.gartefen.share.wy;

import android.content.Context;

import com.gartefen.share.sina.AccessToken;
import com.gartefen.share.sina.WeiboException;

/**
 * Stand-in for the NetEase Weibo (t.163.com) SDK, a sign-in and share service that can't be had:
 * it keeps the token it is given, and signing in or sharing fails with the service unavailable.
 */
public class WyWeibo {

    private static final String UNAVAILABLE = "网易微博服务不可用";

    private static final WyWeibo INSTANCE = new WyWeibo();

    private AccessToken accessToken;

    public static WyWeibo getInstance() {
        return INSTANCE;
    }

    public static String getAppKey() {
        return "";
    }

    public static String getAppSecret() {
        return "";
    }

    public void setAccessToken(AccessToken token) {
        this.accessToken = token;
    }

    public AccessToken getXauthAccessToken(Context context, String appKey, String appSecret, String userName,
            String password) throws WeiboException {
        throw new WeiboException(UNAVAILABLE);
    }

    public boolean share2weibo(Context context, String accessToken, String tokenSecret, String content,
            String picPath) throws WeiboException {
        throw new WeiboException(UNAVAILABLE);
    }
}
