/*
 * Serializable holder for app-wide parameters: two int counters, a channel offset and a default
 * audio cover image, each behind a plain getter and setter.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;

public class AllParam implements Serializable {


	/**
	 * ID用于序列化
	 */
	private static final long serialVersionUID = -1000580735905813842L;

	// 直播界面切换缓存的次数
	private int lives_times;
	/**
	 * Int counter that reads 0 until it is set, like the other int fields here.
	 */
	private int help_times;
	// 点击直播界面进入的频道
	private int live_service_offset;
	//默认封面
	private String audio_default_image;

	public int getLives_times() {
		return lives_times;
	}
	/**
	 * Accepts any int, including negative values; no bounds are checked.
	 */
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



}
