/*
 * Single-method callback interface whose onPreClick receives a View argument.
 */
package com.gartefen.activity.listener;

import android.view.View;

public interface OnPreClickListener {
    public void onPreClick(View yourView);
}
