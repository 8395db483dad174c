/*
 * Starts the settings activity as a new screen from the frame's group activity, rather than
 * showing it inside the frame as the other tabs do.
 */
package com.gartefen.activity.listener;

import android.content.Intent;
import android.view.View;

import com.gartefen.activity.SettingActivity;
import com.gartefen.activity.helper.MainHelper;

/**
 * 设置 tab: opens the settings screen over the frame.
 */
public class SettingTabListener implements View.OnClickListener {

	private final MainHelper mainHelper;

	public SettingTabListener(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
	}

	@Override
	public void onClick(View v) {
		// The group activity serves both as the intent's context and as the starter.
		mainHelper.getGroup().startActivity(new Intent(mainHelper.getGroup(), SettingActivity.class));
	}
}
