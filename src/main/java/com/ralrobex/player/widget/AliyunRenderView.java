/*
 * Wraps one AliPlayer in a FrameLayout and gives it a drawing surface from a child
 * SurfaceRenderView or TextureView, chosen by setSurfaceType. Playback, configuration and most
 * listener calls pass straight to the player. State is the exception: the constructor's own
 * listener records each new state in playerState and then forwards it to the caller's listener, so
 * isPlaying can answer without asking the player. Until setSurfaceType runs, the player has no
 * surface to draw on. The usual order is to set a data source, then prepare, then start.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

/**
 * 渲染视图：一个阿里云播放器和它绘制画面的 SurfaceView 或 TextureView。
 * The player's calls go to the AliPlayer; its state is followed here so the view can tell whether it plays.
 */
public class AliyunRenderView extends FrameLayout {

    public enum SurfaceType {
        SURFACE_VIEW,
        TEXTURE_VIEW
    }

    /**
     * Created once per view in the constructor; release does not create a new one.
     */
    private final AliPlayer player;
    /**
     * Last state the player reported. It starts idle, release sets it back to idle, and isPlaying
     * reads it.
     */
    private int playerState = IPlayer.idle;
    /**
     * The caller's listener. The player's own state listener stays fixed to the constructor's
     * lambda, so changing this never stops playerState from being updated.
     */
    private IPlayer.OnStateChangedListener stateChangedListener;
    /**
     * URI of the last UrlSource given, or null after any other kind of source.
     */
    private String currentUrl;
    /**
     * The child that currently supplies the player's surface, or null until setSurfaceType first
     * runs.
     */
    private View surfaceView;

    public AliyunRenderView(Context context) {
        this(context, null);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The application context keeps the player from holding on to the view's own context.
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        // Installed only once. The public setOnStateChangedListener only swaps the forwarded
        // listener, so playerState is already updated before any caller hears of the change.
        player.setOnStateChangedListener(newState -> {
            playerState = newState;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        });
    }

    /**
     * Replaces the view the player draws into; the player gets the new surface once it exists.
     */
    public void setSurfaceType(SurfaceType surfaceType) {
        // Only one child is kept, so switching types drops the previous view first.
        if (surfaceView != null) {
            removeView(surfaceView);
        }
        if (surfaceType == SurfaceType.TEXTURE_VIEW) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Each time the texture becomes available, a new Surface wraps it and is
                    // handed to the player.
                    player.setSurface(new Surface(surface));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    // Only tells the player that the size changed; the width and height are not
                    // passed on.
                    player.surfaceChanged();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Detaches the player before the texture goes away. Returning true lets
                    // TextureView release the SurfaceTexture itself.
                    player.setSurface(null);
                    return true;
                }

                // Frame updates need no action.
                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            surfaceView = textureView;
        } else {
            SurfaceRenderView renderView = new SurfaceRenderView(getContext());
            renderView.setRenderCallback(new RenderView.RenderViewCallback() {
                @Override
                public void onSurfaceCreated(Surface surface) {
                    // SurfaceRenderView passes a ready Surface, so it goes to the player as is.
                    player.setSurface(surface);
                }

                @Override
                public void onSizeChanged(int width, int height) {
                    player.surfaceChanged();
                }

                @Override
                public void onDestroyed() {
                    // Clears the player's surface once the render view's surface is gone.
                    player.setSurface(null);
                }
            });
            surfaceView = renderView;
        }
        // Fills this layout, so the video area matches the view's size.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataSource(UrlSource source) {
        // Records the URI before handing the source on; getCurrentUrl returns it.
        currentUrl = source.getUri();
        player.setDataSource(source);
    }

    public void setDataSource(VidAuth source) {
        // Vid, MPS and STS sources carry no plain URL, so getCurrentUrl returns null after any of
        // them.
        currentUrl = null;
        player.setDataSource(source);
    }

    public void setDataSource(VidMps source) {
        currentUrl = null;
        player.setDataSource(source);
    }

    public void setDataSource(LiveSts source) {
        currentUrl = null;
        player.setDataSource(source);
    }

    public void setDataSource(VidSts source) {
        currentUrl = null;
        player.setDataSource(source);
    }

    public void setUrl(String url) {
        // Builds a UrlSource and goes through the UrlSource overload, so currentUrl is set as
        // well.
        UrlSource source = new UrlSource();
        source.setUri(url);
        setDataSource(source);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void prepare() {
        player.prepare();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void seekTo(long position, IPlayer.SeekMode seekMode) {
        player.seekTo(position, seekMode);
    }

    public void release() {
        player.release();
        // No state callback is relied on after release, so the recorded state is set back to idle
        // here and isPlaying then returns false.
        playerState = IPlayer.idle;
    }

    public boolean isPlaying() {
        // Only the started state counts; any other state, paused included, gives false.
        return playerState == IPlayer.started;
    }

    public long getDuration() {
        return player.getDuration();
    }

    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    public TrackInfo currentTrack(int type) {
        return player.currentTrack(type);
    }

    public void selectExtSubtitle(int trackIndex, boolean select) {
        player.selectExtSubtitle(trackIndex, select);
    }

    public void snapshot() {
        player.snapshot();
    }

    public PlayerConfig getPlayerConfig() {
        return player.getConfig();
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        player.setConfig(playerConfig);
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        player.setCacheConfig(cacheConfig);
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        player.setScaleMode(scaleMode);
    }

    public IPlayer.ScaleMode getScaleModel() {
        return player.getScaleMode();
    }

    public void setMirrorMode(IPlayer.MirrorMode mirrorMode) {
        player.setMirrorMode(mirrorMode);
    }

    public void setRotateModel(IPlayer.RotateMode rotateMode) {
        player.setRotateMode(rotateMode);
    }

    public void setDefaultBandWidth(int bandWidth) {
        player.setDefaultBandWidth(bandWidth);
    }

    public void enableHardwareDecoder(boolean enable) {
        player.enableHardwareDecoder(enable);
    }

    /**
     * Only stores the listener; the player keeps the constructor's listener, which forwards here
     * after updating playerState. Passing null stops the forwarding.
     */
    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    /**
     * Unlike state, these listeners go straight to the player and replace any it had; this view
     * keeps no copy.
     */
    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        player.setOnLoadingStatusListener(listener);
    }

    public void setOnTrackReadyListenenr(IPlayer.OnTrackReadyListener listener) {
        player.setOnTrackReadyListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        player.setOnRenderingStartListener(listener);
    }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) {
        player.setOnTrackChangedListener(listener);
    }

    public void setOnSubtitleDisplayListener(IPlayer.OnSubtitleDisplayListener listener) {
        player.setOnSubtitleDisplayListener(listener);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener);
    }

    public void setOnSeiDataListener(IPlayer.OnSeiDataListener listener) {
        player.setOnSeiDataListener(listener);
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener);
    }

    public void setOnSnapShotListener(IPlayer.OnSnapShotListener listener) {
        player.setOnSnapShotListener(listener);
    }

    public void setOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback callback) {
        player.setOnVerifyTimeExpireCallback(callback);
    }
}
