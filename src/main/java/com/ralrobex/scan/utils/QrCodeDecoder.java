/*
 * Decodes QR codes with ZXing in two ways. decodeQrCode reads an image file, downsamples it and
 * copies its pixels into an RGBLuminanceSource. It returns the first code's text, retrying with a
 * second binarizer. decodeQrCodes takes a luminance source from a camera frame and returns every
 * code in it. Both share one hint map: QR codes only, a more thorough search, and UTF-8 text. Both
 * report "nothing found" as null or an empty array instead of throwing.
 */
package com.ralrobex.scan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 从图片识别二维码（ZXing）
 */
public class QrCodeDecoder {

    /** 解码前把图片缩到长边不超过这个像素数 */
    private static final int MAX_SIDE = 1024;

    /**
     * Filled once in the static block and only read afterwards; both decode paths pass it to
     * ZXing.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    private QrCodeDecoder() {
    }

    /**
     * @param picturePath 图片文件路径
     * @return 二维码内容；读不出图片或图中没有二维码时为 null
     */
    public static String decodeQrCode(String picturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        readBitmap(picturePath, options);
        options.inSampleSize = 1;
        // Doubles the sample factor until the long side fits. For 4000x3000: 4000 > 1024, then
        // 2000 > 1024, then 1000 fits, so inSampleSize is 4. If the bounds read failed, the
        // dimensions are not positive and the loop stops at once; a failed second read then gives
        // null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = readBitmap(picturePath, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied into the array, so the bitmap can be recycled before
        // decoding.
        bitmap.recycle();
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private static Bitmap readBitmap(String picturePath, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(picturePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** 先按局部阈值二值化识别，识别不出再按全局直方图识别一次 */
    private static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // The same reader is reused for the fallback pass; only the binarizer changes.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (NotFoundException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS).getText();
            } catch (NotFoundException ignored) {
                return null;
            }
        }
    }

    /**
     * 一帧画面里的全部二维码（相机取帧识别用）
     *
     * @return 识别出的二维码，没有时为空数组
     */
    public static Result[] decodeQrCodes(LuminanceSource source) {
        try {
            // Each returned Result carries its own text and result points; the scan view uses the
            // points to place one dot per code.
            return new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }
}
