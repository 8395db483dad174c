/*
 * Deserializes the whole response text into TopChannelResult through the static parserChannels;
 * the inherited instance methods keep BaseJsonParser's null-returning defaults.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.result.TopChannelResult;
import com.gartefen.http.HttpParseUtils;

/**
 * 
 * @ClassName: TopChannelJsonParser
 * @Description:TopChannel list数据
 */
public class TopChannelJsonParser extends BaseJsonParser {

	/**
	 * 
	 * @Title: parserChannels
	 * @Description: 解析分类
	 * @param data
	 * @return
	 * @return: BaseResult
	 */
	public static BaseResult parserChannels(String data) {
		// Starting from null means a parse exception returns null to the caller.
		BaseResult mResult = null;
		try {
			Gson gson = HttpParseUtils.getGsonInstance();
			mResult = gson.fromJson(data, TopChannelResult.class);
		} catch (Exception e) {
			return mResult;
		}
		return mResult;
	}
}
