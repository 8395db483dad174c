/*
 * Wraps one shared Gson instance to parse JSON into a class, parse it into a generic list through
 * a TypeToken, and write any object out.
 */
package com.gartefen.activity.utills.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON text to objects and back, with Gson.
 */
public class GsonUtill {
    private static final Gson GSON = new Gson();

    public static <T> T getObejctFromJSON(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The TypeToken carries the element type that a plain Class would lose to erasure.
     */
    public static <T extends List<?>> T getListObjectFromJSON(String json, TypeToken<T> token) {
        return GSON.fromJson(json, token.getType());
    }

    public static String setObjectToJSON(Object object) {
        return GSON.toJson(object);
    }
}
