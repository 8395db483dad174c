/*
 * On each tap, sends the user to the app's short-video page through ProcessUtils, outside the tab
 * frame's own activities.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.helper.MainHelper;
import com.ralrobex.common.ProcessUtils;

/**
 * 视频 tab: the app's video list (the old video list screen can't be built, see the README).
 */
public class VideoTabListener implements View.OnClickListener {

	private final MainHelper mainHelper;

	public VideoTabListener(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
	}

	@Override
	public void onClick(View v) {
		ProcessUtils.goShortVideoPage();
	}
}
