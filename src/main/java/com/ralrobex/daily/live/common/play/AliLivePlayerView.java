/*
 * Wraps an AliPlayer in a FrameLayout for live playback. The constructor creates and configures
 * the player and registers a network monitor. The player's callbacks reach the view through static
 * listener classes that hold weak references, and each forwarding method relays the event to the
 * listener the caller set. playerStatus moves between STOP, PAUSE and PLAYING through play,
 * startOrResume, pause, stopPlayback and the player callbacks. A Handler arms START_TIMEOUT when
 * starting from STOP and LOADING_TIMEOUT when buffering begins; expiries retry until their
 * counters run out, then report a timeout. setSurfaceType must be called to attach a render view,
 * and release tears everything down.
 */
package com.ralrobex.daily.live.common.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.player.constant.GlobalPlayerConfig;
import com.ralrobex.player.control2.NetworkMonitor;
import com.ralrobex.player.widget.RenderView;
import com.ralrobex.player.widget.SurfaceRenderView;
import com.ralrobex.player.widget.SurfaceStatus;
import com.ralrobex.toolset.AppConfigStore;

import java.lang.ref.WeakReference;

public class AliLivePlayerView extends FrameLayout {

    /**
     * Static, so it is shared by every instance: whichever render view last reported a surface
     * event sets it, even when its own view has already been collected.
     */
    public static SurfaceStatus currentSurfaceStatus = SurfaceStatus.surfaceDestroyed;//当前SurfaceView的状态

    private final String TAG = AliLivePlayerView.class.getSimpleName();

    // 是否悬浮状态
    private boolean suspended = false;

    /**
     * Only setSurfaceType reads this flag, so it must be set before that call for the rounded
     * outline to be applied.
     */
    public void setSuspension(boolean suspension) {
        this.suspended = suspension;
    }

    /**
     * Gives the render view a rounded-rect outline anchored at its own origin and sized to the
     * part of it that is visible on screen.
     */
    public class RoundedOutlineProvider extends ViewOutlineProvider {
        private float radius;

        public RoundedOutlineProvider(float radius) {
            this.radius = radius;
        }

        @SuppressLint("MissingSuperCall")
        @Override
        public void getOutline(View view, Outline outline) {
            Rect globalVisibleRect = new Rect();
            // 获取View在屏幕中的可视区域
            view.getGlobalVisibleRect(globalVisibleRect);
            // Only the width and height of the global visible rect are used. A 400x300 view with
            // 100 px cut off on the right gives a 300x300 outline starting at (0,0).
            Rect rect = new Rect(
                    0 - 0,
                    0 - 0,
                    globalVisibleRect.right - globalVisibleRect.left - 0,
                    globalVisibleRect.bottom - globalVisibleRect.top - 0);
            outline.setRoundRect(rect, radius);
        }
    }

    /**
     * 播放状态
     */
    public AliLivePlayerStatus playerStatus = AliLivePlayerStatus.STOP;
    /**
     * 之前的播放状态
     */
    public AliLivePlayerStatus lastStatus = AliLivePlayerStatus.PLAYING;

    /**
     * SurfaceView 或 TextureView
     */
    public enum SurfaceType {
        TEXTURE_VIEW,
        SURFACE_VIEW
    }

    private Context context;

    /**
     * Becomes null after release; the public wrappers check for null and return defaults in that
     * case.
     */
    private AliPlayer player;

    private RenderView renderView;

    //播放器监听
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnRenderingStartListener renderingStartListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnLoadingStatusListener loadingListener;
    private IPlayer.OnInfoListener infoListener;
    private IPlayer.OnStateChangedListener stateChangedListener;
    private IPlayer.OnTrackChangedListener trackChangedListener;
    private IPlayer.OnSeekCompleteListener seekCompleteListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnSnapShotListener snapShotListener;
    private IPlayer.OnVideoSizeChangedListener videoSizeListener;
    private IPlayer.OnVideoRenderedListener videoRenderedListener;
    private IPlayer.OnSeiDataListener seiDataListener;

    /**
     * 是否硬解码 默认先硬解码
     */
    private boolean hardwareDecoderEnabled = true;
    /**
     * 是否是flv
     */
    private boolean isFlvSource;

