/*
 * Treats back on the loading dialog as leaving the timeline: the dialog is dismissed, the activity
 * finished and the key consumed. Other keys return false and go on to the dialog.
 */
package com.gartefen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back while the timeline loads: the dialog closes and so does the screen. */
class WeiboKeyListener implements DialogInterface.OnKeyListener {
	private final SinaWeiboActivity activity;

	WeiboKeyListener(SinaWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
