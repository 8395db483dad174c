/*
 * Static helpers that start a constant-speed rotation on a view, stop whatever animation a view
 * has, or attach a fade that can hide the view when it ends. None of the helpers keeps state
 * between calls.
 */
package com.ralrobex.common.util.animator;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.anim.AnimationHelper;

/**
 * @Description: 旋转与透明度动画
 */
public class AnimationUtil {
    public static void startRotate(Context context, View view) {
        // The cast assumes R.anim.rotating is defined as a rotate animation; any other type throws
        // ClassCastException.
        RotateAnimation anim = (RotateAnimation) AnimationHelper.loadCachedAnimation(context, R.anim.rotating);
        LinearInterpolator lin = new LinearInterpolator();//旋转过程中动画的速率
        anim.setInterpolator(lin);
        view.startAnimation(anim);
    }

    public static void cancel(View view) {
        // The running animation is cancelled first and then detached, so the view does not keep
        // the last animated frame.
        if (null != view.getAnimation()) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
    }

    /**
     * The fade is attached with setAnimation, not started directly. When isVisility is false, the
     * view is set to GONE once the fade ends; when it is true, visibility is left unchanged.
     */
    public static void alphaAnimation(View view, long duration, float fromalpha, float toalpha, final boolean isVisility) {
        Animation animation = new AlphaAnimation(fromalpha, toalpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!isVisility) {
                    view.setVisibility(View.GONE);//Gone
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(duration);//设置动画持续时间
        view.setAnimation(animation);
    }
}