    /**
     * Invoked from notifyPrepared only when the prepared stream has exactly one of a video and an
     * audio track.
     */
    public interface TrackTypeCallback {
        /**
         * 仅视频
         */
        void onVideoOnly();

        /**
         * 仅音频
         */
        void onAudioOnly();
    }

    private AliLivePlayerView.TrackTypeCallback trackTypeCallback;

    public void setOnVideoStreamTrackType(AliLivePlayerView.TrackTypeCallback trackTypeCallback) {
        this.trackTypeCallback = trackTypeCallback;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    /**
     * Holds the view weakly so that the player, which keeps this listener, does not keep the view
     * alive. Events that arrive after the view is collected are dropped. The other listener
     * classes below follow the same pattern.
     */
    private static class PreparedListener implements IPlayer.OnPreparedListener {

        private final WeakReference<AliLivePlayerView> viewRef;

        private PreparedListener(AliLivePlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onPrepared() {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.notifyPrepared();
            }
        }
    }

    /**
     * Runs after the player has prepared, so currentTrack can report the selected tracks. The
     * caller's prepared listener is always notified first, and the track-type check only runs when
     * a TrackTypeCallback is set.
     */
    private void notifyPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (trackTypeCallback != null) {
            //  判断是音频流还是视频流
            TrackInfo currentVideo = player.currentTrack(TrackInfo.Type.TYPE_VIDEO);
            TrackInfo currentAudio = player.currentTrack(TrackInfo.Type.TYPE_AUDIO);
            // When both tracks are present or both are null, neither callback fires.
            if (currentVideo == null && currentAudio != null) {
                //只有音频流情况
                trackTypeCallback.onAudioOnly();
            } else if (currentVideo != null && currentAudio == null) {
                //只有视频流情况
                trackTypeCallback.onVideoOnly();
            }
        }
    }

    public void setOnVideoRenderedListener(IPlayer.OnVideoRenderedListener videoRenderedListener) {
        this.videoRenderedListener = videoRenderedListener;
    }

    private void dispatchVideoRendered(long timeMs, long pts) {
        if (videoRenderedListener != null) videoRenderedListener.onVideoRendered(timeMs, pts);
    }

