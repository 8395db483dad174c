/*
 * Stand-in for UMeng Share's UMImage (com.umeng.socialize.media, not served): the image of a share, from a
 * bitmap, a file or an address, with its thumbnail and compression style. Nothing is sent anywhere.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public enum CompressStyle {
        QUALITY
    }

    public CompressStyle compressStyle;
    private UMImage thumb;

    /**
     * The image is ignored here, while UMeng's UMImage keeps it for the share.
     */
    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, String url) {
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
