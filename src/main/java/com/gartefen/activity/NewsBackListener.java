/*
 * Makes the on-screen back button act like the hardware back key by passing a synthetic back
 * key-down event to the detail activity's onKeyDown.
 */
package com.gartefen.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The detail screen's back button: what the back key does there.
 */
class NewsBackListener implements View.OnClickListener {

	private final NewsDetailActivity activity;

	NewsBackListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
