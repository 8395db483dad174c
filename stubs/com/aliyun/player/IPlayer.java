/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player, not served): the player interface with the state
 * codes, modes and listeners the app uses. See AliPlayerFactory for what the stand-in player does.
 */
package com.aliyun.player;

import android.graphics.Bitmap;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

public interface IPlayer {
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    /**
     * The SDK also has a stretch-to-fill mode, which this stub leaves out.
     */
    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL
    }

    /**
     * Only the no-mirror mode exists in this stub, while the SDK also mirrors horizontally and
     * vertically.
     */
    enum MirrorMode {
        MIRROR_MODE_NONE
    }

    /**
     * Only the unrotated mode exists in this stub, while the SDK also rotates by 90, 180 and 270
     * degrees.
     */
    enum RotateMode {
        ROTATE_0
    }

    enum SeekMode {
        Accurate,
        Inaccurate
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnSnapShotListener {
        void onSnapShot(Bitmap bitmap, int width, int height);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnVideoRenderedListener {
        void onVideoRendered(long timeMs, long pts);
    }

    interface OnSeiDataListener {
        void onSeiData(int type, byte[] data);
    }

    interface OnTrackReadyListener {
        void onTrackReady(MediaInfo mediaInfo);
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnSubtitleDisplayListener {
        void onSubtitleExtAdded(int trackIndex, String url);

        void onSubtitleShow(int trackIndex, long id, String data);

        void onSubtitleHide(int trackIndex, long id);

        void onSubtitleHeader(int trackIndex, String header);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnSnapShotListener(OnSnapShotListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnSeiDataListener(OnSeiDataListener listener);

    void setOnVideoRenderedListener(OnVideoRenderedListener listener);

    void setOnTrackReadyListener(OnTrackReadyListener listener);

    void setOnTrackChangedListener(OnTrackChangedListener listener);

    void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setCacheConfig(CacheConfig cacheConfig);

    void setLoop(boolean loop);

    void setAutoPlay(boolean autoPlay);

    void setMute(boolean mute);

    void setScaleMode(ScaleMode scaleMode);

    ScaleMode getScaleMode();

    void setMirrorMode(MirrorMode mirrorMode);

    MirrorMode getMirrorMode();

    void setRotateMode(RotateMode rotateMode);

    RotateMode getRotateMode();

    void setVolume(float volume);

    float getVolume();

    void setDefaultBandWidth(int bandWidth);

    void enableHardwareDecoder(boolean enable);

    void setSurface(Surface surface);

    void surfaceChanged();

    void prepare();

    void start();

    void pause();

    void stop();

    void seekTo(long position);

    void seekTo(long position, SeekMode seekMode);

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    MediaInfo getMediaInfo();

    TrackInfo currentTrack(int type);

    TrackInfo currentTrack(TrackInfo.Type type);

    void selectTrack(int trackIndex);

    void reload();

    void selectExtSubtitle(int trackIndex, boolean select);

    void snapshot();

    void release();
}
