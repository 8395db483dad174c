/*
 * Stores and reads small settings in one private SharedPreferences file named by CONFIG_FILE_NAME.
 * Each method reopens that file through the given Context, so callers share no state beyond the
 * file itself. Every write ends with commit(), so the value is on disk by the time the method
 * returns. removeAllPreference empties this file but touches no other preference file.
 */
package com.gartefen.pdframework.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceNoClearUtils {

	/**
	 * Every method here opens this name, so changing it would leave values saved earlier in the
	 * old file, where these methods no longer see them.
	 */
	public static final String CONFIG_FILE_NAME="config_noclear";
	public static void saveStringPreference(String key, String value, Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(key, value);
		// commit() writes synchronously, unlike apply(), so a call on the main thread waits for
		// the disk write to finish.
		editor.commit();
	}

	public static String getStringPreference(String key, String defaultValue,
			Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		// If the key holds a value of another type, SharedPreferences throws ClassCastException
		// instead of returning the default; the typed getters below behave the same way.
		return shared.getString(key, defaultValue);
	}

	public static boolean isStringExist(String key, Context context) {
		// The null default lets a missing key be told apart; an empty stored string also counts as
		// absent, so "" gives false and "a" gives true.
		String value = getStringPreference(key, null, context);
		if (value == null || value.length() == 0) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean getBoolPreference(String key, Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		// A missing key reads as false.
		return shared.getBoolean(key, false);
	}

	public static boolean getBoolPreference(String key,boolean defaultValue, Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		return shared.getBoolean(key, defaultValue);
	}

	public static void saveBoolPreference(String key, boolean b, Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(key, b);
		editor.commit();
	}

	public static float getFloatPreference(String key, float defautValue,
			Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);

		return shared.getFloat(key, defautValue);
	}

	public static void saveFloatPreference(String key, float value,
			Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * No matching saveIntPreference call here is needed first; a missing key simply returns
	 * defautValue.
	 */
	public static int getIntPreference(String key, int defautValue,
			Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);

		return shared.getInt(key, defautValue);
	}

	public static long getLongPreference(String key, long defautValue,
			Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);

		return shared.getLong(key, defautValue);
	}

	public static void saveLongPreference(String key, long value, Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void saveIntPreference(String key, int value, Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void removePreference(String key, Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// Removing a key that is not present leaves the file unchanged.
		editor.remove(key);
		editor.commit();
	}

	public static void removeAllPreference( Context context) {

		SharedPreferences shared = context.getSharedPreferences(CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// clear() drops every key in this file only, including ones written by other classes
		// through the same file name.
		editor.clear();
		editor.commit();
	}

}
