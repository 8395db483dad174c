/*
 * Lays out History entries on shelf rows of two, each with day and week text and an image loaded
 * by ImageLoaderTask. Tapping an image opens NewsListActivity for that day, with a flag marking
 * the visit as coming from history. Row count is fixed at three whenever the list is non-empty.
 * Row i uses entries 2i and 2i+1, and a row whose first index is past the list is returned without
 * filling.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.NewsListActivity;
import com.gartefen.activity.R;
import com.gartefen.entity.History;
import com.gartefen.utils.ImageLoaderTask;

import java.util.ArrayList;
import java.util.List;

public class HistoryListViewAdapter extends BaseAdapter {
	private List<History> historyList;
	private Context context;
	private ImageLoaderTask imgLoader;

	public HistoryListViewAdapter(Context context) {
		this.context = context;
		this.historyList = new ArrayList<History>();
		imgLoader = new ImageLoaderTask(context);
	}

	public int getCount() {
		// Three rows regardless of size: 5 entries give rows (0,1), (2,3), (4); with 8 entries,
		// entries 6 and 7 are never shown.
		return historyList.size() == 0 ? 0 : 3;
	}

	public Object getItem(int position) {
		return historyList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, null);
		}
		// Any exception while binding stops filling the row and is not rethrown; the row is
		// returned as far as it got.
		try {
			// each row shows two history entries side by side
			if (position * 2 < historyList.size()) {
				History history = historyList.get(position * 2);
				// With an odd count the last row has no second entry; that row shows only the
				// first entry.
				History history_2 = position * 2 + 1 < historyList.size() ? historyList.get(position * 2 + 1) : null;
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					convertView = inflater.inflate(R.layout.history_list_item, null);
				}
				LinearLayout line = (LinearLayout) convertView.findViewById(R.id.shelf_linearLayout);
				// A recycled row still holds the previous entries' views, so they are cleared
				// before adding new ones.
				line.removeAllViews();
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Weight 1 on both items splits the row width evenly between them.
				layoutParam.weight = 1;
				RelativeLayout item = getItemView(history);
				line.addView(item, layoutParam);
				if (history_2 != null) {
					RelativeLayout item_2 = getItemView(history_2);
					line.addView(item_2, layoutParam);
				}
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	private RelativeLayout getItemView(History history) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.history_list_item_item, null);
		TextView titleTx = (TextView) layout.findViewById(R.id.history_list_item_title);
		final ImageView imageView = (ImageView) layout.findViewById(R.id.history_list_item_image);
		// The day string is the tag that itemClick reads back to pick the date.
		imageView.setTag(history.getHistoryDay());
		imageView.setOnClickListener(itemClick);
		titleTx.setText(new StringBuilder().append(history.getHistoryDay()).append("\r\n").append(history.getHistoryWeek()).toString());
		imgLoader.loadDrawable(history.getHistoryImage(), new ImageLoaderTask.ImageLoaderCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				// Unlike the channel adapter, no token guards this view, though each bind inflates
				// a new item view anyway.
				imageView.setImageDrawable(imageDrawable);
			}
		});
		return layout;
	}

	private View.OnClickListener itemClick = new View.OnClickListener() {

		public void onClick(View v) {
			String date = (String) v.getTag();
			Intent intent = new Intent();
			intent.putExtra("intent.channel.date.key", date);
			// The day goes under "intent.channel.date.key", and the from-history flag is set to
			// true.
			intent.putExtra("intent.action.from.history", true);
			intent.setClass(context, NewsListActivity.class);
			context.startActivity(intent);
		}
	};

	public List<History> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<History> historyList) {
		// Stored by reference; getCount still caps display at three rows.
		this.historyList = historyList;
	}
}
