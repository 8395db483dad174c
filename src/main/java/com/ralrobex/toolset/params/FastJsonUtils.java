/*
 * Thin wrappers over fastjson: parsing passes JSONException on to the caller, while serializing
 * turns null input or any failure into an empty string.
 */
package com.ralrobex.toolset.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class FastJsonUtils {
    public static JSONObject parseObject(String text) throws JSONException {
        return JSON.parseObject(text);
    }

    public static String toJsonString(Object object){
        // Null input and a failed conversion both give "", so callers cannot tell them apart.
        if(object == null)return "";
        try{
            return JSON.toJSONString(object);
        }catch (Exception e){
            return "";
        }
    }
}
