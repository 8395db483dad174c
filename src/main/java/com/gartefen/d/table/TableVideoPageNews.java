/*
 * Defines videopage_news, a video page news list table. Its columns match homepage_news, so
 * row-mapping code written against those names can read either table.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableVideoPageNews extends TableBase {
	final static public String TABLE_NAME = "videopage_news";
	final static public String NEWS_PERIODNUM = "periodnum";
	final static public String NEWS_PAGENUM = "pagenum";
	final static public String NEWS_PAGENAME = "pagename";
	final static public String NEWS_CHANNELNAME = "channelname";
	final static public String NEWS_READINGURL = "readingurl";
	final static public String NEWS_ROWNUMBER = "rownumber";
	final static public String NEWS_COMPOSING = "composing";
	final static public String NEWS_VIDEOURL = "videourl";
	final static public String NEWS_VIDEOTHUMBAIL = "videothumbail";
	final static public String NEWS_FLAG = "flag";

	@Override
	public void createTable(SQLiteDatabase db) {
		// The first six columns are literal names with no constants, and the rest come from the
		// NEWS_ constants. Every column is text and there is no key, so duplicates are allowed.
		db.execSQL("create table " + TABLE_NAME + " ( " + "news_id text, "
				+ "title text, " + "abstraction text, " + "picurl text, "
				+ "newsdate text, " + "comment_count text, "
				+ NEWS_PERIODNUM + " text, " + NEWS_PAGENUM + " text, "
				+ NEWS_PAGENAME + " text, " + NEWS_CHANNELNAME + " text, "
				+ NEWS_READINGURL + " text, " + NEWS_ROWNUMBER + " text, "
				+ NEWS_COMPOSING + " text, " + NEWS_VIDEOURL + " text, "
				+ NEWS_VIDEOTHUMBAIL + " text " + ");");
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

}
