/*
 * Defines the people_favorite table, whose column names are public constants so other code can
 * build matching queries.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableFavorite extends TableBase {
	final static public String TABLE_NAME = "people_favorite";

	final static public String FAVORITE_NEWS_ID = "favorite_news_id";
	final static public String FAVORITE_NEWS_TYPE = "favorite_type";
	final static public String FAVORITE_NEWS_TITLE = "favorite_news_title";
	final static public String FAVORITE_NEWS_DATE = "favorite_date";
    final static public String FAVORITE_NEWS_PAGE_NAME = "favorite_pagename";

    final static public String FAVORITE_NEWS_TIME = "favorite_time";

	@Override
	public void createTable(SQLiteDatabase db) {
		// favorite_news_id is the primary key, so a second insert with the same id fails a
		// constraint unless a conflict strategy is used. favorite_time is the only integer column.
		db.execSQL("create table " + TABLE_NAME + " ( " + FAVORITE_NEWS_ID + " text primary key, " + FAVORITE_NEWS_TITLE + " text, " + FAVORITE_NEWS_TYPE  +  " text, "  + FAVORITE_NEWS_PAGE_NAME  +  " text, " + FAVORITE_NEWS_DATE + " text, " + FAVORITE_NEWS_TIME + " integer " + ");" );
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}
}
