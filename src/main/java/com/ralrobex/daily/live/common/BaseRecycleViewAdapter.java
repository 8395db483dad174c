/*
 * Base RecyclerView adapter that owns a mutable item list and a Context. Subclasses supply the
 * view creation and binding. getItemCount follows the list, and replaceItems swaps the contents in
 * place and refreshes every row.
 */
package com.ralrobex.daily.live.common;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {


    /**
     * 具体的参与类所持有的列表成员
     */
    public List<T> items = new ArrayList<>();


    protected Context context;


    public BaseRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取具体的成员列表
     */
    public List<T> getItems() {
        // items is public and could be set to null from outside, so it is recreated empty here.
        if (items == null) items = new ArrayList<>();
        return items;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 更新具体参与类的成员列表
     */
    public void replaceItems(List<T> newItems) {
        // The list is cleared in place, so anyone holding the list reference sees the new
        // contents. Null or empty input leaves the list empty.
        items.clear();
        if (null != newItems && !newItems.isEmpty()) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
