/*
 * Supplies the load-more row for a list adapter, mapping each load-more status to a view inside
 * one inflated layout. Each bind through convert either schedules the gray Lottie animation to
 * start after 500 ms or pauses it. The needShow flag is shared between the bind and the delayed
 * task, so a status change within that delay cancels the start. Setting type to 1 recolours the
 * loading and end captions.
 */
package com.ralrobex.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.daily.common.R;
import com.calnolor.wheat.ability.util.GlobalContext;

public final class CustomLoadMoreView extends BaseLoadMoreView {
    //是否需要显示loading
    private boolean needShow;
    /**
     * Reassigned on every convert call, so a pending delayed task animates whichever view was
     * bound last.
     */
    private LottieAnimationView animationView;
    private Handler handler;
    //为1时使用另一套文字颜色
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus loadMoreStatus) {
        super.convert(holder, position, loadMoreStatus);
        // Created lazily on the main looper so the delayed start runs on the UI thread.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        animationView = holder.getView(R.id.animation_view);
        if (animationView == null) return;
        if (loadMoreStatus == LoadMoreStatus.Loading) {
            needShow = true;
            // Several Loading binds within 500 ms post several tasks, but the first to run clears
            // needShow, so the rest do nothing.
            handler.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (needShow) {
                        needShow = false;
                        AnimUtil.showLocalLottieEffects(animationView, "load_more_gray.json", true);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 500);
        } else {
            // Clearing the flag cancels any start still pending from an earlier Loading bind.
            needShow = false;
            animationView.pauseAnimation();
        }

    }

    @Override
    public View getRootView(ViewGroup parent) {
        // Inflates with the application-wide context from GlobalContext rather than the parent's
        // context, without attaching the view to the parent.
        return LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.view_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        View view = holder.getView(R.id.load_more_loading_view);
        // When type is 1, recolours the loading caption with C5 on each call; any other value
        // keeps the layout's colour.
        if (type == 1) {
            TextView textView = view.findViewById(R.id.tv_loading_text);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.res_color_common_C5));
        }
        return view;
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        // Shares its view id with getLoadEndView, so load-complete and load-end show the same row.
        return holder.getView(R.id.load_more_load_end_view_custom);
    }
    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        View view = holder.getView(R.id.load_more_load_end_view_custom);
        if (type == 1) {
            TextView textView = view.findViewById(R.id.tv_load_end);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.res_color_common_C3));
        }
        return view;
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }



}
