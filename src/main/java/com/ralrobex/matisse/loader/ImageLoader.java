/*
 * Pluggable image-loading engine. The picker grid calls loadCenterCropBitmap with the thumbnail
 * size in pixels and a null placeholder. The implementation decides caching and threading.
 */
package com.ralrobex.matisse.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 相册的图片加载引擎
 */
public interface ImageLoader {
    void loadCenterCropBitmap(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadCenterCropBitmapWithFallback(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadResized(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadResizedGif(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
