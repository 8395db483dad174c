/*
 * Binds a list of News to home_headline_item rows showing only the title. The list starts empty
 * and setNewsList swaps it by reference without a notify, so the caller triggers the redraw; a
 * null list would make getCount fail.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.entity.News;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's second list: headlines, one title a row.
 */
public class HomeSecondListAdapter extends BaseAdapter {
	private final Context context;
	private List<News> newsList = new ArrayList<News>();

	public HomeSecondListAdapter(Context context) {
		this.context = context;
	}

	public void setNewsList(List<News> newsList) {
		this.newsList = newsList;
	}

	public int getCount() {
		return newsList.size();
	}

	public Object getItem(int position) {
		return newsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when no view is recycled; the title is rewritten on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_headline_item, null);
		}
		((TextView) convertView.findViewById(R.id.home_headline_title)).setText(newsList.get(position).getNewsTitle());
		return convertView;
	}
}
