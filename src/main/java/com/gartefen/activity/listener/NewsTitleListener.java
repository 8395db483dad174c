/*
 * Smoothly scrolls the detail screen's scroll view back to its top-left corner when the title is
 * tapped.
 */
package com.gartefen.activity.listener;

import android.view.View;
import android.widget.ScrollView;

import com.gartefen.activity.R;
import com.gartefen.activity.helper.NewsDetailHelper;

/**
 * A tap on the detail screen's title: back to the top of the text.
 */
public class NewsTitleListener implements View.OnClickListener {

	private final NewsDetailHelper detailHelper;

	public NewsTitleListener(NewsDetailHelper detailHelper) {
		this.detailHelper = detailHelper;
	}

	/**
	 * Looks up the scroll view by id on every tap, so the activity's layout must contain
	 * detail_scroll.
	 */
	@Override
	public void onClick(View v) {
		((ScrollView) detailHelper.getActivity().findViewById(R.id.detail_scroll)).smoothScrollTo(0, 0);
	}
}
