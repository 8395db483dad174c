/*
 * Exchanges the given name and password for an access token on a background thread. Back on the
 * main thread, it hides the progress bar and then either finishes the login screen or shows a
 * failure toast.
 */
package com.gartefen.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.gartefen.share.wy.WyWeibo;

/**
 * Signs the publisher account in (name and password already encoded), through the Weibo sign-in
 * service; on failure the progress goes and the screen says so.
 */
class LoginTask extends AsyncTask<Void, Void, Boolean> {
	private final RmLoginActivity activity;
	private final String userName;
	private final String password;

	LoginTask(RmLoginActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// A null token and any exception both count as a failed sign-in, so the Boolean result is
		// never null when onPostExecute unboxes it.
		try {
			return WyWeibo.getInstance().getXauthAccessToken(activity, WyWeibo.getAppKey(), WyWeibo.getAppSecret(),
					userName, password) != null;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean signedIn) {
		// Hidden on success and failure alike, before the outcome is acted on.
		activity.progressBar.setVisibility(View.GONE);
		if (signedIn) {
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.msg_login_faild, Toast.LENGTH_SHORT).show();
		}
	}
}
