/*
 * Shows favorite News rows in edit mode, each with a checkbox. The checked state lives in
 * isSelected, an array parallel to newsList that setNewsList rebuilds as all false. Each row click
 * updates its flag and syncs the external select-all box. selectAll/cancelAll set every flag, and
 * getDelNewsList returns the checked items. isSelected stays null until setNewsList runs, so rows
 * must not be bound before then.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.entity.News;

import java.util.ArrayList;
import java.util.List;

public class FavoriteEditListViewAdapter extends BaseAdapter {
	private Context context;
	private List<News> newsList;
	/**
	 * Same length as newsList at the last setNewsList; index i is true when row i is checked.
	 */
	private Boolean[] isSelected;
	private CheckBox selectAllBox;

	public FavoriteEditListViewAdapter(Context context, CheckBox selectAllBox) {
		this.context = context;
		this.selectAllBox = selectAllBox;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		final int p = position;
		News news = newsList.get(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.favorite_list_edit_item, null);
		}
		TextView newsTitleTx = (TextView) convertView.findViewById(R.id.favorite_list_e_item_title);
		TextView dateTx = (TextView) convertView.findViewById(R.id.favorite_list_e_item_date);
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.favorite_list_e_item_checkbox);
		// Checkbox state is restored from the array because recycled rows keep the last row's
		// check.
		if (isSelected[position]) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		newsTitleTx.setText(news.getNewsTitle());
		dateTx.setText(new StringBuilder().append(news.getNewsNsDate()).append("  ").append(news.getNewsPageNum()).append("版   ")
				.append(news.getNewsPageName()).toString());
		// The listener is replaced on each bind, so it writes to this row's position p rather than
		// a stale one.
		cb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				isSelected[p] = ((CheckBox) v).isChecked();
				boolean ifAllSelected = true;
				// The select-all box is checked only when every flag is true; unchecking any
				// single row clears it.
				for (boolean flag : isSelected) {
					if (!flag) {
						ifAllSelected = false;
						break;
					}
				}
				if (ifAllSelected) {
					selectAllBox.setChecked(true);
				} else {
					selectAllBox.setChecked(false);
				}
			}
		});

		return convertView;
	}

	/**
	 * Changes only the flags; neither the select-all box nor visible rows are refreshed here.
	 */
	public void selectAll() {
		int size = getCount();
		for (int i = 0; i < size; i++) {
			isSelected[i] = true;
		}
	}

	public void cancelAll() {
		int size = getCount();
		for (int i = 0; i < size; i++) {
			isSelected[i] = false;
		}
	}

	public List<News> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<News> newsList) {
		this.newsList = newsList;
		initIsSelected();
	}

	public void initIsSelected() {
		int size = getCount();
		// Boolean elements start as null, and unboxing null in getView would throw, so each one is
		// set to false.
		isSelected = new Boolean[size];
		for (int i = 0; i < size; i++) {
			isSelected[i] = false;
		}
	}

	/**
	 * Keeps list order: flags [true, false, true] return items 0 and 2.
	 */
	public List<News> getDelNewsList() {
		int size = getCount();
		List<News> newsLists = new ArrayList<News>();
		for (int i = 0; i < size; i++) {
			if (isSelected[i]) {
				News news = newsList.get(i);
				newsLists.add(news);
			}
		}
		return newsLists;
	}
}
