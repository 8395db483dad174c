/*
 * Hands the tap to the settings activity's clearCache.
 */
package com.gartefen.activity;

import android.view.View;

/** The cache row of the settings page: clears the cache. */
class ClearCacheClickListener implements View.OnClickListener {
	private final MoreSettingActivity activity;

	ClearCacheClickListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearCache();
	}
}
