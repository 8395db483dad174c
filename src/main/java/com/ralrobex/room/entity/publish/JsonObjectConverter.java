package com.ralrobex.room.entity.publish;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralrobex.room.JsonManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonObjectConverter {

    /**
     * Serializes with the shared Gson instance from JsonManager, so both directions use the same
     * settings.
     */
    public static String objectToString(Object object) {
        return JsonManager.getInstance().getGson().toJson(object);
    }

    /**
     * Parses a JSON array into elements of cls. Empty or null input gives an empty list, not null.
     * Each element is first read as a JsonObject, then converted, so the element type is kept
     * despite erasure. A literal "null" makes Gson return null, which gives an empty list.
     */
    public static <T> ArrayList<T> jsonToArrayList(String data, Class<T> cls) {
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }

        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();

        ArrayList<JsonObject> jsonObjectArrayList = JsonManager.getInstance().getGson().fromJson(data, type);
        ArrayList<T> arrayList = new ArrayList<>();
        if (jsonObjectArrayList == null) {
            return arrayList;
        }
        for (JsonObject jsonObject : jsonObjectArrayList) {
            arrayList.add(JsonManager.getInstance().getGson().fromJson(jsonObject, cls));
        }
        return arrayList;
    }
}
