/*
 * Reads one stored news row and the favourite flag on a plain background thread, then posts a
 * Runnable to the helper's handler so that every view update runs on that handler's thread. The
 * database is opened, queried, checked for the favourite and closed inside the background step.
 * The UI step only sees the copied strings and two booleans. The helper's activity, news id,
 * handler and views must be ready before load is called.
 */
package com.gartefen.activity.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.TypedValue;

import com.gartefen.activity.R;
import com.gartefen.activity.helper.NewsDetailHelper;
import com.gartefen.db.DatabaseHelper;
import com.gartefen.manager.FavoriteManager;

/**
 * The news of the detail screen, as the list that opened it stored it: title, source line and
 * text, in the text size of the settings; the favourite icon tells whether it is saved.
 */
public class NewsDetailLoader {

	private final NewsDetailHelper detailHelper;

	public NewsDetailLoader(NewsDetailHelper detailHelper) {
		this.detailHelper = detailHelper;
	}

	public void load() {
		new Thread() {
			public void run() {
				DatabaseHelper dbHelper = new DatabaseHelper(detailHelper.getActivity());
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				// The slots follow the query's column order (title, date, author, content), and
				// the limit "1" keeps at most one row.
				final String[] news = new String[4];
				Cursor cursor = db.query("people_news",
						new String[] { "news_title", "news_nsdate", "news_author", "news_content" },
						"news_ns_id=?", new String[] { String.valueOf(detailHelper.getNewsId()) }, null, null, null, "1");
				final boolean found = cursor.moveToNext();
				if (found) {
					for (int i = 0; i < news.length; i++) {
						news[i] = cursor.getString(i);
					}
				}
				cursor.close();
				// The favourite check reuses the same open database, so it has to run before
				// dbHelper.close().
				final boolean favorite = new FavoriteManager().isFavoriteExist(db, detailHelper.getNewsId());
				dbHelper.close();
				detailHelper.getHandler().post(new Runnable() {
					public void run() {
						// The icon is set before the found check, so the favourite state also
						// shows when the row is missing.
						detailHelper.getFavoriteIcon().setImageResource(favorite ? R.drawable.favorite_added : R.drawable.favorite);
						if (!found) {
							detailHelper.getContentView().setText(R.string.news_load_error);
							return;
						}
						detailHelper.getTitleView().setText(news[0]);
						detailHelper.getInfoView().setText(news[1] + "  " + news[2]);
						detailHelper.getContentView().setText(news[3]);
						float size = android.preference.PreferenceManager.getDefaultSharedPreferences(detailHelper.getActivity())
								.getFloat("news.content.tx.size", 18.0F);
						detailHelper.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
					}
				});
			}
		}.start();
	}
}
