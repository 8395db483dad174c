package com.ralrobex.umeng.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class BitmapThumbnailUtils {

    /**
     * 按给定的宽和高生成居中裁剪的缩略图
     *
     * @param origin    原图
     * @param newWidth  新图的宽
     * @param newHeight 新图的高
     * @return new Bitmap
     */
    public static Bitmap extractThumbnail(Bitmap origin, int newWidth, int newHeight) {
        // Scales and center-crops to exactly the given size.
        return ThumbnailUtils.extractThumbnail(origin, newWidth, newHeight);
    }

    /**
     * 创建缩略图，宽高各为原图的十分之一
     */
    public static Bitmap createThumbnail(Bitmap origin) {
        int ratio = 10;
        // Integer division: a 1080x1920 source gives 108x192, and a side under 10 px becomes 0.
        return extractThumbnail(origin, origin.getWidth()/ratio, origin.getHeight()/ratio);
    }

}
