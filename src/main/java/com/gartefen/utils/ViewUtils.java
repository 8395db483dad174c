/*
 * Two view-size helpers: one widens a view's touch area through its parent's TouchDelegate, and
 * the other measures how tall one line of text would be.
 */
package com.gartefen.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

/**
 * 视图尺寸工具
 */
public class ViewUtils {

    /** 把控件的点击区域向四周各扩大 expand 像素 */
    public static void expandViewRange(final View view, final int expand) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so the hit rect is read after the parent's next layout pass, since before layout
        // it may still be empty. A parent holds a single TouchDelegate, so a later call for a
        // sibling replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // A negative inset grows the rect: hit rect (10,10,50,50) with expand 20 becomes
                // (-10,-10,70,70).
                bounds.inset(-expand, -expand);
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /** 以 textSize（sp）显示一行 text 的高度 */
    public static int getTextViewHeight(Context context, int textSize, String text) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setText(text);
        // UNSPECIFIED with size 0 lets the view take whatever height its text needs, including the
        // TextView's default padding.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv.measure(spec, spec);
        return tv.getMeasuredHeight();
    }
}
