/*
 * Grid layout manager that lets a RecyclerView shrink to the height of its rows and can have
 * vertical scrolling switched off. onMeasure measures the first item of each row through
 * measureScrapChild and adds up their heights. It uses the sum as the measured height when it is
 * below the available height, and otherwise falls back to normal grid measuring.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapHeightGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch array filled by measureScrapChild: index 0 holds the width and index 1 the height,
     * both including margins.
     */
    private int[] mMeasuredDimension = new int[2];
    /**
     * Span count captured at construction; a later span change does not update it.
     */
    private int mChildPerLines;
    private boolean isScrollEnabled = true;

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.mChildPerLines = spanCount;
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is allowed only when the flag is set and the grid itself would
        // scroll.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);

        int mHeight = 0;

        try {
            // Steps one row at a time and takes the first item of each row as that row's height;
            // with 7 items and 3 spans, positions 0, 3 and 6 are measured.
            for (int i = 0; i < getItemCount(); i += mChildPerLines) {
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);

                mHeight = mHeight + mMeasuredDimension[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (mHeight < height) {
            // An EXACTLY height spec still wins over the summed height; AT_MOST and UNSPECIFIED
            // take the sum.
            setMeasuredDimension(width, heightMode == View.MeasureSpec.EXACTLY ? height : mHeight);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position1, int widthSpec, int heightSpec, int[] measureDimension) {
        View view;
        try {
            view = recycler.getViewForPosition(position1);
        } catch (Exception e) {
            view = null;
        }
        if (view != null) {
            super.measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view),
                    p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getDecoratedBottom(view),
                    p.height);
            view.measure(childWidthSpec, childHeightSpec);

            measureDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
            measureDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

            // The measured view is handed back to the recycler so it can be reused for real
            // layout.
            recycler.recycleView(view);
        }
    }
}
