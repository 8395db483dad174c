/*
 * Shows a Lottie page-loading animation only when loading lasts longer than 500 ms. The needShow
 * flag is shared by showLoading, the delayed runnable and stopLoading. showLoading sets the flag
 * and schedules a check on the main thread, and stopLoading clears it so the pending check does
 * nothing. setInteractCode chooses which animation file plays and can resize the view for one
 * specific file.
 */
package com.ralrobex.common.widget.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.util.ViewUtils;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.DimenUtil;

public class PageLoadingView extends LinearLayout {
    private final Context context;
    private LottieAnimationView animationView;
    private LinearLayout llAnimationView;
    /**
     * This flag is set by showLoading, cleared by stopLoading, and read and cleared by the delayed
     * runnable.
     */
    private boolean needShow;
    private Handler handler;
    private String interactCode;

    public PageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public PageLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageLoadingView(Context context) {
        this(context, null);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.small_white_black_loading_view, this, true);
        llAnimationView = contentView.findViewById(R.id.llAnimationView);
        animationView = contentView.findViewById(R.id.animation_view);
        // Bound to the main looper, so the delayed runnable always touches the views on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());

    }

    /**
     * The code is the name of the animation asset. It must be set before the delayed runnable
     * fires, because the runnable reads it then.
     */
    public void setInteractCode(String interactCode) {
        this.interactCode = interactCode;
        // Only this file gets the larger size: the container becomes 167x100dp and the animation
        // 167x60dp. Any other code keeps the layout's size.
        if("video_loading.json".equalsIgnoreCase(interactCode)){
            DimenUtil.setLayoutSize(llAnimationView, ViewUtils.INSTANCE.dpToPx(context, 167.0F), ViewUtils.INSTANCE.dpToPx(context, 100.0F));
            DimenUtil.setLayoutSize(animationView, ViewUtils.INSTANCE.dpToPx(context, 167.0F), ViewUtils.INSTANCE.dpToPx(context, 60.0F));
        }
    }

    public void showLoading() {
        needShow = true;
        // The animation starts only if loading has not been stopped within 500 ms
        handler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The flag is cleared before the animation starts. If showLoading is called twice
                // within 500 ms, only the first runnable to fire starts the animation.
                if (needShow) {
                    needShow = false;
                    // A null or empty code falls back to the common refreshing animation.
                    if(TextUtils.isEmpty(interactCode)){
                        AnimUtil.showLocalLottieEffects(animationView, "refreshing_common_loading.json",true);
                    }else{
                        AnimUtil.showLocalLottieEffects(animationView, interactCode,true);
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 500);
    }

    /**
     * Clearing the flag cancels a start that is still pending. Pausing stops an animation that is
     * already playing, and the pending runnable is left posted.
     */
    public void stopLoading() {
        needShow = false;
        animationView.pauseAnimation();
    }
}
