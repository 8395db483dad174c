/*
 * Receives an int screen value whenever the video changes screen.
 */
package com.gartefen.video;

/**
 * 视频全屏监听器
 *
 */
public interface OnChangeScreenListener {
	public void onChangeSreen(int screen);
}
