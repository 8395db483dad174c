package com.ralrobex.common.widget.flow;

import android.content.Context;
import android.view.View;

/**
 * Supplies the item count, items and views for a FlowGravityLayout. setFlowLayout must be called
 * before notifyChange, which only requests a new layout of that view.
 */
public abstract class FlowLayoutAdapter {
    private FlowGravityLayout flowLayout;

    protected void setFlowLayout(FlowGravityLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public void notifyChange() {
        flowLayout.requestLayout();
    }

    public abstract int getItemCount();

    public abstract Object getItem(int position);

    protected abstract View createView(Context context, FlowGravityLayout flowLayout, int position);
}
