/*
 * Serializable holder for app-wide settings: three integer refresh and offset values and two
 * default image strings, each with a plain getter and setter. The ints default to 0 and the
 * strings to null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AllParam implements Serializable{

	/**
	 * A fixed serialVersionUID keeps stored or passed instances compatible as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -1000580735905813842L;
	private int lives_times;//定时刷新时间
	private int help_times;//直播页定时刷新时间
	private int live_service_offset;//直播接口偏移量
	/**
	 * Holds the default audio image, and the next field holds the default audio thumbnail image;
	 * both are null until set.
	 */
	private String audio_default_image;
	private String audio_thumb_default_img;
	public AllParam() {
		super();
	}
	public int getLives_times() {
		return lives_times;
	}
	public void setLives_times(int lives_times) {
		this.lives_times = lives_times;
	}
	public int getHelp_times() {
		return help_times;
	}
	public void setHelp_times(int help_times) {
		this.help_times = help_times;
	}
	public int getLive_service_offset() {
		return live_service_offset;
	}
	public void setLive_service_offset(int live_service_offset) {
		this.live_service_offset = live_service_offset;
	}
	public String getAudio_default_image() {
		return audio_default_image;
	}
	public void setAudio_default_image(String audio_default_image) {
		this.audio_default_image = audio_default_image;
	}
	public String getAudio_thumb_default_img() {
		return audio_thumb_default_img;
	}
	public void setAudio_thumb_default_img(String audio_thumb_default_img) {
		this.audio_thumb_default_img = audio_thumb_default_img;
	}
	
}
