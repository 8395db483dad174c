/*
 * On each tap, puts the Weibo activity into the tab frame under the "Share" key, through the main
 * helper.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.SinaWeiboActivity;
import com.gartefen.activity.helper.MainHelper;

/**
 * 微博 tab: the Weibo timeline in the frame.
 */
public class ShareTabListener implements View.OnClickListener {

	private final MainHelper mainHelper;

	public ShareTabListener(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
	}

	@Override
	public void onClick(View v) {
		mainHelper.showActivity("Share", SinaWeiboActivity.class);
	}
}
