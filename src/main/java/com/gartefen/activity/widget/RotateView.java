/*
 * Spins the image without end by feeding setRotation from a ValueAnimator that runs from rf to rt,
 * one full turn in five seconds at a linear pace. startAnim begins from zero and resumeAnim
 * carries on from the current angle. Both build a fresh animator through init before starting it.
 * pauseAnim and stopAnim set pauseAn before ending the animator, so its final value is not applied
 * and the view keeps the angle it reached. On each repeat the range is moved to begin at the
 * current angle, which keeps the spin continuous.
 */
package com.gartefen.activity.widget;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;

/**
 * 旋转图片
 *
 */

public class RotateView extends RoundImageView {
    private Context mcontext;
    private float rf;
    private float rt;
    private ValueAnimator mAnimation;
    /**
     * Each animator end sets this to whether it was paused, and stopAnim forces it true; a new
     * animator is only started while it is true.
     */
    private boolean animEnd = true;
    public boolean isRotate;
    /**
     * While true, update callbacks leave the rotation alone and the next repeat ends the animator;
     * it starts true, so nothing turns before startAnim or resumeAnim.
     */
    private boolean pauseAn = true;

    public RotateView(Context context) {
        super(context);
        this.mcontext = context;
        rf = 0;
        rt = 360;
        pauseAn = true;
        isRotate = false;
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        rf = 0;
        rt = 360;
        pauseAn = true;
        isRotate = false;
    }

    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        rf = 0;
        rt = 360;
        pauseAn = true;
        isRotate = false;
    }

    private void init() {

        // A new animator replaces mAnimation on every call; the repeat listener reads the field,
        // so it acts on whichever animator is stored last.
        mAnimation = new ValueAnimator();
        mAnimation.setTarget(this);
        mAnimation.setDuration(5000);
        mAnimation.setEvaluator(new FloatEvaluator());
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(ValueAnimator.INFINITE);

        mAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();
                // This check matters because pauseAnim ends the animator, which delivers its end
                // value; skipping that value keeps the view where it stopped.
                if (!pauseAn) {
                    RotateView.this.setRotation(rate);
                    RotateView.this.invalidate();
                }
            }
        });
        mAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Animation", "---------------onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Animation", "---------------onAnimationRepeat");
                if (!pauseAn) {
                    // Rebases the next turn on the angle reached: a rotation of 90 gives the range
                    // 90 to 450, and angles keep growing by 360 each turn.
                    if (RotateView.this.getRotation() != 0) {
                        rf = RotateView.this.getRotation();
                        rt = rf + 360;
                    } else {
                        rf = 0;
                        rt = 360;
                    }
                    Log.e("Animation", "---------------onAnimationRepeat rf = " + rf + " Rt  =  " + rt);
                    mAnimation.setFloatValues(rf, rt);
                } else {
                    Log.e("Animation", "---------------onAnimationRepeat  end ");
                    pauseAnim();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Animation", "---------------onAnimationEnd");
                animEnd = pauseAn;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Animation", "---------------onAnimationCancel");
            }
        });
    }

    /**
     * 停止
     */
    public void stopAnim() {
        pauseAnim();
        animEnd = true;
        isRotate = false;
    }

    /**
     * 恢复
     */
    public void resumeAnim() {
        if (pauseAn) {
            // Continues from the current angle, so 200 degrees gives a turn from 200 to 560,
            // instead of snapping back to zero as startAnim does.
            if (this.getRotation() != 0) {
                rf = RotateView.this.getRotation();
                rt = rf + 360;
            } else {
                rf = 0;
                rt = 360;
            }
            pauseAn = false;
            isRotate = true;
            init();
            // The animator was just created and is not running, so starting depends on animEnd;
            // when animEnd is false, the new animator is ended instead.
            if (animEnd && !mAnimation.isRunning()) {
                Log.e("Animation", "---------------onAnimationRepeat rf = " + rf + " Rt  =  " + rt);
                mAnimation.setFloatValues(rf, rt);
                mAnimation.start();
            } else {
                mAnimation.end();
            }
        }
    }

    /**
     * 开始
     */
    public void startAnim() {
        if (pauseAn) {
            if (RotateView.this.getRotation() != 0) {
                RotateView.this.setRotation(0);
            }
            rf = 0;
            rt = 360;
            pauseAn = false;
            isRotate = true;
            init();
            if (animEnd && !mAnimation.isRunning()) {
                Log.e("Animation", "---------------onAnimationRepeat rf = " + rf + " Rt  =  " + rt);
                mAnimation.setFloatValues(rf, rt);
                mAnimation.start();
            } else {
                mAnimation.end();
            }
        }
    }

    public void pauseAnim() {
        pauseAn = true;
        isRotate = false;
        if (mAnimation != null) {
            // A repeat count of 1 cancels the endless repeat, then end() finishes at once; pauseAn
            // is already true, so the final value is not drawn.
            mAnimation.setRepeatCount(1);
            mAnimation.end();
        }
    }

    public boolean isRotate() {
        return isRotate;
    }
}
