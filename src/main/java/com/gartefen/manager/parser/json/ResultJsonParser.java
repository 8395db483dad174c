/*
 * Extracts only the result member of a response object and deserializes it into a Result,
 * returning null when parsing throws.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 结果数据转换类
 */
public class ResultJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String jsonString) {
		Result Result = getParse(jsonString);
		return Result;
	}

	public Result getParse(String jsonString) {
		Result result = null;
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			// optString yields an empty string when result is absent, and an object value comes
			// back as its JSON text for Gson.
			String json = jsonObject.optString("result");
			Gson gson = HttpParseUtils.getGsonInstance();
			result = gson.fromJson(json, Result.class);
		} catch (Exception e) {
			result = null;
		}

		return result;
	}
}
