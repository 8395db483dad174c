/*
 * Builds GradientDrawable backgrounds: solid fills with one radius or per-corner radii, bordered
 * rounded rectangles and linear gradients. It also darkens colours in HSV space. Each apply method
 * creates a fresh drawable and sets it as the view's background, replacing the previous one.
 */
package com.ralrobex.toolset.image2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Drawable 工具类
 */
public class ShapeUtils {

    /**
     * 为View设置圆角背景
     *
     * @param view   要设置背景的View
     * @param color  背景颜色
     * @param radius 圆角半径数组，每个角两个值 [左上,右上,右下,左下]
     */
    public static void applyRadiiBackground(View view, int color, float[] radius) {
        GradientDrawable drawable = new GradientDrawable();

        // Each corner takes an x and a y radius, so the array holds eight values. For example,
        // {r,r,r,r,0,0,0,0} rounds only the top corners.
        drawable.setCornerRadii(radius);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    // 为View设置带圆角的背景
    public static void applyHexBackground(View view, String color, float radius) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        applyRadiusBackground(view, Color.parseColor(color), radius);
    }

    // 为View设置带圆角的背景
    public static void applyRadiusBackground(View view, int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();

        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /**
     * 创建一个圆角的背景shape
     *
     * @param bgColor            背景色
     * @param borderColor        边框色
     * @param borderWidthInPixel 边框宽度，单位为px
     * @param radiusInPixel      半径
     */
    public static GradientDrawable createShapeDrawable(int bgColor, int borderColor, int borderWidthInPixel,
                                                       float radiusInPixel) {
        // Any exception while configuring the drawable makes the method return a plain,
        // unconfigured GradientDrawable instead.
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);

            drawable.setColor(bgColor);
            drawable.setStroke(borderWidthInPixel, borderColor);
            drawable.setCornerRadius(radiusInPixel);
            return drawable;
        }catch (Exception ignore){}
        return new GradientDrawable();
    }

    // 创建一个渐变色
    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orie, int[] colors) {
        // The colours are spread evenly from the start to the end of the given orientation.
        return new GradientDrawable(orie, colors);
    }

    // 按比例降低颜色的亮度(HSV中的V)，使颜色变暗
    public static int darkenColor(int color, float delta) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // delta is the fraction of brightness removed. V 0.8 with delta 0.25 becomes 0.6, delta 0
        // keeps the colour and delta 1 gives black. The result is always opaque because the input
        // alpha is not carried over.
        hsv[2] -= hsv[2] * delta;
        return Color.HSVToColor(hsv);
    }
}
