/*
 * A Glide bitmap transformation that ignores the requested size and replaces each image with a
 * square swatch of its vibrant colour, built by PaletteUtils.
 */
package com.ralrobex.toolset.image2;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 获取指定bitmap的色块
 */
public class ColorBackgroundTransformation extends BitmapTransformation {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return PaletteUtils.createPaletteBitmap(toTransform);
    }

    /**
     * Adds nothing to the disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
