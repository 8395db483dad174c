/*
 * Maps a top-level JSON array to a list of AskDomains with the shared Gson instance, and returns
 * null if parsing throws.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.AskDomains;
import com.gartefen.http.HttpParseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AskDonmainsJsonParser extends BaseJsonParser {

	@Override
	public List<AskDomains> getObjectList(String jsonStr) {
		List<AskDomains> lstObjectData = getParse(jsonStr);
		return lstObjectData;
	}

	public List<AskDomains> getParse(String jsonStr) {
		ArrayList<AskDomains> lstObjectData = null;
		try {
			// The TypeToken keeps the element type, so Gson builds AskDomains objects instead of
			// generic maps.
			Type type = new TypeToken<ArrayList<AskDomains>>() {
			}.getType();
			Gson mGson = HttpParseUtils.getGsonInstance();
			lstObjectData = mGson.fromJson(jsonStr, type);

		} catch (Exception e) {

		}
		return lstObjectData;
	}
}
