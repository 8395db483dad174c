/*
 * Opens the detail screen for a tapped home list row through HomePageHelper.openNews, using the
 * News's id.
 */
package com.gartefen.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.gartefen.activity.helper.HomePageHelper;
import com.gartefen.entity.News;

/**
 * A news of the home page's list: its detail screen.
 */
public class HomeNewsItemClickListener implements AdapterView.OnItemClickListener {

	private final HomePageHelper homeHelper;

	public HomeNewsItemClickListener(HomePageHelper homeHelper) {
		this.homeHelper = homeHelper;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any row item that is not a News, including null, is ignored instead of cast.
		if (item instanceof News) {
			homeHelper.openNews(((News) item).getNewsNsId());
		}
	}
}
