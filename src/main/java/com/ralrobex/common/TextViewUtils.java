/*
 * Wraps common TextView and span operations in static helpers that tolerate a null view by doing
 * nothing and replace null text with an empty string. The span helpers check the range before
 * calling setSpan, and str2SpannableString builds on them to color the first occurrence of a
 * keyword. setHtmlText and setHwTextViewText go through setText, so they share its null handling.
 */
package com.ralrobex.common;

import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * TextView的相关操作
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * 统一设置TextView的text属性
     *
     * @param tv   TextView
     * @param text 文字内容
     */
    public static void setText(TextView tv, CharSequence text) {
        if (tv != null) {
            if (text == null) {
                text = "";
            }
            tv.setText(text);
        }
    }

    /**
     * strg goes to the int overload of TextView.setText, so it is treated as a string resource id,
     * not as a number to display.
     */
    public static void setText(TextView tv, int strg) {
        if (tv != null) {
            tv.setText(strg);
        }
    }

    /**
     * strg here is a resolved ARGB color int, not a color resource id.
     */
    public static void setTextColor(TextView tv, int strg) {
        if (tv != null) {
            tv.setTextColor(strg);
        }
    }

    /**
     * 当str为空时，借助于组件的显示与隐藏，进行父类组件显示与隐藏
     *
     * @param obj
     * @param tv
     */
    public static void setText(TextView obj, TextView tv, String str) {
        // A non-empty str shows both views and sets the text on tv. Otherwise both views are set
        // to GONE and tv keeps its old text.
        if (StringUtils2.isNotEmpty(str)) {
            ViewUtils.setVisibility(obj, View.VISIBLE);
            ViewUtils.setVisibility(tv, View.VISIBLE);
            setText(tv, str);
        } else {
            ViewUtils.setVisibility(obj, View.GONE);
            ViewUtils.setVisibility(tv, View.GONE);
        }
    }

    /**
     * 判断当前文本是否溢出显示范围
     *
     * @param tv
     * @return 如果溢出返回true，否则返回false
     */
    public static boolean isOverLine(TextView tv) {
        boolean isOver = false;
        if (tv != null) {
            // getLayout is null until the view has been laid out, so calling this before layout
            // returns false.
            Layout layout = tv.getLayout();
            if (layout != null) {
                int lines = tv.getLineCount();
                // Only the last line is checked: with maxLines 2 and an ellipsized second line,
                // getEllipsisCount(1) is positive and the result is true.
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    isOver = true;
                }
            }
        }
        return isOver;
    }

    public static void setTextSize(TextView tv, int unit, float size) {
        if (tv != null) {
            tv.setTextSize(unit, size);
        }
    }

    /**
     * 设置字体大小，单位为像素
     *
     * @param tv
     * @param size
     */
    public static void setTextSizeByPx(TextView tv, int size) {
        if (tv != null) {
            // The value returned by ResUtils.getDimension2(size) is applied in pixel units, so any
            // unit conversion has to happen inside that call.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimension2(size));
        }
    }


    /**
     * SpannableString设置span
     *
     * @param t     被修改对象
     * @param what  what
     * @param start 开始标记
     * @param end   结束标记
     * @param flags flags
     */
    public static void setStringSpan(SpannableString t, Object what, int start, int end, int flags) {
        // Invalid input is ignored instead of throwing. For a string of length 5, start 2 and end
        // 7 return without a span because end exceeds the length, while start 5 and end 5 pass as
        // an empty range.
        if (t == null || what == null || start < 0 || end < 0 || end < start || start > t.length() || end > t.length()) {
            return;
        }
        t.setSpan(what, start, end, flags);
    }

    /**
     * SpannableStringBuilder设置span
     *
     * @param t     被修改对象
     * @param what  what
     * @param start 开始标记
     * @param end   结束标记
     * @param flags flags
     */
    public static void setStringSpan(SpannableStringBuilder t, Object what, int start, int end, int flags) {
        if (t == null || what == null || start < 0 || end < 0 || end < start || start > t.length() || end > t.length()) {
            return;
        }
        t.setSpan(what, start, end, flags);
    }

    /**
     * 进行Html解析用于设置text值
     *
     * @param tv
     * @param text
     */
    public static void setHtmlText(TextView tv, String text) {
        // Null text is parsed as an empty string, so a non-null view is cleared rather than left
        // unchanged.
        Spanned s = Html.fromHtml(text == null ? "" : text);
        setText(tv, new SpannableString(s));
    }

    public static void setHwTextViewText(TextView tv, String str) {
        setText(tv, str);
        if (tv != null) {
            // Forces a new measure pass after the text changes, so the view can resize to the new
            // content.
            tv.requestLayout();
        }
    }

    public static void setMaxWidth(TextView tv, int maxPixels) {
        if (tv != null) {
            tv.setMaxWidth(maxPixels);
        }
    }

    public static void setMinWidth(TextView tv, int minPixels) {
        if (tv != null) {
            tv.setMinWidth(minPixels);
        }
    }

    /**
     * 把字符串key中包含keyword的部分设置成color颜色
     *
     * @param key
     * @param keyword
     * @param color
     * @return
     */
    public static SpannableStringBuilder str2SpannableString(String key, String keyword, int color) {
        if (TextUtils.isEmpty(key)) {
            return new SpannableStringBuilder("");
        }
        // Returns the plain text when the keyword is empty or absent, so the indexOf below always
        // finds a match.
        if (TextUtils.isEmpty(keyword) || !key.contains(keyword)) {
            return new SpannableStringBuilder(key);
        }
        // Only the first occurrence is colored: key "abcabc" with keyword "bc" gives start 1 and
        // end 3, and the second "bc" stays uncolored.
        int start = key.indexOf(keyword);
        int end = start + keyword.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(key);
        // color goes through ResUtils.getColor2 before the span is built, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span uncolored.
        TextViewUtils.setStringSpan(spannableStringBuilder, new ForegroundColorSpan(ResUtils.getColor2(color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
