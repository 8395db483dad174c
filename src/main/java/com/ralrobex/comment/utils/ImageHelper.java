/*
 * Returns a copy of a bitmap with white text centred on it.
 */
package com.ralrobex.comment.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图片工具
 */
public class ImageHelper {

    /**
     * 把文字居中画在背景图上，返回新的图片（如等级徽章“等级5”）；背景图本身不变
     */
    public static Bitmap drawTextToImage(String text, Bitmap background) {
        if (background == null) {
            return null;
        }
        // Copies into a mutable ARGB_8888 bitmap, because a Canvas needs a mutable target and the
        // input must stay unchanged. Null text returns this copy as it is.
        Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(bitmap.getHeight() * 0.6f);
        if (text != null) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so the baseline drops below the middle. For example, height 40
            // with ascent -22 and descent 6 gives 20 + 8 = 28.
            float baseline = bitmap.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, bitmap.getWidth() / 2f, baseline, paint);
        }
        return bitmap;
    }
}
