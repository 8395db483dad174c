/*
 * Switches the home page to its second pane. Only when that pane's adapter holds no news yet does
 * it ask the activity to load the headlines.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.helper.HomePageHelper;

/**
 * The home page's second button: the headlines, loaded when still empty.
 */
public class HomeSecondTabListener implements View.OnClickListener {

	private final HomePageHelper homeHelper;

	public HomeSecondTabListener(HomePageHelper homeHelper) {
		this.homeHelper = homeHelper;
	}

	@Override
	public void onClick(View v) {
		homeHelper.showPane(2);
		// The empty check stops repeated taps from reloading a list that is already filled.
		if (homeHelper.getSecondAdapter().getCount() == 0) {
			homeHelper.getActivity().loadHeadlines();
		}
	}
}
