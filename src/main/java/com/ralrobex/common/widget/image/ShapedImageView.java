/*
 * Adds no behaviour of its own: every constructor only passes the context and attributes through
 * to CircleImageView.
 */
package com.ralrobex.common.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrobex.common.widget.CircleImageView;

/**
 * A picture cut to a circle (avatars in the live room and topic lists).
 */
public class ShapedImageView extends CircleImageView {

    public ShapedImageView(Context context) {
        super(context);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
