/*
 * Adds no behaviour of its own. Each constructor hands its arguments unchanged to CircleImageView,
 * so drawing and attributes are whatever that class does.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round picture (avatars and their badges): cut to a circle like {@link CircleImageView}.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
