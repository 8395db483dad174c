/*
 * Pairs an article item with the index of one of its images.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

public class ImageTag {

	public TabFragMainBeanItemBean itemBean;
	/**
	 * Stored as given; there is no range check against the item's images, so any int is kept.
	 */
	public int imgIndex;
	

	public ImageTag(TabFragMainBeanItemBean itemBean, int imgIndex) {
		this.itemBean = itemBean;
		this.imgIndex = imgIndex;
	}


	@Override
	public String toString() {
		return "ImageTag{" +
				"itemBean=" + itemBean +
				", imgIndex=" + imgIndex +
				'}';
	}
}
