/*
 * Opens the news list frame for the page being viewed. It renames this screen's "date" and
 * "pagenum" extras to the keys the list frame hands on to its child, and a missing extra is passed
 * on as null.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.view.View;

/** The page screen's button: the news of this page. */
class PdfButtonListener implements View.OnClickListener {
	private final PdfActivity activity;

	PdfButtonListener(PdfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NewsListGroupActivity.class);
		intent.putExtra("intent.channel.date.key", activity.getIntent().getStringExtra("date"));
		intent.putExtra("intent.channel.pagenum.key", activity.getIntent().getStringExtra("pagenum"));
		activity.startActivity(intent);
	}
}
