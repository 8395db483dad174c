/*
 * Keeps its children in step with an adapter. setAdapter links the adapter back to this layout and
 * builds one child per item. Each later layout request rebuilds every child when the item count no
 * longer equals the child count.
 */
package com.ralrobex.common.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link FlowLayout} filled from a {@link FlowLayoutAdapter}: one child per item, made again when the
 * adapter's item count changes.
 */
public class FlowGravityLayout extends FlowLayout {

    private FlowLayoutAdapter adapter;
    /**
     * True while populate runs. addView and removeAllViews request layout themselves, so without
     * this flag they would start another rebuild.
     */
    private boolean populating;

    public FlowGravityLayout(Context context) {
        super(context);
    }

    public FlowGravityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowGravityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(FlowLayoutAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setFlowLayout(this);
        }
        populate();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (!populating && adapter != null && adapter.getItemCount() != getChildCount()) {
            populate();
        }
    }

    private void populate() {
        populating = true;
        // Every child is dropped and made again, so views are never reused. A null adapter leaves
        // the layout empty.
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                addView(adapter.createView(getContext(), this, i));
            }
        }
        populating = false;
    }
}
