/*
 * Blurs bitmaps in plain Java with two box-blur passes, rows and then columns. Each pass reads
 * from one array and writes to the other, so no pass reads a pixel it has already changed.
 */
package com.ralrobex.common.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture, for backgrounds behind dialogs and players.
 */
public final class FastBlurTools {

    private FastBlurTools() {
    }

    /**
     * A blurred copy of the bitmap: each pixel becomes the mean of the pixels within {@code radius}
     * of it (a box blur run across and then down). The source is left as it is; null gives null.
     */
    public static Bitmap blurRenderScript(Context context, Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        // The radius is rounded to a whole pixel and kept at 1 or more: 2.4 gives 2, and 0.2 gives
        // 1.
        int r = Math.max(1, Math.round(radius));
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Rows go from pixels into buffer, then columns go from buffer back into pixels, so the
        // first array ends up holding the result.
        boxBlur(pixels, buffer, width, height, r, true);
        boxBlur(buffer, pixels, width, height, r, false);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long a = 0, red = 0, green = 0, blue = 0;
                int count = 0;
                // The window is clamped to the ends of the line, so edge pixels average fewer
                // neighbours: with r = 2 the first pixel averages 3 values, an inner one 5.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    // The unsigned shift keeps the alpha byte positive, and each channel is summed
                    // separately in a long.
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    green += (p >> 8) & 0xFF;
                    blue += p & 0xFF;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                // Integer division truncates, so alpha values 255, 255 and 0 average to 170.
                out[index] = (int) (a / count) << 24 | (int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
            }
        }
    }
}
