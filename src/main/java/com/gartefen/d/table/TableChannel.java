/*
 * Defines the channel_list table: three plain text columns plus a PDF link and a thumbnail column
 * whose names are exposed as constants.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableChannel extends TableBase {
	public final static String TABLE_NAME = "channel_list";
	public final static String PAGE_PDFLINK = "pdflink";
    public final static String PAGE_THUMBAIL_PIC = "thumbail_pic";

	@Override
	public void createTable(SQLiteDatabase db) {
		// Every column is text and there is no key, so duplicate rows are allowed.
		db.execSQL("create table " + TABLE_NAME + " ( " 
				+ "pagenum text, " 
				+ "pagename text, " 
				+ "periodnum text, "
				+ PAGE_PDFLINK + " text, " 
				+ PAGE_THUMBAIL_PIC + " text "
				+ ");");
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}
}
