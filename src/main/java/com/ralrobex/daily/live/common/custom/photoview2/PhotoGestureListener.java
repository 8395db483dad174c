/*
 * Single- and double-tap handling for a photo view, routed through a PhotoAttacher that holds the
 * listeners and scale state. A confirmed single tap inside the displayed image rect reports tap
 * coordinates relative to that rect. A tap outside it is reported as an outside tap. The view-tap
 * listener is also called unless a photo tap consumed the event. A double tap steps the scale
 * through medium, maximum and minimum. Both handlers return false without acting while no attacher
 * is set.
 */
package com.ralrobex.daily.live.common.custom.photoview2;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Handles single and double taps on the photo.
 */
public class PhotoGestureListener implements GestureDetector.OnDoubleTapListener {


    /**
     * May be null or replaced later through setAttacher, which is why both handlers check it
     * first.
     */
    private PhotoAttacher attacher;

    public PhotoGestureListener(PhotoAttacher attacher) {
        setAttacher(attacher);
    }

    public void setAttacher(PhotoAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (attacher == null)
            return false;

        ImageView imageView = attacher.getImageView();

        if (null != attacher.getOnPhotoTapListener()) {
            RectF displayRect = attacher.getDisplayRect();

            if(null != displayRect){
                final float x = e.getX(), y = e.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {

                    // Example: rect left 100, width 400 and a tap at x 300 give (300 - 100) / 400
                    // = 0.5, half-way across the image.
                    float xResult = (x - displayRect.left)
                            / displayRect.width();
                    float yResult = (y - displayRect.top)
                            / displayRect.height();

                    attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                    // A tap on the photo returns here, so the view-tap listener below is skipped.
                    // Outside taps and a missing display rect fall through to it.
                    return true;
                }else{
                    attacher.getOnPhotoTapListener().onOutsidePhotoTap();
                }
            }
        }
        if (attacher.getOnViewTapListener() != null) {
            attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (attacher == null)
            return false;

        try {
            float scale = attacher.getScale();
            float x = e.getX();
            float y = e.getY();

            // Cycle through medium, maximum and minimum scale
            if (scale < attacher.getMediumScale()) {
                attacher.setScale(attacher.getMediumScale(), x, y, true);
            } else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
                attacher.setScale(attacher.getMaximumScale(), x, y, true);

            } else {
                attacher.setScale(attacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e2) {
            // Ignored; the scale stays unchanged
        }
        // The double tap is reported as consumed even when the scale change threw and was skipped.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Wait for the confirmed onDoubleTap() instead
        return false;
    }


}
