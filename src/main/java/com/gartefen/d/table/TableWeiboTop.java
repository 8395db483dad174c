/*
 * Defines weibotop_image with eight text columns matching homepage_topnews minus type.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableWeiboTop extends TableBase {
	public final static String TABLE_NAME = "weibotop_image";

	public final static String NEWS_NEWSID = "news_id";
	public final static String NEWS_TITLE = "title";
	public final static String NEWS_ABSTRACTION = "abstraction";
	public final static String NEWS_PICURL = "picurl";
	public final static String NEWS_NEWSDATE = "newsdate";
	public final static String NEWS_LINK = "link";
	public final static String NEWS_COMMENTCOUNT = "comment_count";
	public final static String NEWS_FLAG = "flag";

	@Override
	public void createTable(SQLiteDatabase db) {
		// The literal column names equal the NEWS_ constant values, so a rename must change both.
		db.execSQL("create table " + TABLE_NAME + " ( " + "news_id text, "
				+ "title text, " + "abstraction text, " + "picurl text, "
				+ "newsdate text, " + "link text, " + "comment_count text, "
				+ NEWS_FLAG + " text " + ");");
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

}
