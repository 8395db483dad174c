/*
 * An ImageView holding a normal flag. Each arrowAnimation call flips the flag, rotates the image
 * to 0 or 180 degrees over 200 ms, and reports the view and the new flag to the listener.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The arrow beside a folding list of the question form: each tap turns it over and tells the listener
 * whether it now points in its normal direction (list shown) or not.
 */
public class MyQuestionArrowAnimationImageView extends ImageView {
    private boolean normal = true;
    private ArrowStatusListener listener;

    public interface ArrowStatusListener {
        void onArrowStatus(android.view.View view, boolean normal);
    }

    public MyQuestionArrowAnimationImageView(Context context) {
        super(context);
    }

    public MyQuestionArrowAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowStatusListener(ArrowStatusListener listener) {
        this.listener = listener;
    }

    public void arrowAnimation() {
        // The flag flips first, so the first call, starting from normal, rotates to 180 and
        // reports false.
        normal = !normal;
        // rotation sets an absolute angle, so repeated taps alternate between 0 and 180 rather
        // than adding up.
        animate().rotation(normal ? 0 : 180).setDuration(200).start();
        // The listener is called at once, while the rotation is still running.
        if (listener != null) {
            listener.onArrowStatus(this, normal);
        }
    }
}
