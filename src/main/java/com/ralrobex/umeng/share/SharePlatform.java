/*
 * Shares a share record to one social platform, chosen by name, through the share SDK, and also
 * serves as that SDK's result listener. Setting a callback starts the share at once. The platform
 * name picks the SDK target, and a thumbnail is built from a saved icon file, the record's image
 * URL or a bundled default logo. Weibo receives plain text plus an image, while the other
 * platforms receive a web link card. SDK results are forwarded to the callback with a localized
 * message until release3 clears it and releases the SDK.
 */
package com.ralrobex.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.utils.ShareUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

@NBSInstrumented
public class SharePlatform implements UMShareListener {
    private final String platformName;
    /**
     * Resolved once per instance from app resources; used whenever the record's title is empty.
     */
    private final String defaultTitle = GlobalContext.getContext().getResources().getString(R.string.share_default_title);
    /**
     * A single space, not an empty string, is sent as the description when the record has none.
     */
    private final String defaultDescription = " ";
    /**
     * Must be an Activity, because every share call and release3 cast it.
     */
    private Context context;
    private final ShareBean shareBean;

    /**
     * Stores the callback before starting the share, so results coming back from the SDK reach it;
     * each call starts another share.
     */
    public void setCallback2(ShareCallback2 callback) {
        this.callback = callback;
        share2();
    }

    private ShareCallback2 callback;


    public SharePlatform(Context context, ShareBean shareBeanArg, String formName) {
        shareBean = shareBeanArg;
        platformName = formName;
        this.context = context;
    }

    public interface ShareCallback2 {
        void onShareSuccess(String platformName, String result);

        void onShareFailed(String platformName, String result);

        void onShareCancelled(String platformName, String result);
    }


    /**
     * Names are matched exactly and case-sensitively; any other name starts no share, and the
     * callback is never called.
     */
    public void share2() {
        if ("Wechat".equals(platformName)) {
            shareWithMedia(SHARE_MEDIA.WEIXIN);
        } else if ("WechatMoments".equals(platformName)) {
            shareWithMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if ("SinaWeibo".equals(platformName)) {
            shareWithMedia(SHARE_MEDIA.SINA);
        } else if ("DingDing".equals(platformName)) {
            shareWithMedia(SHARE_MEDIA.DINGTALK);
        } else if ("QQ".equals(platformName)) {
            shareWithMedia(SHARE_MEDIA.QQ);
        } else if ("QZone".equals(platformName)) {
            shareWithMedia(SHARE_MEDIA.QZONE);
        }
    }

    private void shareWithMedia(SHARE_MEDIA platform) {
        UMImage image;
        // A non-empty image URL only selects this branch: the thumbnail comes from the locally
        // saved share icon file, and the URL is used only when that file cannot be decoded.
        if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
            String path = ShareUtils.getShareIconPath();
            Bitmap original = NBSBitmapFactoryInstrumentation.decodeFile(path);

            if (original != null) {
                // The crop may return the same bitmap; the source is recycled only when a
                // different one came back, so the bitmap handed to the SDK is never recycled.
                Bitmap squareBitmap = ImageLoader.getInstance().cropSquareBitmap(original, 300, 300);
                if (squareBitmap != original && !original.isRecycled()) {
                    original.recycle();
                }
                image = new UMImage((Activity) context, squareBitmap);
            } else {
                image = new UMImage((Activity) context, shareBean.getImageUrl());
            }
        } else {
            //加载默认分享图标
            Bitmap defaultIcon = NBSBitmapFactoryInstrumentation.decodeResource(GlobalContext.getContext().getResources(), R.mipmap.share_default_logo);
            if (defaultIcon != null) {
                Bitmap squareBitmap = ImageLoader.getInstance().cropSquareBitmap(defaultIcon, 300, 300);
                if (squareBitmap != defaultIcon && !defaultIcon.isRecycled()) {
                    defaultIcon.recycle();
                }
                image = new UMImage((Activity) context, squareBitmap);
            } else {
                // If the default logo cannot be decoded, the share proceeds with a null image.
                image = null;
            }
        }

        // Title and URL are joined with no separator, so title T and URL U give the text TU.
        if (platform.equals(SHARE_MEDIA.SINA)) {
            String sinaTitle = StringUtils2.isEmpty(shareBean.getTitle()) ? defaultTitle : shareBean.getTitle();
            String weiboShareText = sinaTitle + shareBean.getShareUrl();
            new ShareAction((Activity) context)
                    .setPlatform(platform)
                    .withText(weiboShareText)
                    .withMedia(image)
                    .setCallback(this)
                    .share();
        } else {
                    // The link card's title and description fall back to the defaults when the
                    // record's values are empty.
                    UMWeb web = new UMWeb(shareBean.getShareUrl());
                    String editTitle = StringUtils2.isEmpty(shareBean.getTitle()) ? defaultTitle : shareBean.getTitle();
                    web.setTitle(editTitle);
                    web.setThumb(image);
                    String editDescribe = StringUtils2.isEmpty(shareBean.getDescription()) ? defaultDescription : shareBean.getDescription();
                    web.setDescription(editDescribe);
                    new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(this).share();
        }
    }


    /**
     * Drops the callback so later SDK results are ignored, then releases the SDK for this
     * activity; any exception from the release is printed and swallowed.
     */
    public void release3() {
        if (callback != null) {
            callback = null;
        }
        try {
            UMShareAPI.get((Activity) context).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share start is not reported to the callback.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Each result method reports the platform name given at construction, not the SDK's platform
     * argument, and does nothing once the callback has been cleared.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (callback != null) {
            callback.onShareSuccess(platformName, GlobalContext.getContext().getString(R.string.share_success));
        }

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (callback != null) {
            callback.onShareFailed(platformName, GlobalContext.getContext().getString(R.string.share_failed));
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (callback != null) {
            callback.onShareCancelled(platformName, GlobalContext.getContext().getString(R.string.cancel_share));
        }
    }
}
