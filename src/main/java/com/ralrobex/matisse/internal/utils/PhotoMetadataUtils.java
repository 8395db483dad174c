/*
 * Static helpers for file size and image dimensions; the class has no instances.
 */
package com.ralrobex.matisse.internal.utils;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 媒体文件的元数据
 */
public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    public static float getSizeInMB(long sizeInBytes) {
        // Divides by 1024 twice, so 5,242,880 bytes gives 5.0.
        return sizeInBytes / 1024f / 1024f;
    }

    /**
     * 图片的宽高；不是可解码的图片时为 null
     */
    public static Point loadMetadata(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the image header to fill outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
        // A failed decode leaves no positive width, so a non-image stream gives null rather than a
        // zero-sized point.
        return options.outWidth > 0 ? new Point(options.outWidth, options.outHeight) : null;
    }
}
