/*
 * Draws a centred bar that widens from nothing to the full width while fading out, starting over
 * every 600 ms. One ValueAnimator drives a fraction from 0 to 1, and each update redraws the view.
 * The animator runs only while the view is attached and visible; the attach, detach and visibility
 * callbacks start and stop it, and so do startAnimation and stopAnimation.
 */
package com.ralrobex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin loading line of the short-video player: a bar growing from the middle to both sides, over and
 * over, while the view is shown.
 */
public class DYVideoLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Current animation progress from 0 to 1, read by onDraw.
     */
    private float fraction;

    public DYVideoLoadingView(Context context) {
        this(context, null);
    }

    public DYVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detach keeps the endless animator from redrawing a view that has left
        // its window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes of an ancestor arrive here too; the animator starts only when the
        // view is also attached.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            animator.start();
        } else {
            animator.cancel();
        }
    }

    public void startAnimation() {
        animator.start();
    }

    public void stopAnimation() {
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At fraction 0.5 on a 400 px wide view the bar spans 100 to 300 px, drawn at alpha 127.
        float half = getWidth() / 2f * fraction;
        paint.setAlpha((int) (255 * (1f - fraction)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
    }
}
