/*
 * Layout that treats two ACTION_DOWN events less than 300 ms apart as a double tap and plays a
 * like animation at the second touch point. setAnnouncement adds a new icon view there, runs a set
 * of scale, alpha, rotation and rise animators, and removes the icon when the set ends. Tap
 * detection never consumes events, so children still receive the touches. If a callback was set
 * through the setOnClickListener overload, touches that reach onTouchEvent are also forwarded to
 * the MyClickListener built from it.
 */
package com.ralrobex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.interfaces.MyClickListener;
import com.ralrobex.daily.common.R;

import java.security.SecureRandom;

/**
 * 点赞动画，双击屏幕时触发
 */

public class ThumbsUpView extends RelativeLayout {

    private Context mContext;
    /**
     * Durations and delays are in milliseconds, and sizes and distances are in pixels;
     * setAnnouncement reads them all.
     */
    private final long scaleSqueezeDuration = 50;
    private final long scaleStartDuration = 100;
    private final long scaleSqueezeDelay = 150;
    /**
     * With a 200 px icon, this offset puts the touch point 150 px right of and below the icon's
     * top-left corner, not at its centre.
     */
    private final int marginOffset = 150;
    private final int iconSize = 200;
    private final int iconOffset = 150;
    private final long fadeDuration = 300;
    private final long floatDelay = 400;
    private final Float floatDistance = -600f;
    private final long growDuration = 700;
    private final long floatDuration = 800;

    /**
     * setAnnouncement picks one of these as the icon's tilt using SecureRandom.
     */
    private float[] rotationAngles = new float[]{-30f, -20f, 0f, 20f, 30f};

    private long[] mHits = new long[2];
    /**
     * Starting at 0 makes the first tap's interval equal to the uptime, which is normally far
     * above 300 ms, so the first tap never counts as a double.
     */
    private long lastClickTime = 0;
    private static long INTERVAL = 300;

    /**
     * A value of -1 turns the animation off in setAnnouncement.
     */
    private int drawableId = R.mipmap.icon_bottom_liked;
    /**
     * 点击回调
     */
    private MyClickListener.MyClickCallBack clickCallBack;
    private MyClickListener myClickListener;

    public ThumbsUpView(Context context) {
        this(context, null);
    }

    public ThumbsUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbsUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setAnimalDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //能够获取到触摸事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every ACTION_DOWN resets lastClickTime, so a fast run of taps animates on each
                // one after the first. For example, taps at 1000, 1200 and 1350 ms give intervals
                // of 200 and 150, which trigger two animations.
                long nowTime = SystemClock.uptimeMillis();
                long clickTime = nowTime - lastClickTime;
                lastClickTime = nowTime;
                if (clickTime < INTERVAL) {
                    //完成双击事件
                    setAnnouncement(ev.getX(), ev.getY());
                }
                break;
        }
        // The touch is always passed on to the normal dispatch, whether or not an animation
        // started.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Null until the setOnClickListener overload has been called, and only called for touches
        // that no child consumed.
        if (myClickListener != null) {
            myClickListener.onTouch(this, event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * 缩放动画
     */
    private ObjectAnimator scaleAni(View target, String scaleType, Float from, Float to, Long duration, Long delay) {
        // The Float and Long parameters are boxed, so a null argument fails when it is unboxed.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, scaleType, from, to);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(linearInterpolator);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * 位移 x 轴动画
     */
    private ObjectAnimator translationX(View target, Float tranx1, Float tranx2, Long duration, Long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "translationX", tranx1, tranx2);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(linearInterpolator);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * 位移 Y 轴动画
     */
    private ObjectAnimator translationY(View target, Float tranx1, Float tranx2, Long duration, Long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "translationY", tranx1, tranx2);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(linearInterpolator);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * alpha 动画
     */
    private ObjectAnimator alphaAni(View target, Float alpha1, Float alpha2, Long duration, Long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "alpha", alpha1, alpha2);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(linearInterpolator);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * 旋转动画
     */
    private ObjectAnimator rotation(View target, Long duration, Long delay, Float rotate) {
        ObjectAnimator oaRotation = ObjectAnimator.ofFloat(target, "rotation", rotate);
        oaRotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return 0;
            }
        });
        oaRotation.setStartDelay(delay);
        oaRotation.setDuration(duration);
        return oaRotation;
    }

    /**
     * 设置监听
     */
    public void setOnClickListener(MyClickListener.MyClickCallBack clickCallBack) {
        // Both the callback and a new MyClickListener built from it are replaced on every call.
        this.clickCallBack = clickCallBack;
        this.myClickListener = new MyClickListener(clickCallBack);
    }

    /**
     * Returns the callback from the overload, not a View.OnClickListener; it is null until one is
     * set.
     */
    public MyClickListener.MyClickCallBack getOnClickListener() {
        return clickCallBack;
    }

    /**
     * 在指定位置播放点赞动画
     */
    public void setAnnouncement(float x, float y) {

        Logger.t("ThumbsUpView").i("点击动画 ===> x y" + x + "/" + y);
        if (drawableId == -1) {
            return;
        }
        //给布局中添加的view赋宽高
        final ImageView loveImg = new ImageView(mContext);
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // For a tap at (500, 800), the margins are 350 and 650, so the icon covers x 350–550 and y
        // 650–850.
        layoutParams.leftMargin = (int) x - marginOffset;
        layoutParams.topMargin = (int) y - marginOffset;

        loveImg.setImageDrawable(getResources().getDrawable(drawableId));
        loveImg.setLayoutParams(layoutParams);
        // Each double tap adds its own ImageView, so several icons can be animating at the same
        // time.
        this.addView(loveImg);

        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        //组合动画
        animatorSet.play(scaleAni(loveImg, "scaleX", 2f, 0.9f, scaleStartDuration, 0L))
                .with(scaleAni(loveImg, "scaleY", 2f, 0.9f, scaleStartDuration, 0L))
                .with(rotation(loveImg, 0L, 0L, rotationAngles[new SecureRandom().nextInt(4)]))
                .with(alphaAni(loveImg, 0f, 1f, scaleStartDuration, 0L))
                .with(scaleAni(loveImg, "scaleX", 0.9f, 1f, scaleSqueezeDuration, scaleSqueezeDelay))
                .with(scaleAni(loveImg, "scaleY", 0.9f, 1f, scaleSqueezeDuration, scaleSqueezeDelay))
                .with(translationY(loveImg, 0f, floatDistance, floatDuration, floatDelay))
                .with(alphaAni(loveImg, 1f, 0f, fadeDuration, floatDelay))
                .with(scaleAni(loveImg, "scaleX", 1f, 3f, growDuration, floatDelay))
                .with(scaleAni(loveImg, "scaleY", 1f, 3f, growDuration, floatDelay));
        // with() starts every animator together, and only the start delays put them in order:
        // scale from 2 to 0.9 and fade-in over 0–100 ms, a rebound from 0.9 to 1 at 150–200 ms,
        // then from 400 ms a 600 px rise ending at 1200 ms, a fade-out ending at 700 ms and growth
        // to 3× ending at 1100 ms.
        animatorSet.start();

        // The listener is added after start, which still works because the set ends much later.
        // removeViewInLayout detaches the icon without asking for a new layout pass.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ThumbsUpView.this.removeViewInLayout(loveImg);
            }
        });
    }

}
