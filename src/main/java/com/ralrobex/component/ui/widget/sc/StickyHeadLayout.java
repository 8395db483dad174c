/*
 * Treats its first child as the pinned header and remembers which position is pinned. A changed
 * position, or a data refresh, only requests a new layout, because no measuring or layout is
 * overridden here.
 */
package com.ralrobex.component.ui.widget.sc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 粘性头布局：第一个子View为吸顶的头部，记录当前吸顶的位置
 */
public class StickyHeadLayout extends FrameLayout {

	private int stickyHeadPosition = -1;

	public StickyHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 吸顶头部的高度（无头部时为0）
	 */
	public int getChildHeight() {
		return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
	}

	/**
	 * 吸顶位置变化时记录并重新布局
	 */
	public void updateStickyHead(int position) {
		if (stickyHeadPosition != position) {
			stickyHeadPosition = position;
			requestLayout();
		}
	}

	/**
	 * 数据变化时重新布局吸顶头部
	 */
	public void refreshStickyHead() {
		requestLayout();
	}
}
