/*
 * Hosts a live-stream player view inside a fragment and drives it from the arguments built by the
 * two newInstance factories. initView reads those arguments, installs player listeners, sets up
 * the shared full-screen helper and subscribes to LiveDataBus events for stream end and pad-image
 * changes. Playback itself starts on the first onResume through playUrl and setSource, and
 * switching the pad on or off toggles between a still image and the stream. Orientation and
 * picture-in-picture changes go through applyVideoSize, and onDestroyView/onDestroy release the
 * players and remove the bus observers.
 */
package com.ralrobex.daily.live.living.view.fragment;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.PipUtils;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.listener.ScreenModeListener;
import com.ralrobex.daily.live.common.enums.ChangeVideoSizeEnum;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.live.WatermarkBean;
import com.ralrobex.entity.mail.MliveBean;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.LiveBroadcastGasketBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.player.control2.FullScreenManager;
import com.ralrobex.player.control2.VideoFullScreenManager;
import com.ralrobex.player.listener.OrientationChangeListener;
import com.ralrobex.player.listener.PlayerRetryListener;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.LivePlayerView;
import com.ralrobex.player.widget.VideoAndLivePlayerView;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.MathUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.List;

public class PlayFragment extends BaseFragment {
    private int rmhPlatform;
    /**
     * Read from the "activity_landscape" argument, defaulting to 1; the code branches on 1 and 2,
     * where 2 hides the render view until a video size is known and uses a size listener instead
     * of an orientation listener.
     */
    private int activityLandscape = 1;
    /**
     * Type 3 turns on pad handling, video info and watermark loading; type 2 is the only value
     * that lets a VR stream be passed to the view in playUrl.
     */
    private int sourceType;
    private PlayerRetryListener shareListener;
    private LivePlayerView playerView;
    private IPlayer.ScaleMode scaleMode;
    private String playUrl;
    /**
     * Index into vliveBeans that loadWatermark reads from, so it must stay within the list once
     * vliveBeans is set.
     */
    private int selectedIndex = 0;
    private FullScreenManager playbackHelper;
    private String liveId;
    private String vLiveId;
    private ScreenModeListener screenModeListener;
    private AliPlayer aliPlayer;
    private ImageView shimImageView;
    private FrameLayout shimContainer;
    /**
     * Set after the first source is pushed, so later onResume calls resume the existing source
     * instead of setting it again.
     */
    private boolean hasStarted = false;
    private String liveBroadcastGasket;
    private boolean showPad;
    private PeopleMasterBean peopleMasterBean;
    private boolean isVr = false;
    /**
     * True when only a cover image is shown: set in readArguments for type 3 with an empty URL
     * outside the live wall, and again when the finish event arrives; it makes onResume and
     * onConfigurationChanged return early.
     */
    private boolean isShimPlayback;
    private boolean isActive = true;
    private boolean inPictureInPicture = false;
    private AliyunRenderView aliyunRenderView;
    private boolean isLiveWall = false;
    private String liveWallUrl = "";
    /**
     * Kept current by onConfigurationChanged and used to pick the picture-in-picture size and the
     * watermark layout.
     */
    private boolean isLandscape = false;
    /**
     * Supplied through setVliveBeans; until then the pad event observer ignores events and
     * loadWatermark returns at once.
     */
    private List<VliveBean> vliveBeans;
    private boolean barrageShowEnable;
    private int visitorComment = 0;
    private String roomId;
    private String mliveId;
    private String coverUrl;
    private String liveStreamManagerId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_play;
    }


    /**
     * 创建实例方法
     */
    public static PlayFragment newInstance(int activityLandscape, int type, String url, String vliveId, boolean showPad, ConvertLiveBean convertLiveBean, String liveStreamManagerId) {
        // Requires a non-null convertLiveBean, since its title is read before anything else; every
        // value goes into the Bundle so readArguments can rebuild state after the fragment is
        // recreated.
        Logger.t("PlayFragment").d("PlayFragment newInstance playResourceType:" + type);
        PlayFragment fragment = new PlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("activity_landscape", activityLandscape);
        bundle.putInt("source_type", type);
        String title = convertLiveBean.getTitle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("live_id", convertLiveBean.getLiveId());
        bundle.putString("vLiveId", vliveId);
        bundle.putString("liveBroadcastGasket", convertLiveBean.getPadImageUri());
        bundle.putBoolean("showPad", showPad);
        bundle.putBoolean("isVr", convertLiveBean.isVrType());
        bundle.putSerializable("peopleMasterBean", convertLiveBean.getRmhInfo());
        bundle.putSerializable("convert_live_bean", convertLiveBean);
        // A live way of 1 marks the live wall, for which setSource never pushes a stream.
        bundle.putBoolean("is_live_wall", convertLiveBean.getLiveWay() == 1);
        // 文字直播背景图
        bundle.putString("live_wall_Url", convertLiveBean.getTextLiveCover());
        //流管家id
        bundle.putString("liveStreamManagerId", liveStreamManagerId);
        //封面图
        bundle.putString("coverUrl", convertLiveBean.previewPicUrl);
        bundle.putInt("rmh_platform", convertLiveBean.getRmhPlatform());

        MliveBean mliveBean = convertLiveBean.getMliveBean();
        // Without an mliveBean the barrage key is absent and readArguments falls back to false.
        if (mliveBean != null) {
            //mliveBean里包含弹幕开关
            bundle.putBoolean("barrage_show_enable", mliveBean.getBarrageShowEnable());
        }
        //直播间号
        bundle.putString("roomId", convertLiveBean.getRoomId());
        bundle.putString("m_live_id", convertLiveBean.getMliveId());
        bundle.putInt("visitor_comment", convertLiveBean.getVisitorComment());

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores no activity_landscape, vLiveId, pad image, showPad, barrage, roomId or
     * visitor-comment keys, so readArguments uses its defaults for them, for example
     * activityLandscape 1 and showPad false.
     */
    public static PlayFragment newInstance(int type, String url, ConvertLiveBean convertLiveBean, String liveStreamManagerId) {
        Logger.t("PlayFragment").d("PlayFragment newInstance playResourceType:" + type);
        PlayFragment fragment = new PlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source_type", type);
        String title = convertLiveBean.getTitle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("isVr", convertLiveBean.isVrType());
        bundle.putSerializable("peopleMasterBean", convertLiveBean.getRmhInfo());
        bundle.putSerializable("convert_live_bean", convertLiveBean);
        bundle.putBoolean("is_live_wall", convertLiveBean.getLiveWay() == 1);
        // 文字直播背景图
        bundle.putString("live_wall_Url", convertLiveBean.getTextLiveCover());
        bundle.putString("live_id", convertLiveBean.getLiveId());
        //流管家id
        bundle.putString("liveStreamManagerId", liveStreamManagerId);
        //封面图
        bundle.putString("coverUrl", convertLiveBean.previewPicUrl);
        bundle.putInt("rmh_platform", convertLiveBean.getRmhPlatform());

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Records the loading start time before any view work so the measured loading time covers
        // the whole setup.
        AppConfigStore.setLiveLoadingTime(System.currentTimeMillis());
        playerView = ViewUtils.findView(view, R.id.playerView);

        shimContainer = ViewUtils.findView(view, R.id.live_shim);
        shimImageView = ViewUtils.findView(shimContainer, R.id.iv_shim);

        // Must run before setupListeners and initPlaybackHelper, because activityLandscape picks
        // the listener branch and isShimPlayback and isLiveWall decide whether the helper is
        // created.
        readArguments();

        setupListeners();

        initPlaybackHelper();

        observeLiveEvents();

        getPlayerView().startLoadingTimeout();

        // For VR in mode 2, taps on the subtitle area and on the pad overlay both post true to
        // "live_click_view_event"; removeClickListener installs this listener as the subtitle
        // click listener.
        if (isVr && activityLandscape == 2) {
            removeClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    LiveDataBus.getInstance().getLiveData("live_click_view_event", Boolean.class).postValue(true);
                }
            });

            shimContainer.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    LiveDataBus.getInstance().getLiveData("live_click_view_event", Boolean.class).postValue(true);
                }
            });
        }

        // showPad is only read from the arguments for type 3, so this shows the pad image at start
        // only in that case.
        if (showPad) {
            onBroadcastGasketChanged(showPad);
        }

        setMasterBean(peopleMasterBean);

        // Cached after setup so picture-in-picture full-screen can restore the original scale
        // mode.
        scaleMode = getPlayerView().getScaleMode();

        // Watermarks load only for type 3 streams with a stream manager id; if vliveBeans is not
        // yet set, loadWatermark returns without doing anything.
        if (!TextUtils.isEmpty(liveStreamManagerId) && sourceType == 3 && !isShimPlayback) {
            loadWatermark(liveStreamManagerId);
        }
    }


    private void observeLiveEvents() {
        // Owned by this fragment, so delivery stops with its lifecycle; a true value switches to
        // cover-only mode before the null check, so onResume and configuration changes stay inert
        // even if the view is already gone.
        LiveDataBus.getInstance().getLiveData("received_live_finish_event", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    isShimPlayback = true;
                    if (getPlayerView() == null) {
                        return;
                    }
                    getPlayerView().showTipHidingRender(coverUrl);
                    getPlayerView().getControlView().setEndedState();
                }
            }
        });


        // Updates the showPad flag of every list entry whose vliveId matches the event, and
        // re-applies the pad only when the event targets the stream currently playing.
        LiveDataBus.getInstance().getLiveData("received_live_shim_event", LiveBroadcastGasketBean.class).observe(this, new Observer<LiveBroadcastGasketBean>() {
            @Override
            public void onChanged(LiveBroadcastGasketBean bean) {
                if (getPlayerView() == null) return;
                if (vliveBeans == null) return;
                if (CommonUtils2.isNotEmpty(vliveBeans)) {
                    int size = vliveBeans.size();
                    String vliveId = bean.getVliveId();
                    boolean showPad = bean.isShowPad();
                    for (int i = 0; i < size; i++) {
                        if (vliveBeans.get(i).getVliveId().equals(vliveId)) {
                            vliveBeans.get(i).setShowPad(showPad);
                        }

                        // Example: list [A, B] with B playing; an event for B with showPad true
                        // updates B and calls onBroadcastGasketChanged(true), while an event for A
                        // only updates A's flag.
                        if (vliveBeans.get(i).getVliveId().equals(vLiveId) && TextUtils.equals(vliveId, vLiveId)) {
                            onBroadcastGasketChanged(vliveBeans.get(i).getShowPad());
                        }
                    }
                }
            }
        });
    }

    /**
     * Acts only for type 3; VR streams use the pad overlay container and the aliPlayer, other
     * streams show the pad image through the player view itself.
     */
    private void onBroadcastGasketChanged(boolean showPad) {
        Logger.t("PlayFragment").d("onChangBroadcastGasket");
        if (sourceType == 3) {
            if (isVr) {
                if (showPad) {
                    // The image loads with a placeholder and the overlay covers the VR player,
                    // which is muted and paused while the pad shows.
                    ImageLoader.getInstance().loadImageWithResPlaceholder(shimImageView, liveBroadcastGasket, R.drawable.rmrb_placeholder_compe_all);
                    shimContainer.setVisibility(View.VISIBLE);
                    if (aliPlayer != null) {
                        aliPlayer.setMute(true);
                        aliPlayer.pause();
                    }
                } else {
                    shimContainer.setVisibility(View.GONE);
                    if (aliPlayer != null) {
                        // Reloading before start makes the VR player pick up the live stream again
                        // after the pause.
                        aliPlayer.reload();
                        aliPlayer.start();
                        aliPlayer.setMute(false);
                    }
                }
            } else {
                if (showPad) {
                    // Shows the pad image over the render view and mutes it, leaving the stream
                    // source in place.
                    getPlayerView().showTipHidingRender(liveBroadcastGasket);
                    getPlayerView().setMuteAliyunRenderView(true);
                } else {
                    getPlayerView().hideGasket(liveBroadcastGasket);
                    // Pushes the stored URL again with the current selection; the last argument is
                    // the field showPad, not the parameter.
                    playUrlWithVLive(playUrl, selectedIndex, vLiveId, this.showPad);
                    getPlayerView().setMuteAliyunRenderView(false);
                    hasStarted = true;
                    if (!isVr && sourceType != 3) {
                        resumePlaybackHelper();
                    }
                    if (getPlayerView() != null) {
                        // Re-enabling auto-play before onResume lets the view start the freshly
                        // set source.
                        getPlayerView().setAutoPlay(true);
                        getPlayerView().onResume();
                    }
                }
            }
        }
    }

    /**
     * 初始化播放帮助类
     */
    private void initPlaybackHelper() {
        // Cover-only and live-wall screens never get a helper, so resumePlaybackHelper does
        // nothing for them; the helper is a shared instance bound to this player view and
        // activity.
        if (!isShimPlayback && !isLiveWall) {
            playbackHelper = FullScreenManager.getInstance();
            if (getPlayerView() != null) {
                playbackHelper.setPlayerView(getPlayerView());
            }
            playbackHelper.setActivity(getActivity());
        }
    }

    /**
     * 解析传递的参数
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default and the title, resource type and pad
        // setup below are skipped.
        if (null == bundle) return;

        liveId = bundle.getString("live_id");
        liveWallUrl = bundle.getString("live_wall_Url");
        isLiveWall = bundle.getBoolean("is_live_wall", false);

        isVr = bundle.getBoolean("isVr", false);
        activityLandscape = bundle.getInt("activity_landscape", 1);
        sourceType = bundle.getInt("source_type");
        peopleMasterBean = (PeopleMasterBean) bundle.getSerializable("peopleMasterBean");
        liveStreamManagerId = bundle.getString("liveStreamManagerId", "");
        coverUrl = bundle.getString("coverUrl", "");
        rmhPlatform = bundle.getInt("rmh_platform", 0);
        barrageShowEnable = bundle.getBoolean("barrage_show_enable", false);
        visitorComment = bundle.getInt("visitor_comment", 0);
        roomId = bundle.getString("roomId");
        mliveId = bundle.getString("m_live_id");

        // In mode 2 the render view stays hidden until the first video-size callback in
        // setupListeners decides its layout and shows it.
        if (activityLandscape == 2) {
            aliyunRenderView = getPlayerView().getAliyunRenderView();
            if (aliyunRenderView != null) {
                aliyunRenderView.setVisibility(View.GONE);
            }
        }

        playUrl = bundle.getString("url");
        vLiveId = bundle.getString("vLiveId");
        String liveTitle = bundle.getString("title");
        getPlayerView().setTitle(liveTitle);

        // Pad image, showPad and video info exist only for type 3.
        if (sourceType == 3) {
            liveBroadcastGasket = bundle.getString("liveBroadcastGasket");
            showPad = bundle.getBoolean("showPad");
            playerView.setVideoInfo(liveId, mliveId, roomId, liveTitle);
        }
        // Example: type 3, URL "" and not live wall gives true, so the view is forced to type 3
        // and shows only the cover; any non-empty URL gives false.
        isShimPlayback = sourceType == 3 && StringUtils2.isEmpty(playUrl) && !isLiveWall;
        getPlayerView().setBarrageShowEnable(barrageShowEnable);
        getPlayerView().setVisitorComment(visitorComment);

        if (isShimPlayback) {
            //只展示封面图
            getPlayerView().setPlayResourceType(3);
            getPlayerView().showTipHidingRender(coverUrl);
        } else {
            getPlayerView().setPlayResourceType(sourceType);
            // Non-cover screens show the live-wall tip, using the text-live background URL when
            // isLiveWall is true.
            getPlayerView().showTipMessage(isLiveWall, liveWallUrl);
        }
        getPlayerView().setActivityLandscape(activityLandscape);
    }

    // 设置播放器监听器
    private void setupListeners() {
        // Mode 2 sizes the render view from the stream's own dimensions; other modes forward
        // orientation changes and share clicks to the host.
        if (activityLandscape == 2) {
            getPlayerView().setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {
                    if (isVr) return;
                    aliyunRenderView = getPlayerView().getAliyunRenderView();
                    if (aliyunRenderView == null) {
                        return;
                    }
                    // Example: a 1920x1080 stream is wider than tall, so it fits a 16:9 box; a
                    // 720x1280 stream fills the whole render view.
                    if (width > height) {// 横屏
                        applyVideoSize(ChangeVideoSizeEnum.NORMAL_SIZE_UN_FULL_SCREEN.getIndex());//普通视频 非全屏
                    } else {
                        applyVideoSize(ChangeVideoSizeEnum.NORMAL_SIZE_FULL_SCREEN.getIndex());//普通视频 全屏
                    }
                    if (aliyunRenderView.getVisibility() == View.GONE) {
                        aliyunRenderView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            getPlayerView().setOrientationChangeListener(new OrientationChangeListener() {
                @Override
                public void orientationChange(boolean isLandscape, AliyunScreenMode currentMode) {
                    // Only changes into landscape reach the host, and setOrientationListener must
                    // have been called before one happens.
                    if (!isLandscape) return;
                    screenModeListener.onScreenModeChanged(currentMode);
                }
            });
            // The share button reuses the retry listener type; the host's listener is called only
            // when set through setShareListener.
            getPlayerView().setOnShareClickListener(new PlayerRetryListener() {
                @Override
                public void onRetry() {
                    if (shareListener != null) {
                        shareListener.onRetry();
                    }
                }
            });
        }
    }


    //设置播放数据源
    public void playUrl(String media, int selectedIndex, boolean showPad) {
        // Stores URL, index and pad flag even when the source is not pushed, so a later pad change
        // or resume can replay them; VR streams are pushed only for type 2.
        playUrl = media;
        this.selectedIndex = selectedIndex;
        this.showPad = showPad;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(media);
        if (!isVr || sourceType == 2) {
            setSource(urlSource);
        }
    }

    //设置播放数据源
    public void playUrlWithVLive(String media, int selectedIndex, String vliveId, boolean showPad) {
        // Same as playUrl but also records which sub-stream is current, which the pad event
        // observer compares against.
        playUrl = media;
        this.selectedIndex = selectedIndex;
        this.vLiveId = vliveId;
        this.showPad = showPad;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(media);
        if (!isVr || sourceType == 2) {
            setSource(urlSource);
        }
    }

    //切换直播流
    public void setVideoPlayer(String media, int selectedIndex, String vliveId, boolean showPad) {
        // Switches stream: the pad state is applied first, then the source is pushed only when no
        // pad is shown, without the VR check playUrl makes.
        Logger.t("PlayFragment").d("setVideoPlayer");
        this.playUrl = media;
        this.selectedIndex = selectedIndex;
        this.vLiveId = vliveId;
        this.showPad = showPad;
        onBroadcastGasketChanged(showPad);
        if (!showPad) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(media);

            setSource(urlSource);
        }
    }

    //设置播放源
    private void setSource(UrlSource urlSource) {
        // Live-wall screens never receive a stream, and a null source is ignored.
        if (isLiveWall) return;
        if (null == urlSource) return;
        // Marks the play as operator-started before handing the source to the view.
        getPlayerView().setOperatorPlay(true);
        getPlayerView().setLocalSource(urlSource);
    }

    /**
     * Returns null after onDestroyView, which is why most callers check it.
     */
    public LivePlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cover-only screens never start playback.
        if (isShimPlayback) return;
        // The first resume pushes the URL from the arguments; later resumes only restart the view.
        if (!hasStarted) {
            playUrl(playUrl, selectedIndex, showPad);
        }
        hasStarted = true;
        // Type 3 streams skip the orientation helper update here.
        if (sourceType != 3) {
            resumePlaybackHelper();
        }

        if (getPlayerView() != null) {
            getPlayerView().setAutoPlay(true);
            getPlayerView().onResume();
        }

    }

    public void pausePlayback() {
        if (getPlayerView() != null) {
            // Turning auto-play off keeps the view from restarting playback while paused.
            getPlayerView().setAutoPlay(false);
            getPlayerView().onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isShimPlayback) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the player view from the shared video full-screen manager before releasing it,
        // then clears the field so later calls see null.
        VideoFullScreenManager.getInstance().setPlayerView((VideoAndLivePlayerView) null);
        if (getPlayerView() != null) {
            getPlayerView().release();
            playerView = null;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Cover-only screens ignore configuration changes.
        if (isShimPlayback) return;

        // Orientation reported while in picture-in-picture is not stored, so isLandscape keeps the
        // value from before the small window.
        if (PipUtils.isInPictureInPictureMode(getActivity())) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        // The orientation helper is not updated while the fragment's own picture-in-picture flag
        // is set.
        if (inPictureInPicture) {
            return;
        }
        resumePlaybackHelper();
    }

    private void resumePlaybackHelper() {
        // A no-op when initPlaybackHelper skipped creating the helper.
        if (playbackHelper != null) {
            playbackHelper.updateOrientation();
        }
    }

    public void setOrientationListener(ScreenModeListener screenModeListener) {
        this.screenModeListener = screenModeListener;
    }

    /**
     * 更新浏览数
     */
    public void updateViewCount(RoomDataBean data) {
        if (getPlayerView() != null) {
            // Formats the page-view count before showing it.
            getPlayerView().setNumberOfUpdates(NumberFormatter.Companion.getInstance().formatCount(data.getPv()));
        }
    }


    /**
     * 设置分享回调
     */
    public void setShareListener(PlayerRetryListener listener) {
        this.shareListener = listener;

    }


    @Override
    public void onDestroy() {
        // The player view may already be null from onDestroyView, so each release is guarded; the
        // shared helpers and both bus observers are released and removed as well.
        super.onDestroy();
        if (playbackHelper != null) {
            playbackHelper.release();
        }
        if (VideoFullScreenManager.getInstance() != null) {
            VideoFullScreenManager.getInstance().release();
        }
        if (getPlayerView() != null) {
            getPlayerView().release();
        }
        if (screenModeListener != null) {
            screenModeListener = null;
        }
        if (shareListener != null) {
            shareListener = null;
        }

        if (aliyunRenderView != null) {
            aliyunRenderView.release();
        }

        if (aliPlayer != null) {
            aliPlayer.stop();
            aliPlayer.setSurface(null);
            aliPlayer.release();
            aliPlayer = null;
        }
        // Removing observers by owner clears both subscriptions made in observeLiveEvents.
        LiveDataBus.getInstance().getLiveData("received_live_finish_event", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("received_live_shim_event", LiveBroadcastGasketBean.class).removeObservers(this);
    }

    @Override
    protected String getLogTag() {
        return "PlayFragment";
    }

    // 设置播放器点击监听
    public void setClickListener(BaseClickListener clickListener) {
        if (getPlayerView() != null) {
            getPlayerView().setControlClickListener(clickListener);
        }
    }

    public void setMasterBean(PeopleMasterBean masterBean) {
        // Must run after readArguments, since it uses rmhPlatform from the arguments and does not
        // check for a null view.
        getPlayerView().setPeopleMasterInfo(masterBean, rmhPlatform);
    }

    public void updateMasterBean(boolean isBook, PeopleMasterBean masterBean) {
        if (getPlayerView() != null) {
            getPlayerView().updatePeopleMasterInfo(isBook, masterBean);
        }
    }

    public void removeClickListener(BaseClickListener clickListener) {
        if (getPlayerView() != null) {
            // Installs the given listener as the subtitle click listener of the player view.
            getPlayerView().setSubtitleClickListener(clickListener);
        }
    }

    public void setVliveBeans(List<VliveBean> vliveBeans) {
        // Shares the caller's list, so pad flags updated by the event observer are visible to the
        // caller too.
        this.vliveBeans = vliveBeans;
    }


    @Override
    public void onUserLeaveHint() {
        //是否支持小窗
        String playVideoWindowSwitch = AppConfigStore.getPlayVideoWindowSwitch();
        // A config value of "0" disables the small window; any other value, including null, allows
        // it.
        if ("0".equalsIgnoreCase(playVideoWindowSwitch)) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            enterPictureInPicture();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // Stored before super so the flag is already set for anything it triggers.
        inPictureInPicture = isInPictureInPictureMode;
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // A lifecycle state of CREATED here means the activity is closing, so it is finished
        // instead of resized.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            // Activity 被关闭时
            activity.finish();

        } else if (isInPictureInPictureMode) {
            // Example: landscape entering picture-in-picture uses PIP_FULL_SCREEN, which restores
            // the cached scale mode; portrait uses the 16:9 pip layout.
            applyVideoSize(isLandscape ? ChangeVideoSizeEnum.PIP_FULL_SCREEN.getIndex() : ChangeVideoSizeEnum.PIP_UN_FULL_SCREEN.getIndex());
        } else {
            applyVideoSize(isLandscape ? ChangeVideoSizeEnum.NORMAL_SIZE_FULL_SCREEN.getIndex() : ChangeVideoSizeEnum.NORMAL_SIZE_UN_FULL_SCREEN.getIndex());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void enterPictureInPicture() {
        Activity activity = getActivity();
        // Enters the small window only when the platform reports support; otherwise nothing
        // happens.
        if (PipUtils.supportsPictureInPicture(activity)) {
            PictureInPictureParams.Builder paramsBuilder = new PictureInPictureParams.Builder();
            // A fixed 16:9 aspect matches the box used by applyVideoSize.
            Rational aspectRatio = new Rational(16, 9);
            paramsBuilder.setAspectRatio(aspectRatio).build();
            activity.enterPictureInPictureMode(paramsBuilder.build());
        }

    }

    /**
     * 根据屏幕方向、播放模式、状态修改视频尺寸
     */
    public void applyVideoSize(int type) {
        // Type values that match no branch leave the layout untouched.
        if (type == ChangeVideoSizeEnum.NORMAL_SIZE_UN_FULL_SCREEN.getIndex()) {
            getPlayerView().setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            // Example: on a 1080-pixel-wide screen the ratio is about 1.78, giving a player height
            // of about 607 pixels; -1 is the value of MATCH_PARENT for the width.
            double ratio = MathUtil.divide2((double) 16, (double) 9);
            double height = MathUtil.divide2(ScreenUtil.getScreenWidth(), ratio);
            DimenUtil.setLayoutSize(getPlayerView(), -1, (int) height);
        } else if (type == ChangeVideoSizeEnum.NORMAL_SIZE_FULL_SCREEN.getIndex()) {
            getPlayerView().setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            // Full screen stretches the render view to its parent and removes any top margin.
            DimenUtil.setLayoutSize(getPlayerView().getAliyunRenderView(), -1, -1);
            DimenUtil.setTopMargin(getPlayerView().getAliyunRenderView(), 0);
        } else if (type == ChangeVideoSizeEnum.PIP_UN_FULL_SCREEN.getIndex()) {
            // Uses the same 16:9 height as the normal box but fills it instead of fitting.
            getPlayerView().setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL); // 小窗竖放
            double ratio = MathUtil.divide2((double) 16, (double) 9);
            double height = MathUtil.divide2(ScreenUtil.getScreenWidth(), ratio);
            DimenUtil.setLayoutSize(getPlayerView(), -1, (int) height);
        } else if (type == ChangeVideoSizeEnum.PIP_FULL_SCREEN.getIndex()) {
            getPlayerView().setScaleMode(scaleMode);
        }
    }

    public void loadWatermark(String liveId) {
        // Returns at once while vliveBeans is null or empty, so callers must set the list first.
        if (CommonUtils2.isEmpty(vliveBeans)) {
            return;
        }
        if (playerView == null || playerView.getControlView() == null) return;
        // A watermark cached on the selected sub-stream is shown without a network call.
        if (vliveBeans.get(selectedIndex).watermarkBean != null) {
            WatermarkBean watermarkBean = vliveBeans.get(selectedIndex).watermarkBean;
            // VR always uses showWatermark; other streams use the legacy form in mode 1 and the
            // new one in mode 2, and show nothing for any other mode.
            if (isVr) {
                playerView.getControlView().showWatermark(watermarkBean, isLandscape, activityLandscape);
            } else {
                if (activityLandscape == 1) {
                    playerView.getControlView().showWatermarkLegacy(watermarkBean, isLandscape, activityLandscape);
                } else if (activityLandscape == 2) {
                    playerView.getControlView().showWatermark(watermarkBean, isLandscape, activityLandscape);
                }
            }
        } else {
            // Fetches by the given id with the landscape mode sent as a string.
            CommonNetUtils.getInstance().getLiveRoomWatermarkData(liveId, activityLandscape + "", new BaseObserver() {
                @Override
                protected void onSuccess(Object o) {
                    WatermarkBean watermarkBean = (WatermarkBean) o;
                    // Re-checks the view because the fragment may have been destroyed before the
                    // reply arrives.
                    if (watermarkBean != null && playerView != null && playerView.getControlView() != null) {
                        if (isVr) {
                            playerView.getControlView().showWatermark(watermarkBean, isLandscape, activityLandscape);
                        } else {
                            if (activityLandscape == 1) {
                                playerView.getControlView().showWatermarkLegacy(watermarkBean, isLandscape, activityLandscape);
                            } else if (activityLandscape == 2) {
                                playerView.getControlView().showWatermark(watermarkBean, isLandscape, activityLandscape);
                            }
                        }
                    }
                }

                @Override
                protected void dealSpecialCode(int code, String message) {

                }
            });
        }
    }

}
