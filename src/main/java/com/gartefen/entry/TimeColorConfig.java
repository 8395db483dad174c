/*
 * Bundles day and night start and stop color values in four public int fields, which the
 * constructor sets from its arguments in the same order.
 */
package com.gartefen.entry;

/**
 * 时间段颜色配置
 */
public class TimeColorConfig {

	/** 起始颜色值 **/
	public int startColor;
	/** 截止颜色值 **/
	public int stopColor;

	/** 起始颜色值（夜间模式） **/
	public int startColorNight;
	/** 截止颜色值（夜间模式） **/
	public int stopColorNight;

	public TimeColorConfig(int startRGB, int stopRGB, int startRGBNight,
			int stopRGBNight) {
		startColor = startRGB;
		stopColor = stopRGB;
		startColorNight = startRGBNight;
		stopColorNight = stopRGBNight;
	}
}
