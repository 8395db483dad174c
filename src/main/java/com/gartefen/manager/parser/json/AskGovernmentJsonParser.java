/*
 * Maps a top-level JSON array to a list of AskGovernment with the shared Gson instance, and
 * returns null if parsing throws.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.AskGovernment;
import com.gartefen.http.HttpParseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AskGovernmentJsonParser extends BaseJsonParser {

	@Override
	public List<AskGovernment> getObjectList(String jsonStr) {
		List<AskGovernment> lstObjectData = getParse(jsonStr);
		return lstObjectData;
	}

	public List<AskGovernment> getParse(String jsonStr) {
		ArrayList<AskGovernment> lstObjectData = null;
		try {
			// The TypeToken keeps the element type, so Gson builds AskGovernment objects instead
			// of generic maps.
			Type type = new TypeToken<ArrayList<AskGovernment>>() {
			}.getType();
			Gson mGson = HttpParseUtils.getGsonInstance();
			lstObjectData = mGson.fromJson(jsonStr, type);

		} catch (Exception e) {

		}
		return lstObjectData;
	}
}
