/*
 * Serializable holder for two lists of CityEntry, named children and hot_city. The getters return
 * the lists themselves.
 */
package com.gartefen.entry;

import com.gartefen.activity.bean.CityEntry;

import java.io.Serializable;
import java.util.List;

public class LocalCityData implements Serializable {

	private static final long serialVersionUID = -2008761489155630921L;

	private List<CityEntry> children;
	/**
	 * The snake_case name carries into the accessors getHot_city and setHot_city. Like children,
	 * it stays null unless its setter is called.
	 */
	private List<CityEntry> hot_city;

	public List<CityEntry> getChildren() {
		return children;
	}

	public void setChildren(List<CityEntry> children) {
		this.children = children;
	}

	public List<CityEntry> getHot_city() {
		return hot_city;
	}

	public void setHot_city(List<CityEntry> hot_city) {
		this.hot_city = hot_city;
	}

}
