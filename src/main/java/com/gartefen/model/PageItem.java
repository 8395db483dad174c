/*
 * Stores a gallery picture's caption, image address and linked news id as unchecked public
 * strings.
 */
package com.gartefen.model;

/**
 * One picture of a slide gallery: its caption, image and the news it opens.
 */
public class PageItem {

	public String title;
	public String imageUrl;
	public String newsId;

	public PageItem(String title, String imageUrl, String newsId) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.newsId = newsId;
	}
}
