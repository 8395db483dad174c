/*
 * Reports a completed share to the backend. The shared helper is handed out by getInstance.
 * queryLikeStatus checks for a login token, a ShareBean, and its content id and type. It then maps
 * the platform name to a numeric share option and delegates the request to a fresh
 * AddShareCountFetcher. Any failed check calls onFailed(" ") right away, on the caller's thread,
 * and sends no request. Server results arrive later through the wrapper callback installed on the
 * fetcher.
 */
package com.ralrobex.common.interact.share;

import com.ralrobex.common.interact.share.callback.ShareCallback;
import com.ralrobex.common.interact.share.model.AddShareCountFetcher;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.lang.ref.WeakReference;

public class ShareSuccessNoticeTools {
    /**
     * Held weakly, so once no caller keeps the instance it can be collected and getInstance builds
     * a fresh one.
     */
    private static WeakReference<ShareSuccessNoticeTools> instance;

    /**
     * Not synchronized: concurrent first calls can each build their own instance, and the last one
     * stored wins.
     */
    public static ShareSuccessNoticeTools getInstance() {
        ShareSuccessNoticeTools tools = instance == null ? null : instance.get();
        if (tools == null) {
            tools = new ShareSuccessNoticeTools();
            instance = new WeakReference<>(tools);
        }
        return tools;
    }

    /**
     * 分享成功后上报分享次数
     */
    public void queryLikeStatus(ShareBean shareBean, String platform,ShareCallback shareCallback) {
        // Each request reports to the callback it was given.
        AddShareCountFetcher fetcher = new AddShareCountFetcher();
        // The wrapper is installed before the checks below. On an early return, the fetcher and
        // the wrapper are simply never used.
        fetcher.setShareCallback(new ShareCallback() {
            @Override
            public void onSuccess(String result) {
                if (shareCallback != null) {
                    shareCallback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String error) {
                if (shareCallback != null) {
                    shareCallback.onFailed(error);
                }
            }
        });
        // An empty user token means there is no signed-in session, so nothing is reported and the
        // caller gets a failure with a single-space message.
        if (StringUtils2.isEmpty(AppConfigStore.getUserToken())) {
            if (shareCallback != null) {
                shareCallback.onFailed(" ");
            }
            return;
        }
        if (shareBean == null) {
            if (shareCallback != null) {
                shareCallback.onFailed(" ");
            }
            return;
        }
        String contentId = shareBean.getContentId();
        String contentType = shareBean.getContentType();
        String contentRelId = shareBean.getContentRelId();
        String relType = shareBean.getRelType();
        String shareOpt = getShareOpt(platform);
        String title = shareBean.getTitle();
        // contentRelId, relType and title may be empty here. AddShareCountFetcher leaves the first
        // two out of the body when they are empty or "0".
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            if (shareCallback != null) {
                shareCallback.onFailed(" ");
            }
            return;
        }
        // The type value is always "1" from this path.
        String like = "1";
        fetcher.shareSuccessNotice(contentId, contentType, contentRelId, relType, shareOpt, like,title);
    }

    /**
     * Unknown or blank names fall back to "1". For example, "QZone" yields "2", "DingDing" yields
     * "4", and "Facebook" or null yields "1".
     */
    private String getShareOpt(String platformName) {
        String reportPlatform = "1";//1:微信，2:qq,3:微博,4:钉钉
        if (!StringUtils2.isBlank(platformName)) {
            switch (platformName) {
                case "Wechat":
                case "WechatMoments":
                    break;
                case "QQ":
                case "QZone":
                    reportPlatform = "2";
                    break;
                case "SinaWeibo":
                    reportPlatform = "3";
                    break;
                case "DingDing":
                    reportPlatform = "4";
                    break;
                default:
                    break;
            }
        }
        return reportPlatform;
    }
}
