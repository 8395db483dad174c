/*
 * Adapts RecyclerView scroll callbacks to a pager-style listener. Scroll deltas are forwarded as
 * they arrive. On each scroll state change, the SnapHelper's snapped view is mapped to an adapter
 * position, and onPageSelected fires only when that position differs from the last one reported.
 */
package com.ralrobex.component.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener{

    /**
     * Starts at -1 so that the first state change with a snapped position of 0 or more reports a
     * selection.
     */
    private int currentPosition=-1;
    private SnapHelper snapHelper;
    private PageChangeListener listener;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, PageChangeListener listener) {
        this.snapHelper = snapHelper;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(listener!=null){
            listener.onPageScrolled(recyclerView,dx,dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // snapHelper is called without a null check, so the constructor must receive one.
        View snapView = snapHelper.findSnapView(layoutManager);
        // With no snapped view, the position falls back to 0.
        int position=0;
        if(snapView!=null){
            position=layoutManager.getPosition(snapView);
        }
        if(listener!=null){
            listener.onPageScrollStateChanged(recyclerView, newState);
            // The last reported position is only updated while a listener is set.
            if(currentPosition!=position){
                currentPosition=position;
                listener.onPageSelected(currentPosition);
            }
        }
    }

    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(RecyclerView recyclerView, int newState);

        void onPageScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
