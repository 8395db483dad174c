/*
 * On each tap, opens the app's search screen through ProcessUtils with fixed arguments, instead of
 * placing an activity in the frame.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.helper.MainHelper;
import com.ralrobex.common.ProcessUtils;

/**
 * 搜索 tab: the old version has no search screen of its own; this opens the app's search.
 */
public class SearchTabListener implements View.OnClickListener {

	private final MainHelper mainHelper;

	public SearchTabListener(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
	}

	@Override
	public void onClick(View v) {
		ProcessUtils.toSearchActivity(0, "");
	}
}
