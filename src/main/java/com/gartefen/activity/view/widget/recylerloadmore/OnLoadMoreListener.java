/*
 * Callback with one method, onLoadMore, which receives a View.
 */
package com.gartefen.activity.view.widget.recylerloadmore;

import android.view.View;

public interface OnLoadMoreListener {

    /**
     * 上拉
     * @param view
     */
    void onLoadMore(View view);

}
