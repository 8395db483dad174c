/*
 * Serializable pair of lists: cat holds TypeZhengWuBean items and arear holds LocationZhengWuBean
 * items, each read and replaced whole through plain getters and setters.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ActGetAllTypeName implements Serializable {

	private List<TypeZhengWuBean> cat;
    private List<LocationZhengWuBean> arear;

	@Override
	public String toString() {
		// Relies on each list's own toString, so a null list prints as null.
		return "ActGetAllTypeName{" +
				"cat=" + cat +
				", arear=" + arear +
				'}';
	}

	public List<TypeZhengWuBean> getCat() {
		return cat;
	}

	public void setCat(List<TypeZhengWuBean> cat) {
		this.cat = cat;
	}

	public List<LocationZhengWuBean> getArear() {
		return arear;
	}

	public void setArear(List<LocationZhengWuBean> arear) {
		this.arear = arear;
	}
}
