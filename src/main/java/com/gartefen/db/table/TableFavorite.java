/*
 * Defines the favorites table. Each row holds a saved article's id as text and its save time in an
 * int column, so rows sort by time numerically.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableFavorite extends TableEntity {
	public static final String TABLE_NAME = "people_favorite";
	//文章ID	
	public static final String FAVORITE_NEWS_ID = "favorite_news_id";	
	//收藏时间	
	public static final String FAVORITE_TIME = "favorite_time";
	
	@Override	
	public void createTable(SQLiteDatabase db) {
		String sql = "create table "
				+ TABLE_NAME
				+ " ( "
				+ FAVORITE_NEWS_ID + " text, "
				+ FAVORITE_TIME + " int);";
		
		db.execSQL(sql);
	}

	@Override	
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}
}
