/*
 * Hosts an AliPlayer render view and stacks a gesture layer, marquee, tips, control bar, cover
 * image, duration label, network-change overlay and two subtitle views above it, then turns taps,
 * keys, orientation and network events into player calls and UI updates. Each source setter clears
 * the stored sources, resets playback state, then hands the new source to renderView and prepares
 * it. Player callbacks come back through listener objects that are given this view, several
 * holding it weakly, and land in the public on* methods, which update playerState, positions and
 * overlays. Many decisions read the cached playerState and playResourceType: with type 3, pausing
 * stops the player and playing from stopped prepares it again. Hosts call resume and onPause from
 * their lifecycle and release at the end, after which most methods do nothing because renderView
 * is null.
 */
package com.ralrobex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;
import com.aliyun.subtitle.SubtitleView;
import com.cicada.player.utils.ass.AssHeader;
import com.cicada.player.utils.ass.AssSubtitleView;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.R;
import com.ralrobex.player.control2.PlayerHandler;
import com.ralrobex.player.constant.GlobalPlayerConfig;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.durationview.VideoDurationView;
import com.ralrobex.player.function.MarqueeView;
import com.ralrobex.player.gesture.GestureView;
import com.ralrobex.player.gesture.NetChangeLayoutView;
import com.ralrobex.player.gesturedialog.OrientationWatchDog;
import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.interfaces.ViewAction.HideType;
import com.ralrobex.player.listener.ClickListener;
import com.ralrobex.player.listener.GestureEmptyListener;
import com.ralrobex.player.listener.OrientationChangeListener;
import com.ralrobex.player.listener.PlayButtonClickListener;
import com.ralrobex.player.listener.PlayerControlListener;
import com.ralrobex.player.listener.PlayerDismissListener;
import com.ralrobex.player.listener.PlayerRetryListener;
import com.ralrobex.player.listener.PlayerStopListener;
import com.ralrobex.player.listener.PlayerVisibilityListener;
import com.ralrobex.player.listener.ProgressChangeListener;
import com.ralrobex.player.listener.VideoAndLiveCompletionListener;
import com.ralrobex.player.listener.VideoAndLiveErrorListener;
import com.ralrobex.player.listener.VideoAndLiveInfoListener;
import com.ralrobex.player.listener.VideoAndLiveLoadingListener;
import com.ralrobex.player.listener.VideoAndLivePreparedListener;
import com.ralrobex.player.listener.VideoAndLiveRenderingStartListener;
import com.ralrobex.player.listener.VideoAndLiveSeekCompleteListener;
import com.ralrobex.player.listener.VideoAndLiveStateChangedListener;
import com.ralrobex.player.listener.VoidToolsetCallback;
import com.ralrobex.player.tipsview.TipsView;
import com.ralrobex.toolset.MathUtil;
import com.ralrobex.toolset.NetworkMonitor;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.RoundOutlineProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 渲染的view
 */
public class VideoAndLivePlayerView extends RelativeLayout {

    /**
     * Holds the view through a WeakReference, so the listener registered with the player does not
     * keep the view from being garbage-collected; SEI data arriving after collection is dropped.
     */
    private static class SeiDataListener implements IPlayer.OnSeiDataListener {
        private final WeakReference<VideoAndLivePlayerView> viewRef;

        public SeiDataListener(VideoAndLivePlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSeiData(int type, byte[] bytes) {
            VideoAndLivePlayerView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.dispatchSeiData(type, bytes);
        }
    }

    /**
     * Implemented by the host and set through setNetConnectedListener; NetStateListener forwards
     * connectivity changes from netMonitor to it.
     */
    public interface NetConnectedListener {
        void onDisconnected();

        void onConnected(boolean isReconnect);
    }

    /**
     * Given to tipsView in initTipsView. onSwitch notifies the host's listener first and then
     * calls seekStart, which prepares again and seeks to the control bar's position; onShow
     * restarts from position 0 through replay; onHide does nothing.
     */
    PlayerVisibilityListener tipsCallback = new PlayerVisibilityListener() {
        @Override
        public void onSwitch(int code) {
            if (externalTipListener != null) {
                externalTipListener.onSwitch(code);
            }
            seekStart();
        }

        @Override
        public void onShow() {
            replay();
        }

        @Override
        public void onHide() {
        }
    };
    private static final String TAG = VideoAndLivePlayerView.class.getSimpleName();
    /**
     * Registered with networkWatcher in initNetMonitor, so it runs when that monitor reports that
     * mobile data became available.
     */
    VoidToolsetCallback netChangeCallback = new VoidToolsetCallback() {
        @Override
        public void onMobileAvailable() {
            showNetworkTip();
            // A switch to mobile data goes through showNetworkTip, which only acts for types 1 and 2.
            // Type 3 instead gets a one-time toast guarded by the same global flag.
            if (playResourceType == 3 && Constants.Video_Playback == 1 && !Constants.isShowNetTips) {
                // The value passed as the toast's offset is the integer part of divide2(screen
                // width, 16/9 ratio), halved with integer division; for example a divide2 result
                // of 607.5 becomes 607 after the cast and 303 after the division.
                double v = MathUtil.divide2(16.0, 9.0);
                ToastUtils2.showToastAtTop("这是一个非Wi-Fi环境。请注意流量消耗", (int) MathUtil.divide2(ScreenUtil.getScreenWidth(), v) / 2);
                // Constants.isShowNetTips is a global flag, so once it is set, this toast and the
                // overlay in showNetworkTip both stay off for every player view in the process.
                Constants.isShowNetTips = true;
            }
        }
    };
    private com.aliyun.subtitle.SubtitleView subtitleView;
    private AssSubtitleView assSubtitleView;
    private UrlSource urlSource;
    /**
     * Read from the playResourceType XML attribute (default 0) before the child views are built
     * and changed later by setResourceType. Type 3 stops instead of pausing and prepares again
     * when played from stopped; types 1 and 2 get the mobile-data overlay; types 1 and 3 ignore
     * long press.
     */
    private int playResourceType;
    /**
     * Maps a subtitle track index to its type; only indexes that delivered a non-empty ASS header
     * are added, and showSubtitle and hideSubtitle use it to pick assSubtitleView over
     * subtitleView.
     */
    private final Map<Integer, AssHeader.SubtitleType> subtitleTypes;
    private final boolean sdkReady = false;
    private PlayerStopListener stoppedListener;
    private final IPlayer.OnTrackReadyListener trackReadyListener = null;
    private IPlayer.OnSeiDataListener seiDataListener;
    /**
     * Set by the host; when null, verifyAuth and verifySts answer Valid without asking anyone.
     */
    private AliPlayer.OnVerifyTimeExpireCallback verifyExpireCallback;
    private int sourceType;
    private VidSts vidSts;
    private VidAuth vidAuth;
    private LiveSts liveSts;
    private VidMps vidMps;
    /**
     * Filled by onPlayStarted with the cached MediaInfo mapped to true. clearMediaState stops the
     * player only when the media info from renderView is a key here, so lookups depend on
     * MediaInfo's equals and hashCode; HashMap also accepts a null key, which onPlayStarted adds
     * if mediaInfo has not been set yet.
     */
    private final Map<MediaInfo, Boolean> completedMediaInfos;
    /**
     * Latest value from InfoCode.CurrentPosition in onInfo; it drives the control bar position and
     * the percentage given to seekStartListener.
     */
    private long currentPosition;
    /**
     * Cached player state, compared against AliPlayer's state constants. onPlayerStateChanged
     * overwrites it, and pause, startRender, clearMediaState and startVidStsPlayback set it to
     * stopped themselves right before calling stop.
     */
    public int playerState;
    private PlayerRetryListener shareClickListener;
    /**
     * While true, applyScreenMode resolves every request to Full, exitFullScreen does nothing, and
     * onKeyDown reports false for every key except home once the screen-mode branches have been
     * passed.
     */
    private boolean screenLocked = false;
    /**
     * Set by initPlayer; startUrlPlayback reads it to switch local files to full screen.
     */
    private boolean fullScreenOnPlay;
    /** Where a video starts, in ms (live's video detail, initPlayer). */
    private int startPosition;
    /**
     * Public so the host can reach it; most input handlers here return early while it is showing,
     * so the overlay's own click is the way to continue.
     */
    public NetChangeLayoutView netChangeView;
    private ImageView coverView;
    private TipsView tipsView;
    private long bufferPosition;
    /**
     * Public and written directly by setScreenMode and setVerticalVideoScreenMode, which change no
     * UI; applyScreenMode is the path that also updates the controls, marquee and Activity
     * orientation.
     */
    public AliyunScreenMode screenMode = AliyunScreenMode.Small;
    /**
     * True from seekTo, or from the drag-start callback in initControlView, until onSeekComplete,
     * onCompletion, seekStart, replay or resetPlaybackState clears it. While it is true, onInfo
     * leaves the control bar's position alone so reported positions do not overwrite the user's
     * drag.
     */
    private boolean seeking = false;
    /**
     * Defaults to true; when the host sets it false, a non-local URL source on mobile data is
     * stored without being prepared (see shouldDeferPlayback).
     */
    private boolean operatorPlayAllowed = true;
    private PlayerVisibilityListener externalTipListener;
    private MarqueeView marqueeView;
    private OrientationChangeListener orientationChangeListener;

