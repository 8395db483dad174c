/*
 * Holds one view, set either directly or by asking a container once, and answers whether that view
 * can still scroll toward its top. ScrollableLayout asks this before it lets a downward drag move
 * its header.
 */
package com.gartefen.activity.view.widget;

import android.view.View;

/**
 * Knows the scrollable view inside a ScrollableLayout, so the layout scrolls its header only while
 * that view is at its top.
 */
public class ScrollableHelper {
    private View current;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(View view) {
        current = view;
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        // The container is asked only here, so a later change of its scrollable view goes unseen
        // until this is called again.
        current = container.getScrollableView();
    }

    /** True when the inner view is scrolled to its top (or there is none). */
    public boolean isTop() {
        // canScrollVertically(-1) is false when the view cannot move any further toward its top.
        return current == null || !current.canScrollVertically(-1);
    }
}
