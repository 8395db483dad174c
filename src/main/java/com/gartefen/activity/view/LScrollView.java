/*
 * A vertical LinearLayout that holds the same open or closed state numbers as LContainerLayout.
 * openDetailLayout moves nothing itself; it only sets the state to open and calls the listener.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The live room's scrolling part under the video; openDetailLayout opens the detail layout above it
 * and tells the listener the new state (1 open, 2 closed).
 */
public class LScrollView extends LinearLayout {
    public interface OnDetailLayoutOpenListener {
        void onDetailLayoutOpen(int layoutState);
    }

    private OnDetailLayoutOpenListener listener;
    private int detailLayoutHeight;
    private int state = LContainerLayout.STATE_CLOSE;

    public LScrollView(Context context) {
        super(context);
        // Both constructors fix the orientation to vertical after super, which overrides any
        // orientation given in XML.
        setOrientation(VERTICAL);
    }

    public LScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnDetailLayoutOpenListener(OnDetailLayoutOpenListener listener) {
        this.listener = listener;
    }

    public void setDetailLayoutHeight(int height) {
        detailLayoutHeight = height;
    }

    /**
     * Stores the given state without calling the listener; pass LContainerLayout's STATE_OPEN or
     * STATE_CLOSE.
     */
    public void setDetailLayoutOpen(int state) {
        this.state = state;
    }

    public void openDetailLayout() {
        // The state is set before the listener runs, so the listener sees STATE_OPEN; with no
        // listener, only the state changes.
        state = LContainerLayout.STATE_OPEN;
        if (listener != null) {
            listener.onDetailLayoutOpen(state);
        }
    }
}
