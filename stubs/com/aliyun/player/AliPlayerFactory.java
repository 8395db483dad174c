/*
 * Stand-in for the Aliyun player SDK's factory (the decoding engine is native and not served). The player it
 * makes decodes and draws nothing: it keeps its settings and source and goes through the player states as it
 * is told (prepare -> prepared, and started at once when auto-play is on; start -> started, pause, stop),
 * reporting each state, the end of prepare, auto-play and the end of a seek with the position reached to its
 * listeners on the main thread. A local file (a path without scheme, or file://) that does not exist cannot be
 * opened: prepare reports the error instead. It sends no loading, size, rendering, completion, track, subtitle
 * or snapshot events; a prepared source has a media description with a duration of 0. reload() prepares the
 * source again.
 */
package com.aliyun.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

import java.io.File;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    public static String getSdkVersion() {
        // A fixed string in this stub, while the SDK's factory returns the SDK's own version
        // number.
        return "stand-in";
    }

    private static final class StandInPlayer implements AliPlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private PlayerConfig config = new PlayerConfig();
        private Object source;
        private int state = idle;
        private boolean autoPlay;
        private boolean loop;
        private boolean mute;
        private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
        private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
        private RotateMode rotateMode = RotateMode.ROTATE_0;
        private float volume = 1f;
        private MediaInfo mediaInfo;
        private long position;
        private OnPreparedListener preparedListener;
        private OnStateChangedListener stateListener;
        private OnInfoListener infoListener;
        private OnErrorListener errorListener;
        private OnSeekCompleteListener seekCompleteListener;

        private void moveTo(int newState) {
            state = newState;
            main.post(() -> {
                if (stateListener != null) {
                    stateListener.onStateChanged(newState);
                }
            });
        }

        private void info(InfoCode code, long value) {
            InfoBean bean = new InfoBean();
            bean.setCode(code);
            bean.setExtraValue(value);
            main.post(() -> {
                if (infoListener != null) {
                    infoListener.onInfo(bean);
                }
            });
        }

        private void setSource(Object source) {
            this.source = source;
            mediaInfo = null;
            position = 0;
            moveTo(initalized);
        }

        /** A local file that is not there; other addresses cannot be checked without the engine. */
        private String missingLocalFile() {
            if (!(source instanceof UrlSource) || ((UrlSource) source).getUri() == null) {
                return null;
            }
            Uri uri = Uri.parse(((UrlSource) source).getUri());
            if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
                return null;
            }
            return uri.getPath() != null && new File(uri.getPath()).exists() ? null : uri.getPath();
        }

        @Override
        public void setDataSource(UrlSource source) {
            setSource(source);
        }

        @Override
        public void setDataSource(VidAuth source) {
            setSource(source);
        }

        @Override
        public void setDataSource(VidMps source) {
            setSource(source);
        }

        @Override
        public void setDataSource(LiveSts source) {
            setSource(source);
        }

        @Override
        public void setDataSource(VidSts source) {
            setSource(source);
        }

        @Override
        public void prepare() {
            if (source == null) {
                return;
            }
            String missing = missingLocalFile();
            if (missing != null) {
                moveTo(error);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(ErrorCode.ERROR_SOURCE_NOT_FOUND);
                errorInfo.setMsg("file not found: " + missing);
                main.post(() -> {
                    if (errorListener != null) {
                        errorListener.onError(errorInfo);
                    }
                });
                return;
            }
            mediaInfo = new MediaInfo();
            moveTo(prepared);
            main.post(() -> {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            });
            if (autoPlay) {
                moveTo(started);
                info(InfoCode.AutoPlayStart, 0);
            }
        }

        @Override
        public void start() {
            if (state == prepared || state == paused || state == started) {
                moveTo(started);
            }
        }

        @Override
        public void pause() {
            if (state == started) {
                moveTo(paused);
            }
        }

        @Override
        public void stop() {
            if (state != idle) {
                moveTo(stopped);
            }
        }

        @Override
        public void seekTo(long position) {
            seekTo(position, SeekMode.Inaccurate);
        }

        /**
         * The seek mode is ignored here and the position is taken as given, while the SDK's
         * accurate seek lands on the exact position and its inaccurate seek lands on a nearby key
         * frame.
         */
        @Override
        public void seekTo(long position, SeekMode seekMode) {
            if (mediaInfo == null) {
                return;
            }
            this.position = position;
            main.post(() -> {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            });
            info(InfoCode.CurrentPosition, position);
        }

        @Override
        public void release() {
            source = null;
            mediaInfo = null;
            state = idle;
            main.removeCallbacksAndMessages(null);
        }

        @Override
        public long getDuration() {
            return mediaInfo == null ? 0 : mediaInfo.getDuration();
        }

        /** Nothing is decoded, so no video size is known. */
        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        @Override
        public MediaInfo getMediaInfo() {
            return mediaInfo;
        }

        @Override
        public TrackInfo currentTrack(int type) {
            return null;
        }

        @Override
        public TrackInfo currentTrack(TrackInfo.Type type) {
            return null;
        }

        @Override
        public void selectTrack(int trackIndex) {
        }

        /** The source is prepared again, as after a lost stream. */
        @Override
        public void reload() {
            if (source != null && state != idle) {
                prepare();
            }
        }

        @Override
        public void setOnVideoRenderedListener(OnVideoRenderedListener listener) {
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            stateListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            infoListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
            seekCompleteListener = listener;
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        }

        @Override
        public void setOnSnapShotListener(OnSnapShotListener listener) {
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
        }

        @Override
        public void setOnSeiDataListener(OnSeiDataListener listener) {
        }

        @Override
        public void setOnTrackReadyListener(OnTrackReadyListener listener) {
        }

        @Override
        public void setOnTrackChangedListener(OnTrackChangedListener listener) {
        }

        @Override
        public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
        }

        @Override
        public void setOnVerifyTimeExpireCallback(OnVerifyTimeExpireCallback callback) {
        }

        @Override
        public PlayerConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            this.config = config;
        }

        @Override
        public void setCacheConfig(CacheConfig cacheConfig) {
        }

        @Override
        public void setLoop(boolean loop) {
            // The flag is kept but never read, because this stub never reaches the end of a
            // source, while the SDK's player starts the source again from the beginning when
            // looping is on.
            this.loop = loop;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public void setMute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public void setScaleMode(ScaleMode scaleMode) {
            this.scaleMode = scaleMode;
        }

        @Override
        public ScaleMode getScaleMode() {
            return scaleMode;
        }

        @Override
        public void setMirrorMode(MirrorMode mirrorMode) {
            this.mirrorMode = mirrorMode;
        }

        @Override
        public MirrorMode getMirrorMode() {
            return mirrorMode;
        }

        @Override
        public void setRotateMode(RotateMode rotateMode) {
            this.rotateMode = rotateMode;
        }

        @Override
        public RotateMode getRotateMode() {
            return rotateMode;
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public float getVolume() {
            return volume;
        }

        @Override
        public void setDefaultBandWidth(int bandWidth) {
        }

        @Override
        public void enableHardwareDecoder(boolean enable) {
        }

        /**
         * The surface is ignored in this stub, while the SDK's player draws the decoded video
         * frames onto the surface it is given.
         */
        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void surfaceChanged() {
        }

        @Override
        public void selectExtSubtitle(int trackIndex, boolean select) {
        }

        /**
         * Nothing happens in this stub, while the SDK's player captures the current frame and
         * hands the bitmap to the snapshot listener.
         */
        @Override
        public void snapshot() {
        }
    }
}
