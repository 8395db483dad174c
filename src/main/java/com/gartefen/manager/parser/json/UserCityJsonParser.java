/*
 * Reads the "data" array of an area response into Area objects with Gson and exposes only each
 * area's newsid, in array order, as a list of strings.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.Area;
import com.gartefen.http.HttpParseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

// {"status":"ok","message":"|业务代码操作成功提示|","data":[{"id":
// "20121224","name": "蓟县","newsid":"610111","father":"610100"}]}
// 行政区域数据
public class UserCityJsonParser extends BaseJsonParser {

	@Override
	public List<String> getObjectList(String data){
		// getParse returns null on bad input, which yields an empty list here.
		List<Area> list = getParse(data);
		int size = list == null ? 0 : list.size();
		List<String> objList = new ArrayList<String>();
		for(int i=0 ; i<size ; i++){
			// Duplicates are kept, and a missing newsid is added as null.
			objList.add(list.get(i).getNewsid());
		}
		return objList;
	}

	public List<Area> getParse(String json) {
		List<Area> list = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			String data = person.optString("data");
			Type type = new TypeToken<ArrayList<Area>>() {
			}.getType();
			Gson gson = HttpParseUtils.getGsonInstance();
			// A missing "data" member is read as "", which Gson maps to null; thrown errors are
			// swallowed and also give null.
			list =  gson.fromJson(data, type);
		} catch (Exception e) {
		}
		return list;
	}

}
