/*
 * Converts between JSON and Java objects with Gson, copies org.json values onto an object through
 * its setters, and reads org.json fields while absorbing lookup errors. Each Gson call builds a
 * fresh default instance. The getters print the exception and fall back to a default or null
 * instead of throwing.
 */
package com.ralrobex.network.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    private static final String TAG = "JsonUtils";

    private static final String SET_HEAD = "set";

    /**
     * Default settings only; a new instance is built on every call, so no Gson state is shared
     * between calls.
     */
    private static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        return gson;
    }

    /**
     * Needs a non-empty string, because the first character is read unconditionally; for example,
     * "name" becomes "Name".
     */
    private static String firstUpperCase(final String str) {
        char[] charArray = str.toCharArray();
        char c = charArray[0];
        c = Character.toUpperCase(c);
        charArray[0] = c;

        return c + str.substring(1);
    }

    /**
     * For each field declared on the target's own class (not its superclasses), reads the key with
     * an upper-cased first letter and passes the raw value to the matching setter. Example: field
     * title reads key Title and calls setTitle(String). Missing keys are skipped; a missing setter
     * or a value the setter cannot accept is printed and skipped.
     */
    public static void attributeCopy(JSONObject json, Object target) {
        Class<?> c = target.getClass();

        Field[] fields = c.getDeclaredFields();
        if (fields != null) {
            for (Field field : fields) {
                String ff = firstUpperCase(field.getName());
                Object value = json.opt(ff);
                if (value != null) {
                    try {
                        Method m = c.getDeclaredMethod(SET_HEAD + ff, field.getType());
                        m.invoke(target, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static <T> T objFromJson(String txt, Class<T> clz, String dateFormat) {
        Gson gson = new GsonBuilder().setDateFormat(dateFormat).create();
        T result = gson.fromJson(txt, clz);
        // Primitives.wrap lets primitive classes work: for int.class, the boxed result is cast
        // through Integer.class.
        return Primitives.wrap(clz).cast(result);
    }

    public static <T> T objFromJson(JSONObject json, Class<T> clz) {
        return objFromJson(json.toString(), clz);
    }

    public static <T> T objFromJson(String txt, Class<T> clz) {
        Gson gson = createGson();
        T result = gson.fromJson(txt, clz);
        return Primitives.wrap(clz).cast(result);
    }

    public static Object objFromJson(JSONObject json, Type type) {
        return objFromJson(json.toString(), type);
    }

    public static <T> String objToJsonArray(List<T> list) {
        Gson gson = createGson();
        // T is erased here, so each element is serialised by its runtime type.
        TypeToken<List<T>> token = new TypeToken<List<T>>(){};
        JsonElement element = gson.toJsonTree(list, token.getType());
        if (element.isJsonArray()) {
            return element.getAsJsonArray().toString();
        } else {
            // A null list serialises to JsonNull and ends up here.
            throw new TypeNotPresentException("JsonArray", null);
        }
    }

    public static Object objFromJson(String txt, Type type) {
        Gson gson = createGson();
        Object result = gson.fromJson(txt, type);
        return result;
    }

    public static String objToJson(Object obj) {
        Gson gson = createGson();
        String result = gson.toJson(obj);
        return result;
    }

    /**
     * Returns defaultValue when the key is missing or cannot be read as a string; the error is
     * printed, not thrown.
     */
    public static String getJsonString(JSONObject json, String key, String defaultValue) {
        try {
            return json.getString(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static JSONObject getJsonObjectSafty(JSONObject json, String key) {
        JSONObject object = null;
        try {
            // Null instead of an exception when the key is absent or its value is not an object.
            object = json.getJSONObject(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object;
    }

    public static JSONArray getJsonArraySafty(JSONObject json, String key) {
        JSONArray object = null;
        try {
            object = json.getJSONArray(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object;
    }

    public static int getJsonInt(JSONObject json, String key, int defaultValue) {
        try {
            // Returns defaultValue when the key is missing or its value cannot be converted to an
            // int.
            return json.getInt(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
