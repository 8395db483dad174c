/*
 * Sets a TextView's colour from a colour string. A null view or an empty string is ignored, and
 * parse errors are swallowed.
 */
package com.ralrobex.toolset;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 对于文本颜色设色的重复使用
 */
public class TextColorUtil {

    /**
     * 根据颜色字符串设置文本颜色
     *
     * @param view      已加载的文本View
     * @param colorStr  将要更改的颜色
     */
    public static void setTextColorSafely(TextView view, String colorStr) {
        if (view == null || TextUtils.isEmpty(colorStr)) {//文本View为空或颜色字符串为空时
            return;
        }
        try {
            // parseColor accepts #RRGGBB, #AARRGGBB and a few colour names. Anything else throws
            // IllegalArgumentException, and the view keeps its old colour.
            int color = Color.parseColor(colorStr);//解析颜色至color
            view.setTextColor(color);//设置文本颜色
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
