/*
 * Implements the player library's IMediaController with a bottom bar built in code: a play button,
 * a seek bar, the time text and a full-screen button. setMediaPlayer supplies the
 * MediaPlayerControl that every action reads and drives, and until it is set, taps and seeks do
 * nothing. All timing runs on one main-looper Handler, which handles the delayed hide after each
 * show and the repeating position report started by startVideoPlayingCallback.
 */
package com.gartefen.activity.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.interfaces.OnDragToEndListener;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * The play controls over an on-demand video (the live one is LLivePlayController): play/pause, a
 * progress bar that seeks, the time and a full-screen button. It shows for the given time, then hides;
 * while playing it reports the position to the callback at the given interval.
 */
public class LMediaController extends FrameLayout implements IMediaController {
    /**
     * Passed as playStatus in each position report.
     */
    public static final int STATUS_PAUSED = 0;
    public static final int STATUS_PLAYING = 1;

    public interface OnVideoPlayingCallBack {
        void onVideoPlaying(long currentPosition, long duration, int playStatus);
    }

    public interface OnVideoPlayBtnClickListener {
        void setOnVideoPlayBtnClick();
    }

    /**
     * Uses the main looper, so the hide and report runnables always run on the UI thread and may
     * touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView playButton;
    private final ImageView fullScreenButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    private MediaPlayerControl player;
    private OnVideoPlayBtnClickListener playBtnClickListener;
    private OnDragToEndListener dragToEndListener;
    private OnVideoPlayingCallBack playingCallBack;
    /**
     * The delay in milliseconds between reports; with 0, each pass reposts itself with no delay.
     */
    private int callbackSpace;
    private boolean showing;

    private final Runnable hideRunnable = this::hide;
    /**
     * Each pass reports, refreshes the bar and reposts itself. The loop ends when the player or
     * the callback is missing, or when stopVideoPlayingCallback removes the runnable.
     */
    private final Runnable playingRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && playingCallBack != null) {
                playingCallBack.onVideoPlaying(player.getCurrentPosition(), player.getDuration(),
                        player.isPlaying() ? STATUS_PLAYING : STATUS_PAUSED);
                updateProgress();
                handler.postDelayed(this, callbackSpace);
            }
        }
    };

    public LMediaController(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.g3_ic_play);
        seekBar = new SeekBar(context);
        timeText = new TextView(context);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(R.drawable.g3_ic_full_screen);
        bar.addView(playButton);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(timeText);
        bar.addView(fullScreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playButton.setOnClickListener(v -> togglePlay());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Cancels the pending hide so the bar stays up while the thumb is being dragged.
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player == null) {
                    return;
                }
                // The seek bar runs from 0 to 1000, as set in updateProgress. For example,
                // progress 250 on a 120000-ms video seeks to 120000 × 250 / 1000 = 30000 ms.
                // Multiplying before dividing keeps precision in long arithmetic, and max(1, …)
                // avoids dividing by a zero max.
                long position = player.getDuration() * bar.getProgress() / Math.max(1, bar.getMax());
                player.seekTo(position);
                // Dragging all the way to the end also passes the seek target to the drag-to-end
                // listener.
                if (bar.getProgress() >= bar.getMax() && dragToEndListener != null) {
                    dragToEndListener.onDragToEnd(position);
                }
                // Restarts the 3-second hide timer that onStartTrackingTouch cancelled.
                show();
            }
        });
        // The bar is hidden until show is called.
        setVisibility(GONE);
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
            // The play-click listener is told only about starts, not pauses.
            if (playBtnClickListener != null) {
                playBtnClickListener.setOnVideoPlayBtnClick();
            }
        }
        updateProgress();
        show();
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        seekBar.setMax(1000);
        // Progress is in thousandths of the duration, and a duration of 0 or less shows 0. For
        // example, 45000 of 180000 ms gives 250.
        seekBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        timeText.setText(format(position) + "/" + format(duration));
        playButton.setImageResource(player.isPlaying() ? R.drawable.g3_ic_pause : R.drawable.g3_ic_play);
    }

    private static String format(long millis) {
        // Minutes are not wrapped into hours, so 3725000 ms shows as 62:05.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setOnVideoPlayBtnClickListener(OnVideoPlayBtnClickListener listener) {
        playBtnClickListener = listener;
    }

    public void setFullScreenBtnClickListener(View.OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
    }

    public void setOnDragToEndListener(OnDragToEndListener listener) {
        dragToEndListener = listener;
    }

    public void setControllerParent(FrameLayout parent) {
        setControllerParent(parent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setControllerParent(FrameLayout parent, FrameLayout.LayoutParams layoutParams) {
        // Detaches the bar from a previous FrameLayout parent first, because a view that already
        // has a parent cannot be added again.
        if (getParent() instanceof FrameLayout) {
            ((FrameLayout) getParent()).removeView(this);
        }
        parent.addView(this, layoutParams);
    }

    public void setLayoutParamsToControllerParent(FrameLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
    }

    /**
     * Replaces any earlier callback and interval. Removing the runnable before posting it keeps
     * only one report loop running, and the first report runs right away.
     */
    public void startVideoPlayingCallback(OnVideoPlayingCallBack callBack, int space) {
        playingCallBack = callBack;
        callbackSpace = space;
        handler.removeCallbacks(playingRunnable);
        handler.post(playingRunnable);
    }

    public void stopVideoPlayingCallback() {
        // Once the callback is dropped, the loop cannot restart without a new
        // startVideoPlayingCallback.
        handler.removeCallbacks(playingRunnable);
        playingCallBack = null;
    }

    public boolean isVideoPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void show() {
        // Shows the bar for 3000 ms before it hides.
        show(3000);
    }

    @Override
    public void show(int timeout) {
        showing = true;
        setVisibility(VISIBLE);
        updateProgress();
        handler.removeCallbacks(hideRunnable);
        // A timeout of 0 or less keeps the bar up until hide is called.
        if (timeout > 0) {
            handler.postDelayed(hideRunnable, timeout);
        }
    }

    @Override
    public void hide() {
        showing = false;
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setAnchorView(View view) {
    }
}
