/*
 * Builds and drives a bottom share sheet with three areas: a horizontal row of third-party share
 * targets, an optional row of in-app actions (like, collect, clear screen, report, font size), and
 * an optional poster preview area. A caller constructs it, can call setNeedServerQuery and
 * setFontSizeCallback, and then calls showShare. showShare loads the poster cover and may query
 * the server for like and collect state through ShareHandler; showDialog then fills both lists and
 * shows the window. Each item click maps a numeric type to one of these: a platform share, a
 * clipboard copy, the system chooser, the report page or a toggle request. The outcome is reported
 * to the ShareListener. Nearly every path ends in dismissAsync, which dismisses the dialog, nulls
 * it and quits the handler thread, so one instance serves a single showing.
 */
package com.ralrobex.umeng.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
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
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.MaxHeightScrollView;
import com.ralrobex.common.widget.alertdialog.FontSizeSetDialogHelper;
import com.ralrobex.common.widget.listener.IFontSizeSetCallBack;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.share.MobShareBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfig;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.cache.CacheCleaner;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image.GlideUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.adatper.ShareAdapter;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.utils.DailyNewsPosterCard;
import com.ralrobex.umeng.utils.ImagePosterCard;
import com.ralrobex.umeng.utils.MasterPosterCard;
import com.ralrobex.umeng.utils.MusicPosterCard;
import com.ralrobex.umeng.utils.ShareAppUtils;
import com.ralrobex.umeng.utils.SharePosterBase;
import com.ralrobex.umeng.utils.SharePosterLauncher;
import com.ralrobex.umeng.utils.SharePosterView2;
import com.ralrobex.umeng.utils.SharePosterView3;
import com.ralrobex.umeng.utils.ShareChannelHelper;
import com.ralrobex.umeng.utils.ShareUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in instance fields shared by the view setup, the click handlers and
 * ShareHandler. Adapter positions are the indexes that click handling and the toggle requests read
 * back from the two lists.
 */
@NBSInstrumented
public class ShareDialog {

    /**
     * Used for the dialog, Glide, the clipboard and startActivity. The window is shown only when
     * this is an Activity that is neither finishing nor destroyed.
     */
    private Context context;
    /**
     * Public, and set to null by releaseAll; a caller reading it after a dismiss gets null.
     */
    public Dialog shareDialog;
    /**
     * Made visible once the cover load ends either way, or straight away when there is no bean or
     * no cover to load.
     */
    private View rootView;
    private PageLoadingView loadingView;
    private RecyclerView thirdRecyclerView;
    private View dividerView;
    private RecyclerView otherRecyclerView;
    /**
     * Set by showShare. shareToPlatform, performOtherAction, copyLink and sharePlatform call it
     * without a null check, so showShare needs a non-null listener.
     */
    private ShareListener listener = null;
    /**
     * Bound to the HandlerThread looper created in initRequestDialog. Messages reach it through
     * direct handleMessage calls, so its work runs on the calling thread; releaseAll quits its
     * looper.
     */
    private ShareHandler handler;
    /**
     * Progress dialog for the share icon download and the like-status query; it is shown and
     * hidden only through main-thread posts.
     */
    private Dialog requestDialog;
    /**
     * Handed to the font-size dialog when the type 20 action runs; stays null if
     * setFontSizeCallback is never called.
     */
    private IFontSizeSetCallBack fontSizeCallback = null;
    /**
     * Both lists are cleared and rebuilt by showDialog. Click handling and the toggles index them
     * by adapter position.
     */
    private final List<MobShareBean> thirdShareList = new ArrayList<>();
    private final List<MobShareBean> otherShareList = new ArrayList<>();
    /**
     * This class mutates the bean: buildOtherList can force showLike or showCollect to -1,
     * applyLikeStatus writes server state, and poster choices set dark and posterNum.
     */
    private ShareBean shareBean = null;
    private ShareAdapter thirdAdapter = null;
    private ShareAdapter otherAdapter = null;
    private boolean ready = false;//是否准备好了数据
    /**
     * When true, the action row is built and the more-share header replaces the poster entry
     * title.
     */
    private boolean moreShareMode;//更多分享的模式
    /**
     * Package-private and defaults to true. When false, showShare skips the like/collect status
     * request.
     */
    boolean  needServerQuery=true;

    /**
     * Views and the handler thread are created here, before any bean is known, so showShare only
     * fills data into an already built dialog.
     */
    private ShareDialog(Context context) {
        this.context = context;
        initViews();
        initRequestDialog();
    }

    public ShareDialog(Context context, boolean moreShareMode) {
        this(context);
        // Assigned after this(context) returns. initViews does not read it; showDialog and
        // setupPosterLayout read it later.
        this.moreShareMode = moreShareMode;

    }

