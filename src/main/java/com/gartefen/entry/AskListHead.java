/*
 * Serializable header item for the question list. It holds its display fields as strings that
 * default to "", plus two derived getters. canShowTitle reads the show_title flag, and getLike_num
 * merges the stored like count with the count DataCountsUtils keeps for question_id.
 */
package com.gartefen.entry;

import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;

import java.io.Serializable;

public class AskListHead implements Serializable {
	/**
	 * 头部Model
	 */

	private static final long serialVersionUID = -6144793877920027961L;
	private String question_id = "";
	private String title = "";
	private String image = "";
	private String news_link = "";
	private String like_num = "";
	private String follow_num = "";
	private String view_type = "";
	private String show_title = "";
	private String prefix_id = "";

	public String getView_type() {
		return view_type;
	}

	public void setView_type(String view_type) {
		this.view_type = view_type;
	}

	public String getShow_title() {
		return show_title;
	}

	public void setShow_title(String show_title) {
		this.show_title = show_title;
	}

	/**
	 * Only the exact string "1" gives true, so "" or any other value hides the title.
	 */
	public boolean canShowTitle() {
		if ("1".equals(show_title)) {
			return true;
		}
		return false;
	}

	public String getLike_num() {
		// The stored value must be a decimal integer when non-empty, since Integer.valueOf parses
		// it.
		int count = DataCountsUtils.getInstance().getLikeCount(question_id);
		if (CheckUtils.isNoEmptyStr(like_num)) {
			// Returns the higher of the two. For example, a stored "10" with a count of 12 gives
			// "12", and with a count of 8 gives "10".
			if (count > Integer.valueOf(like_num)) {
				return count + "";
			}
		} else {
			if (count != 0) {
				return count + "";
			}
		}
		// Reached when the stored value wins or both are empty and zero. In the second case it
		// returns "0", not "".
		return CheckUtils.isEmptyStr(like_num) ? "0" : like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getFollow_num() {
		return follow_num;
	}

	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getNews_link() {
		return news_link;
	}

	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getPrefix_id() {
		return prefix_id;
	}

	public void setPrefix_id(String prefix_id) {
		this.prefix_id = prefix_id;
	}

}
