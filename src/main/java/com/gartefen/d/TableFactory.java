/*
 * Creates and drops the app's SQLite tables by reflection. Each simple name in TABLES_CLASS_NAME
 * is resolved to a class in TableBase's package and instantiated, and its createTable or dropTable
 * method is called with the caller's database. dropTables then also runs DROP TABLE IF EXISTS for
 * each literal name in TABLES_LAST_CLASS_NAME.
 */
package com.gartefen.d;

import java.lang.reflect.Method;

import android.database.sqlite.SQLiteDatabase;

import com.gartefen.d.table.TableBase;

public class TableFactory {
	/**
	 * Tables are created and dropped in this array's order. A class listed here needs a public
	 * no-argument constructor and a public createTable(SQLiteDatabase) and
	 * dropTable(SQLiteDatabase), or newInstance or getMethod throws.
	 */
	public final static String[] TABLES_CLASS_NAME = new String[] {
		
		"TableTopNews",
		"TableChannel", 
		"TableChannelNews",
		"TableHomePageNews",
		"TablePdfImage",
		"TableFavorite",
		"TableWeiboList",
		"TableWeiboListImage",
		"TableVideoPageNews",
		"TableTopVideo",
		"TableNewsDetail",
		"TableHistoryPaper",
	};
	
	/**
	 * These strings go straight into SQL as table names, not class names. For example
	 * "TableChannel" drops a table named TableChannel, not channel_list.
	 */
	public final static String[] TABLES_LAST_CLASS_NAME = new String[] {
		
		"TableChannel", 
		"TableNews", 
		"TableHistory",
		"TableFavorite",
		"TablePdfImage",
		"TableComment",
	};
	public final static void createTables(SQLiteDatabase db) {
		String packageName = TableFactory.class.getPackage().getName();
		try {
			// Table classes are looked up by name in the table package and called reflectively
			for (String name : TABLES_CLASS_NAME) {
				// Names are resolved against TableBase's package, so listed classes must live
				// there.
				String className = TableBase.class.getPackage().getName() + "." + name;
				Class<?> clazz = Class.forName(className);
				
				Method m = clazz.getMethod("createTable", new Class<?>[] { SQLiteDatabase.class });
				// One try wraps the whole loop, so an exception for one name ends the loop and
				// later names in the array are not created.
				m.invoke(clazz.newInstance(), new Object[] { db });
			}	
		} catch (Exception e) {
		}
	}

	public final static void dropTables(SQLiteDatabase db) {
		for (String name : TABLES_CLASS_NAME) {
			// Each name has its own try, so a failure for one class still lets the rest drop.
			try {
				String className = TableBase.class.getPackage().getName() + "." + name;
				Class<?> clazz = Class.forName(className);
				
				Method m = clazz.getMethod("dropTable", new Class<?>[] { SQLiteDatabase.class });
				m.invoke(clazz.newInstance(), new Object[] { db });
			} catch (Exception e) {
			}
		}
		
		// IF EXISTS keeps this from throwing when a name was never created.
		for (String name : TABLES_LAST_CLASS_NAME) {
			db.execSQL("DROP TABLE IF EXISTS " + name);
		}
	}
}
