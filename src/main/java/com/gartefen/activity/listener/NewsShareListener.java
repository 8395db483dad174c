/*
 * Builds a plain-text send intent holding the title shown on the detail screen and starts it
 * through a chooser titled with the share_to string.
 */
package com.gartefen.activity.listener;

import android.content.Intent;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.activity.helper.NewsDetailHelper;

/**
 * The detail screen's share icon: the title handed to the system's share choice.
 */
public class NewsShareListener implements View.OnClickListener {

	private final NewsDetailHelper detailHelper;

	public NewsShareListener(NewsDetailHelper detailHelper) {
		this.detailHelper = detailHelper;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Only the title is shared, and it is read from the view at tap time, so it matches what
		// the screen displays.
		intent.putExtra(Intent.EXTRA_TEXT, detailHelper.getTitleView().getText().toString());
		detailHelper.getActivity().startActivity(
				Intent.createChooser(intent, detailHelper.getActivity().getText(R.string.share_to)));
	}
}
