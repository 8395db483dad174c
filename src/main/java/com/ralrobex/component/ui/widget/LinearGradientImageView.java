/*
 * Plain View whose background becomes a vertical two-stop gradient of one colour, running from
 * fully transparent to fully opaque. Both setTopBottomBgColor overloads put the transparent end at
 * the top, and setBgColor puts the opaque end at the top. Each call replaces the whole background
 * with a new GradientDrawable.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class LinearGradientImageView extends View {

    public LinearGradientImageView(Context context) {
        this(context, null);
    }

    public LinearGradientImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearGradientImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LinearGradientImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
    }

    /**
     * 设置顶部透明到底部不透明的渐变色
     */
    public void setTopBottomBgColor(String colorStr) {
        // Only strings that start with '#' are used; anything else leaves the background
        // unchanged.
        if (!TextUtils.isEmpty(colorStr) && colorStr.startsWith("#")) {
            // Inserts an alpha byte after the '#': '#3366CC' becomes '#003366CC' here and
            // '#FF3366CC' on the next line.
            String alphaZeroColor = colorStr.replace("#", "#00");
            String alphaFFColor = colorStr.replace("#", "#FF");
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(alphaZeroColor), Color.parseColor(alphaFFColor)});
            setBackground(gradientDrawable);

        }
    }

    public void setTopBottomBgColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // The input alpha is discarded and only RGB is kept: 0x803366CC yields stops 0x003366CC
        // and 0xFF3366CC.
        int alphaZeroColor = Color.argb(0, red, green, blue);
        int alphaFFColor = Color.argb(255, red, green, blue);

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{alphaZeroColor, alphaFFColor});
        setBackground(gradientDrawable);
    }

    /**
     * 设置渐变背景色  底部 =》 顶部
     */
    public void setBgColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        int alphaZeroColor = Color.argb(0, red, green, blue);
        int alphaFFColor = Color.argb(255, red, green, blue);

        // The same two stops in reverse order, so the opaque end is at the top.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{alphaFFColor, alphaZeroColor});
        setBackground(gradientDrawable);
    }
}
