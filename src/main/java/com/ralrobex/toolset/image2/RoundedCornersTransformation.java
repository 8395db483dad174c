/*
 * A Glide transformation that centre-crops each image to the requested size. It then draws the
 * crop through a bitmap shader into a rounded rectangle, so the pixels outside the corner arcs
 * stay transparent. The radius is fixed at construction from a dp value and the system display
 * density.
 */
package com.ralrobex.toolset.image2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角变换
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The corner radius in pixels, held separately by each instance.
     */
    private float radius = 20f;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        // Overwrites the 20px default. For example, radiusDp 8 at density 2.75 gives 22 px. The
        // density comes from system resources, not from the context.
        radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the shader source, the output bitmap and the rounded rectangle
        // share the same dimensions.
        return roundBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one is available. ARGB_8888 keeps the alpha
        // channel that the transparent corners need.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP would repeat edge pixels, but the rectangle matches the source size exactly, so
        // only the source itself is painted.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * Adds nothing to the disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
