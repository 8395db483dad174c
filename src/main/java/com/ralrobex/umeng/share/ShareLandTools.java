/*
 * Shows a full-screen landscape share panel over a blurred image of the screen. It lists share
 * targets for installed apps plus copy-link, like and collect entries, and sends each tap to a
 * platform share, the clipboard, a poster dialog or a like or collect request. show stores the
 * bean, listener and excluded types, may load like and collect status first, then builds the list
 * and displays the dialog. Item taps set itemClicked, pass through dispatchShareType and end in
 * reset, which hides loading, clears queued handler messages and dismisses the panel. The dismiss
 * listener recycles the blurred bitmap, quits the worker looper and reports onCancel only when no
 * item was tapped.
 */
package com.ralrobex.umeng.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.interact.like.LikeTools;
import com.ralrobex.common.interact.like.QueryLikeStatusTools;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.interact.like.callback.QueryLikeStatusCallback;
import com.ralrobex.common.interact.share.ShareSuccessNoticeTools;
import com.ralrobex.common.interact.share.callback.ShareCallback;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.util.FastBlurTools;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.share.MobShareBean;
import com.ralrobex.toolset.AppConfig;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.adatper.ShareLandAdapter;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.utils.ShareAppUtils;
import com.ralrobex.umeng.utils.ShareChannelHelper;
import com.ralrobex.umeng.utils.ShareUtils;
import com.ralrobex.umeng.utils.SharePosterLauncher;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one share panel per instance: the constructors build the dialog and worker looper, and
 * show fills and displays it; reset drops the dialog reference, so the panel is displayed at most
 * once per instance.
 */
@NBSInstrumented
public class ShareLandTools {
    /**
     * Must be an Activity, because the screen capture, the dismiss listener and the cancel report
     * all cast it.
     */
    private final Context context;
    /**
     * Backs the adapter; positions from item clicks and handler messages index into it, and like
     * and collect toggles update its entries in place.
     */
    private final List<MobShareBean> shareList = new ArrayList<>();
    private Dialog shareDialog;
    private ShareListener callback;
    private Dialog loadingDialog;
    private ShareBean shareBean = null;
    /**
     * Set on the first item tap and never cleared, so from then on background taps no longer
     * dismiss the panel and dismissal no longer reports onCancel.
     */
    private boolean itemClicked = false;
    /**
     * Item types removed from the list in buildShareItems; may be null.
     */
    private Integer[] excludedTypes;
    private RecyclerView recyclerView;
    private ShareLandAdapter adapter = null;
    /**
     * Bound to the HandlerThread started in initHandler; its looper is quit when the dialog is
     * dismissed.
     */
    private ShareHandler handler;

    /**
     * Optional background to blur; when null, the current screen is captured instead. Either way
     * the source bitmap is recycled once blurred, so callers cannot use it after construction.
     */
    private Bitmap backgroundBitmap;
    private final Window window = null;
    /**
     * Root of the panel; a tap on it dismisses the dialog unless an item was already tapped.
     */
    LinearLayout shareLandLayout;
    /**
     * Builds the dialog before the handler; the dismiss listener reads handler only when it fires,
     * by which time both are set.
     */
    public ShareLandTools(Context context) {
        this.context = context;
        initDialog();
        initHandler();
    }
    /**
     * Same as the other constructor, but blurs the given bitmap instead of a screen capture.
     */
    public ShareLandTools(Context context, Bitmap bgBitmap) {
        this.context = context;
        this.backgroundBitmap = bgBitmap;
        initDialog();
        initHandler();
    }

    /**
     * Inflates the landscape layout and sets a blurred copy of the background as the window
     * background. It installs the cleanup-on-dismiss listener, makes the window fill the screen
     * with a black navigation bar and gives the list a horizontal layout manager.
     */
    private void initDialog() {
        Dialog dialog = new Dialog(context, R.style.SquareEntranceDialogStyle);
        View view = View.inflate(context, R.layout.dialog_landscape_share, null);
        shareLandLayout = view.findViewById(R.id.shareLand_LLT);
        recyclerView = view.findViewById(R.id.rvShare);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (null != window) {
            Bitmap drawingCache = backgroundBitmap;
            if (backgroundBitmap == null) {
                // Without a supplied background, the panel itself is made translucent over a
                // tinted color, and the decor view cache is destroyed and rebuilt so the capture
                // shows the screen as it is now.
                shareLandLayout.setAlpha(0.80f);
                shareLandLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blur_color));
                Activity activity = (Activity) context;
                View dv = activity.getWindow().getDecorView();
                dv.setDrawingCacheEnabled(true);
                dv.destroyDrawingCache();
                dv.buildDrawingCache();
                drawingCache = dv.getDrawingCache();//当前界面截屏
            }

