package com.gartefen.pdframework.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 本类主要包含了检查的一些工具方法
 */
public class CheckUtils {

	/**
	 * 是否是空列表
	 * @param mList
	 * @return
	 */
	public static boolean isEmptyList(List mList) {
		// A null list and a list with no elements are both treated as empty.
		if (mList == null || mList.size() <= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否非空列表
	 * @param mList
	 * @return
	 */
	public static boolean isNoEmptyList(List mList) {
		return !isEmptyList(mList);
	}
	
	/**
	 * 字符串为空、空格或 null 时为 true
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmptyStr(String str) {
		if (!TextUtils.isEmpty(str)) {
			str = str.trim();
			// After trimming, the text "null" or "NULL" also counts as empty, so a stored literal
			// null string is rejected like a blank one.
			if (str.equals(" ")||str.equals("")||"NULL".equals(str)||"null".equals(str)) {
				return true;
			}
			return false;
		}
		return true;
	}
	
	
	/**
	 * 字符串不为空且不为 空格或 null 时为 true
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNoEmptyStr(String str) {
		return !isEmptyStr(str);
	}
}
