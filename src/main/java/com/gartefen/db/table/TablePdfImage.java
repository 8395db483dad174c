/*
 * Defines the table of page images. Each row pairs a day and page number with the page image's URL
 * and the JSON text of the article areas on that image, all as text. No key is declared, so
 * storing one day and page again adds a second row.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TablePdfImage extends TableEntity {
	public static final String TABLE_NAME = "people_pdf_image";
	// 日期	
	public static final String PDF_IMAGE_DATE = "pdf_image_date";
	// 版面编码	
	public static final String PDF_IMAGE_PAGENUM = "pdf_image_pagenum";
	// 报纸PDF图片的Url	
	public static final String PDF_IMAGE_URL = "pdf_image_url";	
	// 报纸PDF图片对应Url的文章区域JSON串	
	public static final String PDF_IMAGE_AREA = "pdf_image_area";
	
	@Override	
	public void createTable(SQLiteDatabase db) {
		String sql = "create table "
				+ TABLE_NAME
				+ " ( "
				+ PDF_IMAGE_DATE + " text, "
				+ PDF_IMAGE_PAGENUM + " text, "
				+ PDF_IMAGE_URL + " text, "
				+ PDF_IMAGE_AREA + " text);";
		
		db.execSQL(sql);
	}

	@Override	
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}
}
