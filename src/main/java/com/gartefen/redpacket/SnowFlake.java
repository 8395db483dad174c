/*
 * Animates one falling item. Each draw advances y by a fixed per-flake speed, and once y passes
 * height it wraps back above the top with a new random x, then paints.
 */
package com.gartefen.redpacket;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One falling red packet of the red-packet rain: it falls at its own speed and, past the bottom,
 * starts again from above at a new place.
 */
public class SnowFlake {

    private static final Random RANDOM = new Random();

    private final int width;
    private final int height;
    private final Paint paint;
    private final Bitmap bitmap;
    private float x;
    private float y;
    private final float speed;

    private SnowFlake(int width, int height, Paint paint, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.paint = paint;
        this.bitmap = bitmap;
        // Speed is 4 to 11 pixels per draw. Math.max(1, ...) keeps nextInt from throwing when
        // width or height is 0, and a negative start y staggers the flakes above the view.
        this.speed = 4 + RANDOM.nextInt(8);
        this.x = RANDOM.nextInt(Math.max(1, width));
        this.y = -RANDOM.nextInt(Math.max(1, height));
    }

    public static SnowFlake create(int width, int height, Paint paint, Bitmap bitmap) {
        return new SnowFlake(width, height, paint, bitmap);
    }

    public void draw(Canvas canvas) {
        y += speed;
        if (y > height) {
            // Restarting at minus the bitmap height lets the bitmap slide in from just above the
            // top edge.
            y = -(bitmap == null ? 0 : bitmap.getHeight());
            x = RANDOM.nextInt(Math.max(1, width));
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, paint);
        } else {
            canvas.drawCircle(x, y, 6, paint);
        }
    }
}
