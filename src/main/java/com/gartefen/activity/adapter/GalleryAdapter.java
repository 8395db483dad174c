/*
 * Supplies a Gallery with full-size, center-cropped pictures for a list of PageItem, loading each
 * imageUrl through one ImageLoaderTask created with the adapter. A default drawable is shown first
 * and replaced when the load calls back; setItems swaps the list without notifying.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gartefen.activity.R;
import com.gartefen.model.PageItem;
import com.gartefen.utils.ImageLoaderTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a slide gallery, one PageItem each.
 */
public class GalleryAdapter extends BaseAdapter {

	private final Context context;
	private final ImageLoaderTask imgLoader;
	private List<PageItem> items = new ArrayList<PageItem>();

	public GalleryAdapter(Context context) {
		this.context = context;
		this.imgLoader = new ImageLoaderTask(context);
	}

	public List<PageItem> getItems() {
		return items;
	}

	public void setItems(List<PageItem> items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled ImageView is reused; otherwise a new one is made.
		final ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.rmrb_image_default);
		// A fresh token on each bind marks which request owns the view: if a recycled view is
		// rebound before an earlier load ends, that load's callback finds a different tag and does
		// nothing, so a late picture never lands on the wrong slide.
		final Object loadToken = new Object();
		imageView.setTag(loadToken);
		imgLoader.loadDrawable(items.get(position).imageUrl, new ImageLoaderTask.ImageLoaderCallback() {
			public void imageLoaded(Drawable drawable) {
				// A null drawable keeps the default picture.
				if (drawable != null && imageView.getTag() == loadToken) {
					imageView.setImageDrawable(drawable);
				}
			}
		});
		return imageView;
	}
}
