/*
 * Wraps one AliPlayer together with a TextureView whose surface is attached to the player when it
 * becomes available and detached when it is destroyed. Player callbacks for prepared, info, state
 * change, size, loading, rendering start, error and snapshot go through private dispatchers that
 * pass each event to whichever optional listeners are set, with -1 as the index. Two state records
 * are kept: state, written by this class's own methods and onPrepared, drives play(); playState,
 * copied from the player's state callback, drives click toggling and isPlaying(). play() on a
 * stopped, preparing or errored view binds the URL and sets autoPlay, so onPrepared starts
 * playback.
 */
package com.ralrobex.videoplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.videoplayer.listener.ErrorListener;
import com.ralrobex.videoplayer.listener.FrameRenderListener;
import com.ralrobex.videoplayer.listener.InfoBeanCallback;
import com.ralrobex.videoplayer.listener.InfoBeanConsumer;
import com.ralrobex.videoplayer.listener.InfoBeanHandler;
import com.ralrobex.videoplayer.listener.InfoBeanListener;
import com.ralrobex.videoplayer.listener.InfoBeanReceiver;
import com.ralrobex.videoplayer.listener.LoadingStatusListener;
import com.ralrobex.videoplayer.listener.PlaybackStateListener;
import com.ralrobex.videoplayer.listener.PlayerEventListener;
import com.ralrobex.videoplayer.listener.PlayingChangeListener;
import com.ralrobex.videoplayer.listener.PlayingFlagListener;
import com.ralrobex.videoplayer.listener.PlayingIndicatorListener;
import com.ralrobex.videoplayer.listener.PlayingStateListener;
import com.ralrobex.videoplayer.listener.PlayingToggleListener;
import com.ralrobex.videoplayer.listener.RenderStartCallback;
import com.ralrobex.videoplayer.listener.RenderStartObserver;
import com.ralrobex.videoplayer.listener.RenderingStartListener;
import com.ralrobex.videoplayer.listener.VideoSizeChangeListener;
import com.ralrobex.videoplayer.listener.VideoSizeListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class PlayerView {
    /**
     * Created in the constructor before bindListeners runs, because bindListeners installs the
     * surface and click listeners on it.
     */
    private final TextureView textureView;
    /**
     * True from surface availability until destruction, but seekToStartIfNeeded also clears it
     * after its one seek to 0, making it a one-shot trigger per new surface.
     */
    private boolean surfaceReady = false;
    /**
     * Wraps the current SurfaceTexture; it is created and released by the surface callbacks in
     * bindListeners.
     */
    private Surface surface;
    private final AliPlayer player;
    /**
     * This class's own lifecycle record, written by onPrepared, start, pause and stop. It starts
     * as stop, so the first play() prepares the URL.
     */
    private AliyunPlayerState state = AliyunPlayerState.stop;
    /**
     * When set, onPrepared starts playback; bindUrl clears it and play() sets it again after
     * binding.
     */
    private boolean autoPlay = false;
    /**
     * Last state code from the player's state callback, compared with IPlayer.started and
     * IPlayer.paused; it holds 0 until the first callback.
     */
    private int playState;

    /**
     * Updated with the extra value of each CurrentPosition info event.
     */
    private long position = 0;

    /**
     * Sole receiver of snapshots; snapshot callbacks are dropped while it is null.
     */
    private IPlayer.OnSnapShotListener snapShotListener;

    /**
     * Gets prepared, info and playing-changed events, each with index -1.
     */
    private PlayerEventListener eventListener;

    /**
     * Each of these six gets the same paused flag from dispatchPlayState, after eventListener; any
     * may be null.
     */
    private PlayingChangeListener playingChangeListener;
    private PlaybackStateListener playbackStateListener;
    private PlayingStateListener playStatusListener;
    private PlayingToggleListener playingToggleListener;
    private PlayingFlagListener playingFlagListener;
    private PlayingIndicatorListener playingIndicatorListener;

    /**
     * Told of rendering start in the order renderingStartListener, renderStartObserver,
     * frameRenderListener, renderStartCallback.
     */
    private RenderingStartListener renderingStartListener;
    private FrameRenderListener frameRenderListener;
    private RenderStartObserver renderStartObserver;
    private RenderStartCallback renderStartCallback;

    /**
     * Each receives every InfoBean after eventListener, with index -1.
     */
    private InfoBeanListener infoBeanListener;
    private InfoBeanCallback infoBeanCallback;
    private InfoBeanHandler infoBeanHandler;
    private InfoBeanConsumer infoBeanConsumer;
    private InfoBeanReceiver infoBeanReceiver;

    private ErrorListener errorListener;
    /**
     * Both size listeners get the same width and height, videoSizeListener first.
     */
    private VideoSizeListener videoSizeListener;
    private VideoSizeChangeListener videoSizeChangeListener;
    private LoadingStatusListener loadingStatusListener;

    /**
     * Builds the player from the application context while the TextureView uses ctx itself, then
     * binds listeners last because bindListeners needs both the player and the TextureView.
     */
    public PlayerView(Context ctx) {
        player = AliPlayerFactory.createAliPlayer(ctx.getApplicationContext());
        // The config is read, changed and written back, so settings not touched here keep the
        // values the player already had.
        PlayerConfig config = player.getConfig();
        // Clears the last frame on stop, sets a start buffer duration of 100 and turns on local
        // caching.
        config.mClearFrameWhenStop = true;
        config.mStartBufferDuration = 100;
        config.mEnableLocalCache = true;
        player.setConfig(config);
        // Loops the media and uses hardware decoding.
        player.setLoop(true);
        player.enableHardwareDecoder(true);

        textureView = new TextureView(ctx);

        bindListeners();
    }


    /**
     * Registers every player and view callback once; each reads its listener fields when the event
     * fires, so listeners set later still take effect.
     */
    private void bindListeners() {
        player.setOnPreparedListener(this::onPrepared);
        player.setOnInfoListener(this::dispatchInfo);
        player.setOnStateChangedListener(this::dispatchPlayState);
        player.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int w, int h) {
                if (videoSizeListener != null) videoSizeListener.onVideoSizeChanged(w, h);
                if (videoSizeChangeListener != null)
                    videoSizeChangeListener.onVideoSizeChanged(w, h);
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (loadingStatusListener != null) loadingStatusListener.onLoadingBegin();
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {

            }

            @Override
            public void onLoadingEnd() {
                if (loadingStatusListener != null) loadingStatusListener.onLoadingEnd();
            }
        });

        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (renderingStartListener != null) renderingStartListener.onRenderingStart();
                if (renderStartObserver != null) renderStartObserver.onRenderingStart();
                if (frameRenderListener != null) frameRenderListener.onRenderingStart();
                if (renderStartCallback != null) renderStartCallback.onRenderingStart();
            }
        });

        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo info) {
                if (errorListener != null) errorListener.onError(info);
            }
        });

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                surfaceReady = true;
                surface = new Surface(st);
                player.setSurface(surface);
                player.surfaceChanged();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
                // Lets the player adapt its output to the new texture size.
                player.surfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                // The player is detached before the Surface is released, so it is never left
                // holding a released Surface.
                surfaceReady = false;
                player.setSurface(null);
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });

        // Tapping the view toggles between play and pause through onViewClick.
        textureView.setOnClickListener(this::onViewClick);
        player.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int width, int height) {
                if (null != snapShotListener) {
                    dispatchSnapShot(bitmap, width, height);
                }
            }
        });
    }

    /**
     * Marks the view prepared, seeks to 0 if a surface was attached since the last seek, notifies
     * eventListener, then starts playback if play() asked for it. After this automatic start,
     * state stays prepared, because player.start() is called directly rather than start().
     */
    private void onPrepared() {
        Log.e("AliyunRenderView", "onPrepared: " + player.hashCode());
        state = AliyunPlayerState.prepared;
        seekToStartIfNeeded();
        if (eventListener != null) eventListener.onPrepared(-1);
        if (autoPlay) player.start();
    }

    /**
     * Records the playback position from CurrentPosition events, then hands every event to
     * eventListener and the five InfoBean listeners.
     */
    private void dispatchInfo(InfoBean bean) {
        if (bean.getCode() == InfoCode.CurrentPosition) {
            position = bean.getExtraValue();
        }
        if (eventListener != null) eventListener.onInfo(-1, bean);
        if (infoBeanListener != null) infoBeanListener.onInfo(-1, bean);
        if (infoBeanCallback != null) infoBeanCallback.onInfo(-1, bean);
        if (infoBeanHandler != null) infoBeanHandler.onInfo(-1, bean);
        if (infoBeanConsumer != null) infoBeanConsumer.onInfo(-1, bean);
        if (infoBeanReceiver != null) infoBeanReceiver.onInfo(-1, bean);
    }

    // Listeners are told whether the player is now paused.
    private void dispatchPlayState(int playState) {
        // Stored before any listener runs, so isPlaying() and clicks already see the new state
        // from inside a listener.
        this.playState = playState;
        if (eventListener != null)
            eventListener.onPlayingChanged(-1, playState == IPlayer.paused);

        if (playingChangeListener != null) {
            playingChangeListener.onPlayingChanged(-1, this.playState == IPlayer.paused);
        }
        if (playbackStateListener != null) {
            playbackStateListener.onPlayingChanged(-1, this.playState == IPlayer.paused);
        }
        if (playStatusListener != null) {
            playStatusListener.onPlayingChanged(-1, this.playState == IPlayer.paused);
        }
        if (playingToggleListener != null) {
            playingToggleListener.onPlayingChanged(-1, this.playState == IPlayer.paused);
        }
        if (playingFlagListener != null) {
            playingFlagListener.onPlayingChanged(-1, this.playState == IPlayer.paused);
        }
        if (playingIndicatorListener != null) {
            playingIndicatorListener.onPlayingChanged(-1, this.playState == IPlayer.paused);
        }
    }

    /**
     * Runs between click-tracking enter and exit calls, then reports the click to analytics. Only
     * the started and paused states toggle; in any other state a tap changes nothing but the
     * tracking.
     */
    private void onViewClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (playState == IPlayer.started) {
            player.pause();
        } else if (playState == IPlayer.paused) {
            player.start();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Seeks to 0 once for each newly available surface while the view is prepared; clearing
     * surfaceReady makes a later onPrepared skip the seek until the surface is recreated.
     */
    private void seekToStartIfNeeded() {
        if (surfaceReady && state == AliyunPlayerState.prepared) {
            surfaceReady = false;
            player.seekTo(0);
        }
    }

    /**
     * From stop, prepareing or error it loads url and sets autoPlay after bindUrl, which clears
     * it, so onPrepared starts playback. From prepared or pause it resumes the player without
     * changing state, and in start it does nothing. Example: on a new view state is stop, so the
     * first call prepares url.
     */
    public void play(String url) {
        if (state == AliyunPlayerState.stop || state == AliyunPlayerState.prepareing || state == AliyunPlayerState.error) {
            bindUrl(url);
            autoPlay = true;
        } else if (state == AliyunPlayerState.prepared || state == AliyunPlayerState.pause) {
            player.start();
        }
    }

    /**
     * Sets state before calling the player, so play() sees start and ignores later calls.
     */
    public void start() {
        state = AliyunPlayerState.start;
        player.start();
    }

    public void pause() {
        state = AliyunPlayerState.pause;
        player.pause();
    }

    /**
     * Returning to stop makes the next play() bind and prepare its URL again.
     */
    public void stop() {
        state = AliyunPlayerState.stop;
        player.stop();
    }

    /**
     * Clears autoPlay, sets url as the data source and begins preparing; the player then calls
     * onPrepared. Called on its own, it prepares without playing.
     */
    public void bindUrl(String url) {
        autoPlay = false;
        UrlSource s = new UrlSource();
        s.setUri(url);
        player.setDataSource(s);
        player.prepare();
        Log.e("AliyunRenderView", "bindUrl: " + player.hashCode() + " --- " + url);
    }

    /**
     * Calls made directly on the returned player do not update state.
     */
    public AliPlayer getPlayer() {
        return player;
    }

    /**
     * Based on the player-reported playState, not on state.
     */
    public boolean isPlaying() {
        return playState == IPlayer.started;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /**
     * Stops, then releases the player; any exception comes back wrapped in a RuntimeException. The
     * Surface is released separately, when its texture is destroyed.
     */
    public void release() {
        try {
            player.stop();
            player.release();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each setter replaces one listener slot; passing null turns those notifications off.
     */
    public void setPlayingChangeListener(PlayingChangeListener playingChangeListener) {
        this.playingChangeListener = playingChangeListener;
    }

    public void setPlaybackStateListener(PlaybackStateListener playbackStateListener) {
        this.playbackStateListener = playbackStateListener;
    }

    public void setPlayStatusListener(PlayingStateListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    public void setPlayingToggleListener(PlayingToggleListener playingToggleListener) {
        this.playingToggleListener = playingToggleListener;
    }

    public void setPlayingFlagListener(PlayingFlagListener playingFlagListener) {
        this.playingFlagListener = playingFlagListener;
    }

    public void setPlayingIndicatorListener(PlayingIndicatorListener playingIndicatorListener) {
        this.playingIndicatorListener = playingIndicatorListener;
    }

    public void setRenderingStartListener(RenderingStartListener renderingStartListener) {
        this.renderingStartListener = renderingStartListener;
    }

    public void setFrameRenderListener(FrameRenderListener frameRenderListener) {
        this.frameRenderListener = frameRenderListener;
    }

    public void setRenderStartObserver(RenderStartObserver renderStartObserver) {
        this.renderStartObserver = renderStartObserver;
    }

    public void setRenderStartCallback(RenderStartCallback renderStartCallback) {
        this.renderStartCallback = renderStartCallback;
    }

    public void setInfoBeanListener(InfoBeanListener infoBeanListener) {
        this.infoBeanListener = infoBeanListener;
    }

    public void setInfoBeanCallback(InfoBeanCallback infoBeanCallback) {
        this.infoBeanCallback = infoBeanCallback;
    }

    public void setInfoBeanConsumer(InfoBeanConsumer infoBeanConsumer) {
        this.infoBeanConsumer = infoBeanConsumer;
    }

    public void setInfoBeanReceiver(InfoBeanReceiver infoBeanReceiver) {
        this.infoBeanReceiver = infoBeanReceiver;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setVideoSizeListener(VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    public void setLoadingStatusListener(LoadingStatusListener loadingStatusListener) {
        this.loadingStatusListener = loadingStatusListener;
    }

    /**
     * Must be set before the player's snapshot callback arrives, since the bitmap is dropped while
     * this is null.
     */
    public void setSnapShotListener(IPlayer.OnSnapShotListener snapShotListener) {
        this.snapShotListener = snapShotListener;
    }

    private void dispatchSnapShot(Bitmap bitmap, int width, int height) {
        if (null != snapShotListener) {
            snapShotListener.onSnapShot(bitmap, width, height);
        }
    }

    /**
     * Asks the player for a snapshot; the bitmap comes back through the snapshot callback and
     * dispatchSnapShot.
     */
    public void snapshot() {
        if (null != player) {
            player.snapshot();
        }
    }
}
