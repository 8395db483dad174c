/*
 * A generic BaseAdapter that shows each element of its list as a plain TextView holding the
 * element's string form.
 */
package com.gartefen.activity.develop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the template page (a page for trying out a list): each item as its text.
 */
public class ResourceTemplateAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data = new ArrayList<>();

    public ResourceTemplateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise a new one is built.
        // String.valueOf prints "null" for a null element instead of throwing.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(String.valueOf(data.get(position)));
        return view;
    }
}
