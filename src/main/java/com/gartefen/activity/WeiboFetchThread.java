/*
 * Requests users/show from the Weibo service off the main thread and parses the name and avatar
 * link from the reply. It then hands them to the timeline on the main thread, where they become
 * currentUser and the name label.
 */
package com.gartefen.activity;

import com.gartefen.model.UserInfo;
import com.gartefen.share.sina.Weibo;
import com.gartefen.share.sina.WeiboParameters;

import org.json.JSONObject;

/** Reads the signed-in user (name, avatar) from the Weibo service for the timeline's header. */
class WeiboFetchThread extends Thread {
	private final SinaWeiboActivity activity;
	private final String accessToken;

	WeiboFetchThread(SinaWeiboActivity activity, String accessToken) {
		this.activity = activity;
		this.accessToken = accessToken;
	}

	@Override
	public void run() {
		WeiboParameters params = new WeiboParameters();
		params.add("access_token", accessToken);
		try {
			JSONObject user = new JSONObject(Weibo.getInstance().request(activity, "users/show", params, "GET",
					Weibo.getInstance().getAccessToken()));
			final UserInfo info = new UserInfo();
			// optString gives an empty string for a missing field, so a partial reply still yields
			// a UserInfo.
			info.name = user.optString("name");
			info.avatarUrl = user.optString("profile_image_url");
			// Views may only be touched on the main thread, so both the field and the label are
			// set inside this Runnable.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.currentUser = info;
					activity.nameView.setText(info.name);
				}
			});
		} catch (Exception e) {
			// the header keeps its sign-in button
		}
	}
}
