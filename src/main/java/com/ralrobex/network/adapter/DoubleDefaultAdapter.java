/*
 * Gson adapter that reads a Double leniently: an empty string or the text "null" becomes 0.0, and
 * anything else goes through getAsDouble, so "3.5" gives 3.5. Serializing wraps the value in a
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
 * Double类型的Gson解析适配器
 */
public class DoubleDefaultAdapter implements JsonDeserializer<Double>, JsonSerializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // For a JSON object getAsString throws; the catch drops that so the element still reaches
        // the numeric parse below.
        try {
            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                return 0.0d;
            }
        } catch (Exception ignore) {
        }
        try {
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            // Wrapping keeps the failure a Gson parse error, for example for "abc".
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
