/*
 * Handles loaded timeline pages on the main thread. It clears the loading flag, appends or
 * replaces the posts, attaches the adapter on first use, redraws the list and closes the pull and
 * progress indicators.
 */
package com.gartefen.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/**
 * The Weibo timeline's main-thread side: a page of posts (LOADED, list in obj) joins the list;
 * the loading ends either way, and an empty first page says the service gave nothing.
 */
class WeiboHandler extends Handler {
	static final int LOADED = 1;

	private final SinaWeiboActivity activity;

	WeiboHandler(SinaWeiboActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != LOADED) {
			return;
		}
		activity.loading = false;
		activity.loadedList = (List) msg.obj;
		// A null list or arg1 of 1 starts a fresh list. For example, 20 posts and then another
		// page of 20 give 40 rows, but a page sent with arg1 set to 1 leaves only its own 20.
		if (activity.weiboList == null || msg.arg1 == 1) {
			activity.weiboList = new java.util.ArrayList();
		}
		activity.weiboList.addAll(activity.loadedList);
		if (activity.listView.getAdapter() == null) {
			activity.listView.setAdapter(activity.listAdapter);
		}
		activity.listAdapter.notifyDataSetChanged();
		activity.refreshListView.reset();
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Checked after the append, so the toast shows whenever the whole list is still empty.
		if (activity.weiboList.isEmpty()) {
			Toast.makeText(activity, R.string.weibo_unavailable, Toast.LENGTH_SHORT).show();
		}
	}
}
