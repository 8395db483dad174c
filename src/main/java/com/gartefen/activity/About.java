/*
 * Shows the about screen with a version line and a back button whose listener receives this
 * activity.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.gartefen.util.AppUtils;

public class About extends BaseActivity {
	private TextView versionText;
	private Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		versionText = (TextView) findViewById(R.id.about_version);
		actionButton = (Button) findViewById(R.id.aboutback);
		String version = AppUtils.getVersionName(this);
		// The title string and the version name are joined with no separator, so any spacing must
		// come from the title resource itself.
		versionText.setText(getString(R.string.app_title) + version);
		actionButton.setOnClickListener(new AboutActionListener(this));
	}
}
