/*
 * Reads only "code" and "errCode" from the top-level JSON object and returns them in a map under
 * the keys "code" and "err". Missing fields become empty strings through optString. Invalid or
 * non-object input returns null.
 */
package com.gartefen.manager.parser.json;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 问政结果 Json数据解析类
 * 
 */
public class AskResultJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String jsonStr) {
		Map<String, String> result = getParser(jsonStr);
		return result;
	}

	private Map<String, String> getParser(String jsonStr) {
		Map<String, String> objectData;
		try {
			JSONTokener jsonParser = new JSONTokener(jsonStr);
			JSONObject json = (JSONObject) jsonParser.nextValue();
			String code = json.optString("code");
			String err = json.optString("errCode");
			objectData = new HashMap<String, String>();
			objectData.put("code", code);
			objectData.put("err", err);
		} catch (Exception e) {
			objectData = null;
		}
		return objectData;
	}
}
