/*
 * Animates a view's bottom margin between a fixed offset of minus 95dp and that offset plus a
 * given height, switching between an open and a closed state. doAnimator must run before execute,
 * because it builds the ValueAnimator that execute starts. The stored state decides the direction
 * of the next run, and it flips only when a run ends.
 */
package com.ralrobex.common.util.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrobex.util.ViewUtils;

/**
 * @Description: 直播文章描述展开动画
 */
public class LiveTextExpandAnimator {
    public static final int ANIM_STATE_OPEN = 5;
    public static final int ANIM_STATE_CLOSE = 7;
    private ValueAnimator mAnimator;
    /**
     * The state starts as OPEN, so the first run expands the margin.
     */
    private int mCurrentAnimState = ANIM_STATE_OPEN;
    private long mAnimDuration = 500;
    private Context mContext;

    public LiveTextExpandAnimator(Context context) {
        mContext = context;
    }

    /**
     * With height 300 and 95dp equal to 285px, an OPEN run animates the bottom margin from -285 to
     * 15, and a CLOSE run goes from 15 back to -285. The target's layout params must be
     * FrameLayout.LayoutParams or the cast throws.
     */
    public LiveTextExpandAnimator doAnimator(int height, View targetView, OnAnimatorListener animatorListener) {
        int startHeight = -dip2px(95);
        int endHeight = -dip2px(95);
        // 开启动画初始化数值
        if (getAnimState() == ANIM_STATE_OPEN) {
            endHeight = endHeight + height;
        } else {
            // 缩紧动画初始化数值
            startHeight = startHeight + height;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
        mAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        mAnimator.setDuration(mAnimDuration);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != animatorListener) {
                    animatorListener.onAnimatorStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                boolean isOpened;
                // ValueAnimator also calls onAnimationEnd after cancel, so a cancelled run still
                // flips the state. The listener receives true when the new state is OPEN.
                if (getAnimState() == ANIM_STATE_OPEN) {
                    setAnimState(ANIM_STATE_CLOSE);
                    isOpened = false;
                } else {
                    setAnimState(ANIM_STATE_OPEN);
                    isOpened = true;
                }
                if (null != animatorListener) {
                    animatorListener.onAnimatorEnd(isOpened);
                }
            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentY = (int) animation.getAnimatedValue();
                layoutParams.bottomMargin = currentY;

                targetView.setLayoutParams(layoutParams);
            }
        });
        return this;
    }


    public void execute() {
        try {
            // If doAnimator was never called, mAnimator is null and the resulting exception is
            // caught and printed.
            mAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // After cancel the context is null, so dip2px returns 0 and later runs use a zero offset.
        mContext = null;
    }

    public int getAnimState() {
        return mCurrentAnimState;
    }

    public void setAnimState(int animState) {
        // Any value other than ANIM_STATE_OPEN is stored as CLOSE.
        if (animState == ANIM_STATE_OPEN) {
            mCurrentAnimState = ANIM_STATE_OPEN;
        } else {
            mCurrentAnimState = ANIM_STATE_CLOSE;
        }
    }

    private int dip2px(int dpValue) {
        return mContext !=null? ViewUtils.DensityUtils.dpToPx(mContext, dpValue):0;
    }

    public interface OnAnimatorListener {
        void onAnimatorStart();

        void onAnimatorEnd(boolean isOpen);
    }
}
