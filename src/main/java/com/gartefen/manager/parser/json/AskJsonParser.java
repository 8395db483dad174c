/*
 * Parses Ask JSON either as a list or as one object. Parsing one object also updates the app
 * preference named by the constructor's key, based on the response code and error code.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.base.App;
import com.gartefen.entry.Ask;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Ask Json数据解析类
 * 
 */
public class AskJsonParser extends BaseJsonParser {

	/**
	 * Preference key; when it is null or empty, every preference write is skipped.
	 */
	private String key;
	public AskJsonParser(String key) {
		this.key = key;
	}
	
	@Override
	public List<Ask> getObjectList(String jsonStr) {
		List<Ask> lstObjectData = getParse(jsonStr);
		return lstObjectData;
	}

	public List<Ask> getParse(String jsonStr) {
		ArrayList<Ask> lstObjectData = null;
		try {
			Type type = new TypeToken<ArrayList<Ask>>() {
			}.getType();
			Gson mGson = HttpParseUtils.getGsonInstance();
			lstObjectData = mGson.fromJson(jsonStr, type);

		} catch (Exception e) {

		}
		return lstObjectData;
	}
	
	@Override
	public Object getObject(String jsonStr) {
		Ask mObjectData = getParseObject(jsonStr);
		return mObjectData;
	}
	
	public Ask getParseObject(String jsonStr) {
		Ask mObjectData = null;
		try {
			Gson mGson = HttpParseUtils.getGsonInstance();
			mObjectData = mGson.fromJson(jsonStr, Ask.class);
			// The "-2" branch stores this default, so that code leaves the preference set to "0".
			String update_time = "0";
			if (mObjectData != null) {
				String code = mObjectData.getCode();
				// An empty code, or code "0" with no errCode, counts as success and saves the
				// response's update time. "-1" removes the key, and any other code leaves
				// preferences unchanged. For example, code "0" with errCode "" saves
				// getUpdateTime().
				if(CheckUtils.isEmptyStr(code) || ("0".equals(code) && CheckUtils.isEmptyStr(mObjectData.getErrCode()))) {
					update_time = mObjectData.getUpdateTime();
					if(CheckUtils.isNoEmptyStr(key)) {
						PreferenceUtils.saveStringPreference(key, update_time, App.getInstance());
					}
				}else if("-1".equals(code)) {
					if(CheckUtils.isNoEmptyStr(key)) {
						PreferenceUtils.removePreference(key, App.getInstance());
					}
				}else if("-2".equals(code)) {
					if(CheckUtils.isNoEmptyStr(key)) {
						PreferenceUtils.saveStringPreference(key, update_time, App.getInstance());
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a failed preference write, makes the method return null.
			mObjectData = null;
		}
		return mObjectData;
	}
	
}
