/*
 * setRadius stores the size and starts a ValueAnimator from 0 to 360 over 600 ms. Each frame
 * stores the angle and invalidates. onDraw then strokes an arc of that sweep from the top of the
 * circle. When the animation finishes, the end listener is called. Nothing is drawn until a
 * positive radius has been given.
 */
package com.valmeza.etas.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The success mark of the face dialog: once given a radius, it draws a circle round the face
 * picture in one sweep and then tells its listener.
 */
public class FaceAuthSuccessView extends View {

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    private static final long SWEEP_MILLIS = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private float sweep;
    private AnimationEndListener animationEndListener;

    public FaceAuthSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, for example 9 px on a density-3 screen.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** Starts the sweep of a circle of this radius round the view's centre. */
    public void setRadius(int radius) {
        this.radius = radius;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(SWEEP_MILLIS);
        animator.addUpdateListener(a -> {
            // Each frame stores the angle and invalidates, so onDraw always reads the latest
            // angle.
            sweep = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener field is read only when the sweep ends, so a listener set just
                // after setRadius is still called.
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle is pulled in by the stroke width so the stroke stays within the radius. For
        // radius 60 and a 9 px stroke, the path lies at 51 px and the stroke spans 46.5 to 55.5.
        float r = radius - paint.getStrokeWidth();
        // A start angle of -90 is twelve o'clock, and a positive sweep runs clockwise on the
        // canvas. useCenter false draws the rim only, not a pie slice.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, sweep, false, paint);
    }
}
