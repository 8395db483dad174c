/*
 * Defines homepage_news, a home page news list table. The first six columns use literal names, and
 * the rest use the NEWS_ constants.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableHomePageNews extends TableBase {
    public final static String TABLE_NAME = "homepage_news";
    
	/**
	 * These values must match the names used in createTable's SQL, since queries built from them
	 * address those columns.
	 */
	public final static String NEWS_PERIODNUM = "periodnum";
	public final static String NEWS_PAGENUM = "pagenum";
	public final static String NEWS_PAGENAME = "pagename";
	public final static String NEWS_CHANNELNAME = "channelname";
	public final static String NEWS_READINGURL = "readingurl";
	public final static String NEWS_ROWNUMBER = "rownumber";
	public final static String NEWS_COMPOSING = "composing";
	public final static String NEWS_VIDEOURL = "videourl";
	public final static String NEWS_VIDEOTHUMBAIL = "videothumbail";
	public final static String NEWS_FLAG = "flag";
    
	@Override
	public void createTable(SQLiteDatabase db) {
		// The literal names news_id to comment_count have no constants in this class, so renaming
		// them means editing this string and every query that uses them. All columns are text,
		// with no key.
		db.execSQL("create table " + TABLE_NAME + " ( " 
				+ "news_id text, " 
				+ "title text, " 
				+ "abstraction text, "
				+ "picurl text, " 
				+ "newsdate text, " 
				+ "comment_count text, "
				+ NEWS_PERIODNUM + " text, "
				+NEWS_PAGENUM + " text, " 
				+ NEWS_PAGENAME + " text, " 
				+ NEWS_CHANNELNAME  + " text, "
				+ NEWS_READINGURL  + " text, " 
				+NEWS_ROWNUMBER + " text, " 
				+ NEWS_COMPOSING  + " text, " 
				+ NEWS_VIDEOURL  + " text, "
				+ NEWS_VIDEOTHUMBAIL  + " text "
				+ ");");
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

}
