/*
 * Holds one page's date, page code, image address and per-article areas, all null until set.
 */
package com.gartefen.entity;

import java.util.List;
import java.util.Map;

/**
 * One newspaper page as an image, with the article areas on it: news id to the corner points of
 * its area.
 */
public class PdfImage {

	// 日期
	private String date;
	// 版面编码
	private String pageNum;
	// 版面图片地址
	private String imageUrl;
	// 文章热区
	private Map<String, List<String[]>> areas;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Returns the stored map itself, so a caller's changes show here; each list holds an area's
	 * points, one String array per point, as text.
	 */
	public Map<String, List<String[]>> getAreas() {
		return areas;
	}

	public void setAreas(Map<String, List<String[]>> areas) {
		this.areas = areas;
	}
}
