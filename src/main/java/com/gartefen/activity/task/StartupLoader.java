/*
 * Runs the update check in an AsyncTask against the main helper's group activity. On the UI thread
 * it then offers either a download dialog or a "nothing new" toast. The mode string matters only
 * as "auto" versus anything else. The autocheckupdate preference, which defaults to true, is read
 * only in the auto case.
 */
package com.gartefen.activity.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.gartefen.activity.R;
import com.gartefen.activity.helper.MainHelper;
import com.gartefen.manager.AppUpdateManager;
import com.gartefen.utils.CommonUtils;

/**
 * The update check: "auto" is the check at start, skipped when the user turned it off and silent
 * when there is nothing new; any other mode is a check the user asked for.
 */
public class StartupLoader {

	private final MainHelper mainHelper;

	public StartupLoader(MainHelper mainHelper) {
		this.mainHelper = mainHelper;
	}

	public void load(final String mode) {
		final boolean auto = "auto".equals(mode);
		if (auto && !mainHelper.getPreferences().getBoolean("autocheckupdate", true)) {
			return;
		}
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return CommonUtils.getCheckNeedUpdate(mainHelper.getGroup(), 15);
			}

			@Override
			protected void onPostExecute(Boolean needUpdate) {
				// The group activity may have closed while the check ran; in that case no dialog
				// or toast is shown.
				if (mainHelper.getGroup().isFinishing()) {
					return;
				}
				if (needUpdate) {
					new AlertDialog.Builder(mainHelper.getGroup()).setTitle(R.string.dialog_update_tilte)
							.setMessage(R.string.dialog_update_message)
							.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The download starts from the dialog's click, which runs on
									// the UI thread, so the new Handler binds to the main looper.
									new AppUpdateManager().downLoad(mainHelper.getGroup(), new Handler());
								}
							}).setNegativeButton(R.string.btn_cancel, null).show();
				} else if (!auto) {
					Toast.makeText(mainHelper.getGroup(), R.string.check_update_nonews, Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
