/*
 * Stand-in for UMeng Share's UMShareAPI (com.umeng.socialize, not served; a share and third-party sign-in
 * service): a plain stand-in with the members the app calls. No platform SDK (WeChat, QQ, Weibo, DingTalk) is
 * behind it, so a sign-in is answered on the main thread with a failure: the platform's app is not installed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public final class UMShareAPI {

    /** the SDK's error text when a platform's app is missing */
    static final String NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    /**
     * The context is ignored here, while UMeng's SDK uses it to set itself up.
     */
    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** whether the platform's app is on the device: no platform SDK is behind this stand-in */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** signs in on the platform and fetches the user's profile: the platform's app is not there */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable(NOT_INSTALLED)));
    }

    /** drops the platform's sign-in: none is ever kept, so there is nothing left to drop */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.emptyMap()));
        }
    }

    /** the result of a platform's share or sign-in screen; none is ever opened */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
