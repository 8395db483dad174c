/*
 * Hosts a paged live-room screen whose one page is built from the bean held by the
 * LiveRoomPullManager singleton. initData builds the room list and adapter, then posts
 * playCurrentRoom so that loadRoomAt runs once the ViewPager2 page exists; loadRoomAt binds the
 * shared player view, watermark, hand-angle panel, buttons and comment refresh to that page. The
 * video size callback sets playerType, and later layout, watermark placement and the
 * picture-in-picture ratio all depend on it. Orientation changes, picture-in-picture changes and
 * resumes share the fields landscape, firstLoad, pipResumePending and handAngleShown, so the order
 * of these callbacks matters. LiveDataBus events and view-model comment pages update the current
 * room's view holder, and the end and error flows fetch room data before they show their
 * container.
 */
package com.ralrobex.daily.live.living.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.PictureInPictureParams;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.util.ViewUtils;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.PipUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.adapter.RoomPageAdapter;
import com.ralrobex.daily.live.common.ContainsTypes;
import com.ralrobex.daily.live.common.LiveBroadcastRoomMessageListIndexBean;
import com.ralrobex.daily.live.common.LiveEndData;
import com.ralrobex.daily.live.common.LiveRoomBase;
import com.ralrobex.daily.live.common.LiveRoomManager;
import com.ralrobex.daily.live.common.listener.LiveVerticalHistoryCommentView;
import com.ralrobex.daily.live.common.listener.Marker;
import com.ralrobex.daily.live.common.listener.ProgressListener;
import com.ralrobex.daily.live.common.listener.ShowHideListener;
import com.ralrobex.daily.live.common.play.AliLivePlayerStatus;
import com.ralrobex.daily.live.living.viewmode.LiveRoomPullViewModel;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.vote.live.LiveInteractiveVotingBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.live.WatermarkBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.LiveBroadcastGasketBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.player.listener.PlayerControlListener;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.MathUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Host Activity for a single vertical-stream live room. Manages ViewPager2 paging,
 * pull-to-refresh, landscape/portrait transitions, and vertical comment history.
 */
@Route(path = "/live/LiveDetailActivityVertical")
@NBSInstrumented
public class LiveDetailActivityVertical extends LiveBaseActivity implements Marker, ProgressListener, OnRefreshLoadMoreListener {

    // ─── View Model ───
    private LiveRoomPullViewModel liveRoomViewModel;

    // ─── Landscape / Loading ───
    private boolean firstLoad = false;

    // ─── Player scale mode variable： ───
    private IPlayer.ScaleMode scaleMode;
    /**
     * Layout class set by the video size callback: 1 keeps the video in a 16:9 band under a top
     * margin, and 2 stretches it to full height. It stays 0 until the first callback, and at 0 no
     * watermark is positioned and picture-in-picture takes the screen-ratio branch.
     */
    private int playerType;
    private long startTime;

    // ─── ViewPager2 ───
    private ViewPager2 viewPager;
    /**
     * Index into roomList of the page the player is bound to. getCurrentRoom and every event
     * handler find the room through it, and loadRoomAt assigns it only after its early checks
     * pass. The list has one room and the field is only assigned from itself, so it stays 0.
     */
    protected int currentPosition = 0;

    // ─── RefreshLayout ───
    private SmartRefreshLayout refreshLayout;
    private RoomPageAdapter roomPageAdapter;
    /**
     * Comment history page number. It starts at 1 for the request in initViewModel, and each pull
     * on the page's refresh layout raises it before asking for the next page. Page 1 goes to
     * addNewMessages and every later page goes to appendHistoryMessages.
     */
    protected int commentPage = 1;
    protected int commentPageSize = 20;

    // ─── Room List ───
    private ArrayList<LiveRoomManager> roomList;

