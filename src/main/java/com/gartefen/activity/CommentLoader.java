/*
 * Requests one page of a post's comments from Weibo's comments/show, sending sourceId, pageSize
 * and the page number. It turns each JSON comment into one display line. Any failure stops the
 * loop and returns whatever was collected so far.
 */
package com.gartefen.activity;

import com.gartefen.share.sina.Weibo;
import com.gartefen.share.sina.WeiboParameters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a Weibo post from the Weibo service, one page of pageSize: "author: text" each;
 * empty when the service gives nothing.
 */
class CommentLoader {
	private final SinaCommentListActivity activity;

	CommentLoader(SinaCommentListActivity activity) {
		this.activity = activity;
	}

	List<String> load(int page) {
		List<String> comments = new ArrayList<String>();
		WeiboParameters params = new WeiboParameters();
		params.add("id", activity.sourceId);
		params.add("count", String.valueOf(activity.pageSize));
		params.add("page", String.valueOf(page));
		try {
			// An answer that is not JSON, or has no "comments" array, throws into the catch below.
			JSONArray array = new JSONObject(Weibo.getInstance().request(activity, "comments/show", params, "GET",
					Weibo.getInstance().getAccessToken())).getJSONArray("comments");
			for (int i = 0; i < array.length(); i++) {
				JSONObject comment = array.getJSONObject(i);
				JSONObject user = comment.optJSONObject("user");
				// A comment without a user object shows just its text.
				comments.add((user == null ? "" : user.optString("name") + ": ") + comment.optString("text"));
			}
		} catch (Exception e) {
			// no comments from the service
		}
		return comments;
	}
}
