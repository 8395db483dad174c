/*
 * Declares one callback, onSettle, which takes no arguments and returns nothing.
 */
package com.gartefen.activity.view;

/**
 * Told when the sliding frame has settled on the centre or a side panel.
 */
public interface SlideCallback {
	void onSettle();
}
