/*
 * Loads page index 0 and puts its news into the first adapter.
 */
package com.gartefen.activity.task;

import com.gartefen.activity.helper.HomePageHelper;
import com.gartefen.entity.News;

import java.util.List;

/**
 * The first list of the home page: the news of the day's front page.
 */
public class HomeTopLoader extends HomeNewsLoader {

	public HomeTopLoader(HomePageHelper homeHelper) {
		super(homeHelper, 0);
	}

	@Override
	protected void onLoaded(List<News> newsList) {
		// A null result leaves the list as it was, so a failed refresh does not empty it.
		if (newsList != null) {
			homeHelper.getFirstAdapter().setNewsList(newsList);
			homeHelper.getFirstAdapter().notifyDataSetChanged();
		}
	}
}
