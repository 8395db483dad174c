/*
 * Holds one page entry of the e-paper listing: page number, page name, issue number, a list of
 * PaperItem and a layout type. getView_type derives the layout from the list when it has entries
 * and falls back to the stored view_type otherwise.
 */
package com.gartefen.entry;

import com.gartefen.pdframework.util.CheckUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电子版报纸列表结构
 *
 */
public class PaperPackageItem implements Serializable {

	private static final long serialVersionUID = 7682728598214306134L;

	/** 1图在上，文字在下 **/
	public static final String TYPE_TITLE_1 = "title_1";
	/** 2图在左，文字在右 **/
	public static final String TYPE_TITLE_2 = "title_2";
	/** 1个新闻 **/
	public static final String TYPE_ITEM_1 = "item_1";
	/** 2个新闻 **/
	public static final String TYPE_ITEM_2 = "item_2";

	private String page_num;

	/**
	 * Example: a list with one PaperItem gives item_1 and three give item_2. A null or empty list,
	 * as CheckUtils judges it, returns whatever setView_type stored, e.g. title_1.
	 */
	public String getView_type() {
		return CheckUtils.isNoEmptyList(list) ? (list.size() == 1 ? TYPE_ITEM_1
				: TYPE_ITEM_2) : view_type;
	}

	/**
	 * The stored value is returned only when list has no entries, so setting it on a page with
	 * items changes nothing getView_type returns.
	 */
	public void setView_type(String view_type) {
		this.view_type = view_type;
	}

	private String view_type;
	private String page_name;
	private String period_num;
	private ArrayList<PaperItem> list;

	public String getPage_num() {
		return page_num;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}

	public String getPage_name() {
		return page_name;
	}

	public void setPage_name(String page_name) {
		this.page_name = page_name;
	}

	public String getPeriod_num() {
		return period_num;
	}

	public void setPeriod_num(String period_num) {
		this.period_num = period_num;
	}

	public ArrayList<PaperItem> getList() {
		return list;
	}

	public void setList(ArrayList<PaperItem> list) {
		this.list = list;
	}
}
