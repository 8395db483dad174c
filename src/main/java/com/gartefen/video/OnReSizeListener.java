/*
 * Resize callback with four mode codes, 0 to 3, passed alongside a full-screen flag.
 */
package com.gartefen.video;

public interface OnReSizeListener {
	public static final int MODE_ORIGIN = 0;
	public static final int MODE_MIN_SCREEN = 1;
	public static final int MODE_FULL_SCREEN = 2;
	public static final int MODE_EXIT_FULL_SCREEN = 3;

	void onReSize(boolean isFullScreen, int mode);
}
