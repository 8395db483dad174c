/*
 * Serves as the splash screen: it records the screen size on the shared app object, starts
 * MsgPushService if enabled, and, when the network is up and auto-check is on, looks for a newer
 * version on a worker thread before moving on to CoverGroupActivity. With no update to offer, it
 * moves on after a 500 ms delay. The update dialog lets the user download, skip, or turn off
 * future checks. The fields flag and update gate every navigation: a pause blocks it, and a later
 * resume or restart retries it unless a download was accepted.
 */
package com.gartefen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.manager.AppUpdateManager;
import com.gartefen.service.MsgPushService;
import com.gartefen.utils.CommonUtils;

public class WelcomeActivity extends BaseActivity {
	private Handler handler;
	private AppUpdateManager updateManager;
	private SharedPreferences sp;

	/**
	 * True while the activity is in the foreground; goToIndex does nothing when it is false, so a
	 * delayed post that fires after onPause is dropped, and onResume/onRestart retry.
	 */
	private boolean flag = true;
	/**
	 * Set once the user accepts a download with storage mounted; after that, returning to this
	 * screen no longer navigates away.
	 */
	private boolean update = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		handler = new Handler();
		updateManager = new AppUpdateManager();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenWidth = metric.widthPixels;
		int screenHeight = metric.heightPixels;
		app.setScreenWidth(screenWidth);
		app.setScreenHeight(screenHeight);

		sp = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
		// Both "autopush" and "autocheckupdate" default to true, so on a first launch the push
		// service starts and the update check runs.
		boolean autopost = sp.getBoolean("autopush", true);
		if (autopost) {
			Intent pushService = new Intent();
			pushService.setClass(WelcomeActivity.this, MsgPushService.class);
			startService(pushService);
		}

		if (CommonUtils.checkNetwork(WelcomeActivity.this)) {
			if (sp.getBoolean("autocheckupdate", true)) {
				new Thread() {
					@Override
					public void run() {
						// Runs on the worker thread; index 0 holds the newer version code and an
						// optional index 1 holds a message, while null or empty leads straight to
						// the delayed navigation.
						String[] versionInfo = CommonUtils.getUpdateVersionInfo(WelcomeActivity.this, 1);
						if (versionInfo == null || versionInfo.length == 0) {
							goToIndexDelay();
						} else {
							int updateVersion = Integer.parseInt(versionInfo[0]);
							int curVersion = CommonUtils.getCurrentVersion(WelcomeActivity.this);
							// Example: server code 12 against installed 11 shows the dialog; 11 or
							// lower just continues after the delay.
							if (updateVersion > curVersion) {
								String m = "是否下载更新";
								if (versionInfo.length == 2) {
									m = versionInfo[1];
								}
								final String msg = m;
								// The dialog has to be built on the main thread, so it is posted
								// to the handler created there in onCreate.
								handler.post(new Runnable() {
									public void run() {
										showUpdateDialog(msg);
									}
								});
							} else {
								goToIndexDelay();
							}
						}
					}
				}.start();
			} else {
				goToIndexDelay();
			}
		} else {
			goToIndexDelay();
		}
	}

	private void showUpdateDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_update_tilte);
		builder.setMessage("检测到新版本。" + msg);
		builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download goes ahead only with external storage mounted; otherwise a toast is
				// shown and the app continues to the next screen.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					update = true;
					updateManager.downLoad(WelcomeActivity.this, handler);
				} else {
					Toast toast = Toast.makeText(WelcomeActivity.this, R.string.dialog_check_sd, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, 80);
					toast.show();
					goToIndex();
				}
			}
		});
		builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				goToIndex();
			}
		});

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		CheckBox cb = new CheckBox(this);
		cb.setSelected(false);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton btn, boolean value) {
				// A checked box means "don't prompt again", so the stored auto-check flag is the
				// inverse of the box.
				sp.edit().putBoolean("autocheckupdate", !value).commit();
			}
		});
		linearLayout.addView(cb);
		TextView tx = new TextView(this);
		tx.setText(R.string.no_prompt);
		linearLayout.addView(tx);

		final AlertDialog dialog = builder.create();
		dialog.setView(linearLayout, 10, 0, 0, 10);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			// Returns true for every key, so all keys are consumed; only Back dismisses the dialog
			// and continues.
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg1 == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					goToIndex();
				}
				return true;
			}
		});
		dialog.show();
	}

	/**
	 * The handler was created on the main thread, so goToIndex runs there even when this is called
	 * from the worker thread.
	 */
	private void goToIndexDelay() {
		handler.postDelayed(new Runnable() {
			public void run() {
				goToIndex();
			}
		}, 500);
	}

	private void goToIndex() {
		if (flag) {
			Intent intent = new Intent();
			intent.setClass(WelcomeActivity.this, CoverGroupActivity.class);
			startActivity(intent);
			// Finishing means Back from the next screen does not return to the splash.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		updateManager.setDgNull();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// After a stop, this sets flag and may navigate; onResume then sees flag already true and
		// skips, so navigation is not started twice.
		flag = true;
		if (!update) {
			goToIndex();
		}
		super.onRestart();
	}

	@Override
	protected void onPause() {
		flag = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Acts only if a pause cleared flag, so the first resume after onCreate does not navigate
		// early.
		if (!flag) {
			flag = true;
			if (!update) {
				goToIndex();
			}
		}
		super.onResume();
	}
}
