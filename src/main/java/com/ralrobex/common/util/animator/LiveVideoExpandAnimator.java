/*
 * Animates a view's layout height over 500 ms, either from a given height up to a 16:9 height
 * based on screen width, or from the view's current height down to a given height. show stores the
 * view, height and direction and starts the animation at once. A listener must be set beforehand
 * to be attached.
 */
package com.ralrobex.common.util.animator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.common.perloader.DeviceHelper;

/**
 * @Description: 直播视频区域展开动画
 */
public class LiveVideoExpandAnimator {

    private Context context;
    private View des_content;
    private boolean flag = false;
    private int hight;
    private Animator.AnimatorListener animatorListener;

    public LiveVideoExpandAnimator(Context context) {
        this.context = context;
    }

    public void show(final View des_content, int height, boolean flag) {
        this.des_content = des_content;
        this.hight = height;
        this.flag = flag;
        expand();
    }

    private void expand() {
        final ViewGroup.LayoutParams layoutParams = des_content.getLayoutParams();
        int start, end;
        // When flag is true, the target is the 16:9 height for the screen width: a 1080px-wide
        // screen gives 1080*9/16 = 607 after integer division. When flag is false, the view
        // animates from its current measured height to the given height.
        if (flag) {
            start = hight;
            end = DeviceHelper.getScreenWidth(context)*9/16;//按屏幕宽度16:9计算高度
        } else {
            start = des_content.getHeight();
            end = hight;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                layoutParams.height = value;
                des_content.setLayoutParams(layoutParams);
            }
        });
        // Only the listener set before this call is attached, so setting it after show has no
        // effect on a run already started.
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.setDuration(500);
        animator.start();
    }

    public void setOnAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

}
