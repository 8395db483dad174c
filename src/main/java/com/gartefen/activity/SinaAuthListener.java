/*
 * Receives the result of the Weibo sign-in dialog. On success it keeps the access token in the
 * activity and in its default preferences, then runs a follow-up the caller supplies. Errors,
 * cancels and exceptions only show a long toast and never run the follow-up.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.gartefen.share.sina.DialogError;
import com.gartefen.share.sina.WeiboDialogListener;
import com.gartefen.share.sina.WeiboException;

/** The timeline's Weibo sign-in: a token is kept and the timeline reloads; a failure is told. */
class SinaAuthListener implements WeiboDialogListener {
	private final BaseActivity activity;
	private final Runnable onSignedIn;

	/**
	 * The timeline variant's follow-up copies the new token into the activity's token field and
	 * reloads the timeline.
	 */
	SinaAuthListener(final SinaWeiboActivity activity) {
		this(activity, new Runnable() {
			public void run() {
				activity.token = activity.accessToken;
				activity.refreshWeibo();
			}
		});
	}

	SinaAuthListener(BaseActivity activity, Runnable onSignedIn) {
		this.activity = activity;
		this.onSignedIn = onSignedIn;
	}

	@Override
	public void onComplete(Bundle values) {
		activity.accessToken = values.getString("access_token");
		// Saved before the follow-up runs, because follow-ups such as openRepost and the timeline
		// reload read activity.accessToken.
		activity.getDefaultPreferences().edit().putString("access_token", activity.accessToken).commit();
		onSignedIn.run();
	}

	@Override
	public void onError(DialogError e) {
		Toast.makeText(activity, R.string.auth_error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, R.string.auth_cancel, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, R.string.auth_exception, Toast.LENGTH_LONG).show();
	}
}
