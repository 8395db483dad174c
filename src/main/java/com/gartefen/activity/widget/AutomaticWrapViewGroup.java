/*
 * Works as an AdapterView that rebuilds every child whenever the adapter is set or reports a
 * change. It lays the children out left to right and starts a new row when the next child would
 * pass the right padding. onMeasure and onLayout run the same row-breaking walk and must stay in
 * step. spacing separates both neighbours in a row and the rows themselves. Taps on children reach
 * the usual item-click listener through performItemClick.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Lays the views of its adapter out in rows, starting a new row when one is full (hot keywords).
 */
public class AutomaticWrapViewGroup extends AdapterView<BaseAdapter> {

    private BaseAdapter adapter;
    private final int spacing;
    /**
     * Registered only on the current adapter. setAdapter moves it, so a replaced adapter no longer
     * refreshes this view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public AutomaticWrapViewGroup(Context context) {
        this(context, null);
    }

    public AutomaticWrapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels; density 3 gives 24.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        // Every child is discarded and fetched anew with a null convertView, so adapter views are
        // never reused.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performItemClick plays the click sound and calls the OnItemClickListener, if
                    // one is set.
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            // addViewInLayout avoids a layout request per child; the single requestLayout after
            // the loop covers them all.
            addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child may be up to the full width and any height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The x > getPaddingLeft() test means a child too wide for the row is placed alone
            // instead of after an empty row. Example: width 300, no padding, spacing 24, children
            // 120 wide: x goes 0, 144, 288, and the third child would end at 408 > 300, so it
            // wraps to y = rowHeight + 24.
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Width always takes the spec's size, while height is the rows' total resolved against the
        // parent's spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, and the wrap test here must match onMeasure's for measured sizes
        // to fit.
        int width = r - l;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    @Override
    public View getSelectedView() {
        // Selection is not supported: there is never a selected view, and setSelection does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
