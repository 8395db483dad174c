/*
 * Opens the tapped gallery picture full size in WeiboImageActivity and passes the row item's image
 * URL under "url". The view factory supplies the activity to start from.
 */
package com.gartefen.activity.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartefen.activity.WeiboImageActivity;
import com.gartefen.activity.ui.SinaViewFactory;
import com.gartefen.model.PageItem;

/**
 * A picture of the timeline's gallery: shown full size.
 */
public class GalleryClickListener implements AdapterView.OnItemClickListener {

	private final SinaViewFactory viewFactory;

	public GalleryClickListener(SinaViewFactory viewFactory) {
		this.viewFactory = viewFactory;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(viewFactory.getActivity(), WeiboImageActivity.class);
		// The row item must be a PageItem, or this cast throws. A null imageUrl is passed on as it
		// is.
		intent.putExtra("url", ((PageItem) parent.getItemAtPosition(position)).imageUrl);
		viewFactory.getActivity().startActivity(intent);
	}
}
