/*
 * Defines sinaWeibo, which holds one row per post, with its text, source, three picture URL sizes
 * and repost and comment counts.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableWeiboList extends TableBase {
	public final static String TABLE_NAME = "sinaWeibo";

	public final static String CREATE_AT = "created_at";
	public final static String IDSTR = "idstr";
	public final static String TEXT = "text";
	public final static String SOURCE = "source";
	public final static String THUMBNAIL_PIC = "thumbnail_pic";
	public final static String BMIDDLE_PIC = "bmiddle_pic";
	public final static String ORIGINAL_PIC = "original_pic";
	public final static String REPOSTS_COUNT = "reposts_count";
	public final static String COMMENTS_COUNT = "comments_count";

	@Override
	public void createTable(SQLiteDatabase db) {
		// reposts_count and comments_count are integer columns, while idstr and created_at are
		// text, so ids and dates compare as strings.
		db.execSQL("create table " + TABLE_NAME + "(" + CREATE_AT + " text,"
				+ IDSTR + " text," + TEXT + " text," + SOURCE + " text,"
				+ THUMBNAIL_PIC + " text," + BMIDDLE_PIC + " text,"
				+ ORIGINAL_PIC + " text," + REPOSTS_COUNT + " integer,"
				+ COMMENTS_COUNT + " integer" + ");");
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

}
