/*
 * Forwards the redirect address and the sign-in request, unchanged, from one shared instance to
 * the Weibo singleton, so callers reach Weibo sign-in through this helper alone.
 */
package com.gartefen.share.sina;

import android.app.Activity;

/**
 * The app's way into Sina Weibo sign-in: one helper, handing on to the SDK's Weibo.
 */
public class SinaShareHelper {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static final SinaShareHelper INSTANCE = new SinaShareHelper();

	public static SinaShareHelper getInstance() {
		return INSTANCE;
	}

	public void setRedirectUrl(String url) {
		Weibo.getInstance().setRedirectUrl(url);
	}

	public void authorize(Activity activity, WeiboDialogListener listener) {
		Weibo.getInstance().authorize(activity, listener);
	}
}
