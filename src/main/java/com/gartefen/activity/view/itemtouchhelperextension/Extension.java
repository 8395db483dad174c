/*
 * Lets an item report how wide its drag menu is.
 */
package com.gartefen.activity.view.itemtouchhelperextension;

public interface Extension {

	/**
	 * 获取拖动菜单长度
	 */
	float getActionWidth();
}
