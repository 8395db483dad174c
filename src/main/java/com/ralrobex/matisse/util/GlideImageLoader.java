/*
 * Implements the picker's ImageLoader on top of Glide. Each method builds one Glide request tied
 * to the given context and loads the Uri straight into the ImageView. The center-crop methods
 * decode as a bitmap, so an animated source shows a still frame. The resized methods use high
 * priority and an exact target size.
 */
package com.ralrobex.matisse.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.matisse.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    /**
     * Decodes to a square resize × resize bitmap, center-cropped, and shows the placeholder until
     * the load finishes.
     */
    @Override
    public void loadCenterCropBitmap(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(
                        RequestOptions.centerCropTransform()
                                .placeholder(placeholder)
                                .override(resize, resize))
                .into(imageView);
    }

    /**
     * Builds exactly the same request as loadCenterCropBitmap; no separate fallback drawable is
     * set on it.
     */
    @Override
    public void loadCenterCropBitmapWithFallback(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(
                        RequestOptions.centerCropTransform()
                                .placeholder(placeholder)
                                .override(resize, resize))
                .into(imageView);
    }

    /**
     * Loads at exactly resizeX × resizeY with high priority, and leaves the choice of decoded type
     * to Glide.
     */
    @Override
    public void loadResized(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(
                        RequestOptions.overrideOf(resizeX, resizeY)
                                .priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * Forces an animated GIF decode, with the same size and priority as loadResized.
     */
    @Override
    public void loadResizedGif(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(
                        RequestOptions.overrideOf(resizeX, resizeY)
                                .priority(Priority.HIGH))
                .into(imageView);
    }
}
