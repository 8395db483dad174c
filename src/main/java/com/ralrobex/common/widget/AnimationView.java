/*
 * Toggle view that stacks a Lottie animation over a static image. Selecting hides the image, sets
 * the selected drawable and plays the animation; when the animation ends, the image comes back and
 * the animation is hidden. Deselecting only swaps the drawable. The drawables, animation file and
 * scale come from XML attributes. Clicks drive the toggle through performClick when both flags
 * allow it, and an optional login check can block it.
 */
package com.ralrobex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.common.R;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 播放一次动画，然后切换图片
 */
public class AnimationView extends FrameLayout {
    private static final String TAG = "AnimationView";
    private int selectImageResId;
    private int unselectImageResId;
    private LottieAnimationView lottieView;
    private ImageView ivImage;

    /**
     * When true, handleClick does nothing unless PDUtils.isLogin returns true.
     */
    private boolean isNeedLogin = false;
    private boolean openEffect = true; //是否使用切点那张的状态
    private boolean selfClick = true; //是否自己处理点击事件


    public AnimationView(Context context) {
        this(context, null);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // defStyleRes is 0, so values come only from attrs and the defStyleAttr theme attribute. A
        // missing image attribute gives resource id 0, and a missing scale gives 1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimationView, defStyleAttr, 0);

        selectImageResId = a.getResourceId(R.styleable.AnimationView_anim_select_image, 0);
        unselectImageResId = a.getResourceId(R.styleable.AnimationView_anim_unselect_image, 0);

        String lottieFileName = a.getString(R.styleable.AnimationView_anim_lottie_fileName);
        float lottieScale = a.getFloat(R.styleable.AnimationView_anim_lottie_scale, 1f);

        // Recycled before inflation, since every value has already been read out.
        a.recycle();

        inflate(context, R.layout.view_animation, this);


        lottieView = findViewById(R.id.lottieView);
        lottieView.setScaleX(lottieScale);
        lottieView.setScaleY(lottieScale);

        ivImage = findViewById(R.id.iv_image);
        // The view starts with the unselected drawable, which matches its default unselected
        // state.
        ivImage.setImageResource(unselectImageResId);

        setLottieFileName(lottieFileName);

        // The selected drawable is already in place by the time this runs, so showing the image
        // again completes the switch.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivImage.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
            }
        });
    }


    public void setOpenEffect(boolean openEffect) {
        this.openEffect = openEffect;
    }

    public void setSelfClick(boolean selfClick) {
        this.selfClick = selfClick;
    }


    /**
     * These setters only store the id; the image does not change until the next setSelected call.
     */
    public void setSelectImageResId(int selectImageResId) {
        this.selectImageResId = selectImageResId;
    }

    public void setUnselectImageResId(int unselectImageResId) {
        this.unselectImageResId = unselectImageResId;
    }

    public void setLottieFileName(String lottieFileName) {
        try {
            // A null or empty name is skipped. A failure while loading is logged rather than
            // thrown.
            if (StringUtils2.isNotEmpty(lottieFileName)) {
                lottieView.setAnimation(lottieFileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("lottie 动画文件错误");
        }
    }


    public void setLottieRepeatCount(int repeatCount) {
        lottieView.setRepeatCount(repeatCount);
    }

    /**
     * The toggle runs before super.performClick, so an attached OnClickListener sees the new
     * selected state. If either flag is false, only the listener runs, and callers may call
     * handleClick themselves.
     */
    @Override
    public boolean performClick() {
        if (openEffect && selfClick) {
            handleClick();
        }
        return super.performClick();
    }

    public void handleClick() {
        if (isNeedLogin) {
            if (!checkLogin()) {
                return;
            }
        }

        // Deselecting just swaps the drawable without any animation. Selecting sets the state
        // before the animation starts, so the image already holds the selected drawable when it
        // reappears.
        if (isSelected()) {
            Logger.t(TAG).i("handleClick isSelected");
            setSelected(false);
        } else {
            Logger.t(TAG).i("handleClick isSelected else");
            ivImage.setVisibility(GONE);
            setSelected(true);
            lottieView.setVisibility(VISIBLE);
            lottieView.playAnimation();
        }
    }

    /**
     * Overridden so that every selection change, including those made outside handleClick, also
     * updates the image drawable.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            Logger.t(TAG).i("setSelected selected");
            ivImage.setImageResource(selectImageResId);
        } else {
            Logger.t(TAG).i("setSelected selected else");
            ivImage.setImageResource(unselectImageResId);

        }
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    private boolean checkLogin() {
        return PDUtils.isLogin();
    }

    public LottieAnimationView getLottieView() {
        return lottieView;
    }

    public ImageView getIvImage() {
        return ivImage;
    }
}
