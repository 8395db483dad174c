/*
 * Builds a table from one-character provincial abbreviations to their full names, with 34 entries
 * in all.
 */
package com.gartefen.utils;

import java.util.HashMap;
import java.util.Map;

public class CityUtils {

	/**
	 * A new HashMap is built on every call, so a caller may change the result without affecting
	 * later calls; Map.get returns null for any key not listed.
	 */
	private static Map<String, String> getCityInfo() {
		Map<String, String> cityMap = new HashMap<String, String>();
		cityMap.put("京", "北京");
		cityMap.put("沪", "上海");
		cityMap.put("宁", "宁夏");
		cityMap.put("桂", "广西");
		cityMap.put("皖", "安徽");
		cityMap.put("冀", "河北");
		cityMap.put("晋", "山西");
		cityMap.put("蒙", "内蒙古");
		cityMap.put("苏", "江苏");
		cityMap.put("浙", "浙江");
		cityMap.put("津", "天津");
		cityMap.put("闽", "福建");
		cityMap.put("渝", "重庆");
		cityMap.put("赣", "江西");
		cityMap.put("港", "香港");
		cityMap.put("鲁", "山东");
		cityMap.put("澳", "澳门");
		cityMap.put("辽", "辽宁");
		cityMap.put("台", "台湾");
		cityMap.put("黑", "黑龙江");
		cityMap.put("粤", "广东");
		cityMap.put("琼", "海南");
		cityMap.put("湘", "湖南");
		cityMap.put("鄂", "湖北");
		cityMap.put("川", "四川");
		cityMap.put("黔", "贵州");
		cityMap.put("滇", "云南");
		cityMap.put("藏", "西藏");
		cityMap.put("陕", "陕西");
		cityMap.put("甘", "甘肃");
		cityMap.put("青", "青海");
		cityMap.put("新", "新疆");
		cityMap.put("吉", "吉林");
		cityMap.put("豫", "河南");
		return cityMap;
	}
}
