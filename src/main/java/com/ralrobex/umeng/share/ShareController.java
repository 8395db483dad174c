/*
 * Starts a share to one of six social platforms and reports the result to a ShareListener. share
 * stores the bean and listener, fires onShareClick, then posts prepareShare to the main thread.
 * prepareShare shows a loading dialog and may download the share image through ShareChannelHelper
 * before calling shareToPlatformType, which maps the numeric code to a platform name.
 * shareToPlatform then checks the data and the installed app, and hands off to SharePlatform,
 * whose callback leads into notifyResult. Each share call overwrites the shareBean and listener
 * fields, and every controller's handler runs on one background looper that all instances share.
 */
package com.ralrobex.umeng.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interact.share.ShareSuccessNoticeTools;
import com.ralrobex.common.interact.share.callback.ShareCallback;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.toolset.download.DownloadListener2;
import com.ralrobex.toolset.download.FileDownloader;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.utils.ShareAppUtils;
import com.ralrobex.umeng.utils.ShareChannelHelper;
import com.ralrobex.umeng.utils.ShareUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;

public class ShareController {
    private boolean sharing = false;
    private Activity activity;
    /**
     * Bound to the shared background looper, so handleMessage never runs on the UI thread;
     * dismissDialog clears its pending messages.
     */
    private ShareResultHandler handler;
    private ShareListener listener;
    /**
     * Set by share and read by every later step; prepareShare and shareToPlatform both tolerate
     * null.
     */
    private ShareBean shareBean;
    /**
     * Created in the constructor; dismissDialog drops this reference after dismissing it.
     */
    private Dialog loadingDialog;
    /**
     * Static, so all controllers in the process reuse a single background thread.
     */
    private static HandlerThread handlerThread;

    /**
     * Builds the loading dialog at once, so the activity must be able to host a dialog; all
     * instances share one handler thread.
     */
    public ShareController(Activity activity) {
        this.activity = activity;
        initHelpers();
    }

    /**
     * 初始化加载对话框和非ui线程
     */
    private void initHelpers() {
        loadingDialog = DialogUtils.createRequestDialog(activity, true);
        // The handler's looper belongs to a background thread shared by all controllers, so
        // handleMessage never runs on the UI thread.
        handler = new ShareResultHandler(getSharedLooper());
    }

