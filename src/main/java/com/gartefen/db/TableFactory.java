/*
 * Creates or drops every app table by name. For each entry of the list, it loads the class of that
 * name from the table package and builds it with a no-argument constructor. It then reflectively
 * calls createTable or dropTable on it with the given database.
 */
package com.gartefen.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartefen.db.table.TableEntity;

import java.lang.reflect.Method;

public class TableFactory {
	/**
	 * Each name must match a TableEntity subclass in the table package, and a misspelling surfaces
	 * only at runtime as a caught exception.
	 */
	public static final String[] TABLES_CLASS_NAME = new String[] {
		"TableChannel", "TableNews", "TableHistory", "TableFavorite", "TablePdfImage", "TableComment"
	};
	
	private static final String LOG_TAG = TableFactory.class.getName();
	
	public static final void createTables(SQLiteDatabase db) {
		String tablesPackageName = TableFactory.class.getPackage().getName();
		// One try wraps the whole loop, so the first failure skips every table after it.
		try {
			for (String tableClassName : TABLES_CLASS_NAME) {
				tableClassName = new StringBuilder(TableEntity.class.getPackage()
						.getName()).append(".").append(
								tableClassName).toString();
				Class<?> classObject = Class.forName(tableClassName);
				
				Method m = classObject.getMethod("createTable",	SQLiteDatabase.class);
				
				Object[] params =  new Object[] { db };
				m.invoke(classObject.newInstance(), params);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(LOG_TAG, "创建数据库失败");
		}

		Log.d(LOG_TAG, "创建数据库成功");
	}
	
	public static final void dropTables(SQLiteDatabase db) {
		for (String tableClassName : TABLES_CLASS_NAME) {
			// Here the try sits inside the loop, so a failure on one table is logged and the rest
			// are still dropped.
			try {
				tableClassName = TableEntity.class.getPackage().getName() + "."
						+ tableClassName;
				Class<?> classObject = Class.forName(tableClassName);
				Method m = classObject.getMethod("dropTable",
						SQLiteDatabase.class);
				m.invoke(classObject.newInstance(), db);
			
			} catch (Exception e) {
				Log.e(LOG_TAG, "删除数据库失败");
			}
		}
		
		
	}
}
