/*
 * Serializable holder for an entry with an id, name, follow flag and logo, all strings behind
 * plain getters and setters.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;

public class JigouRightBean implements Serializable {
	private String id;
    private String name;
    /**
     * Follow flag kept as text; its values are not checked here.
     */
    private String is_attention;
    private String logo;

	@Override
	public String toString() {
		// Wraps each field in quotes, so an unset field shows as 'null' inside quotes.
		return "JigouRightBean{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", is_attention='" + is_attention + '\'' + ", logo='" + logo + '\'' + '}';
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIs_attention() {
		return is_attention;
	}
	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
}
