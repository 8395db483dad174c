/*
 * Binds News items to news_list_item rows with title and abstract. The list starts empty and is
 * swapped by reference through setNewsList or changed in place through getNewsList; in both cases
 * the caller must call notifyDataSetChanged.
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
 * The news of one page: title and abstract of each.
 */
public class NewsListViewAdapter extends BaseAdapter {
	private List<News> newsList;
	private Context context;

	public NewsListViewAdapter(Context context) {
		this.context = context;
		this.newsList = new ArrayList<News>();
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
		News news = newsList.get(position);
		if (convertView == null) {
			// Inflation happens only when there is no view to recycle; both fields are rewritten
			// on every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.news_list_item_title)).setText(news.getNewsTitle());
		((TextView) convertView.findViewById(R.id.news_list_item_abstract)).setText(news.getNewsAbstract());
		return convertView;
	}

	public List<News> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<News> newsList) {
		this.newsList = newsList;
	}
}
