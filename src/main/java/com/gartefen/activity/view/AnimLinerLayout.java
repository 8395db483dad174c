/*
 * Slides itself vertically with a view property animation, keeping a shown flag. Separately, it
 * hides or shows itself through its visibility, which leaves the slide offset as it is.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The caption panel of the picture viewer: a tap slides it out of view or back; hide takes it away
 * and revover brings it back as it was.
 */
public class AnimLinerLayout extends LinearLayout {
    private boolean shown = true;

    public AnimLinerLayout(Context context) {
        super(context);
    }

    public AnimLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slides the panel down out of view when shown, back up when not. */
    public void startAnimation() {
        // The flag flips first, so the first call, starting from shown, moves the panel down by
        // its own height over 300 ms; the next call returns it to 0.
        shown = !shown;
        animate().translationY(shown ? 0 : getHeight()).setDuration(300).start();
    }

    public void hide() {
        // GONE keeps translationY, so revover shows the panel at the slide offset it had before.
        setVisibility(GONE);
    }

    public void revover() {
        setVisibility(VISIBLE);
    }
}
