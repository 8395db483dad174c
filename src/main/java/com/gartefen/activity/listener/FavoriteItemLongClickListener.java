/*
 * On a long press on a favourite, asks for confirmation. On OK it deletes that news from the
 * favourites by id, closes the database helper, and reloads the list through FavoriteLoader.
 * Cancel dismisses the dialog and changes nothing.
 */
package com.gartefen.activity.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;

import com.gartefen.activity.R;
import com.gartefen.activity.helper.FavoriteHelper;
import com.gartefen.activity.task.FavoriteLoader;
import com.gartefen.db.DatabaseHelper;
import com.gartefen.entity.News;
import com.gartefen.manager.FavoriteManager;

/**
 * A long press on a saved news: asks, then takes it out of the favourites.
 */
public class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final FavoriteHelper favoriteHelper;

	public FavoriteItemLongClickListener(FavoriteHelper favoriteHelper) {
		this.favoriteHelper = favoriteHelper;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Final so the dialog's OK handler, which runs later, can use it.
		final News news = (News) parent.getItemAtPosition(position);
		new AlertDialog.Builder(favoriteHelper.getActivity()).setMessage(R.string.favorite_delete_confirm)
				.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DatabaseHelper dbHelper = new DatabaseHelper(favoriteHelper.getActivity());
						SQLiteDatabase db = dbHelper.getWritableDatabase();
						new FavoriteManager().delFavorite(db, news.getNewsNsId());
						dbHelper.close();
						// The reload starts only after delFavorite returns and the database helper
						// is closed.
						new FavoriteLoader(favoriteHelper).load();
					}
				}).setNegativeButton(R.string.btn_cancel, null).show();
		// Returning true consumes the press, so no ordinary item click follows it.
		return true;
	}
}
