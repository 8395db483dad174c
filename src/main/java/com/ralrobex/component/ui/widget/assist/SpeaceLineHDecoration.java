/*
 * Adds spacing between items of a horizontal LinearLayoutManager list, with separate widths before
 * the first item and after the last; in any other orientation items get no offsets.
 */
package com.ralrobex.component.ui.widget.assist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpeaceLineHDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int spacing;// 间距
    private int endSpacing = 0;// 末尾间距
    private int startSpacing = 0;// 起始间距


    /**
     * This constructor leaves startSpacing at 0, so the first item sits flush at the start.
     */
    public SpeaceLineHDecoration(Context context, int spacing, int endSpacing) {
        this.context = context;
        this.spacing = spacing;
        this.endSpacing = endSpacing;
    }

    public SpeaceLineHDecoration(Context context, int spacing, int startSpacing, int endSpacing) {
        this.context = context;
        this.spacing = spacing;
        this.endSpacing = endSpacing;
        this.startSpacing = startSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = spacing;
        // The cast works only with a LinearLayoutManager or a subclass; any other layout manager
        // throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager)  parent.getLayoutManager();
        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            // Position 0 is tested first, so in a one-item list that item gets startSpacing and
            // spacing rather than endSpacing.
            if (parent.getChildAdapterPosition(view) == 0) {
                // 第一个 item 只设置水平方向间距
                outRect.right = space;
                outRect.left = startSpacing;

            } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1 ) {
                outRect.right = endSpacing;
            }else{
                outRect.right = space;
            }
        }
    }
}
