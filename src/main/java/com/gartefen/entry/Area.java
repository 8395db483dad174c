/*
 * Serializable pair of a news id and a points string. Both fields start as empty strings, so the
 * getters return "" and not null unless a setter stores null.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Area implements Serializable {
	private static final long serialVersionUID = 4171938607302547743L;
	private String newsid = "";

	private String points = "";

	public String getNewsid() {
		return newsid;
	}
	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
}