    private PlayButtonClickListener playStateBtnClickListener;
    //底部进度的监听
    private ProgressChangeListener seekStartListener;
    /**
     * When true, the seek callback from the control bar only clears seeking instead of seeking;
     * resetPlaybackState, seekStart and replay set it back to false.
     */
    private boolean seekDisabled = false;
    private ControlView controlView;
    private GestureView gestureView;
    private AliyunRenderView renderView;
    private VideoDurationView durationView;
    /**
     * Created in initViews but added to the layout only in enterFullScreen and removed in
     * exitFullScreen, so its immersive system UI flags take effect only while it is attached.
     */
    private View placeholderView;
    private OrientationWatchDog orientationWatchDog;
    //监听网络改变的回调
    private NetworkMonitor networkWatcher;
    /**
     * A static final constant, so addTopView always takes its TOP branch and the marquee is pinned
     * to the top edge.
     */
    private static final MarqueeView.MarqueeRegion defaultMarqueeRegion = MarqueeView.MarqueeRegion.TOP;
    /**
     * A second, separate monitor class that reports connect and disconnect through
     * NetStateListener, while networkWatcher reports that mobile data became available.
     */
    private com.ralrobex.player.control2.NetworkMonitor netMonitor;
    /**
     * Set in onMediaInfoReady; while it is 0, onInfo skips the progress percentage so it never
     * divides by zero.
     */
    private long duration = 0;
    private NetConnectedListener netConnectedListener;
    /**
     * Given this view; onPlayStarted posts message 1 to it and release clears every callback and
     * message still queued on it.
     */
    private final PlayerHandler messageHandler = new PlayerHandler(this);
    private MediaInfo mediaInfo;
    /**
     * Fixed speed label handed to tipsView next to each buffering percentage.
     */
    private final String defaultSpeedText = "0KB/s";
    /**
     * Set by setShowReplayView; onCompletion shows the replay tip only when it is true.
     */
    private boolean showReplay = false;
    /**
     * Attached to gestureView. Every callback returns early while netChangeView is showing. A
     * gesture end calls autoHide on the control bar when the bar is hidden, or hides it when
     * shown, and also toggles playback when specialPlayStateEnabled is set.
     */
    GestureEmptyListener gestureListener = new GestureEmptyListener() {
        @Override
        public void onGestureEnd() {
            if (netChangeView.isShowing()) {
                return;
            }
            if (controlView != null) {
                boolean controlBarIsShow = controlView.getControlBarIsShow();
                if (!controlBarIsShow) {
                    controlView.autoHide();
                } else {
                    controlView.hideControlsByType(ViewAction.HideType.Normal);
                }

            }
            if (specialPlayStateEnabled) {
                togglePlayback();
            }
        }

        @Override
        public void onLongPress() {
            if (netChangeView.isShowing()) {
                return;
            }
            // Long press toggles playback only for resource types other than 1 and 3, and only
            // while GlobalPlayerConfig.debugMode is off.
            if (playResourceType == 3 || playResourceType == 1 || GlobalPlayerConfig.debugMode || (GlobalPlayerConfig.debugMode && sourceType == 3)) {
                return;
            }
            togglePlayback();
        }

        @Override
        public void onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v1) {
            super.onFling(motionEvent, motionEvent2, v, v1);
        }
    };

    public VideoAndLivePlayerView(Context context) {
        this(context, null);
    }

