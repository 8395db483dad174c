/*
 * Shows one live-broadcast detail page: a 16:9 player area on top, a data fragment below, plus
 * share, like, multi-channel switching, picture-in-picture and a second audio-only player.
 * initData reads an ActionBean from the intent extras and parses its JSON params into liveBean.
 * createPlayFragment then picks a preview, replay, live or multi-channel player from the status
 * fields, and initBottomDataFragment wires the lower fragment to that player. LiveDataBus
 * observers registered in initView and initViewModel, together with the PlayerScreenModeListener,
 * drive the later changes through shared fields such as playFragment, bottomDataFragment,
 * vliveBeanList, currentChannelIndex and isHandAngleShown. Likes are batched by a two-second
 * timer. onDestroy reports the visit, removes the bus observers, releases the audio player and
 * sends the viewing-time tracks.
 */
package com.ralrobex.daily.live.living.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.util.ViewUtils.DensityUtils;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.listener.GoLiveSuccessCallback;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.FastBlurTools;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.util.animator.LiveVideoExpandAnimator;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.image.ShapedImageView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.PipUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.adapter.NewsLiveHorizontalScreenViewAdapter;
import com.ralrobex.daily.live.common.custom.GlideImageLoader;
import com.ralrobex.daily.live.common.custom.previewlibrary.PreviewManager;
import com.ralrobex.daily.live.common.listener.ScreenModeListener;
import com.ralrobex.daily.live.living.view.fragment.PlayFragment;
import com.ralrobex.daily.live.living.view.fragment.PlayerBottomDataFragment;
import com.ralrobex.daily.live.living.view.fragment.PreviewPictureFragment;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.musicplayer.PlayerManagerUtils;
import com.ralrobex.player.listener.PlayerRetryListener;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.LivePlayerView;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.MathUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.share.ShareLandTools;
import com.ralrobex.umeng.utils.ShareUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.storage.CacheUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The route path must match the pageID that initData checks, or initData returns before any
 * fragment is built.
 */
