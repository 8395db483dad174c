/*
 * Binds each list row of one layout for a BaseAdapter. getView inflates the layout from getResouce
 * only when no recycled view is offered. It then always calls findView and setItemData in that
 * order, with the same position, row view and parent.
 */
package com.gartefen.activity.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows are one layout (getResouce): each row is inflated when new, its views
 * found (findView) and its data set (setItemData) on every show.
 */
public abstract class BaseDataAdapter extends BaseAdapter implements IBindAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;

    public BaseDataAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips inflation, so setItemData must reset every view that it may have
        // changed for another position.
        if (convertView == null) {
            convertView = inflater.inflate(getResouce(), parent, false);
        }
        findView(position, convertView, parent);
        setItemData(position, convertView, parent);
        return convertView;
    }
}
