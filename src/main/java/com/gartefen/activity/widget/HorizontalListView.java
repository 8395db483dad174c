/*
 * Lays adapter views out left to right, shifted by a scroll offset. setAdapter and every data
 * change rebuild all children through fill(); onMeasure measures them at their natural width and
 * onLayout places them side by side from -offset. A GestureDetector fed from onTouchEvent turns
 * drags into offset changes clamped to the content width, and taps into performItemClick for the
 * child under the finger. Every adapter position gets a view at once, with no recycling.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out from left to right, scrolled by dragging; a tapped row is reported to the
 * OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels scrolled from the left end, kept between 0 and contentWidth() - getWidth().
     */
    private int offset;
    private final GestureDetector detector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector receiving the rest of the gesture, so
                // scrolls and taps are reported.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // With children totalling 900 px in a 600 px view, max is 300, and a drag of dx 50
                // from offset 280 clamps to 300. Content narrower than the view gives max 0, so it
                // cannot scroll.
                int max = Math.max(0, contentWidth() - getWidth());
                // dx is positive when the finger moves left, so the offset grows and the content
                // moves left with the finger.
                offset = Math.max(0, Math.min(max, offset + (int) dx));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children's bounds and the event's x share this view's coordinates, and the
                    // index i equals the adapter position because fill adds one child per
                    // position, in order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter's observer is removed so its data changes no longer rebuild this
            // list.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts scrolled to its left end.
        offset = 0;
        fill();
    }

    private void fill() {
        // The InLayout variants add and remove children without a layout request each; one
        // requestLayout at the end covers the rebuild.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // No view is ever passed for reuse, so each rebuild asks the adapter for a view at
                // every position.
                addViewInLayout(adapter.getView(i, null, this), -1,
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        requestLayout();
    }

    private int contentWidth() {
        int w = 0;
        for (int i = 0; i < getChildCount(); i++) {
            w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each child take its natural width, while heights follow
            // the parent's spec; the tallest child decides this view's height.
            child.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width is whatever the parent offers, regardless of the content's total width.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures go to the detector first; the AdapterView's own handling runs only when the
        // detector did not take the event.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
