/*
 * Replaces ImageView drawing only when the drawable is a BitmapDrawable with a bitmap and the view
 * has a size. In that case the bitmap is stretched to the view's full rectangle and painted as a
 * centred circle whose diameter is the smaller side. Scale type, padding and the drawable's bounds
 * play no part on that path.
 */
package com.gartefen.activity.view.widget.circle_image_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown in a circle (avatars): a bitmap image is drawn through a circular shader, any other
 * drawable as it is.
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // createScaledBitmap rejects a zero width or height, so those cases fall back to normal
        // drawing.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null
                || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // A new scaled bitmap and shader are made on every draw. The bitmap fills the whole
        // rectangle rather than the circle's square, so in a non-square view the circle shows the
        // middle of an image stretched to that rectangle.
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), getWidth(), getHeight(), true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The circle lies inside the scaled bitmap, so the CLAMP edges never show.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
