/*
 * Stateless static helpers. They cover blank-text checks, date formatting, URL encoding,
 * dip-to-pixel conversion, the connection state and package lookups.
 */
package com.gartefen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers of the old screens: text, dates, sizes, the network and installed packages.
 */
public class AppUtils {

	public static boolean isEmpty(String s) {
		// Text made only of whitespace counts as empty, as does null.
		return s == null || s.trim().length() == 0;
	}

	public static String formatDate(Date date, String pattern) {
		// A new formatter is made on every call, so calls from different threads share none. It
		// uses the default locale.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** s URL-encoded in the given charset. */
	public static String encode(String s, String charset) throws Exception {
		return URLEncoder.encode(s, charset);
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 +
		// 0.5, so 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated the same as having no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The installed version name, "" when it can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isInstalled(String packageName, Context context) {
		try {
			// Flags 0 only asks whether the package exists; a missing package throws and becomes
			// false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
