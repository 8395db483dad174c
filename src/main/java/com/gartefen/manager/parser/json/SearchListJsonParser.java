/*
 * Deserializes the whole response text into SearchResult, which getObject hands out as a
 * BaseResult.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.SearchResult;
import com.gartefen.http.HttpParseUtils;

/**
 * 搜索结果列表
 *
 */
public class SearchListJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String jsonString) {
		BaseResult searchResult = getParser(jsonString);
		return searchResult;
	}
	
	private BaseResult getParser(String jsonString){
		
		BaseResult searchResult = null;
		try {
			Gson gson = HttpParseUtils.getGsonInstance();
			// No outer object is unpacked here; a Gson exception is caught and null is returned.
			searchResult = gson.fromJson(jsonString, SearchResult.class);
		} catch (Exception e) {
			 searchResult = null;
		}
		return searchResult;
	}

}
