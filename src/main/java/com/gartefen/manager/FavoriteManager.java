/*
 * Keeps the user's favorite news in people_favorite, which holds only a news ID and a favorite
 * time, and joins it with people_news to rebuild displayable items. Saves and deletes go straight
 * to the given database without transactions. Every method catches its own exceptions, logs them
 * and falls back to an empty list or a boolean.
 */
package com.gartefen.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartefen.entity.Favorite;
import com.gartefen.entity.News;

import java.util.ArrayList;
import java.util.List;

public class FavoriteManager extends BaseManager {

	private static final String LOG_TAG = FavoriteManager.class.getName();

	/**
	 * 读取收藏列表
	 */
	public List<News> getFavoriteList(SQLiteDatabase db) {
		List<News> favoriteList = new ArrayList<News>();
		Cursor cursor = null;
		try {
			// Inner join, newest favorite first. A favorite whose news row is gone, for example
			// after HistoryManager.delHistoryData drops news older than seven days, is left out of
			// the list.
			String GET_FAVORITE_LIST_SQL = "select * from " + "people_news"
					+ " n," + "people_favorite" + " f where n." + "news_ns_id"
					+ "=f." + "favorite_news_id" + " order by "
					+ "favorite_time" + " desc";
			cursor = db.rawQuery(GET_FAVORITE_LIST_SQL, null);
			while (cursor.moveToNext()) {
				News news = new News();
				news.setNewsNsId(cursor.getString(cursor
						.getColumnIndex("news_ns_id")));
				news.setNewsTitle(cursor.getString(cursor
						.getColumnIndex("news_title")));
				news.setNewsNsDate(cursor
						.getString(cursor.getColumnIndex("news_nsdate")));
				news.setNewsPageNum(cursor
						.getString(cursor.getColumnIndex("news_page_num")));
				news.setNewsPageName(cursor.getString(cursor
						.getColumnIndex("news_page_name")));
				favoriteList.add(news);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "读取Favorite列表失败：" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return favoriteList;
	}

	/**
	 * 插入收藏
	 *
	 * @param favorite Model
	 */
	public boolean saveFavorite(SQLiteDatabase db, Favorite favorite) {
		boolean isSuccess = true;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("favorite_news_id", favorite.getFavoriteNewsId());
			contentValues.put("favorite_time", favorite.getFavoriteTime());
			// true only means no exception escaped; insert's returned row ID is not examined, and
			// nothing here stops the same news ID being saved twice.
			db.insert("people_favorite", null, contentValues);
		} catch (Exception e) {
			isSuccess = false;
			Log.e(LOG_TAG, "插入favorite失败：" + e);
		}
		return isSuccess;
	}

	/**
	 * 删除收藏
	 */
	public boolean delFavorite(SQLiteDatabase db, String newsNsId) {
		boolean isSuccess = true;
		try {
			String whereStr = "favorite_news_id" + "=?";
			String[] whereArg = {newsNsId};
			// Removes every row with this ID, so duplicate favorites go together; an ID with no
			// rows is still reported as success.
			db.delete("people_favorite", whereStr, whereArg);
		} catch (Exception e) {
			isSuccess = false;
			Log.e(LOG_TAG, "删除favorite失败：" + e);
		}
		return isSuccess;
	}

	/**
	 * 读取收藏中是否存在当前记录
	 */
	public boolean isFavoriteExist(SQLiteDatabase db, String newsNsId) {
		Cursor cursor = null;
		try {
			String whereStr = "favorite_news_id" + "=?";
			String[] whereArg = {newsNsId};
			cursor = db.query("people_favorite",
					new String[]{"favorite_news_id"}, whereStr,
					whereArg, null, null, null);
			// Any matching row counts. finally still closes the cursor after these returns, and a
			// query error falls through to false.
			if (cursor.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "读取Favorite是否存在：" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
}
