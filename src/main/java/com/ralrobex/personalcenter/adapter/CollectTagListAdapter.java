/*
 * Shows a horizontal row of collect tags as TextViews built in code, colouring each by its
 * localIsSelected flag. A tap moves the single selection to that tag, redraws the row and passes
 * the tag's position and id to the listener, so after any tap exactly one tag is marked.
 */
package com.ralrobex.personalcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.collect.CollectTagItemBean;

import java.util.List;

/**
 * 收藏页的标签横条：选中的标签高亮，点一个标签即选中它并交给监听（位置与标签 id）
 */
public class CollectTagListAdapter extends RecyclerView.Adapter<CollectTagListAdapter.TagHolder> {
    private final Context context;
    private final List<CollectTagItemBean> tags;
    private TagClickListener tagClickListener;

    public CollectTagListAdapter(Context context, List<CollectTagItemBean> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    /**
     * Only resets the flags and does not notify the adapter, so a caller outside the click path
     * must refresh the list itself to repaint the colours.
     */
    public void clearSelection() {
        for (CollectTagItemBean tag : tags) {
            tag.localIsSelected = false;
        }
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 10 dp converted to pixels for the current density: at density 2.0 that is 20 px left and
        // right and 10 px top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        return new TagHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        CollectTagItemBean tag = tags.get(position);
        holder.nameText.setText(tag.tagName);
        holder.nameText.setTextColor(tag.localIsSelected ? Color.parseColor("#ED2800") : Color.parseColor("#666666"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read when the tap happens, because the holder may have
                // been rebound to another row since onBindViewHolder ran.
                int at = holder.getAdapterPosition();
                clearSelection();
                tags.get(at).localIsSelected = true;
                // The whole set is redrawn because the previously selected tag, wherever it sits,
                // must lose its highlight.
                notifyDataSetChanged();
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(at, tags.get(at).id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        TagHolder(@NonNull TextView view) {
            super(view);
            nameText = view;
        }
    }

    public interface TagClickListener {
        void onTagClick(int position, long tagId);
    }
}
