/*
 * Holds an article's comment count and share link as public strings.
 */
package com.gartefen.activity.bean;

public class ArticelDetailBean {

	public String comment_count ;
	public String share_url ;
}
