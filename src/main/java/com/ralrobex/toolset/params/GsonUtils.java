package com.ralrobex.toolset.params;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;

// Gson解析工具类
public class GsonUtils {

    /**
     * The holder idiom creates the Gson instance lazily, on first use, and in a thread-safe way.
     */
    private static class GsonHolder {
        private static final Gson gson = GsonFactory.getSingletonGson();
    }

    public static <T> T fromJson(String json, Class<T> clz) throws JsonSyntaxException {
        return GsonHolder.gson.fromJson(json, clz);
    }

    /**
     * 解析列表
     *
     * @param json json 串
     * @param clz  类型
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> clz) {
        if(TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }

        // Each element is first read as a JsonObject and then mapped to clz, because a TypeToken
        // cannot capture a runtime Class for the list element type.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        // Input that is "null" yields a null list, which is returned as an empty list.
        ArrayList<JsonObject> jsonObjs = GsonHolder.gson.fromJson(json, type);
        ArrayList<T> listOfT = new ArrayList<>();
        if (jsonObjs == null) {
            return listOfT;
        }
        for (JsonObject jsonObj : jsonObjs) {
            listOfT.add(GsonHolder.gson.fromJson(jsonObj, clz));
        }
        return listOfT;
    }

    /**
     * 两个泛型的pair对象解析
     *
     * @param json json串
     * @param clz  值的类型
     * @param <T>  类型
     */
    public static <T> Pair<String, T> parsePair(String json, Class<T> clz) {
        Type type = TypeToken.getParameterized(Pair.class, String.class, clz).getType();
        return GsonHolder.gson.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GsonHolder.gson.toJson(o);
    }
}
