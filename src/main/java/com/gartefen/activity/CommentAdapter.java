/*
 * List adapter over the comment activity's comments list, with one padded TextView per entry. It
 * reads the list directly, so changes appear after notifyDataSetChanged.
 */
package com.gartefen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The comments of a Weibo post, one line each. */
class CommentAdapter extends BaseAdapter {
	private final SinaCommentListActivity activity;

	CommentAdapter(SinaCommentListActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// Zero until the first loaded page creates the list.
		return activity.comments == null ? 0 : activity.comments.size();
	}

	public Object getItem(int position) {
		return activity.comments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when it is a TextView and builds a new one otherwise.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setPadding(20, 16, 20, 16);
		view.setText(String.valueOf(activity.comments.get(position)));
		return view;
	}
}
