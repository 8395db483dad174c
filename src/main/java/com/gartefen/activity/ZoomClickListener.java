/*
 * Grows the post text by 4sp per tap and drops back to 14sp once it is 26sp or more; for example,
 * 14, 18, 22, 26, then 14.
 */
package com.gartefen.activity;

import android.util.TypedValue;
import android.view.View;

/** The post screen's zoom: the text larger, up to 26sp, then back to 14sp. */
class ZoomClickListener implements View.OnClickListener {
	private final WeiboContentActivity activity;

	ZoomClickListener(WeiboContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// getTextSize is in pixels, so dividing by scaledDensity gives sp for the comparison.
		float sp = activity.contentView.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
		activity.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp >= 26 ? 14 : sp + 4);
	}
}
