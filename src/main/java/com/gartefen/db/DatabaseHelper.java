/*
 * Opens a versioned SQLite database whose tables come from TableFactory, building them on first
 * open and rebuilding them when the version number rises.
 */
package com.gartefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The old version's own database: the tables TableFactory names, created on first open and made
 * anew when the version rises.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "people.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		TableFactory.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping first clears the old schema before the tables are made again, so every stored
		// row is lost on upgrade.
		TableFactory.dropTables(db);
		TableFactory.createTables(db);
	}
}
