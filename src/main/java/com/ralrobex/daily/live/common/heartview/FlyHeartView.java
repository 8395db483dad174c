/*
 * Animates floating reaction images upward from the bottom centre of a narrow container. Each call
 * to fly adds a fresh image with one of three randomly chosen drawables and runs five three-second
 * animations on it together: random sideways sway, rise, growth, random tilt and fade. When the
 * set ends the image is removed, so repeated calls overlap without piling up views.
 */
package com.ralrobex.daily.live.common.heartview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrobex.daily.live.R;

import java.security.SecureRandom;

public class FlyHeartView extends RelativeLayout {

    /**
     * Field initialisers run after the superclass constructor, so resources are already available
     * when this width is read.
     */
    private final int itemWidth = (int) getResources().getDimension(R.dimen.rmrb_dp60);
    private final long duration = 3000;
    //图片资源
    private final int[] heartResIds = new int[]{
            R.mipmap.biaoqing_0,
            R.mipmap.biaoqing_1,
            R.mipmap.biaoqing_2
    };

    public FlyHeartView(Context context) {
        super(context);
        initLayoutParams();
    }

    public FlyHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
    }

    private void initLayoutParams() {
        // The container is itemWidth wide and as tall as its content; the hearts then rise above
        // it through translation.
        setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private ImageView createHeartImage() {
        ImageView heartImageView = new ImageView(getContext());
        // Each image is a square half as wide as the container, pinned to its bottom centre.
        LayoutParams layoutParams = new LayoutParams(itemWidth / 2, itemWidth / 2);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        heartImageView.setLayoutParams(layoutParams);
        // The index spans the whole array, so adding a drawable to heartResIds makes it eligible
        // with no other change.
        int index = new SecureRandom().nextInt(heartResIds.length);
        heartImageView.setImageResource(heartResIds[index]);
        return heartImageView;
    }

    // 飘动
    public void fly() {
        final ImageView heartImageView = createHeartImage();
        addView(heartImageView);

        // 创建一个组合动画
        AnimatorSet animatorSet = new AnimatorSet();

        //添加横向属性动画
        animatorSet.play(createHorizontalAnimator(heartImageView))
                .with(createVerticalAnimator(heartImageView))
                .with(createScaleAnimator(heartImageView))
                .with(createRotationAnimator(heartImageView))
                .with(createAlphaAnimator(heartImageView));
        // The listener is attached after start, which still works because a three-second set
        // cannot end before this method returns.
        animatorSet.start();

        //监听动画结束事件
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //移除心形图片
                removeView(heartImageView);
            }
        });

    }

    //横向移动
    private Animator createHorizontalAnimator(View heartImageView) {
        // The cycle count is 0, 1 or 2; CycleInterpolator computes sin(2π·cycles·t), so 0 cycles
        // keeps the heart centred and 2 sways it back and forth twice.
        int interpolator = new SecureRandom().nextInt(3);
        // The sway amplitude is a random pixel count below itemWidth, divided by 4 in integer
        // arithmetic: with a width of 180 and a draw of 103, the heart swings up to 25 pixels each
        // side.
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(heartImageView, "translationX", 0f,
                new SecureRandom().nextInt(itemWidth) / 4);
        xAnim.setDuration(duration);
        xAnim.setInterpolator(new CycleInterpolator(interpolator));
        return xAnim;
    }

    //垂直移动
    private Animator createVerticalAnimator(View heartImageView) {
        //属性动画
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(heartImageView, "translationY", 0, -1000f);
        yAnim.setDuration(duration);
        yAnim.setInterpolator(new AccelerateInterpolator());
        return yAnim;
    }

    //图片放大、缩小  AnimatorSet支持对动画组合
    private Animator createScaleAnimator(View view) {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.5f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.5f);
        AnimatorSet scaleAnimSet = new AnimatorSet();
        // Setting the duration on the set applies it to both scale animators, so width and height
        // grow together to 1.5 times.
        scaleAnimSet.setDuration(duration);
        scaleAnimSet.setInterpolator(new AccelerateInterpolator());
        scaleAnimSet.play(scaleXAnim).with(scaleYAnim);
        return scaleAnimSet;
    }

    //透明度
    private Animator createAlphaAnimator(View view) {
        // Fades to 0.1 rather than 0; the image disappears completely only when it is removed at
        // the end.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0.1f);
        alphaAnim.setDuration(duration);
        alphaAnim.setInterpolator(new AccelerateInterpolator());
        return alphaAnim;
    }

    //旋转
    private Animator createRotationAnimator(View view) {
        // Tilts up to 24 degrees with 0 to 5 cycles; a draw of 0 for either value leaves the image
        // unrotated.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0, new SecureRandom().nextInt(25));
        rotation.setDuration(duration);
        rotation.setInterpolator(new CycleInterpolator(new SecureRandom().nextInt(6)));
        return rotation;
    }

}
