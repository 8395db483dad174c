/*
 * Defines the table of past issues. Each row holds a day, its weekday and an overview image, all
 * as text. No key is declared, so the same day can be stored more than once.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableHistory extends TableEntity{
	public static final String TABLE_NAME = "people_history";
	//日期	
	public static final String HISTORY_DAY = "history_day";	
	//星期
	public static final String HISTORY_WEEK = "history_week";	
	//报纸概览图片	
	public static final String HISTORY_IMAGE = "history_image";

	@Override	
	public void createTable(SQLiteDatabase db) {
		String sql = "create table "
				+ TABLE_NAME	
				+ " ( "	
				+ HISTORY_DAY + " text, "
				+ HISTORY_WEEK + " text, "
				+ HISTORY_IMAGE + " text );";
		
		db.execSQL(sql);
	}

	@Override	
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}
}
