/*
 * Lays out the feedback picture grid through BaseMultiItemQuickAdapter, picking the add-slot
 * layout or the picture layout from each item's type. The delete icon is registered as a child
 * click view.
 */
package com.ralrobex.personalcenter.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.ralrobex.toolset.image2.ImageLoader;

import java.util.List;

/**
 * 意见反馈的图片列表：类型 1 为添加位，类型 2 为已选图片（右上角删除）
 */
public class FeedbackAdapter extends BaseMultiItemQuickAdapter<FeedbackImageItem, BaseViewHolder> {
    private OnImageRemoveListener listener;

    public FeedbackAdapter(List<FeedbackImageItem> data) {
        super(data);
        addItemType(1, R.layout.item_feedback_add);
        addItemType(2, R.layout.item_feedback_image);
        addChildClickViewIds(R.id.iv_feedback_delete);
    }

    public void setListener(OnImageRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FeedbackImageItem item) {
        // Only picture items load an image; the add slot is shown as inflated, with nothing bound.
        if (item.getItemType() == 2) {
            ImageLoader.getInstance().loadImage((ImageView) holder.getView(R.id.iv_feedback_image), item.getUrl());
        }
    }

    public interface OnImageRemoveListener {
        void onRemove(int position);
    }
}
