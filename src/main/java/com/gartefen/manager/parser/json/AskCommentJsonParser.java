/*
 * Parses a reply by taking the "data" field of the top-level JSON object and mapping it to an
 * AskCommentGroup with the shared Gson instance.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.AskCommentGroup;
import com.gartefen.http.HttpParseUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 问政回复json数据解析类
 * 
 */
public class AskCommentJsonParser extends BaseJsonParser {

	@Override
	public AskCommentGroup getObject(String jsonStr) {
		AskCommentGroup result = getParser(jsonStr);
		return result;
	}
	
	
	private AskCommentGroup getParser(String jsonStr) {
		AskCommentGroup objectData = null;
		try {
			JSONTokener jsonParser = new JSONTokener(jsonStr);
			// Invalid JSON, or a top-level value that is not an object, throws here and the method
			// returns null.
			JSONObject json = (JSONObject) jsonParser.nextValue();
			String dataStr = json.optString("data");
			Gson mGson = HttpParseUtils.getGsonInstance();
			objectData = mGson.fromJson(dataStr, AskCommentGroup.class);
		} catch (Exception e) {

		}
		return objectData;
	}
}
