/*
 * Wraps fastjson conversions between objects and JSON text. toJson and fromJson catch every
 * exception and return "" or null, while the parse methods let fastjson's exceptions reach the
 * caller.
 */
package com.calnolor.wheat.ability.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtils2 {
	/**
	 * 泛型转换为Json串
	 */
    public static String toJson(Object object) {
    	String result = "";
		try {
			result = JSON.toJSONString(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
    }

    /**
     * Json转换为泛型
     */
    public static <T> T fromJson(String json, Class<T> c) {
    	T result = null;
        try {
        	// Malformed JSON or a type mismatch is logged, and null is returned.
        	result = JSON.parseObject(json, c);
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.error("JsonUtils", "ex:" + e.getMessage());
		}
        return result;
    }

    public static JSONArray parseArray(String json) throws JSONException {
		JSONArray result = null;
		// Text that StringUtils2.isEmpty rejects is logged and gives null without calling
		// fastjson; non-empty malformed text throws.
		if (StringUtils2.isEmpty(json)) {
			Logger2.info("JsonUtils", "convertJsonArray json is null");
		} else{
			result = JSON.parseArray(json);
		}
		return result;
	}
    
    public static JSONObject parseObject(String json) throws Exception{
    	JSONObject result = JSON.parseObject(json);
    	return result;
    }
    
    public static <T> List<T> parseArray(String json, Class<T> clazz) throws Exception{
    	List<T> result = JSON.parseArray(json, clazz);
    	return result;
    }
}
