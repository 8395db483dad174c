/*
 * Parses user-related responses, and the flag passed to the constructor picks the output shape.
 * Below 5, the result is an object map holding status, message and type, plus a User under "data"
 * when status is "ok". At 5 or above, it is a string map holding status and message, plus either
 * token and code (flag 20) or the raw data string. On failure the object path returns whatever was
 * put so far, while the string path returns null.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.User;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.pdframework.util.CheckUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 用户相关类接口解析
 *
 */
public class UserJsonParser extends BaseJsonParser {

    /**
     * Fixed at construction; it selects the parser and, on the string path, also acts as the
     * request id.
     */
    private int flag;

    public UserJsonParser(int flag) {
        this.flag = flag;
    }

    @Override
    public Object getObject(String data) {
        if (flag < 5) {
            return getPaser(data);
        } else {
            return getPaserString(data, flag);
        }
    }

    private Map<String, Object> getPaser(String json) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // 解析得到全部的数据对象
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject person = (JSONObject) jsonParser.nextValue();
            String status = person.optString("status");
            String message = "";
            String type = "";
            // With an empty status, message and type stay "" but are still put into the map.
            if (CheckUtils.isNoEmptyStr(status)) {
                message = person.optString("message");
                type = person.optString("type");
            }
            map.put("status", status);
            map.put("message", message);
            map.put("type", type);
            // Example: status "ok" with malformed data puts status, message and type, then Gson
            // throws and the map comes back without "data".
            if ("ok".equals(status)) {
                String data = person.optString("data");
                Type dataType = new TypeToken<User>() {
                }.getType();
                Gson gsonData = HttpParseUtils.getGsonInstance();
                User user = gsonData.fromJson(data, dataType);
                map.put("data", user);
            }
        } catch (Exception e) {
        }
        return map;
    }

    private Map<String, String> getPaserString(String json, int requestId) {
        // 解析得到全部的数据对象
        Map<String, String> map;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject person = (JSONObject) jsonParser.nextValue();
            String status = person.optString("status");
            String message = "";
            String data = "";
            if (CheckUtils.isNoEmptyStr(status)) {
                message = person.optString("message");
                data = person.optString("data");
            } else {
                // A missing status yields null rather than a map.
                return null;
            }
            map = new HashMap<String, String>();
            map.put("status", status);
            map.put("message", message);
            // For request 20, data must itself be a JSON object; otherwise the cast throws and
            // null is returned. token and code are added only when token is non-empty.
            if (requestId == 20) {
                JSONTokener jsonParserData = new JSONTokener(data);
                JSONObject personData = (JSONObject) jsonParserData.nextValue();
                String token = personData.optString("token");
                if (CheckUtils.isNoEmptyStr(token)) {
                    String youtoken = personData.optString("code");
                    map.put("token", token);
                    map.put("code", youtoken);
                }
            } else {
                // For every other request id, data is passed on unparsed, as "" when it is absent.
                map.put("data", data);
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }

}
