/*
 * Loads page index 1 through the shared news loader and puts the result into the second adapter.
 */
package com.gartefen.activity.task;

import com.gartefen.activity.helper.HomePageHelper;
import com.gartefen.entity.News;

import java.util.List;

/**
 * The second list of the home page: the headlines of the day's second page.
 */
public class HomeHeadlinesLoader extends HomeNewsLoader {

	public HomeHeadlinesLoader(HomePageHelper homeHelper) {
		super(homeHelper, 1);
	}

	@Override
	protected void onLoaded(List<News> newsList) {
		if (newsList != null) {
			homeHelper.getSecondAdapter().setNewsList(newsList);
			homeHelper.getSecondAdapter().notifyDataSetChanged();
		}
		// The reset runs even on a null result, so the refresh indicator also stops after a
		// failure.
		homeHelper.getSecondRefreshList().reset();
	}
}
