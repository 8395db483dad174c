/*
 * Defines web_image, which caches image bytes keyed by their thumbnail URL.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableWeiboListImage extends TableBase {
	public final static String TABLE_IMAGE = "web_image";

	public final static String THUMBNAIL_PIC = "thumbnail_pic";
	public final static String IMAGEDATA = "image_data";

	@Override
	public void createTable(SQLiteDatabase db) {
		// image_data is a blob for raw bytes. thumbnail_pic is plain text with no key, so the same
		// URL can be stored more than once.
		db.execSQL("create table " + TABLE_IMAGE + "(" + THUMBNAIL_PIC
				+ " text," + IMAGEDATA + " blob" + ");");
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
	}

}
