/*
 * Defines the comment table. Each row holds a comment id, its article id, author, message, type
 * and creation time, and removal goes through the base drop helper.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableComment extends TableEntity{
	public static final String TABLE_NAME = "people_news_comment";
	//评论ID	
	public static final String COMMENT_ID = "comment_id";	
	//文章ID	
	public static final String COMMENT_NEWS_ID = "comment_news_id";	
	//评论作者	
	public static final String COMMENT_AUTHOR = "comment_author";	
	//评论内容	
	public static final String COMMENT_MESSAGE = "comment_message";	
	//评论类型	
	public static final String COMMENT_TYPE = "comment_type";	
	//评论发表时间	
	public static final String COMMENT_CREATE_TIME = "comment_create_time";
	
	@Override	
	public void createTable(SQLiteDatabase db) {
		// Only comment_id is declared int, giving it integer affinity in SQLite. The article id is
		// text, so it matches text values, and no column is a key, so repeated ids are stored
		// twice.
		String sql = "create table "
				+ TABLE_NAME
				+ " ( "
				+ COMMENT_ID + " int, "
				+ COMMENT_NEWS_ID + " text, "	
				+ COMMENT_AUTHOR + " text, "
				+ COMMENT_MESSAGE + " text, "
				+ COMMENT_TYPE + " text, "
				+ COMMENT_CREATE_TIME + " text);";
		
		db.execSQL(sql);
	}

	@Override	
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}
}
