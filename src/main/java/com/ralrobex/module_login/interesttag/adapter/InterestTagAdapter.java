/*
 * Shows interest tags as checkable cells and tracks which positions are checked. Each toggle is
 * reported with its position and tag name. More tags can be appended later without disturbing
 * earlier positions.
 */
package com.ralrobex.module_login.interesttag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.module_login.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 兴趣标签宫格：每个标签可勾选，勾选变化交给页面
 */
public class InterestTagAdapter extends RecyclerView.Adapter<InterestTagAdapter.TagHolder> {

    public interface OnItemCheckListener {
        void onItemCheck(int position, String tagName, boolean check);
    }

    private final Context context;
    private final List<InterestTagBean> tags;
    /**
     * Holds adapter positions, not tags, so it stays correct only while items are appended and
     * never removed or reordered.
     */
    private final Set<Integer> checked = new HashSet<>();
    private OnItemCheckListener listener;

    public InterestTagAdapter(Context context, List<InterestTagBean> tags) {
        this.context = context;
        // The list is kept by reference, and addItems appends into it.
        this.tags = tags;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public void addItems(List<InterestTagBean> items) {
        if (items == null) {
            return;
        }
        int start = tags.size();
        tags.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be a CheckBox, or this cast fails.
        return new TagHolder((CheckBox) LayoutInflater.from(context).inflate(R.layout.item_interest_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        InterestTagBean tag = tags.get(position);
        // Detaching the listener first stops setChecked on a recycled cell from firing the
        // previous item's listener and changing that item's entry in checked.
        holder.tagView.setOnCheckedChangeListener(null);
        holder.tagView.setText(tag.tagName);
        holder.tagView.setChecked(checked.contains(position));
        // The lambda captures the position at bind time, and that position is what gets added to
        // or removed from checked.
        holder.tagView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checked.add(position);
            } else {
                checked.remove(position);
            }
            if (listener != null) {
                listener.onItemCheck(position, tag.tagName, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final CheckBox tagView;

        TagHolder(CheckBox itemView) {
            super(itemView);
            tagView = itemView;
        }
    }
}
