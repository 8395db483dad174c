/*
 * Builds the recommendation screen. An AppRecommendHelper built on this activity supplies the
 * share button, which gets a listener that receives the activity. A loader created over the same
 * helper is then started once, when the activity is created.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.widget.Button;

import com.gartefen.activity.helper.AppRecommendHelper;
import com.gartefen.activity.task.AppRecommendLoader;

public class AppRecommendActivity extends BaseActivity {

	private AppRecommendHelper recommendHelper;
	private AppRecommendLoader recommendLoader;
	private Button shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommend);
		recommendHelper = new AppRecommendHelper(this);
		shareButton = recommendHelper.getShareButton();
		shareButton.setOnClickListener(new AppRecommendShareListener(this));
		recommendLoader = new AppRecommendLoader(recommendHelper);
		recommendLoader.load();
	}

}
