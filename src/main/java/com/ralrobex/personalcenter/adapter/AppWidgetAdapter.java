/*
 * Feeds the banner one page per AppWidgetBannerBean: onCreateHolder builds a bare ImageView and
 * onBindView sets the bean's drawable on it.
 */
package com.ralrobex.personalcenter.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.AppWidgetBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 添加桌面小组件页的轮播：每页一张组件示意图
 */
public class AppWidgetAdapter extends BannerAdapter<AppWidgetBannerBean, AppWidgetAdapter.ImageHolder> {

    public AppWidgetAdapter(List<AppWidgetBannerBean> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Each image fills the whole banner page, and FIT_CENTER scales the picture to fit while
        // keeping its aspect ratio, so it is never cropped.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, AppWidgetBannerBean data, int position, int size) {
        // Holders are reused, so every bind sets the image again instead of relying on the
        // previous one.
        holder.imageView.setImageResource(data.getImageRes());
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(@NonNull ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
