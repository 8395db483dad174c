/*
 * Turns text into a square QR code bitmap with ZXing and can draw a logo scaled into its centre;
 * decodeResourceBitmap loads a drawable resource to use as that logo.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（ZXing），中间可加 LOGO
 */
public class QrCodeUtils {

    public static Bitmap decodeResourceBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * @param content 二维码内容
     * @param size    边长（像素）
     * @param logo    中间的 LOGO，可为 null
     * @param ratio   LOGO 边长占二维码边长的比例
     * @return 二维码图片，内容为空或编码失败时为 null
     */
    public static Bitmap createSimpleQrBitmap(String content, int size, Bitmap logo, float ratio) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 带 LOGO 时遮住中间部分，用最高纠错级别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // MARGIN is counted in modules of quiet zone around the code; 1 keeps that border thin.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Each matrix cell becomes one pixel, stored row by row at index y * size + x: black for a
        // set module, white otherwise.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // A bitmap made from a pixel array is immutable, so it is copied into a mutable one that a
        // Canvas can draw the logo on.
        Bitmap qr = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // Example: size 400 and ratio 0.2 give a 80px logo with left = top = 160, so it covers
            // 160 to 240 on both axes; the logo is stretched to that square whatever its aspect.
            int logoSize = (int) (size * ratio);
            int left = (size - logoSize) / 2;
            new Canvas(qr).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return qr;
    }
}
