/*
 * Converts a drawable to a bitmap and scales a bitmap to an exact size.
 */
package com.gartefen.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for the image cache.
 */
public class ImageUtil {

	/**
	 * The drawable's bitmap, or the drawable drawn at its own size into a new one.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// This is the drawable's own bitmap, not a copy.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, so they are drawn into a 1×1 bitmap.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The bitmap scaled to width x height.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own, so the aspect ratio can change: 200×100 to 100×100 uses
		// 0.5 and 1.0.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
