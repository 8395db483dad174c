/*
 * Serializable holder for one advertisement: id, name, title, channel, view type, start and end
 * time, show time, message type and order, click behaviour and its data, a category flag, a put id
 * and images. Every field is a string reached through a matching getter and setter with no checks.
 * Times, counts and order therefore come back as raw text and must be parsed by whoever reads
 * them.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;

public class AdverBean implements Serializable{

	/**广告id*/
	private String id;
	/**广告名称*/
	private String name;
	/**标题*/
	private String title;
	/**渠道*/
	private String channael;
	
	/**图片，视频，音频所属类型*/
	private String view_type;
	/**开始时间*/
	private String start_time;
	/**结束时间*/
	private String end_time;
	/**展示时间*/
	private String showtimes;
	/**信息类型*/
	private String message_type;
	/**信息位次*/
	private String message_order;
	/**消息点击行为*/
	private String click_type;
	/**消息点击行为对应参数：路径和文章id*/
	private String click_data;
	/**类别*/
	private String flag;
	/**
	 * Kept as text like the other ids; JsToAndroidBean carries its own adv_put_id string beside
	 * adv_id.
	 */
	private String put_id;

	/**
	 * A single string even though the name is plural; no splitting into several images happens in
	 * this class.
	 */
	private String images;
	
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getChannael() {
		return channael;
	}
	public void setChannael(String channael) {
		this.channael = channael;
	}
	public String getView_type() {
		return view_type;
	}
	public void setView_type(String view_type) {
		this.view_type = view_type;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getShowtimes() {
		return showtimes;
	}
	public void setShowtimes(String showtimes) {
		this.showtimes = showtimes;
	}
	public String getMessage_type() {
		return message_type;
	}
	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}
	public String getMessage_order() {
		return message_order;
	}
	public void setMessage_order(String message_order) {
		this.message_order = message_order;
	}
	public String getClick_type() {
		return click_type;
	}
	/**
	 * Takes a string, unlike the int click_type of ActWelcomeAdverBean, so values from the two
	 * classes need a conversion before they are compared.
	 */
	public void setClick_type(String click_type) {
		this.click_type = click_type;
	}
	public String getClick_data() {
		return click_data;
	}
	public void setClick_data(String click_data) {
		this.click_data = click_data;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPut_id() {
		return put_id;
	}

	public void setPut_id(String put_id) {
		this.put_id = put_id;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}
}
