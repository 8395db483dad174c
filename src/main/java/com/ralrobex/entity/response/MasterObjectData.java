/*
 * Wraps a parsed JSON object as an insertion-ordered map with lenient typed getters.
 * changeJsonStringToMap parses text with fastjson and copies its top-level keys into a new
 * instance. The getters then read by key and convert the value, returning "", zero, false or null
 * when the key is missing or the value won't parse, instead of throwing.
 */
package com.ralrobex.entity.response;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.Logger2;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MasterObjectData extends LinkedHashMap implements Serializable {

    private final static String TAG = "MasterObjectData";

    /**
     * A missing key or a null value yields "", never null; other values go through toString, so
     * the number 12 becomes "12".
     */
    public String getString(String key) {
        Object obj = get(key);
        if (obj == null) return "";
        return obj.toString();
    }

    public int getInt(String key) {
        Object obj = get(key);
        if (obj == null) {
            return 0;
        }
        try {
            // Parsing through Double lets decimal text pass: "3.9" gives 3 and "-2.5" gives -2,
            // since intValue truncates toward zero; text such as "abc" lands in the catch and
            // yields 0.
            Double temp = Double.valueOf(obj.toString());
            int result = temp.intValue();
            return result;
        } catch (Exception e) {
            return 0;
        }
    }

    public double getDouble(String key) {
        Object obj = get(key);
        if (obj == null) {
            return 0.0;
        }
        try {
            return Double.valueOf(obj.toString());
        } catch (Exception e) {
            return 0.0;
        }
    }

    public float getFloat(String key) {
        Object obj = get(key);
        if (obj == null) {
            return 0.0f;
        }
        try {
            return Float.valueOf(obj.toString());
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public boolean getBoolean(String key) {
        Object obj = get(key);
        if (obj == null) {
            return false;
        }
        try {
            // The "0" and "1" shortcuts match only String values; any other object goes through
            // parseBoolean of its text, which is true only for "true" in any case.
            if ("0".equals(obj)) {
                return false;
            } else if ("1".equals(obj)) {
                return true;
            } else {
                return Boolean.parseBoolean(obj.toString());
            }
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        T obj = (T) get(key);
        if (obj == null) {
            return null;
        }
        return obj;
    }

    public <T> T getObject(String key, Class<T> c) {
        // The stored value must be a map, as nested objects from changeJsonStringToMap are; it is
        // written to JSON text and read back as c through JsonUtils2.
        Map<Object, Object> obj = getObject(key);
        if (obj == null || c == null) {
            return null;
        }

        return JsonUtils2.fromJson(JsonUtils2.toJson(obj), c);
    }


    @Override
    public Object clone() {
        // Shallow copy: putAll copies the entries, but nested maps and lists stay shared with the
        // original.
        MasterObjectData data = new MasterObjectData();
        data.putAll(this);
        return data;
    }

    @SuppressWarnings("unchecked")
    public static MasterObjectData changeJsonStringToMap(String customContent) {
        MasterObjectData record = new MasterObjectData();
        JSONObject josnobj = null;
        try {
            // A parse error is logged and leaves josnobj null, so an empty instance is returned
            // instead of an exception.
            josnobj = JSONObject.parseObject(customContent);
        } catch (JSONException e) {
            Logger2.d(TAG, " changeJsonToMap 1 ee:" + e.getMessage());
        }
        if (josnobj == null) {
            return record;
        }

        Iterator<String> it = josnobj.keySet().iterator();
        if (!it.hasNext()) {
            Logger2.log(TAG, " changeJsonToMap ee: !it.hasNext");
            return record;
        }
        try {
            // Keys are copied in the parsed object's iteration order; nested objects are stored as
            // parsed, not turned into MasterObjectData.
            while (it.hasNext()) {
                String key = it.next();
                record.put(key, josnobj.get(key));
            }
        } catch (JSONException e) {
            Logger2.d(TAG, " changeJsonToMap 2 ee:" + e.getMessage());
        }
        return record;
    }
    public void transform(Object object){

    }
}
