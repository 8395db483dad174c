/*
 * Gson adapter that reads an Integer leniently: an empty string or the text "null" becomes 0, and
 * anything else goes through getAsInt, so "12" gives 12. Serializing wraps the value in a
 * JsonPrimitive.
 */
package com.ralrobex.network.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Integer类型的Gson解析适配器
 */
public class IntegerDefaultAdapter implements JsonDeserializer<Integer>, JsonSerializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) { //定义为int类型,如果后台返回""或者null,则返回0
                return 0;
            }
        } catch (Exception ignore) {
            // An element with no string form, such as a JSON object, throws from getAsString; the
            // trace is printed and parsing continues with getAsInt.
            ignore.printStackTrace();
        }
        try {
            return json.getAsInt();
        } catch (NumberFormatException e) {
            // A string such as "abc" ends here as a Gson syntax error.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