            // Blurs with radius 25; the result belongs to the dialog window and is recycled in the
            // dismiss listener.
            final Bitmap blurBitmap = FastBlurTools.blurRenderScript(context, drawingCache, 25);
            window.setBackgroundDrawable(new BitmapDrawable(context.getResources(), blurBitmap));
            //不要忘记回收此bitmap，防止内存溢出
            drawingCache.recycle();

            //在onStop或onDisdismiss里面操作
            dialog.setOnDismissListener(dialog1 -> {
                //回收
                if (blurBitmap != null && !blurBitmap.isRecycled()) {
                    blurBitmap.recycle();
                }
                // Quitting the looper ends the HandlerThread; quitSafely still lets messages that
                // are already due run.
                if (handler != null) {
                    handler.getLooper().quitSafely();
                }

                // After an item tap the chosen action reports its own result, so only a dismissal
                // with no tap, such as a backdrop tap, reports onCancel, posted to the UI thread.
                if (itemClicked) {
                    return;
                }
                ((Activity) context).runOnUiThread(this::notifyCancel);
            });
        }

        // Fills the screen in both directions and centers the content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);

        //下面是设置导航栏颜色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // setNavigationBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // translucent navigation cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.BLACK);

        this.shareDialog=dialog;


        // Items scroll horizontally; setHasFixedSize tells the list that adapter changes do not
        // alter its own size.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 功能描述:通知取消分享
     */
    private void notifyCancel() {
        // Reports a cancel with empty platform and message to the listener passed to show.
        callback.onCancel("", "");
    }



    /**
     * Creates the loading dialog and starts a dedicated HandlerThread whose looper backs
     * ShareHandler.
     */
    private void initHandler() {
        loadingDialog = DialogUtils.createRequestDialog(context, true);

        // 启动线程
        HandlerThread thread = new HandlerThread("realLocService");
        thread.start();
        // The thread is started once per instance; its looper is quit when the panel is dismissed.
        handler = new ShareHandler(thread.getLooper());
    }

    /**
     * 功能描述:启动分享面板
     *
     * @param types         需要屏蔽的按钮类型 可不传
     */
    public void show(ShareBean shareBean, ShareListener shareCallback, Integer[] types) {
        // Stored before any branch, since the list builder, the handler actions and every callback
        // read these fields.
        this.shareBean = shareBean;
        this.callback = shareCallback;
        this.excludedTypes = types;

        // 是否是登录状态
        if (PDUtils.isLogin()) {
            // 若收藏图标没有设置 并且 点赞图标没有设置 则直接展示分享面板
            if (shareBean.getShowCollect() == -1 && shareBean.getShowLike() == -1) {
                showShareList();
            } else {
                // 有其中一个设置了状态则先获取收藏 点赞的状态
                Message msg = new Message();
                msg.what = 0;
                // handleMessage is invoked directly, so the status query starts synchronously on
                // the calling thread rather than being queued; the panel is shown from the query's
                // callbacks.
                handler.handleMessage(msg);
            }
        } else {
            // 若为非登录状态则直接展示分享面板
            showShareList();
        }
    }


    /**
     * Rebuilds the items, attaches a fresh adapter and listeners, and shows the dialog; called
     * either directly from show or from the status query callbacks.
     */
    private void showShareList() {
        shareList.clear();
        shareList.addAll(buildShareItems());
        adapter = new ShareLandAdapter();
        adapter.setNewData(shareList);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // Child clicks matter only for the item's outer container, which acts as empty space that
        // closes the panel.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
        adapter.setListener(new ShareLandAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marked before the work is posted, so backdrop taps and the dismiss listener
                // already see it; the handling then runs on the main thread.
                itemClicked = true;
                ThreadPoolUtil.postToMainThread(() -> handleItemClick(position));
            }

            private void handleItemClick(int position) {
                // The item type selects the action; its channel name separates like and collect,
                // which stay in-app, from external shares.
                int type = shareList.get(position).getType();
                String platform = ShareChannelHelper.getShareChannelName(type);
                if (platform.equals("collection") || platform.equals("like")) {
                    dispatchShareType(position, type);
                    if (PDUtils.isLogin()) {
// 收藏 点赞 点进详情面板的状态：
                        if (platform.equals("collection")) {
                            // The status sent is read right after dispatchShareType returns; a
                            // logged-out user gets "-1" and is sent to login by dispatchShareType
                            // instead.
                            callback.onCommonClick(platform, shareList.get(position).getShowCollect() + "");
                        } else {
                            callback.onCommonClick(platform, shareList.get(position).getShowLike() + "");
                        }

                    } else {
                        callback.onCommonClick(platform, "-1");
                    }
                } else {
                    // 其他都分享到平台
                    shareToPlatform(position, type);
                }

            }
        });

        // Tapping the backdrop closes the panel unless an item was tapped.
        shareLandLayout.setOnClickListener(view -> {
            if (itemClicked) {
                return;
            }
            shareDialog.dismiss();
        });

        shareDialog.show();
    }


    /**
     * Logs every child click, but only the item container closes the panel, and only before any
     * item tap.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.t("ShareLandTools").d("setOnItemChildClickListener");

        // 点击空白区域退出 分享面板
        if (view.getId() == R.id.parentItem_LLT) {
            if (itemClicked) {
                return;
            }
            shareDialog.dismiss();
        }
    }


    /**
     * 功能描述:分享到平台
     */
    private void shareToPlatform(int position, int type) {
        // Shows loading and, when the bean has an image URL, deletes the old share icon and
        // downloads a new one; dispatch and onShareClick then wait for the download callback.
        // Without a URL both run at once.
        String str = ShareChannelHelper.getShareChannelName(type);
        showLoading();
        ShareUtils.deleteShareIcon();
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getImageUrl()))
            ShareChannelHelper.downloadShareIcon(shareBean.getImageUrl(), result -> {
                hideLoading();
                dispatchShareType(position, type);
                callback.onShareClick(str, "");
            });
        else {
            dispatchShareType(position, type);
            callback.onShareClick(str, "");
        }
    }


    /**
     * 功能描述:分发分享类型
     */
    private void dispatchShareType(int position, int type) {
        // The loading dialog shown here is hidden again by reset or hideLoading along the branch
        // taken; a second showLoading call is ignored while it is visible.
        showLoading();

        // 打开日志打印
        AppConfig.logEnabled = true;

        // Types match those set in buildShareItems: 1 to 6 are external platforms, 7 is copy link,
        // 8 like and 9 collect; 0 is the poster, and any other value just closes the panel.
        switch (type) {
            // 微信
            case 1:
                shareTo("Wechat");
                break;
            // 朋友圈
            case 2:
                shareTo("WechatMoments");
                break;
            // 微博
            case 3:
                shareTo("SinaWeibo");
                break;
            // 钉钉
            case 4:
                shareTo("DingDing");
                break;
            // QQ
            case 5:
                shareTo("QQ");
                break;
            // QQ空间
            case 6:
                shareTo("QZone");
                break;
            // 复制链接
            case 7:
                copyLink();
                break;
            // 收藏
            case 9:
                // Collect needs a login: a logged-out user gets the panel closed and the one-key
                // login screen opened, and no request is made.
                if (!PDUtils.isLogin()) {
                    reset();
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }

                // 收藏和点赞接口合并
                Message collectMsg = new Message();
                collectMsg.what = 1;
                collectMsg.arg1 = position;
                // Called directly, so toggleCollect runs synchronously on this thread with the
                // tapped position in arg1.
                handler.handleMessage(collectMsg);
                break;
            // 点赞
            case 8:
                if (!PDUtils.isLogin()) {
                    reset();
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                // 收藏和点赞接口合并
                Message likeMsg = new Message();
                likeMsg.what = 2;
                likeMsg.arg1 = position;
                // Same direct call as the collect branch, carrying the position for toggleLike.
                handler.handleMessage(likeMsg);
                break;
            case 0:
                //  生成分享图片
                updatePosterNum();
                reset();
                SharePosterLauncher.showSharePosterDialog(shareBean);
                break;
            default:
                reset();
                break;
        }
    }

    /**
     * Sets posterNum to 2 only when the poster type is 1, the special column id is empty and a
     * poster cover URL exists; every other case gives 1. For example, type 1 with no column id and
     * a cover URL yields 2, and type 1 with a column id yields 1 even when a cover URL exists.
     */
    private void updatePosterNum() {
        if (1 == shareBean.getShowPosterType()) {
            //  判断当前页面是否为专栏详情分享，适用于金刚位入口、金刚位二级列表入口和频道内信息流
            if (StringUtils2.isNotEmpty(shareBean.getSpecialColumnId())) {
                shareBean.setPosterNum(1);

            } else if (StringUtils2.isNotEmpty(shareBean.getSharePosterCoverUrl())) {
                shareBean.setPosterNum(2);
            } else {
                shareBean.setPosterNum(1);
            }
        } else {
            shareBean.setPosterNum(1);
        }
    }


    /**
     * 功能描述：复制链接
     */
    public void copyLink() {
        // 取消Loading
        reset();
        // reset has already dismissed the panel; on a direct call without a prior item tap, that
        // dismissal also reports onCancel.
        if (shareBean != null) {
            try {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // ClipData is used from API 11 on; older releases take plain text through setText.
                if (Build.VERSION.SDK_INT >= 11) {
                    ClipData clipData = ClipData.newPlainText(null, shareBean.getShareUrl());
                    cm.setPrimaryClip(clipData);
                } else {
                    cm.setText(shareBean.getShareUrl());
                }
                showToast(getString4(R.string.link_copied));
                // 用户完成一次复制分享的行为，触发积分打点
                TaskManager.getInstance().executePointLevelOperate("4");
                // 复制链接成功
                callback.onComplete("", "");

            } catch (Exception e) {
                // Any failure while copying is reported as an error with the copy-failed text, and
                // the points task is not triggered.
                e.printStackTrace();
                showToast(getString4(R.string.copy_link_failed));
                callback.onError("", getString4(R.string.copy_link_failed));
            }
        } else {
            // Without a bean there is nothing to copy, so an error with empty strings is reported.
            showToast(getString4(R.string.share_miss_data));
            callback.onError("", "");
        }
    }


    /*********************************分享到平台******************************************/

    /**
     * 功能描述:分享
     */
    private void shareTo(String platform) {
        // Without a bean the share fails at once; only hideLoading runs here, not reset.
        if (shareBean == null) {
            showToast(getString4(R.string.share_miss_data));
            callback.onError("", "");
            hideLoading();
            return;
        }

        // True only when the app behind the platform name is installed; the two entries of one app
        // share one check, and an unknown name gives false.
        boolean isInstalled =
                (("Wechat".equals(platform) && (ShareAppUtils.isWechatInstalled(GlobalContext.getContext())))
                        || ("WechatMoments".equals(platform) && (ShareAppUtils.isWechatInstalled(GlobalContext.getContext())))
                        || ("SinaWeibo".equals(platform) && (ShareAppUtils.isWeiboInstalled(GlobalContext.getContext())))
                        || ("DingDing".equals(platform) && (ShareAppUtils.isDingDingInstalled(GlobalContext.getContext())))
                        || ("QQ".equals(platform) && (ShareAppUtils.isQQInstalled(GlobalContext.getContext())))
                        || ("QZone".equals(platform) && (ShareAppUtils.isQQInstalled(GlobalContext.getContext()))));
        // 取消Loading
        reset();
        // reset has already closed the panel by the time the share starts or the install tip
        // appears.
        if (isInstalled) {
            // Each share outcome goes to the listener when one is set, and the SharePlatform is
            // then released.
            SharePlatform sharePlatform = new SharePlatform(context, shareBean, platform);
            sharePlatform.setCallback2(new SharePlatform.ShareCallback2() {

                @Override
                public void onShareSuccess(String platfrom, String id) {
                    if (callback != null) {
                        callback.onComplete(platfrom, id);
                    }
                    // 释放资源
                    sharePlatform.release3();

                }

                @Override
                public void onShareFailed(String platform, String errMsg) {
                    if (callback != null) {
                        callback.onError(platform, errMsg);
                    }
                    // 释放资源
                    sharePlatform.release3();
                }

                @Override
                public void onShareCancelled(String platform, String errMsg) {
                    if (callback != null) {
                        callback.onCancel(platform, errMsg);
                    }
                    // 释放资源
                    sharePlatform.release3();


                }
            });
            queryShareStatus(platform);
        } else {
            // When the app is missing, only the install tip is shown and the listener is not
            // called.
            showToast(ShareAppUtils.getInstallTip(platform));
        }

    }

    private void queryShareStatus(String platform) {
        // Reports the share for this bean and platform to ShareSuccessNoticeTools; both results
        // are ignored.
        ShareSuccessNoticeTools.getInstance().queryLikeStatus(shareBean, platform, new ShareCallback() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * 功能描述:构建分享列表
     */
    private List<MobShareBean> buildShareItems() {
        // Share targets appear only for installed apps, so the list is built again on every show
        // to reflect current installs and the loaded like and collect statuses.
        List<MobShareBean> beanList = new ArrayList<>();
        //微信好友
        if (ShareAppUtils.isWechatInstalled(GlobalContext.getContext())) {
            // Types 1 to 7 are fixed: each installed app adds its entries in this order, and copy
            // link is always added.
            beanList.add(new MobShareBean(1, R.mipmap.ic_share_land_wechat, getString4(R.string.share_to_wechat)));
            //微信朋友圈
            beanList.add(new MobShareBean(2, R.mipmap.ic_share_land_wechat_moments, getString4(R.string.share_to_moments)));
        }

        //微博
        if (ShareAppUtils.isWeiboInstalled(GlobalContext.getContext())) {
            beanList.add(new MobShareBean(3, R.mipmap.ic_share_land_sina, getString4(R.string.share_to_sina)));
        }
        //钉钉
        if (ShareAppUtils.isDingDingInstalled(GlobalContext.getContext())) {
            beanList.add(new MobShareBean(4, R.mipmap.ic_share_land_ding_ding, getString4(R.string.share_to_ding)));
        }
        //QQ
        if (ShareAppUtils.isQQInstalled(GlobalContext.getContext())) {
            beanList.add(new MobShareBean(5, R.mipmap.ic_share_land_qq, getString4(R.string.share_to_qq)));
            //QZone
            beanList.add(new MobShareBean(6, R.mipmap.ic_share_land_qq_circle, getString4(R.string.share_to_qzone)));
        }

        //复制链接
        beanList.add(new MobShareBean(7, R.mipmap.copy_link_icon_landspace, getString4(R.string.share_to_copy_link)));

        // 点赞、收藏：-1 不显示，0 未点赞/未收藏，1 已点赞/已收藏
        if (shareBean.getShowLike() != -1 && shareBean.getOpenLikes() != 0) {
            // Like is listed only when it is not hidden (-1) and the bean's openLikes is not 0;
            // the icon and stored status follow showLike, where 1 selects the active style.
            MobShareBean likeBean = new MobShareBean(8, ToolsUtil.getCircleLikeStyle(1, shareBean.getShowLike() == 1), getString4(R.string.share_to_like));
            likeBean.setShowLike(shareBean.getShowLike());
            beanList.add(likeBean);
        }
        // Collect depends on showCollect alone, with 1 selecting the active icon.
        if (shareBean.getShowCollect() != -1) {
            MobShareBean collectBean = new MobShareBean(9, ToolsUtil.getCollectStyle(2, shareBean.getShowCollect() == 1), getString4(R.string.share_to_collect));
            collectBean.setShowCollect(shareBean.getShowCollect());
            beanList.add(collectBean);
        }

        // 排除某些分享类型
        if (excludedTypes != null) {
            // Each type occurs at most once in the list, so removing inside the forward loop never
            // skips a second match; entries must be non-null, because the comparison unboxes them.
            // Example: with only the apps behind types 1-2 and 5-6 installed, showLike 0,
            // openLikes 1, showCollect -1 and types {7}, the result holds types 1, 2, 5, 6 and 8.
            for (Integer ordinal : excludedTypes) {
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.get(i).getType() == ordinal) {
                        beanList.remove(beanList.get(i));
                    }
                }
            }
        }
        return beanList;
    }

    /*******************************************************util方法 ***********************************************************/

    /**
     * 获取string.xml配置的资源
     */
    public String getString4(int id) {
        // Reads strings from the application-wide context, not the panel's context.
        return GlobalContext.getContext().getResources().getString(id);
    }


    /**
     * 功能描述:弹出吐司
     */
    public void showToast(String msg) {
        ToastUtils2.showToast(msg);
    }

    /**
     * 功能描述:打开加载框
     */
    private void showLoading() {
        // Guarded so that repeated calls, as from shareToPlatform followed by dispatchShareType,
        // show the dialog only once.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 功能描述:隐藏加载框
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 功能描述:重置弹框参数，删除未被执行的消息
     */
    public void reset() {
        // Hides loading, drops every queued worker message, then dismisses and forgets the dialog.
        // The dismissal fires the cleanup listener, and later calls skip the dialog because the
        // field is null.
        hideLoading();
        if (handler != null) {
            // token为null时，所有callbacks和messages都会被移除
            handler.removeCallbacksAndMessages(null);
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /*************************************收藏 点赞的操作的方法前加***********************************/

    /**
     * 功能描述:加载Collection和Like的状态
     */
    private void loadLikeStatus() {
        // A query is made only when both content id and type are present; the panel is then shown
        // from its callbacks whether the query succeeds or fails.
        if (!StringUtils2.isEmpty(shareBean.getContentId()) && !StringUtils2.isEmpty(shareBean.getContentType())) {
            List<DisplayWorkInfoBean> list = new ArrayList<DisplayWorkInfoBean>();
            DisplayWorkInfoBean bean = new DisplayWorkInfoBean();
            bean.setContentId(shareBean.getContentId());
            bean.setContentSource(shareBean.getContentType());
            bean.setContentRelId(shareBean.getContentRelId());
            bean.setRelType(String.valueOf(shareBean.getRelType()));
            list.add(bean);

            // Sends a one-item list; only the first returned entry updates the bean, and a null or
            // empty result keeps the stored statuses.
            QueryLikeStatusTools.getInstance().queryLikeStatus(list, new QueryLikeStatusCallback() {
                @Override
                public void onSuccess(List<DisplayWorkInfoBean> data) {
                    hideLoading();
                    // 更新是否收藏和点赞的状态
                    if (data != null && data.size() > 0) {
                        DisplayWorkInfoBean bean = data.get(0);
                        updateStatusFromBean(bean);
                    }
                    // 展示分享面板
                    showShareList();
                }

                @Override
                public void onFailed(String msg) {
                    hideLoading();
                    // 展示分享面板
                    showShareList();
                }
            });
        }
    }

    /**
     * 功能描述:更新是否收藏和点赞的状态
     */
    private void updateStatusFromBean(DisplayWorkInfoBean bean) {
        // 1.点赞
        int showLike = shareBean.getShowLike();
        // A hidden like (-1) stays hidden; otherwise only a server value of "0" or "1" replaces
        // it, and any other string keeps the current value. Example: showLike 0 and likeStatus "1"
        // give showLike 1.
        if (showLike != -1 && !StringUtils2.isEmpty(bean.getLikeStatus())) {
            if ("0".equals(bean.getLikeStatus())) {
                shareBean.setShowLike(0);
            } else if ("1".equals(bean.getLikeStatus())) {
                shareBean.setShowLike(1);
            }
        }
        // 2.收藏
        int showCollect = shareBean.getShowCollect();
        // Collect follows the same rule: hidden stays hidden, and only "0" or "1" is taken.
        if (showCollect != -1) {
            if (!StringUtils2.isEmpty(bean.getCollectStatus())) {
                if ("0".equals(bean.getCollectStatus())) {
                    shareBean.setShowCollect(0); // 未收藏
                } else if ("1".equals(bean.getCollectStatus())) {
                    shareBean.setShowCollect(1); // 已收藏
                }
            }
        }
    }

    /**
     * 功能描述:收藏 + 取消收藏
     */
    private void toggleCollect(int position) {
        // Needs a built list and adapter; otherwise the panel is just reset. The target status is
        // the opposite of the item's: "1" when it shows 0, and "0" for any other value.
        if (shareList.size() > 0 && adapter != null) {
            String status;
            // 是否收藏 1已收藏 0未收藏
            if (shareList.get(position).getShowCollect() == 0) {
                status = "1";
            } else {
                status = "0";
            }

            AddDelCollectBean collectBean = new AddDelCollectBean();
            // The request carries the bean's label flag, the target status and a single content
            // entry.
            collectBean.localShowAddCollectLabel = shareBean.localShowAddCollectLabel;
            collectBean.setStatus(status);
            List<AddDelCollectBean.ContentListBean> collectBeanList = new ArrayList<>();
            AddDelCollectBean.ContentListBean contentBean = new AddDelCollectBean.ContentListBean();
            contentBean.setContentId(shareBean.getContentId());
            contentBean.setContentType(shareBean.getContentType());
            collectBeanList.add(contentBean);
            collectBean.setContentList(collectBeanList);

            CollectTools.getInstance().addToDelCollect(context, collectBean, new CollectCallback() {
                @Override
                public void onSuccess(String msg) {
                    // 取消Loading
                    reset();
                    // 更新收藏标签
                    if (shareList.get(position).getShowCollect() == 0) {
                        shareList.get(position).setShowCollect(1);
                        shareList.get(position).setLogo(ToolsUtil.getCollectStyle(2, true));
                    } else {
                        shareList.get(position).setShowCollect(0);
                        shareList.get(position).setLogo(ToolsUtil.getCollectStyle(2, false));
                    }
                    // The item's status and icon flip only after the server accepts, after reset
                    // has closed the panel; the listener gets "9", the collect type, with the new
                    // status.
                    adapter.notifyDataSetChanged();

                    if (callback != null) {
                        callback.onComplete("9", shareList.get(position).getShowCollect() + "");
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // 取消Loading
                    reset();
                    // Failure leaves the item unchanged, shows the message and reports it as an
                    // error with an empty platform.
                    showToast(msg);
                    if (callback != null) {
                        callback.onError("", msg);
                    }
                }
            }, new AddFavoriteLabelCallback() {
                @Override
                public void onAddFavoriteLabel(String msg) {
                    if (callback != null) {
                        // Label messages from the collect call reach the listener as a completion
                        // with code "19".
                        callback.onComplete("19", msg);
                    }
                }
            });
        } else {
            reset();
        }
    }

    /**
     * 功能描述:点赞 + 取消点赞
     */
    private void toggleLike(int position) {
        if (shareList.size() > 0 && adapter != null) {
            String status;
            // 是否点赞 1已点赞 0未点赞
            if (shareList.get(position).getShowLike() == 0) {
                status = "1";
            } else {
                status = "0";
            }

            // Unlike the collect path, loading is shown again here; the guards and status
            // derivation match toggleCollect.
            showLoading();
            // Sends content id, type, relation id and relation type, target status, title and
            // channel id.
            LikeTools.getInstance().userContentExecuteLike(shareBean.getContentId(), shareBean.getContentType(),
                    shareBean.getContentRelId(), shareBean.getRelType(),
                    status, shareBean.getTitle(), shareBean.getChannelId(), new LikeCallback() {
                        @Override
                        public void onSuccess(String msg, String contentId, String contentType) {
                            // 取消Loading
                            reset();
                            // 更新点赞标签
                            if (shareList.get(position).getShowLike() == 0) {
                                shareList.get(position).setShowLike(1);
                                shareList.get(position).setLogo(ToolsUtil.getCircleLikeStyle(1, true));
                            } else {
                                shareList.get(position).setShowLike(0);
                                shareList.get(position).setLogo(ToolsUtil.getCircleLikeStyle(1, false));
                            }
                            // Flipped only on success; the listener gets "8", the like type, with
                            // the new status.
                            adapter.notifyDataSetChanged();

                            if (callback != null) {
                                callback.onComplete("8", shareList.get(position).getShowLike() + "");
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            // 取消Loading
                            reset();
                            showToast(msg);
                            if (callback != null) {
                                callback.onError("", msg);
                            }
                        }

                    });
        } else {
            reset();
        }
    }

    /**
     * Maps message codes to the status load (0), the collect toggle (1) and the like toggle (2);
     * arg1 carries the list position.
     */
    @NBSInstrumented
    class ShareHandler extends Handler {
        public ShareHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any exception from the three actions is printed and swallowed, so nothing after the
            // failing step runs.
            try {
                switch (msg.what) {
                    case 0:
                        loadLikeStatus();
                        break;
                    case 1:
                        toggleCollect(msg.arg1);
                        break;
                    case 2:
                        toggleLike(msg.arg1);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
