/*
 * Item click callback giving the clicked view, its data and its position.
 */
package com.gartefen.activity.listener;

import android.view.View;

public interface MyMutiOnitemClickListenerWithPosition {

    public void onItemClick(View view, Object data, int position);
}
