/*
 * Supplies banner pages that each show a one-based level number, inflating them from
 * item_img_level. When a page view is created, it posts a task that reports the view's width to
 * widthListener after layout. That field is package-visible, and when it is null the report is
 * skipped.
 */
package com.ralrobex.personalcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.personalcenter.R;
import com.calnolor.wheat.ability.util.ViewUtils;
import com.youth.banner.adapter.BannerAdapter;

public  class TextBannerAdapter extends BannerAdapter {

    // 宽度监听
    OnWidthChangedListener widthListener;

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        // The banner framework passes holders and data untyped. They must be the BannerViewHolder
        // made by onCreateHolder and a LevelInfoBean, or these casts throw ClassCastException.
        BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        LevelInfoBean levelInfoBean = (LevelInfoBean) data;
        bindLevelText(bannerHolder, levelInfoBean, position, size);
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    public BannerViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_level,parent,false);

        // 布局完成后回调宽度
        view.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Runs once per created page after the posted task is dequeued, so getWidth
                // returns the laid-out width rather than the 0 it reports before layout; the int
                // width is widened to float.
                if (widthListener != null) {
                    widthListener.onWidthChanged(view.getWidth());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        return new BannerViewHolder(view);
    }

    /**
     * Position 0 shows "1" and position 4 shows "5".
     */
    public void bindLevelText(BannerViewHolder holder, LevelInfoBean data, int position, int size){
        // 显示等级序号
        holder.levelText.setText(position + 1 + "");
    }

    protected TextBannerAdapter() {
        // Passes null as the initial data list to BannerAdapter.
        super(null);
    }

    // 监听器接口
    public interface OnWidthChangedListener {
        void onWidthChanged(float width);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        TextView levelText ;

        BannerViewHolder(@NonNull View view) {
            super(view);
            findViews(view);
        }

        private void findViews(View view) {
            levelText = (TextView) ViewUtils.findView(view, R.id.tv_level);
        }

    }
}
