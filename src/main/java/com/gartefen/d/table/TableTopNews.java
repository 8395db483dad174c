/*
 * Defines homepage_topnews, the top news table. Its column names are also public constants.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableTopNews extends TableBase {
    public final static String TABLE_NAME = "homepage_topnews";
    
	public final static String NEWS_NEWSID = "news_id";
	public final static String NEWS_TITLE = "title";
	public final static String NEWS_ABSTRACTION = "abstraction";
	public final static String NEWS_PICURL = "picurl";
	public final static String NEWS_NEWSDATE = "newsdate";
	public final static String NEWS_LINK = "link";
	public final static String NEWS_COMMENTCOUNT = "comment_count";
	public final static String NEWS_FLAG = "flag";
	public final static String NEWS_TYPE = "type";

	@Override
	public void createTable(SQLiteDatabase db) {
		// The first seven columns are written as literals that equal the NEWS_ constant values.
		// Changing a constant alone would not rename the column, so both must change together.
		// flag and type are text here.
		db.execSQL("create table " + TABLE_NAME + " ( " 
				+ "news_id text, " 
				+ "title text, " 
				+ "abstraction text, "
				+ "picurl text, " 
				+ "newsdate text, " 
				+ "link text, "
				+ "comment_count text, "
				+ NEWS_FLAG  + " text, "
				+ NEWS_TYPE  + " text " 
				+ ");");
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

}
