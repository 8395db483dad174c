/*
 * Scales a Bitmap to exact pixel dimensions with filtering, and does no work when the size already
 * matches.
 */
package com.calnolor.wheat.ability.util;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Bitmap图片操作工具类<br>
 */
@NBSInstrumented
public final class BitmapUtils {
    /**
     * 对Bitmap进行缩放
     *
     * @param bitmap       源图像
     * @param scaleWidth   结果图像的宽度
     * @param scaleHeight  结果图像的高度
     * @return 缩放得到的图像
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int scaleWidth, int scaleHeight) {
        if (null == bitmap) {
            Logger2.info("BitMapUtils", "zoomBitMap bitmap is null");
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == scaleWidth && h == scaleHeight) {
            Logger2.info("BitMapUtils", "zoomDrawable return drawable");
            // Returns the input object itself, so a caller that recycles the source must not do so
            // while still using the result.
            return bitmap;
        }

        // The aspect ratio is not kept: a 200x100 source scaled to 50x50 is squashed. true turns
        // on bilinear filtering.
        Bitmap newbmp = Bitmap.createScaledBitmap(bitmap,
                scaleWidth, scaleHeight, true);

        return newbmp;
    }
}
