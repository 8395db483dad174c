/*
 * Centres the nearest item through inherited LinearSnapHelper snapping and stores a selected
 * position that callers set.
 */
package com.ralrobex.matisse.ui;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * 居中吸附的 SnapHelper，记住当前停在中间的位置
 */
public class MyLinearSnapHelper extends LinearSnapHelper {
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
