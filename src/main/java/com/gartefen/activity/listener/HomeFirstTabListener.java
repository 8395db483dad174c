/*
 * Switches the home page to pane 1, which shows the first list and hides the second list and the
 * section layout.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.helper.HomePageHelper;

/**
 * The home page's first button: the front page list.
 */
public class HomeFirstTabListener implements View.OnClickListener {

	private final HomePageHelper homeHelper;

	public HomeFirstTabListener(HomePageHelper homeHelper) {
		this.homeHelper = homeHelper;
	}

	@Override
	public void onClick(View v) {
		homeHelper.showPane(1);
	}
}