    private void initViews() {

        shareDialog = new Dialog(context, R.style.shareDialogStyle);
        shareDialog.setContentView(R.layout.dialog_share);

        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // MATCH_PARENT width and WRAP_CONTENT height make the sheet span the screen and grow only
        // to its content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        rootView = shareDialog.findViewById(R.id.root_view);
        loadingView = shareDialog.findViewById(R.id.mLoadingView);
        // Tapping the area above the sheet or Cancel both dismiss through dismissAsync. Each tap
        // is also reported to NBSActionInstrumentation and SensorsDataAutoTrackHelper.
        shareDialog.findViewById(R.id.top_View).setOnClickListener(
                view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    dismissAsync();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
        );
        shareDialog.findViewById(R.id.tvCancel).setOnClickListener(
                view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    dismissAsync();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
        );

        thirdRecyclerView = shareDialog.findViewById(R.id.shareThird_Rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thirdRecyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // re-measuring; each list is replaced by a new adapter in showDialog.
        thirdRecyclerView.setHasFixedSize(true);

        dividerView = shareDialog.findViewById(R.id.divider_View);
        otherRecyclerView = shareDialog.findViewById(R.id.shareOther_Rv);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherRecyclerView.setLayoutManager(layoutManager2);
        otherRecyclerView.setHasFixedSize(true);

        // Posted so the loading view appears on the main thread after construction. It stays until
        // loadPosterCover or showShare's null-bean path hides it.
        ThreadPoolUtil.postToMainThread(this::showLoadingAsync);
    }

    private void showLoadingAsync() {
        showLoading();
    }

    //弹框
    private void setupPosterLayout() {
        // Runs from showDialog on each display. The header swap depends only on moreShareMode. The
        // rest returns early when there is no bean or it cannot share a poster, which leaves the
        // poster area as the layout defines it.
        TextView tvPosterEntry = shareDialog.findViewById(R.id.share_dialog_title);
        View shareMoreTitleView = shareDialog.findViewById(R.id.more_share_top_view);
        ImageView ivPosterRedMark = shareDialog.findViewById(R.id.iv_share_poster_new);
        if (moreShareMode) {
            shareMoreTitleView.setVisibility(View.VISIBLE);//点击分享后面的更多按钮点击后分享
            tvPosterEntry.setVisibility(View.GONE);
        } else {
            tvPosterEntry.setVisibility(View.VISIBLE);//点击分享按钮点击后分享
            shareMoreTitleView.setVisibility(View.GONE);
        }
        //判断是否已经弹过了分享页，是的话，首次分享图标上的红点就不展示
        if (1 == AppConfigStore.getShareIconNewTag()) {
            // Every poster selection and the type 0 share write the tag as 1, so the red mark
            // shows until a poster has been opened once.
            ivPosterRedMark.setVisibility(View.GONE);
        }
        if (shareBean == null || !shareBean.canSharePoster()) {
            return;
        }
        ConstraintLayout sharePostersLayout = shareDialog.findViewById(R.id.share_posters_layout);
        MaxHeightScrollView slCard = shareDialog.findViewById(R.id.sl_card_LLT);
        MaxHeightScrollView slCardRight = shareDialog.findViewById(R.id.sl_card_LLT_right);
        // Both scroll views are capped at computePosterHeight, so a tall poster card scrolls
        // within that height.
        slCard.setMaxHeight(computePosterHeight());
        slCardRight.setMaxHeight(computePosterHeight());
        LinearLayout cardContainer = shareDialog.findViewById(R.id.card_LLT);
        sharePostersLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        // Light preview: the card chosen by poster type renders into cardContainer without the
        // logo. A click on the card or on one of its list items opens the poster dialog in light
        // mode.
        SharePosterBase sharePosterBase = createPosterBuilder();
        sharePosterBase.bindViews(context, cardContainer);
        sharePosterBase.setShareBean(shareBean);
        sharePosterBase.setShowLogo(false);
        sharePosterBase.render();
        sharePosterBase.setListClickListener(this::onLightPosterSelected);

        cardContainer.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //需要隐藏掉分享弹窗上的红点，同时打开分享的海报弹窗
                AppConfigStore.setShareIconNewTag(1);
                shareBean.setDark(false);
                // Example: type 1 with a cover, no special column and style 1 gives posterNum 2,
                // so the poster dialog offers both variants; otherwise it gets 1.
                shareBean.setPosterNum(hasImmersivePoster() ? 2 : 1);
                SharePosterLauncher.showSharePosterDialog(shareBean);
                dismissAsync();
            }
        });
        LinearLayout darkCardContainer = shareDialog.findViewById(R.id.immersive_card_LLT);
        // The dark preview exists only where hasImmersivePoster holds. It renders with the logo
        // and, when clicked, opens the poster dialog with dark true.
        if (hasImmersivePoster()) {
            darkCardContainer.setVisibility(View.VISIBLE);
            SharePosterBase darkPosterView2 = createPosterBuilder();
            darkPosterView2.bindViews(context, darkCardContainer);
            darkPosterView2.setShareBean(shareBean);
            darkPosterView2.setShowLogo(true);
            darkPosterView2.render();
            darkPosterView2.setListClickListener(this::onDarkPosterSelected);
            darkCardContainer.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //需要隐藏掉分享弹窗上的红点
                    AppConfigStore.setShareIconNewTag(1);
                    shareBean.setDark(true);
                    shareBean.setPosterNum(2);
                    SharePosterLauncher.showSharePosterDialog(shareBean);
                    dismissAsync();
                }
            });
        } else {
            darkCardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The index is ignored; any item in the light card opens the light poster. The red-mark tag is
     * set first, and dismissal is posted.
     */
    private void onLightPosterSelected(int index) {
        AppConfigStore.setShareIconNewTag(1);
        shareBean.setDark(false);
        shareBean.setPosterNum(hasImmersivePoster() ? 2 : 1);
        SharePosterLauncher.showSharePosterDialog(shareBean);
        dismissAsync();
    }

    /**
     * Dark always uses posterNum 2, because the dark card is only built alongside the light one.
     */
    private void onDarkPosterSelected(int index) {
        AppConfigStore.setShareIconNewTag(1);
        shareBean.setDark(true);
        shareBean.setPosterNum(2);
        SharePosterLauncher.showSharePosterDialog(shareBean);
        dismissAsync();
    }

    /**
     * Maps showPosterType to a card: 2 Master, 5 Music, 6 DailyNews, 7 Image, 8 SharePosterView3.
     * Any other value, 1 included, falls back to SharePosterView2. Requires a non-null shareBean.
     */
    private SharePosterBase createPosterBuilder() {
        if (shareBean.getShowPosterType() == 2) {
            return new MasterPosterCard();
        } else if (shareBean.getShowPosterType() == 5) {
            return new MusicPosterCard(true);

        } else if (shareBean.getShowPosterType() == 6) {
            return new DailyNewsPosterCard(true);

        } else if (shareBean.getShowPosterType() == 7) {
            return new ImagePosterCard();
        } else if (shareBean.getShowPosterType() == 8) {
            return new SharePosterView3(true);
        }
        return new SharePosterView2(true);
    }

    /**
     * Example: type 1, cover URL present, special column blank and style 2 gives true. The same
     * bean with style 3 gives false, and so does any type other than 1.
     */
    private boolean hasImmersivePoster() {
        if (shareBean.getShowPosterType() == 1) {
            boolean coverUrl = !StringUtils2.isBlank(shareBean.getSharePosterCoverUrl());
            boolean specialColumn = !StringUtils2.isBlank(shareBean.getSpecialColumnId());
            return coverUrl && !specialColumn && shareBean.getSharePosterStyle() != 3;
        } else {
            return false;
        }
    }

    private void initRequestDialog() {
        // The second argument to createRequestDialog is passed as true; the HandlerThread is
        // started so its looper exists before ShareHandler is built on it.
        requestDialog = DialogUtils.createRequestDialog(context, true);
        HandlerThread handlerThread = new HandlerThread("realLocService");
        handlerThread.start();
        handler = new ShareHandler(handlerThread.getLooper());

    }

    /**
     * The bean and listener are stored first, because later callbacks read the fields. The order
     * is: cover load, then login check, then either an immediate showDialog or a status query that
     * calls showDialog when it finishes.
     */
    public void showShare(ShareBean shareBean, ShareListener listener) {
        this.shareBean = shareBean;
        this.listener = listener;
        // Null bean: the loading view is hidden and the root shown, but showDialog is not called,
        // so this call displays nothing.
        if (shareBean == null) {
            ThreadPoolUtil.postToMainThread(this::hideLoadingTask);
            rootView.setVisibility(View.VISIBLE);
            return;
        }
        // Started before the login branch; the cover request runs alongside any status query and
        // only controls rootView and the loading view.
        loadPosterCover();

        //1.未登录直接展示dialog，已登录按情况获取相应的状态再展示
        if (PDUtils.isLogin()) {
            //2.收藏、点赞均为-1且开启直播清屏时直接展示正常dialog
            if (shareBean.getShowCollect() == -1 && shareBean.getShowLike() == -1 && shareBean.getLiveClearScreenSwitch() == 1) {
                showDialog();
            } else {
                //3.部分不为-1则请求之后展示正常的dialog
                if (StringUtils2.isEmpty(shareBean.getContentId()) || StringUtils2.isEmpty(shareBean.getContentType())) {
                    showDialog();
                } else {
                    //不用请求后台点赞数据时可直接显示
                    if (!needServerQuery) {
                        showDialog();
                        return;
                    }
                    // Message what 0 leads ShareHandler to loadLikeStatus. handleMessage is called
                    // directly, so the query starts on this thread and showDialog runs from the
                    // query callback.
                    Message msg = new Message();
                    msg.what = 0;
                    handler.handleMessage(msg);

                }
            }
        } else {
            // Logged-out users see the like and collect flags exactly as the bean carries them,
            // with no server lookup.
            showDialog();
        }
    }

    private void hideLoadingTask() {
        hideLoading();
    }

    /***
     *
     * 展示dialog
     */
    private void showDialog() {
        // Clearing first keeps a repeated call from duplicating entries.
        thirdShareList.clear();
        otherShareList.clear();
        //支持第三方分享
        if (shareBean != null && "1".equals(shareBean.getShareOpen())) {
            thirdShareList.addAll(loadThirdList());
        }

        if (moreShareMode) {
            otherShareList.addAll(buildOtherList());
        }

        // Only the action row is hidden here when it has no items.
        if (otherShareList.size() == 0) {
            otherRecyclerView.setVisibility(View.GONE);
        }

        thirdAdapter = new ShareAdapter();
        thirdAdapter.setNewData(thirdShareList);
        // setHasStableIds is called before setAdapter because RecyclerView.Adapter refuses the
        // change once it has registered observers.
        thirdAdapter.setHasStableIds(true);
        thirdRecyclerView.setAdapter(thirdAdapter);
        thirdAdapter.setOnItemClickListener(this::onThirdItemClick);

        otherAdapter = new ShareAdapter();
        otherAdapter.setNewData(otherShareList);
        otherAdapter.setHasStableIds(true);
        otherRecyclerView.setAdapter(otherAdapter);
        otherAdapter.setOnItemClickListener(this::onOtherItemClick);
        // shareDialog is null after releaseAll, so a call arriving after dismissal stops here. The
        // Activity checks keep the window off a finishing or destroyed Activity, which Android
        // rejects with a BadTokenException. A non-Activity context skips the show.
        if (shareDialog != null) {
            setupPosterLayout();
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Only the position is used; it indexes thirdShareList.
     */
    private void onThirdItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        dispatchThirdShare(position);
    }

    private void onOtherItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        dispatchOtherAction(position);
    }


    /***
     *
     * 点击三方分享
     * @param position
     */
    private void dispatchThirdShare(final int position) {
        // Posted to the main thread because shareWhenReady shows dialogs and touches views.
        ThreadPoolUtil.postToMainThread(() -> shareWhenReady(position));
    }

    /**
     * Shows the request dialog and deletes the previous share icon. When the bean has an image
     * URL, the share waits for the icon download and starts only in downloadSuccess; otherwise it
     * starts at once.
     */
    private void shareWhenReady(int position) {
        showRequestDialogAsync();
        ShareUtils.deleteShareIcon();
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getImageUrl())) {
            ShareChannelHelper.downloadShareIcon(shareBean.getImageUrl(), new ShareChannelHelper.DownloadCallback() {

                @Override
                public void downloadSuccess(int resultCode) {
                    hideRequestDialogAsync();
                    shareToPlatform(position);
                }
            });
        } else {
            shareToPlatform(position);
        }
    }

    /**
     * handleShareType runs first, and for most types it posts dismissAsync. The listener then gets
     * the channel name for the type, and AppConfig.logEnabled is set true after each third-party
     * click.
     */
    private void shareToPlatform(int position) {
        handleShareType(thirdShareList.get(position).getType());
        String channel = ShareChannelHelper.getShareChannelName(thirdShareList.get(position).getType());
        listener.onShareClick(channel, "");
        AppConfig.logEnabled = true;
    }


    /***
     *
     * 点击其它分享功能
     * @param position
     */
    private void dispatchOtherAction(final int position) {
        // The type is read before posting. Like (8) and collect (9) send logged-out users to login
        // without posting anything, and handleActionType repeats that check.
        int shareType = otherShareList.get(position).getType();
        //点赞和收藏在未登录的情况下
        if (8 == shareType || 9 == shareType) {
            if (!PDUtils.isLogin()) {
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
        }
        ThreadPoolUtil.postToMainThread(() -> performOtherAction(position, shareType));
    }

    /**
     * The action runs before the channel branch. For collect and like, onCommonClick receives the
     * item state as it stands at that moment; toggleCollect and toggleLike change it only in their
     * success callbacks.
     */
    private void performOtherAction(int position, int shareType) {
        handleActionType(position, shareType, shareBean);
        String channel = ShareChannelHelper.getShareChannelName(otherShareList.get(position).getType());
        // Following the system, or being in night mode, forces day. Otherwise night is forced.
        // Constants.restart is false only while a cache clean is running.
        if ("day_night".equals(channel)) {
            // Restart follows the cache cleaner: false while CacheCleaner.isCleaning is set, true
            // otherwise.
            if (CacheCleaner.isCleaning) {
                Constants.restart = false;
            } else {
                Constants.restart = true;
            }
            boolean isFollow = AppConfigStore.isFollowSystemNightMode();
            // Example: not following the system while the default mode is MODE_NIGHT_NO takes the
            // else branch, which sets MODE_NIGHT_YES and Constants.isNightMode true.
            if (isFollow || AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                // The stored label is paired with isNightMode false; the else branch stores the
                // other label together with true.
                AppConfigStore.setNightMode("\u65e5\u95f4");
                Constants.isNightMode = false;
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppConfigStore.setNightMode("\u591c\u95f4");
                Constants.isNightMode = true;
            }
            listener.onCommonClick(channel, "");
        } else if (channel.equals("collection")) {
            listener.onCommonClick(channel, String.valueOf(otherShareList.get(position).getShowCollect()));
        } else if (channel.equals("like")) {
            listener.onCommonClick(channel, String.valueOf(otherShareList.get(position).getShowLike()));
        } else if (channel.equals("rotate")) {
            listener.onCommonClick(channel, "");
            // Rotate notifies the listener first and then opens the settings page.
            ProcessUtils.goSettingPage();
        } else if (channel.equals("report")) {
            listener.onCommonClick(channel, "");
        } else {
            listener.onCommonClick(channel, "");
        }
    }


    /***
     *
     * 创建三方分享
     * @return
     */
    private List<MobShareBean> loadThirdList() {
        // Insertion order fixes the click positions. It runs: WeChat and Moments (1, 2) if WeChat
        // is installed, Weibo (3), DingDing (4), QQ and QZone (5, 6) if QQ is installed, copy link
        // (7) always, then report (16). Example: only QQ installed with a type 1 poster gives
        // types [5, 6, 7].
        List<MobShareBean> mobShareBeanList = new ArrayList<>();
        if (ShareAppUtils.isWechatInstalled(GlobalContext.getContext())) {
            mobShareBeanList.add(new MobShareBean(1, R.mipmap.ic_share_wechat,
                    getString3(R.string.share_to_wechat)));
            mobShareBeanList.add(new MobShareBean(2, R.mipmap.ic_share_wechat_moments,
                    getString3(R.string.share_to_moments)));
        }
        if (ShareAppUtils.isWeiboInstalled(GlobalContext.getContext())) {
            mobShareBeanList.add(new MobShareBean(3, R.mipmap.ic_share_sina,
                    getString3(R.string.share_to_sina)));
        }
        if (ShareAppUtils.isDingDingInstalled(GlobalContext.getContext())) {
            mobShareBeanList.add(new MobShareBean(4, R.mipmap.ic_share_ding_ding,
                    getString3(R.string.share_to_ding)));
        }
        if (ShareAppUtils.isQQInstalled(GlobalContext.getContext())) {
            mobShareBeanList.add(new MobShareBean(5, R.mipmap.ic_share_qq,
                    getString3(R.string.share_to_qq)));
            mobShareBeanList.add(new MobShareBean(6, R.mipmap.ic_share_qq_circle,
                    getString3(R.string.share_to_qzone)));
        }
        mobShareBeanList.add(new MobShareBean(7, R.mipmap.ic_share_link,
                getString3(R.string.share_to_copy_link)));
        // Report is offered here only for type 2 posters, and only when the stored user id differs
        // from the bean's master id.
        if (shareBean.getShowPosterType() == 2 && !AppConfigStore.getUserId().equals(shareBean.getMasterId())) {

            mobShareBeanList.add(new MobShareBean(16, R.mipmap.icon_live_report,
                    getString3(R.string.share_to_report)));
        }
        return mobShareBeanList;
    }

    /***
     * 创建其他功能按钮
     * @return
     */
    private List<MobShareBean> buildOtherList() {
        // Actions are added in this order: like 8, collect 9, clear screen 15, report 16, font
        // size 20, each gated by its own bean flag.
        List<MobShareBean> mobShareBeanList = new ArrayList<>();

        String type = shareBean.getContentType();
        // Content types "2" and "5" force showLike to -1, and "16" forces showCollect to -1. These
        // writes go to the bean itself, so later reads see them.
        if (String.valueOf(2).equals(type) || String.valueOf(5).equals(type)) {
            shareBean.setShowLike(-1);
        }
        if (String.valueOf(16).equals(type)) {
            shareBean.setShowCollect(-1);
        }

        MobShareBean likeBean = null;
        MobShareBean collectBean = null;
        // showLike 0 picks the unliked icon and 1 picks the liked icon for likesStyle. The item is
        // added only when openLikes is non-zero and likesStyle is not 4. Example: showLike 1,
        // openLikes 1, style 2 adds the liked style-2 icon.
        if (shareBean.getShowLike() != -1) {
            int likeStyle = shareBean.getLikesStyle();
            if (shareBean.getShowLike() == 0) {
                int styleBitmapId = ToolsUtil.getCircleLikeStyle(likeStyle, false);
                likeBean = new MobShareBean(8, styleBitmapId, getString3(ToolsUtil.getCircleLikeName(likeStyle)));
                likeBean.setShowLike(0);
            } else if (shareBean.getShowLike() == 1) {
                int styleBitmapId = ToolsUtil.getCircleLikeStyle(likeStyle, true);
                likeBean = new MobShareBean(8, styleBitmapId, getString3(ToolsUtil.getCircleLikeName(likeStyle)));
                likeBean.setShowLike(1);
            }
            if (shareBean.getOpenLikes() != 0 && 4 != likeStyle) {

                mobShareBeanList.add(likeBean);
            }
        }
        if (shareBean.getShowCollect() != -1) {
            // Collect uses style 2 for both states: 0 gives the not-collected icon and 1 the
            // collected icon.
            if (shareBean.getShowCollect() == 0) {
                int type2 = 2;
                int styleBitmapId = ToolsUtil.getCollectStyle(type2, false);
                collectBean = new MobShareBean(9, styleBitmapId, getString3(R.string.share_to_collect));
                collectBean.setShowCollect(0);
            } else if (shareBean.getShowCollect() == 1) {
                int type2 = 2;
                int styleBitmapId = ToolsUtil.getCollectStyle(type2, true);
                collectBean = new MobShareBean(9, styleBitmapId, getString3(R.string.share_to_collect));
                collectBean.setShowCollect(1);
            }
            mobShareBeanList.add(collectBean);
        }

        // 直播清屏
        if (shareBean.getLiveClearScreenSwitch() == 1) {
            mobShareBeanList.add(new MobShareBean(15, R.mipmap.icon_clear_screen,
                    getString3(R.string.share_to_clear_screen)));
        }
        //展示 举报
        if (shareBean.isShowReport()) {
            mobShareBeanList.add(new MobShareBean(16, R.mipmap.icon_live_report,
                    getString3(R.string.share_to_report)));
        }
        // 展示 字号设置
        if (shareBean.isShowFontSize()) {
            // The font-size entry opens the dialog that receives fontSizeCallback.
            mobShareBeanList.add(new MobShareBean(20, R.mipmap.icon_font_size,
                    getString3(R.string.share_font_size)));
        }

        return mobShareBeanList;
    }


    /***
     * 处理三方分享
     * @param shareType
     */
    private void handleShareType(int shareType) {
        switch (shareType) {
            // Type 0: dismisses, recomputes posterNum, opens the poster dialog and clears the red
            // mark.
            case 0:
                dismissAsync();
                updatePosterNum();
                SharePosterLauncher.showSharePosterDialog(shareBean);
                AppConfigStore.setShareIconNewTag(1);
                break;
            case 1:
                // Types 1 to 6 map to the platform names that sharePlatform checks against
                // installed apps.
                sharePlatform("Wechat");
                break;
            case 2:
                sharePlatform("WechatMoments");
                break;
            case 3:
                sharePlatform("SinaWeibo");
                break;
            case 4:
                sharePlatform("DingDing");
                break;
            case 5:
                sharePlatform("QQ");
                break;
            case 6:
                sharePlatform("QZone");
                break;
            case 7:
                // Copy link: dismissal is posted here, and copyLink posts it again.
                dismissAsync();
                copyLink();
                break;
            case 16:
                // Logged-out users go to login, and the return skips the dismiss, so the sheet
                // stays open.
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                //举报 入口
                ProcessUtils.goReport(GsonUtils.toJson(shareBean), "3");
                dismissAsync();
                break;
            case 15:
                // Posts true on this LiveDataBus key for observers of the clear-screen action.
                LiveDataBus.getInstance().getLiveData("live_qing_dynasty").postValue(true);
                dismissAsync();

                break;
            default:
                dismissAsync();
                break;
        }
    }

    private void updatePosterNum() {
        // Example: type 1 with an empty special column and a cover URL gives 2. A set special
        // column gives 1 regardless of cover, and any other type gives 1.
        if (1 == shareBean.getShowPosterType()) {
            if (StringUtils2.isNotEmpty(shareBean.getSpecialColumnId())) {
                shareBean.setPosterNum(1);
            } else {
                if (StringUtils2.isNotEmpty(shareBean.getSharePosterCoverUrl())) {
                    shareBean.setPosterNum(2);
                } else {
                    shareBean.setPosterNum(1);
                }
            }
        } else {
            shareBean.setPosterNum(1);
        }
    }


    private void sharePlatform(String platform) {
        // Null bean: toast, onError with empty strings, hide the request dialog and stop.
        if (shareBean == null) {
            showToast(getString3(R.string.share_miss_data));
            listener.onError("", "");
            hideRequestDialogAsync();
            return;
        }
        // 要先检测是否安装了相应应用
        boolean isInstalled = ("Wechat".equals(platform) && ShareAppUtils.isWechatInstalled(GlobalContext.getContext()))
                || ("WechatMoments".equals(platform) && ShareAppUtils.isWechatInstalled(GlobalContext.getContext()))
                || ("SinaWeibo".equals(platform) && ShareAppUtils.isWeiboInstalled(GlobalContext.getContext()))
                || ("DingDing".equals(platform) && ShareAppUtils.isDingDingInstalled(GlobalContext.getContext()))
                || ("QQ".equals(platform) && ShareAppUtils.isQQInstalled(GlobalContext.getContext()))
                || ("QZone".equals(platform) && ShareAppUtils.isQQInstalled(GlobalContext.getContext()));
        // The sheet is dismissed whether or not the app is installed; a missing app only gets the
        // install tip toast.
        dismissAsync();
        if (isInstalled) {
            // Task code "4" is reported before the share starts; copyLink reports the same code.
            TaskManager.getInstance().executePointLevelOperate("4");
            SharePlatform sharePlatform = new SharePlatform(context, shareBean, platform);
            // Each outcome goes to onPlatformResult with code 1 for success, 2 for failure and 3
            // for cancel.
            sharePlatform.setCallback2(new SharePlatform.ShareCallback2() {
                @Override
                public void onShareSuccess(String msg, String platform) {
                    onPlatformResult(1, msg, platform, sharePlatform);
                }

                @Override
                public void onShareFailed(String msg, String platform) {
                    onPlatformResult(2, msg, platform, sharePlatform);
                }

                @Override
                public void onShareCancelled(String msg, String platform) {
                    onPlatformResult(3, msg, platform, sharePlatform);
                }
            });
            // Called right after the callbacks are set rather than from the success callback; its
            // callback bodies are empty, so the result is not used here.
            queryShareStatus(platform);
        } else {
            showToast(ShareAppUtils.getInstallTip(platform));
        }
    }

    /**
     * Code 1 maps to onComplete, 2 to onError, and anything else to onCancel. release3 runs even
     * when listener is null.
     */
    private void onPlatformResult(int result, String msg, String platform, SharePlatform sharePlatform) {
        if (listener != null) {
            if (result == 1) {
                listener.onComplete(msg, platform);
            } else if (result == 2) {
                listener.onError(msg, platform);
            } else {
                listener.onCancel(msg, platform);
            }
        }
        sharePlatform.release3();
    }

    private void queryShareStatus(String platform) {
        ShareSuccessNoticeTools.getInstance().queryLikeStatus(shareBean, platform, new ShareCallback() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /***
     * 处理其他功能
     * @param index
     * @param shareType
     * @param shareBean
     */
    private void handleActionType(int index, int shareType, ShareBean shareBean) {
        // index is the position in otherShareList, and the shareBean parameter shadows the field.
        // Types 9 and 8 start collect and like toggles, 13 opens the system chooser, 20 the
        // font-size dialog, 16 the report page, 15 posts clear screen, 7 copies the link, and any
        // other type only dismisses.
        switch (shareType) {
            case 7:
                copyLink();
                break;

            case 9:
                if (!PDUtils.isLogin()) {
                    dismissAsync();
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                } else {
                    // Message what 1 with arg1 = index runs toggleCollect synchronously. The sheet
                    // stays open until that request's callback dismisses it.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = index;
                    handler.handleMessage(msg);
                }

                break;
            case 8:
                if (!PDUtils.isLogin()) {
                    dismissAsync();
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                } else {
                    // Message what 2 with arg1 = index runs toggleLike the same way.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg1 = index;
                    handler.handleMessage(msg);
                }
                break;

            case 13:
                shareViaIntent();
                break;
            case 15:
                LiveDataBus.getInstance().getLiveData("live_qing_dynasty").postValue(true);
                dismissAsync();
                break;
            case 20:
                // The font-size dialog opens first; the share dialog's dismissal is only posted,
                // so it runs afterward.
                showFontSizeDialog();
                dismissAsync();
                break;
            case 16:
                if (!PDUtils.isLogin()) {
                    dismissAsync();
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                } else {
                    //举报 入口
                    ProcessUtils.goReport(GsonUtils.toJson(shareBean), "3");
                }
                dismissAsync();

                break;

            default:
                dismissAsync();
                break;
        }
    }


    /***
     * 功能：复制链接
     */
    public void copyLink() {
        // Dismissal is posted first, so the sheet closes whether or not the copy succeeds.
        dismissAsync();
        if (shareBean == null) {
            // Null bean: toast and onError with empty strings, with no clipboard write.
            showToast(getString3(R.string.share_miss_data));
            listener.onError("", "");
            return;
        }
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            String shareUrl = shareBean.getShareUrl();

            // API 11 and up put a plain-text ClipData with a null label; older versions use the
            // deprecated setText.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipData clip = ClipData.newPlainText(null, shareUrl);
                cmb.setPrimaryClip(clip);
            } else {
                //noinspection deprecation
                cmb.setText(shareUrl);
            }

            // On success it reports task code "4", shows the copied toast and calls onComplete
            // with empty strings.
            TaskManager.getInstance().executePointLevelOperate("4");
            showToast(getString3(R.string.link_copied));
            listener.onComplete("", "");
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString3(R.string.copy_link_failed));
            listener.onError("", getString3(R.string.copy_link_failed));
        }
    }

    /***
     * 功能:系统分享，直接分享链接
     */
    private void shareViaIntent() {
        // Sends the share URL as plain text through an ACTION_SEND chooser titled with
        // share_title; a null bean only toasts and reports onError.
        dismissAsync();
        if (shareBean == null) {
            showToast(getString3(R.string.share_miss_data));
            listener.onError("", "");
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBean.getShareUrl());

        context.startActivity(Intent.createChooser(shareIntent, getString3(R.string.share_title)));
    }


    private void showRequestDialogAsync() {
        // Posted so callers on any thread can request it; the isShowing check makes a repeated
        // show harmless.
        ThreadPoolUtil.postToMainThread(this::showRequestDialog);
    }

    private void showRequestDialog() {
        if (requestDialog != null && !requestDialog.isShowing()) {
            requestDialog.show();
        }
    }

    public void hideRequestDialogAsync() {
        // Public and posted, so it is callable from network callbacks; dismissRequestDialog's
        // isShowing check makes repeats harmless.
        ThreadPoolUtil.postToMainThread(this::dismissRequestDialog);
    }

    private void dismissRequestDialog() {
        if (requestDialog != null && requestDialog.isShowing()) {
            requestDialog.dismiss();
        }
    }

    public void dismissAsync() {
        // Public and posted to the main thread, so click handlers and network callbacks can call
        // it from any thread.
        ThreadPoolUtil.postToMainThread(this::releaseAll);
    }

    private void releaseAll() {
        // Teardown order: hide the request dialog (posted again), drop the handler's pending
        // messages and quit its looper, then dismiss and null shareDialog. A later showDialog
        // finds shareDialog null and skips the show.
        hideRequestDialogAsync();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    public void showToast(String msg) {
        // Delegates to ToastUtils2 with the message as given.
        ToastUtils2.show(msg);
    }

    public String getString3(int resId) {
        // Resolves strings through the application context from GlobalContext, not the dialog's
        // context.
        return GlobalContext.getContext().getResources().getString(resId);
    }

    @NBSInstrumented
    class ShareHandler extends Handler {
        /**
         * Transient and created once per handler in the constructor.
         */
        public transient NBSRunnableInspect nbsHandler;

        public ShareHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(ShareHandler.this);
            try {
                switch (msg.what) {
                    case 0:
                        loadLikeStatus();
                        break;
                    case 1:
                        int position = msg.arg1;
                        toggleCollect(position);
                        break;
                    case 2:
                        //点赞
                        position = msg.arg1;
                        toggleLike(position);
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSRunnableInstrumentation.sufRunMethod(ShareHandler.this);

        }
    }

    private void loadLikeStatus() {
        // Builds a one-item query from the bean: content id, content type passed as source, rel
        // type and rel id.
        List<DisplayWorkInfoBean> workInfoBeanList = new ArrayList<>();
        DisplayWorkInfoBean workInfoBean = new DisplayWorkInfoBean();
        workInfoBean.setContentId(shareBean.getContentId());
        workInfoBean.setContentSource(shareBean.getContentType());
        workInfoBean.setRelType(shareBean.getRelType());
        workInfoBean.setContentRelId(shareBean.getContentRelId());
        workInfoBeanList.add(workInfoBean);

        // The request dialog covers the query. On success the first returned item is applied; both
        // success and failure call showDialog, so the sheet opens even when the query fails.
        showRequestDialogAsync();
        QueryLikeStatusTools.getInstance().queryLikeStatus(workInfoBeanList, new QueryLikeStatusCallback() {
            @Override
            public void onSuccess(List<DisplayWorkInfoBean> list) {
                hideRequestDialogAsync();
                if (list != null && list.size() > 0) {
                    applyLikeStatus(list.get(0));
                }
                showDialog();
            }

            @Override
            public void onFailed(String msg) {
                hideRequestDialogAsync();
                showDialog();
            }
        });
    }

    private void applyLikeStatus(DisplayWorkInfoBean workInfoBean) {
        // Flags at -1 stay untouched, so server state cannot bring back a hidden action. Example:
        // showLike 0 with server likeStatus "1" becomes 1, and buildOtherList then shows the liked
        // icon. Values other than "0" and "1" leave the flag as it was.
        if (shareBean.getShowLike() != -1 && !StringUtils2.isEmpty(workInfoBean.getLikeStatus())) {
            if ("0".equals(workInfoBean.getLikeStatus())) {
                // 可以点赞，点击之前是未点赞状态
                shareBean.setShowLike(0);
            } else if ("1".equals(workInfoBean.getLikeStatus())) {
                // 可以点赞，点击之前是已点赞状态
                shareBean.setShowLike(1);
            }
        }
        if (shareBean.getShowCollect() != -1 && !StringUtils2.isEmpty(workInfoBean.getCollectStatus())) {
            if ("0".equals(workInfoBean.getCollectStatus())) {
                // 未收藏
                shareBean.setShowCollect(0);
            } else if ("1".equals(workInfoBean.getCollectStatus())) {
                // 已收藏
                shareBean.setShowCollect(1);
            }
        }
    }

    private void toggleCollect(final int position) {
        // With an empty list or no adapter, the sheet is only dismissed.
        if (otherShareList.size() > 0 && otherAdapter != null) {
            // Example: an item at 0 (not collected) sends status "1" to add; an item at 1 sends
            // "0" to remove.
            String status = otherShareList.get(position).getShowCollect() == 0 ? "1" : "0"; // 1 - 收藏 , 其他（取消收藏） 0
            AddDelCollectBean addDelCollectBean = new AddDelCollectBean();
            // Copies localShowAddCollectLabel from the bean and wraps a single content entry built
            // from the bean's ids and types.
            addDelCollectBean.localShowAddCollectLabel = shareBean.localShowAddCollectLabel;
            addDelCollectBean.setStatus(status);
            List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<AddDelCollectBean.ContentListBean>();
            AddDelCollectBean.ContentListBean contentListBean = new AddDelCollectBean.ContentListBean();
            contentListBean.setContentId(shareBean.getContentId());
            contentListBean.setContentType(shareBean.getContentType());
            contentListBean.setRelType(shareBean.getRelType());
            contentListBean.setContentRelId(shareBean.getContentRelId());
            contentList.add(contentListBean);
            addDelCollectBean.setContentList(contentList);

            CollectTools.getInstance().addToDelCollect(context,
                    addDelCollectBean, new CollectCallback() {

                        @Override
                        public void onSuccess(String msg) {
                            // Dismissal is only posted, so the item flip, icon swap and adapter
                            // refresh below still run first. The listener gets "9" with the new
                            // state, for example "1" after adding.
                            dismissAsync();
                            if (otherShareList.get(position).getShowCollect() == 0) {
                                otherShareList.get(position).setShowCollect(1);
                                otherShareList.get(position).setLogo(ToolsUtil.getCollectStyle(2, true));
                            } else {
                                otherShareList.get(position).setShowCollect(0);
                                otherShareList.get(position).setLogo(ToolsUtil.getCollectStyle(2, false));
                            }
                            otherAdapter.notifyDataSetChanged();
                            if (listener != null) {
                                listener.onComplete("9", otherShareList.get(position).getShowCollect() + "");
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            // Failure: dismiss, toast the server message and pass it to onError.
                            dismissAsync();
                            showToast(msg);
                            if (listener != null) {
                                listener.onError("", msg);
                            }
                        }
                    }, new AddFavoriteLabelCallback() {
                        @Override
                        public void onAddFavoriteLabel(String labelName) {
                            //本地显示收藏添加到自定义标签列表的弹层
                            if (listener != null) {
                                // The label callback reports "19" with the label name through
                                // onComplete.
                                listener.onComplete("19", labelName);
                            }
                        }
                    });
        } else {
            dismissAsync();
        }
    }

    private void toggleLike(final int position) {
        final String channel = "8";
        if (otherShareList.size() > 0 && otherAdapter != null) {
            // Example: an item at 0 (not liked) sends "1" to like; an item at 1 sends "0" to
            // unlike.
            String status = otherShareList.get(position).getShowLike() == 0 ? "1" : "0"; // 1 - 点赞 , 其他（取消点赞） 0
            LikeTools.getInstance().userContentExecuteLike(shareBean.getContentId(), shareBean.getContentType(), shareBean.getContentRelId(), shareBean.getRelType(),
                    status, shareBean.getTitle(), shareBean.getChannelId(), new LikeCallback() {
                        @Override
                        public void onSuccess(String type, String status, String zanNum) {
                            dismissAsync();
                            // Success flips the item's state and picks the icon from the bean's
                            // likesStyle, for example 0 becomes 1 with the liked icon. The
                            // listener then gets channel "8" and the new state.
                            if (otherShareList.get(position).getShowLike() == 0) {
                                int styleBitmapId = ToolsUtil.getCircleLikeStyle(shareBean.getLikesStyle(), true);
                                otherShareList.get(position).setShowLike(1);
                                otherShareList.get(position).setLogo(styleBitmapId);

                            } else {
                                int styleBitmapId = ToolsUtil.getCircleLikeStyle(shareBean.getLikesStyle(), false);
                                otherShareList.get(position).setShowLike(0);
                                otherShareList.get(position).setLogo(styleBitmapId);
                            }
                            otherAdapter.notifyDataSetChanged();
                            if (listener != null) {
                                listener.onComplete(channel, otherShareList.get(position).getShowLike() + "");
                            }

                        }

                        @Override
                        public void onFailed(String msg) {
                            // Failure: dismiss, toast the message and pass it to onError.
                            dismissAsync();
                            showToast(msg);
                            if (listener != null) {
                                listener.onError("", msg);
                            }
                        }
                    });
        } else {
            dismissAsync();
        }
    }

    //是否需要请求后台查询点赞、收藏状态
    public void setNeedServerQuery(boolean needServerQuery) {
        // Read only by showShare, so it must be called before showShare to take effect.
        this.needServerQuery = needServerQuery;
    }

    private int computePosterHeight() {
        // Example in px: screen 2000, status bar 80, dimens resolving to 20, 36, 56 and 88 give
        // 2000 - 80 - 20 - 36 - 56 - 176 = 1632. The dimens are resolved values, so they scale
        // with density.
        int rmrb88 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp88);
        int actionHeight = 2 * rmrb88;
        return (int) (ScreenUtils2.getScreenHeight() - StatusBarCompat.getStatusBarHeight(context) - ResUtils.getDimension2(R.dimen.rmrb_dp20) - ResUtils.getDimension2(R.dimen.rmrb_dp36) - ResUtils.getDimension2(R.dimen.rmrb_dp56) - actionHeight);
    }

    public void setFontSizeCallback(IFontSizeSetCallBack callBack) {
        // Stored for showFontSizeDialog; it must be set before the font-size action is tapped to
        // be used.
        fontSizeCallback = callBack;
    }

    private void showFontSizeDialog() {
        // The helper is created with this dialog's context and receives the current callback,
        // which may be null.
        FontSizeSetDialogHelper.getInstance().create(context)
                .setFontSizeSetCallBack(fontSizeCallback).show();
    }

    private void loadPosterCover() {
        // Requires a non-null bean; showShare calls this only after its null check.
        String coverUrl = shareBean.getSharePosterCoverUrl();
        // A poster cover is fetched only when the bean can share a poster and has a cover URL.
        // Either Glide outcome hides loading and shows rootView, so the sheet's content waits for
        // the request to end.
        if (shareBean.canSharePoster() && !StringUtils2.isEmpty(coverUrl)) {
            GlideUtils.withContext(context)
                    .asBitmap()
                    .load(coverUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with its normal failure handling.
                            // The loading view is hidden and the root view is shown without the cover.
                            ThreadPoolUtil.postToMainThread(this::hideLoadingDeferred);
                            rootView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide deliver the bitmap to the target, and the
                            // CustomTarget below ignores it.
                            ThreadPoolUtil.postToMainThread(this::hideLoadingDeferred);
                            rootView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        // The listener's own helper calls the outer hideLoading;
                        // this::hideLoadingDeferred inside the listener refers to this one.
                        private void hideLoadingDeferred() {
                            hideLoading();
                        }
                    })
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        }
                    });
        } else {
            // No cover to fetch, so the loading view is hidden and the root shown at once.
            ThreadPoolUtil.postToMainThread(this::hideLoadingDeferred);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingDeferred() {
        hideLoading();
    }

    private void showLoading() {
        // Runs only when the view is GONE, so a repeated call does not restart the animation.
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    private void hideLoading() {
        // Runs only when the view is VISIBLE, so the several completion paths that call it can
        // overlap without harm.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }
}
