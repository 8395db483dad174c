/*
 * Recycler item click callback passing the clicked view and its data.
 */
package com.gartefen.activity.listener.interfaces;

import android.view.View;

public interface IRVItemClickListener{

    /**
     * 点击监听
     */
    void onItemClick(View view, Object data);
}
