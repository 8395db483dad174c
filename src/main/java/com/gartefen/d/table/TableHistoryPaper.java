/*
 * Defines people_news_history_paper with five text columns, each named by a public constant.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableHistoryPaper extends TableBase {
	/**
	 * date,week,coverImageUrl,readFlag,title
	 */
	final static public String TABLE_NAME = "people_news_history_paper";
	final static public String DATE = "date";
	final static public String WEEK = "week";
	final static public String COVERIMAGEURL = "coverImageUrl";
	final static public String READFLAG = "readFlag";
	final static public String TITLE = "title";
	@Override
	public void createTable(SQLiteDatabase db) {
		// readFlag is stored as text, not integer, so callers compare it as a string. The table
		// has no key, so duplicate rows are allowed.
		db.execSQL("create table " + TABLE_NAME + " ( " + 
				DATE + " text, " + 
				WEEK  +  " text, " + 
				COVERIMAGEURL + " text, " + 
				READFLAG + " text, " +
				TITLE + " text" + ");" );
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}

	
}
