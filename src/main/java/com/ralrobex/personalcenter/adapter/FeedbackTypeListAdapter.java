/*
 * Lists feedback types in an inflated row layout, with white text on the enabled background for a
 * selected type and dark text on the plain tag background otherwise. A tap flips that item's
 * isselect flag in place, redraws just that row and hands the whole backing list to the listener.
 */
package com.ralrobex.personalcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.personalcenter.R;

import java.util.List;

/**
 * 意见反馈的类型列表：点一下选中，再点取消，可多选；每次变化把整个列表交给监听
 */
public class FeedbackTypeListAdapter extends RecyclerView.Adapter<FeedbackTypeListAdapter.TypeHolder> {
    private final Context context;
    private final List<FeedbackTypeBean.DataBean> items;
    private OnSelectionChangeListener listener;

    public FeedbackTypeListAdapter(Context context, List<FeedbackTypeBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        FeedbackTypeBean.DataBean item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.nameText.setTextColor(item.isIsselect() ? Color.WHITE : Color.parseColor("#333333"));
        holder.nameText.setBackgroundResource(item.isIsselect() ? R.drawable.shape_bg_save_enable : R.drawable.shape_collect_add_tag_bg_n);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the data item itself, so the next bind reads it and the
                // selection survives rebinding. Several items may be selected at once.
                item.setIsselect(!item.isIsselect());
                // Only the tapped row changes, so refreshing that single item is enough.
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null) {
                    // The full list is passed, selected and unselected items alike, so the
                    // receiver has to check isIsselect on each item to find the chosen types.
                    listener.onSelectionChanged(items);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        TypeHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_feedback_type);
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<FeedbackTypeBean.DataBean> selectedItems);
    }
}
