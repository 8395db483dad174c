/*
 * Opens the news behind a tapped home gallery picture. It passes the row's PageItem newsId to
 * HomePageHelper.openNews, which starts the detail screen.
 */
package com.gartefen.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.gartefen.activity.helper.HomePageHelper;
import com.gartefen.model.PageItem;

/**
 * A picture of the home gallery: the news it belongs to.
 */
public class HomeGalleryListener implements AdapterView.OnItemClickListener {

	private final HomePageHelper homeHelper;

	public HomeGalleryListener(HomePageHelper homeHelper) {
		this.homeHelper = homeHelper;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row item that is not a PageItem makes this cast throw.
		homeHelper.openNews(((PageItem) parent.getItemAtPosition(position)).newsId);
	}
}
