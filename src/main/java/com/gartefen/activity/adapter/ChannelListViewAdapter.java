/*
 * Lists Channel rows showing page number and name, the day, and an image fetched by
 * ImageLoaderTask. A default drawable appears until that image arrives. The list starts empty, and
 * setChannelList swaps in the caller's list by reference. A per-bind token on each ImageView keeps
 * a late image out of a recycled row.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.entity.Channel;
import com.gartefen.utils.ImageLoaderTask;

import java.util.ArrayList;
import java.util.List;

public class ChannelListViewAdapter extends BaseAdapter {
	private List<Channel> channelList;
	private Context context;
	private ImageLoaderTask imgLoader;

	public ChannelListViewAdapter(Context context) {
		this.context = context;
		this.channelList = new ArrayList<Channel>();
		imgLoader = new ImageLoaderTask(context);
	}

	public int getCount() {
		return channelList.size();
	}

	public Object getItem(int position) {
		return channelList.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Channel channel = channelList.get(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Recycled rows reuse their views, so every field below is reset on each bind.
			convertView = inflater.inflate(R.layout.channel_list_item, null);
		}
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.channel_list_item_image);
		TextView dateTx = (TextView) convertView.findViewById(R.id.channel_list_item_date);
		TextView pageNumTx = (TextView) convertView.findViewById(R.id.channel_list_item_pagenum);
		// Page number 3 with page name N renders as "3版：N".
		pageNumTx.setText(new StringBuilder().append(channel.getChannelPageNum()).append("版：").append(channel.getChannelPageName())
				.toString());
		dateTx.setText(channel.getChannelDay());
		// The default image is set first, so a recycled row never shows the previous channel's
		// picture while loading.
		imageView.setImageResource(R.drawable.rmrb_image_default);
		// A fresh object per bind; the identity check in the callback compares against it.
		final Object loadToken = new Object();
		imageView.setTag(loadToken);
		imgLoader.loadDrawable(channel.getChannelImage(), new ImageLoaderTask.ImageLoaderCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				// The callback keeps a reference to this row's ImageView; if the row is reused
				// before loading ends, the tag no longer matches and the late image is dropped.
				if (imageView.getTag() == loadToken) {
					imageView.setImageDrawable(imageDrawable);
				}
			}
		});
		return convertView;
	}

	public List<Channel> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<Channel> channelList) {
		// Keeps the given list by reference; later changes to it show up in the rows.
		this.channelList = channelList;
	}
}
