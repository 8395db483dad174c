/*
 * Base screen that owns one writable SQLite database for its whole life, opening it in onCreate
 * and closing it in onDestroy.
 */
package com.gartefen.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.gartefen.db.DatabaseHelper;

/**
 * A screen that reads and writes the old database: db is open from onCreate to onDestroy.
 */
public class BaseDBActivity extends BaseActivity {

	private DatabaseHelper dbHelper;
	protected SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Opened before super.onCreate, so anything BaseActivity runs there can already use db.
		dbHelper = new DatabaseHelper(this);
		db = dbHelper.getWritableDatabase();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Closed only after the superclass has finished its own teardown.
		super.onDestroy();
		if (db != null) {
			db.close();
		}
		dbHelper.close();
	}
}
