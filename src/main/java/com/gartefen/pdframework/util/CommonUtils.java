/*
 * Groups stateless static helpers: network checks built on activeNetwork, blank tests, number,
 * date and time-span formatting, package and manifest lookups, foreground and screen state, soft
 * keyboard control and parsing of point strings. Most methods ask the given Context for a system
 * service or package data on each call. The formatting helpers return their input instead of
 * throwing when parsing fails.
 */
package com.gartefen.pdframework.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：网络状态、版本、键盘、日期与数字格式
 */
public class CommonUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * All three network checks need a connected active network. The type checks then compare
     * against TYPE_WIFI and TYPE_MOBILE, so any other transport makes both false.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * A null context or a missing ConnectivityManager gives null, which makes every network check
     * false instead of throwing.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isListBlank(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isStrBlank(String str) {
        // The literal "null" counts as blank because it is compared before trimming; " null " with
        // spaces does not.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isUpJELLY_BEAN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 万以上写作“x.x万” */
    public static String getNumberFormat(String number) {
        try {
            // Example: "12345" gives 1.2345, formatted as "1.2万", while "9999" stays "9999".
            // Unparseable text comes back unchanged, and null throws inside the try and yields
            // "0".
            long n = Long.parseLong(number.trim());
            if (n >= 10000) {
                return new DecimalFormat("0.0").format(n / 10000.0) + "万";
            }
            return String.valueOf(n);
        } catch (Exception e) {
            return number == null ? "0" : number;
        }
    }

    /** 分享平台不收 webp：去掉“__.webp”后缀，取原图 */
    public static String convertImageUrl(String url) {
        if (url != null && url.endsWith("__.webp")) {
            // Example: "a.jpg__.webp" becomes "a.jpg"; other urls, and null, pass through
            // unchanged.
            return url.substring(0, url.length() - "__.webp".length());
        }
        return url;
    }

    public static String getFormatDate(String date, String fromPattern, String toPattern) {
        try {
            // Both formats use Locale.CHINA. A parse failure, a bad pattern or a null date (both
            // RuntimeExceptions) returns the input unchanged.
            Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
        } catch (ParseException | RuntimeException e) {
            return date;
        }
    }

    /** Today, yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 距 lastTime（毫秒）是否已过了 key 所指的时长：ten_second、one_minute、half_hour、six_hour、one_day、five_day
     */
    public static boolean isTimeOut(long lastTime, String key) {
        long span;
        // A null key throws from the string switch. An unknown key gets a span of 0, so any past
        // lastTime counts as timed out. Example: one_minute with lastTime 61 seconds ago gives
        // 61000 > 60000, which is true.
        switch (key) {
            case "ten_second": span = 10 * 1000L; break;
            case "one_minute": span = 60 * 1000L; break;
            case "half_hour": span = 30 * 60 * 1000L; break;
            case "six_hour": span = 6 * 60 * 60 * 1000L; break;
            case "one_day": span = 24 * 60 * 60 * 1000L; break;
            case "five_day": span = 5 * 24 * 60 * 60 * 1000L; break;
            default: span = 0;
        }
        return System.currentTimeMillis() - lastTime > span;
    }

    public static String getCurrentVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getCurrentVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up this app's own package; NameNotFoundException becomes null, which the
            // version getters turn into "" and 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Any meta-data type is turned into text by String.valueOf, so an integer comes back
            // as its digits; a missing key or bundle yields null.
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data
        }
        return null;
    }

    /** 应用是否不在前台 */
    public static boolean isRunningBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // A null process list, or no process named like the package, reports false, meaning "not
        // in background".
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts as foreground, so a visible but non-foreground
                // process reports true.
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isScreenPoweroff(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager reports the screen as on.
        return pm != null && !pm.isInteractive();
    }

    public static void showKeyBoard(View view, Context context) {
        // Focus is requested first so the input method has a focused view to attach to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyBoard2(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyBoard(Activity activity) {
        // Nothing happens without a focused view, since there is then no window token to hide
        // from.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyBoard2(focus, activity);
        }
    }

    /** A hot area's points ("x,y;x,y;..."), each as its parts; empty for no text. */
    public static java.util.List<String[]> transStr2Points(String points) {
        java.util.List<String[]> list = new java.util.ArrayList<String[]>();
        if (points == null || points.trim().length() == 0) {
            return list;
        }
        // Example: "1,2; 3,4;" yields {"1","2"} and {"3","4"}. Empty segments are dropped, and
        // parts stay strings.
        for (String point : points.split(";")) {
            if (point.trim().length() > 0) {
                list.add(point.trim().split(","));
            }
        }
        return list;
    }
}
