/*
 * On each tap, puts the favourites activity into the tab frame under the "Mine" key, through the
 * main helper.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.FavoriteActivity;
import com.gartefen.activity.helper.MainHelper;

/**
 * 我的 tab: the saved favourites in the frame.
 */
public class MineTabListener implements View.OnClickListener {

	private final MainHelper mainHelper;

	public MineTabListener(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
	}

	@Override
	public void onClick(View v) {
		mainHelper.showActivity("Mine", FavoriteActivity.class);
	}
}
