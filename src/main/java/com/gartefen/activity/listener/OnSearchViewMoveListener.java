/*
 * Callback interface for touch and move events of a search view. Movement is reported as a
 * distance with a tag, or as a y position with a hide flag.
 */
package com.gartefen.activity.listener;

import android.view.MotionEvent;

public interface OnSearchViewMoveListener {
    public void OnMoveEvent(MotionEvent event);
    public void onMove(float distance,String tag);
    public void onMoreShow(float distance, String tag);
    public void onLessHalfShow(float y, boolean isNeedHideNull);
}