@Route(path = "/live/LiveDetailActivityHorizontal")
@NBSInstrumented
public class LiveDetailActivityHorizontal extends LiveBaseActivity {
    private TextView topLiveView;
    /**
     * Separate player used only for audio clips. startPlayAudio creates it lazily, stopPlayAudio
     * only pauses it, and onDestroy stops and releases it.
     */
    private AliyunRenderView renderView;
    /**
     * True when the template id is 6. Only then are the channel picker, its listeners and the
     * multi-channel bottom container enabled.
     */
    private boolean isSpecialTemplate = false;
    /**
     * Index into vliveBeanList of the stream being played. It starts at 0 because
     * createPlayFragment always opens the first source.
     */
    private int currentChannelIndex = 0;
    /**
     * Start of the current viewing span, passed to the duration tracks in onDestroy.
     * onMultiChannelClick resets it when the channel changes. The local startTime in initData is a
     * different value: the planned start text.
     */
    private Long startTime = TimeUtils.currentMillis();
    private LinearLayout closeMoreContainer;
    private FrameLayout bottomDataContainer;
    private FrameLayout playerContainer;
    private PlayFragment playFragment;
    private PlayerBottomDataFragment bottomDataFragment;
    private ConstraintLayout multiChannelLayout;
    private RecyclerView multiChannelRecycler;
    private NewsLiveHorizontalScreenViewAdapter multiChannelAdapter;
    private ConvertLiveBean liveBean;
    private TextView titleView;
    private TextView numberView;
    private RelativeLayout videoLayout;
    /**
     * Player height in pixels for half-screen layout, derived from the screen width at a 16:9
     * ratio. For a 1080 px wide screen it is about 607.5, which is truncated to 607 when applied.
     */
    private double playerHeight;
    private String liveId;
    /**
     * Set by createPlayFragment: 2 for a preview, 3 for a running broadcast, 1 otherwise. It is
     * passed to both fragments, so createPlayFragment must run before initBottomDataFragment.
     */
    private int playState;
    private int selectedChannel;
    private ShapedImageView coverView;
    private AlertDialog dialog;
    private ShareInfoBean shareInfo;
    private RelativeLayout handAngleLayout;
    private ImageView handAngleImage;
    private ImageView handAngleCloseButton;
    private List<VliveBean> vliveBeanList;
    /**
     * Number of like taps not yet sent to the server. It is 0 whenever no batch is pending, and
     * likeClick uses that to decide whether to start likeTimer.
     */
    private int likeCount = 0;
    /**
     * True when liveWay is 1. It switches the info strip to 150 dp instead of 85 dp, builds the
     * player from the replay branch, and stops the slide animation from pausing or resuming
     * playback.
     */
    private boolean isReplayMode = false;
    /**
     * True while the corner image is enabled and has not been closed. Screen-mode, resume and
     * picture-in-picture changes read it to decide whether to show the layout again.
     */
    private boolean isHandAngleShown = false;
    /**
     * Last formatted viewer count from room data. onDestroy posts it so other pages can refresh
     * their count.
     */
    private String pvText;
    private Bitmap blurBitmap;
    /**
     * Batches likes. The first tap starts a two-second countdown, and onFinish sends the total
     * once. For example, taps at 0 s, 0.5 s and 1.2 s produce a single request with "3" at about 2
     * s. Long.parseLong throws if liveId is null or not numeric, and nothing here catches it.
     */
    CountDownTimer likeTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // 点赞
        @Override
        public void onFinish() {
            CommonNetUtils.getInstance().setLike(Long.parseLong(liveId), likeCount + "");
            // Resetting to 0 lets the next tap restart the timer in likeClick.
            likeCount = 0;
        }
    };
    //埋点信息初始化
    private final ShareListener shareCallback = new ShareListener() {
        @Override
        public void onShareClick(String type, String shareType) {

        }

        @Override
        public void onCommonClick(String type, String shareType) {
            // A "rotate" action is tracked as a floating-window button click on the detail page.
            if ("rotate".equals(type)) {
                GeneralTrack.getInstance().commonBtnClickTrack("suspendedWindow", "liveDetailPage", "liveDetailPage");
            }
        }

        @Override
        public void onError(String type, String shareType) {
        }

        @Override
        public void onComplete(String type, String shareType) {
            //收藏埋点
            if ("19".equals(type)) {
                // Completion can arrive when initData exited early and liveBean was never set. In
                // that case no favorite track is built.
                if (liveBean == null) {
                    return;
                }
                TrackContentBean mTrackBean = new TrackContentBean(liveBean);
                CommonTrack.getInstance().addFavoriteCategoryEventTrack(mTrackBean, shareType);
            }
        }

        @Override
        public void onCancel(String type, String shareType) {
        }
    };

    /**
     * 设置预览图片加载器
     */
    @Override
    protected void perCreate() {
        PreviewManager.getInstance().setImageLoader(new GlideImageLoader());
        super.perCreate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail_horizontal;
    }

    @Override
    protected void initView() {
        /*
         * 根据屏幕宽度和16:9的比例关系计算播放器高度
         * */
        double ratio = MathUtil.divide2(16.0, 9.0);
        // MathUtil.divide2 gives the width-to-height ratio, and dividing the screen width by it
        // yields the 16:9 height that layoutNormalScreen and the picture-in-picture exit apply.
        playerHeight = MathUtil.divide2(ScreenUtil.getScreenWidth(), ratio);
        playerContainer = (FrameLayout) ViewUtils.findView(this, R.id.fl_player_container);
        bottomDataContainer = (FrameLayout) ViewUtils.findView(this, R.id.fl_player_bottom_data);
        videoLayout = (RelativeLayout) ViewUtils.findView(this, R.id.rl_video);
        topLiveView = (TextView) ViewUtils.findView(this, R.id.tv_live_top);
        closeMoreContainer = (LinearLayout) ViewUtils.findView(this, R.id.ll_act_live_video_close_more_container);
        titleView = (TextView) ViewUtils.findView(this, R.id.tv_title);
        numberView = (TextView) ViewUtils.findView(this, R.id.tv_number);
        coverView = (ShapedImageView) ViewUtils.findView(this, R.id.iv_cover);
        handAngleLayout = (RelativeLayout) ViewUtils.findView(this, R.id.layout_hand_angle);
        handAngleImage = (ImageView) ViewUtils.findView(this, R.id.img_hand_angle);
        handAngleCloseButton = (ImageView) ViewUtils.findView(this, R.id.btn_close_layout_hand_angle);
        // Observed for the lifetime of this activity. updateAudioFloatWindow acts only on values 1
        // and 2.
        LiveDataBus.getInstance().getLiveData("audio_frequency", Integer.class).observe(this, LiveDetailActivityHorizontal.this::updateAudioFloatWindow);
    }


    // 音频开启关闭
    private void updateAudioFloatWindow(Integer type) {
        forLiveDataBus = 1;
        // With 1, background audio is paused and its floating window hidden, but only if the
        // window is showing. A null value throws when it is unboxed for the comparison.
        if (type == 1 && FloatWindow.get() != null && FloatWindow.get().isShow()) {
            PlayerManagerUtils.pauseAudio();
            FloatWindow.get().hide();
            FloatWindow.get().setAudioFloatingIsShow(false);
        } else if (type == 2 && FloatWindow.get() != null && !FloatWindow.get().isShow()
                && PlayerManagerUtils.isDataAvailable() && !AppConfig.loggingEnabled) {
            FloatWindow.get().setAudioFloatingIsShow(true);
            FloatWindow.get().show();
        }
    }

    @Override
    protected void initData() {
        //获取前序页面传递数据
        Bundle bundle = getIntent().getExtras();
        // Each guard below returns silently and leaves liveBean, playFragment and
        // bottomDataFragment null. Later callbacks rely on their own null checks in that case.
        if (bundle == null) {
            return;
        }
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        String pageId = actionBean.paramBean.pageID;
        if (StringUtils2.isEmpty(pageId)) {
            return;
        }
        // Only actions addressed to this page's route are accepted. An action built for another
        // page is ignored even though it reached this activity.
        if (!"/live/LiveDetailActivityHorizontal".equals(pageId)) {
            return;
        }
        String pageParams = actionBean.paramBean.params;
        // The page parameters arrive as a JSON string and are parsed into the bean that every
        // later step reads.
        liveBean = GsonUtils.fromJson(pageParams, ConvertLiveBean.class);
        if (liveBean == null) {
            return;
        }

        String id = liveBean.getMliveId();
        String roomId = liveBean.getRoomId();
        liveId = liveBean.getLiveId();
        String title = liveBean.getTitle();
        String description = liveBean.getDescription();
        String startTime = liveBean.getPlanStartTime();
        isSpecialTemplate = liveBean.getTplId() == 6;//多路直播流
        shareInfo = liveBean.getShareInfo();
        int newsType;
        // equals is called on the returned value, so a missing landscape field throws here. "news"
        // maps to 1 and anything else to 2, which initBottomDataFragment receives as the news
        // type.
        if (liveBean.getLiveLandScape().equals("news")) {
            newsType = 1;
        } else {
            newsType = 2;
        }

        isReplayMode = (liveBean.getLiveWay() == 1);
        // Order matters. The player fragment and playState must exist before the bottom fragment
        // receives them, and layoutNormalScreen calls configurePlayer, which needs the player
        // view.
        createPlayFragment(liveBean);
        initBottomDataFragment(liveId, title, description, startTime, roomId, id, newsType);
        showPopUps(liveBean);
        layoutNormalScreen();
        // 埋点
        TrackContentBean mTrackBean = new TrackContentBean(liveBean);
        mTrackBean.setPage_name("liveDetailPage");
        mTrackBean.setPage_id("liveDetailPage");
        mTrackBean.setBhv_type("show");
        CommonTrack.getInstance().contentShowTrack(mTrackBean);

        // These strip heights, 150 dp for replay and 85 dp otherwise, are the same values
        // playSlideAnimation uses, so the slide covers exactly the strip.
        if (isReplayMode) {
            DimenUtil.setLayoutSize(videoLayout, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 150.0F));
            applyLiveStyle(liveBean);
        } else {
            DimenUtil.setLayoutSize(videoLayout, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 85.0F));
        }
        initHandAngleView();
        // Pages opened from the history list are not recorded again. Every other entry adds the
        // news detail to history.
        if (liveBean != null && !StringUtils2.isEqual("myHistoryPage", liveBean.getFromPage())) {
            HistoryDataHelper.getInstance().addHistoryForNewsDetail(liveBean.getNewsDetailBean());
        }
    }

    /**
     * Shows the corner image when its switch is on and loads the image with a placeholder. The
     * close and tap listeners are attached even when the switch is off. Closing hides the layout
     * and clears isHandAngleShown, so later screen-mode changes keep it hidden. A tap opens the
     * configured link in an H5 page only when the link is non-empty.
     */
    private void initHandAngleView() {
        if (liveBean == null) {
            return;
        }
        if (liveBean != null && liveBean.isHandAngleSwitch()) {
            isHandAngleShown = true;
            ImageLoader.getInstance().loadImageWithPlaceholder(handAngleImage, liveBean.getHandAngleImageUri());
            if (handAngleLayout.getVisibility() != View.VISIBLE) {
                handAngleLayout.setVisibility(View.VISIBLE);
            }
        }
        handAngleCloseButton.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (handAngleLayout.getVisibility() != View.GONE) {
                    handAngleLayout.setVisibility(View.GONE);
                    isHandAngleShown = false;
                }
            }
        });
        handAngleImage.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(liveBean.getHandAngleLink())) {
                    ProcessUtils.goToH5Page(new ContentBean(liveBean.getHandAngleLink()));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // The block needs multiChannelLayout, which only initMultiChannel assigns. For
        // single-stream, replay and preview pages the layout is therefore not reapplied here. When
        // it does run, it restores full or half layout from the player's current screen mode after
        // returning to the page.
        if (playFragment != null && playFragment.getPlayerView() != null && multiChannelLayout != null && bottomDataFragment != null) {
            int flag = 0;
            if (playFragment.getPlayerView().screenMode == AliyunScreenMode.Full) {
                flag = 1;
                bottomDataFragment.getMultiPlayerContainer().setVisibility(View.GONE);
                layoutFullScreen();
            } else {
                flag = 0;
                bottomDataFragment.getMultiPlayerContainer().setVisibility(View.VISIBLE);
                layoutNormalScreen();
            }
            if (isHandAngleShown) {
                // The corner image is shown only in half-screen mode (flag 0) and only if it was
                // never closed.
                handAngleLayout.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
            }
        }
        // When the account owner is the logged-in user, the player gets false and no follow
        // request is made. Otherwise the follow state is fetched from the server.
        if (playFragment != null && liveBean != null && liveBean.getRmhInfo() != null) {
            String id = liveBean.getRmhInfo().getUserId();
            String userId = AppConfigStore.getUserId();
            if (!TextUtils.isEmpty(userId) && userId.equals(id)) {
                playFragment.updateMasterBean(false, liveBean.getRmhInfo());
            } else {
                fetchMasterFollowStatus(liveBean.getRmhInfo().getRmhId());
            }
        }
        if (bottomDataFragment != null) {
            // Bottom news data is refreshed on every resume, including the first one after
            // creation.
            bottomDataFragment.refreshNews();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // 直播间背景样式
    private void applyLiveStyle(ConvertLiveBean liveBean) {
        // Styles 0, 1 and 2 each set one fixed background color. Any other value keeps the
        // layout's existing background. The title, viewer count and cover are then shown instead
        // of the top live label.
        if (liveBean.getLiveStyle() == 0) {
            videoLayout.setBackgroundColor(Color.parseColor("#00408E"));
        } else if (liveBean.getLiveStyle() == 1) {
            videoLayout.setBackgroundColor(Color.parseColor("#850100"));
        } else if (liveBean.getLiveStyle() == 2) {
            videoLayout.setBackgroundColor(Color.BLACK);
        }
        titleView.setVisibility(View.VISIBLE);
        numberView.setVisibility(View.VISIBLE);
        topLiveView.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImageWithPlaceholder(coverView, liveBean.getPreviewSourceUrl());
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    /**
     * Precondition: vliveBeanList is non-empty, which createPlayFragment checks before calling. It
     * runs before playFragment is assigned, so configurePlayer returns early here. The listeners
     * are wired later, when layoutNormalScreen calls configurePlayer again.
     */
    private void initMultiChannel() {
        multiChannelLayout = (ConstraintLayout) ViewUtils.findView(this, R.id.news_multichannel_click_view);
        multiChannelRecycler = (RecyclerView) ViewUtils.findChildView(multiChannelLayout, R.id.rv_multichannel);
        // Marks the first channel, at index 0, as selected so the picker highlights the stream
        // that starts playing.
        vliveBeanList.get(currentChannelIndex).setmSelect(true);
        configurePlayer();
    }

    //多路内容
    public void configurePlayer() {
        if (getLivePlayerView() == null) {
            return;
        }
        if (multiChannelLayout == null) {
            return;
        }
        if (isSpecialTemplate) {//横屏特殊模板 才有多路流
            if (CommonUtils2.isNotEmpty(vliveBeanList)) {
                playFragment.setVliveBeans(vliveBeanList);
            }
            playFragment.setClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    initMultiChannelAdapter();
                    multiChannelLayout.setVisibility(View.VISIBLE);
                }
            });
            multiChannelLayout.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (multiChannelLayout.getVisibility() == View.VISIBLE) {
                        multiChannelLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 选择频道
     *
     * @param position
     */
    private void selectChannel(int position) {
        //如果点击当前频道，则不做任何数据刷新
        if (position == currentChannelIndex) {
            return;
        }
        int size = vliveBeanList.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                vliveBeanList.get(position).setmSelect(true);
            } else {
                vliveBeanList.get(i).setmSelect(false);
            }
        }
        currentChannelIndex = position;
        if (getLivePlayerView() != null) {
            /**刷新直播数据*/
            Logger.t(getTag()).d("refreshMultiChannelLiveData position:" + position + ",vliveBeanList json:" + JsonUtils2.toJson(vliveBeanList.get(position)));
            // For example, with status "running" and position 1, the second source's live URL is
            // loaded. With status "end" its replay URI is loaded instead.
            if ("running".equals(liveBean.getStatus())) {
                playFragment.setVideoPlayer(vliveBeanList.get(position).getLiveUrl(), position, vliveBeanList.get(position).getVliveId(),
                        vliveBeanList.get(position).getShowPad());
                currentChannelIndex = position;
                getLivePlayerView().restart();
            } else {
                playFragment.setVideoPlayer(vliveBeanList.get(position).getReplayUri(), position, vliveBeanList.get(position).getVliveId(),
                        vliveBeanList.get(position).getShowPad());
                currentChannelIndex = position;
                getLivePlayerView().restart();
            }
        }
    }

    /**
     * Registers observers that live until this activity is destroyed. They cover player errors,
     * channel clicks from the bottom list, the broadcast-finished event, likes, expand or
     * collapse, room statistics, audio clips and the live-started prompt. The two click handlers
     * below use no-double-click listeners.
     */
    @Override
    protected void initViewModel() {
        /**
         * 播放过程中的错误
         * */
        LiveDataBus.getInstance().getLiveData("pybk_error", ErrorInfo.class).observe(this, this::handlePlayerError2);
        /** 客户端多路流 数据*/
        LiveDataBus.getInstance().getLiveData("vertical_screen_multi_channel_live_click", int.class).observe(this, this::onMultiChannelClick);
        /**
         * 直播结束
         * */
        LiveDataBus.getInstance().getLiveData("offline_live_finish_event", Boolean.class).observe(this, this::finishDelayed);
        /**
         * 点赞
         * */
        LiveDataBus.getInstance().getLiveData("live_like", Boolean.class).observe(this, this::onLiveLiked);
        /**上下滑动直播间*/
        LiveDataBus.getInstance().getLiveData("click_to_expand", Boolean.class).observe(this, this::onExpandClick);

        LiveDataBus.getInstance().getLiveData("zh_room_number_event", RoomDataBean.class).observe(this, this::updateRoomData);
        LiveDataBus.getInstance().getLiveData("live_playaudio", String.class).observe(this, this::onPlayAudioEvent);

        LiveDataBus.getInstance().getLiveData("received_live_start_event", Boolean.class).observe(this, this::onLiveStartedEvent);
        topLiveView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bottomDataFragment != null) {
                    // The top live label toggles the bottom fragment's expanded state instead of
                    // acting on the player.
                    bottomDataFragment.toggleExpand();
                }
            }
        });
        closeMoreContainer.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The close-more area opens sharing. shareLive chooses the landscape snapshot
                // panel when the player is full screen.
                shareLive();
            }
        });
    }

    private void handlePlayerError2(ErrorInfo errorInfo) {
        // Errors are tracked only when a parsed bean exists, because the track needs its content
        // fields.
        if (liveBean != null) {
            trackPlayError(liveBean, errorInfo);
        }
    }

    private void onMultiChannelClick(Integer channel) {
        // Restarts the viewing span so the duration tracks count from the channel switch.
        // selectChannel ignores the event if the channel is already current.
        startTime = TimeUtils.currentMillis();
        selectChannel(channel);
    }

    private void finishDelayed(Boolean aBoolean) {
        // Closes the page 3000 ms after the broadcast ends, so the end state stays visible
        // briefly. The check inside skips finish if the page is already closing. Both exits call
        // the instrumentation's post-run hook.
        playerContainer.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (isDestroyed() || isFinishing()) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                finish();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 3000);
    }

    private void onLiveLiked(Boolean aBoolean) {
        // Bus events can arrive while the activity is closing. The guard stops like requests and
        // login redirects from a dead page.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        likeClick();
    }

    private void onExpandClick(Boolean isOpen) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        playSlideAnimation(isOpen);
    }

    private void updateRoomData(RoomDataBean roomDataBean) {
        // Without a viewer count the whole update is skipped, including the like count.
        if (roomDataBean == null || roomDataBean.getPv() == null) {
            return;
        }
        if (playFragment != null) {
            playFragment.updateViewCount(roomDataBean);
        }
        if (videoLayout != null) {
            // The formatted count is shown with the viewers suffix and also kept in pvText for the
            // report onDestroy sends.
            numberView.setText(NumberFormatter.Companion.getInstance().formatCount(roomDataBean.getPv()) + "人观看");
            pvText = NumberFormatter.Companion.getInstance().formatCount(roomDataBean.getPv());
        }
        if (bottomDataFragment != null) {
            // The like total from the server is shown with false, while likeClick passes true for
            // a local tap.
            bottomDataFragment.updateLikeStatus(NumberFormatter.Companion.getInstance().formatCount(roomDataBean.getLikeNum()), false);
        }
    }

    private void onPlayAudioEvent(String audioUrl) {
        // An empty or null URL means stop. Any other value replaces whatever clip is playing in
        // the audio player.
        if (TextUtils.isEmpty(audioUrl)) {
            stopPlayAudio();
        } else {
            startPlayAudio(audioUrl);
        }
    }

    private void onLiveStartedEvent(Boolean aBoolean) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Shown when a live-start event arrives for this page. The dialog lets the viewer jump to
        // the broadcast.
        showPreviewEndDialog();
    }

    /**
     * 上下滑动动画
     *
     * @param isOpen
     */
    private void playSlideAnimation(boolean isOpen) {
        LiveVideoExpandAnimator animator = new LiveVideoExpandAnimator(this);
        animator.setOnAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.t("上下滑动动画").d("onAnimationStart" + isOpen);
                if (isOpen) {
                    if (playFragment != null && !isReplayMode) {
                        playFragment.onResume();
                    }
                }
                if (!isOpen) {
                    if (playFragment != null && !isReplayMode) {
                        playFragment.pausePlayback();
                    }
                }
                if (isOpen) {
                    if (videoLayout != null) {
                        videoLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isOpen) {
                    if (videoLayout != null) {
                        videoLayout.setVisibility(View.VISIBLE);
                    }
                }
                Logger.t("上下滑动动画").d("onAnimationEnd" + isOpen);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Logger.t("上下滑动动画").d("onAnimationEnd" + isOpen);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger.t("上下滑动动画").d("onAnimationEnd" + isOpen);
            }
        });
        animator.show(playerContainer, DensityUtils.dpToPx(this, isReplayMode ? 150.0F : 85.0F), isOpen);
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_BLACK_LIGHT_ENUM;
    }

    /**
     * 分享
     */
    private void shareLive() {
        // Full-screen mode uses the landscape snapshot panel. The other path needs shareInfo and
        // shows a missing-data toast without it.
        boolean isLandspace = playFragment != null && playFragment.getPlayerView() != null
                && playFragment.getPlayerView().screenMode == AliyunScreenMode.Full;
        if (isLandspace) {
            shareWithSnapshot();
            return;
        }
        if (shareInfo == null) {
            ToastUtils2.showToast(R.string.share_miss_data);
            return;
        }
        ShareBean shareBean = new ShareBean();
        // Content type "3" is sent with the live id. Report and add-to-collection entries are
        // enabled only on this portrait panel.
        shareBean.setContentType("3");
        shareBean.setTitle(shareInfo.shareTitle);
        shareBean.setDescription(shareInfo.shareSummary);
        shareBean.setImageUrl(shareInfo.shareCoverUrl);
        shareBean.setShareUrl(shareInfo.shareUrl);
        shareBean.setContentId(liveId);
        //支持举报
        shareBean.setShowReport(true);
        //数据回流
        ShareUtils.fillShareFromNews(shareBean, liveBean.getNewsDetailBean());
        //显示添加收藏
        shareBean.localShowAddCollectLabel = 1;
        // Share-channel and common-action taps both send the same share-type track. Completion
        // type "19" sends the favorite track, as in shareCallback.
        new ShareDialog(this, true).showShare(shareBean, new ShareListener() {
            @Override
            public void onShareClick(String type, String shareType) {
                TrackContentBean mTrackBean = new TrackContentBean(liveBean);
                mTrackBean.setShare_type(type);
                mTrackBean.shareAction();
                CommonTrack.getInstance().shareTypeClickTrack(mTrackBean);
            }

            @Override
            public void onCommonClick(String type, String shareType) {
                TrackContentBean mTrackBean = new TrackContentBean(liveBean);
                mTrackBean.setShare_type(type);
                mTrackBean.shareAction();
                CommonTrack.getInstance().shareTypeClickTrack(mTrackBean);
            }

            @Override
            public void onError(String type, String shareType) {
            }

            @Override
            public void onComplete(String type, String shareType) {
                if ("19".equals(type)) {
                    if (liveBean == null) {
                        return;
                    }
                    TrackContentBean mTrackBean = new TrackContentBean(liveBean);
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(mTrackBean, shareType);
                }
            }

            @Override
            public void onCancel(String type, String shareType) {
            }
        });
    }

    /**
     * Builds the same share data without the report and collection options. When a render view
     * exists, it requests a frame and opens the landscape panel from onSnapshotShare with that
     * bitmap. Without one, the panel opens with no image. Missing shareInfo or liveBean only shows
     * a toast.
     */
    private void shareWithSnapshot() {
        if (shareInfo == null || liveBean == null) {
            ToastUtils2.showToast(R.string.share_miss_data);
            return;
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setContentType("3");
        shareBean.setTitle(shareInfo.shareTitle);
        shareBean.setDescription(shareInfo.shareSummary);
        shareBean.setImageUrl(shareInfo.shareCoverUrl);
        shareBean.setShareUrl(shareInfo.shareUrl);
        shareBean.setContentId(liveBean.getLiveId());
        //数据回流
        ShareUtils.fillShareFromNews(shareBean, liveBean.getNewsDetailBean());
        if (playFragment == null || playFragment.getPlayerView() == null || playFragment.getPlayerView().getAliyunRenderView() == null) {
            new ShareLandTools(this).show(shareBean, shareCallback, null);
        } else {
            if (playFragment.getPlayerView() != null) {
                playFragment.getPlayerView().getAliyunRenderView().snapshot();
                playFragment.getPlayerView().getAliyunRenderView().setOnSnapShotListener((bitmap, w, h) -> onSnapshotShare(shareBean, bitmap, w, h));
            } else {
                ShareLandTools shareLandTools = new ShareLandTools(this);
                shareLandTools.show(shareBean, shareCallback, null);
            }
        }
    }

    /**
     * The captured frame goes to the landscape share panel. w and h are not used.
     */
    private void onSnapshotShare(ShareBean shareBean, Bitmap bitmap, int w, int h) {
        ShareLandTools shareLandTools = new ShareLandTools(this, bitmap);
        shareLandTools.show(shareBean, shareCallback, null);
    }

    /**
     * Reacts to the player switching between full and half screen. Full screen sets the fullscreen
     * status bar, hides the bottom data and multi-channel containers, and tracks the click. Half
     * screen restores the bottom container, and shows the multi-channel container only for the
     * special template with a non-empty stream list. Both modes reload the watermark from the
     * first stream and relayout, and the corner image is hidden in landscape.
     */
    private class PlayerScreenModeListener implements ScreenModeListener {
        @Override
        public void onScreenModeChanged(AliyunScreenMode mode) {
            boolean isLandspace = false;
            // Screen-mode changes are ignored until both fragments and the player view exist.
            if (playFragment == null || playFragment.getPlayerView() == null || bottomDataFragment == null) {
                return;
            }
            if (mode == AliyunScreenMode.Full) {
                isLandspace = true;
                //横屏
                ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM, LiveDetailActivityHorizontal.this);
                if (bottomDataContainer.getVisibility() == View.VISIBLE) {
                    bottomDataContainer.setVisibility(View.GONE);
                }
                if (bottomDataFragment.getMultiPlayerContainer().getVisibility() == View.VISIBLE) {
                    bottomDataFragment.getMultiPlayerContainer().setVisibility(View.GONE);
                }
                layoutFullScreen();
                // 全屏水印处理，取第一路直播数据水印处理
                if (vliveBeanList != null && vliveBeanList.size() > 0 && vliveBeanList.get(0) != null) {
                    playFragment.loadWatermark(vliveBeanList.get(0).liveStreamManagerId);
                }
                //全屏点击埋点
                TrackContentBean mTrackBean = new TrackContentBean(liveBean);
                CommonTrack.getInstance().fullScreenClickTrack(mTrackBean);
            } else {
                //竖屏
                ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.NORMAL_BLACK_LIGHT_ENUM, LiveDetailActivityHorizontal.this);
                if (bottomDataContainer.getVisibility() == View.GONE) {
                    bottomDataContainer.setVisibility(View.VISIBLE);
                }
                if (isSpecialTemplate && CommonUtils2.isNotEmpty(vliveBeanList)) {//多路流
                    if (bottomDataFragment.getMultiPlayerContainer().getVisibility() == View.GONE) {
                        bottomDataFragment.getMultiPlayerContainer().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bottomDataFragment.getMultiPlayerContainer().getVisibility() == View.VISIBLE) {
                        bottomDataFragment.getMultiPlayerContainer().setVisibility(View.GONE);
                    }
                }
                //竖屏触发
                layoutNormalScreen();
                // 全屏水印处理，取第一路直播数据水印处理
                if (vliveBeanList != null && vliveBeanList.size() > 0 && vliveBeanList.get(0) != null) {
                    playFragment.loadWatermark(vliveBeanList.get(0).liveStreamManagerId);
                }
                isLandspace = false;
            }
            if (isHandAngleShown) {
                handAngleLayout.setVisibility(isLandspace ? View.GONE : View.VISIBLE);
            }
        }
    }

    private class ShareActionListener implements PlayerRetryListener {
        /**
         * Registered as the player's share listener, so its onRetry callback opens sharing, and
         * only while a player view exists.
         */
        @Override
        public void onRetry() {
            if (getLivePlayerView() != null) {
                shareLive();
            }
        }
    }


    /**
     * 根据liveStatus 创建不同的TopFargment
     *
     * @param liveBean
     */
    private void createPlayFragment(ConvertLiveBean liveBean) {
        String liveStatus = liveBean.getStatus();
        Logger.t(getTag()).d("createTopFragment liveStatus:" + liveStatus);
        if ("wait".equals(liveStatus)) {//预告
            String coverUrl = liveBean.getPreviewSourceUrl();
            // An empty preview cover falls back to the first full-column image when one exists.
            if (TextUtils.isEmpty(coverUrl) && liveBean.getFullColumnImgUrls() != null && liveBean.getFullColumnImgUrls().size() > 0 && liveBean.getFullColumnImgUrls().get(0) != null) {
                coverUrl = liveBean.getFullColumnImgUrls().get(0).url;
            }
            playState = 2;
            if (liveBean.getPreviewType() == 0) {//预告图片
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_player_container, PreviewPictureFragment.newInstance(coverUrl, liveBean))
                        .commit();
                return;
            } else {
                if (TextUtils.isEmpty(coverUrl) && liveBean.getFullColumnImgUrls() != null) {
                    if (liveBean.getFullColumnImgUrls().size() > 0 && liveBean.getFullColumnImgUrls().get(0) != null) {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fl_player_container, PreviewPictureFragment.newInstance(liveBean.getFullColumnImgUrls().get(0).url, liveBean))
                                .commit();
                        return;
                    }
                }
                sendHiddenAudio();
                playFragment = PlayFragment.newInstance(playState, coverUrl, liveBean, "");
            }
        } else {//非预告
            if (isReplayMode) {
                if ("running".equals(liveStatus)) {
                    playState = 3;
                } else {
                    playState = 1;
                }
                playFragment = PlayFragment.newInstance(playState, "", liveBean, "");
            } else {
                // Only the live path loads the source list. In replay mode vliveBeanList stays
                // null, which the watermark and multi-channel checks allow for.
                vliveBeanList = liveBean.getLiveSourceList();
                Logger.t(getTag()).d("vliveBeanList Json:" + JsonUtils2.toJson(vliveBeanList));
                if (CommonUtils2.isEmpty(vliveBeanList)) {
                    return;
                }
                if (isSpecialTemplate) {//多路流
                    initMultiChannel();
                }
                VliveBean currentVliveBean = vliveBeanList.get(0);
                if ("running".equals(liveStatus)) {//开播中
                    playState = 3;
                    playFragment = PlayFragment.newInstance(1, 3,
                            currentVliveBean.getLiveUrl(), currentVliveBean.getVliveId(), currentVliveBean.getShowPad(), liveBean, currentVliveBean.liveStreamManagerId);
                } else {
                    playState = 1;
                    playFragment = PlayFragment.newInstance(1, currentVliveBean.getReplayUri(), liveBean, currentVliveBean.liveStreamManagerId);
                }
            }
            sendHiddenAudio();
        }
        // These listeners exist only when a PlayFragment was built. The picture-preview paths and
        // the empty-source path return before this point.
        playFragment.setOrientationListener(new PlayerScreenModeListener());
        playFragment.setShareListener(new ShareActionListener());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_player_container, playFragment)
                .commit();
        // Running live pages hand the full stream list to the player so it can switch streams.
        if ("running".equals(liveStatus) && playFragment != null) { //直播状态则需要多流数据
            if (!isReplayMode) {
                playFragment.setVliveBeans(vliveBeanList);
            }
        }
    }

    /**
     * 创建底部数据Fragment
     *
     * @param liveId
     * @param startTime
     * @param newsType  1新闻,2人民号
     */
    private void initBottomDataFragment(String liveId, String title, String description, String startTime, String newsId, String rmhId, int newsType) {
        bottomDataFragment = PlayerBottomDataFragment.newInstance(liveId, playState, title, description, newsId, rmhId, newsType, shareInfo, startTime);
        bottomDataFragment.setPlayFragment(playFragment);
        bottomDataFragment.setLiveData(liveBean, isSpecialTemplate);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_player_bottom_data, bottomDataFragment)
                .commit();
    }

    /**
     * 布局全屏
     */
    public void layoutFullScreen() {
        if (playerContainer == null) {
            return;
        }
        DimenUtil.setLayoutSize(playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        configurePlayer();
    }

    /**
     * 布局半屏
     */
    public void layoutNormalScreen() {
        if (playerContainer == null) {
            return;
        }
        DimenUtil.setLayoutSize(playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, (int) playerHeight);
        configurePlayer();
        if (isSpecialTemplate && multiChannelLayout != null && multiChannelLayout.getVisibility() == View.VISIBLE) {
            multiChannelLayout.setVisibility(View.GONE);
        }
    }

    //拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (getLivePlayerView() != null && !getLivePlayerView().onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns null both before the fragment is created and on preview-picture pages, so every
     * caller checks the result.
     */
    private LivePlayerView getLivePlayerView() {
        if (playFragment == null) {
            return null;
        }
        return playFragment.getPlayerView();
    }


    /**
     * 初始化多路流列表
     */
    private void initMultiChannelAdapter() {
        multiChannelAdapter = new NewsLiveHorizontalScreenViewAdapter(R.layout.multi_horizontal_screen_item, this);
        multiChannelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        multiChannelRecycler.setAdapter(multiChannelAdapter);
        multiChannelAdapter.setOnItemClickListener((adapter, view, position) -> onMultiChannelItemClick(adapter, view, position));
        multiChannelAdapter.addData(vliveBeanList);
        if (getLivePlayerView() != null) {
            AliyunRenderView aliyunRenderView = getLivePlayerView().getAliyunRenderView();
            if (aliyunRenderView != null) {
                aliyunRenderView.snapshot();
                aliyunRenderView.setOnSnapShotListener((bitmap, w, h) -> applyBlurBackground(bitmap, w, h));
            }
        }
    }

    /**
     * 多路流列表点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onMultiChannelItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The chosen position is posted on the bus so the bottom fragment's list can follow the
        // picker. The stream switch, list refresh and hiding of the picker happen after that.
        LiveDataBus.getInstance().getLiveData("vertical_screen_multi_player_bottom", int.class).postValue(position);
        selectChannel(position);
        if (selectedChannel != position) {
            selectedChannel = position;
        }
        multiChannelAdapter.notifyDataSetChanged();
        multiChannelLayout.setVisibility(View.GONE);
    }

    /**
     * 设置模糊背景
     *
     * @param bitmap
     * @param w
     * @param h
     */
    private void applyBlurBackground(Bitmap bitmap, int w, int h) {
        if (getWindow() != null) {
            if (bitmap == null) {
                /**
                 * 若截图失败，创建一个设置颜色透明度的View
                 * */
                multiChannelLayout.setAlpha(0.8f);
                multiChannelLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blur_color));
                View decorView = getWindow().getDecorView();
                decorView.setDrawingCacheEnabled(true);
                decorView.destroyDrawingCache();
                decorView.buildDrawingCache();
                bitmap = decorView.getDrawingCache();
            }
            blurBitmap = FastBlurTools.blurRenderScript(this, bitmap, 15);
            multiChannelLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), blurBitmap));
        } else {
            blurBitmap = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Preview pages report nothing. Other pages report one offline visit for the room and,
        // when a count was received, post the last viewer count for other pages.
        if (null != liveBean && !"wait".equals(liveBean.getStatus())) {
            //离开直播间时上报观看人数
            CommonNetUtils.getInstance().updateOfflineVisits(liveBean.getLiveId(), "1", liveBean.getRoomId());
            if (StringUtils2.isNotEmpty(pvText)) {
                EventMessage eventMessage = new EventMessage("apponintment_status_event");
                eventMessage.putExtra("content_id", liveBean.getLiveId());
                eventMessage.putExtra("live_pv", pvText);
                LiveDataBus.getInstance().getLiveData("refresh_live_pv").postValue(eventMessage);
            }
        }
        // Observers are removed key by key. The list includes keys this page never observes, which
        // removeObservers accepts.
        LiveDataBus.getInstance().getLiveData("live_loading_timebury", Long.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("pybk_error", ErrorInfo.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("video_end_pybk", boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("vertical_screen_multi_channel_live_click", int.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("live_like", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("offline_live_finish_event", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("send_comment_message", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("click_to_expand", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("zh_room_number_event", RoomDataBean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("live_playaudio", String.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("refresh_live_pv", EventMessage.class).removeObservers(this);
        // The audio player is stopped and released here because stopPlayAudio only pauses it.
        if (renderView != null) {
            renderView.stop();
            renderView.release();
            renderView = null;
        }
        // The tracks use startTime, which the last channel switch may have reset.
        trackPageExposure(liveBean);
        trackPositivePlay(liveBean, startTime);
        trackVideoEnd(liveBean, startTime);
    }

    /**
     * Logged-out users go to login and nothing is counted. Otherwise the tap joins the current
     * batch, and the local like number is raised by one at once. For example, "99" becomes "100"
     * before the server is told. If room data is missing or the number is not numeric, the
     * exception is caught and only the local display is skipped.
     */
    public void likeClick() {
        if (!PDUtils.isLogin()) {
            //去登录
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        if (likeCount == 0) {
            likeTimer.start();
        }
        likeCount++;
        try {
            long l = Long.parseLong(liveBean.getRoomDataBean().getLikeNum());
            l = l + 1;
            liveBean.getRoomDataBean().setLikeNum(String.valueOf(l));
            //点赞数变化
            bottomDataFragment.updateLikeStatus(NumberFormatter.Companion.getInstance().formatCount(String.valueOf(l)), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the account is followed. The player gets true only when the status
     * is not 1 and the account's attention flag is "1". For example, status "0" gives true and
     * status "1" gives false. A non-numeric status throws from parseInt.
     */
    public void fetchMasterFollowStatus(String masterId) {
        CommonNetUtils.getInstance().getMasterStatusRequest(masterId, new FollowDataFetcher.GetFollowStatusListener() {
            @Override
            public void onSuccess(MasterFollowsStatusBean masterFollowsStatusBean) {
                if (masterFollowsStatusBean == null) {
                    return;
                }
                if (StringUtils2.isEmpty(masterFollowsStatusBean.getStatus())) {
                    return;
                }
                final int status = Integer.parseInt(masterFollowsStatusBean.getStatus());
                PeopleMasterBean peopleMasterBean = liveBean.getRmhInfo();
                boolean isMaster = peopleMasterBean != null && "1".equalsIgnoreCase(peopleMasterBean.getCnAttention());

                playFragment.updateMasterBean(status != 1 && isMaster, peopleMasterBean);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the bottom fragment, which owns the screens that start
        // activities for a result.
        if (bottomDataFragment != null) {
            bottomDataFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // A switch value of "0" turns off the automatic small window when the user leaves.
        if ("0".equalsIgnoreCase(AppConfigStore.getPlayVideoWindowSwitch())) {
            return;
        }
        // The "selectPic" flag skips one small-window entry and is removed, so the next exit
        // behaves normally.
        if ("1".equals(CacheUtils.getString("selectPic"))) {
            CacheUtils.remove("selectPic");
            return;
        }
        // Before entering the small window, the bottom fragment's dialogs and the collect popup
        // are closed so they do not remain open behind it.
        if (playFragment != null && Build.VERSION.SDK_INT >= 24) {
            if (bottomDataFragment != null) {
                bottomDataFragment.closeDialogs();
            }
            CollectTools.getInstance().clearPop();
            enterPictureInPictureMode();
        }
    }

    @Override
    public void enterPictureInPictureMode() {
        // Enters the small window with a 16:9 aspect ratio, matching the player, when the device
        // supports it.
        if (PipUtils.supportsPictureInPicture(LiveDetailActivityHorizontal.this)) {
            PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
            final Rational rational = new Rational(16, 9);
            builder.setAspectRatio(rational).build();
            enterPictureInPictureMode(builder.build());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // In the small window the player fills the whole window and the corner image is hidden. On
        // return, the corner image comes back if it was never closed and the 16:9 height is
        // restored.
        if (isInPictureInPictureMode) {
            DimenUtil.setLayoutSize(playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            handAngleLayout.setVisibility(View.GONE);


        } else {
            if (isHandAngleShown) {
                handAngleLayout.setVisibility(View.VISIBLE);

            }
            DimenUtil.setLayoutSize(playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, (int) playerHeight);
        }
    }

    /**
     * Mutes the main player before playing the clip so the two do not overlap. Completion and
     * errors both stop the clip, unmute the main player and refresh the bottom news. The listeners
     * are attached once, on first creation, and later calls only change the URL.
     */
    public void startPlayAudio(String voiceUrl) {
        if (getLivePlayerView() != null) {
            getLivePlayerView().setMuteAliyunRenderView(true);
        }
        if (renderView == null) {

            renderView = new AliyunRenderView(this);
            renderView.setAutoPlay(false);
            renderView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    stopPlayAudio();
                    if (bottomDataFragment != null) {
                        bottomDataFragment.refreshNews();
                    }
                }
            });

            renderView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    stopPlayAudio();
                    if (bottomDataFragment != null) {
                        bottomDataFragment.refreshNews();
                    }
                }
            });
        }
        renderView.setUrl(voiceUrl);
        renderView.prepare();
        renderView.setLoop(false);
        renderView.setMute(false);
        renderView.start();

    }

    /**
     * Pauses instead of releasing, so the same player can be reused. The main player is always
     * unmuted, even if no clip was playing.
     */
    public void stopPlayAudio() {
        if (renderView != null) {
            renderView.pause();
        }
        if (getLivePlayerView() != null) {
            getLivePlayerView().setMuteAliyunRenderView(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page stops any audio clip and unmutes the main player.
        stopPlayAudio();
        if (bottomDataFragment != null) {
            bottomDataFragment.refreshNews();
        }
    }

    //dialog提示
    private void showPreviewEndDialog() {
        // Any earlier prompt is dismissed before a new one is built, so repeated events show only
        // one. The positive button, labelled cancel, only records the click. The negative button
        // jumps to the broadcast. Exceptions while building or showing the dialog are caught.
        try {
            if (dialog != null) {
                if (dialog.isShow()) {
                    dialog.dismissDialog();
                }
            }
            dialog = new AlertDialog(mBaseActivity)
                    .builder()
                    .setTitle(ResUtils.getString5(R.string.preview_end_dialog))
                    .setCancelable(false)
                    .setPositiveButton(ResUtils.getString5(R.string.res_cancel), LiveDetailActivityHorizontal::trackButtonClick)
                    .setNegativeButton(ResUtils.getString5(R.string.res_live_start), LiveDetailActivityHorizontal.this::jumpToLiveOnDialogClick);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void trackButtonClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void jumpToLiveOnDialogClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (liveBean != null) {//跳转到相关直播间
            // On a successful jump, goLiveCallback finishes this page so the new broadcast
            // replaces it.
            ProcessUtils.jumpToLiveDetailActivity(liveBean.getNewsId(), liveBean.getRelType(), liveBean.getContentRelId(), "", goLiveCallback);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Success callback passed to the jump. It closes the base activity reference if that is set.
     */
    GoLiveSuccessCallback goLiveCallback = this::finishActivity;

    private void finishActivity() {
        if (mBaseActivity != null) {
            mBaseActivity.finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        // Tag used for this page's Logger output.
        return "LiveDetailActivityHorizontal";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This and the following lifecycle overrides wrap the base calls with the monitoring SDK's
        // begin and end hooks and add no page logic.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
