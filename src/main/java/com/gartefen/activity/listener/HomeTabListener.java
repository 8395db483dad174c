/*
 * On each tap, shows the home page activity inside the tab frame under the "OneDay" key, through
 * the shared main helper.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.HomePageActivity;
import com.gartefen.activity.helper.MainHelper;

/**
 * 首页 tab: the home page ("OneDay") in the frame.
 */
public class HomeTabListener implements View.OnClickListener {

	private final MainHelper mainHelper;

	public HomeTabListener(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
	}

	@Override
	public void onClick(View v) {
		mainHelper.showActivity("OneDay", HomePageActivity.class);
	}
}
