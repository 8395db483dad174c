/*
 * Adapts the timeline activity's weiboList into rows showing each post's author name and content.
 * It reads the list live, so notifyDataSetChanged picks up whatever the handler has replaced or
 * appended.
 */
package com.gartefen.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.model.Weibo;

/**
 * The Weibo timeline: author, time and text of each post.
 */
class WeiboListAdapter extends BaseAdapter {
	private final SinaWeiboActivity activity;

	WeiboListAdapter(SinaWeiboActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// A null list counts as empty, which keeps getItem and getView from running before the
		// first page arrives.
		return activity.weiboList == null ? 0 : activity.weiboList.size();
	}

	public Object getItem(int position) {
		return activity.weiboList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered; with no parent given, the row root's
			// layout params from XML are not applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.weibo_item, null);
		}
		Weibo weibo = (Weibo) activity.weiboList.get(position);
		((TextView) convertView.findViewById(R.id.weibo_item_author)).setText(weibo.getAuthorName());
		((TextView) convertView.findViewById(R.id.weibo_item_content)).setText(weibo.getContent());
		return convertView;
	}
}
