/*
 * Defines the pdf_image table with four text columns: date, page number, image URL and area.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TablePdfImage extends TableBase {
	public final static String TABLE_NAME = "pdf_image";
	final static public String PDF_IMAGE_DATE = "image_date";
	final static public String PDF_IMAGE_PAGENUM = "image_pagenum";
	final static public String PDF_IMAGE_URL = "image_url";
	final static public String PDF_IMAGE_AREA = "image_area";

	@Override
	public void createTable(SQLiteDatabase db) {
		// There is no key, so one date and page number can have any number of image rows, each
		// with its own area.
		db.execSQL("create table " + TABLE_NAME + " ( " + 
		          PDF_IMAGE_DATE + " text, " + 
		          PDF_IMAGE_PAGENUM  +  " text, " +
				  PDF_IMAGE_URL + " text, " + 
				  PDF_IMAGE_AREA + " text" + ");" );
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

}
