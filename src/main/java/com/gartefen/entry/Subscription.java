/*
 * Records a subscription to an organization: id, name, logo, wap url, likes, an add/delete flag, a
 * timestamp and an offline flag. The no-argument constructor fills every string with empty and
 * leaves is_del empty. The other two constructors go through createSubscription, which marks the
 * record ADD. Both paths stamp time with the current Unix time in seconds. A null Institution2
 * skips createSubscription, so every string stays null.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * 政府机构订阅
 */
public class Subscription implements Serializable {
	private static final long serialVersionUID = -6300111848999287352L;
	/**
	 * createSubscription always writes ADD, and nothing here writes DEL, so a deletion is set
	 * through setIs_del.
	 */
	public static final String ADD = "0";
	public static final String DEL = "1";
	private String org_id;
	private String org_name;
	private String org_logo;
	private String org_wap_url;
	private String org_likes;
	private String is_del; // 0 添加 1 删除
	private String time;
	private boolean isOffLine;

	public Subscription() {
		super();
		this.org_id = "";
		this.org_name = "";
		this.org_logo = "";
		this.org_wap_url = "";
		this.org_likes = "";
		this.is_del = "";
		// Example: 1,700,000,000,123 ms becomes "1700000000"; integer division drops the
		// milliseconds.
		this.time = String.valueOf(System.currentTimeMillis() / 1000);
		this.isOffLine = false;
	}

	/**
	 * The org_logo argument is stored as given.
	 */
	public Subscription(String org_id, String org_name, String org_logo,
			String org_wap_url, String org_likes) {
		super();
		createSubscription(org_id, org_name, org_logo, org_wap_url, org_likes);
	}

	public Subscription(Institution2 institution2) {
		super();
		// With null, no field is assigned: the strings and time stay null and isOffLine stays
		// false, unlike the empty defaults of the no-argument constructor.
		if (institution2 != null) {
			createSubscription(institution2.getId(), institution2.getName(),
					institution2.getLogo(), institution2.getWap_url(),
					institution2.getLikes());
		}
	}

	/**
	 * Public, so it can also reset an existing object. It overwrites every field, sets is_del back
	 * to ADD, refreshes time and clears isOffLine.
	 */
	public void createSubscription(String org_id, String org_name,
			String org_logo, String org_wap_url, String org_likes) {
		this.org_id = org_id;
		this.org_name = org_name;
		this.org_logo = org_logo;
		this.org_wap_url = org_wap_url;
		this.org_likes = org_likes;
		this.is_del = ADD;
		this.time = String.valueOf(System.currentTimeMillis() / 1000);
		this.isOffLine = false;
	}

	public boolean isOffLine() {
		return isOffLine;
	}

	public void setOffLine(boolean isOffLine) {
		this.isOffLine = isOffLine;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getOrg_logo() {
		return org_logo;
	}

	public void setOrg_logo(String org_logo) {
		this.org_logo = org_logo;
	}

	public String getOrg_wap_url() {
		return org_wap_url;
	}

	public void setOrg_wap_url(String org_wap_url) {
		this.org_wap_url = org_wap_url;
	}

	public String getOrg_likes() {
		return org_likes;
	}

	public void setOrg_likes(String org_likes) {
		this.org_likes = org_likes;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

}
