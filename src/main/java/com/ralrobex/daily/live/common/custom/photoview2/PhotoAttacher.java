/*
 * Sets itself as the ImageView's touch listener and passes each event first to the page's extra
 * detector, then to an internal detector whose double-tap listener is PhotoGestureListener. Zoom
 * uses the view's own scale and pivot, not its image matrix. That is why getScale reads scaleX and
 * getDisplayRect adds the view transform.
 */
package com.ralrobex.daily.live.common.custom.photoview2;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: taps and double taps go to PhotoGestureListener (a double tap steps the scale
 * through 1, 2 and 3 around the tapped point), and the tap listeners learn where the picture was tapped.
 */
public class PhotoAttacher implements View.OnTouchListener {
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private GestureDetector extraGestures;
    private OnPhotoTapListener onPhotoTapListener;
    private OnViewTapListener onViewTapListener;

    public PhotoAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The SimpleOnGestureListener only satisfies the constructor. Taps reach
        // PhotoGestureListener through the double-tap listener, which also receives confirmed
        // single taps.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new PhotoGestureListener(this));
        // This replaces any touch listener the view already had.
        imageView.setOnTouchListener(this);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return onPhotoTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    /** Gestures the page adds (its swipe to close). */
    public void setExtraGestures(GestureDetector gestures) {
        extraGestures = gestures;
    }

    /** Where the picture is drawn on the view, zoom included; null without a picture. */
    public RectF getDisplayRect() {
        if (imageView.getDrawable() == null) {
            return null;
        }
        // The intrinsic rectangle goes through the image matrix, then the view transform. For a
        // 100 × 50 drawable fitted at 2x and zoomed 2x about pivot (0, 0), the result is 400 ×
        // 200.
        RectF rect = new RectF(0, 0, imageView.getDrawable().getIntrinsicWidth(), imageView.getDrawable().getIntrinsicHeight());
        // getImageMatrix returns the view's own matrix, which must not be changed in place, so it
        // is copied before postConcat.
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postConcat(imageView.getMatrix());
        matrix.mapRect(rect);
        return rect;
    }

    public float getScale() {
        // setScale gives scaleX and scaleY the same value, so reading one gives the zoom.
        return imageView.getScaleX();
    }

    public float getMinimumScale() {
        return 1f;
    }

    public float getMediumScale() {
        return 2f;
    }

    public float getMaximumScale() {
        return 3f;
    }

    /** Zooms to scale around (focalX, focalY), at once. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // Moving the pivot to the focal point keeps that point fixed on screen while the view
        // scales.
        imageView.setPivotX(focalX);
        imageView.setPivotY(focalY);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (extraGestures != null) {
            // The extra detector's result never stops the event from reaching the zoom detector.
            extraGestures.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Returning true claims every event, so the ImageView's own onTouchEvent, and any click
        // listener on it, never runs.
        return true;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);

        void onOutsidePhotoTap();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
