/*
 * Wires each bound row's view to report clicks and long clicks, with the row's current position,
 * to listeners that can be set or replaced at any time.
 */
package com.zenmero.baserecyclerview.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView adapter whose rows report clicks and long clicks to the listeners set on it;
 * subclasses call super.onBindViewHolder to wire a row.
 */
public abstract class BaseRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // New listeners are set on every bind, replacing those from the row's earlier binding. The
        // adapter's listener field is read at click time, so a listener set after binding still
        // receives the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getLayoutPosition is read at click time instead of using the bound position,
                    // which can be stale after inserts or removals.
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener this returns false, so the long click is left unconsumed.
                return onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
            }
        });
    }
}
