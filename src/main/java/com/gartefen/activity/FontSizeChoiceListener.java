/*
 * Stores the index picked in the font dialog under "fontsize" and the matching text size under
 * "news.content.tx.size", committing both in one edit.
 */
package com.gartefen.activity;

import android.content.DialogInterface;

/**
 * A size chosen in the settings page's font dialog (0 large, 1 normal, 2 small, 3 little): the
 * choice and its text size are stored.
 */
class FontSizeChoiceListener implements DialogInterface.OnClickListener {
	/**
	 * Indexed directly by the dialog's item position, so which must be 0 to 3; for example, 2
	 * stores 14.0.
	 */
	private static final float[] SIZES = { 22.0F, 18.0F, 14.0F, 12.0F };

	private final MoreSettingActivity activity;

	FontSizeChoiceListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.preferences.edit().putInt("fontsize", which).putFloat("news.content.tx.size", SIZES[which]).commit();
		dialog.dismiss();
	}
}