    /**
     * Views looked up inside the current page by loadRoomAt and replaced on each bind. They stay
     * null until a page is bound, and setPlayerMargins, showPadImage and the watermark layout
     * methods depend on that having happened.
     */
    private FrameLayout videoContainer;
    private ImageView cornerSignView, gasketView;
    /**
     * True while the configuration is landscape. It is set in onConfigurationChanged outside
     * picture-in-picture, and layout, watermark, paging, polls and back handling read it.
     */
    public boolean landscape = false;
    private DefaultView defaultView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail_vertical;
    }


    // ─── Screen orientation switching ───

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While in picture-in-picture no layout is applied and landscape keeps its value.
        if (PipUtils.isInPictureInPictureMode(this)) {
            return;
        }
        // A configuration change that follows a picture-in-picture transition only puts the player
        // size back and keeps the current landscape value. In portrait it
        // uses the same height and top margin as the normal layout for the current player type.
        if (pipResumePending) {
            setPlayerMargins(
                    landscape || playerType == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) playerHeight,
                    landscape || playerType == 2 ? 0 : getResources().getDimensionPixelSize(R.dimen.rmrb_dp185)
            );
            return;
        }
        // Only a real rotation updates landscape, and configurePlayer then reapplies every
        // orientation-dependent setting to the current room.
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        configurePlayer();
    }

    /**
     * Pushes the landscape flag to the current room's view holder and disables paging in
     * landscape, so a swipe cannot change rooms. It resizes the player: landscape fills the parent
     * with no top margin, and portrait uses playerHeight under rmrb_dp185. With no current room it
     * returns at once.
     */
    public void configurePlayer() {
        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
        liveRoomManager.getLiveBase().getViewHolder().setFullscreen(landscape);
        liveRoomManager.getLiveBase().getViewHolder().updateFullScreenLayout();
        viewPager.setUserInputEnabled(!landscape);
        liveRoomManager.getLiveBase().getViewHolder().bindMaster(liveRoomManager.getMasterBean());
        liveRoomManager.getLiveBase().getViewHolder().setFullscreenLayout(landscape);
        setPlayerMargins(
                landscape ? ViewGroup.LayoutParams.MATCH_PARENT : (int) playerHeight,
                landscape ? 0 : getResources().getDimensionPixelSize(R.dimen.rmrb_dp185)
        );

        // When the hand-angle panel is active, landscape hides it and portrait shows it again; a
        // panel closed by the user (handAngleShown false) is left alone.
        if (handAngleShown) {
            liveRoomManager.getLiveBase().getViewHolder().getHandAngleLayout().setVisibility(landscape ? View.GONE : View.VISIBLE);
        }

        // The watermark is laid out again because its offsets depend on landscape. The first live
        // source supplies the manager id, and ended rooms or an empty id get no watermark.
        if (!TextUtils.isEmpty(liveRoomManager.getLiveBase().getLiveBean().getLiveSourceList().get(0).liveStreamManagerId) &&
                !"end".equals(liveRoomManager.getLiveBean().getStatus())) {
            loadWatermark(liveRoomManager.getLiveBase().getLiveBean().getLiveSourceList().get(0).liveStreamManagerId, liveRoomManager.getLiveBase().getLiveBean().getLiveSourceList().get(0));
        }
        // Polls are visible only in portrait.
        liveRoomManager.getLiveBase().setPollVisible(!landscape);
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        startTime = System.currentTimeMillis();
        // firstLoad true makes the first onResume skip rebinding, and it makes loadRoomAt start
        // playback unconditionally once and then clear the flag.
        firstLoad = true;
        // The player is created here because initView reads its scale mode and loadRoomAt attaches
        // playerView to the page.
        initPlayer();
        startLoading(true, "video_loading.json");
        double ratio = MathUtil.divide2(16.0, 9.0);
        // Portrait player height is the screen width divided by 16/9. For a 1080-pixel-wide screen
        // this is near 607 pixels; the exact figure depends on how MathUtil.divide2 rounds the
        // ratio.
        playerHeight = MathUtil.divide2(ScreenUtil.getScreenWidth(), ratio);
    }

    /**
     * Portrait video height in pixels, computed once in perCreate and cast to int wherever it
     * becomes a layout height.
     */
    private double playerHeight;

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        viewPager = findViewById(R.id.vvp_recommend);
        initRefreshLayout();
        // Takes the scale mode from the player that perCreate created; the video size callback
        // later replaces it with aspect fit.
        scaleMode = playerView.getScaleModel();
    }


    // ─── Data initialization ───

    @Override
    protected void initData() {
        long start = System.currentTimeMillis();

        liveRoomViewModel = getViewModel(LiveRoomPullViewModel.class);

        roomPageAdapter = new RoomPageAdapter(this, this);
        roomPageAdapter.setPageListener(this);
        viewPager.setAdapter(roomPageAdapter);

        // The list holds a single room built from the bean already in LiveRoomPullManager, and the
        // adapter receives that list.
        roomList = new ArrayList<>();
        LiveRoomManager firstManager = new LiveRoomManager();
        firstManager.setLiveBean(LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean());
        roomList.add(firstManager);

        roomPageAdapter.replaceItems(roomList);
        roomPageAdapter.setAlphaListener(this);

        long t1 = System.currentTimeMillis();

        // Posting defers binding until the ViewPager2 has laid out its first page. Called
        // directly, findRoomView would return null and loadRoomAt would return without binding
        // anything.
        viewPager.post(this::playCurrentRoom);

        ConvertLiveBean getOneLiveRoomListInforBean = LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean();

        // When the room allows comments and the user is logged in, the server decides whether
        // comment input is enabled. The boolean result is also stored as barrageEnable on the
        // shared bean, and a special response code enables input. Otherwise input is enabled as
        // soon as the page has its room base.
        if (getOneLiveRoomListInforBean != null && 1 == getOneLiveRoomListInforBean.getOpenComment() && PDUtils.isLogin()) {
            LiveRoomManager roomManager = firstManager;
            CommonNetUtils.getInstance().userisMte("" + getOneLiveRoomListInforBean.getMliveId(), new BaseObserver<Object>() {
                @Override
                protected void dealSpecialCode(int code, String msg) {
                    roomManager.getLiveBase().getViewHolder().updateCommentInput(true);
                }

                @Override
                protected void onSuccess(Object data) {
                    boolean check = (boolean) data;
                    LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean().barrageEnable = check;
                    roomManager.getLiveBase().getViewHolder().updateCommentInput(check);
                }
            });
        } else {
            if (null != firstManager.getLiveBase()) {
                firstManager.getLiveBase().getViewHolder().updateCommentInput(true);
            }
        }
        // showPopUps receives the same shared bean, even when it is null.
        showPopUps(getOneLiveRoomListInforBean);
    }

    // ─── Load the current room ───
    private void playCurrentRoom() {
        // With an empty list nothing is bound.
        if (CommonUtils2.isNotEmpty(roomList)) {
            long loadStart = System.currentTimeMillis();
            loadRoomAt(currentPosition);
        }
    }

    // ─── Lifecycle ───

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // A resume that follows a picture-in-picture change only clears the flag and returns, so
        // the room is not bound again.
        if (pipResumePending) {
            pipResumePending = false;
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        // On the first resume the posted playCurrentRoom does the binding, so nothing is reloaded
        // here; loadRoomAt clears firstLoad after it starts playback.
        if (firstLoad) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        // Later resumes bind the page again and reload room info, and every exit path calls
        // activityResumeEndIns.
        if (CommonUtils2.isNotEmpty(roomList)) {
            loadRoomAt(currentPosition);
        }
        LiveRoomManager roomManager = getCurrentRoom();
        if (roomManager == null) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        LiveRoomBase liveRoom = roomManager.getLiveBase();
        if (liveRoom == null) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        liveRoom.loadRoomInfo();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Binds the player, watermark and controls to the room page at the given position.
     */
    private void loadRoomAt(int position) {
        // The adapter learns the position first, even when the method returns at the next check
        // because the page is not ready.
        roomPageAdapter.currentPosition = position;
        View findViewByPosition = findRoomView(position);
        // With no laid-out page view nothing can be bound yet, and the loading animation stays on;
        // each of the later failure exits stops it.
        if (findViewByPosition == null) {
            return;
        } else if (position >= roomList.size() || CommonUtils2.isEmpty(roomList)) {
            stopLoading();
            return;
        }

        LiveRoomManager roomManager = getCurrentRoom();
        if (roomManager == null) {
            stopLoading();
            return;
        }
        LiveRoomBase mLiveBase = roomManager.getLiveBase();
        if (mLiveBase == null) {
            stopLoading();
            return;
        }
        // An empty stream URL is handled as an ended live. The end flow starts, but binding still
        // continues below.
        if (TextUtils.isEmpty(LiveRoomPullManager.getInstance().getUrl())) {
            checkLiveEnd();
            stopLoading();
        }

        // Every bind adds the room's news detail to history, unless the room was opened from
        // myHistoryPage.
        if (mLiveBase.getLiveBean() != null && !StringUtils2.isEqual("myHistoryPage", mLiveBase.getLiveBean().getFromPage())) {
            HistoryDataHelper.getInstance().addHistoryForNewsDetail(mLiveBase.getLiveBean().getNewsDetailBean());
        }
        setupHandAngle(mLiveBase.getLiveBean());
        bindPlayerListeners(roomManager);

        // Ended rooms also get seek, info, prepared and state-icon listeners, so their playback
        // can be scrubbed and paused.
        if ("end".equals(roomManager.getLiveBean().getStatus())) {
            setupPlayerListeners(roomManager);
        }
        currentPosition = position;
        // These views belong to the page just bound, and later sizing and visibility calls act on
        // whichever page was bound last.
        videoContainer = (FrameLayout) com.calnolor.wheat.ability.util.ViewUtils.findView(findViewByPosition, R.id.videoLayFull);
        cornerSignView = (ImageView) com.calnolor.wheat.ability.util.ViewUtils.findView(findViewByPosition, R.id.iv_corner_sign);
        gasketView = (ImageView) com.calnolor.wheat.ability.util.ViewUtils.findView(findViewByPosition, R.id.iv_live_broadcast_gasket);
        defaultView = (DefaultView) com.calnolor.wheat.ability.util.ViewUtils.findView(findViewByPosition, R.id.defaultshim);
        updateLoadingWeight();
        List<VliveBean> liveSourceList = mLiveBase.getLiveBean().getLiveSourceList();
        // Only the first live source is used for the watermark and the pad flag.
        VliveBean vliveBean = liveSourceList.get(0);

        roomManager.setVideoSizeListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                int liveStreamType = LiveRoomPullManager.getInstance().getLiveStreamType();
                // Unknown stream type: derive it from the video size
                if (liveStreamType == -1) {
                    liveStreamType = width < height ? 1 : 0;
                }
                // Stream type 0 becomes playerType 1: a band of playerHeight under rmrb_dp185 in
                // portrait, with landscape sizing left to configurePlayer. Any other type becomes
                // playerType 2, which fills the container with no margin. For example, an unknown
                // type with a 720x1280 video gives type 1 and so playerType 2. Only the first
                // branch stops the loading animation here; for the second, onPlayStateChanged
                // stops it on start.
                if (liveStreamType == 0) {
                    stopLoading();
                    playerType = 1;
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                    playerView.setScaleModel(scaleMode);
                    if (!landscape) {
                        setPlayerMargins((int) playerHeight, getResources().getDimensionPixelSize(R.dimen.rmrb_dp185));
                    }
                    if (!TextUtils.isEmpty(vliveBean.liveStreamManagerId) &&
                            !"end".equals(roomManager.getLiveBean().getStatus())) {
                        loadWatermark(vliveBean.liveStreamManagerId, vliveBean);
                    }
                } else {
                    playerType = 2;
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                    playerView.setScaleModel(scaleMode);
                    setPlayerMargins(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    if (!TextUtils.isEmpty(vliveBean.liveStreamManagerId) &&
                            !"end".equals(roomManager.getLiveBean().getStatus())) {
                        loadWatermark(vliveBean.liveStreamManagerId, vliveBean);
                    }
                }
            }
        });
        // The shared player view is added only to an empty container; a container that already has
        // a child keeps it.
        if (videoContainer.getChildCount() == 0) {
            videoContainer.addView(playerView, 0);
        }
        // After the first load, binding again restarts playback only if the player was already
        // playing, and it shows the pad image for the current URL first. The first load always
        // plays and then clears firstLoad.
        if (!firstLoad) {
            if (playerView.playerStatus == AliLivePlayerStatus.PLAYING) {
                showPadImageLoad(LiveRoomPullManager.getInstance().getUrl(), LiveRoomPullManager.getInstance().getLiveStreamType());
                playerView.play();
            }
        } else {
            playerView.play();
            firstLoad = false;
        }
        // Watch time for the tracking calls in onDestroy counts from the most recent bind.
        visitStartTime = TimeUtils.currentMillis();
        // Full-screen only requests the other orientation, and the onConfigurationChanged that
        // follows does the relayout. Controls are then marked hidden, scheduleControlsHide is
        // called, and swiping on the clear-screen layout is blocked.
        mLiveBase.getViewHolder().getFullScreenButton().setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                // Ended rooms also hide the bottom bar.
                if ("end".equals(roomManager.getLiveBean().getStatus())) {
                    getCurrentRoom().getLiveBase().getViewHolder().setBottomBarVisible(false);
                }
                getCurrentRoom().getLiveBase().getViewHolder().controlsHidden = true;
                getCurrentRoom().getLiveBase().getViewHolder().scheduleControlsHide();
                getCurrentRoom().getLiveBase().getViewHolder().getClearScreenLayout().setNoSwipe(true);
            }
        });
        mLiveBase.getViewHolder().getPlayButton().setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                togglePlayPause();
            }
        });
        // The return button toggles orientation as well, so in landscape it goes back to portrait,
        // and it allows clear-screen swiping again.
        mLiveBase.getViewHolder().getReturnButton().setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getCurrentRoom().getLiveBase().getViewHolder().getClearScreenLayout().setNoSwipe(false);
            }
        });
        // The gesture flag is true only when the room's likeEnable is 1.
        mLiveBase.getViewHolder().setupGestures(roomManager.getLiveBase().getLiveBean().getLikeEnable() == 1, "love");
        // The pad image follows the first source's show-pad flag, and showPadImage stops playback
        // when the flag is on.
        showPadImage(vliveBean.getShowPad(), roomManager.getLiveBean().getPadImageUri());
        trackPageExposure(roomManager.getLiveBean());

        // Each page's own refresh layout loads older comments, since the activity-level layout has
        // refresh disabled.
        CommonRefreshHeader header1 = new CommonRefreshHeader(this);
        header1.setTransparent(true);
        mLiveBase.getViewHolder().getRefreshLayout().setRefreshHeader(header1);
        mLiveBase.getViewHolder().getRefreshLayout().setEnableRefresh(true);
        mLiveBase.getViewHolder().getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String mLiveId = LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean().getMliveId();
                String liveId = LiveRoomPullManager.getInstance().getLiveId();
                // The page number rises before the request, so the first pull asks for page 2; the
                // result handler in initViewModel finishes the refresh.
                commentPage += 1;
                liveRoomViewModel.getCommentListLiveVerticalLiveHistory(mLiveId, liveId, String.valueOf(commentPage), String.valueOf(commentPageSize));
            }
        });
    }

    /**
     * Sets the placeholder view's top and bottom weights per orientation, 121 and 118 in landscape
     * and 240 and 434 in portrait, using landscape as it was when the page was bound.
     */
    private void updateLoadingWeight() {
        if (landscape) {
            defaultView.setTopBtmWeight(121, 118);
        } else {
            defaultView.setTopBtmWeight(240, 434);
        }
    }


    /**
     * Positions the corner logo for the current playerType. A watermark already attached to the
     * live source is laid out at once with no request; otherwise it is fetched with playerType as
     * a string and laid out on success, and special response codes are ignored. playerType 1 uses
     * the vertical layout, 2 the horizontal one, and any other value positions nothing.
     */
    public void loadWatermark(String manageId, VliveBean vliveBean) {
        if (vliveBean.watermarkBean != null) {
            WatermarkBean waterMarkBean = vliveBean.watermarkBean;
            if (playerType == 1) {
                layoutWatermarkVertical(waterMarkBean, playerType, landscape);
            } else if (playerType == 2) {
                layoutWatermarkHorizontal(waterMarkBean, playerType, landscape);
            }
            return;
        }
        CommonNetUtils.getInstance().getLiveRoomWatermarkData(manageId, "" + playerType, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                WatermarkBean watermarkBean = (WatermarkBean) data;
                applyWatermark(watermarkBean);
            }

            // Reads playerType and landscape when the response arrives, not when the request was
            // sent, so a rotation in between uses the new values. A null result is ignored.
            protected void applyWatermark(WatermarkBean watermarkBean) {
                if (watermarkBean == null) {
                    return;
                }
                if (playerType == 1) {
                    layoutWatermarkVertical(watermarkBean, playerType, landscape);
                } else if (playerType == 2) {
                    layoutWatermarkHorizontal(watermarkBean, playerType, landscape);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
            }
        });
    }

    /**
     * Picks a case from playerType, corner and landscape, then sizes and places cornerSignView.
     * loadWatermark calls it only with playerType 2, which reaches case 5 (TopLeft) or case 6
     * (TopRight) in portrait. In landscape, or for any other corner, type stays empty and the
     * image loads without being sized, placed or shown.
     */
    public void layoutWatermarkHorizontal(WatermarkBean watermarkBean, int playerType,
                                          boolean landscape) {
        if (watermarkBean == null) {
            return;
        }

        //控制水印是否显示
        if (!watermarkBean.isStreamLogoSwitch()) {
            return;
        }
        // The logo is requested before any case is chosen, with share_default_logo as its
        // placeholder.
        ImageLoader.getInstance().loadImageWithResPlaceholder(cornerSignView, watermarkBean.getImageUrl(), R.mipmap.share_default_logo);
        String type = "";
        // The six conditions differ in playerType, corner or orientation, so at most one of them
        // sets type.
        if (playerType == 1 && watermarkBean.getCorner().equals("TopLeft") && !landscape) {
            type = "1";
        }
        if (playerType == 1 && watermarkBean.getCorner().equals("TopRight") && !landscape) {
            type = "2";
        }
        if (playerType == 1 && watermarkBean.getCorner().equals("TopLeft") && landscape) {
            type = "3";
        }
        if (playerType == 1 && watermarkBean.getCorner().equals("TopRight") && landscape) {
            type = "4";
        }
        if (playerType == 2 && watermarkBean.getCorner().equals("TopLeft") && !landscape) {
            type = "5";
        }
        if (playerType == 2 && watermarkBean.getCorner().equals("TopRight") && !landscape) {
            type = "6";
        }
        if ("1".equals(type)) {
            // Case 1 sets the height to AppContainerH in dp, and the offsets are percentages. With
            // a 1080-pixel width, a 16:9 band near 607 pixels, AppXOffset 10 and AppYOffset 20,
            // the left margin is 108 and the top margin is rmrb_dp200 plus about 121.
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Integer.parseInt(watermarkBean.getAppContainerH())));
            double divide = MathUtil.divide2(16, 9);
            double screenWidth = ScreenUtil.getScreenWidth();
            double v = MathUtil.divide2(screenWidth, divide);
            float v1 = Float.parseFloat(watermarkBean.getAppXOffset()) / 100;
            float v2 = (float) (v1 * screenWidth);
            DimenUtil.setLeftMargin(cornerSignView, (int) v2);
            float v3 = Float.parseFloat(watermarkBean.getAppYOffset()) / 100;

            DimenUtil.setTopMargin(cornerSignView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp200) + (int) (v * v3));
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }

        } else if ("2".equals(type)) {
            // Right-corner cases add ALIGN_PARENT_RIGHT to the existing params, so the X offset
            // becomes a right margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Float.parseFloat(watermarkBean.getAppContainerH())));
            double divide = MathUtil.divide2(16, 9);
            double screenWidth = ScreenUtil.getScreenWidth();
            double v = MathUtil.divide2(screenWidth, divide);
            float v1 = Float.parseFloat(watermarkBean.getAppXOffset()) / 100;
            float v2 = (float) (v1 * screenWidth);
            float v3 = Float.parseFloat(watermarkBean.getAppYOffset()) / 100;
            DimenUtil.setTopMargin(cornerSignView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp200) + (int) (v * v3));
            DimenUtil.setRightMargin(cornerSignView, (int) v2);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(type)) {
            // Landscape cases scale the container height by AppScreenRatio, and they take both
            // offsets from the full screen size with no base top margin.
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Float.parseFloat(watermarkBean.getAppContainerH()) * Float.parseFloat(watermarkBean.getAppScreenRatio())));
            double screenWidth = ScreenUtil.getScreenWidth();
            double screenHeight = ScreenUtil.getScreenHeight();

            float v3 = Float.parseFloat(watermarkBean.getAppYOffset()) / 100;
            DimenUtil.setTopMargin(cornerSignView, (int) (screenHeight * v3));
            float v1 = Float.parseFloat(watermarkBean.getAppXOffset()) / 100;

            float v2 = ((float) (v1 * screenWidth));
            DimenUtil.setLeftMargin(cornerSignView, (int) v2);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("4".equals(type)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Float.parseFloat(watermarkBean.getAppContainerH()) * Float.parseFloat(watermarkBean.getAppScreenRatio())));
            double screenWidth = ScreenUtil.getScreenWidth();
            double screenHeight = ScreenUtil.getScreenHeight();
            float v3 = Float.parseFloat(watermarkBean.getAppYOffset()) / 100;
            DimenUtil.setTopMargin(cornerSignView, (int) (screenHeight * v3));
            float v1 = Float.parseFloat(watermarkBean.getAppXOffset()) / 100;

            float v2 = ((float) (v1 * screenWidth));
            DimenUtil.setRightMargin(cornerSignView, (int) v2);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("5".equals(type)) {
            // Case 5 sits on a full-height player, so both offsets are fractions of the full
            // screen. For example, a 2340-pixel height with AppYOffset 5 gives a top margin of
            // 117.
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Float.parseFloat(watermarkBean.getAppContainerH())));
            double screenWidth = ScreenUtil.getScreenWidth();
            double screenHeight = ScreenUtil.getScreenHeight();
            float v1 = Float.parseFloat(watermarkBean.getAppXOffset()) / 100;

            float v2 = ((float) (v1 * screenWidth));
            DimenUtil.setLeftMargin(cornerSignView, (int) v2);
            float v3 = Float.parseFloat(watermarkBean.getAppYOffset()) / 100;
            DimenUtil.setTopMargin(cornerSignView, (int) (screenHeight * v3));
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("6".equals(type)) {
            // Case 6 mirrors case 5 against the right edge.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Float.parseFloat(watermarkBean.getAppContainerH())));
            double screenWidth = ScreenUtil.getScreenWidth();
            double screenHeight = ScreenUtil.getScreenHeight();
            float v1 = Float.parseFloat(watermarkBean.getAppXOffset()) / 100;

            float v2 = ((float) (v1 * screenWidth));
            float v3 = Float.parseFloat(watermarkBean.getAppYOffset()) / 100;
            DimenUtil.setTopMargin(cornerSignView, (int) (screenHeight * v3));
            DimenUtil.setRightMargin(cornerSignView, (int) v2);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the same case selection for the 16:9 band layout. loadWatermark calls it with
     * playerType 1, so cases 1 to 4 apply by corner and orientation. Portrait cases start from
     * rmrb_dp135 and add the Y offset as a fraction of the band height, landscape cases use the
     * full screen height, and the image loads with no placeholder.
     */
    public void layoutWatermarkVertical(WatermarkBean watermarkBean, int playerType,
                                        boolean landscape) {
        int topMargin = getResources().getDimensionPixelSize(R.dimen.rmrb_dp135);
        if (watermarkBean == null) {
            return;
        }

        //控制水印是否显示
        if (!watermarkBean.isStreamLogoSwitch()) {
            return;
        }
        ImageLoader.getInstance().loadImageNoPlaceholder(cornerSignView, watermarkBean.getImageUrl());

        String type = "";
        if (playerType == 1 && watermarkBean.getCorner().equals("TopLeft") && !landscape) {
            type = "1";
        }
        if (playerType == 1 && watermarkBean.getCorner().equals("TopRight") && !landscape) {
            type = "2";
        }
        if (playerType == 1 && watermarkBean.getCorner().equals("TopLeft") && landscape) {
            type = "3";
        }
        if (playerType == 1 && watermarkBean.getCorner().equals("TopRight") && landscape) {
            type = "4";
        }
        // Case 1 example: AppYOffset 10 on a band near 607 pixels gives a top margin of rmrb_dp135
        // plus about 60.
        if ("1".equals(type)) {
            double divide = MathUtil.divide2(16, 9);
            double screenWidth = ScreenUtil.getScreenWidth();
            double v = MathUtil.divide2(screenWidth, divide);
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Float.valueOf(watermarkBean.getAppContainerH())));
            double screenWidth1 = ScreenUtil.getScreenWidth();

            float v1 = (float) (screenWidth1 * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            DimenUtil.setLeftMargin(cornerSignView, (int) v1);
            DimenUtil.setTopMargin(cornerSignView, topMargin + (int) (v * (Float.valueOf(watermarkBean.getAppYOffset()) / 100)));
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }

        } else if ("2".equals(type)) {
            double divide = MathUtil.divide2(16, 9);
            double screenWidth = ScreenUtil.getScreenWidth();
            double v = MathUtil.divide2(screenWidth, divide);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Float.parseFloat(watermarkBean.getAppContainerH())));
            double screenWidth1 = ScreenUtil.getScreenWidth();

            float v1 = (float) (screenWidth1 * (Float.parseFloat(watermarkBean.getAppXOffset()) / 100));
            // For the same Y offset, top-right in portrait sits rmrb_dp20 lower than top-left.
            DimenUtil.setTopMargin(cornerSignView, topMargin + getResources().getDimensionPixelSize(R.dimen.rmrb_dp20) + (int) (v * (Float.parseFloat(watermarkBean.getAppYOffset()) / 100)));

            DimenUtil.setRightMargin(cornerSignView, (int) v1);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }

        } else if ("3".equals(type)) {
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Float.parseFloat(watermarkBean.getAppContainerH()) * Float.parseFloat(watermarkBean.getAppScreenRatio())));
            double screenHeight = ScreenUtil.getScreenHeight();

            DimenUtil.setTopMargin(cornerSignView, (int) (screenHeight * (Float.parseFloat(watermarkBean.getAppYOffset()) / 100)));
            double screenWidth = ScreenUtil.getScreenWidth();

            float v = (float) (screenWidth * (Float.parseFloat(watermarkBean.getAppXOffset()) / 100));
            DimenUtil.setLeftMargin(cornerSignView, (int) v);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("4".equals(type)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            DimenUtil.setLayoutSize(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.instance.dpToPx(this, Float.parseFloat(watermarkBean.getAppContainerH()) * Float.parseFloat(watermarkBean.getAppScreenRatio())));
            double screenWidth = ScreenUtil.getScreenWidth();
            double screenHeight = ScreenUtil.getScreenHeight();

            // Unlike case 3, this landscape case adds the rmrb_dp135 base to the screen-height
            // offset.
            DimenUtil.setTopMargin(cornerSignView, topMargin + (int) (screenHeight * (Float.parseFloat(watermarkBean.getAppYOffset()) / 100)));
            float v = (float) (screenWidth * (Float.parseFloat(watermarkBean.getAppXOffset()) / 100));
            DimenUtil.setRightMargin(cornerSignView, (int) v);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int state, LiveRoomManager roomManager) {
        super.onPlayStateChanged(state, roomManager);

        // When started the video is shown, the loading and pad views are hidden, and IM is started.
        // The full-screen and centre buttons appear only for playerType 1 in portrait.
        if (state == IPlayer.started) {
            videoContainer.setVisibility(View.VISIBLE);
            stopLoading();
            roomManager.getLiveBase().startIM();
            gasketView.setVisibility(View.GONE);
            defaultView.hide();
            if (playerType == 1 && !landscape) {
                getCurrentRoom().getLiveBase().getViewHolder().getFullScreenButton().setVisibility(View.VISIBLE);

                if ("end".equals(roomManager.getLiveBean().getStatus())) {
                    getCurrentRoom().getLiveBase().getViewHolder().getPlayButton().setVisibility(View.GONE);
                } else {
                    getCurrentRoom().getLiveBase().getViewHolder().getPlayButton().setVisibility(View.VISIBLE);
                }
            }
        }
        // An error stops loading and opens the error panel for the current room.
        if (state == IPlayer.error) {
            stopLoading();
            checkLiveError();
        }
        // The icon update runs for every state, after the started and error handling.
        updatePlayButton(state);
    }

    // ─── RefreshLayout ───
    private void initRefreshLayout() {
        // The activity-level layout gets this activity as its listener but has refresh and load
        // more both disabled, and the onRefresh and onLoadMore bodies are empty.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }


    @Override
    protected void initViewModel() {
        // Comment pages are applied to whatever room is current when the response lands. A failure
        // only ends the refresh animation, and commentPage keeps the value it was given before the
        // request.
        liveRoomViewModel.observerLiveRoomPullListener(this, new LiveVerticalHistoryCommentView() {

            @Override
            public void getCommentListLiveVerticalLiveHistory(LiveBroadcastRoomMessageListIndexBean bean) {
                LiveRoomManager liveRoomManager = getCurrentRoom();
                if (liveRoomManager == null) {
                    return;
                }
                if (commentPage == 1) {
                    liveRoomManager.getLiveBase().addNewMessages(bean);
                } else {
                    liveRoomManager.getLiveBase().getViewHolder().getRefreshLayout().finishRefresh();
                    liveRoomManager.getLiveBase().appendHistoryMessages(commentPage, bean);
                }
            }


            @Override
            public void onFailed(String error) {
                LiveRoomManager liveRoomManager = getCurrentRoom();
                if (liveRoomManager == null) {
                    return;
                }
                liveRoomManager.getLiveBase().getViewHolder().getRefreshLayout().finishRefresh();
            }


            public void onGetFailed(int code, String msg) {

            }
        });

        // Each bus channel is observed with this activity as lifecycle owner, and the same keys
        // are passed to removeObservers in onDestroy.
        LiveDataBus.getInstance()
                .getLiveData("live_like", Boolean.class)
                .observe(LiveDetailActivityVertical.this, this::onLikeChanged);

        LiveDataBus.getInstance()
                .getLiveData("received_live_finish_event", Boolean.class)
                .observe(this, this::onLiveFinishEvent);

        LiveDataBus.getInstance()
                .getLiveData("zh_barrage_switch_event", Boolean.class)
                .observe(this, this::onBarrageSwitch);

        LiveDataBus.getInstance()
                .getLiveData("zh_room_number_event", RoomDataBean.class)
                .observe(this, this::onRoomNumberChanged);

        LiveDataBus.getInstance()
                .getLiveData("zh_person_come_event", String.class)
                .observe(this, this::onPersonCome);

        LiveDataBus.getInstance()
                .getLiveData("received_live_shim_event", LiveBroadcastGasketBean.class)
                .observe(this, this::onShimEvent);

        LiveDataBus.getInstance()
                .getLiveData("pybk_error", ErrorInfo.class)
                .observe(this, this::onPlayerError);

        LiveDataBus.getInstance()
                .getLiveData("live_qing_dynasty", Boolean.class)
                .observe(this, this::onClearScreen);

        LiveDataBus.getInstance()
                .getLiveData("live_audience_vote", LiveInteractiveVotingBean.class)
                .observe(this, this::onVoteEvent);

        // The first comment request uses commentPage as it stands, 1 on a fresh activity, so its
        // result goes to addNewMessages.
        liveRoomViewModel.getCommentListLiveVerticalLiveHistory(LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean().getMliveId(),
                LiveRoomPullManager.getInstance().getLiveId(),
                String.valueOf(commentPage),
                String.valueOf(commentPageSize)
        );
    }

    /**
     * Last formatted viewer count, set by room-number events and by the room data of the end and
     * error flows. It is shown on the end screen and posted on destroy, and it stays null until
     * one of those arrives.
     */
    private String pvText;

    // Like event: like the current room
    private void onLikeChanged(Boolean data) {
        // Events that arrive while the activity is finishing or destroyed are dropped; most
        // handlers below share this guard.
        if (isDestroyed() || isFinishing()) return;
        likeRoom();
    }

    // Live broadcast has ended
    private void onLiveFinishEvent(Boolean data) {
        // This handler has no guard of its own; checkLiveEnd performs the finishing and
        // current-room checks.
        checkLiveEnd();
    }

    // Barrage switch status
    private void onBarrageSwitch(Boolean data) {
        if (isDestroyed() || isFinishing()) return;
        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
        // The event value directly enables or disables comment input for the current room.
        liveRoomManager.getLiveBase().getViewHolder().updateCommentInput(data.booleanValue());
    }

    // Update the number of people watching the live broadcast room
    private void onRoomNumberChanged(RoomDataBean roomDataBean) {
        if (isDestroyed() || isFinishing()) return;
        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
        if (roomDataBean != null) {
            // Both counts are formatted by NumberFormatter. The like update passes false as its
            // last argument, while a local like in likeRoom passes true.
            pvText = NumberFormatter.Companion.getInstance().formatCount(roomDataBean.getPv());
            liveRoomManager.getLiveBase().getViewHolder().setViewerCount(pvText);
            liveRoomManager.getLiveBase().getViewHolder().updateLikeCount(NumberFormatter.Companion.getInstance().formatCount(roomDataBean.getLikeNum()), liveRoomManager.getLiveBase().getLiveBean(), false);
        }
    }

    // Audience entry notification
    private void onPersonCome(String personCount) {
        if (isDestroyed() || isFinishing()) return;
        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
    }

    // Shim / pad event
    private void onShimEvent(LiveBroadcastGasketBean bean) {
        if (isDestroyed() || isFinishing()) return;
        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
        // The event's own show flag decides, combined with the room's pad image URI.
        showPadImage(bean.isShowPad(), liveRoomManager.getLiveBean().getPadImageUri());
    }

    // Player error monitoring
    private void onPlayerError(ErrorInfo errorInfo) {
        if (isDestroyed() || isFinishing()) return;
        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
        // Player errors are only sent to tracking here; the error panel itself comes from
        // onPlayStateChanged.
        trackPlayError(liveRoomManager.getLiveBean(), errorInfo);
    }

    // Clear screen event
    private void onClearScreen(Boolean data) {
        if (isDestroyed() || isFinishing()) return;
        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
        liveRoomManager.getLiveBase().getViewHolder().hideClearScreen();
        GeneralTrack.getInstance().commonBtnClickTrack("clearScreen", "liveDetailPage", "liveDetailPage");
    }

    // Interactive vote event
    private void onVoteEvent(LiveInteractiveVotingBean voteBean) {
        LiveRoomManager liveRoomManager = getCurrentRoom();
        liveRoomManager.getLiveBase().showInteractivePoll(voteBean);
    }

    // ─── Live Room End ───
    private void checkLiveEnd() {
        if (isDestroyed() || isFinishing()) return;
        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
        // Reached from the finish event and from loadRoomAt when the stream URL is empty.
        showLiveEndDialog(liveRoomManager);
    }

    // Error
    private void checkLiveError() {
        if (isDestroyed() || isFinishing()) return;
        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
        // Reached when onPlayStateChanged receives IPlayer.error.
        showLiveErrorDialog(liveRoomManager);
    }

    // ─── Pad Image ───
    public void showPadImage(boolean padImageSwitch, String padImageUri) {
        // Turning the pad on stops playback and the loading animation. With no image URI,
        // defaultView.show is called with 16 in place of the image.
        if (padImageSwitch) {
            if (TextUtils.isEmpty(padImageUri)) {
                gasketView.setVisibility(View.GONE);
                defaultView.show(16);
            } else {
                ImageLoader.getInstance().loadImageWithResPlaceholder(gasketView, padImageUri, -1);
                gasketView.setVisibility(View.VISIBLE);
                defaultView.hide();
            }
            playerView.stopPlayback();
            stopLoading();
        } else {
            // Turning the pad off only hides both views; playback is not restarted here.
            gasketView.setVisibility(View.GONE);
            defaultView.hide();
        }
    }

    /**
     * Reacts to the page's progress value in portrait only. At 0 paging is enabled and the
     * hand-angle panel returns if still active; at 1 paging is enabled and the panel is hidden;
     * any value in between disables paging. In landscape, paging stays as configurePlayer left it.
     */
    @Override
    public void onProgress(Float progress) {
        if (!landscape) {
            LiveRoomManager liveRoomManager = getCurrentRoom();
            if (progress == 0) {
                if (handAngleShown) {
                    liveRoomManager.getLiveBase().getViewHolder().getHandAngleLayout().setVisibility(View.VISIBLE);
                }
                viewPager.setUserInputEnabled(true);
            } else if (progress == 1) {
                liveRoomManager.getLiveBase().getViewHolder().getHandAngleLayout().setVisibility(View.GONE);
                viewPager.setUserInputEnabled(true);
            } else {
                viewPager.setUserInputEnabled(false);
            }
        }
    }

    /**
     * Builds end data whose show callback closes the activity. When the page has a view holder, it
     * calls onStop directly and fetches room data before the end container appears.
     */
    public void showLiveEndDialog(LiveRoomManager liveRoomManager) {
        LiveEndData liveEndData = LiveEndData.createInstance()
                .setListener(new ShowHideListener() {
                    @Override
                    public void show() {
                        finish();
                    }

                    @Override
                    public void hide() {
                    }
                })
                .setMasterData(liveRoomManager.getMasterBean())
                .getSelf();

        if (liveRoomManager.getLiveBase().getViewHolder() != null) {
            onStop();
            fetchRoomDataThenEnd(liveRoomManager, liveEndData);
        }
    }

    /**
     * Follows the same flow for errors, except that hiding the panel retries: loading restarts and
     * the current page is bound again.
     */
    public void showLiveErrorDialog(LiveRoomManager liveRoomManager) {
        LiveEndData liveEndData = LiveEndData.createInstance()
                .setListener(new ShowHideListener() {
                    @Override
                    public void show() {
                        finish();
                    }

                    @Override
                    public void hide() {
                        startLoading();
                        loadRoomAt(currentPosition);
                    }
                })
                .setMasterData(liveRoomManager.getMasterBean())
                .getSelf();
        if (liveRoomManager.getLiveBase().getViewHolder() != null) {
            onStop();
            fetchRoomDataThenError(liveRoomManager, liveEndData);
        }
    }

    /**
     * Shows the end view at once, then fetches room data only to refresh pvText. Success, special
     * code and error all lead to showContainsLiveEnd, so the container appears even when the
     * request fails, using the last known pvText.
     */
    private void fetchRoomDataThenEnd(LiveRoomManager liveRoomManager, LiveEndData liveEndData) {
        liveRoomManager.getLiveBase().getViewHolder().showLiveEnd();
        CommonNetUtils.getInstance().getRoomData(liveRoomManager.getLiveBase().getLiveBean().getLiveId(), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                RoomDataBean roomDataBean = (RoomDataBean) data;
                handleRoomData(roomDataBean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                showContainsLiveEnd(liveRoomManager, liveEndData);
            }

            protected void handleRoomData(RoomDataBean roomDataBean) {
                // An empty pv keeps the earlier pvText.
                if (roomDataBean != null && !TextUtils.isEmpty(roomDataBean.pv)) {
                    pvText = NumberFormatter.Companion.getInstance().formatCount(roomDataBean.getPv());
                }
                showContainsLiveEnd(liveRoomManager, liveEndData);
            }

            @Override
            protected void _onError(String message) {
                showContainsLiveEnd(liveRoomManager, liveEndData);
            }
        });
    }

    /**
     * Shows the error view at once; every outcome of the room-data request then leads to
     * showContainsLiveError.
     */
    private void fetchRoomDataThenError(LiveRoomManager liveRoomManager, LiveEndData liveEndData) {
        liveRoomManager.getLiveBase().getViewHolder().showLiveError();
        CommonNetUtils.getInstance().getRoomData(liveRoomManager.getLiveBase().getLiveBean().getLiveId(), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                RoomDataBean roomDataBean = (RoomDataBean) data;
                handleRoomData(roomDataBean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                showContainsLiveError(liveRoomManager, liveEndData);
            }

            protected void handleRoomData(RoomDataBean roomDataBean) {
                if (roomDataBean != null && !TextUtils.isEmpty(roomDataBean.pv)) {
                    pvText = NumberFormatter.Companion.getInstance().formatCount(roomDataBean.getPv());
                }
                showContainsLiveError(liveRoomManager, liveEndData);
            }

            @Override
            protected void _onError(String message) {
                showContainsLiveError(liveRoomManager, liveEndData);
            }
        });
    }


    /**
     * Does nothing once the activity is destroyed, since the room-data response can arrive after
     * that. The start time always comes from the live bean, the end time only when it is
     * non-empty, and pvText is passed as the duration field.
     */
    private void showContainsLiveEnd(LiveRoomManager liveRoomManager, LiveEndData liveEndData) {
        if (activityIsDestroy()) {
            return;
        }
        liveEndData.setStartTime(liveRoomManager.getLiveBase().getLiveBean().startTime);
        String endTimeValue = liveRoomManager.getLiveBase().getLiveBean().endTime;
        if (!TextUtils.isEmpty(endTimeValue)) {
            liveEndData.setEndTime(endTimeValue);
        }
        liveEndData.setDuration(pvText);
        ContainsTypes containsTypes = ContainsTypes.ContainsLiveEnd;
        liveRoomManager.getLiveBase().getViewHolder().showContainer(containsTypes, liveEndData);
    }

    /**
     * Shows the error container with the prepared end data, unless the activity is already
     * destroyed.
     */
    private void showContainsLiveError(LiveRoomManager liveRoomManager, LiveEndData liveEndData) {
        if (activityIsDestroy()) {
            return;
        }
        ContainsTypes containsTypes = ContainsTypes.ContainsLiveError;
        liveRoomManager.getLiveBase().getViewHolder().showContainer(containsTypes, liveEndData);
    }

    // ─── findByPosition ───
    private View findRoomView(int position) {
        // ViewPager2's first child is its internal RecyclerView. The page view comes from its
        // layout manager and is null when that position is not laid out.
        RecyclerView mRecyclerView = (RecyclerView) viewPager.getChildAt(0);

        // A missing layout manager or an empty adapter gives null, which loadRoomAt treats as not
        // ready.
        if (mRecyclerView.getLayoutManager() == null) {
            return null;
        } else if (Objects.requireNonNull(viewPager.getAdapter()).getItemCount() == 0) {
            return null;
        }
        // Overscroll glow is switched off on each lookup.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return mRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Bounds-checked lookup that returns null for an empty list or an out-of-range
     * currentPosition. Callers that chain on the result without checking depend on a room being
     * bound.
     */
    public LiveRoomManager getCurrentRoom() {
        if (CommonUtils2.isNotEmpty(roomList) && currentPosition >= 0 && currentPosition < roomList.size()) {
            return roomList.get(currentPosition);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait instead of leaving the screen.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    // ─── Like ───
    private int likeCount = 0;
    /**
     * Batches likes: the first like starts a 2-second timer, and onFinish sends the accumulated
     * count in one setLike call and resets it. Three taps within 2 seconds send 3 once, and a tap
     * after the reset starts a new batch. The one-second tick does nothing.
     */
    CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LiveRoomManager liveRoomManager = getCurrentRoom();
            if (null == liveRoomManager) return;
            LiveRoomBase video = liveRoomManager.getLiveBase();
            if (null == video) return;
            // The room is the one current when the timer ends, and its live id must parse as a
            // long.
            CommonNetUtils.getInstance().setLike(Long.parseLong(video.getLiveBean().getLiveId()), likeCount + "");
            likeCount = 0;
        }
    };

    /**
     * When the user is not logged in, the login screen opens and nothing is counted. Likes are
     * also ignored with no current room or when likeEnable is 0.
     */
    public void likeRoom() {
        if (!PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        if (getCurrentRoom() == null) return;
        if (getCurrentRoom().getLiveBean().getLikeEnable() == 0) return;

        // likeCount is 0 only after a reset, so only the first like of a batch starts the timer.
        if (likeCount == 0) countDownTimer.start();
        likeCount++;

        try {
            LiveRoomManager liveRoomManager = getCurrentRoom();
            if (null == liveRoomManager) {
                return;
            }
            LiveRoomBase video = liveRoomManager.getLiveBase();
            if (null == video) {
                return;
            }
            // The shown count rises by one per tap before the server call. A likeNum that does not
            // parse is caught, which leaves the display unchanged while the tap still counts
            // toward the batch.
            long likeTotal = Long.parseLong(video.getLiveBean().getRoomDataBean().getLikeNum()) + 1L;
            video.getLiveBean().getRoomDataBean().setLikeNum(String.valueOf(likeTotal));
            liveRoomManager.getLiveBase().getViewHolder().updateLikeCount(NumberFormatter.Companion.getInstance().formatCount(String.valueOf(likeTotal)), liveRoomManager.getLiveBase().getLiveBean(), true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Installs the seek, info, prepared and state-icon listeners used for ended rooms.
     */
    public void setupPlayerListeners(LiveRoomManager liveRoomManager) {
        liveRoomManager.getLiveBase().getViewHolder().initSeekBar();
        liveRoomManager.getLiveBase().getViewHolder().setPlayerControlListener(new PlayerControlListener() {
            @Override
            public void onBrightnessChanged(int delta) {
            }

            @Override
            public void onVolumeChanged(int delta) {
                // The seek bar reports through onVolumeChanged with delta as a percentage of the
                // duration: 25 on a 600000 ms video seeks to 150000 ms. Multiplying before
                // dividing in long arithmetic keeps small percentages exact.
                long duration = playerView.getAliPlayer().getDuration();
                playerView.seekTo(duration * Long.valueOf(delta) / 100);
            }

            @Override
            public void onSpeedChanged(int delta) {
            }
        });
        playerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                LiveRoomManager liveRoomManager = getCurrentRoom();
                if (liveRoomManager == null || liveRoomManager.getLiveBase() == null) {
                    return;
                }
                // Info updates are dropped while the user is seeking, so progress does not move
                // the bar during a drag.
                if (liveRoomManager.getLiveBase().getViewHolder().isSeeking()) return;
                liveRoomManager.getLiveBase().getViewHolder().onPlayerInfo(infoBean);
            }
        });
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (playerView == null) {
                    return;
                }
                //视频信息
                MediaInfo mediaInfo = playerView.getMediaInfo();
                if (mediaInfo == null) {
                    return;
                }
                //视频资源的时长，单位为毫秒
                long duration = playerView.getDuration();
                // The duration in milliseconds is cast to int for MediaInfo and passed to the view
                // holder as a long.
                mediaInfo.setDuration((int) duration);
                LiveRoomManager liveRoomManager = getCurrentRoom();
                if (liveRoomManager != null && liveRoomManager.getLiveBase() != null) {
                    liveRoomManager.getLiveBase().getViewHolder().setSourceDuration(duration);
                }
            }
        });
        liveRoomManager.getLiveBase().getViewHolder().getPlayerStateIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                togglePlayPause();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Playing pauses. From pause or stop, a running live is rebuilt rather than resumed, while any
     * other live status just calls play. Any other player status does nothing.
     */
    private void togglePlayPause() {
        if (playerView.playerStatus == AliLivePlayerStatus.PLAYING) {
            playerView.pause();
        } else if (playerView.playerStatus == AliLivePlayerStatus.PAUSE || playerView.playerStatus == AliLivePlayerStatus.STOP) {
            boolean status = "running".equals(getCurrentRoom().getLiveBean().getStatus());
            if (status) {
                LiveRoomManager liveRoomManager = getCurrentRoom();
                liveRoomManager.getLiveBase().getViewHolder().getPlayButton().setVisibility(View.INVISIBLE);
                liveRoomManager.getLiveBase().getViewHolder().getFullScreenButton().setVisibility(View.INVISIBLE);
                videoContainer.setVisibility(View.INVISIBLE);
                videoContainer.removeView(playerView);
                // The old view is removed so the container is empty, which lets loadRoomAt attach
                // the playerView that initPlayer leaves. firstLoad true makes loadRoomAt start it
                // unconditionally.
                playerView = null;
                initPlayer();
                startLoading(true, "video_loading.json");
                firstLoad = true;
                loadRoomAt(currentPosition);
            } else {
                playerView.play();
            }
        }
    }

    private void updatePlayButton(int state) {
        // Prepared, paused, stopped and completion show the start icon, and started shows the
        // pause icon. Any other state leaves both icons unchanged.
        if (state == IPlayer.paused || state == IPlayer.prepared || state == IPlayer.stopped || state == IPlayer.completion) {
            getCurrentRoom().getLiveBase().getViewHolder().getPlayerStateIcon().setImageResource(com.ralrobex.player.R.mipmap.icon_play_start);
            getCurrentRoom().getLiveBase().getViewHolder().getPlayButton().setImageResource(com.ralrobex.player.R.mipmap.icon_play_start);
        } else if (state == IPlayer.started) {
            getCurrentRoom().getLiveBase().getViewHolder().getPlayerStateIcon().setImageResource(com.ralrobex.player.R.mipmap.icon_play_pause);
            getCurrentRoom().getLiveBase().getViewHolder().getPlayButton().setImageResource(com.ralrobex.player.R.mipmap.icon_play_pause);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Rooms not in wait status report an offline visit. When a viewer count is known, it is
        // also posted on refresh_live_pv with the content id.
        if (getCurrentRoom()!=null && getCurrentRoom().getLiveBean() != null &&  !"wait".equals(getCurrentRoom().getLiveBean().getStatus())) {
            CommonNetUtils.getInstance().updateOfflineVisits(getCurrentRoom().getLiveBean().getLiveId(), "1", getCurrentRoom().getLiveBean().getRoomId());
            if (StringUtils2.isNotEmpty(pvText)) {
                EventMessage eventMessage = new EventMessage("apponintment_status_event");
                eventMessage.putExtra("content_id", getCurrentRoom().getLiveBean().getLiveId());
                eventMessage.putExtra("live_pv", pvText);
                LiveDataBus.getInstance().getLiveData("refresh_live_pv").postValue(eventMessage);
            }
        }

        LiveDataBus.getInstance().getLiveData("live_like", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("received_live_finish_event", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("zh_barrage_switch_event", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("zh_room_number_event", RoomDataBean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("received_live_shim_event", LiveBroadcastGasketBean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("zh_person_come_event", String.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("pybk_error", ErrorInfo.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("live_qing_dynasty", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("live_audience_vote", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("refresh_live_pv", EventMessage.class).removeObservers(this);

        // Adapter pages are released before the final tracking, which still reads the current
        // room's bean.
        if (null != roomPageAdapter) {
            roomPageAdapter.releaseAll();
        }

        // Exposure, positive play and video end are tracked against visitStartTime from the last
        // bind.
        if (getCurrentRoom() == null) return;
        trackPageExposure(getCurrentRoom().getLiveBean());
        trackPositivePlay(getCurrentRoom().getLiveBean(), visitStartTime);
        trackVideoEnd(getCurrentRoom().getLiveBean(), visitStartTime);
    }

    /**
     * Set when the activity is constructed and reset on every bind.
     */
    private Long visitStartTime = TimeUtils.currentMillis();
    /**
     * True while the hand-angle panel is active for the room. setupHandAngle sets it, the close
     * button clears it, and configurePlayer and onProgress read it to decide whether the panel may
     * reappear.
     */
    private boolean handAngleShown = false;

    @Override
    public void onUserLeaveHint() {
        // Leaving the app enters picture-in-picture unless AppConfigStore's play-window switch is
        // "0".
        if ("0".equalsIgnoreCase(AppConfigStore.getPlayVideoWindowSwitch())) {
            return;
        }
        enterPictureInPictureMode();
    }

    /**
     * Set on each picture-in-picture change and cleared by the next onResume. While it is set,
     * configuration changes only restore the player size and onResume skips binding again.
     */
    private boolean pipResumePending;

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // CREATED means the activity has already stopped, for example when the small window is
        // dismissed, so it finishes instead of waiting to resume.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            finish();
            return;
        }
        pipResumePending = true;

        LiveRoomManager liveRoomManager = getCurrentRoom();
        if (liveRoomManager == null) {
            return;
        }
        LiveRoomBase liveRoomBase = liveRoomManager.getLiveBase();
        if (liveRoomBase == null) {
            return;
        }
        // The clear-screen layout is hidden while in the small window and shown again on leaving
        // it.
        liveRoomBase.getViewHolder().setClearScreenHidden(isInPictureInPictureMode);
    }

    @Override
    public void enterPictureInPictureMode() {
        // Needs device support, and closes the comment dialog and share UI first. playerType 1
        // makes the player fill the window, clears root padding and asks for a 16:9 window;
        // otherwise the ratio is the screen's width over height, for example 1080 by 2340.
        if (PipUtils.supportsPictureInPicture(this)) {
            getCurrentRoom().getLiveBase().dismissCommentDialog();
            getCurrentRoom().getLiveBase().getViewHolder().releaseShare();
            if (playerType == 1) {
                setPlayerMargins(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0
                );
                getCurrentRoom().getLiveBase().getViewHolder().getRootLayout().setPadding(0, 0, 0, 0);
                PictureInPictureParams.Builder pipParamsBuilder = new PictureInPictureParams.Builder();
                Rational verticalRatio = new Rational(16, 9);
                pipParamsBuilder.setAspectRatio(verticalRatio).build();
                enterPictureInPictureMode(pipParamsBuilder.build());
            } else {
                PictureInPictureParams.Builder pipParamsBuilder = new PictureInPictureParams.Builder();
                Rational horizontalRatio = new Rational(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
                pipParamsBuilder.setAspectRatio(horizontalRatio).build();
                enterPictureInPictureMode(pipParamsBuilder.build());
            }
        }
    }

    /**
     * Returns on a null bean and otherwise expects a current room. When the bean's switch is on,
     * the panel is flagged active, its image is loaded and it is shown; the close and image
     * listeners are set either way. Tapping the image opens the link as an H5 page only when the
     * link is non-empty.
     */
    private void setupHandAngle(ConvertLiveBean convertLiveBean) {
        if (convertLiveBean == null) {
            return;
        }
        final LiveRoomManager roomManager = getCurrentRoom();

        final ConvertLiveBean bean = convertLiveBean;
        //控制手机视角是否显示
        if (bean.isHandAngleSwitch()) {
            handAngleShown = true;
            ImageLoader.getInstance().loadImageWithPlaceholder(roomManager.getLiveBase().getViewHolder().getHandAngleImage(), bean.getHandAngleImageUri());
            if (roomManager.getLiveBase().getViewHolder().getHandAngleLayout().getVisibility() != View.VISIBLE) {
                roomManager.getLiveBase().getViewHolder().getHandAngleLayout().setVisibility(View.VISIBLE);
            }
        }
        roomManager.getLiveBase().getViewHolder().getHandAngleClose().setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                handAngleShown = false;
                if (roomManager.getLiveBase().getViewHolder().getHandAngleLayout().getVisibility() != View.GONE) {
                    roomManager.getLiveBase().getViewHolder().getHandAngleLayout().setVisibility(View.GONE);
                }
            }
        });

        roomManager.getLiveBase().getViewHolder().getHandAngleImage().setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!TextUtils.isEmpty(bean.getHandAngleLink())) {
                    ProcessUtils.goToH5Page(new ContentBean(bean.getHandAngleLink()));
                }
            }
        });
    }

    /**
     * Gives the video container and the pad image the same height and top margin, so the pad
     * covers exactly the video area; h may be MATCH_PARENT. Both views must already have been
     * found by loadRoomAt.
     */
    private void setPlayerMargins(int h, int topMargin) {
        DimenUtil.setLayoutSize(videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, h);
        DimenUtil.setTopMargin(videoContainer, topMargin);
        DimenUtil.setLayoutSize(gasketView, ViewGroup.LayoutParams.MATCH_PARENT, h);
        DimenUtil.setTopMargin(gasketView, topMargin);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getNavigationBarBgColor() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "LiveDetailActivityVertical";
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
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

    @Override
    public void setTopMargin(int topMargin) {

    }
}
