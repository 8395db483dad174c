/*
 * A horizontal scroller that shows or hides a right-side indicator image as it scrolls. It uses
 * the activity, screen width, content view, image and column view given to setParam. Until
 * setParam has supplied the activity and content, both checks do nothing. Within each check, the
 * last visibility call made is the one that holds.
 */
package com.gartefen.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private Activity activity;
    private ImageView rightImage;
    private View ll_content;
    private View rl_column;
    /**
     * Screen width in pixels as passed by the caller; 0 until setParam.
     */
    private int mScreenWitdh = 0;
    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs first, so the checks below have the final say on the image's visibility.
        shade_ShowOrHide();
        if (activity != null && !activity.isFinishing() && ll_content != null && rightImage != null && rl_column != null) {
            // A narrow content view hides the image, but the if/else below always sets visibility
            // again.
            if (ll_content.getWidth() <= mScreenWitdh) {
                rightImage.setVisibility(View.GONE);
            }
            if (l == 0) {
                rightImage.setVisibility(View.VISIBLE);
            } else {
                // Exact-equality test for the right end. For example, content 1000 wide, column
                // left 0 and screen 720: at l=280, 1000-280+0 equals 720, so the image is hidden.
                if (ll_content.getWidth() - l + rl_column.getLeft() == mScreenWitdh) {
                    rightImage.setVisibility(View.GONE);
                } else {
                    rightImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setParam(Context context, int mScreenWitdh, View ll_content, ImageView rightImage, View rl_column) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.mScreenWitdh = mScreenWitdh;
        this.ll_content = ll_content;
        this.rightImage = rightImage;
        this.rl_column = rl_column;
    }

    /**
     * 滚动时，改变右侧阴影的显示和隐藏
     */
    public void shade_ShowOrHide() {
        if (activity != null && ll_content != null) {
            if (!activity.isFinishing() && ll_content != null) {
                // A spec of 0 means UNSPECIFIED with size 0, so the measured width is the width
                // this view asks for.
                measure(0, 0);
                if (mScreenWitdh >= getMeasuredWidth()) {
                    rightImage.setVisibility(View.GONE);
                }
                if (getLeft() == 0) {
                    rightImage.setVisibility(View.VISIBLE);
                } else {
                    // Compares this view's right edge inside its parent with its measured width
                    // minus the screen width.
                    if (getRight() == getMeasuredWidth() - mScreenWitdh) {
                        rightImage.setVisibility(View.GONE);
                    } else {
                        rightImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
