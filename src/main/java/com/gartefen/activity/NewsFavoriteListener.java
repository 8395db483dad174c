/*
 * Toggles the current news in the favourites table. If a row exists, it is deleted; otherwise a
 * new Favorite holding the news id and the current time is saved. The icon and a toast then show
 * which way the toggle went.
 */
package com.gartefen.activity;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.gartefen.db.DatabaseHelper;
import com.gartefen.entity.Favorite;
import com.gartefen.manager.FavoriteManager;

/**
 * The detail screen's favourite icon: saves the news in the favourites, or takes it out again.
 */
class NewsFavoriteListener implements View.OnClickListener {

	private final NewsDetailActivity activity;

	NewsFavoriteListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FavoriteManager favManager = new FavoriteManager();
		// A new helper and writable database are opened on every tap and closed once the toggle is
		// done, before the toast.
		DatabaseHelper dbHelper = new DatabaseHelper(activity);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int message;
		if (favManager.isFavoriteExist(db, activity.newsId)) {
			favManager.delFavorite(db, activity.newsId);
			activity.detailHelper.getFavoriteIcon().setImageResource(R.drawable.favorite);
			message = R.string.favorite_opt_del_success;
		} else {
			Favorite fav = new Favorite();
			fav.setFavoriteNewsId(activity.newsId);
			// Stored as whole seconds in an int; for example, 5,000 ms gives 5.
			fav.setFavoriteTime((int) (System.currentTimeMillis() / 1000));
			favManager.saveFavorite(db, fav);
			activity.detailHelper.getFavoriteIcon().setImageResource(R.drawable.favorite_added);
			message = R.string.favorite_opt_add_success;
		}
		dbHelper.close();
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
