/*
 * A frame that stacks a full-size SurfaceView under a bottom-aligned bar of two buttons and drives
 * a MediaPlayer onto that surface. start builds a fresh player each time and prepares it
 * asynchronously. It attaches the surface at once if it is already valid, or later from the
 * surface callback. Playback begins by itself once the player is prepared. The prepared flag gates
 * every control call, so pause, reStart, stop and the getters do nothing or return 0 before then.
 * The CompletionListener receives an IMediaPlayer view that reads back through this class.
 */
package com.zenmero.media;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartefen.activity.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video player of the news lists: the picture, and a controller bar with play/pause and the
 * full-screen button. It plays one address on the platform MediaPlayer and tells its
 * CompletionListener when the video has ended.
 */
public class PDVideoPlayView extends FrameLayout {

    public interface CompletionListener {
        void completion(IMediaPlayer mPlayer);
    }

    /** The controller bar. */
    public class MediaController extends LinearLayout {
        private final ImageView playPause;
        private final ImageView playFull;

        MediaController(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            playPause = new ImageView(context);
            // The bar starts with the pause icon; its clicks never change the icon.
            playPause.setImageResource(android.R.drawable.ic_media_pause);
            playPause.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by the player's live state, so a click before preparation goes to
                    // reStart, which then does nothing.
                    if (isPlay()) {
                        pause();
                    } else {
                        reStart();
                    }
                }
            });
            playFull = new ImageView(context);
            // Has no click listener here; callers reach it through getPlayFull to attach one.
            playFull.setImageResource(R.drawable.video_list_full_screen);
            addView(playPause);
            addView(playFull);
        }

        public ImageView getPlayFull() {
            return playFull;
        }

        /** Shows or hides the controls. */
        public void setShowContoller(boolean show) {
            // Same effect as the outer hideController with the flag inverted.
            setVisibility(show ? VISIBLE : GONE);
        }
    }

    private final SurfaceView surface;
    private final MediaController controller;
    /**
     * Replaced on every start and set to null by release; null means nothing is loaded.
     */
    private MediaPlayer player;
    /**
     * True from onPrepared until stop or release; MediaPlayer throws IllegalStateException for
     * most calls before preparation, and this flag keeps such calls from being made.
     */
    private boolean prepared;
    private CompletionListener completionListener;

    /**
     * Handed to the completion listener; its getters return 0 or false instead of touching a
     * released or unprepared player.
     */
    private final IMediaPlayer playerState = new IMediaPlayer() {
        @Override
        public long getCurrentPosition() {
            return getSeekPosition();
        }

        @Override
        public long getDuration() {
            return player != null && prepared ? player.getDuration() : 0;
        }

        @Override
        public boolean isPlaying() {
            return isPlay();
        }
    };

    public PDVideoPlayView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Covers the case where start ran before the surface existed.
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    // Detaches the display as the surface goes, so the player is not left drawing
                    // to a destroyed surface.
                    player.setDisplay(null);
                }
            }
        });
        controller = new MediaController(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public MediaController getMediaController() {
        return controller;
    }

    public ImageView getPlayFull() {
        return controller.getPlayFull();
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public void start(String url) {
        // Releasing first keeps one MediaPlayer per view, and the old player's completion callback
        // can no longer fire.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before start so isPlay and the controls work as soon as playback begins.
                prepared = true;
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.completion(playerState);
                }
            }
        });
        SurfaceHolder holder = surface.getHolder();
        // Only a valid surface is attached now; otherwise surfaceCreated attaches it later.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        }
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad address or a setup failure ends here: the player is released and the view is
            // left with nothing loaded, and no listener is told.
            release();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void reStart() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (player != null && prepared) {
            // A stopped MediaPlayer must be prepared again before it can play; clearing the flag
            // keeps reStart from calling start on it.
            player.stop();
            prepared = false;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when there was no player, so the flag never outlives its player.
        prepared = false;
    }

    public boolean isPlay() {
        return player != null && prepared && player.isPlaying();
    }

    public long getSeekPosition() {
        // Milliseconds, as MediaPlayer reports them; 0 before preparation.
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public void hideController(boolean hide) {
        controller.setVisibility(hide ? GONE : VISIBLE);
    }

    /** The screen turned (or full screen was switched): the picture follows the new size. */
    public void doOnConfigurationChanged(boolean portrait) {
        // The portrait flag is unused; a new layout pass lets the frame and its surface take the
        // new size.
        requestLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        doOnConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }
}
