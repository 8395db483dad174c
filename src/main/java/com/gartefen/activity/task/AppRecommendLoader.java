/*
 * Builds an exchange view manager on the helper's activity with a fresh data service and lets it
 * add its view to the helper's list layout and list view. Each load call builds a new manager and
 * service.
 */
package com.gartefen.activity.task;

import com.gartefen.activity.helper.AppRecommendHelper;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

/**
 * Fills the recommended-apps list from the app-exchange service.
 */
public class AppRecommendLoader {

	private final AppRecommendHelper recommendHelper;

	public AppRecommendLoader(AppRecommendHelper recommendHelper) {
		this.recommendHelper = recommendHelper;
	}

	public void load() {
		new ExchangeViewManager(recommendHelper.getActivity(), new ExchangeDataService())
				.addView(recommendHelper.getListLayout(), recommendHelper.getListView());
	}
}
