/*
 * Opens a tapped favourite in NewsContentActivity. It passes the news's date, page number and id
 * as extras, taken from the row's News item.
 */
package com.gartefen.activity.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartefen.activity.NewsContentActivity;
import com.gartefen.activity.helper.FavoriteHelper;
import com.gartefen.entity.News;

/**
 * A saved news: its page in the paper reader.
 */
public class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

	private final FavoriteHelper favoriteHelper;

	public FavoriteItemClickListener(FavoriteHelper favoriteHelper) {
		this.favoriteHelper = favoriteHelper;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row item must be a News; any other type makes this cast throw ClassCastException.
		News news = (News) parent.getItemAtPosition(position);
		Intent intent = new Intent(favoriteHelper.getActivity(), NewsContentActivity.class);
		// The date and page number use the same keys that HomePageHelper.openPage sends.
		intent.putExtra("intent.channel.date.key", news.getNewsNsDate());
		intent.putExtra("intent.channel.pagenum.key", news.getNewsPageNum());
		intent.putExtra("intent.news.newsid.key", news.getNewsNsId());
		favoriteHelper.getActivity().startActivity(intent);
	}
}
