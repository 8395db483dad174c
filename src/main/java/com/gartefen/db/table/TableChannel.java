/*
 * Defines the table of a day's newspaper pages. Each row holds the day, page number, page name,
 * image and article count, all as text. createTable builds it from the column constants, and
 * dropTable removes it through the base helper.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableChannel extends TableEntity{
	public static final String TABLE_NAME = "people_channel";
	
	//日期	
	public static final String CHANNEL_DAY = "channel_day";	
	//版面ID	
	public static final String CHANNEL_PAGENUM = "channel_page_num";	
	//版面名称	
	public static final String CHANNEL_PAGENAME = "channel_page_name";	
	//版面图片	
	public static final String CHANNEL_IMAGE = "channel_image";	
	//文章篇数	
	public static final String CHANNEL_NEWSCOUNT = "channel_page_count";
	
	/**
	 * No key or uniqueness is declared, so inserting the same day and page twice keeps both rows.
	 */
	@Override	
	public void createTable(SQLiteDatabase db) {
		String sql = "create table "
				+ TABLE_NAME	
				+ " ( "	
				+ CHANNEL_DAY + " text, "
				+ CHANNEL_PAGENUM + " text, "
				+ CHANNEL_PAGENAME + " text, "
				+ CHANNEL_IMAGE + " text, "
				+ CHANNEL_NEWSCOUNT + " text );";
		
		db.execSQL(sql);
	}

	@Override	
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}

}