    public VideoAndLivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * playResourceType must be read from the attributes before initViews, because initControlView
     * passes it to the ControlView constructor.
     */
    public VideoAndLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subtitleTypes = new HashMap<>();
        completedMediaInfos = new HashMap<>();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ralrobex.player.R.styleable.VideoAndLivePlayerView);
        playResourceType = typedArray.getInt(com.ralrobex.player.R.styleable.VideoAndLivePlayerView_playResourceType, 0);
        // The TypedArray is recycled as soon as the one attribute is read, since it is not used
        // again.
        typedArray.recycle();
        initViews();
    }

    public AliyunRenderView getAliyunRenderView() {
        return renderView;
    }

    /**
     * The order of addView calls sets the drawing order: renderView is at the bottom, then
     * gestures, marquee, tips, controls, cover, duration label and network overlay, and the
     * subtitle views added last by initSubtitleViews sit on top of them all. hideOverlayViews runs
     * after every overlay it touches has been created.
     */
    private void initViews() {
        placeholderView = new View(getContext());
        placeholderView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        initRenderView();
        initGestureView();
        initMarqueeView();
        initTipsView();
        initControlView();
        initCoverView();
        initDurationView();
        initNetMonitor();
        initNetChangeView();
        // Sensor-driven rotation reuses the same paths as the full-screen button: landscape enters
        // full screen and anything else leaves it.
        orientationWatchDog = new OrientationWatchDog(getContext(),
                landscape -> { if (landscape) enterFullScreen(true); else exitFullScreen(true); });
        hideOverlayViews();
        initSubtitleViews();
    }

    /**
     * When the screen is locked, the mode is applied again for the current configuration
     * orientation so the Activity's requested orientation is set once more; since screenLocked is
     * true here, applyScreenMode resolves both branches to Full. Then orientation watching
     * restarts and resumeRender restarts or prepares playback.
     */
    public void resume() {
        if (screenLocked) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyScreenMode(AliyunScreenMode.Small, false);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyScreenMode(AliyunScreenMode.Full, false);
            }
        }
        enableOrientationWatch();
        resumeRender();
    }

    /**
     * 生命周期释放
     */
    public void release() {
        // clearMediaState runs first because it needs renderView to look up the current media and
        // stop the player. After renderView is nulled, most public methods return early through
        // their null checks.
        clearMediaState();
        if (renderView != null) {
            renderView.release();
            renderView = null;
        }
        gestureView = null;
        controlView = null;

        coverView = null;
        tipsView = null;
        mediaInfo = null;
        if (orientationWatchDog != null) {
            orientationWatchDog.destroy();
        }
        orientationWatchDog = null;
        if (completedMediaInfos != null) {
            completedMediaInfos.clear();
        }

        // networkWatcher is unregistered and its listener dropped, so netChangeCallback stops
        // firing for this released view.
        if (networkWatcher != null) {
            networkWatcher.unregister();
            networkWatcher.release();
            networkWatcher.setListener(null);
        }

        if (netMonitor != null) {
            netMonitor.unregister();
            netMonitor.release();
            netMonitor.setChangeListener(null);
            netMonitor.setConnectivityListener(null);
        }
        if (marqueeView != null) {
            marqueeView.destroy();
            marqueeView = null;
        }
        // Only messages and callbacks queued on messageHandler are cleared; runnables posted on
        // other views are not touched.
        if(messageHandler != null){
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Uses a SurfaceView surface and connects every player callback to a listener object that is
     * given this view. The four nested static listeners hold it weakly and call the private or
     * public handlers below; the others route to the public on* methods.
     */
    private void initRenderView() {
        renderView = new AliyunRenderView(getContext());
        addFullView(renderView);

        renderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        renderView.setOnPreparedListener(new VideoAndLivePreparedListener(this));
        renderView.setOnErrorListener(new VideoAndLiveErrorListener(this));
        renderView.setOnLoadingStatusListener(new VideoAndLiveLoadingListener(this));
        renderView.setOnTrackReadyListenenr(new TrackReadyListener(this));
        renderView.setOnStateChangedListener(new VideoAndLiveStateChangedListener(this));
        renderView.setOnCompletionListener(new VideoAndLiveCompletionListener(this));
        renderView.setOnInfoListener(new VideoAndLiveInfoListener(this));
        renderView.setOnRenderingStartListener(new VideoAndLiveRenderingStartListener(this));
        renderView.setOnTrackChangedListener(new TrackChangedListener(this));
        renderView.setOnSubtitleDisplayListener(new SubtitleDisplayListener(this));
        renderView.setOnSeekCompleteListener(new VideoAndLiveSeekCompleteListener(this));
        renderView.setOnSeiDataListener(new SeiDataListener(this));
        renderView.setOnVerifyTimeExpireCallback(new VerifyExpireCallback(this));
    }

    private void initGestureView() {
        gestureView = new GestureView(getContext());
        addFullView(this.gestureView);
        gestureView.setOnGestureListener(this.gestureListener);

    }

    private void initMarqueeView() {
        marqueeView = new MarqueeView(getContext());
        addTopView(marqueeView);
    }

    /**
     * Full-width, content-height layout params whose vertical position comes from
     * defaultMarqueeRegion.
     */
    private void addTopView(View view) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        switch (defaultMarqueeRegion) {
            case TOP:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case MIDDLE:
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case BOTTOM:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
        }
        addView(view, layoutParams);
    }

    private void initTipsView() {
        tipsView = new TipsView(getContext());
        addFullView(tipsView);
        tipsView.setOnTipClickListener(tipsCallback);
    }

    /**
     * Connects the control bar's callbacks; every callback except back returns early while
     * netChangeView is showing, so the mobile-data overlay must be dismissed first.
     */
    private void initControlView() {
        controlView = new ControlView(getContext(), playResourceType);
        this.addFullView(controlView);
        //设置播放按钮的监听
        controlView.setOnPlayStateClickListener(new ControlView.PlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                if (netChangeView.isShowing()) {
                    return;
                }
                togglePlayback();
            }
        });
        controlView.setOnSeekListener(new PlayerControlListener() {
            @Override
            public void onVolumeChanged(int volume) {
                if (netChangeView.isShowing()) {
                    return;
                }

                if (controlView != null) {
                    controlView.setVideoPosition(volume);
                }
                if (seekDisabled) {
                    seeking = false;
                } else {

                    seekTo(volume);
                }
            }

            @Override
            public void onBrightnessChanged(int brightness) {
                if (netChangeView.isShowing()) {
                    return;
                }
                // Marks a drag in progress so onInfo stops moving the control bar until
                // onSeekComplete clears the flag.
                seeking = true;
            }

            @Override
            public void onSpeedChanged(int speed) {
            }
        });
        // The control bar's share action is delivered as PlayerRetryListener.onRetry and forwarded
        // to whatever the host set with setOnShareClickListener.
        controlView.setOnShareClickListener(new PlayerRetryListener() {
            @Override
            public void onRetry() {
                if (netChangeView.isShowing()) {
                    return;
                }
                if (shareClickListener != null) {
                    shareClickListener.onRetry();
                }
            }
        });
        //全屏的点击事件
        controlView.setOnScreenModeClickListener(new ClickListener() {
            @Override
            public void onClick() {
                if (netChangeView.isShowing()) {
                    return;
                }
                // Toggles only between Small and Full; in AMPLIFY mode this click does nothing
                // here.
                if (screenMode == AliyunScreenMode.Small) {
                    enterFullScreen(true);
                } else if (screenMode == AliyunScreenMode.Full) {
                    exitFullScreen(true);
                }
            }
        });
        controlView.setOnBackClickListener(new PlayerDismissListener() {
            @Override
            public void onDismiss() {
                handleBack();
            }
        });
    }

    private void initCoverView() {
        coverView = new ImageView(getContext());
        coverView.setId(R.id.custom_id_min);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setAdjustViewBounds(true);
        addFullView(coverView);
        // A cover tap reports 0 to the host's play-button listener, starts playback, allows the
        // control bar, and hides both the cover and the duration label.
        coverView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (playStateBtnClickListener != null) {
                    playStateBtnClickListener.onPlayBtnClick(0);
                }
                play();
                setControlBarCanShow(true);
                if (coverView.getVisibility() == View.VISIBLE) {
                    coverView.setVisibility(View.GONE);
                    durationView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initDurationView() {
        durationView = new VideoDurationView(getContext());
        addFullView(durationView);
        durationView.setVisibility(View.GONE);
    }

    /**
     * netMonitor gets NetStateListener for connect and disconnect, and networkWatcher is created
     * and registered only if none exists yet, so netChangeCallback is not registered twice.
     */
    private void initNetMonitor() {
        Context applicationContext = getContext();
        netMonitor = new com.ralrobex.player.control2.NetworkMonitor(applicationContext);
        NetStateListener listener = new NetStateListener(this);
        netMonitor.setConnectivityListener(listener);

        if (networkWatcher == null) {
            networkWatcher = new NetworkMonitor(getContext());
            networkWatcher.setListener(netChangeCallback);
            networkWatcher.register();
        }
    }

    private void initNetChangeView() {
        netChangeView = new NetChangeLayoutView(getContext());
        addFullView(netChangeView);
        // The overlay starts hidden; showNetworkTip shows it.
        netChangeView.hide(HideType.Normal);
    }

    /**
     * Each overlay is hidden with HideType.Normal, and the null checks keep this usable before or
     * after a view is created.
     */
    private void hideOverlayViews() {
        if (gestureView != null) {
            gestureView.hide(HideType.Normal);
        }
        if (controlView != null) {
            controlView.hideControlsByType(HideType.Normal);
        }
        if (netChangeView != null) {
            netChangeView.hide(HideType.Normal);
        }
    }


    /**
     * Does nothing when given false. The placeholder is removed before it is added because adding
     * a view that already has a parent throws, while removing a view that is not a child is
     * ignored; the result is exactly one placeholder on top.
     */
    public void enterFullScreen(boolean orientation) {
        if (!orientation) {
            return;
        }
        removeView(placeholderView);
        addView(placeholderView);
        applyScreenMode(AliyunScreenMode.Full, false);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(orientation, screenMode);
        }
    }

    /**
     * Leaves full screen only when the mode is Full and the argument is true; the orientation
     * listener is still called with the current mode in the other cases, but not at all while the
     * screen is locked.
     */
    public void exitFullScreen(boolean orientation) {
        if (screenLocked) {
            return;
        }
        if (screenMode == AliyunScreenMode.Full) {
            if (orientation) {
                removeView(placeholderView);
                applyScreenMode(AliyunScreenMode.Small, false);
            }
        }
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(orientation, screenMode);
        }
    }

    public int getBufferPercentage() {
        if (renderView != null) {
        }
        return 0;
    }


    /**
     * Runs in every source setter before the new source is set: it clears seek flags and
     * positions, resets tips, controls, gestures and the overlay's hide type, then calls
     * clearMediaState, which stops the player if its current media was recorded as started.
     */
    private void resetPlaybackState() {
        seekDisabled = false;
        seeking = false;
        currentPosition = 0;
        bufferPosition = 0;
        if (tipsView != null) {
            tipsView.hideAll();
        }
        if (controlView != null) {
            controlView.reset();
        }
        if (netChangeView != null) {
            netChangeView.clearHideType();
        }
        if (gestureView != null) {
            gestureView.reset();
        }
        clearMediaState();
    }

    public ControlView getControlView() {
        return controlView;
    }

    /**
     * Does nothing while the network overlay shows. In full screen, a local file only tells the
     * orientation listener to go to Small without changing the mode here, while other sources
     * leave full screen directly; in Small the host Activity is finished; AMPLIFY is left
     * unhandled.
     */
    public void handleBack() {
        if (netChangeView.isShowing()) {
            return;
        }
        if (screenMode == AliyunScreenMode.Full) {
            if (isLocalFileSource()) {
                if (orientationChangeListener != null) {
                    orientationChangeListener.orientationChange(false, AliyunScreenMode.Small);
                }
            } else {
                exitFullScreen(true);
            }
        } else if (screenMode == AliyunScreenMode.Small) {
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }


    /**
     * 设置全屏按钮是否显示：Gone或者Visible
     *
     * @param visible
     */
    public void setScreenModeBtnVisible(boolean visible) {
        if (controlView != null) {
            controlView.setScreenModeBtnVisible(visible);
        }
    }

    /**
     * 设置更多按钮是否显示：Gone或者Visible
     *
     * @param visible
     */
    public void setMoreBtnVisible(boolean visible) {
        if (controlView != null) {
            controlView.setMoreBtnVisible(visible);
        }
    }

    public void setOnTipClickListener(PlayerVisibilityListener listener) {
        this.externalTipListener = listener;
    }

    /**
     * 播放按钮设置
     */
    private void togglePlayback() {
        if (playerState == AliPlayer.started) {
            pause();
        } else if (playerState == AliPlayer.stopped
                || playerState == AliPlayer.paused
                || playerState == AliPlayer.prepared) {
            play();
        } else if (playerState == AliPlayer.completion) {
            replay();
        }
        if (playStateBtnClickListener != null) {
            playStateBtnClickListener.onPlayBtnClick(playerState);
        }
    }

    /**
     * The plain subtitle view fills the layout with default location 64 and a light grey color;
     * the ASS view is centered. Both are added after the other overlays, so subtitles draw above
     * them.
     */
    private void initSubtitleViews() {
        subtitleView = new com.aliyun.subtitle.SubtitleView(getContext());
        subtitleView.setId(R.id.alivc_player_subtitle);
        com.aliyun.subtitle.SubtitleView.DefaultValueBuilder builder = new com.aliyun.subtitle.SubtitleView.DefaultValueBuilder();
        builder.setLocation(64);
        builder.setColor("#e7e7e7");
        subtitleView.setDefaultValue(builder);
        addFullView(subtitleView);

        assSubtitleView = new AssSubtitleView(getContext());
        assSubtitleView.setId(R.id.cicada_player_ass_subtitle);
        addCenteredView(assSubtitleView);
    }

    /**
     * GlobalPlayerConfig.LatencyConfig.ready selects the player's Accurate seek mode, otherwise
     * the Inaccurate mode is used.
     */
    private void seekRender(long time) {
        if (GlobalPlayerConfig.LatencyConfig.ready) {
            renderView.seekTo(time, IPlayer.SeekMode.Accurate);
        } else {
            renderView.seekTo(time, IPlayer.SeekMode.Inaccurate);
        }
    }

    /**
     * Decided from the global GlobalPlayerConfig.playType, not from which source this view holds.
     * STS, MPS, AUTH and DEFAULT are never files, and neither is an empty URL; otherwise the
     * source counts as a file unless the play type is URL and the URI has a scheme. For example,
     * with play type URL an http URI has a scheme and gives false, while a bare path such as
     * videos/a.mp4 gives true.
     */
    private boolean isLocalFileSource() {
        boolean isFile = false;
        if (GlobalPlayerConfig.PLAYTYPE.STS.equals(GlobalPlayerConfig.playType) || (GlobalPlayerConfig.PLAYTYPE.MPS.equals(GlobalPlayerConfig.playType) || GlobalPlayerConfig.PLAYTYPE.AUTH.equals(GlobalPlayerConfig.playType) || GlobalPlayerConfig.PLAYTYPE.DEFAULT.equals(GlobalPlayerConfig.playType))) {
            isFile = false;
        } else if (urlSource == null || TextUtils.isEmpty(urlSource.getUri())) {
            isFile = false;
        } else {
            String scheme = null;
            if (GlobalPlayerConfig.PLAYTYPE.URL.equals(GlobalPlayerConfig.playType)) {
                Uri parse = Uri.parse(urlSource.getUri());
                scheme = parse.getScheme();
            }
            if (scheme != null) {
                isFile = false;
            } else {
                isFile = true;
            }
        }
        return isFile;
    }

    /**
     * Stored media state is cleared and the play button turned off before the tip is shown. The
     * inner block hides the gesture layer for good, stops the control bar's hide delay, hides the
     * full-screen button and the cover, and shows the error tip with a fixed message and the code
     * and extra text.
     */
    public void showPlaybackError(int what, String extra, String errorMsg) {
        //停止后清除保存的信息
        clearMediaState();
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (tipsView != null) {
            gestureView.hide(HideType.End);
            controlView.cancelHideDelay();
            controlView.setScreenModeBtnVisible(false);
            coverView.setVisibility(View.GONE);
            tipsView.showErrorTip(what, extra, "Sorry, video playback failed");
        }
    }


    private void addFullView(View view) {
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, param);
    }

    private void addCenteredView(View view) {
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(CENTER_IN_PARENT);
        addView(view, param);
    }

    /**
     * The mode actually applied is Full whenever the screen is locked. The field changes only when
     * the requested mode differs from the stored one, and then takes the resolved mode; for
     * example, locked with Full stored and Small requested stores Full again. Full asks for
     * reverse landscape when fromUser is true and landscape otherwise, Small asks for portrait and
     * pauses the marquee, and AMPLIFY leaves the orientation alone.
     */
    public void applyScreenMode(AliyunScreenMode screenMode, boolean fromUser) {
        AliyunScreenMode screenModeConfig = screenLocked ? AliyunScreenMode.Full : screenMode;
        if (screenMode != this.screenMode) {
            this.screenMode = screenModeConfig;
        }
        if (controlView != null) {
            controlView.setScreenModeStatus(screenModeConfig);
        }
        if (marqueeView != null) {
            marqueeView.setScreenMode(screenModeConfig);
        }

        Context context = getContext();
        if (context instanceof Activity) {
            if (screenModeConfig == AliyunScreenMode.Full) {
                if (fromUser) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (screenModeConfig == AliyunScreenMode.Small) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (marqueeView != null) {
                    marqueeView.pause();
                }
            }
        }
    }

    /**
     * 播放器全屏、小屏模式
     *
     * @return
     */
    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * Only the field changes; no control bar, marquee or orientation update follows.
     */
    public void setScreenMode(AliyunScreenMode screenModel) {
        screenMode = screenModel;
    }

    /**
     * 播放停止的回调
     *
     * @param l
     */
    public void setOnStoppedListener(PlayerStopListener l) {
        stoppedListener = l;
    }

    /**
     * 设置加载视频的状态
     *
     * @param l
     */
    public void setOnLoadingListener(IPlayer.OnLoadingStatusListener l) {
        // The listener goes straight to renderView, where initRenderView had registered this
        // view's own VideoAndLiveLoadingListener.
        if (renderView != null) {
            renderView.setOnLoadingStatusListener(l);
        }
    }

    /**
     * 设置视频尺寸变化的监听
     *
     * @param l
     */
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener l) {
        if (renderView != null) {
            renderView.setOnVideoSizeChangedListener(l);
        }
    }

    /**
     * Does nothing after release. Otherwise every stored source is cleared so only the new one
     * remains, playback state is reset, and the source is prepared; this sequence is shared by
     * every source setter below.
     */
    public void setAuthInfo(VidAuth vidAuth) {
        if (renderView == null) {
            return;
        }
        clearSources();
        resetPlaybackState();
        this.vidAuth = vidAuth;
        startAuthPlayback(vidAuth);
    }

    public void setVidMps(VidMps vidMps) {
        if (renderView == null) {
            return;
        }
        clearSources();
        resetPlaybackState();
        this.vidMps = vidMps;
        startMpsPlayback(vidMps);
    }

    /**
     * Shows the loading tip, sets the source and prepares; unlike startUrlPlayback it leaves the
     * auto-play setting untouched.
     */
    private void startAuthPlayback(VidAuth vidAuth) {
        if (tipsView != null) {
            tipsView.showNetLoading();
        }
        renderView.setDataSource(vidAuth);
        renderView.prepare();
    }

    private void startMpsPlayback(VidMps vidMps) {
        if (tipsView != null) {
            tipsView.showNetLoading();
        }
        renderView.setDataSource(vidMps);
        renderView.prepare();
    }

    /**
     * Keeps at most one stored source: each setter calls this before storing its own.
     */
    private void clearSources() {
        vidAuth = null;
        vidSts = null;
        urlSource = null;
        vidMps = null;
        liveSts = null;
    }

    /**
     * 设置拉流的sts
     *
     * @param stsInfo
     */
    public void setLiveStsDataSource(LiveSts stsInfo) {
        if (renderView == null) {
            return;
        }
        clearSources();
        resetPlaybackState();
        liveSts = stsInfo;
        startLivePlayback(stsInfo);
    }

    /**
     * Wraps any URI string, not only a file path, in a UrlSource and takes the same path as the
     * overload below.
     */
    public void setLocalSource(String source) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(source);
        setLocalSource(urlSource);
    }

    public void setLocalSource(UrlSource urlSource) {
        if (renderView == null) {
            return;
        }
        clearSources();
        resetPlaybackState();
        this.urlSource = urlSource;
        // When playback is deferred, the source is kept in urlSource but not prepared.
        if (!shouldDeferPlayback()) {
            startUrlPlayback(urlSource);
        }
    }

    /**
     * Defers only a non-local source while the device is on mobile data and the host has turned
     * operatorPlayAllowed off; every other case starts at once.
     */
    private boolean shouldDeferPlayback() {
        if (isLocalFileSource()) {
            return false;
        }
        if (com.ralrobex.player.control2.NetworkMonitor.isMobileConnected(getContext())) {
            return !operatorPlayAllowed;
        }
        return false;
    }

    private void startUrlPlayback(UrlSource urlSource) {
        if (tipsView != null) {
            tipsView.showNetLoading();
        }

        // A local file switches to full screen before preparing when initPlayer asked for it.
        if (isLocalFileSource() && fullScreenOnPlay) {
            applyScreenMode(AliyunScreenMode.Full, false);
        }

        // URIs starting with artc get a player config with lower delay and buffer values before
        // the source is set, since the config has to be in place when prepare runs.
        if (urlSource != null && urlSource.getUri().startsWith("artc")) {
            com.orhanobut.logger.Logger.t(TAG).e("artc setPlayerConfig");
            PlayerConfig config = renderView.getPlayerConfig();
            config.mMaxDelayTime = 1000;
            config.mHighBufferDuration = 10;
            config.mStartBufferDuration = 10;
            renderView.setPlayerConfig(config);
        }

        // Auto-play is turned on, so the player starts by itself once prepared without an explicit
        // start call.
        renderView.setAutoPlay(true);
        renderView.setDataSource(urlSource);
        renderView.prepare();
    }

    /**
     * 设置vidSts
     */
    public void setVidSts(VidSts vidSts) {
        if (renderView == null) {
            return;
        }
        clearSources();
        resetPlaybackState();
        this.vidSts = vidSts;
        startVidStsPlayback();
    }

    /**
     * Stops the current player, with the state forced to stopped first, shows the seek bar, then
     * gives the stored vidSts to the player and prepares it.
     */
    private void startVidStsPlayback() {

        if (renderView != null) {
            // playerState is set to stopped before stop so code reading it, such as togglePlayback
            // or play, sees stopped at once even before the state callback arrives.
            playerState = AliPlayer.stopped;
            renderView.stop();
        }
        // 展示控制栏
        if (controlView != null) {
            controlView.setSeekbarVisible(true);
        }
        if (tipsView != null) {
            tipsView.showNetLoading();
        }
        if (renderView != null) {
            renderView.setDataSource(vidSts);
            renderView.prepare();
        }
    }

    private void startLivePlayback(LiveSts liveSts) {
        if (tipsView != null) {
            tipsView.showNetLoading();
        }

        if (renderView != null) {
            renderView.setDataSource(liveSts);
            renderView.prepare();
        }
    }

    /**
     * Updates only the flag; it does not start a source that was already deferred.
     */
    public void setOperatorPlay(boolean isTrue) {
        operatorPlayAllowed = isTrue;
    }

    /**
     * Stops orientation watching and then calls startRender, which stops a type-3 player and
     * pauses any other.
     */
    public void onPause() {
        disableOrientationWatch();
        startRender();
    }

    public void enableOrientationWatch() {
        if (orientationWatchDog != null) {
            orientationWatchDog.startWatch();
        }
    }

    public void disableOrientationWatch() {
        if (orientationWatchDog != null) {
            orientationWatchDog.stopWatch();
        }
    }

    /**
     * A type-3 player that was stopped is prepared straight away without the UI changes of play;
     * every other case goes through play.
     */
    private void resumeRender() {
        if (renderView == null) {
            return;
        }

        if (playResourceType == 3 && playerState == AliPlayer.stopped) {
            renderView.prepare();
        } else {
            play();
        }
    }

    /**
     * Type 3 is stopped rather than paused, with playerState forced to stopped first so
     * resumeRender and play later prepare it again.
     */
    private void startRender() {
        if (renderView == null) {
            return;
        }

        if (playResourceType == 3) {
            playerState = AliPlayer.stopped;
            renderView.stop();
        } else {
            pause();
        }

    }

    public MediaInfo getMediaInfo() {
        if (renderView != null) {
            return renderView.getMediaInfo();
        }

        return null;
    }

    /**
     * Based only on the cached playerState, unlike isRenderReady, which asks renderView.
     */
    public boolean isPlaying() {
        return playerState == AliPlayer.started;
    }

    public int getPlayerState() {
        return this.playerState;
    }


    /**
     * 播放按钮设置为播放状态
     */
    public void play() {
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.Playing);
        }
        if (renderView == null) {
            return;
        }

        // With sourceType 3 and GlobalPlayerConfig.autoStart, only the hide types are reset;
        // otherwise the gesture layer is shown and the control bar is scheduled to hide.
        if (sourceType == 3 && GlobalPlayerConfig.autoStart) {
            controlView.setHideType(HideType.Normal);
            gestureView.setHideType(HideType.Normal);
        } else {
            gestureView.show();
            controlView.autoHide();
        }

        // A type-3 player that pause or startRender stopped cannot simply start, so it is prepared
        // again; every other case starts directly.
        if (playResourceType == 3) {
            if (playerState == AliPlayer.stopped) {
                renderView.prepare();
            } else {
                renderView.start();
            }
        } else {
            renderView.start();
        }
        // The marquee resumes only in full screen, matching applyScreenMode, which pauses it when
        // switching to Small.
        if (marqueeView != null && marqueeView.isPaused() && screenMode == AliyunScreenMode.Full) {
            marqueeView.resume();
        }
    }

    public void pause() {
        //关闭播放按钮
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (renderView == null) {
            return;
        }
        // The play button is turned off first, but the player is touched only when the cached
        // state is started or prepared; in any other state the call changes nothing more.
        if (playerState != AliPlayer.started && playerState != AliPlayer.prepared) {
            return;
        }

        // Type 3 is stopped instead of paused, and playerState is set to stopped so a later play
        // or resumeRender prepares it again.
        if (playResourceType == 3) {
            playerState = AliPlayer.stopped;
            renderView.stop();
        } else {
            renderView.pause();
        }
        if (marqueeView != null) {
            marqueeView.pause();
        }
    }

    /**
     * Looks up renderView's current media info among the entries recorded by onPlayStarted; a hit
     * means playback had started, so the player is stopped. The entry is then removed; after
     * release, info stays null and only a null-key entry could be removed.
     */
    private void clearMediaState() {
        MediaInfo info = null;
        Boolean isCompleted = null;
        if (renderView != null && completedMediaInfos != null) {
            info = renderView.getMediaInfo();
            isCompleted = completedMediaInfos.get(info);
        }

        if (renderView != null) {
            if (isCompleted != null) {
                playerState = AliPlayer.stopped;
                renderView.stop();
            }
        }

        //更新UI
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.NotPlaying);
        }

        //清除资源
        if (completedMediaInfos != null) {
            completedMediaInfos.remove(info);
        }

    }

    /**
     * seeking stays true until onSeekComplete, so onInfo does not move the control bar during the
     * seek.
     */
    public void seekTo(long time) {
        if (renderView == null) {
            return;
        }
        seeking = true;
        doSeek(time);
    }

    /**
     * Both branches seek to the same time. After the seek the player is started and the button set
     * to Playing, so a seek from pause resumes playback.
     */
    private void doSeek(long time) {
        if (GlobalPlayerConfig.autoStart) {
            seekRender(time - 0);
        } else {
            seekRender(time);
        }
        renderView.start();
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.Playing);
        }
    }

    /**
     * 键盘点击事件的监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For keys other than home and volume up or down, full screen is left (or, in AMPLIFY
        // mode, the screen-mode button is clicked) and false is returned. Otherwise the result is
        // true unless the screen is locked, and home is always true; for example, volume up while
        // locked returns false and back in Small while unlocked returns true.
        if (keyCode != KeyEvent.KEYCODE_HOME &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (screenMode == AliyunScreenMode.Full) {
                exitFullScreen(true);
                return false;
            }
            if (screenMode == AliyunScreenMode.AMPLIFY) {
                getControlView().getScreenModeBtn().performClick();
                return false;
            }
        }
        return !screenLocked || keyCode == KeyEvent.KEYCODE_HOME;
    }

    public void setOnShareClickListener(PlayerRetryListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setOnPlayStateBtnClickListener(PlayButtonClickListener listener) {
        this.playStateBtnClickListener = listener;
    }

    public void setOnSeekStartListener(ProgressChangeListener listener) {
        seekStartListener = listener;
    }

    /**
     * 设置播放器横竖屏切换的monitor
     *
     * @param listener 切换横竖屏事件的listener
     */
    public void setOrientationChangeListener(OrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    /**
     * 设置媒体信息
     */
    public void onMediaInfoReady() {
        // Reads the media info and duration from renderView, writes the duration into the
        // MediaInfo as an int, and without autoStart fills the control bar with the current VOD
        // definition, or FD when there is no track, then shows the controls.
        if (renderView == null) {
            return;
        }

        mediaInfo = renderView.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }

        duration = renderView.getDuration();
        mediaInfo.setDuration((int) duration);

        if (!GlobalPlayerConfig.autoStart) {
            TrackInfo info = renderView.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal());
            if (info != null) {
                controlView.setMediaInfo(mediaInfo, info.getVodDefinition());
            } else {
                controlView.setMediaInfo(mediaInfo, "FD");
            }

            controlView.setScreenModeStatus(screenMode);
            controlView.autoHide();
            gestureView.show();
        }
        // Hide types are reset and the loading and buffering tips hidden whether or not autoStart
        // is set.
        controlView.setHideType(HideType.Normal);
        gestureView.setHideType(HideType.Normal);
        if (tipsView != null) {
            tipsView.hideNetLoading();
            tipsView.hideBuffering();
        }
        // startPosition is not cleared after use, so every later call seeks there again until
        // initPlayer sets a new value.
        if (startPosition > 0) {
            seekTo(startPosition);
        }
    }

    /**
     * @param error 错误回调
     */
    public void onErrorInfo(ErrorInfo error) {
        // Tips are cleared and the screen unlocked before the error is shown, so the user can
        // leave full screen again.
        if (tipsView != null) {
            tipsView.hideAll();
        }
        setScreenLocked(false);
        // The code goes in as the number and again as lowercase hex text; for example, code 255
        // produces the extra text ff. The ErrorInfo is then posted on the pybk_error bus key for
        // other observers.
        int code = error.getCode().getValue();
        showPlaybackError(code, Integer.toHexString(code), error.getMsg());

        LiveDataBus.getInstance().getLiveData("pybk_error").postValue(error);
    }

    /**
     * 设置当前视频源类型
     *
     * @param resourceType
     * @param isRefresh
     */
    public void setResourceType(int resourceType, boolean isRefresh) {
        // The field is updated even when controlView is null; the control bar is refreshed only
        // when it exists.
        playResourceType = resourceType;
        if (controlView == null) {
            return;
        }

        controlView.setPlayResourceAndRefresh(resourceType, isRefresh);
    }

    public void setTitle(String title) {
        if (controlView == null) {
            return;
        }

        controlView.setTitle(title);
    }

    /**
     * 当视频在播放的过程中，展示当前网络状态
     */
    public void showNetworkTip() {
        // Acts only for resource types 1 and 2 while the global Video_Playback setting is 1 and
        // the tip has not yet been dismissed. The controls are hidden, the overlay shown, and
        // pause runs 1000 ms later on this view; tapping the overlay sets the global flag, hides
        // it and plays again.
        if (playResourceType == 1
                || playResourceType == 2) {
            if (Constants.Video_Playback == 1 && !Constants.isShowNetTips && netChangeView != null) {
                //隐藏控制栏
                if (controlView != null && controlView.getVisibility() == VISIBLE) {
                    controlView.hideControlsByType(HideType.Normal);
                }
                netChangeView.show();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pause();
                    }
                }, 1000);
                // The click listener is set again on each call, so only the latest one is
                // attached.
                netChangeView.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Constants.isShowNetTips = true;
                        netChangeView.hide(HideType.Normal);
                        play();
                    }
                });
            }
        }
    }

    private void dispatchTrackReady(MediaInfo mediaInfo) {
        if (trackReadyListener != null) {
            trackReadyListener.onTrackReady(mediaInfo);
        }
    }

    public void onBufferingStart() {
        if (tipsView != null) {
            // Skipped when autoStart is on and sourceType is 3; otherwise the loading tip is
            // swapped for the buffering tip starting at 0 percent.
            if (!GlobalPlayerConfig.autoStart || sourceType != 3) {
                tipsView.hideNetLoading();
                tipsView.showBuffering();
                tipsView.updateLoadingPercent(0, defaultSpeedText);
            }
        }
    }

    public void onBufferingProgress(int percent) {
        if (tipsView != null) {
            if (!GlobalPlayerConfig.autoStart || sourceType != 3) {
                tipsView.updateLoadingPercent(percent, defaultSpeedText);
            }

            // The buffering tip is hidden at 100 percent even in the autoStart case that skipped
            // the update above.
            if (percent == 100) {
                tipsView.hideBuffering();
            }
        }
    }

    public void onPlayStarted() {
        if (tipsView != null) {
            // The error tip is hidden only when the cached state is already started.
            if (isPlaying()) {
                tipsView.hideErrorTip();
            }
            tipsView.hideBuffering();
        }
        if (controlView != null) {
            controlView.setHideType(HideType.Normal);
        }
        if (gestureView != null) {
            gestureView.setHideType(HideType.Normal);
            gestureView.show();
        }
        if (netChangeView != null) {
            netChangeView.setHideType(HideType.Normal);
        }
        // Records the current media as started, so a later clearMediaState stops the player; if
        // onMediaInfoReady has not set mediaInfo yet, the key stored is null.
        completedMediaInfos.put(mediaInfo, true);
        messageHandler.sendEmptyMessage(1);
    }

    public void onPlayerStateChanged(int state) {
        // The state is stored before anything else, so listeners and methods called below see the
        // new value.
        playerState = state;
        if (state == AliPlayer.stopped) {
            if (stoppedListener != null) {
                stoppedListener.onStop();
            }
        } else if (playerState == AliPlayer.started) {
            if (controlView != null) {
                controlView.setPlayState(ControlView.PlayState.Playing);
            }
            if (netChangeView != null) {
                netChangeView.setPlayState(ControlView.PlayState.Playing);
            }
            // Each switch to started while on a non-Wi-Fi network goes through showNetworkTip,
            // which returns early once the global flag is set.
            if (NetworkUtils.isNetAvailable() && !NetworkUtils.isWifi()) {
                showNetworkTip();
            }
        }
        // A move to started, prepared, paused or error clears any tip still shown.
        if (playerState == AliPlayer.started || playerState == AliPlayer.prepared || playerState == AliPlayer.paused || playerState == AliPlayer.error) {
            //视频状态改变时影藏自定义提示布局
            if (tipsView != null) {
                tipsView.hideAll();
            }
        }
    }

    public void onCompletion() {
        // The end is posted on the video_end_pybk bus key before any UI change.
        LiveDataBus.getInstance().getLiveData("video_end_pybk", Boolean.class).postValue(true);
        seeking = false;
        if (tipsView != null) {
            // Only for a local file whose resource type is not 2 are the overlays hidden for good,
            // and the replay tip appears there only if setShowReplayView enabled it.
            if (isLocalFileSource() && playResourceType != 2) {
                gestureView.hide(HideType.End);
                controlView.hideControlsByType(HideType.End);
                netChangeView.hide(HideType.End);
                if(showReplay)
                    tipsView.showReplayTip();
            }
        }
        //更新UI
        if (!isRenderReady()) {
            controlView.setPlayStateAndRefresh(ControlView.PlayState.NotPlaying, false);
            controlView.refreshAllUi();
            if (playResourceType != 2 && playResourceType != 1) {
                controlView.setRePlayVisible(true);
            }
        }
    }

    public void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (controlView != null) {
                controlView.setPlayState(ControlView.PlayState.Playing);
                netChangeView.setPlayState(ControlView.PlayState.Playing);
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            // The buffered position is cast to int for the control bar.
            bufferPosition = infoBean.getExtraValue();
            controlView.setVideoBufferPosition((int)bufferPosition);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            currentPosition = infoBean.getExtraValue();
            // The bar follows the reported position only while no seek is running and the cached
            // state is started.
            if (controlView != null && !seeking && playerState == AliPlayer.started ) {
                controlView.setVideoPosition((int) currentPosition);
            }
            if (seekStartListener != null && duration != 0) {
                // The percentage is truncated: 30000 of 120000 gives 25.0 and 25, while 59999 of
                // 120000 gives 49.99 and 49.
                seekStartListener.onProgressChanged((int) ((double) currentPosition / (double) duration * 100.d));
            }
        }
    }

    /**
     * Once the first frame renders, the control bar starts its hide delay and the cover is removed
     * so the video is visible.
     */
    public void onRenderingStart() {
        if (controlView != null) {
            controlView.startHideDelay();
        }
        coverView.setVisibility(GONE);
    }

    private void onSubtitleHeader2(int index, String header) {
        // An empty header leaves the index unmapped, so its cues go to the plain subtitleView.
        if (!TextUtils.isEmpty(header)) {
            subtitleTypes.put(index, AssHeader.SubtitleType.SubtitleTypeAss);
            assSubtitleView.setAssHeader(header);
        }
    }

    /**
     * ASS-marked indexes are dismissed on assSubtitleView; all others on subtitleView, whose ids
     * are strings, so id 12 becomes "12" here just as in showSubtitle, and the ids match.
     */
    private void hideSubtitle(int index, long id) {
        if (subtitleTypes.size() > 0) {
            AssHeader.SubtitleType type = subtitleTypes.get(index);
            if (type == AssHeader.SubtitleType.SubtitleTypeAss) {
                assSubtitleView.dismiss(id);
                return;
            }
        }

        subtitleView.dismiss(id + "");
    }

    private void showSubtitle(int index, long id, String data) {
        if (subtitleTypes.size() > 0) {
            AssHeader.SubtitleType type = subtitleTypes.get(index);
            if (type == AssHeader.SubtitleType.SubtitleTypeAss) {
                assSubtitleView.show(id, data);
                return;
            }
        }

        com.aliyun.subtitle.SubtitleView.Subtitle subtitle = new com.aliyun.subtitle.SubtitleView.Subtitle();
        subtitle.id = id + "";
        subtitle.content = data;
        subtitleView.show(subtitle);
    }

    private void onTrackChangedSuccess(TrackInfo info) {
        // Only a VOD track change restarts playback and clears the loading tip; other track types
        // change nothing here.
        if (info.getType() == TrackInfo.Type.TYPE_VOD) {
            play();
            if (tipsView != null) {
                tipsView.hideNetLoading();
            }
        }
    }

    /**
     * A failed track change clears the loading tip and then calls clearMediaState, which stops the
     * player if its media was recorded as started.
     */
    private void onTrackChangedFail(TrackInfo info, ErrorInfo errorInfo) {
        if (tipsView != null) {
            tipsView.hideNetLoading();
        }
        clearMediaState();
    }

    public void onSeekComplete() {
        seeking = false;
    }

    private void dispatchSeiData(int type, byte[] data) {
        if (seiDataListener != null) {
            seiDataListener.onSeiData(type, data);
        }
    }

    public void setOutOnSeiDataListener(IPlayer.OnSeiDataListener l) {
        this.seiDataListener = l;
    }

    public void setOutOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback onVerifyTimeExpireCallback) {
        this.verifyExpireCallback = onVerifyTimeExpireCallback;
    }

    /**
     * With no host callback the auth is reported Valid; otherwise the host's answer is returned as
     * is.
     */
    private AliPlayer.Status verifyAuth(VidAuth videoId) {
        if (verifyExpireCallback != null) {
            return verifyExpireCallback.onVerifyAuth(videoId);
        } else {
            return AliPlayer.Status.Valid;
        }
    }

    private AliPlayer.Status verifySts(StsInfo sts) {
        if (verifyExpireCallback != null) {
            return verifyExpireCallback.onVerifySts(sts);
        } else {
            return AliPlayer.Status.Valid;
        }

    }

    public void setEnableHardwareDecoder(boolean enable) {
        if (renderView != null) {
            renderView.enableHardwareDecoder(enable);
        }
    }

    public void setDefaultBandWidth(int defaultBandWidth) {
        if (renderView != null) {
            renderView.setDefaultBandWidth(defaultBandWidth);
        }
    }

    public MediaInfo getCurrentMediaInfo() {
        return mediaInfo;
    }


    public void setRenderMirrorMode(IPlayer.MirrorMode mirrorMode) {
        if (renderView != null) {
            this.renderView.setMirrorMode(mirrorMode);
        }
    }

    public void setRenderRotate(IPlayer.RotateMode rotateMode) {
        if (renderView != null) {
            renderView.setRotateModel(rotateMode);
        }
    }

    public void setTitleBarCanShow(boolean canShow) {
        if (controlView != null) {
            controlView.setTitleBarCanShow(canShow);
        }
    }

    public void setControlBarCanShow(boolean canShow) {
        if (controlView != null) {
            controlView.setControlBarCanShow(canShow);
        }
    }

    /**
     * The field changes only when controlView exists, together with the bar's own mode.
     */
    public void setVerticalVideoScreenMode(AliyunScreenMode screenMode) {
        if (controlView != null) {
            this.screenMode = screenMode;
            controlView.setVerticalVideoScreenMode(screenMode);
        }
    }

    public void setSeekbarBarCanShow(boolean canShow) {
        if (controlView != null) {
            controlView.setSeekbarVisible(canShow);
        }
    }

    public void setPlayStateBtnVisible(boolean visible) {
        if (controlView != null) {
            controlView.setPlayStateBtnVisible(visible);
        }
    }

    /**
     * Set by setSpecialPlayStateBtnVisible; when true, every gesture end in gestureListener
     * toggles playback.
     */
    private boolean specialPlayStateEnabled = false;

    public void setSpecialPlayStateBtnVisible(boolean visible) {
        specialPlayStateEnabled = visible;
        if (controlView != null) {
            controlView.setSpecialPlayStateBtnVisible(visible);
        }
    }

    // 设置圆角
    public void applyRoundedOutline() {
        // This view, renderView, the control bar and the cover each get a RoundOutlineProvider
        // built from the rmrb_dp4 dimension and clip to it.
        setOutlineProvider(new RoundOutlineProvider(getContext().getResources().getDimension(R.dimen.rmrb_dp4)));
        setClipToOutline(true);
        if (renderView != null) {
            renderView.setOutlineProvider(new RoundOutlineProvider(getContext().getResources().getDimension(R.dimen.rmrb_dp4)));
            renderView.setClipToOutline(true);
        }
        if (controlView != null) {
            controlView.setOutlineProvider(new RoundOutlineProvider(getContext().getResources().getDimension(R.dimen.rmrb_dp4)));
            controlView.setClipToOutline(true);
        }

        if (coverView != null) {
            coverView.setOutlineProvider(new RoundOutlineProvider(getContext().getResources().getDimension(R.dimen.rmrb_dp4)));
            coverView.setClipToOutline(true);
        }
    }

    // 取消圆角包边设置
    public void removeRoundedOutline() {
        // Only clipping is turned off; the outline providers stay set, so applyRoundedOutline
        // works again later.
        setClipToOutline(false);
        if (renderView != null) {
            renderView.setClipToOutline(false);
        }
        if (controlView != null) {
            controlView.setClipToOutline(false);
        }

        if (coverView != null) {
            coverView.setClipToOutline(false);
        }
    }


    /**
     * Sets the same width on renderView, controls, tips, cover and duration label; the gesture
     * layer, marquee, network overlay and subtitle views keep their widths.
     */
    public void setChildViewWith(int width) {
        if (renderView != null) {
            LayoutParams layoutParams = (LayoutParams) renderView.getLayoutParams();
            layoutParams.width = width;
            renderView.setLayoutParams(layoutParams);
        }

        if (controlView != null) {
            LayoutParams layoutParams = (LayoutParams) controlView.getLayoutParams();
            layoutParams.width = width;
            controlView.setLayoutParams(layoutParams);
        }

        if (tipsView != null) {
            LayoutParams layoutParams = (LayoutParams) tipsView.getLayoutParams();
            layoutParams.width = width;
            tipsView.setLayoutParams(layoutParams);
        }
        if (coverView != null) {
            LayoutParams layoutParams = (LayoutParams) coverView.getLayoutParams();
            layoutParams.width = width;
            coverView.setLayoutParams(layoutParams);
        }

        if (durationView != null) {
            LayoutParams layoutParams = (LayoutParams) durationView.getLayoutParams();
            layoutParams.width = width;
            durationView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置缓存
     *
     * @param cacheConfig
     */
    public void setCacheConfig(CacheConfig cacheConfig) {
        if (renderView != null) {
            renderView.setCacheConfig(cacheConfig);
        }
    }

    public PlayerConfig getPlayerConfig() {
        if (renderView != null) {
            return renderView.getPlayerConfig();
        }
        return null;
    }

    public void setPlayerConfig(PlayerConfig mPlayerConfig) {
        if (renderView != null) {
            renderView.setPlayerConfig(mPlayerConfig);
        }
    }

    public String getSDKVersion() {
        return AliPlayerFactory.getSdkVersion();
    }

    public void setAutoPlay(boolean autoPlay) {
        if (renderView != null) {
            renderView.setAutoPlay(autoPlay);
        }
    }

    public void setScreenLocked(boolean screenLocked) {
        // The lock state is stored and passed to both the control bar and the gesture layer so
        // they show the same lock state.
        this.screenLocked = screenLocked;
        if (controlView != null) {
            controlView.setScreenLockStatus(screenLocked);
        }
        if (gestureView != null) {
            gestureView.setScreenLockStatus(this.screenLocked);
        }
    }


    public void seekStart() {
        seekDisabled = false;
        seeking = false;
        // The control bar's position is read before tips and gestures are reset and then written
        // back, so the restart begins where the bar was.
        int videoPosition = controlView.getVideoPosition();
        if (tipsView != null) {
            tipsView.hideAll();
        }
        if (controlView != null) {
            controlView.setVideoPosition(videoPosition);
        }
        if (gestureView != null) {
            gestureView.reset();
        }

        // 处理之前的状态
        if (renderView == null) {
            return;
        }

        if (null != tipsView) {
            tipsView.showNetLoading();
        }

        // The player is prepared, sought to that position, and the 10-second error check is
        // started.
        renderView.prepare();
        seekRender(videoPosition);
        startErrorTimeout();
    }

    /**
     * After 10000 ms the error is shown and reported only if playerState is still initalized.
     * The runnable is posted on renderView, not on messageHandler.
     */
    public void startErrorTimeout() {
        if (renderView != null) {
            renderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The state is checked when the runnable fires, so a player that has left
                    // initalized by then shows no error. Each call posts a new check without
                    // removing earlier ones.
                    if (playerState == AliPlayer.initalized) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        if (tipsView != null) {
                            tipsView.hideNetLoading();
                        }
                        showPlaybackError(0, "errorEvent", "errorMsg");
                        errorInfo.setMsg("Live_load_timeout_of_10_seconds");
                        LiveDataBus.getInstance().getLiveData("pybk_error").postValue(errorInfo);
                    }
                }
            }, 10000);
        }
    }


    /**
     * Same resets as resetPlaybackState except clearMediaState and the stored positions; the bar
     * is moved to 0 and seekTo(0) seeks and starts playback.
     */
    public void replay() {
        seekDisabled = false;
        seeking = false;
        if (tipsView != null) {
            tipsView.hideAll();
        }
        if (controlView != null) {
            controlView.reset();
        }
        if (netChangeView != null) {
            netChangeView.clearHideType();
        }
        if (gestureView != null) {
            gestureView.reset();
        }

        if (controlView != null) {
            controlView.setVideoPosition(0);
        }
        seekTo(0);
    }

    public void setMuteAliyunRenderView(boolean isMuteAliyunRenderView) {
        if (renderView != null) {
            renderView.setMute(isMuteAliyunRenderView);
        }
    }

    public void setCoverUrl(String coverUrl) {
        if (coverView == null) {
            return;
        }
        ImageLoader.getInstance().loadImageNoPlaceholder(coverView, coverUrl);
        // The cover stays hidden if the cached state is already started, so a late cover URL does
        // not cover a playing video.
        coverView.setVisibility(isPlaying() ? GONE : VISIBLE);
    }

    public void setDuration(long duration) {
        if (durationView != null) {
            // The duration label, hidden by initDurationView, becomes visible on the first call.
            if (durationView.getVisibility() == GONE) {
                durationView.setVisibility(VISIBLE);
            }
            durationView.setDuration(duration);
        }
    }

    public void setScaleMode(IPlayer.ScaleMode scaleModel) {
        if (renderView != null) {
            renderView.setScaleModel(scaleModel);
        }
    }

    public IPlayer.ScaleMode getScaleMode() {
        // ASPECT_FIT is returned when renderView has been released.
        IPlayer.ScaleMode model = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
        if (renderView != null) {
            model = renderView.getScaleModel();
        }
        return model;
    }


    public void setLoop(boolean loop) {
        if (renderView != null) {
            renderView.setLoop(loop);
        }
    }

    /**
     * Asks renderView directly instead of using the cached playerState, and returns false after
     * release.
     */
    public boolean isRenderReady() {
        if (renderView != null) {
            return renderView.isPlaying();
        }
        return false;
    }

    public void setNetConnectedListener(NetConnectedListener netConnectedListener) {
        this.netConnectedListener = netConnectedListener;
    }

    public AliyunRenderView getmAliyunRenderView() {
        return renderView;
    }

    /**
     * Live's video detail: the position the next video starts from (0: its beginning), and whether a local
     * file goes to full screen when it plays.
     */
    public void initPlayer(int startPosition, boolean fullScreenOnPlay) {
        // Both values are only stored here; onMediaInfoReady and startUrlPlayback read them on the
        // next source.
        this.startPosition = startPosition;
        this.fullScreenOnPlay = fullScreenOnPlay;
    }

    public void setMoreViewShowStatus(boolean isShow) {
        if (controlView != null) {
            controlView.setMoreBtnVisible(isShow);
        }
    }

    public void setVerticalVideoFullBtnClick(AliyunScreenMode screenMode) {
        if (controlView != null) {
            controlView.setVerticalVideoScreenMode(screenMode);
        }
    }

    public void updateControlView() {
        if (controlView != null) {
            controlView.refreshAllUi();
        }
    }

    /**
     * An inner class, so it reads the outer netConnectedListener each time; the constructor
     * argument is not stored.
     */
    private class NetStateListener implements com.ralrobex.player.control2.NetworkMonitor.ConnectivityListener {

        public NetStateListener(VideoAndLivePlayerView view) {
        }

        @Override
        public void onConnected(boolean isReconnect) {
            if (netConnectedListener != null) {
                netConnectedListener.onConnected(isReconnect);
            }
        }

        @Override
        public void onDisconnected() {
            Log.e("onNetDisconnected", "onNetUnConnected2222>>>");
            if (netConnectedListener != null) {
                netConnectedListener.onDisconnected();
            }
        }
    }


    /**
     * 设置是否显示回放
     * @param isShow
     */
    public void setShowReplayView(boolean isShow){
        this.showReplay = isShow;
    }

    /**
     * onSubtitleExtAdded selects each external subtitle track as soon as it is added. The other
     * callbacks route through the view so that ASS headers decide which subtitle view handles each
     * index.
     */
    private static class SubtitleDisplayListener implements IPlayer.OnSubtitleDisplayListener {
        private final WeakReference<VideoAndLivePlayerView> viewRef;

        public SubtitleDisplayListener(VideoAndLivePlayerView view) {
            viewRef = new WeakReference<>(view);
        }


        @Override
        public void onSubtitleExtAdded(int index, String url) {
            VideoAndLivePlayerView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.renderView.selectExtSubtitle(index, true);
        }

        @Override
        public void onSubtitleShow(int index, long id, String content) {
            VideoAndLivePlayerView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.showSubtitle(index, id, content);
        }

        @Override
        public void onSubtitleHide(int index, long id) {
            VideoAndLivePlayerView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.hideSubtitle(index, id);
        }

        @Override
        public void onSubtitleHeader(int index, String header) {
            VideoAndLivePlayerView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.onSubtitleHeader2(index, header);
        }
    }

    /**
     * Forwards track change results to onTrackChangedSuccess and onTrackChangedFail while the view
     * still exists.
     */
    private static class TrackChangedListener implements IPlayer.OnTrackChangedListener {
        private final WeakReference<VideoAndLivePlayerView> viewRef;

        public TrackChangedListener(VideoAndLivePlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            VideoAndLivePlayerView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.onTrackChangedSuccess(trackInfo);
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            VideoAndLivePlayerView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.onTrackChangedFail(trackInfo, errorInfo);
        }
    }

    /**
     * When the view is gone, both checks report Valid, as verifyAuth and verifySts do without a
     * host callback.
     */
    private static class VerifyExpireCallback implements AliPlayer.OnVerifyTimeExpireCallback {
        private final WeakReference<VideoAndLivePlayerView> viewRef;

        public VerifyExpireCallback(VideoAndLivePlayerView view) {
            viewRef = new WeakReference<>(view);
        }


        @Override
        public AliPlayer.Status onVerifySts(StsInfo sts) {
            VideoAndLivePlayerView view = viewRef.get();
            return view != null ? view.verifySts(sts) : AliPlayer.Status.Valid;
        }

        @Override
        public AliPlayer.Status onVerifyAuth(VidAuth videoId) {
            VideoAndLivePlayerView view = viewRef.get();
            return view != null ? view.verifyAuth(videoId) : AliPlayer.Status.Valid;
        }
    }

    /**
     * Forwards ready tracks to dispatchTrackReady while the view still exists.
     */
    private static class TrackReadyListener implements IPlayer.OnTrackReadyListener {
        public WeakReference<VideoAndLivePlayerView> viewRef;

        public TrackReadyListener(VideoAndLivePlayerView view) {
            viewRef = new WeakReference<>(view);

        }

        @Override
        public void onTrackReady(MediaInfo mediaInfo) {

            VideoAndLivePlayerView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.dispatchTrackReady(mediaInfo);
        }
    }
}
