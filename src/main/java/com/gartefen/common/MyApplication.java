/*
 * Keeps app-wide mutable state in one Application subclass: whether the main frame runs, the
 * reading date, a Wi-Fi prompt flag, two offline-download flags and the screen size. Each value is
 * a plain field behind a getter and setter with no checks, so callers do any validation. Callers
 * reach the fields through get(), which returns a single object built when the class loads.
 */
package com.gartefen.common;

import android.app.Application;

/** 	 * 主要用来存放一些全局变量	 *  	 */
public class MyApplication extends Application {	
	/** 旧版的全局变量：运行中的应用（清单中的现版应用）旁的一份 */
	private static final MyApplication SHARED = new MyApplication();

	/**
	 * Each call returns the object made once in the static initializer, so a value set by one
	 * caller is what every later getter call sees.
	 */
	public static MyApplication get() {
		return SHARED;
	}

	/** 首页主框架是否在运行 */
	private boolean mainRunning;

	public boolean isMainRunning() {
		return mainRunning;
	}

	public void setMainRunning(boolean mainRunning) {
		this.mainRunning = mainRunning;
	}

	/** 当前阅读的日期（yyyy-MM-dd），起始为今天 */
	private String currentDate = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

	/**
	 * Starts as the day this object was built, formatted in the default time zone with the same
	 * pattern as the channel date constant: four-digit year, then two-digit month and day joined
	 * by hyphens. The setter stores any string unchecked.
	 */
	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	/** 	 * 存放一个全局的控制WiFi开关变量，用于提示去开启WiFi网络	 */	
	private boolean goSetWifi = true;

	/**
	 * Starts true, while every other boolean here starts false.
	 */
	public boolean isGoSetWifi() {
		return goSetWifi;
	}

	public void setGoSetWifi(boolean goSetWifi) {
		this.goSetWifi = goSetWifi;
	}
	
	/**	 * 控制离线下载的开关	 */
	private boolean cancelOfflineDown;

	/**
	 * The cancel flag and the downloading flag are separate fields, and setting one never changes
	 * the other.
	 */
	public boolean isCancelOfflineDown() {
		return cancelOfflineDown;
	}

	public void setCancelOfflineDown(boolean cancelOfflineDown) {
		this.cancelOfflineDown = cancelOfflineDown;
	}
	
	/**	 * 标识当前是否处于下载状态	 */
	private boolean isOffLineDownLoad;

	public boolean isOffLineDownLoad() {
		return isOffLineDownLoad;
	}

	public void setOffLineDownLoad(boolean isOffLineDownLoad) {
		this.isOffLineDownLoad = isOffLineDownLoad;
	}
	
	/**	 * 当前设备的屏幕宽度	 */	
	private int screenWidth;

	/**
	 * Width and height stay 0 until their setters run, so int division by them before that throws
	 * ArithmeticException.
	 */
	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	
	/**	 * 当前设备的屏幕高度	 */
	private int screenHeight;

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
}
