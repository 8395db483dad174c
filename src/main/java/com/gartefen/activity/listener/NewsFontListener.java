/*
 * Steps the detail screen's text size on each tap, stores both the step and the size in the
 * default shared preferences, and applies the size to the content view at once.
 */
package com.gartefen.activity.listener;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;

import com.gartefen.activity.helper.NewsDetailHelper;

/**
 * The detail screen's font icon: the next text size (14, 18, 22, 26, then 14 again), kept in the
 * settings as the paper's text size.
 */
public class NewsFontListener implements View.OnClickListener {

	private final NewsDetailHelper detailHelper;

	public NewsFontListener(NewsDetailHelper detailHelper) {
		this.detailHelper = detailHelper;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(detailHelper.getActivity());
		// The stored step defaults to 1, so the first tap gives step 2, which is 22sp; step 3
		// wraps to 0, which is 14sp.
		int position = (sp.getInt("fontsize", 1) + 1) % 4;
		float size = 14.0F + 4.0F * position;
		// commit writes synchronously, so the new size is stored before the view changes.
		sp.edit().putInt("fontsize", position).putFloat("news.content.tx.size", size).commit();
		detailHelper.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
}
