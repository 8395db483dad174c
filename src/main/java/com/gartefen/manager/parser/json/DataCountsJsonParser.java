/*
 * Deserializes the whole response text into DataCountResult using the Gson from
 * HttpParseUtils.getGsonInstance.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.result.DataCountResult;
import com.gartefen.http.HttpParseUtils;

/**
 * 
 * @ClassName: DataCountsJsonParser
 * @Description:阅读数和跟贴数数据
 */
public class DataCountsJsonParser {

	/**
	 * 
	 * @Title: parserCounts
	 * @Description: 阅读数和跟贴数解析
	 * @param data
	 * @return
	 * @return: BaseResult
	 */
	public static BaseResult parserCounts(String data) {
		// Starts as null, so any parse exception reaches the caller as null rather than as an
		// empty BaseResult.
		BaseResult mResult = null;
		try {
			Gson gson = HttpParseUtils.getGsonInstance();
			mResult = gson.fromJson(data, DataCountResult.class);
		} catch (Exception e) {
			return mResult;
		}
		return mResult;
	}

}
