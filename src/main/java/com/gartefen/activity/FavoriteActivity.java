/*
 * Shows the saved favourites list. A FavoriteHelper built on this activity supplies the ListView
 * and its adapter, and the click and long-click listeners share that helper. loadFavorites creates
 * one loader on first use and reuses it after that. It runs in onCreate and again in every
 * onRestart, so the list reloads whenever the user returns to this screen from a stopped state.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.gartefen.activity.adapter.FavoriteAdapter;
import com.gartefen.activity.helper.FavoriteHelper;
import com.gartefen.activity.listener.FavoriteItemClickListener;
import com.gartefen.activity.listener.FavoriteItemLongClickListener;
import com.gartefen.activity.task.FavoriteLoader;

public class FavoriteActivity extends BaseActivity {
	private FavoriteHelper favoriteHelper;
	private ListView favoriteList;
	private FavoriteAdapter favoriteAdapter;
	private FavoriteLoader favoriteLoader;

	private void loadFavorites() {
		if (favoriteLoader == null) {
			favoriteLoader = new FavoriteLoader(favoriteHelper);
		}
		favoriteLoader.load();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite);
		favoriteHelper = new FavoriteHelper(this);
		favoriteList = favoriteHelper.getFavoriteList();
		favoriteAdapter = favoriteHelper.getFavoriteAdapter();
		favoriteList.setAdapter(favoriteAdapter);
		favoriteList.setOnItemClickListener(new FavoriteItemClickListener(favoriteHelper));
		favoriteList.setOnItemLongClickListener(new FavoriteItemLongClickListener(favoriteHelper));
		loadFavorites();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadFavorites();
	}
}