    /**
     * Synchronized on the class, so two controllers built at once cannot both see null and start
     * two threads; getLooper waits until the started thread's looper exists.
     */
    private static synchronized Looper getSharedLooper() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("realLocService");
            handlerThread.start();
        }
        return handlerThread.getLooper();
    }

    /**
     * 执行分享
     *
     * @param shareBean    分享数据
     * @param listener     分享回调
     * @param platformType 平台类型
     */
    public void share(ShareBean shareBean, ShareListener listener, int platformType) {
        // The fields are replaced before any async work, so pending steps of an earlier share will
        // read this bean and listener.
        this.shareBean = shareBean;
        this.listener = listener;
        // listener is called here without a null check, so callers must pass a non-null one; the
        // channel name comes from the same platformType code used below.
        listener.onShareClick(ShareChannelHelper.getShareChannelName(platformType), "");
        shareInBackground(platformType);
    }

    /**
     * 异步下载分享图片
     *
     * @param platformType 平台类型
     */
    private void shareInBackground(final int platformType) {
        // Runs prepareShare on the main thread, where showing the dialog is allowed.
        ThreadPoolUtil.postToMainThread(() -> prepareShare(platformType));
    }

    private void prepareShare(int platformType) {
        showLoading();
        // Removes any earlier share icon before a new one may be downloaded.
        ShareUtils.deleteShareIcon();
        // With no bean or no image URL the download is skipped; for example, platformType 5 goes
        // straight to the QQ install check.
        if (shareBean == null || TextUtils.isEmpty(shareBean.getImageUrl())) {
            shareToPlatformType(platformType);
            return;
        }
        // onImageDownloaded shares whatever the result value is.
        ShareChannelHelper.downloadShareIcon(shareBean.getImageUrl(), result ->
                onImageDownloaded(platformType, result));
    }

    private void onImageDownloaded(int platformType, int result) {
        dismissDialog();
        shareToPlatformType(platformType);
    }

    /**
     * 根据平台类型进行分享
     *
     * @param platformType 平台类型
     */
    private void shareToPlatformType(int platformType) {
        // Codes 1 to 6 map to the names that shareToPlatform and ShareAppUtils compare against;
        // any other code does nothing, and no listener callback fires.
        switch (platformType) {
            case 1: // 微信好友
                shareToPlatform("Wechat");
                break;
            case 2: // 微信朋友圈
                shareToPlatform("WechatMoments");
                break;
            case 3: // 新浪微博
                shareToPlatform("SinaWeibo");
                break;
            case 4: // 钉钉
                shareToPlatform("DingDing");
                break;
            case 5: // QQ
                shareToPlatform("QQ");
                break;
            case 6: // QQ空间
                shareToPlatform("QZone");
                break;
            default:
                break;
        }
    }

    private void shareToPlatform(String platformType) {
        dismissDialog();
        // A missing bean or share URL ends the flow with a toast and onError, called with empty
        // channel and article strings.
        if (shareBean == null || StringUtils2.isEmpty(shareBean.getShareUrl())) {
            showToast(GlobalContext.getContext().getResources().getString(R.string.share_miss_data));
            listener.onError("", "");
            return;
        }
        // Each name is paired with its app's check: both WeChat targets test WeChat, and both QQ
        // targets test QQ. For example, WechatMoments with WeChat absent gives false, so the else
        // branch shows the WeChat install tip.
        boolean isAppInstalled = ("Wechat".equals(platformType) && ShareAppUtils.isWechatInstalled(GlobalContext.getContext())) ||
                ("WechatMoments".equals(platformType) && ShareAppUtils.isWechatInstalled(GlobalContext.getContext())) ||
                ("SinaWeibo".equals(platformType) && ShareAppUtils.isWeiboInstalled(GlobalContext.getContext())) ||
                ("DingDing".equals(platformType) && ShareAppUtils.isDingDingInstalled(GlobalContext.getContext())) ||
                ("QQ".equals(platformType) && ShareAppUtils.isQQInstalled(GlobalContext.getContext())) ||
                ("QZone".equals(platformType) && ShareAppUtils.isQQInstalled(GlobalContext.getContext()));
        if (isAppInstalled) {
            // 上报积分
            TaskManager.getInstance().executePointLevelOperate("4");
            // SharePlatform gets the activity, bean and name; its three callbacks pass codes 1, 2
            // and 3 so notifyResult picks the listener method.
            final SharePlatform platform = new SharePlatform(activity, shareBean, platformType);
            platform.setCallback2(new SharePlatform.ShareCallback2() {
                @Override
                public void onShareSuccess(String shareChannelName, String shareArticle) {
                    notifyResult(1, shareChannelName, shareArticle, platform);
                }

                @Override
                public void onShareFailed(String shareChannelName, String shareArticle) {
                    notifyResult(2, shareChannelName, shareArticle, platform);
                }

                @Override
                public void onShareCancelled(String shareChannelName, String shareArticle) {
                    notifyResult(3, shareChannelName, shareArticle, platform);
                }
            });
            reportShareLike(platformType);
        } else {
            // This path fires no listener callback, only the toast.
            showToast(ShareAppUtils.getInstallTip(platformType));
        }
    }

    /**
     * 通知分享结果
     *
     * @param type 1 成功，2 失败，其他为取消
     */
    private void notifyResult(int type, String shareChannelName, String shareArticle, SharePlatform platform) {
        // release3 runs even when no listener is set, so the platform is released after every
        // outcome.
        if (listener != null) {
            if (type == 1)
                listener.onComplete(shareChannelName, shareArticle);
            else if (type == 2)
                listener.onError(shareChannelName, shareArticle);
            else
                listener.onCancel(shareChannelName, shareArticle);
        }
        platform.release3();
    }

    /**
     * 上报分享信息
     */
    private void reportShareLike(String platformType) {
        // Both callbacks are empty, so the result of the like-status query does not affect the
        // share.
        ShareSuccessNoticeTools.getInstance().queryLikeStatus(shareBean, platformType, new ShareCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * 下载分享图片，失败时提示
     */
    private void downloadAndShare(int platformType, String imageUrl) {
        // Downloads from shareBean's image URL; the imageUrl argument only names the cache file
        // looked up on success.
        FileDownloader.getInstance().download(GlobalContext.getContext(), shareBean.getImageUrl(), new DownloadListener2() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess() {
                dismissDialog();
                FileDownloader.getCacheFilePath(GlobalContext.getContext(),
                        FileDownloader.fileNameFromUrl(imageUrl));
            }

            @Override
            public void onFailed() {
                // Failure handling moves to the UI thread because it dismisses the dialog and
                // shows a toast.
                activity.runOnUiThread(this::handleFailure);
            }

            private void handleFailure() {
                dismissDialog();
                listener.onError("", "");
                showToast(GlobalContext.getContext().getString(R.string.share_failed));
            }
        });
    }

    public void showToast(String string) {
        ToastUtils2.show(string);
    }

    /**
     * 在后台线程处理下载消息
     */
    @NBSInstrumented
    class ShareResultHandler extends Handler {

        public ShareResultHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the shared background thread; any exception is printed and the message is
            // dropped.
            try {
                // msg.obj must be the image URL string; its cached copy is deleted before a fresh
                // download, so an old file is not reused.
                String picPath = FileDownloader.getCacheFilePath(GlobalContext.getContext(),
                        FileDownloader.fileNameFromUrl((String) msg.obj));
                // 清除已缓存的分享图片
                File file = new File(picPath);
                if (file.exists()) {
                    file.delete();
                }
                // what values 1 to 6 match the platformType codes of shareToPlatformType; any
                // other value only deletes the cached file.
                switch (msg.what) {
                    case 1: // 微信
                        downloadAndShare(1, (String) msg.obj);
                        break;
                    case 2: // 朋友圈
                        downloadAndShare(2, (String) msg.obj);
                        break;
                    case 3: // 新浪微博
                        downloadAndShare(3, (String) msg.obj);
                        break;
                    case 4: // 钉钉
                        downloadAndShare(4, (String) msg.obj);
                        break;
                    case 5: // 手机QQ
                        downloadAndShare(5, (String) msg.obj);
                        break;
                    case 6: // qq空间
                        downloadAndShare(6, (String) msg.obj);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showLoading() {
        // Skips the call when the dialog is null or already showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (handler != null) {
            // Passing null removes every pending message and callback for this handler, which
            // cancels queued download work.
            handler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
