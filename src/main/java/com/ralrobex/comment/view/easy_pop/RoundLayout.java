/*
 * Clips a FrameLayout and its children to a rounded rectangle whose radius comes from a dimension
 * resource.
 */
package com.ralrobex.comment.view.easy_pop;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.ralrobex.comment.R;

/**
 * 圆角容器：按圆角裁剪其中的内容（如九宫格图片）
 */
public class RoundLayout extends FrameLayout {

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = getResources().getDimension(R.dimen.comment_round_layout_radius);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's current size every time it is requested, so
                // the corners follow resizes. The radius is read only once, in the constructor.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
