/*
 * Defines channelnews_list, which holds per-page news rows with text columns and one integer flag.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableChannelNews extends TableBase {
	public final static String TABLE_NAME = "channelnews_list";

	@Override
	public void createTable(SQLiteDatabase db) {
		// Only flag is declared integer; every other column, counts and numbers included, is
		// stored as text.
		db.execSQL("create table " + TABLE_NAME + " ( " 
				+ "news_id text, " 
				+ "title text, " 
				+ "abstraction text, "
				+ "picurl text, " 
				+ "newsdate text, " 
				+ "comment_count text, " 
				+ "readingurl text, " 
				+ "periodnum text, "
				+ "pagenum text, " 
				+ "pagename text, " 
				+ "rownumber text, "
				+ "composing text, "
				+ "videourl text, "
				+ "videothumbail text, "
				+ "flag integer " 
				+ ");");
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
		
	}

}
