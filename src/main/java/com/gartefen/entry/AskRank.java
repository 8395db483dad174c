/*
 * Serializable ranking entry for an area, holding id, name, area code, child flag and reply count
 * as strings that default to "". getReply_num replaces an empty count with "0", and hasChild turns
 * the flag into a boolean.
 */
package com.gartefen.entry;

import com.gartefen.pdframework.util.CheckUtils;

import java.io.Serializable;

public class AskRank implements Serializable {

	/**
	 * 各地网友问政排行榜
	 */
	private static final long serialVersionUID = 4535356739494906068L;
	private String id = "";
	private String name = "";
	private String area_code = "";
	private String has_child = "";
	private String reply_num = "";

	public String getReply_num() {
		// For example, "" gives "0" and "15" gives "15", so callers get a displayable number
		// string.
		return CheckUtils.isEmptyStr(reply_num) ? "0" : reply_num;
	}

	public void setReply_num(String reply_num) {
		this.reply_num = reply_num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHas_child() {
		return has_child;
	}

	public void setHas_child(String has_child) {
		this.has_child = has_child;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	/**
	 * True only when has_child is exactly "1"; "", "0" or any other value gives false.
	 */
	public boolean hasChild() {
		if ("1".equals(has_child)) {
			return true;
		}
		return false;
	}

}
