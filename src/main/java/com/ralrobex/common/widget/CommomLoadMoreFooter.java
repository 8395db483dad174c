/*
 * Supplies a load-more footer for a SmartRefreshLayout that inflates its own layout holding a
 * Lottie view and a caption. The refresh layout reports state changes through onStateChanged,
 * which records the state and shows or hides the footer. It reports drag progress through
 * onMoving, which scrubs the animation unless the recorded state is Refreshing. Entering
 * PullUpToLoad starts the gray load-more animation, and returning to None pauses it and hides the
 * whole footer.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.daily.common.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 上拉到底部刷新样式
 **/

public class CommomLoadMoreFooter extends SimpleComponent implements RefreshFooter {
    /**
     * Public so callers can reach the animation and caption directly; both are bound once, in the
     * three-argument constructor.
     */
    public LottieAnimationView animationView;
    public TextView tvDesc;
    /**
     * Last state passed to onStateChanged. It is null until the first change, which onMoving
     * treats like any state other than Refreshing.
     */
    private RefreshState newState;

    public CommomLoadMoreFooter(Context context) {
        this(context, null);
    }

    public CommomLoadMoreFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommomLoadMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = View.inflate(context, R.layout.refresh_footer_loading, this);
        animationView = (LottieAnimationView) inflate.findViewById(R.id.animation_view);
        // Plays the Lottie animation at twice its normal speed.
        animationView.setSpeed(2);
        tvDesc = (TextView) inflate.findViewById(R.id.tv_desc);
    }

    public void setDescTextColor(int descTextColor) {
        if (tvDesc != null) {
            tvDesc.setTextColor(descTextColor);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能添加其它视图
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (newState != RefreshState.Refreshing) {
            // The remainder keeps progress between 0 and 1 as the drag passes the footer height,
            // so the animation wraps instead of sticking at its end; for example, percent 1.3
            // gives progress 0.3.
            animationView.setProgress(percent % 1.0f);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, RefreshState oldState, @NonNull RefreshState newState) {
        this.newState = newState;
        switch (newState) {
            case None:
                animationView.pauseAnimation();
                setVisibility(View.GONE);
                break;
            case PullUpToLoad:
                // Acts only while the animation view is visible, so the caption, footer visibility
                // and animation start all depend on it.
                if (animationView.getVisibility() == VISIBLE) {
                    tvDesc.setText(R.string.up_load_more);
                    setVisibility(View.VISIBLE);
                    AnimUtil.showLocalLottieEffects(animationView, "load_more_gray.json", true);
                }
                break;
            default:
                break;
        }
    }
}
