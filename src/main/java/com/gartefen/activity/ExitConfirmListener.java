/*
 * Clears the application's main-running flag and then finishes the group, so the flag is already
 * false when the frame goes away.
 */
package com.gartefen.activity;

import android.content.DialogInterface;

/**
 * The exit dialog's OK: closes the frame, and with it the old version.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	private final MainActivityGroup group;

	ExitConfirmListener(MainActivityGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		group.application.setMainRunning(false);
		group.finish();
	}
}
