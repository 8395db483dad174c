package com.gartefen.activity.view.widget.drag_view;

/**
 * Reports the start and end positions of a dragged item.
 */
public interface CallbackItemTouch {


	/**
	 * Item移动回调通知外部。
	 *
	 * @param fromPosition
	 * @param toPosition
	 */
	void itemTouchOnMove(int fromPosition,int toPosition);



}
