/*
 * Draws a grey ring, a red arc for progress / max running clockwise from the top, and a play or
 * pause sign. Two fields are kept apart: state drives behaviour, because the tap reports it and
 * the looping runnable runs only while it is STATE_START. shown changes only through
 * changeBackground. A static map from tag to weak reference lets start(tag) reach whichever view
 * currently carries that tag without keeping the view alive. While playing, looping reads position
 * and duration from DDAudioManager once a second, updates the arc and forwards both to onLooping.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.dd.music.audio.DDAudioManager;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.base.App;
import com.gartefen.manager.MediaDownLoadManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The round play button of an audio item: a ring that fills with the playing progress. A tap hands
 * its state to the listener (which plays or pauses); {@link #start(String)} marks the button of an
 * item (by its tag, the item's id) as playing, and it then follows the player once a second.
 */
public class DonutProgress extends View {

    public enum State {
        STATE_START, STATE_PAUSE, STATE_STOP
    }

    public interface OnStateChangeListener {
        void onStateChange(State state);

        void onStart();

        void onLooping(int currentTime, int totalTime);

        void onStop();

        void onComplete();
    }

    /**
     * Static, so it outlives any one screen. An entry is overwritten when another view takes the
     * same tag, and the weak reference lets a dropped view be collected.
     */
    private static final Map<String, WeakReference<DonutProgress>> BY_TAG = new HashMap<String, WeakReference<DonutProgress>>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.STATE_STOP;
    /**
     * Only what the centre sign shows; it is independent of state.
     */
    private State shown = State.STATE_STOP;
    private OnStateChangeListener listener;
    private OnPreClickListener onPreClickListener;
    private String tag;
    private String url;
    /**
     * setMax keeps it at least 1, so the arc's division in onDraw never divides by zero.
     */
    private int max = 100;
    private int progress;
    private int style;

    private final Runnable looping = new Runnable() {
        @Override
        public void run() {
            // Stops the chain once paused or stopped, even if a post was already queued.
            if (state != State.STATE_START) {
                return;
            }
            DDAudioManager player = DDAudioManager.getInstance(App.getInstance());
            // max is set before progress so the position is clamped to the new duration. Example:
            // duration 200000 and position 50000 give a 90° arc.
            setMax(player.getSeekingDurtion());
            setProgress(player.getSeekingPosition());
            if (listener != null) {
                listener.onLooping(player.getSeekingPosition(), player.getSeekingDurtion());
            }
            // Re-posts itself each second until pause, stop or detach removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPreClickListener != null) {
                    onPreClickListener.onPreClick(v);
                }
                if (listener != null) {
                    // Reports the state before the tap and changes nothing itself; the listener
                    // decides what the tap means.
                    listener.onStateChange(state);
                }
            }
        });
    }

    /** Marks the button of the item with this tag as playing. */
    public static void start(String tag) {
        WeakReference<DonutProgress> ref = BY_TAG.get(tag);
        DonutProgress view = ref == null ? null : ref.get();
        // The tag check skips a view whose old map entry still points to it after it was given
        // another tag.
        if (view != null && tag.equals(view.tag)) {
            view.state = State.STATE_START;
            if (view.listener != null) {
                view.listener.onStart();
            }
            // Removing first keeps a single looping chain when start is called twice.
            view.handler.removeCallbacks(view.looping);
            view.handler.post(view.looping);
            view.invalidate();
        }
    }

    public void pause() {
        state = State.STATE_PAUSE;
        handler.removeCallbacks(looping);
        invalidate();
    }

    public void stop() {
        // onStop fires only on a real transition, so repeated stop calls report once.
        boolean wasRunning = state != State.STATE_STOP;
        state = State.STATE_STOP;
        handler.removeCallbacks(looping);
        progress = 0;
        if (wasRunning && listener != null) {
            listener.onStop();
        }
        invalidate();
    }

    public State getState() {
        return state;
    }

    /** Redraws the button's middle for the state: a pause sign while playing, else a play sign. */
    public void changeBackground(State state) {
        shown = state;
        invalidate();
    }

    public void setTag(String tag) {
        this.tag = tag;
        if (tag != null) {
            // A null tag is kept on the view but not in the map, so start can never find that
            // view.
            BY_TAG.put(tag, new WeakReference<DonutProgress>(this));
        }
    }

    @Override
    public String getTag() {
        return tag;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void setOnPreClickListener(OnPreClickListener listener) {
        this.onPreClickListener = listener;
    }

    public void setMax(int max) {
        // Example: a duration of 0 becomes 1.
        this.max = Math.max(max, 1);
    }

    public void setProgress(int progress) {
        // Capped at max, so the arc never sweeps past a full circle.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    /** 0 the list's small button, 1 the big one of a group. */
    public int getStyle() {
        return style;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Whether the audio of this button has been downloaded (plays without network). */
    public boolean isDownloaded() {
        // Asks the download manager for the url's status under the "audio" kind; with no url the
        // answer is false.
        return url != null && MediaDownLoadManager.getInStance(10).getStatus(url, "audio") == MediaDownLoadManager.DOWNLOADED;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the looping after a reattach, because detaching removed it.
        if (state == State.STATE_START) {
            handler.removeCallbacks(looping);
            handler.post(looping);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posts while the view is off the window, but state stays STATE_START so the
        // next attach resumes.
        handler.removeCallbacks(looping);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A twelfth of the width, at least 2 px, and the oval is inset by a full stroke. Example:
        // width 120 gives stroke 10 and an oval from 10 to 110.
        float stroke = Math.max(2f, getWidth() / 12f);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xCC, 0x33, 0x33));
        // -90 starts at 12 o'clock. Example: progress 25 of 100 sweeps 90°.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        // The signs are sized from the width only; width 120 gives r 20, so each pause bar is
        // about 13 px wide and 40 px tall.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = getWidth() / 6f;
        paint.setStyle(Paint.Style.FILL);
        if (shown == State.STATE_START) {
            canvas.drawRect(cx - r, cy - r, cx - r / 3, cy + r, paint);
            canvas.drawRect(cx + r / 3, cy - r, cx + r, cy + r, paint);
        } else {
            // A new Path on each draw: a triangle pointing right, its left edge 0.7 r left of
            // centre.
            android.graphics.Path play = new android.graphics.Path();
            play.moveTo(cx - r * 0.7f, cy - r);
            play.lineTo(cx + r, cy);
            play.lineTo(cx - r * 0.7f, cy + r);
            play.close();
            canvas.drawPath(play, paint);
        }
    }
}
