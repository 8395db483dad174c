/*
 * Callback pair that gives a layout manager the scroll offsets and scroll-state changes of a list
 * view.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.view.View;

/**
 * LayoutManager 关联的scroll 监听
 */

public interface ILayoutManagerScrollListener {
    void onScrolled( View v, int dx, int dy );
    void onScrollStateChanged( View recyclerView, int newState );
}
