/*
 * Full-size first-load indicator built around a Lottie animation. show and hide switch the view's
 * visibility together with the animation, so the animation runs only while the view is visible.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.player.R;

/**
 * @describe 第一次加载loading
 */

public class NewFirstLoadingView extends RelativeLayout {

    private LottieAnimationView loadingAnimation;

    public NewFirstLoadingView(Context context) {
        super(context);
        initView();
    }

    public NewFirstLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewFirstLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.first_dialog_loading_new, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, params);
        loadingAnimation = view.findViewById(R.id.animation_view_loading);
        // Integer.MAX_VALUE repeats make the animation loop for as long as it is playing, until
        // hide pauses it.
        loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
    }

    /**
     * Calling show after hide continues playback through playAnimation.
     */
    public void show() {
        setVisibility(VISIBLE);
        loadingAnimation.playAnimation();
    }

    /**
     * Pausing on hide keeps the animation from running while the view is GONE.
     */
    public void hide() {
        setVisibility(GONE);
        loadingAnimation.pauseAnimation();
    }
}
