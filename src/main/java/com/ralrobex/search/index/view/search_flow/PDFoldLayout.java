/*
 * Flow layout whose children all come from a FlowAdapter: setAdapter links the two both ways and
 * requests a rebuild. Every rebuild drops all children and recreates them item by item, through
 * createItemView and then bindItemView.
 */
package com.ralrobex.search.index.view.search_flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.common.widget.flow.FlowLayout;

/**
 * 搜索历史的流式布局，子 View 由 FlowAdapter 提供。
 */
public class PDFoldLayout extends FlowLayout {

    private FlowAdapter adapter;

    public PDFoldLayout(Context context) {
        super(context);
    }

    public PDFoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        requestRebuild();
    }

    /**
     * 按适配器当前数据重建子 View；可在任意线程调用，重建在主线程进行。
     */
    public void requestRebuild() {
        // Posting defers the work to the main thread, so several requests in a row each run a full
        // rebuild and end with the same children.
        post(this::rebuild);
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View view = adapter.createItemView(this, item, i);
            adapter.bindItemView(view, item, i);
            addView(view);
        }
    }
}
