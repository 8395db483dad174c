/*
 * Height helpers resize a view by writing its LayoutParams height on every ValueAnimator frame and
 * calling requestLayout, growing from or shrinking toward the height measured when the helper is
 * called. Some variants stop at a limit, add a start delay, or return the animator unstarted for
 * the caller to run. Other helpers build view Animations (scale, fade, bounce), or load rotation
 * animators from resources and start them. The download helpers map a status code and the
 * StyleManager night-mode flag to drawables. For LOADING they start a repeating bounce whose
 * repeat callback refreshes the arrow image.
 */
package com.gartefen.utils;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

public class AnimUtils {
    public static float tension = 2.1f;
    public static int time = 300;
    /**
     * Type codes for downLoadAnim(ImageView, int), choosing between the paper arrow drawables and
     * the plain ones.
     */
    public static final int paper = 0;
    public static final int other = 1;

    /**
     * Status codes read by downLoadAnim and downLoadPaperAnim; any other value only updates the
     * arrow image.
     */
    public static final int LOADING =0;
    public static final int END = 1;
    public static final int START = -1;

    /**
     *  @param v
     * @param duration 动画时长
     * @param addHeight 增长的高度
     * @param inter 插值器
     * @param listener 监听器
     */
    public static void expand( final View v,int duration,final int addHeight, Interpolator inter, Animator.AnimatorListener listener) {
        // The base height is read once here, so the view must already be measured; otherwise it is
        // 0 and the view grows from zero.
        final int baginHeight = v.getMeasuredHeight();
        // 获取到当前结点的LayoutParams ，修改高度
        v.getLayoutParams().height = v.getMeasuredHeight();
        ValueAnimator valueAnimator;
        //写值数组，h和h+int长度的差距可以修改动画速率。
        valueAnimator = ValueAnimator.ofInt(0,addHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue()+baginHeight;
                v.requestLayout();
            }
        });
        // A null listener is allowed; there are then no start or end callbacks.
        if(listener != null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
    /**
     *
     * @param v
     * @param duration 动画时长
     * @param removeHeight
     * @param inter 插值器
     * @param listener 监听器
     */
    public static void collapse(final View v,int duration,final int removeHeight,Interpolator inter, Animator.AnimatorListener listener) {
        // Height is the base minus the animated value: measured 300 with removeHeight 100 ends at
        // 200. removeHeight should not exceed the base, since negative heights are read by layout
        // as the MATCH_PARENT or WRAP_CONTENT constants.
        final int baginHeight = v.getMeasuredHeight();

        ValueAnimator valueAnimator;
        valueAnimator = ValueAnimator.ofInt(0, removeHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = baginHeight -  (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        if(listener != null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static void expand( final View v,int duration,final int addHeight,final int maxHeight, Interpolator inter, Animator.AnimatorListener listener) {
        // Frames whose height would pass maxHeight are skipped rather than clamped, so the view
        // keeps the last frame that fit. With base 200, addHeight 100 and maxHeight 250, it stops
        // at the last frame value at or under 50, which can fall just short of 250.
        final int baginHeight = v.getMeasuredHeight();
        // 获取到当前结点的LayoutParams ，修改高度
        v.getLayoutParams().height = v.getMeasuredHeight();
        ValueAnimator valueAnimator;
        //写值数组，h和h+int长度的差距可以修改动画速率。
        valueAnimator = ValueAnimator.ofInt(0,addHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((int) animation.getAnimatedValue()+baginHeight<=maxHeight) {
                    v.getLayoutParams().height = (Integer) animation.getAnimatedValue() + baginHeight;
                    v.requestLayout();
                }
            }
        });
        if(listener != null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Grows from fromHeight instead of the measured height, after a 700 ms delay. During the delay
     * the height stays at the measured value pinned on the next line, and the first frame sets it
     * to fromHeight.
     */
    public static void expandView( final View v,int duration,final int fromHeight,final int addHeight, Interpolator inter, Animator.AnimatorListener listener) {
        // 获取到当前结点的LayoutParams ，修改高度
        v.getLayoutParams().height = v.getMeasuredHeight();
        final int beginHeight=fromHeight;
        ValueAnimator valueAnimator;
        //写值数组，h和h+int长度的差距可以修改动画速率。
        valueAnimator = ValueAnimator.ofInt(0,addHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue()+ beginHeight;
                v.requestLayout();
            }
        });

        if(listener != null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);
        valueAnimator.setStartDelay(700);//设置动画开始前延时。
        valueAnimator.start();
    }

    /**
     *
     * @param v
     * @param duration 动画时长
     * @param removeHeight
     * @param minHeight
     * @param inter 插值器
     * @param listener 监听器
     */
    public static void collapse(final View v,int duration,final int removeHeight,final int minHeight, Interpolator inter, Animator.AnimatorListener listener) {
        // Frames below minHeight are skipped, so the view stops at the last frame at or above it.
        // With base 300, removeHeight 150 and minHeight 200, frames past value 100 leave the
        // height unchanged.
        final int baginHeight = v.getMeasuredHeight();

        ValueAnimator valueAnimator;
        valueAnimator = ValueAnimator.ofInt(0, removeHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (baginHeight-  (Integer) animation.getAnimatedValue() >= minHeight) {
                    v.getLayoutParams().height = baginHeight - (Integer) animation.getAnimatedValue();
                    v.requestLayout();
                }
            }
        });
        if(listener != null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(inter);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static ValueAnimator getExpandAnimator(final View v,int duration,Interpolator interpolator,final int addHeight) {
        // Same growth as expand, but with no listener and not started. The base is captured now,
        // so if the view resizes before the caller calls start(), frames still add to the old
        // height.
        final int baginHeight = v.getMeasuredHeight();
        // 获取到当前结点的LayoutParams ，修改高度
        v.getLayoutParams().height = v.getMeasuredHeight();
        ValueAnimator valueAnimator;
        //写值数组，h和h+int长度的差距可以修改动画速率。
        valueAnimator = ValueAnimator.ofInt(0,addHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue()+baginHeight;
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(duration);
        return valueAnimator;
    }


    public static ValueAnimator getCollapseAnimator(final View v, int duration, Interpolator interpolator, final int removeHeight) {
        // Unstarted counterpart of collapse; the base height is captured at creation, and the
        // caller attaches listeners and starts it.
        final int baginHeight = v.getMeasuredHeight();

        ValueAnimator valueAnimator;
        valueAnimator = ValueAnimator.ofInt(0, removeHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = baginHeight -  (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(duration);
        return valueAnimator;
    }

    public static Animation getScaleYAnim(float fromY, float toY, long durtion){
        // Scales only vertically, from fromY to toY with X fixed at 1. This ScaleAnimation
        // constructor pivots at the view's top-left, so the view grows or shrinks toward its top
        // edge.
        Animation anim = new ScaleAnimation(
                1f, 1f,
                fromY, toY
        );
        anim.setDuration(durtion);
        return anim;
    }
    public static Animation getAnim(float startWidth,float startHeight,float x,float y,float endWidth,float endHeight){
        // Scale targets are end-to-start ratios, taken as absolute values so the view is never
        // mirrored: 100×50 going to 200×25 gives sx 2 and sy 0.5. Start sizes must be nonzero,
        // since float division by zero yields infinity. Runs 300 ms, pivoted at the top-left.
        float px = 1f;
        float sx = Math.abs(endWidth / startWidth);

        float py = 1f;
        float sy = Math.abs(endHeight / startHeight);


        Animation anim = new ScaleAnimation(
                px, sx,
                py, sy
        );

        anim.setDuration(300);
        return anim;
    }

    /**
     * 其中 Animation.AnimationListener()为动画监听，可以获取到动画开始结束等时候回调，当然你不需要的话可以去掉。
     * @param view       动画作用的View
     * @param startAlpha 初始透明度 0-1之间
     * @param endAlpha   结束透明度 0-1之间
     * @param duration   持续时间
     * @param startoffset 开始前要延迟的时间
     * @param listener
     */
    public static void alphaAnim(View view, float startAlpha, float endAlpha, int duration, int startoffset, Animation.AnimationListener listener) {

        // fillAfter holds the end alpha once the animation finishes. Only the drawn alpha changes;
        // the view's alpha property and visibility stay as they were.
        AlphaAnimation aa = new AlphaAnimation(startAlpha, endAlpha);
        aa.setDuration(duration);
        aa.setFillAfter(true);
        aa.setStartOffset(startoffset);
        if (listener != null) {
            aa.setAnimationListener(listener);
        }
        // With a null view the animation is built but never started, so the listener never fires.
        if (view != null) {
            view.startAnimation(aa);
        }
    }
    /**
     * 缓冲
     */
    public static void downLoadAnim(final ImageView downloading, final int type) {
        // Moves the image from -5 to 3 pixels relative to its position over one second, restarting
        // at the top of each cycle. It keeps repeating until clearAnimation, which the status
        // helpers call on END and START.
        Animation jumpAnimation = new TranslateAnimation(0, 0, -5, 3);
        jumpAnimation.setRepeatMode(Animation.RESTART);
        jumpAnimation.setRepeatCount(9999999);
        jumpAnimation.setDuration(1000);
        jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The image is reset on every repeat, so a night-mode switch made during loading
                // shows from the next cycle; a type other than paper or other leaves the image
                // unchanged.
                if(type == paper){
                    if (StyleManager.getInstance().isNightMode()) {
                        downloading.setImageResource(R.drawable.paper_icon_download_arrows_night);
                    } else {
                        downloading.setImageResource(R.drawable.paper_icon_download_arrows);
                    }
                }else if(type == other){
                    if (StyleManager.getInstance().isNightMode()) {
                        downloading.setImageResource(R.drawable.icon_download_arrows_night);
                    } else {
                        downloading.setImageResource(R.drawable.icon_download_arrows);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        downloading.startAnimation(jumpAnimation);
    }
    /**
     * 缓冲 未开始，进行中，暂停
     */
    public static void downLoadAnim(ImageView download, final ImageView downloading, int status) {
        // The arrow image is set for the current theme before the switch, so it is updated for
        // every status, unknown ones included.
        if (StyleManager.getInstance().isNightMode()) {
            downloading.setImageResource(R.drawable.icon_download_arrows_night);
            switch (status) {
                // END hides the arrow, stops the bounce, shows the finished icon and disables the
                // button.
                case END:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.down_finsh_night);
                    download.setEnabled(false);
                    break;

                // START is the only status that enables the button, so a new download can be
                // started from it.
                case START:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.down_startdown_start_night);
                    download.setEnabled(true);
                    break;

                // LOADING starts a fresh bounce on every call and keeps the button disabled while
                // loading.
                case LOADING:
                    downloading.setVisibility(View.VISIBLE);
                    // 缓冲动画
                    downLoadAnim(downloading, AnimUtils.other);
                    download.setImageResource(R.drawable.down_p_night);
                    download.setEnabled(false);
                    break;

                default:
                    break;
            }
        } else {
            downloading.setImageResource(R.drawable.icon_download_arrows);
            switch (status) {
                case END:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.down_finsh);
                    download.setEnabled(false);
                    break;

                case START:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.down_start);
                    download.setEnabled(true);
                    break;

                case LOADING:
                    downloading.setVisibility(View.VISIBLE);
                    // 缓冲动画
                    downLoadAnim(downloading, other);
                    download.setImageResource(R.drawable.down_p);
                    download.setEnabled(false);
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * 缓冲 未开始，进行中，暂停
     */
    public static void downLoadPaperAnim(ImageView download, final ImageView downloading, int status) {
        // Same mapping as downLoadAnim with paper drawables; it passes paper to the bounce so that
        // repeats keep paper arrows.
        if (StyleManager.getInstance().isNightMode()) {
            downloading.setImageResource(R.drawable.paper_icon_download_arrows_night);
            switch (status) {
                case END:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.paper_down_finsh_night);
                    download.setEnabled(false);
                    break;

                case START:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.paper_down_startdown_start_night);
                    download.setEnabled(true);
                    break;

                case LOADING:
                    downloading.setVisibility(View.VISIBLE);
                    // 缓冲动画
                    downLoadAnim(downloading, AnimUtils.paper);
                    download.setImageResource(R.drawable.paper_down_p_night);
                    download.setEnabled(false);
                    break;

                default:
                    break;
            }
        } else {
            downloading.setImageResource(R.drawable.paper_icon_download_arrows);
            switch (status) {
                case END:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.paper_down_finsh);
                    download.setEnabled(false);
                    break;

                case START:
                    downloading.setVisibility(View.GONE);
                    downloading.clearAnimation();
                    download.setImageResource(R.drawable.paper_down_startdown_start);
                    download.setEnabled(true);
                    break;

                case LOADING:
                    downloading.setVisibility(View.VISIBLE);
                    // 缓冲动画
                    downLoadAnim(downloading, paper);
                    download.setImageResource(R.drawable.paper_down_p);
                    download.setEnabled(false);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 隐藏视频列表标题栏
     */
    public static void hideVideoTitleBar(View view, Activity activity) {
        // 500 ms fade to fully transparent, held by fillAfter. Visibility is not changed, so the
        // bar keeps its layout space and hit area.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);
        view.startAnimation(alphaAnimation);
    }

    /**
     * 显示视频列表标题栏
     */
    public static void showVideoTitleBar(View view) {
        // Zero duration makes the bar opaque at once; starting it replaces a held fade from
        // hideVideoTitleBar.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(0);
        view.startAnimation(alphaAnimation);
    }

    /**
     * 向下旋转
     */
    public static void rotateDown(Context mContext, View v) {
        // A fresh animator is loaded on each call. The pivot is the view's center so it rotates in
        // place; before layout, width and height are 0, which puts the pivot at the top-left
        // corner.
        android.animation.Animator mSortDownAnimator = AnimatorInflater
                .loadAnimator(mContext, R.animator.rotate_down);
        v.setPivotX(v.getWidth() / 2);
        v.setPivotY(v.getHeight() / 2);
        mSortDownAnimator.setTarget(v);
        mSortDownAnimator.start();
    }

    /**
     * 向上旋转
     */
    public static void rotateUp(Context mContext, View v) {
        android.animation.Animator mSortUpAnimator = AnimatorInflater
                .loadAnimator(mContext, R.animator.rotate_up);
        // The target is set before the pivot here, unlike rotateDown; both happen before start, so
        // the result is the same.
        mSortUpAnimator.setTarget(v);
        v.setPivotX(v.getWidth() / 2);
        v.setPivotY(v.getHeight() / 2);
        mSortUpAnimator.start();
    }
}
