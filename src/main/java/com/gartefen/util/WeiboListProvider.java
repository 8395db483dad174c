/*
 * Requests one page of the signed-in user's home timeline through the Weibo SDK singleton, using
 * its stored access token. It maps each JSON status into the app's Weibo model, including its
 * author and any reposted original.
 */
package com.gartefen.util;

import com.gartefen.model.Weibo;
import com.gartefen.share.sina.WeiboParameters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the signed-in user's Weibo timeline, read from the Weibo service (its statuses
 * JSON); an empty list when the service gives nothing.
 */
public class WeiboListProvider {

	public static List<Weibo> getWeiboList(int page) {
		List<Weibo> list = new ArrayList<Weibo>();
		// Written out in full because the imported Weibo is the app's model class.
		com.gartefen.share.sina.Weibo service = com.gartefen.share.sina.Weibo.getInstance();
		WeiboParameters params = new WeiboParameters();
		params.add("page", String.valueOf(page));
		try {
			// Any failure here, whether a network error, a body that is not JSON or a missing
			// "statuses" array, is caught below. The list is then returned holding only the rows
			// parsed before the failure.
			JSONArray statuses = new JSONObject(service.request(null, "statuses/home_timeline", params, "GET",
					service.getAccessToken())).getJSONArray("statuses");
			for (int i = 0; i < statuses.length(); i++) {
				JSONObject status = statuses.getJSONObject(i);
				JSONObject user = status.optJSONObject("user");
				Weibo weibo = new Weibo();
				weibo.setId(status.optString("idstr"));
				weibo.setContent(status.optString("text"));
				weibo.setCreateTime(status.optString("created_at"));
				// The has check makes a missing thumbnail null; optString alone would give "".
				weibo.setImageUrl(status.has("thumbnail_pic") ? status.optString("thumbnail_pic") : null);
				weibo.setRepostCount(status.optInt("reposts_count"));
				if (user != null) {
					weibo.setAuthorName(user.optString("name"));
					weibo.setAvatarUrl(user.optString("profile_image_url"));
				}
				JSONObject quoted = status.optJSONObject("retweeted_status");
				// For a status that is not a repost, sourceText and sourceName are left unset.
				if (quoted != null) {
					weibo.setSourceText(quoted.optString("text"));
					JSONObject quotedUser = quoted.optJSONObject("user");
					weibo.setSourceName(quotedUser == null ? null : quotedUser.optString("name"));
				}
				list.add(weibo);
			}
		} catch (Exception e) {
			return list;
		}
		return list;
	}
}
