/*
 * Plain data holder with three string fields, day, week and image. Each is read and written only
 * through its getter and setter, and all start as null.
 */
package com.gartefen.entity;

public class History {

	private String historyDay;
	private String historyWeek;
	private String historyImage;

	public String getHistoryDay() {
		return historyDay;
	}

	public void setHistoryDay(String historyDay) {
		this.historyDay = historyDay;
	}

	public String getHistoryWeek() {
		return historyWeek;
	}

	public void setHistoryWeek(String historyWeek) {
		this.historyWeek = historyWeek;
	}

	public String getHistoryImage() {
		return historyImage;
	}

	public void setHistoryImage(String historyImage) {
		this.historyImage = historyImage;
	}

}
