/*
 * Holds two fixed pixel sizes, set once and read directly through public final fields.
 */
package com.gartefen.util;

/**
 * The sizes of the sliding frame: how wide a side panel opens, and how far a drag must go before
 * the frame turns to the other side.
 */
public class SlideRange {

	public final int slideWidth;
	public final int edgeWidth;

	public SlideRange(int slideWidth, int edgeWidth) {
		this.slideWidth = slideWidth;
		this.edgeWidth = edgeWidth;
	}
}
