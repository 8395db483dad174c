/*
 * Switches the home page to its third pane on a tap. Nothing is loaded here, so the pane shows
 * whatever its pager already holds.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.helper.HomePageHelper;

/**
 * The home page's third button: the page pager.
 */
public class HomeThirdTabListener implements View.OnClickListener {

	private final HomePageHelper homeHelper;

	public HomeThirdTabListener(HomePageHelper homeHelper) {
		this.homeHelper = homeHelper;
	}

	@Override
	public void onClick(View v) {
		homeHelper.showPane(3);
	}
}
