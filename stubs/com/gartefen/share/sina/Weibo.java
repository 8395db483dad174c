package com.gartefen.share.sina;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Sina Weibo SDK's Weibo, a sign-in and share service that can't be had: it keeps
 * the token and redirect address it is given, and every sign-in, request or share is reported as
 * the service being unavailable.
 */
public class Weibo {

    static final String UNAVAILABLE = "新浪微博服务不可用";

    private static final Weibo INSTANCE = new Weibo();

    private AccessToken accessToken;
    private String redirectUrl;

    public static Weibo getInstance() {
        return INSTANCE;
    }

    public static String getAppKey() {
        return "";
    }

    public void setAccessToken(AccessToken token) {
        this.accessToken = token;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setRedirectUrl(String url) {
        this.redirectUrl = url;
    }

    /** No sign-in page can be shown: the listener hears at once that the service is unavailable. */
    public void authorize(Activity activity, WeiboDialogListener listener) {
        listener.onError(new DialogError(UNAVAILABLE));
    }

    /** The dialog of a sign-in under way: there never is one. */
    public WeiboDialog getWeiboDialog() {
        return null;
    }

    public String request(Context context, String url, WeiboParameters params, String httpMethod,
            Token token) throws WeiboException {
        throw new WeiboException(UNAVAILABLE);
    }

    public boolean share2weibo(Activity activity, String accessToken, String tokenSecret, String content,
            String picPath) throws WeiboException {
        throw new WeiboException(UNAVAILABLE);
    }
}
