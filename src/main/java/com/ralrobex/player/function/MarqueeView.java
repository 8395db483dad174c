/*
 * Scrolls one line of text across this view by animating the TextView's translationX, and shows
 * the view only in Full mode. The animator is built on the first resume and reused; pause cancels
 * it, and destroy drops it together with the text child.
 */
package com.ralrobex.player.function;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 跑马灯：全屏时一行文字从右向左滚过画面。
 * Shown in full screen only; a pause stops the scrolling and resume starts it again.
 */
public class MarqueeView extends RelativeLayout {

    /** Where the marquee line sits over the video. */
    public enum MarqueeRegion {
        TOP,
        MIDDLE,
        BOTTOM
    }

    private final TextView textView;
    private ObjectAnimator animator;
    private boolean paused;

    public MarqueeView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setScreenMode(AliyunScreenMode screenMode) {
        setVisibility(screenMode == AliyunScreenMode.Full ? VISIBLE : GONE);
    }

    public void pause() {
        paused = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        paused = false;
        if (animator == null) {
            // The text travels from the view's right edge until it is fully past the left edge:
            // with a 1080 px view and 300 px text, translationX goes from 1080 to -300 on each
            // pass.
            animator = ObjectAnimator.ofFloat(textView, "translationX", getWidth(), -textView.getWidth());
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Each pass takes 10000 ms whatever the widths, so a wider screen makes the text move
            // faster.
            animator.setDuration(10000);
        }
        // Recomputed on every resume, because the sizes may have changed since the animator was
        // created.
        animator.setFloatValues(getWidth(), -textView.getWidth());
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize while running restarts the pass from the new width; while paused, the new size
        // is picked up at the next resume.
        if (animator != null && !paused) {
            animator.setFloatValues(w, -textView.getMeasuredWidth());
            animator.start();
        }
    }

    public void destroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        removeAllViews();
    }
}
