/*
 * Extracts colours from bitmaps with AndroidX Palette. It can paint a 100dp square swatch of the
 * vibrant colour synchronously, or report the dominant colour asynchronously through
 * BgColorCallback. When there is no bitmap or no palette, the colour is reported as 0.
 */
package com.ralrobex.toolset.image2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.palette.graphics.Palette;

import com.ralrobex.toolset.DimenUtil;

/**
 * Bitmap取色
 */
public class PaletteUtils {

    /**
     * 从一个bitmap中获取突出(Vibrant)的颜色值，并生成该颜色的色块
     *
     * @param sourceBitmap 要解析的bitmap
     * @return Bitmap
     */
    public static Bitmap createPaletteBitmap(Bitmap sourceBitmap) {
        if(sourceBitmap == null) return null;

        Palette palette = Palette.from(sourceBitmap).generate();
        // With no vibrant swatch the fallback is 0, transparent black, so the swatch is then fully
        // transparent.
        return createColorBitmap(palette.getVibrantColor(0));
    }

    /**
     * 传入color色值，生成一个color bitmap
     */
    public static Bitmap createColorBitmap(int color) {
        // The square's side length is 100dp converted to pixels by DimenUtil.
        int wh = DimenUtil.dipToPxWithApp(100.0f);

        Bitmap bitmap = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        p.setColor(color);
        Rect rect = new Rect(0, 0, wh, wh);
        canvas.drawRect(rect, p);
        return bitmap;
    }

    /**
     * 提取Bitmap的背景色
     */
    public static void extractBgColor(Bitmap bitmap, BgColorCallback callback) {
        if (bitmap == null) {
            if (callback != null) callback.onBgColorBack(0);
            return;
        }

        // The palette is built asynchronously, and the callback fires only once generation
        // completes.
        Palette.from(bitmap).generate((Palette palette) -> dispatchBgColor(callback, palette));
    }

    // 通知回调
    private static void dispatchBgColor(BgColorCallback callback, Palette palette) {
        // A null palette and a palette without a dominant swatch both report 0.
        if (palette != null) {
            if (callback != null) callback.onBgColorBack(palette.getDominantColor(0));
        } else {
            if (callback != null) callback.onBgColorBack(0);
        }
    }

    public interface BgColorCallback {
        void onBgColorBack(int color);
    }
}
