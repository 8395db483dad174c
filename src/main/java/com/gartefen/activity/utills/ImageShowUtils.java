/*
 * Pass-through to UserImageShowUtils: every method forwards there unchanged, except the
 * two-argument imageShow. That one adds options built around R.drawable.pic_default_new as the
 * placeholder.
 */
package com.gartefen.activity.utills;

import android.widget.ImageView;

import com.gartefen.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Content images (thumbnails, banners), loaded as UserImageShowUtils loads the user images, with the
 * content placeholder where no other is given.
 */
public class ImageShowUtils {

    public static DisplayImageOptions options(int stubImage) {
        return UserImageShowUtils.options(stubImage);
    }

    public static void imageShow(String url, ImageView imageView) {
        UserImageShowUtils.imageShow(url, imageView, options(R.drawable.pic_default_new));
    }

    public static void imageShow(String url, ImageView imageView, int radius) {
        // The radius goes straight to UserImageShowUtils, and no placeholder is chosen here.
        UserImageShowUtils.imageShow(url, imageView, radius);
    }

    public static void imageShow(String url, ImageView imageView, DisplayImageOptions options) {
        UserImageShowUtils.imageShow(url, imageView, options);
    }
}
