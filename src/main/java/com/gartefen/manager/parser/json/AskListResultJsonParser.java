/*
 * Maps the whole JSON text to an AskListResult with the shared Gson instance; parse exceptions
 * propagate to the caller.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.result.AskListResult;
import com.gartefen.http.HttpParseUtils;

/**
 * AskListResult Json数据解析类
 * 
 */
public class AskListResultJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String jsonStr) {
		AskListResult mObjectData = null;
		Gson mGson = HttpParseUtils.getGsonInstance();
		mObjectData = mGson.fromJson(jsonStr, AskListResult.class);
		return mObjectData;
	}

}
