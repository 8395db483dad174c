/*
 * Reuses the front-page load and its list update, then resets the first refresh list so its pull
 * indicator ends.
 */
package com.gartefen.activity.task;

import com.gartefen.activity.helper.HomePageHelper;
import com.gartefen.entity.News;

import java.util.List;

/**
 * A refresh of the first list (its pull, or the menu's refresh): the front page's news again,
 * then the list's refresh ends.
 */
public class HomeFirstListLoader extends HomeTopLoader {

	public HomeFirstListLoader(HomePageHelper homeHelper) {
		super(homeHelper);
	}

	@Override
	protected void onLoaded(List<News> newsList) {
		super.onLoaded(newsList);
		// Runs even when nothing came back, so a failed refresh still ends.
		homeHelper.getFirstRefreshList().reset();
	}
}
