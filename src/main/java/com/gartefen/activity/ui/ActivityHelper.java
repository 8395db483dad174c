/*
 * Keeps an activity and starts a new intent for that activity's class from another screen.
 * FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of it in the task and finishes the
 * screens above it.
 */
package com.gartefen.activity.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Brings the user back to the app's tab frame from a screen opened over it.
 */
public class ActivityHelper {

	private final Activity group;

	private ActivityHelper(Activity group) {
		this.group = group;
	}

	/** group: the frame the user goes back to. */
	public static ActivityHelper getInstance(Activity group) {
		return new ActivityHelper(group);
	}

	public void goHome(Activity from) {
		Intent intent = new Intent(from, group.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(intent);
	}
}
