/*
 * Inflates the left, middle and right pages of the tab frame and sizes each to fill its parent. It
 * then hands them to the frame's sliding scroll view, with the left and right pages as the side
 * panels. Its settle callback enables the content container only when the slide state is 100.
 * While a panel is open, the tab screen in the middle therefore takes no touches.
 */
package com.gartefen.activity.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartefen.activity.MainActivityGroup;
import com.gartefen.activity.R;
import com.gartefen.activity.view.SlideCallback;
import com.gartefen.activity.view.SlideHorizontalScrollView;

/**
 * Builds the three pages of the tab frame: the left panel with the reading tabs, the middle page
 * where the tab screens show, the right panel with share, more and settings.
 */
public class MainTabHelper {

	public MainTabHelper(final MainActivityGroup group) {
		LayoutInflater inflater = LayoutInflater.from(group);
		View left = inflater.inflate(R.layout.main_left, null);
		View middle = inflater.inflate(R.layout.main_middle, null);
		View right = inflater.inflate(R.layout.main_right, null);
		View[] pages = new View[] { left, middle, right };
		for (View page : pages) {
			page.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		final SlideHorizontalScrollView scrollView = (SlideHorizontalScrollView) group.findViewById(R.id.main_scroll);
		scrollView.setSlideViews(pages, left, right);
		scrollView.setCallback(new SlideCallback() {
			public void onSettle() {
				// the tab screen in the middle takes touches only while no side panel is open
				group.findViewById(R.id.main_content).setEnabled(scrollView.getSlideState() == 100);
			}
		});
	}
}
