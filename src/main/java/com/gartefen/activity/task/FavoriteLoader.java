/*
 * Reads the favourite list from the database on a background thread and gives it to the favourite
 * adapter on the main thread.
 */
package com.gartefen.activity.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.gartefen.activity.helper.FavoriteHelper;
import com.gartefen.db.DatabaseHelper;
import com.gartefen.entity.News;
import com.gartefen.manager.FavoriteManager;

import java.util.List;

/**
 * The favourites from the database into the list.
 */
public class FavoriteLoader {

	private final FavoriteHelper favoriteHelper;

	public FavoriteLoader(FavoriteHelper favoriteHelper) {
		this.favoriteHelper = favoriteHelper;
	}

	public void load() {
		new AsyncTask<Void, Void, List<News>>() {
			@Override
			protected List<News> doInBackground(Void... params) {
				// A new database helper is opened and closed for every load, so nothing stays open
				// between calls.
				DatabaseHelper dbHelper = new DatabaseHelper(favoriteHelper.getActivity());
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				List<News> list = new FavoriteManager().getFavoriteList(db);
				dbHelper.close();
				return list;
			}

			@Override
			protected void onPostExecute(List<News> list) {
				// The result replaces the adapter's list each time, and the list view is then told
				// to redraw.
				favoriteHelper.getFavoriteAdapter().setNewsList(list);
				favoriteHelper.getFavoriteAdapter().notifyDataSetChanged();
			}
		}.execute();
	}
}
