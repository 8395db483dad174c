/*
 * Returns a NewsDetail built from the data member only when the result member carries error code
 * 0. Any other code, or any exception, yields null.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.utils.MLog;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新闻 详情
 */
public class NewsDetailJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String jsonString) {
		NewsDetail detail = getParse(jsonString);
		return detail;
	}

	public NewsDetail getParse(String jsonString) {
		NewsDetail group = null;
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

			// 判断返回结果是否为成功
			String json = jsonObject.optString("result");
			Gson gson = HttpParseUtils.getGsonInstance();
			Result result = gson.fromJson(json, Result.class);

			// A null Result makes this line throw, and the catch then returns null.
			String code = "" + result.getErrorCode();
			if (!"0".equals(code))
				return null;
			json = jsonObject.optString("data");
			gson = HttpParseUtils.getGsonInstance();
			group = gson.fromJson(json, NewsDetail.class);
			// If data deserializes to null, toString throws here and the method returns null as
			// well.
			MLog.i("NewsDetailJsonParser detail=" + group.toString());
		} catch (Exception e) {
			group = null;
		}

		return group;
	}
}
