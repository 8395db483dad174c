/*
 * Static helpers for back-end values. isEmpty is the common test for a missing value, and the
 * count, date and file-name helpers check it before parsing; they return "" or the input unchanged
 * when the text cannot be used.
 */
package com.gartefen.activity.utills.string;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * String helpers of the old app. The back end sends missing values as "", "null" or null.
 */
public class StringUtill {

    public static boolean isEmpty(String str) {
        // A value of only whitespace counts as empty, as well as null and the literal text "null".
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /** Empty, or the count "0". */
    public static boolean isEmptyIncludeZero(String str) {
        // isEmpty runs first, so str is non-null by the time trim is called; " 0 " also counts as
        // zero.
        return isEmpty(str) || "0".equals(str.trim());
    }

    /** The praise count after one more praise. */
    public static String formatPraiseCount(String count) {
        try {
            // A missing count starts from 0, so "" becomes "1" and " 7" becomes "8".
            return String.valueOf(Integer.parseInt(isEmpty(count) ? "0" : count.trim()) + 1);
        } catch (NumberFormatException e) {
            // Text that is not an integer, or that overflows int, comes back as given, without the
            // added praise.
            return count;
        }
    }

    /** The file name at the end of an address. */
    public static String getNameFromUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        // lastIndexOf gives -1 when there is no slash, so the whole string is kept;
        // "a/b/c.jpg?x=1" gives "c.jpg?x=1", and the query is then cut to leave "c.jpg".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    /** A timestamp in seconds as a date, yyyy-MM-dd. */
    public static String getData(String timestamp) {
        if (isEmpty(timestamp)) {
            return "";
        }
        try {
            // The seconds are multiplied by 1000 for Date's milliseconds; for example 86400 is one
            // day after the epoch. The formatter uses the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(timestamp.trim()) * 1000));
        } catch (NumberFormatException e) {
            // Non-numeric text is returned unchanged.
            return timestamp;
        }
    }

    /** The text with [start, end) in the colour resource. */
    public static SpannableString setSpannableColor(int start, int end, String text, Context context, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        // start and end are character indexes into text; out-of-range values make setSpan throw
        // IndexOutOfBoundsException.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The strings in ascending order, in a new list. */
    public static List<String> sortStr(List<String> list) {
        // Copying leaves the caller's list unchanged. Natural String order compares char codes, so
        // upper-case letters sort before lower-case ones.
        List<String> sorted = new ArrayList<>(list);
        Collections.sort(sorted);
        return sorted;
    }
}
