/*
 * Deserializes the "data" object of a version response into a Version with Gson, returning null on
 * any parse failure.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.Version;
import com.gartefen.http.HttpParseUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class VersionJsonParser extends BaseJsonParser {
//	{"status":"ok","message":"","data":{"type":"0","version":"1.0.0","url":"..."}}

	@Override
	public Object getObject(String data) {
		Version object = getParse(data);
		return object;
	}

	public Version getParse(String json) {
		Version version = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// A missing "data" member becomes "", which Gson turns into a null Version.
			String data = person.optString("data");
            Gson gson = HttpParseUtils.getGsonInstance();
            version = gson.fromJson(data, Version.class);
		} catch (Exception e) {
		}
		return version;
	}

}
