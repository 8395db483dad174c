/*
 * Runs once for each sliding frame, on the first global layout where the frame has a non-zero
 * width. It sizes every page and stores the slide width on the frame as both its rest offset
 * (pivotX) and its slide range. It then requests a relayout, and in a posted task scrolls to the
 * rest offset and reveals the frame.
 */
package com.gartefen.activity.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.gartefen.util.SlideRange;

/**
 * Lays out the pages of the sliding frame once it has its size: the side panels (first and last
 * page) get the slide width, the middle page the frame's width, the frame rests on the middle page
 * and becomes visible.
 */
public class SlideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final SlideHorizontalScrollView scrollView;
	private final ViewGroup container;
	private final View[] pages;
	private final SlideRange range;

	public SlideLayoutListener(SlideHorizontalScrollView scrollView, ViewGroup container, View[] pages,
			SlideRange range) {
		this.scrollView = scrollView;
		this.container = container;
		this.pages = pages;
		this.range = range;
	}

	@Override
	public void onGlobalLayout() {
		int width = scrollView.getWidth();
		// A layout pass before the frame is measured reports width 0; returning here keeps the
		// listener registered for the next pass.
		if (width == 0) {
			return;
		}
		// The listener is removed before the pages are resized, because the resizing triggers
		// another layout that would otherwise run this method again.
		scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		for (int i = 0; i < pages.length; i++) {
			boolean side = i == 0 || i == pages.length - 1;
			ViewGroup.LayoutParams params = pages[i].getLayoutParams();
			params.width = side ? range.slideWidth : width;
			pages[i].setLayoutParams(params);
			pages[i].setVisibility(side ? View.INVISIBLE : View.VISIBLE);
		}
		scrollView.pivotX = range.slideWidth;
		scrollView.slideRange = range.slideWidth;
		container.requestLayout();
		// The scroll is posted so that it runs after the container's requested layout. Scrolling
		// to pivotX, which equals the first page's width, pushes that page just off the left edge
		// and leaves the middle page in view.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(scrollView.pivotX, 0);
				scrollView.setVisibility(View.VISIBLE);
			}
		});
	}
}
