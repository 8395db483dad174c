/*
 * Groups a recommendation section: a name and a recommend_url, both defaulting to empty, plus a
 * list of HotApp entries.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Recommend implements Serializable {

	private static final long serialVersionUID = -153499423683553984L;

	private String name = "";
	private String recommend_url = "";
	/**
	 * Unlike the two strings, this list stays null until setHotApp is called.
	 */
	private ArrayList<HotApp> hotApp;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRecommend_url() {
		return recommend_url;
	}

	public void setRecommend_url(String recommend_url) {
		this.recommend_url = recommend_url;
	}

	public ArrayList<HotApp> getHotApp() {
		return hotApp;
	}

	public void setHotApp(ArrayList<HotApp> hotApp) {
		this.hotApp = hotApp;
	}

}
