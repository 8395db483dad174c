/*
 * Deserializes the whole response text into MessageResult using the Gson from
 * HttpParseUtils.getGsonInstance.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.result.MessageResult;
import com.gartefen.http.HttpParseUtils;

/**
 * 
 * @ClassName: MessageJsonParser
 * @Description:消息list数据
 */
public class MessageJsonParser {

	/**
	 * 
	 * @Title: parserMessage
	 * @Description: message解析
	 * @param data
	 * @return
	 * @return: BaseResult
	 */
	public static BaseResult parserMessage(String data) {
		// Left null when Gson throws, so a malformed response comes back as null.
		BaseResult mResult = null;
		try {
			Gson gson = HttpParseUtils.getGsonInstance();
			mResult = gson.fromJson(data, MessageResult.class);
		} catch (Exception e) {
			return mResult;
		}
		return mResult;
	}
}
