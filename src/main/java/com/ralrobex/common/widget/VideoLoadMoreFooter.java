/*
 * Acts as a load-more footer for a SmartRefreshLayout, showing a Lottie animation and a caption.
 * The refresh layout calls onStateChanged as the load state moves: the footer is hidden at rest,
 * and the animation starts when pulling up begins. It calls onMoving as the user drags, and the
 * animation frame follows the pull distance unless a load is running.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.daily.common.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class VideoLoadMoreFooter extends SimpleComponent implements RefreshFooter {
    private LottieAnimationView animationView;
    private TextView tvDesc;

    /**
     * Last state reported by onStateChanged. It is null until the first change, and onMoving
     * treats that like any non-refreshing state.
     */
    private RefreshState newState;

    public VideoLoadMoreFooter(Context context) {
        this(context, null);
    }

    public VideoLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.refresh_loading_more, this);
        animationView = view.findViewById(R.id.animation_view);
        tvDesc = view.findViewById(R.id.tv_desc);
    }

    public void setDescTextColor(int color) {
        if (tvDesc != null) {
            tvDesc.setTextColor(color);
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With the Translate style the footer is moved into view together with the content as it
        // is pulled.
        return SpinnerStyle.Translate;
    }

    /**
     * Left empty; the animation is started in onStateChanged instead.
     */
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headHeight, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headHeight, int extendHeight) {//拉动百分比
        if (newState != RefreshState.Refreshing) {
            // Only the fractional part of the pull percent is used, so the animation wraps on
            // every full pull height; 1.25 gives progress 0.25.
            float progress = (percent % 1);
            animationView.setProgress(progress);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {//状态改变
        this.newState = newState;
        // Only None and PullUpToLoad change the view; every other state leaves it as it was.
        switch (newState) {
            case None:
                animationView.pauseAnimation();
                setVisibility(GONE);
                break;
            case PullUpToLoad:
                tvDesc.setText(R.string.up_load_more);

                setVisibility(VISIBLE);
                // Restarts the bundled Lottie asset through AnimUtil each time pulling up begins.
                AnimUtil.showLocalLottieEffects(animationView, "video_loading_more.json", true);
                break;
        }
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能为null
    }
}
