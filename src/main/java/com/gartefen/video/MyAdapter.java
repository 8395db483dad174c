/*
 * List adapter that inflates item_video rows and remembers the row whose frame the user last
 * tapped, exposing it through getSelectVideoView. getView builds a new row with a ViewHolder
 * unless the recycled view already carries a ViewHolder tag. initView looks up the title and frame
 * views and sets the frame's click listener, which stores that row's root view in selectVideoView.
 */
package com.gartefen.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class MyAdapter extends BaseAdapter {
	private Context context;
	private ViewGroup videoRootView;
	private List<PDVideo> videoList;
	private LayoutInflater inflater;
	/**
	 * Root view of the row last tapped; null until a frame is clicked.
	 */
	private View selectVideoView;

	public View getSelectVideoView() {
		return selectVideoView;
	}

	public MyAdapter(Context context, ViewGroup videoRootView) {
		this.context = context;
		this.videoRootView = videoRootView;
		this.inflater = LayoutInflater.from(context);
	}

	private void setData(List<PDVideo> videoList) {
		this.videoList = videoList;
	}

	@Override
	public int getCount() {
		// With no list or an empty one the count falls back to 100 rows; a 3-item list gives 3.
		return videoList == null || videoList.size() == 0 ? 100 : videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_video, null);
			initView(holder, convertView, position);
		} else {
			Object tag = convertView.getTag();
			// A recycled view without a ViewHolder tag is not reused; a fresh row is inflated in
			// its place.
			if (tag instanceof ViewHolder) {
				holder = (ViewHolder) tag;
			} else {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_video, null);
				initView(holder, convertView, position);
			}
		}
		return convertView;
	}

	private void initView(ViewHolder holder, final View convertView, int position) {
		PDVideo video = new PDVideo();
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.fl_parent = (FrameLayout) convertView.findViewById(R.id.fl_frame);
		holder.fl_parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// convertView is the row root captured by the final parameter, not the clicked
				// frame itself.
				selectVideoView = convertView;
			}
		});
	}

	static class ViewHolder {
		TextView tv_title;
		ImageView iv_image;
		FrameLayout fl_parent;
	}
}
