/*
 * Click callback for list items, passing the clicked view and its data.
 */
package com.gartefen.activity.listener;

import android.view.View;

public interface MyMutiOnitemClickListener {

    public void onItemClick(View view, Object data);
}
