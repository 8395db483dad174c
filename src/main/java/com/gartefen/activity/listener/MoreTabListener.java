/*
 * On each tap, puts the more-settings activity into the tab frame under the "More" key, through
 * the main helper.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.MoreSettingActivity;
import com.gartefen.activity.helper.MainHelper;

/**
 * 更多 tab: the settings page of the frame.
 */
public class MoreTabListener implements View.OnClickListener {

	private final MainHelper mainHelper;

	public MoreTabListener(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
	}

	@Override
	public void onClick(View v) {
		mainHelper.showActivity("More", MoreSettingActivity.class);
	}
}
