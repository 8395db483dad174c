/*
 * Public string fields for a card's title, comment count, collect flag and share link.
 */
package com.gartefen.activity.bean;

public class ActCardDetailBean {

	public String title;
	public String comment_count;
	public String isCollect;
	public String share_url;


}
