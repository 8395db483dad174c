/*
 * Builds a plain-text ACTION_SEND carrying the app's share text. It shows the send through a
 * chooser titled by share_to, so the user picks the target app each time.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.view.View;

/** The recommended-apps screen's share: recommends this app through the system's share choice. */
class AppRecommendShareListener implements View.OnClickListener {
	private final AppRecommendActivity activity;

	AppRecommendShareListener(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text));
		activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.share_to)));
	}
}
