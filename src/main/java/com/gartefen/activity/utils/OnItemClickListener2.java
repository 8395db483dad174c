/*
 * Click callback that passes the clicked view and its item, typed only as Object.
 */
package com.gartefen.activity.utils;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View view, Object item);
}
