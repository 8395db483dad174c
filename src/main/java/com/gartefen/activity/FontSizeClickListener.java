/*
 * Forwards a tap on the font size row to the settings activity's showFontSizeDialog. The row keeps
 * no state of its own.
 */
package com.gartefen.activity;

import android.view.View;

/** The font size row of the settings page: the choice of sizes. */
class FontSizeClickListener implements View.OnClickListener {
	private final MoreSettingActivity activity;

	FontSizeClickListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showFontSizeDialog();
	}
}
