/*
 * Holds a GalleryAdapter and a SlideHorizontalScrollView that are passed in once and never
 * replaced. getCount asks the adapter on every call, so it follows later changes to the adapter's
 * data instead of a stored number.
 */
package com.gartefen.activity.view;

import com.gartefen.activity.adapter.GalleryAdapter;

/**
 * What a slide gallery shows: its adapter, how many pictures, and the sliding frame its drags hand
 * on to.
 */
public class GalleryModel {

	private final GalleryAdapter adapter;
	private final SlideHorizontalScrollView scrollView;

	public GalleryModel(GalleryAdapter adapter, SlideHorizontalScrollView scrollView) {
		this.adapter = adapter;
		this.scrollView = scrollView;
	}

	public GalleryAdapter getAdapter() {
		return adapter;
	}

	public int getCount() {
		return adapter.getCount();
	}

	public SlideHorizontalScrollView getScrollView() {
		return scrollView;
	}
}
