/*
 * Hosts an AliyunRenderView video surface under stacked overlays (gestures, marquee, tips, live
 * controls, duration, a network notice and two subtitle views) and keeps playback, screen mode and
 * those overlays in step. Sources arrive through setAuthInfo, setLocalSource and setVidSts, which
 * clear the other sources and reset state before preparing the renderer. Renderer events come back
 * through listener objects made in initRenderView into public hooks such as onPrepared,
 * setPlayerState, onPlayerInfo and onCompletion. The fields playerState, lastPlayerState and
 * seeking are shared between those hooks and the user handlers for play, pause, seek and resume.
 * onResume and onPause start and stop orientation watching and resume or pause playback, and
 * release() tears the view down; after release() or showFatalError() the renderer is null and
 * methods with a null guard do nothing.
 */
package com.ralrobex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.orhanobut.logger.Logger;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.ScreenUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.R;
import com.ralrobex.player.constant.GlobalPlayerConfig;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.control.LiveControlView;
import com.ralrobex.player.durationview.VideoDurationView;
import com.ralrobex.player.function.MarqueeView;
import com.ralrobex.player.gesture.GestureView;
import com.ralrobex.player.gesture.NetChangeLayoutView;
import com.ralrobex.player.gesturedialog.OrientationWatchDog;
import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.listener.ClickListener;
import com.ralrobex.player.listener.GestureEmptyListener;
import com.ralrobex.player.listener.LivePlayerCompletionListener;
import com.ralrobex.player.listener.LivePlayerErrorListener;
import com.ralrobex.player.listener.LivePlayerInfoListener;
import com.ralrobex.player.listener.LivePlayerLoadingListener;
import com.ralrobex.player.listener.LivePlayerPauseHandler;
import com.ralrobex.player.listener.LivePlayerPreparedListener;
import com.ralrobex.player.listener.LivePlayerRenderingStartListener;
import com.ralrobex.player.listener.LivePlayerSeekCompleteListener;
import com.ralrobex.player.listener.LivePlayerStateChangedListener;
import com.ralrobex.player.listener.OrientationChangeListener;
import com.ralrobex.player.listener.PlayButtonClickListener;
import com.ralrobex.player.listener.PlayerControlListener;
import com.ralrobex.player.listener.PlayerDismissListener;
import com.ralrobex.player.listener.PlayerRetryListener;
import com.ralrobex.player.listener.PlayerStopListener;
import com.ralrobex.player.listener.PlayerVisibilityListener;
import com.ralrobex.player.listener.ProgressChangeListener;
import com.ralrobex.player.listener.VoidToolsetCallback;
import com.ralrobex.player.tipsview.TipsView;
import com.ralrobex.toolset.MathUtil;
import com.ralrobex.toolset.NetworkMonitor;
import com.ralrobex.toolset.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LivePlayerView extends RelativeLayout {
    private static final String TAG = LivePlayerView.class.getSimpleName();
    private AliyunRenderView renderView;
    private MarqueeView marqueeView;
    private TipsView tipsView;
    private GestureView gestureView;
    private View systemUiView;
    private LiveControlView liveControlView;
    private VideoDurationView durationView;
    private MediaInfo currentMediaInfo;
    /**
     * Records, per MediaInfo, that onReadyToPlay has run for it. clearMediaFlags looks up the
     * renderer's current MediaInfo here, stops the renderer only if an entry exists, and then
     * removes that entry. HashMap allows a null key, so a null currentMediaInfo in onReadyToPlay
     * still creates an entry.
     */
    private final Map<MediaInfo, Boolean> mediaInfoReady = new HashMap<>();
    private VidAuth vidAuth;
    private VidSts vidSts;
    private UrlSource urlSource;
    /**
     * Unlike urlSource, pendingUrlSource survives clearSources. For resource type 3, the play
     * button can therefore prepare the last URL again after other sources were cleared.
     */
    private UrlSource pendingUrlSource;
    /**
     * Mirrors the renderer through setPlayerState. stopRenderer, pausePlayback and clearMediaFlags
     * also write stopped here directly before calling stop(). isPlaying(), onPlayButtonClick,
     * start, resumeIfNeeded and the CurrentPosition handling all branch on it.
     */
    public int playerState = AliPlayer.idle;
    /**
     * Starts as started, which isPlaying() treats as playing, so the first resumeIfNeeded() before
     * any pause calls start().
     */
    public int lastPlayerState = AliPlayer.started;
    private ProgressChangeListener seekStartListener;
    private long duration;
    private long seekOffset;
    private PlayerStopListener stopListener;
    private int pendingPlayState;
    /**
     * Set by a seek-bar drag start or by seekTo, and cleared by endSeek, finishSeek, restart,
     * onCompletion or resetPlaybackState. While it is true, CurrentPosition info events do not
     * move the seek bar, so the user's drag is not overwritten.
     */
    private boolean seeking = false;
    /**
     * Built with this view. onReadyToPlay sends it message 1, and release() drops every pending
     * message and callback so none reaches a released view.
     */
    private final LivePlayerPauseHandler messageHandler = new LivePlayerPauseHandler(this);
    private long bufferedPosition = 0;
    private long currentPosition = 0;
    private int activityOrientation;
    private boolean seekSuppressed = false;
    /**
     * Read from the playResourceType XML attribute with default 0, and changed by
     * setPlayResourceType. Value 3 makes pausing stop the renderer and starting prepare it again.
     * Values 1 and 2 enable the network tip overlay, and values other than 1 and 2 show the replay
     * tip on completion.
     */
    private int playResourceType;
    /**
     * When false and the device is on mobile data, setLocalSource keeps a schemed URL without
     * preparing it (see shouldDeferSource).
     */
    private boolean operatorPlayEnabled = true;
    private OrientationWatchDog orientationWatchDog;
    private VidMps vidMps;
    /**
     * While true, applyScreenMode applies Full whatever mode is asked, exitFullScreen does
     * nothing, and onKeyDown consumes only the home key.
     */
    private boolean screenLocked = false;//用来表明屏幕是否锁定
    private boolean autoFullScreenOnSource = false;//设置播放源时是否自动进入全屏
    private final boolean autoPlayEnabled = false;
    private OrientationChangeListener orientationChangeListener;
    private PlayButtonClickListener playBtnClickListener;
    private PlayerRetryListener shareClickListener;
    /**
     * Outside callback consulted by VerifyExpireForwarder through checkAuthExpire and
     * checkStsExpire. While it is null, both checks report Status.Valid.
     */
    private AliPlayer.OnVerifyTimeExpireCallback verifyExpireCallback = null;
    private IPlayer.OnSeiDataListener seiDataListener = null;
    private final IPlayer.OnTrackReadyListener trackReadyListener = null;
    /**
     * Network tip overlay. Most gesture and control handlers return at once while it is showing,
     * so the player ignores them until the user taps the overlay (see showNetworkTips).
     */
    public NetChangeLayoutView netChangeLayout;
    /**
     * Looked up lazily on the first applied adjustVolume step, together with maxVolume, the music
     * stream's maximum.
     */
    private AudioManager audioManager;
    private float maxVolume;

    /**
     * Toolset monitor registered in initNetMonitor; its mobile-network callback runs
     * netTipListener.
     */
    private NetworkMonitor connectivityWatcher;

    private PlayerVisibilityListener tipClickListener = null;

    private NetConnectedListener netConnectedListener = null;

    private SubtitleView subtitleView;
    private AssSubtitleView assSubtitleView;
    /**
     * Maps a track index to its subtitle type and is filled only by addSubtitleHeader, with ASS
     * entries. An index not found here is drawn by the plain SubtitleView.
     */
    private final Map<Integer, AssHeader.SubtitleType> subtitleTypes = new HashMap<>();
    /**
     * Fixed at TOP, so addToMarqueeRegion always aligns the marquee to the parent's top.
     */
    private final static MarqueeView.MarqueeRegion marqueeRegion = MarqueeView.MarqueeRegion.TOP;
    /**
     * Passed as the speed text on every loading-percent update; no measured speed is shown.
     */
    private final String netSpeedPlaceholder = "0KB/s";
    private LiveSts liveSts;
    /**
     * Second monitor, from the control2 package. Its connectivity changes reach
     * netConnectedListener through NetChangeForwarder.
     */
    private com.ralrobex.player.control2.NetworkMonitor netStateMonitor;

    /**
     * Public, and also written by setScreenMode and setVerticalVideoScreenMode. Neither of those
     * requests an orientation, and setScreenMode does not update the control view either.
     */
    public AliyunScreenMode screenMode = AliyunScreenMode.Small;
    GestureEmptyListener gestureListener;
    VoidToolsetCallback netTipListener;
    PlayerVisibilityListener innerTipListener;
    /**
     * Counts skipped slide events so that only every fifth call of adjustVolume changes the
     * volume.
     */
    private float volumeAccumulator = 0; //音量累加的手势计数
    public LivePlayerView(Context context) {
        this(context, null);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three listener objects are built before initChildViews because the init methods attach
     * them to the gesture, tips and network views. playResourceType is read from attrs first
     * because initControlView passes it to LiveControlView.
     */
    public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureListener = new GestureEmptyListener() {
            @Override
            public void onLongPress() {
                // netChangeLayout is created later, in initChildViews. Gestures only arrive after
                // construction, so it is set by then.
                if (netChangeLayout.isShowing()) {
                    return;
                }
                // 切换播放与暂停
                if (playResourceType != 3 && playResourceType != 1) {
                    if (!GlobalPlayerConfig.debugMode &&
                            (!GlobalPlayerConfig.debugMode || pendingPlayState != 3)) {
                        onPlayButtonClick();
                    }
                }
            }

            @Override
            public void onGestureEnd() {
                if (netChangeLayout.isShowing()) {
                    return;
                }
                // The end of a gesture toggles the control overlay: shown controls hide with the
                // Normal type, and hidden ones show.
                if (liveControlView != null) {
                    if (!liveControlView.isControlsShowing()) {
                        liveControlView.showControls();
                    }else {
                        liveControlView.hideControls(ViewAction.HideType.Normal);
                    }
                }
            }

            @Override
            public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings act only in Full mode. velocityY is handed on as the distance that
                // handleSlideGesture compares with its thresholds.
                if (LivePlayerView.this.screenMode == AliyunScreenMode.Full) {
                    LivePlayerView.this.dispatchSlideGesture(e1, velocityY);
                }
            }

            @Override
            public void onSingleTap() {
                if (liveControlView != null) {
                    liveControlView.hideAdjustHintDelayed();
                }
            }
        };
        netTipListener = new VoidToolsetCallback() {
            @Override
            public void onMobileAvailable() {
                showNetworkTips();
                // 只提示一次
                if (playResourceType==3&&Constants.Video_Playback == 1 && !Constants.isShowNetTips) {
                    // The offset is half the height of a 16:9 frame as wide as the screen.
                    // Example: a 1080 px wide screen gives about 1080 / 1.78 ≈ 607 px, so about
                    // 303 is passed.
                    double height2 = MathUtil.divide2(16.0, 9.0);
                    int px2 = (int) (MathUtil.divide2((double) ScreenUtil.getScreenWidth(), height2));
                    ToastUtils2.showToastAtTop("这是一个非Wi-Fi环境。请注意流量消耗", (px2 / 2));
                    Constants.isShowNetTips = true;
                }
            }
        };
        // Handles tips-view clicks. onSwitch passes the index outward, then finishSeek prepares
        // again at the seek bar position. onShow replays from 0 through restart.
        innerTipListener = new PlayerVisibilityListener() {
            @Override
            public void onSwitch(int index) {
                if (tipClickListener != null) {
                    tipClickListener.onSwitch(index);
                }
                finishSeek();
            }

            @Override
            public void onShow() {
                restart();
            }

            @Override
            public void onHide() {

            }
        };
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.VideoAndLivePlayerView);
        playResourceType = arrays.getInt(R.styleable.VideoAndLivePlayerView_playResourceType, 0);
        // The TypedArray is recycled right after the single read, as the styled-attributes API
        // requires.
        arrays.recycle();
        initChildViews();
    }

    public AliyunRenderView getAliyunRenderView() {
        return this.renderView;
    }

    /**
     * Children are added bottom to top, so the render surface is drawn under gestures, marquee,
     * tips, controls, duration, the network overlay and subtitles, and later views get touches
     * first. initNetChangeView runs after initControlView, but the control listeners read
     * netChangeLayout only when they are invoked.
     */
    private void initChildViews() {
        // A blank view carrying the hide-navigation and immersive-sticky flags. enterFullScreen
        // attaches it and exitFullScreen detaches it, so the flags apply only while it is in the
        // window.
        this.systemUiView = new View(getContext());
        this.systemUiView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        this.initRenderView();
        this.initGestureView();
        this.initMarqueeView();
        this.initTipsView();
        this.initControlView();
        this.initDurationView();
        this.initNetMonitor();
        this.initNetChangeView();
        // Sensor callback: landscape enters full screen and portrait exits it. Both pass true so
        // the mode actually changes.
        this.orientationWatchDog = new OrientationWatchDog(getContext(),
                landscape -> { if (landscape) enterFullScreen(true); else exitFullScreen(true); });
        this.initSubtitleView();
    }

    /**
     * For the host's onResume; pairs with onPause.
     */
    public void onResume() {
        // 锁屏时按当前方向同步屏幕模式
        if (this.screenLocked) {
            // applyScreenMode turns any request into Full while screenLocked is set, so both
            // branches end with Full and a landscape request.
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.applyScreenMode(AliyunScreenMode.Small, false);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.applyScreenMode(AliyunScreenMode.Full, false);
            }
        }

        // Orientation watching restarts before playback resumes. resumeIfNeeded uses
        // playResourceType, playerState and lastPlayerState to decide whether to prepare, start or
        // do nothing.
        this.startOrientationWatch();
        this.resumeIfNeeded();
    }

    /**
     * Tears the view down. Most child references become null, so later calls fall into the null
     * guards of the methods that have them.
     */
    public void release() {
        if (this.liveControlView != null) {
            this.liveControlView.release();
        }
        if (this.tipsView != null) {
            this.tipsView.release();
        }

        // Must run before the renderer is released: it reads the renderer's MediaInfo and stops
        // the renderer if onReadyToPlay marked that media.
        this.clearMediaFlags();
        if (this.renderView != null) {
            this.renderView.release();
            this.renderView = null;
        }

        // The children stay attached to the layout; only the references are dropped.
        // netChangeLayout and subtitleView keep theirs.
        this.gestureView = null;
        this.liveControlView = null;
        this.tipsView = null;
        this.currentMediaInfo = null;
        if (this.orientationWatchDog != null) {
            this.orientationWatchDog.destroy();
        }

        this.orientationWatchDog = null;
        if (this.mediaInfoReady != null) {
            this.mediaInfoReady.clear();
        }
        // Both monitors are unregistered, released and detached from their listeners, but the
        // fields keep the objects.
        if (this.connectivityWatcher != null) {
            this.connectivityWatcher.unregister();
            this.connectivityWatcher.release();
            this.connectivityWatcher.setListener(null);
        }
        if (this.netStateMonitor != null) {
            this.netStateMonitor.unregister();
            this.netStateMonitor.release();
            this.netStateMonitor.setChangeListener(null);
            this.netStateMonitor.setConnectivityListener(null);
        }

        if (this.marqueeView != null) {
            this.marqueeView.destroy();
            this.marqueeView = null;
        }

        // Drops pending messages, such as the one onReadyToPlay sends, and any runnables posted on
        // this handler.
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Routes every player callback back into this view. The listener classes from the listener
     * package take this view directly, while the nested forwarders hold it weakly.
     */
    private void initRenderView() {
        this.renderView = new AliyunRenderView(this.getContext());
        this.addMatchParentView(this.renderView);
        // Set before any data source, so the renderer draws into a SurfaceView.
        this.renderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        this.renderView.setOnPreparedListener(new LivePlayerPreparedListener(this));
        this.renderView.setOnErrorListener(new LivePlayerErrorListener(this));
        this.renderView.setOnLoadingStatusListener(new LivePlayerLoadingListener(this));
        this.renderView.setOnTrackReadyListenenr(new TrackReadyForwarder(this));
        this.renderView.setOnStateChangedListener(new LivePlayerStateChangedListener(this));
        this.renderView.setOnCompletionListener(new LivePlayerCompletionListener(this));
        this.renderView.setOnInfoListener(new LivePlayerInfoListener(this));
        this.renderView.setOnRenderingStartListener(new LivePlayerRenderingStartListener(this));
        this.renderView.setOnTrackChangedListener(new TrackChangedForwarder(this));
        this.renderView.setOnSubtitleDisplayListener(new SubtitleDisplayForwarder(this));
        this.renderView.setOnSeekCompleteListener(new LivePlayerSeekCompleteListener(this));
        this.renderView.setOnSeiDataListener(new SeiDataForwarder(this));
        this.renderView.setOnVerifyTimeExpireCallback(new VerifyExpireForwarder(this));
    }

    private void initGestureView() {
        this.gestureView = new GestureView(this.getContext());
        this.addMatchParentView(this.gestureView);
        this.gestureView.setOnGestureListener(gestureListener);
    }

    /**
     * Runs the slide handling later on the main thread through HandlerHelper, with the same event
     * object.
     */
    private void dispatchSlideGesture(MotionEvent se, float distanceY) {
        HandlerHelper.main().post(() -> {
            handleSlideGesture(se, distanceY);
        });
    }

    /**
     * The left half of the real screen width adjusts brightness and the right half adjusts volume.
     * On the left, a value above 2 brightens by 5, one below -2 darkens by 5, and anything between
     * does nothing. On the right, a value above 0.5 raises the volume by one step, and anything
     * else, zero included, lowers it.
     */
    private void handleSlideGesture(MotionEvent se, float distanceY) {
        double screenWidth = ScreenUtils.getRealWidth(getContext());
        if (se.getX() < (screenWidth / 2.0)) {
            Logger.t(TAG).i("屏幕左边");
            if (distanceY > 2) {

                this.adjustBrightness(5);
            } else if (distanceY < -2) {

                this.adjustBrightness(-5);
            }
        } else {
            Logger.t(TAG).i("屏幕右边");

            if (distanceY > 0.5) {
                this.adjustVolume(1);
            } else {
                this.adjustVolume(-1);
            }
        }
    }

    public void adjustBrightness(float delta) {
        // The cast needs this view's context to be an Activity; any other context throws
        // ClassCastException.
        Activity mActivity = (Activity) getContext();
        WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
        // Each call moves brightness by delta/255, so ±5 gives about ±0.02. The result is clamped
        // to [0.1, 1]. A window that never set a brightness reports a negative value, so the first
        // step from it starts from the current system brightness.
        if (attributes.screenBrightness < 0) {
            // Example: a system brightness of 128 gives 128/255 ≈ 0.502, and a +5 step makes it ≈
            // 0.522.
            attributes.screenBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        attributes.screenBrightness = attributes.screenBrightness + delta / 255.0f;
        if (attributes.screenBrightness > 1) {
            attributes.screenBrightness = 1;
        } else if (attributes.screenBrightness < 0.1) {
            attributes.screenBrightness = (float) 0.1;
        }
        mActivity.getWindow().setAttributes(attributes);
        // Shows the new level as a whole percent; for example, 0.522 gives 52. liveControlView
        // must not be null here.
        liveControlView.showVolumeBrightness(2, (int) (attributes.screenBrightness * 100));
    }

    /**
     * Throttled: the first four calls only raise volumeAccumulator, and the fifth resets it and
     * applies one step. A run of ten slide events therefore changes the volume twice.
     */
    public void adjustVolume(int offset) {
        if (volumeAccumulator < 4) {
            volumeAccumulator++;
            return;
        }
        volumeAccumulator = 0;
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 每次调整最大音量的1/10
        int perVolume = ((int) (maxVolume * 0.1)) * offset;
        Logger.t(TAG).i("perVolume:" + perVolume);
        // 计算新的值
        curVolume += perVolume;
        // The value is clamped to 0..maxVolume before writing. FLAG_PLAY_SOUND asks the system to
        // play its volume-change sound.
        if (curVolume < 0) {
            curVolume = 0;
        } else if (curVolume > maxVolume) {
            curVolume = maxVolume;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) curVolume, AudioManager.FLAG_PLAY_SOUND);

        // Example: a volume of 7 out of 15 gives (int) 46.67 = 46 percent.
        int percent = (int) (curVolume / maxVolume * 100);

        liveControlView.showVolumeBrightness(1, percent);

        Logger.t(TAG).i("curVolume:" + curVolume + ",maxVolume:" + maxVolume + ",progress:" + percent);
    }

    private void initMarqueeView() {
        this.marqueeView = new MarqueeView(this.getContext());
        this.addToMarqueeRegion(marqueeView);
    }

    /**
     * Uses full-width, content-high params aligned by marqueeRegion; the default branch matches
     * TOP.
     */
    private void addToMarqueeRegion(View marqueeView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        switch (LivePlayerView.marqueeRegion) {
            case TOP:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case MIDDLE:
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case BOTTOM:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        addView(marqueeView, params);
    }

    /**
     * Tip clicks go to innerTipListener, which forwards to tipClickListener and drives finishSeek
     * or restart.
     */
    private void initTipsView() {
        this.tipsView = new TipsView(this.getContext());
        this.addMatchParentView(this.tipsView);
        this.tipsView.setOnTipClickListener(innerTipListener);
    }

    /**
     * LiveControlView receives playResourceType at creation. Each handler below returns early
     * while the network overlay is showing, except the back handler, whose onBackPressed makes the
     * same check itself.
     */
    private void initControlView() {
        this.liveControlView = new LiveControlView(this.getContext(), playResourceType);
        this.addMatchParentView(this.liveControlView);

        this.liveControlView.setOnPlayStateClickListener(new ControlView.PlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                if (netChangeLayout.isShowing()) {
                    return;
                }
                LivePlayerView.this.onPlayButtonClick();
            }
        });


        this.liveControlView.setOnSeekListener(new PlayerControlListener() {
            @Override
            public void onSpeedChanged(int progress) {

            }

            // This callback only sets seeking, so CurrentPosition events stop moving the seek bar
            // until the seek ends.
            @Override
            public void onBrightnessChanged(int position) {
                if (netChangeLayout.isShowing()) {
                    return;
                }
                seeking = true;
            }

            // Moves the seek bar to position and seeks there; seekTo also restarts the renderer.
            // With seekSuppressed set, only the seeking flag is cleared.
            @Override
            public void onVolumeChanged(int position) {
                if (netChangeLayout.isShowing()) {
                    return;
                }

                if (liveControlView != null) {
                    liveControlView.setSeekbarPosition(position);
                }

                if (seekSuppressed) {
                    seeking = false;
                } else {
                    seekTo(position);
                }
            }
        });
        // The share button only forwards to shareClickListener's onRetry; with no listener set, it
        // does nothing.
        this.liveControlView.setOnShareClickListener(new PlayerRetryListener() {
            @Override
            public void onRetry() {
                if (netChangeLayout.isShowing()) {
                    return;
                }
                if (shareClickListener != null) {
                    shareClickListener.onRetry();
                }
            }
        });
        // Toggles between Small and Full as a triggered change; AMPLIFY mode is left unchanged.
        this.liveControlView.setOnScreenModeClickListener(new ClickListener() {
            @Override
            public void onClick() {
                if (netChangeLayout.isShowing()) {
                    return;
                }
                if (LivePlayerView.this.screenMode == AliyunScreenMode.Small) {
                    LivePlayerView.this.enterFullScreen(true);
                } else if (LivePlayerView.this.screenMode == AliyunScreenMode.Full) {
                    LivePlayerView.this.exitFullScreen(true);
                }

            }
        });
        this.liveControlView.setOnBackClickListener(new PlayerDismissListener() {
            @Override
            public void onDismiss() {
                LivePlayerView.this.onBackPressed();
            }
        });
    }

    /**
     * Hidden until setDuration first makes it visible.
     */
    private void initDurationView() {
        this.durationView = new VideoDurationView(this.getContext());
        this.addMatchParentView(this.durationView);
        this.durationView.setVisibility(GONE);
    }

    /**
     * netStateMonitor only receives its listener here. connectivityWatcher is created once and
     * registered at once, so netTipListener can fire from construction on.
     */
    private void initNetMonitor() {
        Context context = this.getContext();
        this.netStateMonitor = new com.ralrobex.player.control2.NetworkMonitor(context);
        this.netStateMonitor.setConnectivityListener(new NetChangeForwarder(this));
        if (this.connectivityWatcher == null) {
            this.connectivityWatcher = new NetworkMonitor(this.getContext());
            this.connectivityWatcher.setListener(netTipListener);
            connectivityWatcher.register();
        }
    }

    private void initNetChangeView() {
        this.netChangeLayout = new NetChangeLayoutView(this.getContext());
        this.addMatchParentView(this.netChangeLayout);
        // The network tip overlay starts hidden. isShowing() guards across the class depend on
        // this.
        this.netChangeLayout.hide(ViewAction.HideType.Normal);
    }


    /**
     * With false, nothing happens, not even the listener call.
     */
    public void enterFullScreen(boolean triggeredEvent) {
        if (!triggeredEvent) {
            return;
        }

        // Removing the view first moves systemUiView to the top and avoids adding a child twice,
        // which addView rejects with IllegalStateException.
        this.removeView(this.systemUiView);
        this.addView(this.systemUiView);
        this.applyScreenMode(AliyunScreenMode.Full, false);
        if (this.orientationChangeListener != null) {
            // The listener gets the mode set by applyScreenMode, which is Full.
            this.orientationChangeListener.orientationChange(triggeredEvent, this.screenMode);
        }

    }

    /**
     * Only a Full-to-Small change with triggeredEvent true changes anything. In every unlocked
     * case, including Small and AMPLIFY, the listener is still told the current mode.
     */
    public void exitFullScreen(boolean triggeredEvent) {
        // 如果处于锁屏状态
        if (this.screenLocked) {
            return;
        }

        if (this.screenMode == AliyunScreenMode.Full) {
            if (triggeredEvent) {
                this.removeView(this.systemUiView);
                this.applyScreenMode(AliyunScreenMode.Small, false);
            }
        } else if (this.screenMode == AliyunScreenMode.Small) {
        }

        if (this.orientationChangeListener != null) {
            this.orientationChangeListener.orientationChange(triggeredEvent, this.screenMode);
        }

    }

    public int getBufferPercentage() {
        if (this.renderView != null) {
        }

        return 0;
    }

    /**
     * Resets the seek flags, positions and overlays before a new source. clearMediaFlags at the
     * end stops the renderer if the current media was marked ready.
     */
    private void resetPlaybackState() {
        this.seekSuppressed = false;
        this.seeking = false;
        this.currentPosition = 0L;
        this.bufferedPosition = 0L;
        if (this.tipsView != null) {
            this.tipsView.hideAll();
        }

        if (this.netChangeLayout != null) {
            this.netChangeLayout.clearHideType();
        }

        if (this.gestureView != null) {
            this.gestureView.reset();
        }

        this.clearMediaFlags();
    }

    public LiveControlView getControlView() {
        return this.liveControlView;
    }

    /**
     * Ignored while the network overlay shows. In Full with an unschemed URL, the mode is not
     * changed here; only the listener is told Small. In Small, the hosting Activity finishes; in
     * AMPLIFY, nothing happens.
     */
    public void onBackPressed() {
        if (netChangeLayout.isShowing()) {
            return;
        }
        if (this.screenMode == AliyunScreenMode.Full) {
            if (this.isUnschemedUrl()) {
                if (this.orientationChangeListener != null) {
                    this.orientationChangeListener.orientationChange(false, AliyunScreenMode.Small);
                }
            } else {
                this.exitFullScreen(true);
            }
        } else if (this.screenMode == AliyunScreenMode.Small) {
            Context context = this.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.finish();
            }
        }

    }

    public void setOnTipClickListener(PlayerVisibilityListener onTipClickListener) {
        this.tipClickListener = onTipClickListener;
    }

    /**
     * lastPlayerState is saved first, so resumeIfNeeded later knows whether playback was running.
     * None of the calls below writes playerState, so the listener normally gets the state from
     * before the click.
     */
    private void onPlayButtonClick() {
        this.lastPlayerState = this.playerState;
        if (this.playerState == AliPlayer.started) {
            this.pause();
        } else if (this.playerState == AliPlayer.paused || playerState == AliPlayer.prepared || playerState == AliPlayer.stopped) {
            if (playResourceType == 3) {
                // Resource type 3 prepares pendingUrlSource again instead of resuming. This
                // matches pausePlayback, which stops that type rather than pausing it.
                this.startUrlPlayback(this.pendingUrlSource);
            } else {
                this.start();
            }
        } else if (this.playerState == AliPlayer.completion) {
            // From the completion state, the play button replays from 0.
            this.restart();
        }

        if (this.playBtnClickListener != null) {
            this.playBtnClickListener.onPlayBtnClick(this.playerState);
        }

    }

    /**
     * Plain subtitles use a full-size SubtitleView with location 64 and a light grey colour; ASS
     * subtitles use a centred AssSubtitleView. Which of the two draws a track is chosen per index
     * from subtitleTypes.
     */
    private void initSubtitleView() {
        this.subtitleView = new SubtitleView(this.getContext());
        this.subtitleView.setId(R.id.alivc_player_subtitle);
        SubtitleView.DefaultValueBuilder builder = new SubtitleView.DefaultValueBuilder();
        builder.setLocation(64);
        builder.setColor("#e7e7e7");
        this.subtitleView.setDefaultValue(builder);
        this.addMatchParentView(this.subtitleView);
        this.assSubtitleView = new AssSubtitleView(this.getContext());
        this.assSubtitleView.setId(R.id.cicada_player_ass_subtitle);
        this.addCenterView(this.assSubtitleView);
    }

    // 根据配置选择精准seek或非精准seek
    private void performSeek(long position) {
        // Uses accurate seeks when LatencyConfig.ready is set, and the inaccurate mode otherwise.
        if (GlobalPlayerConfig.LatencyConfig.ready) {
            this.renderView.seekTo(position, IPlayer.SeekMode.Accurate);
        } else {
            this.renderView.seekTo(position, IPlayer.SeekMode.Inaccurate);
        }

    }

    private boolean isUnschemedUrl() {
        if (GlobalPlayerConfig.PLAYTYPE.STS.equals(GlobalPlayerConfig.playType)
                || GlobalPlayerConfig.PLAYTYPE.MPS.equals(GlobalPlayerConfig.playType)
                || GlobalPlayerConfig.PLAYTYPE.AUTH.equals(GlobalPlayerConfig.playType)
                || GlobalPlayerConfig.PLAYTYPE.DEFAULT.equals(GlobalPlayerConfig.playType)) {
            return false;
        } else if (this.urlSource != null && !TextUtils.isEmpty(this.urlSource.getUri())) {
            String scheme;
            scheme = null;

            if (GlobalPlayerConfig.PLAYTYPE.URL.equals(GlobalPlayerConfig.playType)) {
                scheme = Uri.parse(this.urlSource.getUri()).getScheme();
            }

            return scheme == null;
        } else {
            return false;
        }
    }

    /**
     * Stops the renderer if its media was marked ready, sets the button to not playing, then shows
     * the error tip with the code, the event and a fixed English message. errorMsg is not passed
     * on.
     */
    public void showPlayError(int errorCode, String errorEvent, String errorMsg) {
        this.clearMediaFlags();
        if (this.liveControlView != null) {
            this.liveControlView.setPlayBtnStatus(ControlView.PlayState.NotPlaying);
        }

        if (this.tipsView != null) {
            this.tipsView.showErrorTip(errorCode, errorEvent, "Sorry, video playback failed");
        }

        if (this.liveControlView != null) {
            this.liveControlView.showPlayErrorState();
        }

    }

    /**
     * -1 is MATCH_PARENT in both dimensions.
     */
    private void addMatchParentView(View view) {
        this.addView(view, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * -2 is WRAP_CONTENT, and rule 13 is RelativeLayout.CENTER_IN_PARENT.
     */
    private void addCenterView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        this.addView(view, params);
    }

    /**
     * The field is written only when the requested mode differs from it, but the marquee,
     * orientation and controls always get the applied mode. Example: while locked, with the field
     * at Small and a request for Small, the field stays Small while landscape is requested.
     */
    public void applyScreenMode(AliyunScreenMode screenMode, boolean reverseLandscape) {
        AliyunScreenMode mode = this.screenLocked ? AliyunScreenMode.Full : screenMode;
        if (screenMode != this.screenMode) {
            this.screenMode = mode;
        }

        if (this.marqueeView != null) {
            this.marqueeView.setScreenMode(mode);
        }

        Context context = this.getContext();
        if (context instanceof Activity) {
            // reverseLandscape picks the reversed landscape orientation; every call in this class
            // passes false.
            if (mode == AliyunScreenMode.Full) {
                if (reverseLandscape) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (mode == AliyunScreenMode.Small) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The marquee pauses in Small; start() resumes it only in Full.
                if (this.marqueeView != null) {
                    this.marqueeView.pause();
                }
            }
        }

        if (this.liveControlView != null) {
            this.liveControlView.setScreenModeStatus(mode);
        }

    }

    public AliyunScreenMode getScreenMode() {
        return this.screenMode;
    }

    public void setScreenMode(AliyunScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener l) {
        if (this.renderView != null) {
            this.renderView.setOnVideoSizeChangedListener(l);
        }
    }

    /**
     * Ignored without a renderer. Order matters: the other sources are cleared and the state is
     * reset, which may stop the renderer, before the new source is stored and prepared.
     */
    public void setAuthInfo(VidAuth auth) {
        if (this.renderView == null) {
            return;
        }

        this.clearSources();
        this.resetPlaybackState();
        this.vidAuth = auth;
        this.startAuthPlayback(auth);
    }

    /**
     * The loading tip shown here is hidden by onPrepared.
     */
    private void startAuthPlayback(VidAuth auth) {
        if (this.tipsView != null) {
            this.tipsView.showNetLoading();
        }

        this.renderView.setDataSource(auth);
        this.renderView.prepare();
    }

    /**
     * pendingUrlSource is left as it is; see its field.
     */
    private void clearSources() {
        this.vidAuth = null;
        this.vidSts = null;
        this.urlSource = null;
        this.vidMps = null;
        this.liveSts = null;
    }

    /**
     * Both URL fields are set even when preparation is deferred, so a later play-button press for
     * resource type 3 can start the URL.
     */
    public void setLocalSource(UrlSource urlSource) {
        if (this.renderView == null) {
            return;
        }

        this.clearSources();
        this.resetPlaybackState();
        this.urlSource = urlSource;
        this.pendingUrlSource = urlSource;
        // A deferred URL is kept in urlSource and pendingUrlSource but not prepared.
        if (!this.shouldDeferSource()) {
            this.startUrlPlayback(urlSource);
        }

    }

    /**
     * Defers only when the URL is not counted as unschemed, the device is on mobile data and
     * operator play is off. Example: an rtmp URL on mobile with setOperatorPlay(false) is
     * deferred; the same URL on Wi-Fi starts at once.
     */
    private boolean shouldDeferSource() {
        if (this.isUnschemedUrl()) {
            return false;
        } else if (com.ralrobex.player.control2.NetworkMonitor.isMobileConnected(this.getContext())) {
            return !this.operatorPlayEnabled;
        } else {
            return false;
        }
    }

    /**
     * Shared by setLocalSource and the play button. urlSource may come from pendingUrlSource and
     * be null, and the artc check guards getUri() for that case.
     */
    private void startUrlPlayback(UrlSource urlSource) {
        this.pendingUrlSource = urlSource;
        if (this.tipsView != null) {
            this.tipsView.showNetLoading();
        }

        if (this.isUnschemedUrl() && this.autoFullScreenOnSource) {
            this.applyScreenMode(AliyunScreenMode.Full, false);
        }

        // URLs starting with artc get a player config with mMaxDelayTime 1000 and start and high
        // buffer durations of 10, applied before the source is set.
        if (urlSource != null && urlSource.getUri().startsWith("artc")) {
            Logger.t(TAG).e("artc setPlayerConfig");
            PlayerConfig playerConfig = this.renderView.getPlayerConfig();
            playerConfig.mMaxDelayTime = 1000;
            playerConfig.mHighBufferDuration = 10;
            playerConfig.mStartBufferDuration = 10;
            this.renderView.setPlayerConfig(playerConfig);
        }

        // Auto-play makes the renderer start on its own once prepared, so no start() call follows.
        this.renderView.setAutoPlay(true);
        this.renderView.setDataSource(urlSource);
        this.renderView.prepare();
    }

    /**
     * Stores the source, stops the renderer, then gives the source to it and prepares it.
     */
    public void setVidSts(VidSts vidSts) {
        if (this.renderView == null) {
            return;
        }

        this.clearSources();
        this.resetPlaybackState();
        this.vidSts = vidSts;
        // The old stream is stopped, with playerState set to stopped, before the new source is
        // set.
        this.stopRenderer();
        if (this.tipsView != null) {
            this.tipsView.showNetLoading();
        }
        this.renderView.setDataSource(vidSts);
        this.renderView.prepare();
    }

    /**
     * playerState is set to stopped before stop(), so code that reads it right after, such as
     * resumeIfNeeded, sees the stopped value at once.
     */
    private void stopRenderer() {
        if (this.renderView != null) {
            this.playerState = AliPlayer.stopped;
            this.renderView.stop();
        }

    }

    public void setOperatorPlay(boolean operatorPlayEnabled) {
        this.operatorPlayEnabled = operatorPlayEnabled;
    }

    /**
     * For the host's onPause: orientation watching stops, and playback pauses, or stops for
     * resource type 3.
     */
    public void onPause() {
        this.stopOrientationWatch();
        this.pausePlayback();
    }

    public void startOrientationWatch() {
        if (this.orientationWatchDog != null) {
            this.orientationWatchDog.startWatch();
        }

    }

    public void stopOrientationWatch() {
        if (this.orientationWatchDog != null) {
            this.orientationWatchDog.stopWatch();
        }

    }

    /**
     * After pausePlayback, resource type 3 is in the stopped state and needs prepare(). Any other
     * type starts again only if it was running when paused, as lastPlayerState records.
     */
    private void resumeIfNeeded() {
        if (this.renderView == null) {
            return;
        }

        if (this.playResourceType == 3 && this.playerState == AliPlayer.stopped) {
            this.renderView.prepare();
        } else if (this.lastPlayerState == AliPlayer.started) {
            this.start();
        }
    }

    /**
     * Resource type 3 is stopped, not paused, and playerState is set first so resumeIfNeeded sees
     * it. Other types go through pause(), which also records lastPlayerState.
     */
    private void pausePlayback() {
        // 如果渲染器不存在直接返回
        if (this.renderView == null) {
            return;
        }

        if (this.playResourceType == 3) {
            this.playerState = AliPlayer.stopped;
            this.renderView.stop();
        } else {
            this.pause();
        }
    }

    public MediaInfo getMediaInfo() {
        return this.renderView != null ? this.renderView.getMediaInfo() : null;
    }

    public boolean isPlaying() {
        return this.playerState == AliPlayer.started;
    }

    public int getPlayerState() {
        return this.playerState;
    }

    /**
     * The button shows Playing even when there is no renderer, because it is set before the null
     * check.
     */
    public void start() {
        if (this.liveControlView != null) {
            this.liveControlView.setPlayBtnStatus(ControlView.PlayState.Playing);
        }

        if (this.renderView == null) {
            return;
        }

        if (this.pendingPlayState == 3 && GlobalPlayerConfig.debugMode) {
            this.gestureView.setHideType(ViewAction.HideType.Normal);
        } else {
            this.gestureView.show();
        }
        // A stopped type-3 stream must be prepared again; start() alone would not resume it.
        if (this.playResourceType == 3 && this.playerState == AliPlayer.stopped) {
            this.renderView.prepare();
        } else {
            this.renderView.start();
        }

        // The marquee restarts only in full screen and only if it was paused.
        if (this.marqueeView != null && this.marqueeView.isPaused() && this.screenMode == AliyunScreenMode.Full) {
            this.marqueeView.resume();
        }
    }

    /**
     * lastPlayerState is written before the null check, so it records the state even with no
     * renderer.
     */
    public void pause() {
        this.lastPlayerState = this.playerState;
        if (this.liveControlView != null) {
            this.liveControlView.setPlayBtnStatus(ControlView.PlayState.NotPlaying);
        }

        if (this.renderView == null) {
            return;
        }

        // The renderer is paused only when started or prepared; other states just update
        // lastPlayerState and the button.
        if (this.playerState == AliPlayer.started || playerState == AliPlayer.prepared) {
            if (this.playResourceType == 3) {
                this.renderView.pause();
            } else {
                this.renderView.pause();
            }
            if (this.marqueeView != null) {
                this.marqueeView.pause();
            }
        }
    }

    /**
     * Stops the renderer only if onReadyToPlay marked its current MediaInfo. The button is set to
     * not playing in every case, and the entry is removed. With no renderer, mediaInfo stays null,
     * so an entry stored under a null key is the one removed.
     */
    private void clearMediaFlags() {
        MediaInfo mediaInfo = null;
        Boolean ready = null;
        if (this.renderView != null) {
            if (this.mediaInfoReady != null) {
                mediaInfo = this.renderView.getMediaInfo();
                ready = this.mediaInfoReady.get(mediaInfo);
            }
        }

        if (this.renderView != null && ready != null) {
            this.playerState = AliPlayer.stopped;
            this.renderView.stop();
        }

        if (this.liveControlView != null) {
            this.liveControlView.setPlayBtnStatus(ControlView.PlayState.NotPlaying);
        }

        if (this.mediaInfoReady != null) {
            this.mediaInfoReady.remove(mediaInfo);
        }

    }

    /**
     * Sets seeking before the seek; the flag stays set until endSeek, finishSeek, restart,
     * onCompletion or resetPlaybackState clears it.
     */
    public void seekTo(long position) {
        if (this.renderView == null) {
            return;
        }

        this.seeking = true;
        this.seekAndResume(position);
    }

    /**
     * In debugMode, seekOffset is subtracted from the target. The renderer is started after every
     * seek, so seeking while paused also resumes playback.
     */
    private void seekAndResume(long position) {
        if (GlobalPlayerConfig.debugMode) {
            this.performSeek(position - this.seekOffset);
        } else {
            this.performSeek(position);
        }
        this.renderView.start();
        if (this.liveControlView != null) {
            this.liveControlView.setPlayBtnStatus(ControlView.PlayState.Playing);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For any key other than home and the volume keys, full screen is exited and the event is
        // reported unhandled. AMPLIFY mode is likewise reported unhandled.
        if (keyCode != KeyEvent.KEYCODE_HOME && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (this.screenMode == AliyunScreenMode.Full) {
                this.exitFullScreen(true);
                return false;
            }
            if (this.screenMode == AliyunScreenMode.AMPLIFY) {
                return false;
            }
        }
        // When unlocked the key is consumed. When locked only the home key is consumed.
        return !this.screenLocked || keyCode == KeyEvent.KEYCODE_HOME;
    }

    public void setOnShareClickListener(PlayerRetryListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setOnPlayStateBtnClickListener(PlayButtonClickListener playBtnClickListener) {
        this.playBtnClickListener = playBtnClickListener;
    }

    public void setOnSeekStartListener(ProgressChangeListener seekStartListener) {
        this.seekStartListener = seekStartListener;
    }

    public void setOrientationChangeListener(OrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    /**
     * Called when the renderer is prepared. If the renderer has no MediaInfo yet, the method
     * returns with the loading tip still shown.
     */
    public void onPrepared() {
        if (this.renderView == null) {
            return;
        }

        this.currentMediaInfo = this.renderView.getMediaInfo();
        if (this.currentMediaInfo == null) {
            return;
        }

        // The duration is stored into the MediaInfo as an int, so a value above Integer.MAX_VALUE
        // would wrap.
        this.duration = this.renderView.getDuration();
        this.currentMediaInfo.setDuration((int) this.duration);
        // Outside debugMode, the controls get the media info and the gesture layer is shown; in
        // both cases, the gesture layer's hide type is reset.
        if (!GlobalPlayerConfig.debugMode) {
            if (this.liveControlView != null) {
                this.liveControlView.setMediaInfo(this.currentMediaInfo);
            }

            this.gestureView.show();
        }

        this.gestureView.setHideType(ViewAction.HideType.Normal);
        if (this.tipsView != null) {
            this.tipsView.hideNetLoading();
            this.tipsView.hideBuffering();
        }

    }

    /**
     * Unlocks the screen, shows the error and posts the ErrorInfo on the "pybk_error" LiveDataBus
     * channel. The event text is the code in hex; for example, 255 becomes "ff".
     */
    public void onPlayerError(ErrorInfo errorInfo) {
        if (this.tipsView != null) {
            this.tipsView.hideAll();
        }
        setScreenLocked(false);
        this.showPlayError(errorInfo.getCode().getValue(), Integer.toHexString(errorInfo.getCode().getValue()), errorInfo.getMsg());
        LiveDataBus.getInstance().getLiveData("pybk_error").postValue(errorInfo);
    }

    /**
     * Stored for the cover and info tips. For resource type 3 in landscape, the gesture layer and
     * network overlay are set GONE; nothing here makes them visible again in portrait.
     */
    public void setActivityLandscape(int activityOrientation) {
        this.activityOrientation = activityOrientation;
        if (activityOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.playResourceType == 3) {
                if (this.gestureView != null) {
                    this.gestureView.setVisibility(GONE);
                }

                if (this.netChangeLayout != null) {
                    this.netChangeLayout.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Stops the renderer and shows the control view's poster with the message. Does nothing
     * without a control view.
     */
    public void showTipMessage(boolean isFull, String tipMessage) {
        if (liveControlView == null) {
            return;
        }

        // After release() or showFatalError() renderView is null, so there is nothing to stop.
        if (this.renderView != null) {
            this.renderView.stop();
        }
        this.liveControlView.showPoster(isFull, tipMessage);
    }

    /**
     * Updates the stored type and the control view; child views are not rebuilt.
     */
    public void setPlayResourceType(int resourceType) {
        this.playResourceType = resourceType;
        if (this.liveControlView != null) {
            this.liveControlView.setPlayResourceType(resourceType);
        }

    }

    public void setTitle(String title) {
        if (liveControlView == null) return;
        this.liveControlView.setTitle(title);
    }

    public void setVideoInfo(String status, String uv, String liveName, String tipMsg) {
        if (liveControlView == null) return;
        this.liveControlView.setLiveInfo(status, uv, liveName, tipMsg);
    }

    /**
     * Acts only for resource types 1 and 2, with Video_Playback set to 1 and the shared flag
     * unset. Playback pauses 1000 ms after the overlay appears, and tapping the overlay sets the
     * flag, hides it and starts playback. Each call posts another pause and replaces the click
     * listener. setPlayerState calls this on every started state on a non-Wi-Fi network.
     */
    public void showNetworkTips() {
        if (playResourceType == 1 || playResourceType == 2) {
            if (Constants.Video_Playback == 1 && !Constants.isShowNetTips) {
                if (netChangeLayout != null) {
                    netChangeLayout.show();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pause();
                        }
                    }, 1000);
                    netChangeLayout.setOnClickListener(new BaseClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            Constants.isShowNetTips = true;
                            netChangeLayout.hide(ViewAction.HideType.Normal);
                            start();
                        }
                    });
                }
            }
        }

    }

    private void dispatchTrackReady(MediaInfo mediaInfo) {
        if (LivePlayerView.this.trackReadyListener != null) {
            LivePlayerView.this.trackReadyListener.onTrackReady(mediaInfo);
        }

    }

    /**
     * Swaps the net-loading tip for the buffering tip at 0 percent. With debugMode on, this is
     * skipped only when pendingPlayState is 3.
     */
    public void onLoadingStart() {
        if (this.tipsView != null) {
            if (!GlobalPlayerConfig.debugMode || this.pendingPlayState != 3) {
                this.tipsView.hideNetLoading();
                this.tipsView.showBuffering();
                this.tipsView.updateLoadingPercent(0, netSpeedPlaceholder);
            }

        }
    }

    /**
     * At 100 percent, the buffering tip hides even when the percent update itself was skipped.
     */
    public void onLoadingProgress(int percent) {
        if (this.tipsView != null) {
            if (!GlobalPlayerConfig.debugMode || this.pendingPlayState != 3) {
                this.tipsView.updateLoadingPercent(percent, netSpeedPlaceholder);
            }

            if (percent == 100) {
                this.tipsView.hideBuffering();
            }
        }
    }

    /**
     * Releases and drops the renderer. Only the constructor creates one, so this view cannot play
     * again afterwards.
     */
    public void showFatalError(String errorMsg) {
        if (this.renderView != null) {
            this.renderView.setVisibility(GONE);
            this.renderView.release();
            this.renderView = null;
        }

        if (this.tipsView != null) {
            this.tipsView.showFatalErrorTip(errorMsg);
        }

        if (this.liveControlView != null) {
            this.liveControlView.setEndedState();
        }

    }

    public void setBarrageShowEnable(boolean isBarrageShow) {
        if (this.liveControlView != null) {
            this.liveControlView.setBarrageShowEnable(isBarrageShow);
        }

    }

    public void setVisitorComment(int mute) {
        if (this.liveControlView != null) {
            this.liveControlView.setVisitorComment(mute);
        }

    }

    /**
     * Hides the picture and runs onPause, so orientation watching stops and playback pauses or
     * stops before the cover tip is shown.
     */
    public void showTipHidingRender(String tip) {
        if (tipsView == null) {
            return;
        }

        if (renderView != null) {
            renderView.setVisibility(GONE);
            onPause();
        }
        this.tipsView.showCoverTip(tip, activityOrientation);
    }

    /** Live's pad image is taken away: the picture shows again, without the tips over it. */
    public void hideGasket(String gasketUrl) {
        if (this.renderView != null) {
            this.renderView.setVisibility(VISIBLE);
        }
        if (this.tipsView != null) {
            this.tipsView.hideAll();
        }
    }

    /**
     * Unlike showTipHidingRender, this makes a hidden picture visible again and leaves playback
     * alone.
     */
    public void showTipShowingRender(String tip) {
        if (this.tipsView == null) {
            return;
        }

        if (this.renderView != null && this.renderView.getVisibility() == GONE) {
            this.renderView.setVisibility(VISIBLE);
        }

        this.tipsView.showInfoTip(tip, activityOrientation);
    }

    /**
     * Hides the error tip only while the playerState field says started. It then marks the current
     * media ready, which makes later clearMediaFlags calls stop the renderer, and sends message 1
     * to messageHandler.
     */
    public void onReadyToPlay() {
        if (this.tipsView != null) {
            if (this.isPlaying()) {
                this.tipsView.hideErrorTip();
            }

            this.tipsView.hideBuffering();
        }

        if (this.gestureView != null) {
            this.gestureView.setHideType(ViewAction.HideType.Normal);
            this.gestureView.show();
        }

        if (this.netChangeLayout != null) {
            this.netChangeLayout.setHideType(ViewAction.HideType.Normal);
        }

        this.mediaInfoReady.put(this.currentMediaInfo, true);
        this.messageHandler.sendEmptyMessage(1);
    }

    /**
     * Stopped notifies the stop listener. Started updates both play buttons and, on a non-Wi-Fi
     * network, may raise the network tip.
     */
    public void setPlayerState(int playerState) {
        // Stored first, so the listeners and checks below see the new state.
        this.playerState = playerState;
        if (playerState == AliPlayer.stopped) {
            if (this.stopListener != null) {
                this.stopListener.onStop();
            }
        } else if (playerState == AliPlayer.started) {
            if (this.liveControlView != null) {
                this.liveControlView.setPlayBtnStatus((ControlView.PlayState.Playing));
            }
            if (this.netChangeLayout != null) {
                this.netChangeLayout.setPlayState(ControlView.PlayState.Playing);
            }
            // Every started event on a non-Wi-Fi network may show the overlay again until the flag
            // is set.
            if (NetworkUtils.isNetAvailable() && !NetworkUtils.isWifi()) {
                showNetworkTips();
            }
        }

        // Tips are hidden when started, prepared, paused or in error.
        if (this.playerState == AliPlayer.started
                || this.playerState == AliPlayer.prepared
                || this.playerState == AliPlayer.paused
                || this.playerState == AliPlayer.error
        ) {
            if (this.tipsView != null) {
                this.tipsView.hideAll();
            }
        }
    }

    /**
     * The end event is posted before any check. The replay tip is shown only when the renderer
     * reports that it is not playing, and never for resource types 1 and 2.
     */
    public void onCompletion() {
        LiveDataBus.getInstance().getLiveData("video_end_pybk", Boolean.class).postValue(true);
        this.seeking = false;
        if (tipsView == null) return;
        if (!isRendererPlaying()) {
            if (this.liveControlView != null) {
                this.liveControlView.setPlayBtnStatus(ControlView.PlayState.NotPlaying);
            }
            if (this.playResourceType != 2 && this.playResourceType != 1) {
                this.tipsView.showReplayTip();
            }
        }
    }

    public void onPlayerInfo(InfoBean infoBean) {
        // AutoPlayStart sets both play buttons; BufferedPosition and CurrentPosition store the
        // extra value.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (this.liveControlView != null) {
                this.liveControlView.setPlayBtnStatus(ControlView.PlayState.Playing);
                this.netChangeLayout.setPlayState(ControlView.PlayState.Playing);
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            this.bufferedPosition = infoBean.getExtraValue();
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            this.currentPosition = infoBean.getExtraValue();
            // The seek bar follows playback only while no seek is in progress and the state is
            // started.
            if (this.liveControlView != null && !this.seeking) {
                if (this.playerState == AliPlayer.started) {
                    this.liveControlView.setSeekbarPosition((int) this.currentPosition);
                }
            }

            // Progress is reported as a whole percent of the duration, guarded against a zero
            // duration. Example: a position of 30000 in 120000 gives 25.
            if (this.seekStartListener != null && this.duration != 0L) {
                this.seekStartListener.onProgressChanged((int) ((double) this.currentPosition / (double) this.duration * (double) 100));
            }
        }

    }

    /**
     * At the first frame the controls that belong to playback (play button, times, seek bar, full
     * screen) appear.
     */
    public void onRenderingStart() {
        if (this.liveControlView != null) {
            this.liveControlView.showPlayingViews();
        }
    }

    public void onSeekEnd() {
        if (this.liveControlView != null) {
            this.liveControlView.onSeekComplete();
        }

    }

    /**
     * A non-empty header marks the index as ASS and passes the header on; an empty one leaves the
     * index to the plain view.
     */
    private void addSubtitleHeader(int index, String trackHeader) {
        if (!TextUtils.isEmpty(trackHeader)) {
            this.subtitleTypes.put(index, AssHeader.SubtitleType.SubtitleTypeAss);
            this.assSubtitleView.setAssHeader(trackHeader);
        }

    }

    /**
     * Ids are turned into strings for the plain view the same way here and in showSubtitle, so
     * shown and dismissed entries match.
     */
    private void dismissSubtitle(int index, long subtitleID) {
        if (this.subtitleTypes.size() > 0 && this.subtitleTypes.get(index) == AssHeader.SubtitleType.SubtitleTypeAss) {
            this.assSubtitleView.dismiss(subtitleID);
        } else {
            this.subtitleView.dismiss(subtitleID + "");
        }

    }

    private void showSubtitle(int index, long subtitleID, String subtitle) {
        if (this.subtitleTypes.size() > 0 && this.subtitleTypes.get(index) == AssHeader.SubtitleType.SubtitleTypeAss) {
            this.assSubtitleView.show(subtitleID, subtitle);
        } else {
            SubtitleView.Subtitle sub = new SubtitleView.Subtitle();
            sub.id = subtitleID + "";
            sub.content = subtitle;
            this.subtitleView.show(sub);
        }

    }

    /**
     * Only a VOD track change starts playback and hides the loading tip; other track types do
     * nothing here.
     */
    private void onTrackChangedSuccess(TrackInfo trackInfo) {
        if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            this.start();
            if (this.tipsView != null) {
                this.tipsView.hideNetLoading();
            }
        }

    }

    /**
     * On failure, the loading tip hides and clearMediaFlags may stop the renderer.
     */
    private void onTrackChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
        if (this.tipsView != null) {
            this.tipsView.hideNetLoading();
        }

        clearMediaFlags();
    }

    /**
     * Public, so callers can end the seek state that seekTo and the seek bar set.
     */
    public void endSeek() {
        this.seeking = false;
    }

    private void dispatchSeiData(int type, byte[] data) {
        if (this.seiDataListener != null) {
            this.seiDataListener.onSeiData(type, data);
        }

    }

    public void setOutOnSeiDataListener(IPlayer.OnSeiDataListener l) {
        this.seiDataListener = l;
    }

    public void setOutOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback l) {
        this.verifyExpireCallback = l;
    }

    /**
     * Without an outside callback, both checks report Valid.
     */
    private AliPlayer.Status checkAuthExpire(VidAuth vidAuth) {
        return this.verifyExpireCallback != null ? this.verifyExpireCallback.onVerifyAuth(vidAuth) : AliPlayer.Status.Valid;
    }

    private AliPlayer.Status checkStsExpire(StsInfo vidSts) {
        return this.verifyExpireCallback != null ? this.verifyExpireCallback.onVerifySts(vidSts) : AliPlayer.Status.Valid;
    }

    public void setEnableHardwareDecoder(boolean enable) {
        if (this.renderView != null) {
            this.renderView.enableHardwareDecoder(enable);
        }

    }

    public void setDefaultBandWidth(int defaultBandWidth) {
        if (this.renderView != null) {
            this.renderView.setDefaultBandWidth(defaultBandWidth);
        }

    }

    public MediaInfo getCurrentMediaInfo() {
        return this.currentMediaInfo;
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mode) {
        if (this.renderView != null) {
            this.renderView.setMirrorMode(mode);
        }

    }

    public void setRenderRotate(IPlayer.RotateMode rotateMode) {
        if (this.renderView != null) {
            this.renderView.setRotateModel(rotateMode);
        }

    }

    /**
     * Works only with a control view: sets the field and the control's mode icon without
     * requesting an orientation.
     */
    public void setVerticalVideoScreenMode(AliyunScreenMode screenMode) {
        if (this.liveControlView != null) {
            this.screenMode = screenMode;
            this.liveControlView.setScreenModeStatus(screenMode);
        }
    }

    public void setNumberOfUpdates(String numberOfUpdates) {
        if (this.liveControlView != null) {
            this.liveControlView.setLiveRoomPeopleNum(numberOfUpdates);

        }
    }

    /**
     * Only the render, tips and duration views get the width. It is assigned unchanged, so it is
     * read as pixels; their params come from addMatchParentView.
     */
    public void setChildViewWith(int widthDp) {
        LayoutParams params;
        if (this.renderView != null) {
            params = (LayoutParams) this.renderView.getLayoutParams();
            params.width = widthDp;
            this.renderView.setLayoutParams(params);
        }
        if (this.tipsView != null) {
            params = (LayoutParams) this.tipsView.getLayoutParams();
            params.width = widthDp;
            this.tipsView.setLayoutParams(params);
        }
        if (this.durationView != null) {
            params = (LayoutParams) this.durationView.getLayoutParams();
            params.width = widthDp;
            this.durationView.setLayoutParams(params);
        }
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        if (this.renderView != null) {
            this.renderView.setCacheConfig(cacheConfig);
        }
    }

    public PlayerConfig getPlayerConfig() {
        return this.renderView != null ? this.renderView.getPlayerConfig() : null;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        if (this.renderView != null) {
            this.renderView.setPlayerConfig(playerConfig);
        }
    }

    public String getSDKVersion() {
        return AliPlayerFactory.getSdkVersion();
    }

    public void setAutoPlay(boolean autoPlay) {
        if (this.renderView != null) {
            this.renderView.setAutoPlay(autoPlay);
        }
    }

    /**
     * The gesture view is told as well; onPlayerError clears the lock.
     */
    public void setScreenLocked(boolean screenLocked) {
        this.screenLocked = screenLocked;
        if (this.gestureView != null) {
            this.gestureView.setScreenLockStatus(screenLocked);
        }
    }

    /**
     * Takes the seek bar position before anything else, resets tips and gestures, then prepares
     * again, seeks to that position and arms the load timeout. The seek is issued right after
     * prepare() is called, not after onPrepared.
     */
    public void finishSeek() {
        this.seekSuppressed = false;
        this.seeking = false;
        int currentposition = this.liveControlView.getSeekBarPosition();
        if (this.tipsView != null) {
            this.tipsView.hideAll();
        }

        if (liveControlView != null) {
            this.liveControlView.setSeekbarPosition(currentposition);
        }
        if (this.gestureView != null) {
            this.gestureView.reset();
        }

        if (this.renderView != null) {
            if (tipsView != null) {
                this.tipsView.showNetLoading();
            }
            this.renderView.prepare();
            this.performSeek((long) currentposition);
            startLoadingTimeout();
        }
    }

    /**
     * Each call posts its own check, and none is cancelled, so several finishSeek calls within 10
     * s each run one check.
     */
    public void startLoadingTimeout() {
        // 10秒后若仍处于初始化状态，就主动触发超时事件。
        if (renderView != null) {
            renderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If playerState is still initalized after 10 000 ms, the check shows the error
                    // and posts a timeout ErrorInfo on "pybk_error".
                    if (playerState == AliPlayer.initalized) {
                        ErrorInfo error = new ErrorInfo();
                        if (tipsView != null) {
                            tipsView.hideNetLoading();
                        }
                        showPlayError(0, "errorEvent", "errorMsg");
                        error.setMsg("Live_load_timeout_of_10_seconds");
                        LiveDataBus.getInstance().getLiveData("pybk_error").postValue(error);
                    }
                }
            }, 10 * 1000);
        }
    }

    /**
     * Clears the seek flags and overlays, puts the seek bar at 0 and seeks to 0. seekTo also
     * starts the renderer, so playback resumes from the start.
     */
    public void restart() {
        this.seeking = false;
        this.seekSuppressed = false;
        if (this.tipsView != null) {
            this.tipsView.hideAll();
        }

        if (this.netChangeLayout != null) {
            this.netChangeLayout.clearHideType();
        }

        if (this.gestureView != null) {
            this.gestureView.reset();
        }
        if (liveControlView != null) {
            this.liveControlView.setSeekbarPosition(0);
        }
        this.seekTo(0);
    }

    public void setMuteAliyunRenderView(boolean isMute) {
        if (renderView != null) {
            renderView.setMute(isMute);
        }
    }

    /**
     * The first call makes the duration view visible, and it stays visible.
     */
    public void setDuration(long duration) {
        if (durationView != null) {
            if (durationView.getVisibility() == GONE) {
                durationView.setVisibility(VISIBLE);
            }
            durationView.setDuration(duration);
        }
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        if (renderView != null) {
            renderView.setScaleModel(scaleMode);
        }

    }

    /**
     * With no renderer, SCALE_ASPECT_FIT is reported.
     */
    public IPlayer.ScaleMode getScaleMode() {
        IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
        if (renderView != null) {
            scaleMode = renderView.getScaleModel();
        }
        return scaleMode;
    }

    public void setLoop(boolean isLoop) {
        if (renderView != null) {
            renderView.setLoop(isLoop);
        }
    }

    /**
     * Asks the renderer directly, unlike isPlaying(), which reads the playerState field.
     */
    public boolean isRendererPlaying() {
        if (renderView != null) {
            return renderView.isPlaying();
        }
        return false;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    /**
     * The nested forwarders hold the view weakly, so the renderer's listeners do not keep it
     * alive; once the view is collected, events are dropped.
     */
    private static class TrackReadyForwarder implements IPlayer.OnTrackReadyListener {
        public WeakReference<LivePlayerView> viewRef;

        public TrackReadyForwarder(LivePlayerView livePlayerView) {
            this.viewRef = new WeakReference<>(livePlayerView);
        }

        @Override
        public void onTrackReady(MediaInfo mediaInfo) {
            LivePlayerView playerView = this.viewRef.get();
            if (playerView != null) {
                playerView.dispatchTrackReady(mediaInfo);
            }
        }
    }

    private static class VerifyExpireForwarder implements AliPlayer.OnVerifyTimeExpireCallback {
        private final WeakReference<LivePlayerView> viewRef;

        public VerifyExpireForwarder(LivePlayerView livePlayerView) {
            this.viewRef = new WeakReference<>(livePlayerView);
        }

        @Override
        public AliPlayer.Status onVerifySts(StsInfo vidSts) {
            LivePlayerView playerView = this.viewRef.get();
            // A collected view reports Valid.
            return playerView != null ? playerView.checkStsExpire(vidSts) : AliPlayer.Status.Valid;
        }

        @Override
        public AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
            LivePlayerView playerView = this.viewRef.get();
            return playerView != null ? playerView.checkAuthExpire(vidAuth) : AliPlayer.Status.Valid;
        }
    }

    private static class SeiDataForwarder implements IPlayer.OnSeiDataListener {
        private final WeakReference<LivePlayerView> viewRef;

        public SeiDataForwarder(LivePlayerView livePlayerView) {
            this.viewRef = new WeakReference<>(livePlayerView);
        }

        @Override
        public void onSeiData(int type, byte[] data) {
            LivePlayerView playerView = this.viewRef.get();
            if (playerView != null) {
                playerView.dispatchSeiData(type, data);
            }
        }
    }

    private static class TrackChangedForwarder implements IPlayer.OnTrackChangedListener {
        private final WeakReference<LivePlayerView> viewRef;

        public TrackChangedForwarder(LivePlayerView livePlayerView) {
            this.viewRef = new WeakReference<>(livePlayerView);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            LivePlayerView playerView = this.viewRef.get();
            if (playerView != null) {
                playerView.onTrackChangedSuccess(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            LivePlayerView playerView = this.viewRef.get();
            if (playerView != null) {
                playerView.onTrackChangedFail(trackInfo, errorInfo);
            }
        }
    }

    private static class SubtitleDisplayForwarder implements IPlayer.OnSubtitleDisplayListener {
        private final WeakReference<LivePlayerView> viewRef;

        public SubtitleDisplayForwarder(LivePlayerView livePlayerView) {
            this.viewRef = new WeakReference<>(livePlayerView);
        }

        @Override
        public void onSubtitleExtAdded(int index, String trackInfo) {
            LivePlayerView livePlayerView = this.viewRef.get();
            if (livePlayerView != null) {
                // An added external subtitle is selected at once.
                livePlayerView.renderView.selectExtSubtitle(index, true);
            }
        }

        @Override
        public void onSubtitleShow(int index, long l, String s) {
            LivePlayerView livePlayerView = this.viewRef.get();
            if (livePlayerView != null) {
                livePlayerView.showSubtitle(index, l, s);
            }
        }

        @Override
        public void onSubtitleHide(int index, long l) {
            LivePlayerView livePlayerView = this.viewRef.get();
            if (livePlayerView != null) {
                livePlayerView.dismissSubtitle(index, l);
            }
        }

        @Override
        public void onSubtitleHeader(int index, String s) {
            LivePlayerView livePlayerView = this.viewRef.get();
            if (livePlayerView != null) {
                livePlayerView.addSubtitleHeader(index, s);
            }
        }
    }

    /**
     * Receives connectivity changes from netStateMonitor through NetChangeForwarder.
     */
    public interface NetConnectedListener {
        void onDisconnected();

        void onConnectionChanged(boolean isConnected);
    }

    /**
     * Returns the same renderer as getAliyunRenderView.
     */
    public AliyunRenderView getmAliyunRenderView() {
        return renderView;
    }

    public void setControlClickListener(BaseClickListener listener) {
        if (liveControlView != null) {
            liveControlView.setLineSwitchListener(listener);
        }
    }

    public void setPeopleMasterInfo(PeopleMasterBean bean, int playerType) {
        if (liveControlView != null) {
            liveControlView.setMasterInfo(bean);
        }
    }

    public void updatePeopleMasterInfo(boolean addFollow, PeopleMasterBean masterBean) {
        if (liveControlView != null) {
            liveControlView.setFollowState(addFollow, masterBean);
        }
    }

    /**
     * subtitleView exists from construction and is never set to null, so this works even after
     * release().
     */
    public void setSubtitleClickListener(BaseClickListener listener) {
        subtitleView.setOnClickListener(listener);
    }

    //网络监听
    private class NetChangeForwarder implements com.ralrobex.player.control2.NetworkMonitor.ConnectivityListener {

        public NetChangeForwarder(LivePlayerView livePlayerView) {
        }

        @Override
        public void onConnected(boolean mobileNet) {
            // The boolean passed on is the monitor's mobileNet value.
            if (LivePlayerView.this.netConnectedListener != null) {
                LivePlayerView.this.netConnectedListener.onConnectionChanged(mobileNet);
            }
        }

        @Override
        public void onDisconnected() {
            Log.e("onNetDisconnected", "onNetUnConnected2222>>>");
            if (LivePlayerView.this.netConnectedListener != null) {
                LivePlayerView.this.netConnectedListener.onDisconnected();
            }
        }
    }
}
