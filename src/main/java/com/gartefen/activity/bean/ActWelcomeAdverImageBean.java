/*
 * Carries a single image url and prints it quoted in toString.
 */
package com.gartefen.activity.bean;

public class ActWelcomeAdverImageBean {

	public String url;

	@Override
	public String toString() {
		return "ActWelcomeAdverImageBean{" + "url='" + url + '\'' + '}';
	}
}
