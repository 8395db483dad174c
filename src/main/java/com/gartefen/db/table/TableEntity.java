/*
 * Sets the build and drop contract for each table class. The shared helper drops with IF EXISTS,
 * so an absent table causes no error.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public abstract class TableEntity {
	public abstract void createTable(SQLiteDatabase db);	
	public abstract void dropTable(SQLiteDatabase db);
	
	protected void dropTable(SQLiteDatabase db, String tableName) {		
		db.execSQL("DROP TABLE IF EXISTS " + tableName);	}
}
