/*
 * Starts the cover frame with a bare intent, so CoverActivity receives no date or page extras from
 * this path.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.view.View;

/**
 * 报纸 tab: opens the paper, from its cover.
 */
class NewsTabListener implements View.OnClickListener {

	private final MainActivityGroup group;

	NewsTabListener(MainActivityGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		group.startActivity(new Intent(group, CoverGroupActivity.class));
	}
}
