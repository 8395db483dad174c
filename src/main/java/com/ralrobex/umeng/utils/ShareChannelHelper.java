/*
 * Maps share panel button types to analytics channel names. Also downloads a share icon on a
 * worker thread, saves it as PNG at the one fixed share icon path, and reports the result back on
 * the main thread.
 */
package com.ralrobex.umeng.utils;

import android.graphics.Bitmap;

import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.ralrobex.common.analytics.constants.ShareTypeConstants;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.image2.ImageLoader;

/**
 * 分享渠道：按钮类型对应的统计渠道名，以及分享图标的下载
 */
public class ShareChannelHelper {

    /**
     * Called exactly once per download: 1 when the bitmap was fetched and saved, 0 otherwise.
     */
    public interface DownloadCallback {
        /**
         * @param resultCode 1 图标已保存到 {@link ShareUtils#getShareIconPath()}，0 下载失败
         */
        void downloadSuccess(int resultCode);
    }

    /**
     * 分享面板按钮类型（MobShareBean.type）对应的渠道名，没有渠道名的按钮为 ""
     */
    public static String getShareChannelName(int type) {
        // Types 10, 11, 14, 15 and any other unlisted value fall through to the default empty
        // name.
        switch (type) {
            case 0:
                return ShareTypeConstants.POSTERS;
            case 1:
                return ShareTypeConstants.WECHAT;
            case 2:
                return ShareTypeConstants.MOMENTS;
            case 3:
                return ShareTypeConstants.SINA;
            case 4:
                return ShareTypeConstants.DING;
            case 5:
                return ShareTypeConstants.QQ;
            case 6:
                return ShareTypeConstants.QZONE;
            case 7:
                return ShareTypeConstants.COPY_LINK;
            case 8:
                return ShareTypeConstants.LIKE;
            case 9:
                return ShareTypeConstants.COLLECT;
            case 12:
                return ShareTypeConstants.DOWNLOAD;
            case 13:
                return ShareTypeConstants.MORE;
            case 16:
                return ShareTypeConstants.REPORT;
            default:
                return "";
        }
    }

    /**
     * 在子线程下载分享图标并保存到分享图标路径，结果在主线程回调
     */
    public static void downloadShareIcon(String imageUrl, DownloadCallback callback) {
        ThreadPoolUtil.submitNormal(() -> {
            Bitmap bitmap = ImageLoader.downloadBitmap(imageUrl);
            // A failed download short-circuits the &&, so nothing is saved and the result is 0.
            // Every download writes to the same path from getShareIconPath.
            boolean saved = bitmap != null && FileUtils.savePng(bitmap, ShareUtils.getShareIconPath());
            ThreadPoolUtil.postToMainThread(() -> callback.downloadSuccess(saved ? 1 : 0));
        });
    }
}
