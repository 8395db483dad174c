/*
 * Builds centred, padded TextViews in code in two styles, each call returning a new view. Null or
 * empty text becomes an empty string.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrobex.daily.common.R;

public class ViewFactory {


    public static TextView createTextView(Context activity, String text) {
        TextView tv = new TextView(activity);
        tv.setTextColor(ContextCompat.getColor(activity, R.color.colorSecondBtnBg));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);  //14dp
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
        tv.setIncludeFontPadding(false);  //去掉字体间距
        // Padding is a multiple of a 2dp unit converted to pixels. At density 3 that unit is 6px,
        // giving 60px left and right and 18px top and bottom.
        float pxOf2Dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding((int) (10 * pxOf2Dp), (int) (3 * pxOf2Dp), (int) (10 * pxOf2Dp), (int) (3 * pxOf2Dp));  //左右20dp间距,上下6dp间距

        return tv;
    }


    /**
     * 创建TextView2
     *
     * @param text 文字
     * @return TextView
     */
    public static TextView createTextView2(Context activity, String text) {
        // Differs from createTextView in its white text, a size in sp that follows the user's font
        // scale, and a background drawable.
        TextView tv = new TextView(activity);
        tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);  //14SP
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
        tv.setIncludeFontPadding(false);  //去掉字体间距
        float pxOf2Dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding((int) (10 * pxOf2Dp), (int) (3 * pxOf2Dp), (int) (10 * pxOf2Dp), (int) (3 * pxOf2Dp));  //左右20dp间距,上下6dp间距
        tv.setBackgroundResource(R.drawable.bg_live_report_select_text_bg);
        return tv;
    }
}
