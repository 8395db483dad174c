/*
 * Pulls the data member out of a JSON object and splits it into a String array by plain text
 * edits, not by JSON parsing.
 */
package com.gartefen.manager.parser.json;

import com.gartefen.pdframework.util.CheckUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 关键词数据转换类
 */
public class KeywordJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String jsonString) {
		String[] keyword = getParser(jsonString);
		return keyword;
	}

	private String[] getParser(String jsonString) {
		String[] keyword = null;
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			String json = jsonObject.optString("data");
			if (!CheckUtils.isEmptyStr(json)) {
				// Example: data ["a","b"] comes back as that text, loses its brackets and quotes
				// to become a,b, then splits to {"a", "b"}. A comma inside a keyword would split
				// it as well.
				keyword = json.replace("[", "").replace("]", "").replace("\"", "").split(",");
			}
		} catch (Exception e) {
			keyword = null;
		}
		return keyword;
	}

}
