/*
 * Hands the activity that owns the tapped view to the helper's goHome, so any screen using this
 * listener returns to the tab frame.
 */
package com.gartefen.activity.listener;

import android.app.Activity;
import android.view.View;

import com.gartefen.activity.ui.ActivityHelper;

/**
 * Back to the tab frame.
 */
public class NavigatorClickListener implements View.OnClickListener {

	private final ActivityHelper activityHelper;

	public NavigatorClickListener(ActivityHelper activityHelper) {
		this.activityHelper = activityHelper;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the view's context to be an Activity; any other context throws
		// ClassCastException.
		activityHelper.goHome((Activity) v.getContext());
	}
}
