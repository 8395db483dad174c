/*
 * Passes a file path and a target size to ImageUtils.loadBitmap to show the picture in the view; a
 * null path is ignored.
 */
package com.gartefen.imageloader;

import android.widget.ImageView;

import com.gartefen.utils.ImageUtils;

/**
 * Shows a picture file of the phone in a view, decoded at the view's size.
 */
public class LocalImageLoader {

    public static void loadImage(String path, ImageView view, int width, int height) {
        if (path != null) {
            ImageUtils.loadBitmap(path, view, width, height);
        }
    }
}
