/*
 * Embeds CoverActivity as the only child of this group and rebuilds it from the group's current
 * intent, both at creation and whenever a new intent arrives.
 */
package com.gartefen.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;

/**
 * The frame of the paper's cover: hosts CoverActivity, handing on the date and page it was
 * started with.
 */
public class CoverGroupActivity extends ActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showChild();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Must come before showChild, which copies getIntent(); without it the child would be
		// rebuilt from the old extras.
		setIntent(intent);
		showChild();
	}

	private void showChild() {
		Intent intent = new Intent(getIntent());
		intent.setClass(this, CoverActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setContentView(getLocalActivityManager().startActivity("cover", intent).getDecorView());
	}
}
