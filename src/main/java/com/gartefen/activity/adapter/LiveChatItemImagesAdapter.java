/*
 * Shows a list of image addresses as fixed square thumbnails in a grid, handing each address to
 * ImageShowUtils to load into a recycled or new ImageView. setData copies the given list into its
 * own, so later changes to the caller's list do not reach the grid.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a live-room chat entry, in its grid.
 */
public class LiveChatItemImagesAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> data = new ArrayList<>();

    public LiveChatItemImagesAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> images) {
        data.clear();
        // A null list clears the grid instead of failing.
        if (images != null) {
            data.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 80 dp in pixels, e.g. at density 3 each side is 240 px.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageShowUtils.imageShow(data.get(position), imageView);
        return imageView;
    }
}
