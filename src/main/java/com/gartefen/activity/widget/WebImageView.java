/*
 * Shows one picture, loaded from url, in a fit-centred ImageView. loadImage asks ImageUtils for
 * the bitmap under the detail-page Wi-Fi setting and reports the start, then the success or the
 * failure, to the LoadListener. A loaded flag skips repeat loads until releaseResource clears it.
 * Touches on the image go through a GestureDetector that reports only confirmed single taps, so a
 * double tap is not taken for one.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gartefen.base.App;
import com.gartefen.utils.ImageUtils;

/**
 * One picture of a gallery, loaded from its address; a single tap is handed to the gallery
 * (which shows or hides its captions), and the loading (progress, the picture or the failure) is reported to the LoadListener.
 */
public class WebImageView extends FrameLayout {

    public interface WebImageViewTouchListener {
        void onSingleTap(View view, float x, float y);
    }

    public interface LoadListener {
        void onSuccess(Bitmap bitmap);

        void onFail(String url);

        void onLoading(int percent);
    }

    private final String url;
    private final ImageView image;
    private LoadListener loadListener;
    /**
     * True only after a non-null bitmap arrived; a failed load leaves it false, so a later
     * loadImage tries again.
     */
    private boolean loaded;

    public WebImageView(Context context, String url, final WebImageViewTouchListener touchListener) {
        super(context);
        this.url = url;
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the rest of the gesture coming to the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onSingleTap(WebImageView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
        image.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed from its down event on, so the image handles it only
                // through the detector.
                return detector.onTouchEvent(event);
            }
        });
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** Loads the picture (once). */
    public void loadImage() {
        if (loaded) {
            return;
        }
        if (loadListener != null) {
            // Progress is reported as 0 at the start and 100 on success; no percentage in between
            // is reported here.
            loadListener.onLoading(0);
        }
        // App.isOnlyWifiForDetail is read on each call, so a change to it applies from the next
        // load.
        ImageUtils.loadCallBackBitmapOnlyWifi(url, App.isOnlyWifiForDetail, new ImageUtils.ImageCallback() {
            @Override
            public void imageLoaded(Bitmap bitmap, int width, int height) {
                // loaded is set only in the callback, so two calls before the first result both
                // start a load.
                loaded = bitmap != null;
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
                if (loadListener != null) {
                    if (bitmap != null) {
                        loadListener.onLoading(100);
                        loadListener.onSuccess(bitmap);
                    } else {
                        loadListener.onFail(url);
                    }
                }
            }
        });
    }

    public void releaseResource() {
        ImageUtils.releaseImage(image);
        // Clearing loaded lets the next loadImage fetch the picture again.
        loaded = false;
    }
}
