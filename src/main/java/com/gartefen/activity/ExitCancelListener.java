/*
 * Only closes the exit dialog, leaving the frame and the application's running flag as they were.
 */
package com.gartefen.activity;

import android.content.DialogInterface;

/**
 * The exit dialog's cancel: stays.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

	private final MainActivityGroup group;

	ExitCancelListener(MainActivityGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
