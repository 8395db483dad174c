// Stand-in for Qiniu's PLDroidPlayer (com.pili.pldroid.player, not served; a native streaming player): the
// player hands on to the platform's android.media.MediaPlayer, which plays the same sources, and reports to
// the app's listeners in the SDK's form (its listeners get this player; its error codes for I/O errors).
package com.pili.pldroid.player;

import android.media.MediaPlayer;

import java.io.IOException;

public class PLMediaPlayer {
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int ERROR_CODE_IO_ERROR = -5;
    public static final int ERROR_CODE_OPEN_FAILED = -2;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -111;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -11;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }

    private final MediaPlayer player = new MediaPlayer();
    private String dataSource;
    private boolean prepared;
    private OnPreparedListener onPreparedListener;

    public PLMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    /** Like the SDK, calls made before the source is prepared are ignored instead of failing. */
    public void start() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (prepared) {
            player.stop();
            prepared = false;
        }
    }

    public void reset() {
        player.reset();
        dataSource = null;
        prepared = false;
    }

    public void release() {
        player.release();
        dataSource = null;
        prepared = false;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public void seekTo(long position) {
        if (prepared) {
            player.seekTo((int) position);
        }
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        // The platform's "what" code is dropped and its "extra" code is passed on, or
        // ERROR_CODE_IO_ERROR when extra is 0. So the listener sees platform codes such as
        // MediaPlayer.MEDIA_ERROR_IO rather than the SDK's own codes such as
        // ERROR_CODE_CONNECTION_TIMEOUT.
        player.setOnErrorListener(listener == null ? null
                : (mp, what, extra) -> listener.onError(this, extra != 0 ? extra : ERROR_CODE_IO_ERROR));
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null
                : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }
}
