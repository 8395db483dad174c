/*
 * Shows a one-time snapshot of the offline download's progress, read from default shared
 * preferences when the screen is created; the screen does not update while it is open. The cancel
 * button calls cancelDownLoad and then closes the screen.
 */
package com.gartefen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 离线下载: the progress the download service last stored, and a button that cancels the download.
 */
public class OffLineDownLoadActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_download);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing keys give 0 percent and empty strings, so the screen still renders before any
		// progress has been stored.
		int percent = sp.getInt("offline.percent", 0);
		((ProgressBar) findViewById(R.id.offline_download_pb)).setProgress(percent);
		((TextView) findViewById(R.id.offline_download_text)).setText(getString(R.string.offline_downloading,
				sp.getString("offline.current.count.in.totals", ""), sp.getString("offline.current.page.name", ""), percent));
		Button cancelBtn = (Button) findViewById(R.id.offline_download_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancelDownLoad();
				finish();
			}
		});
	}
}
