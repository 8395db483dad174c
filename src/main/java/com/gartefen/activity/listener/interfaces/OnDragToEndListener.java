/*
 * Callback fired when dragging reaches the end, with the drag time as a long.
 */
package com.gartefen.activity.listener.interfaces;

public interface OnDragToEndListener {

    void onDragToEnd(long dragTime);
}
