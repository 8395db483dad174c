/*
 * Receives package stats through the package manager's binder callback and forwards only the cache
 * size to the settings handler, which updates the text on the main thread.
 */
package com.gartefen.activity;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/** The app's cache size, as the package manager reports it, to the settings page's handler. */
class PackageSizeObserver extends IPackageStatsObserver.Stub {
	private final MoreSettingActivity activity;

	PackageSizeObserver(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		// On failure nothing is sent, and the size already shown stays as it was.
		if (succeeded) {
			activity.handler.sendMessage(activity.handler.obtainMessage(MoreSettingHandler.CACHE_SIZE, stats.cacheSize));
		}
	}
}
