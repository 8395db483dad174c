/*
 * Keeps which newspaper page the page activity shows, as a date, a page number and the id of the
 * news it was opened from. It finds the page button, hot-area image and top bar title by id on
 * each call. All three identifiers are strings kept as given, and each is null until set.
 */
package com.gartefen.activity.helper;

import android.widget.Button;
import android.widget.TextView;

import com.gartefen.activity.PdfActivity;
import com.gartefen.activity.R;
import com.gartefen.activity.view.HotAreaImageView;

/**
 * One newspaper page: which (date, page number, and the news it was opened from) and its views.
 */
public class PdfHelper {

	private final PdfActivity activity;
	private String newsId;
	private String date;
	/**
	 * Page number as text; nothing here parses or checks it.
	 */
	private String pageNum;

	public PdfHelper(PdfActivity activity) {
		this.activity = activity;
	}

	public PdfActivity getActivity() {
		return activity;
	}

	public Button getPdfButton() {
		return (Button) activity.findViewById(R.id.pdf_button);
	}

	public HotAreaImageView getPdfImageView() {
		return (HotAreaImageView) activity.findViewById(R.id.pdf_image);
	}

	public TextView getTitleView() {
		return (TextView) activity.findViewById(R.id.top_bar_title);
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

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
}
