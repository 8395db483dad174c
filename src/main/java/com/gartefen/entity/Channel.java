/*
 * Plain data holder for one page of a day: day, page number, page name, image and news count, all
 * kept as strings. ChannelManager builds it from a people_channel row and writes it back field for
 * field.
 */
package com.gartefen.entity;

public class Channel {

	private String channelDay;
	private String channelPageNum;
	private String channelPageName;
	/**
	 * Starts as an empty string rather than null, until a setter stores another value, which may
	 * itself be null.
	 */
	private String channelImage = "";
	private String channelNewsCount;

	public String getChannelDay() {
		return channelDay;
	}

	public void setChannelDay(String channelDay) {
		this.channelDay = channelDay;
	}

	public String getChannelPageNum() {
		return channelPageNum;
	}

	public void setChannelPageNum(String channelPageNum) {
		this.channelPageNum = channelPageNum;
	}

	public String getChannelPageName() {
		return channelPageName;
	}

	public void setChannelPageName(String channelPageName) {
		this.channelPageName = channelPageName;
	}

	public String getChannelImage() {
		return channelImage;
	}

	public void setChannelImage(String channelImage) {
		this.channelImage = channelImage;
	}

	public String getChannelNewsCount() {
		return channelNewsCount;
	}

	public void setChannelNewsCount(String channelNewsCount) {
		this.channelNewsCount = channelNewsCount;
	}

}