    /**
     * 视频首帧开播事件
     */
    private boolean renderingStartEnabled = true;

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener onRenderingStartListener) {
        this.renderingStartListener = onRenderingStartListener;
    }

    /**
     * The caller's listener hears of the first frame only while renderingStartEnabled is true;
     * both data source setters set it to true.
     */
    private void notifyRenderingStart() {
        if (renderingStartListener != null && renderingStartEnabled) renderingStartListener.onRenderingStart();
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener onStateChangedListener) {
        this.stateChangedListener = onStateChangedListener;
    }

    /**
     * On started, the time since the stored live loading start is posted to the
     * "live_loading_timebury" bus, but only if it is under 15 * 1000 = 15000 ms. Longer waits are
     * dropped.
     */
    private void dispatchStateChanged(int newState) {
        if (stateChangedListener != null) stateChangedListener.onStateChanged(newState);
        if (newState == IPlayer.started) {
            long playCostTime = System.currentTimeMillis() - AppConfigStore.getLiveLoadingTime();
            if (playCostTime < 15 * 1000) {
                LiveDataBus.getInstance().getLiveData("live_loading_timebury").postValue(playCostTime);
            }
        }
    }

    private static class VideoSizeListener implements IPlayer.OnVideoSizeChangedListener {

        private WeakReference<AliLivePlayerView> viewRef;

        public VideoSizeListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.dispatchVideoSizeChanged(width, height);
            }
        }
    }

    private static class SeiDataListener implements IPlayer.OnSeiDataListener {

        private WeakReference<AliLivePlayerView> viewRef;

        private SeiDataListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSeiData(int type, byte[] bytes) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.dispatchSeiData(type, bytes);
            }
        }
    }

    private static class StateChangedListener implements IPlayer.OnStateChangedListener {
        private WeakReference<AliLivePlayerView> viewRef;

        public StateChangedListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onStateChanged(int state) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.dispatchStateChanged(state);
            }
        }
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    private void dispatchVideoSizeChanged(int width, int height) {
        if (videoSizeListener != null) videoSizeListener.onVideoSizeChanged(width, height);
    }

    private static class InfoListener implements IPlayer.OnInfoListener {

        private WeakReference<AliLivePlayerView> viewRef;

        private InfoListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.dispatchInfo(infoBean);
            }
        }
    }

    public void setOnInfoListener(IPlayer.OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    private void dispatchInfo(InfoBean infoBean) {
        if (infoListener != null) infoListener.onInfo(infoBean);
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener loadingStatusListener) {
        this.loadingListener = loadingStatusListener;
    }

    private void notifyLoadingBegin() {
        if (loadingListener != null) loadingListener.onLoadingBegin();
    }

    private void dispatchLoadingProgress(int percent, float speed) {
        if (loadingListener != null) loadingListener.onLoadingProgress(percent, speed);
    }

    private void notifyLoadingEnd() {
        if (loadingListener != null) loadingListener.onLoadingEnd();
    }

    public void setOnSnapShotListener(IPlayer.OnSnapShotListener onSnapShotListener) {
        this.snapShotListener = onSnapShotListener;
    }

    private void dispatchSnapShot(Bitmap bitmap, int width, int height) {
        if (snapShotListener != null) {
            snapShotListener.onSnapShot(bitmap, width, height);
        }
    }

    /**
     * 播放完成监听
     *
     * @param onCompletionListener
     */
    public void setOnCompletionListener(IPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    private void notifyCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    /**
     * seek完成事件
     *
     * @param onSeekCompleteListener
     */
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.seekCompleteListener = onSeekCompleteListener;
    }

    private void notifySeekComplete() {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete();
        }
    }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener trackChangedListener) {
        this.trackChangedListener = trackChangedListener;
    }

    private void dispatchTrackChanged(TrackInfo info) {
        if (trackChangedListener != null) {
            trackChangedListener.onChangedSuccess(info);
        }
    }

    private void dispatchTrackChangeFailed(TrackInfo info, ErrorInfo errorInfo) {
        if (trackChangedListener != null) {
            trackChangedListener.onChangedFail(info, errorInfo);
        }
    }


    public void setOnErrorListener(IPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * The most recent error. It is kept even when it cannot be reported, so that handleLoadTimeout
     * can deliver it later. It is cleared whenever start or loading begins or ends.
     */
    private ErrorInfo lastError = null;

    /**
     * 是否允许向外回调错误
     */
    private boolean errorReportable = true;

    /**
     * A video decode error while hardware decoding is on never reaches the listener. Hardware
     * decoding is switched off, and playback restarts from STOP through play(), which prepares and arms
     * START_TIMEOUT again. Since hardwareDecoderEnabled is then false, a second decode error falls
     * through and is reported.
     */
    private void dispatchError(ErrorInfo errorInfo) {
        if (errorInfo.getCode() == ErrorCode.ERROR_DECODE_VIDEO && hardwareDecoderEnabled) {
            enableHardwareDecoder(false);
            playerStatus = AliLivePlayerStatus.STOP;
            play();
            return;
        }
        lastError = errorInfo;
        if (errorListener != null && errorReportable) {
            errorListener.onError(errorInfo);
        }
    }


    /**
     * All three constructors run the same initialize, so the player exists from construction on,
     * but nothing is shown until setSurfaceType adds a render view.
     */
    public AliLivePlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public AliLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AliLivePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Calls made directly on the returned player bypass playerStatus, so the status can drift from
     * the real player state. Returns null after release.
     */
    public AliPlayer getAliPlayer() {
        return player;
    }

    /**
     * 创建AliPlayer的视图容器
     *
     * @param surfaceType {@link SurfaceType#TEXTURE_VIEW} {@link SurfaceType#SURFACE_VIEW}
     */
    public void setSurfaceType(SurfaceType surfaceType) {
        // TextureView is chosen only when it is requested and the API level is ICS or higher; in
        // every other case a SurfaceView-based renderer is used.
        if (surfaceType == SurfaceType.TEXTURE_VIEW && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //ICS以上才能使用TextureView
            renderView = new TextureRenderView(context);
        } else {
            renderView = new SurfaceRenderView(context);
        }
        // The surface callback forwards surface creation, resizing and destruction to the player.
        // Without it the player has no surface to draw on.
        renderView.setRenderCallback(new PlayerSurfaceCallback(this));
        // 支持设置圆角背景
        if (suspended) {
            // A radius of 20 px is applied only when suspended was set earlier; clipToOutline is
            // what actually cuts the corners.
            renderView.getView().setOutlineProvider(new RoundedOutlineProvider(20f));
            renderView.getView().setClipToOutline(true);
        }

        // Each call creates and adds a further child view, so the method is meant to be called
        // once per view.
        addView(renderView.getView());
    }

    /**
     * Bridges render view surface events to the player. It also keeps the shared static
     * currentSurfaceStatus updated, even when the view or player is gone.
     */
    private static class PlayerSurfaceCallback implements RenderView.RenderViewCallback {
        private WeakReference<AliLivePlayerView> viewRef;

        private PlayerSurfaceCallback(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSurfaceCreated(Surface surface) {
            currentSurfaceStatus = SurfaceStatus.onSurfaceCreate;
            AliLivePlayerView view = viewRef.get();
            if (view != null && view.player != null) {
                // Stored so the view keeps the current surface; it is cleared again in release.
                view.surface = surface;
                view.player.setSurface(surface);
            }

        }

        @Override
        public void onSizeChanged(int width, int height) {
            currentSurfaceStatus = SurfaceStatus.surfaceChanged;
            AliLivePlayerView view = viewRef.get();
            if (view != null && view.player != null) {
                view.player.surfaceChanged();// 通知播放器视频大小变化
            }
        }

        @Override
        public void onDestroyed() {
            currentSurfaceStatus = SurfaceStatus.surfaceDestroyed;
            AliLivePlayerView view = viewRef.get();
            if (view != null && view.player != null) {
                // Detaches the player from the destroyed surface so it stops rendering to it.
                view.player.setSurface(null);
            }
        }
    }

    /**
     * 控制硬解码(默认开启)
     *
     * @param enable false不使用硬解码
     */
    public void enableHardwareDecoder(boolean enable) {
        // The flag is updated only when a player exists, so dispatchError's decode retry logic
        // follows what the player was actually told.
        if (player != null) {
            hardwareDecoderEnabled = enable;
            player.enableHardwareDecoder(enable);
        }
    }

    /**
     * Dispatches the two timeout messages by their what value back to the view, through a weak
     * reference so that pending delayed messages do not keep the view alive.
     */
    @NBSInstrumented
    private static class PlayerHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<AliLivePlayerView> weakReference;

        private PlayerHandler(AliLivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // preRunMethod and sufRunMethod bracket the work for the instrumentation agent, so
            // both must stay around the dispatch.
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            AliLivePlayerView aliLivePlayerView = weakReference.get();
            if (aliLivePlayerView != null) {
                // Messages with any other what value are ignored.
                if (msg.what == LOADING_TIMEOUT) aliLivePlayerView.onLoadingTimeout();
                else if (msg.what == START_TIMEOUT) aliLivePlayerView.onStartTimeout();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructed the view.
     */
    private PlayerHandler messageHandler;

    /**
     * The player must exist before the network monitor is registered, because network callbacks
     * call straight into startOrResume and stopPlayback.
     */
    private void initialize(Context context) {
        this.context = context;

        createPlayer();

        initNetworkMonitor();
    }

    private void createPlayer() {
        // Created before the player listeners are bound, because the rendering and loading
        // listeners post to and remove from this handler.
        messageHandler = new PlayerHandler(this);
        // The application context is used so the native player does not hold on to an Activity
        // context.
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());

        configurePlayer();
        bindPlayerListeners();
    }

    private void initNetworkMonitor() {
        networkMonitor = new NetworkMonitor(getContext());
        networkMonitor.setChangeListener(new NetworkStateListener(this));
        networkMonitor.register();
    }

    /**
     * mMaxDelayTime is 2000 ms. mEnableSEI must be on for seiDataListener to receive anything.
     * Auto-play is why play() only needs to call prepare: a prepared source then starts on its
     * own.
     */
    private void configurePlayer() {
        PlayerConfig config = player.getConfig();
        config.mClearFrameWhenStop = true;
        config.mMaxDelayTime = 2000;
        config.mEnableSEI = true;
        player.setConfig(config);
        player.setAutoPlay(true);
    }

    /**
     * A second config pass sets the network timeout to 10 * 1000 = 10000 ms with 3 retries before
     * it is written back. Each listener wraps this view weakly.
     */
    private void bindPlayerListeners() {
        PlayerConfig config = player.getConfig();
        config.mNetworkTimeout = 10 * 1000;
        config.mNetworkRetryCount = 3;

        player.selectTrack(-1);

        player.setConfig(config);
        player.setOnInfoListener(new InfoListener(this));
        player.setOnErrorListener(new PlayerErrorListener(this));
        player.setOnSnapShotListener(new SnapShotListener(this));
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnTrackChangedListener(new TrackChangedListener(this));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        player.setOnVideoRenderedListener(new VideoRenderedListener(this));
        player.setOnLoadingStatusListener(new LoadingStatusListener(this));
        player.setOnRenderingStartListener(new RenderingStartListener(this));
        player.setOnStateChangedListener(new StateChangedListener(this));
        player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        player.setOnSeiDataListener(new SeiDataListener(this));
    }

    private static class VideoRenderedListener implements IPlayer.OnVideoRenderedListener {

        private WeakReference<AliLivePlayerView> viewRef;

        private VideoRenderedListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onVideoRendered(long l, long l1) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.dispatchVideoRendered(l, l1);
            }
        }
    }

    private static class RenderingStartListener implements IPlayer.OnRenderingStartListener {

        private WeakReference<AliLivePlayerView> viewRef;

        private RenderingStartListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onRenderingStart() {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                // The first frame ends the start watchdog. Errors become reportable again, any
                // stored error is discarded, and the status becomes PLAYING. This is the only
                // place a start from STOP reaches PLAYING.
                view.messageHandler.removeMessages(AliLivePlayerView.START_TIMEOUT);
                view.errorReportable = true;
                view.lastError = null;
                view.playerStatus = AliLivePlayerStatus.PLAYING;
                view.notifyRenderingStart();
            }
        }
    }

    private static class LoadingStatusListener implements IPlayer.OnLoadingStatusListener {
        private WeakReference<AliLivePlayerView> viewRef;

        private LoadingStatusListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLoadingBegin() {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                // The old timeout is removed before a new one is sent, so at most one
                // LOADING_TIMEOUT is pending per buffering episode.
                view.messageHandler.removeMessages(AliLivePlayerView.LOADING_TIMEOUT);
                // Errors raised while buffering are held in lastError instead of being reported,
                // because the timeout retry may still recover.
                view.errorReportable = false;
                view.lastError = null;
                view.messageHandler.sendEmptyMessageDelayed(AliLivePlayerView.LOADING_TIMEOUT, view.loadingTimeoutMillis);
                view.notifyLoadingBegin();
            }
        }

        @Override
        public void onLoadingProgress(int i, float v) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.dispatchLoadingProgress(i, v);
            }
        }

        @Override
        public void onLoadingEnd() {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                // Buffering finished in time: the watchdog is cancelled and reporting is
                // re-enabled.
                view.messageHandler.removeMessages(AliLivePlayerView.LOADING_TIMEOUT);
                view.errorReportable = true;
                view.lastError = null;
                view.notifyLoadingEnd();
            }
        }
    }

    private static class SnapShotListener implements IPlayer.OnSnapShotListener {

        private WeakReference<AliLivePlayerView> viewRef;

        private SnapShotListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSnapShot(Bitmap bitmap, int i, int i1) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.dispatchSnapShot(bitmap, i, i1);
            }
        }
    }

    private static class CompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<AliLivePlayerView> viewRef;

        private CompletionListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onCompletion() {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.notifyCompletion();
            }
        }
    }

    private static class SeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        private WeakReference<AliLivePlayerView> viewRef;

        private SeekCompleteListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSeekComplete() {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.notifySeekComplete();
            }
        }
    }

    private static class TrackChangedListener implements IPlayer.OnTrackChangedListener {
        private WeakReference<AliLivePlayerView> viewRef;

        private TrackChangedListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.dispatchTrackChanged(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.dispatchTrackChangeFailed(trackInfo, errorInfo);
            }
        }
    }

    private static class PlayerErrorListener implements IPlayer.OnErrorListener {

        private WeakReference<AliLivePlayerView> viewRef;

        private PlayerErrorListener(AliLivePlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                // The status is set to STOP before dispatching, so the hardware decoding fallback
                // in dispatchError re-prepares the source through play().
                view.playerStatus = AliLivePlayerStatus.STOP;
                view.dispatchError(errorInfo);
            }
        }

    }


    /**
     * LOADING_TIMEOUT and START_TIMEOUT must stay distinct, because PlayerHandler and
     * removeMessages tell them apart by what.
     */
    private static final int LOADING_TIMEOUT = 1;
    /**
     * Defaults to 0 until setLoadingTimeouts is called, in which case the watchdog fires with no
     * delay.
     */
    private int loadingTimeoutMillis;
    /**
     * 缓冲时的重试次数
     */
    private int loadingRetryCount;

    /**
     * The counter is decremented before it is tested, so retryCount N allows N-1 retries. With 3:
     * expiries leave 2 (retry), then 1 (retry), then 0 (give up). The counter is only restored by
     * setLoadingTimeouts, so the retries are shared by all stalls over the view's life.
     */
    private void onLoadingTimeout() {
        loadingRetryCount--;
        if (loadingRetryCount <= 0) {
            messageHandler.removeMessages(LOADING_TIMEOUT);
            handleLoadTimeout();
        } else {
            // A stall happens while PLAYING, where play() alone does nothing; stop first so the
            // source is prepared again.
            stopPlayback();
            play();
            messageHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, loadingTimeoutMillis);
        }
    }

    /**
     * 视频开始超时
     */
    private static final int START_TIMEOUT = 2;
    private int startTimeoutMillis;
    private int startRetryCount;

    /**
     * Same counting as onLoadingTimeout: a count of 3 gives two play() retries, and the third
     * expiry reports the timeout. play() re-prepares only if the status is still STOP.
     */
    private void onStartTimeout() {
        startRetryCount--;
        if (startRetryCount <= 0) {
            messageHandler.removeMessages(START_TIMEOUT);
            handleLoadTimeout();
        } else {
            //重新开始
            play();
            messageHandler.sendEmptyMessageDelayed(START_TIMEOUT, loadingTimeoutMillis);
        }
    }

    /**
     * 加载超时 上报错误
     */
    private void handleLoadTimeout() {
        // Reporting is re-enabled first, so the stored lastError reaches the caller's error
        // listener, unless it is a video decode error with hardware decoding on, in which case
        // dispatchError restarts playback instead.
        playerStatus = AliLivePlayerStatus.STOP;
        errorReportable = true;
        if (lastError != null) {
            dispatchError(lastError);
        }
        // The timeout is always posted to the "pybk_error" bus, whether or not a stored error was
        // dispatched just before.
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setMsg("Live_load_timeout_of_10_seconds");
        LiveDataBus.getInstance().getLiveData("pybk_error").postValue(errorInfo);
    }

    /**
     * Sets the buffering watchdog delay and the retry budget; it should be called before playback
     * starts, since both default to 0.
     */
    public void setLoadingTimeouts(int loadingTimeoutMillis, int retryCount) {
        this.loadingTimeoutMillis = loadingTimeoutMillis;
        this.loadingRetryCount = retryCount;
    }

    /**
     * Sets the first-frame watchdog delay and the retry budget used by startOrResume and
     * onStartTimeout.
     */
    public void setStartTimeouts(int startTimeoutMillis, int retryCount) {
        this.startTimeoutMillis = startTimeoutMillis;
        this.startRetryCount = retryCount;
    }

    /**
     * The surface most recently handed to the player by the render view callback.
     */
    private Surface surface;

    /**
     * url must not be null here, unlike setDataSourceWithoutStart, which maps null to an empty
     * URI.
     */
    public void setDataSource(String url) {
        playerStatus = AliLivePlayerStatus.STOP;
        UrlSource source = new UrlSource();
        // A case-sensitive substring check: ".flv" and ".FLV" match, ".Flv" does not. Only
        // onNoNetwork reads the result.
        isFlvSource = url.contains(".flv") || url.contains(".FLV");
        source.setUri(url.trim());
        if (player != null) {
            player.setDataSource(source);
        }
        renderingStartEnabled = true;
        // The status is STOP at this point, so startOrResume only arms START_TIMEOUT and does not
        // prepare. Preparation comes from a later play() or prepare(), or from onStartTimeout's
        // retry.
        startOrResume();
    }

    public void setDataSourceWithoutStart(String url) {
        playerStatus = AliLivePlayerStatus.STOP;
        UrlSource source = new UrlSource();
        // A null or empty URL counts as non-flv, so onNoNetwork will then ignore network loss.
        isFlvSource = !TextUtils.isEmpty(url) && (url.contains(".flv") || url.contains(".FLV"));
        source.setUri(url == null ? "" : url.trim());
        player.setDataSource(source);
        renderingStartEnabled = true;
    }

    /**
     * 设置画面缩放模式
     */
    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        if (player != null) {
            player.setScaleMode(scaleMode);
        }
    }

    public IPlayer.ScaleMode getScaleModel() {
        if (player != null) {
            return player.getScaleMode();
        }
        return IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    }

    /**
     * 设置画面旋转
     */
    public void setRotateModel(IPlayer.RotateMode rotateMode) {
        if (player != null) {
            player.setRotateMode(rotateMode);
        }
    }

    public IPlayer.RotateMode getRotateModel() {
        if (player != null) {
            return player.getRotateMode();
        }
        return IPlayer.RotateMode.ROTATE_0;
    }

    /**
     * 设置画面镜像
     */
    public void setMirrorMode(IPlayer.MirrorMode mirrorMode) {
        if (player != null) {
            player.setMirrorMode(mirrorMode);
        }
    }

    public IPlayer.MirrorMode getMirrorMode() {
        if (player != null) {
            return player.getMirrorMode();
        }
        return IPlayer.MirrorMode.MIRROR_MODE_NONE;
    }

    /**
     * 设置播放器配置
     */
    public void setPlayerConfig(PlayerConfig playerConfig) {
        if (player != null) {
            player.setConfig(playerConfig);
        }
    }

    public PlayerConfig getPlayerConfig() {
        if (player != null) {
            return player.getConfig();
        }
        return null;
    }

    /**
     * lastStatus records the status from before the call. From PAUSE the player resumes at once.
     * From STOP, only the start watchdog is armed and error reporting is suspended until the first
     * frame arrives or the watchdog gives up. From PLAYING nothing else happens.
     */
    public void startOrResume() {
        if (player == null) return;
        lastStatus = playerStatus;
        if (playerStatus == AliLivePlayerStatus.PAUSE) {
            player.start();
            playerStatus = AliLivePlayerStatus.PLAYING;
        } else if (playerStatus == AliLivePlayerStatus.STOP) {
            messageHandler.removeMessages(START_TIMEOUT);
            lastError = null;
            // Errors raised before the first frame are stored rather than reported, so a start
            // retry can still succeed silently.
            errorReportable = false;
            messageHandler.sendEmptyMessageDelayed(START_TIMEOUT, startTimeoutMillis);
        }
    }

    /**
     * Plays the source set: a stopped player prepares it (auto-play starts it once prepared), a paused one
     * resumes.
     */
    public void play() {
        if (player == null) return;
        if (playerStatus == AliLivePlayerStatus.STOP) {
            player.prepare();
        }
        startOrResume();
    }

    /**
     * Only PLAYING turns into PAUSE; a stopped player stays STOP, so a later play() prepares it
     * again instead of resuming.
     */
    public void pause() {
        lastStatus = playerStatus;
        player.pause();
        if (playerStatus == AliLivePlayerStatus.PLAYING) {
            playerStatus = AliLivePlayerStatus.PAUSE;
        }
    }

    private NetworkMonitor networkMonitor;
    /**
     * The last network type reported. It stays null until the first notification; onWifiNetwork
     * uses it to decide whether to restart.
     */
    private NetWorkingMode networkingMode;

    /**
     * Relays network changes from NetworkMonitor to the view through a weak reference.
     */
    private static class NetworkStateListener implements NetworkMonitor.NetworkChangeListener {

        private WeakReference<AliLivePlayerView> viewRef;

        private NetworkStateListener(AliLivePlayerView viewRef) {
            this.viewRef = new WeakReference<>(viewRef);
        }

        @Override
        public void onSwitchTo4G() {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.onMobileNetwork();
            }
        }

        @Override
        public void onSwitchToWifi() {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.onWifiNetwork();
            }
        }

        @Override
        public void onNoNetwork() {
            AliLivePlayerView view = viewRef.get();
            if (view != null) {
                view.onNoNetwork();
            }
        }
    }

    /**
     * Resumes a paused player or, if stopped, arms the start watchdog; it does not restart a
     * stream that is already playing.
     */
    public void onMobileNetwork() {
        startOrResume();
        networkingMode = NetWorkingMode.MOBILE_NETWORK;
    }

    public void onWifiNetwork() {
        // Playback restarts only when moving to Wi-Fi from mobile or no network. The first Wi-Fi
        // notification, with a null mode, only records the mode. stopPlayback sets STOP, so
        // startOrResume then arms START_TIMEOUT.
        if (networkingMode == NetWorkingMode.MOBILE_NETWORK || networkingMode == NetWorkingMode.NO_NETWORK) {
            stopPlayback();
            startOrResume();
        }
        networkingMode = NetWorkingMode.WIFI_NETWORK;
    }

    public void onNoNetwork() {
        // Non-flv sources return before NO_NETWORK is recorded, so for them a later Wi-Fi switch
        // restarts playback only if the previous mode was mobile.
        if (!isFlvSource) {
            return;
        }
        stopPlayback();
        networkingMode = NetWorkingMode.NO_NETWORK;
    }

    /**
     * The network monitor is torn down only when a player existed, so a second call skips that
     * part. Clearing all handler messages cancels any pending timeout so no retry runs after
     * release.
     */
    public void release() {
        if (player != null) {
            stopPlayback();
            player.setSurface(null);
            player.release();
            player = null;
            networkMonitor.setChangeListener(null);
            networkMonitor.unregister();
            networkMonitor.release();
        }
        surface = null;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setMute(boolean enable) {
        if (player != null) {
            player.setMute(enable);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public float getVolume() {
        if (player != null) {
            return player.getVolume();
        }
        return 0.0f;
    }

    public void setLoop(boolean loop) {
        if (player != null) {
            player.setLoop(loop);
        }
    }

    public void prepare() {
        if (player != null) {
            player.prepare();
        }
    }

    /**
     * It keeps lastStatus, sets STOP so the next play() prepares the source again, and does
     * nothing once the player is released.
     */
    public void stopPlayback() {
        if (player != null) {
            lastStatus = playerStatus;
            player.stop();
            playerStatus = AliLivePlayerStatus.STOP;
        }
    }

    public MediaInfo getMediaInfo() {
        if (player != null) {
            return player.getMediaInfo();
        }
        return null;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Accurate seeking is used only when GlobalPlayerConfig.LatencyConfig.ready is set; otherwise
     * the faster inaccurate mode is used.
     */
    @SuppressLint("CheckResult")
    public void seekTo(long position) {
        if (GlobalPlayerConfig.LatencyConfig.ready) {
            player.seekTo(position, IPlayer.SeekMode.Accurate);
        } else {
            player.seekTo(position, IPlayer.SeekMode.Inaccurate);
        }

    }

    public void snapshot() {
        if (player != null) {
            player.snapshot();
        }
    }

    /**
     * SEI data only arrives because configurePlayer enables mEnableSEI; it is forwarded unchanged
     * to the caller's listener.
     */
    private void dispatchSeiData(int type, byte[] data) {
        if (seiDataListener != null) seiDataListener.onSeiData(type, data);
    }

    public void setOnSeiDataListener(IPlayer.OnSeiDataListener onSeiDataListener) {
        this.seiDataListener = onSeiDataListener;
    }
}
