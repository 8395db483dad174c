/*
 * Reads typed values from a Bundle without throwing. A null bundle, a key that
 * StringUtils2.isEmpty rejects, or an exception during the read each yield the fallback, and only
 * the exception is logged. getString and getInt take a default from the caller, while getBoolean
 * falls back to false and getSerializable to null.
 */
package com.calnolor.wheat.ability.util;

import android.os.Bundle;

import java.io.Serializable;

public class SafeBundleUtil {
	
	public static String getString(Bundle bundle, String key, String defaultValue) {
		String str;
		
		if(bundle == null || StringUtils2.isEmpty(key)) {
			str = defaultValue;
		} else {
			try {
				// Bundle.getString also returns defaultValue when the key maps to null or to a
				// value that is not a String.
				str = bundle.getString(key, defaultValue);
			} catch (Exception e) {
				str = defaultValue;	
				Logger2.logError("SafeBundleUtil", "getString error", e);
			}
		}
		
		return str;
	}
	
	public static int getInt(Bundle bundle, String key, int defaultValue) {
		int num = defaultValue;
		
		if(bundle == null || StringUtils2.isEmpty(key)) {
			num = defaultValue;
		} else {
			try {
				num = bundle.getInt(key, defaultValue);
			} catch (Exception e) {
				num = defaultValue;
				Logger2.logError("SafeBundleUtil", "getInt error", e);
			}
		}
		
		return num;
	}
	
	public static boolean getBoolean(Bundle bundle, String key) {
		boolean bool = false;
		
		if(bundle == null || StringUtils2.isEmpty(key)) {
			bool = false;
		} else {
			try {
				// Bundle returns false for a missing key or a value of another type, so the catch
				// handles only errors raised while reading the bundle.
				bool = bundle.getBoolean(key);
			} catch (Exception e) {
				bool = false;
				Logger2.logError("SafeBundleUtil", "getBoolean error", e);
			}
		}
		
		return bool;
	}
	
	public static Serializable getSerializable(Bundle bundle, String key) {
		Serializable serializable = null;
		
		if(bundle == null || StringUtils2.isEmpty(key)) {
			serializable = null;
		} else {
			try {
				// Reading a Serializable may mean deserializing it, which can throw if its class
				// cannot be loaded; the catch turns that into null.
				serializable = bundle.getSerializable(key);
			} catch (Exception e) {
				serializable = null;
				Logger2.logError("SafeBundleUtil", "getSerializable error", e);
			}
		}
		
		return serializable;
	}
}
