package com.valmeza.etas.utils;

import android.content.Context;
import android.util.Log;

import com.valmeza.etas.ETASManager;

public class SdkLogger {
	private static String sdkName;
	private static String logTag = "valmeza.ifaa.sdk";
	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 */
	@SuppressWarnings("unused")
	public static void init(Context context) {
	}

	/**
	 * 记录错误日志
	 * 
	 * @param content
	 *            日志内容
	 */
	public static void logError(String content) {
		// Only error logs are emitted, prefixed with the SDK version; the other levels discard
		// their content.
		content = "[" + ETASManager.getVersion() + "] " + content;
		Log.e(logTag, content);
	}

	/**
	 * 记录告警日志
	 * 
	 * @param content
	 *            日志内容
	 */
	public static void logWarning(String content) {
	}

	/**
	 * 记录调试日志
	 * 
	 * @param content
	 *            日志内容
	 */
	public static void logDebug(String content) {
	}

	/**
	 * 记录普通日志
	 * 
	 * @param content
	 *            日志内容
	 */
	public static void logInfo(String content) {
	}
}
