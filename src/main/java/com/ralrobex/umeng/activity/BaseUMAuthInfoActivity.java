/*
 * Base activity for third-party sign-in: authorize shows loading and asks the share SDK for
 * platform info, and the shared listener hides loading in every outcome. On success the returned
 * map is passed to onAuthInfoFetched, while error and cancel only show a toast.
 */
package com.ralrobex.umeng.activity;

import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.umeng.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方账号（微信、QQ、微博）授权：通过友盟分享 SDK 取得授权和用户信息后交给子类（登录、绑定）
 */
public abstract class BaseUMAuthInfoActivity extends BaseActivity {

    /** 第三方类型：3 QQ，4 微信，5 微博 */
    private static int thirdTypeOf(SHARE_MEDIA platform) {
        // QQ maps to 3, SINA to 5, and every other platform falls through to 4.
        if (platform == SHARE_MEDIA.QQ) {
            return 3;
        } else if (platform == SHARE_MEDIA.SINA) {
            return 5;
        }
        return 4;
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            stopLoading();
            // Keys missing from the map arrive as null arguments.
            onAuthInfoFetched(data.get("access_token"), data.get("screen_name"), data.get("openid"),
                    thirdTypeOf(platform), data.get("profile_image_url"), data.get("gender"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            stopLoading();
            ToastUtils2.showToast(getString(R.string.third_auth_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            stopLoading();
            ToastUtils2.showToast(getString(R.string.third_auth_cancel));
        }
    };

    /** 授权并获取第三方用户信息，成功后回调 {@link #onAuthInfoFetched} */
    protected void authorize(SHARE_MEDIA platform) {
        // Loading starts before the request, so onComplete, onError and onCancel each have one to
        // stop.
        startLoading();
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
    }

    /** 取消该平台已有的授权 */
    protected void revokeAuth(SHARE_MEDIA platform) {
        // No listener is passed, so the outcome of the revocation is not reported here and no
        // loading is shown.
        UMShareAPI.get(this).deleteOauth(this, platform, null);
    }

    /**
     * 第三方授权成功
     *
     * @param thirdType 3 QQ，4 微信，5 微博
     */
    protected abstract void onAuthInfoFetched(String accessToken, String nickname, String openId, int thirdType,
                                              String avatarUrl, String gender);
}
