/*
 * Maps the whole JSON text to one AskFile with the shared Gson instance, and returns null if
 * parsing throws.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.AskFile;
import com.gartefen.http.HttpParseUtils;

/**
 * AskFile Json数据解析类
 * 
 */
public class AskFileJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String jsonStr) {
		AskFile mObjectData = null;
		mObjectData = getParse(jsonStr);
		return mObjectData;
	}

	public AskFile getParse(String jsonStr) {
		AskFile mObjectData = null;
		try {
			Gson mGson = HttpParseUtils.getGsonInstance();
			mObjectData = mGson.fromJson(jsonStr, AskFile.class);
		} catch (Exception e) {

		}
		return mObjectData;
	}

}
