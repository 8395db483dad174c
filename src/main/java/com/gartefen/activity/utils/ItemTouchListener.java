/*
 * Receives drag reports: each move between adapter positions, then the drag's end.
 */
package com.gartefen.activity.utils;

public interface ItemTouchListener {
    /**
     * 当拖拽完成时回调
     */
    void onDragEnd();

    boolean onItemMove(int source, int target);
}
