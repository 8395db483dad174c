/*
 * Aggregates a topic page's parts as a serializable bean: a Focus, lists of Button, Layouts and
 * NewsGroup items, a share url and logo, and a raw json string. Each part is stored and returned
 * by reference through its own setter and getter, with no checks.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicObject implements Serializable {
	private static final long serialVersionUID = 7170887092045891088L;
	/**
	 * Only share_url starts as the empty string; every other reference field stays null until it
	 * is set.
	 */
	private String share_url = "";
	private Focus focus;
	private ArrayList<Button> button;
	private ArrayList<Layouts> layouts;
	private ArrayList<NewsGroup> newsGroups;
	private String share_logo;
	private String json;

	public void setJson(String json) {
		this.json = json;
	}

	public String getJson() {
		return json;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public ArrayList<NewsGroup> getNewsGroups() {
		return newsGroups;
	}

	public void setNewsGroups(ArrayList<NewsGroup> newsGroups) {
		this.newsGroups = newsGroups;
	}

	public Focus getFocus() {
		return focus;
	}

	public void setFocus(Focus focus) {
		this.focus = focus;
	}

	public ArrayList<Button> getButton() {
		return button;
	}

	public void setButton(ArrayList<Button> button) {
		this.button = button;
	}

	public ArrayList<Layouts> getLayouts() {
		return layouts;
	}

	public void setLayouts(ArrayList<Layouts> layouts) {
		this.layouts = layouts;
	}

	public String getShare_logo() {
		return share_logo;
	}

	public void setShare_logo(String share_logo) {
		this.share_logo = share_logo;
	}

	/**
	 * Prints the focus, button, layouts and newsGroups fields, then the same values again through
	 * their getters, then the class, the hash code and Object's default string. share_url,
	 * share_logo and json are not included.
	 */
	@Override
	public String toString() {
		return "TopicObject [focus=" + focus + ", button=" + button
				+ ", layouts=" + layouts + ", newsGroups=" + newsGroups
				+ ", getNewsGroups()=" + getNewsGroups() + ", getFocus()="
				+ getFocus() + ", getButton()=" + getButton()
				+ ", getLayouts()=" + getLayouts() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

}
