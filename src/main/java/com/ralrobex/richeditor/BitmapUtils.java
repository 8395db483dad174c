/*
 * Static helpers that turn a resource or Drawable into a Bitmap, and a Bitmap into a single-line
 * base64 string of PNG bytes.
 */
package com.ralrobex.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 编辑器背景图用的位图转换：资源/Drawable 转位图，位图转 base64 PNG
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // a copy, as the caller recycles the result
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            // Returns an immutable copy. When the source reports no config, the copy uses
            // ARGB_8888.
            return source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        // Drawables with no intrinsic size report -1, so the canvas is at least 1×1; a plain
        // colour drawable gives a 1×1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Changes the drawable's own bounds as a side effect.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; NO_WRAP keeps line breaks out of
        // the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
