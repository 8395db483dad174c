/*
 * Supplies a pull-to-refresh header for a SmartRefreshLayout built from two Lottie views and a
 * hidden caption. During PullDownToRefresh, onMoving scrubs the first animation with the drag
 * percent. ReleaseToRefresh pins that animation at its last frame, and Refreshing hides it and
 * starts the second animation. None and RefreshFinish hide everything and pause the second
 * animation. The transparent flag suppresses both animations, and setWhiteEffectSource swaps in
 * white asset files, which take effect only when a later state change loads them.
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
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新样式
 **/
public class CommonRefreshHeader extends SimpleComponent implements RefreshHeader {
    /**
     * Root returned by inflating into this component; the padding and background setters apply to
     * it.
     */
    View view;
    private LottieAnimationView animationView;
    private LottieAnimationView animationView2;
    private TextView tvDesc;
    /**
     * Asset names passed to AnimUtil when the pull and refreshing states begin;
     * setWhiteEffectSource overwrites both.
     */
    private String EffectStep1 = "step1.json";
    private String EffectStep2 = "step2.json";
    /**
     * When true, the pull and refreshing states hide the animations instead of loading them.
     */
    private boolean isTransparent;
    /**
     * Last state from onStateChanged. onMoving reads it so that drag progress moves the first
     * animation only during PullDownToRefresh.
     */
    private RefreshState newState;

    public CommonRefreshHeader(Context context) {
        this(context, null);
    }

    public CommonRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = View.inflate(context, R.layout.refresh_header, this);
        animationView = (LottieAnimationView) view.findViewById(R.id.animation_view);
        animationView2 = (LottieAnimationView) view.findViewById(R.id.animation_view2);
        // Only the first animation takes part in the pull. The second stays gone until Refreshing,
        // and the caption stays gone until setTvDesc.
        animationView2.setVisibility(View.GONE);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvDesc.setVisibility(GONE);
    }

    public void setWhiteEffectSource() {
        EffectStep1 = "refresh_step1_white.json";
        EffectStep2 = "refresh_step2_white.json";
    }

    public void setViewPaddTop(int paddTop) {
        if (view != null) {
            // Bottom padding is fixed at 10 dp converted to pixels, for example 30 px at density
            // 3; only the top padding comes from the caller.
            int paddBottom = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10);
            view.setPadding(0, paddTop, 0, paddBottom);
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

    public void setTvDesc(String desc) {
        tvDesc.setVisibility(VISIBLE);
        tvDesc.setText(desc);
        // INVISIBLE keeps the first animation's space so the caption appears in the same layout,
        // while the second animation is removed. The next None, PullDownToRefresh or RefreshFinish
        // hides the caption again.
        animationView.setVisibility(INVISIBLE);
        animationView2.setVisibility(GONE);
    }

    public boolean isTransparent() {
        return isTransparent;
    }

    public void setTransparent(boolean transparent) {
        isTransparent = transparent;
    }

    public void setHeadRefreshViewBackground(int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (newState == RefreshState.PullDownToRefresh) {
            animationView.setProgress(percent);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, RefreshState oldState, @NonNull RefreshState newState) {
        this.newState = newState;
        switch (newState) {
            case None:
                tvDesc.setVisibility(GONE);
                // The first view becomes INVISIBLE rather than GONE so the header keeps its
                // height; only the second view is removed and paused.
                animationView.setVisibility(View.INVISIBLE);
                animationView2.setVisibility(View.GONE);
                animationView2.pauseAnimation();
                break;
            case PullDownToRefresh:
                tvDesc.setVisibility(GONE);
                animationView2.setVisibility(View.GONE);
                if (isTransparent()) {
                    animationView.setVisibility(View.INVISIBLE);
                } else {
                    AnimUtil.showLocalLottieEffects(animationView, EffectStep1, false);

                }
                break;
            case ReleaseToRefresh:
                // Pins the first animation at its final frame once the pull passes the release
                // point, since onMoving stops updating it outside PullDownToRefresh.
                animationView.setProgress(1);
                break;
            case Refreshing://"正在刷新"的时候
                // Hides the pull animation before the refreshing animation takes its place.
                animationView.setVisibility(View.INVISIBLE);
                if (isTransparent()) {
                    animationView2.setVisibility(View.GONE);
                } else {
                    AnimUtil.showLocalLottieEffects(animationView2, EffectStep2, true);

                }
                break;
            case RefreshFinish:
                tvDesc.setVisibility(GONE);
                animationView.setVisibility(View.INVISIBLE);
                animationView2.setVisibility(View.GONE);
                animationView2.pauseAnimation();
                break;
            default:
                break;
        }

    }
}
