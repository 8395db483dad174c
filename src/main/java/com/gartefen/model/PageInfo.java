/*
 * Holds one page of the paper as four public strings set by the constructor; none of them is
 * checked and all stay mutable.
 */
package com.gartefen.model;

/**
 * One page of the paper in the page pager: date, page number and name, and the page's picture.
 */
public class PageInfo {

	public String date;
	public String pageNum;
	public String pageName;
	public String imageUrl;

	public PageInfo(String date, String pageNum, String pageName, String imageUrl) {
		this.date = date;
		this.pageNum = pageNum;
		this.pageName = pageName;
		this.imageUrl = imageUrl;
	}
}
