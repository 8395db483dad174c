/*
 * Turns a cover response into a Cover, gated on the status code in its result member, and records
 * the response timestamp under the key given at construction. getObject only forwards to
 * getParser, which returns null on a null Result, a code it does not accept, or any exception.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.base.App;
import com.gartefen.entry.Cover;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.utils.MLog;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 封面数据转换类
 */
public class CoverJsonParser extends BaseJsonParser {

    /**
     * Preference key under which the timestamp of each accepted response is saved.
     */
    private String key;

    public CoverJsonParser(String key) {
        this.key = key;
    }

    @Override
    public Object getObject(String jsonString) {
        Cover cover = getParser(jsonString);
        return cover;
    }

    private Cover getParser(String jsonString) {
        Cover cover = null;
        try {
            JSONTokener jsonParser = new JSONTokener(jsonString);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

            String json = jsonObject.optString("result");
            Gson gson = HttpParseUtils.getGsonInstance();
            Result result = gson.fromJson(json, Result.class);
            if (result == null) {
                return cover;
            }
            // Concatenation gives the code as a string. For example, errorCode 0 saves the
            // timestamp and parses data, 2 saves it and yields a Cover named offline without
            // reading data, and 5 returns null before anything is saved.
            String code = "" + result.getErrorCode();
            if (!"0".equals(code) && !"2".equals(code))
                return cover;
            String timestamp = result.getResponseTimestamp();
            PreferenceUtils.saveStringPreference(key, timestamp, App.getInstance());

            if ("2".equals(code)) {
                cover = new Cover();
                cover.setName("offline");
            } else {
                String strCover = jsonObject.optString("data");
                gson = HttpParseUtils.getGsonInstance();
                cover = gson.fromJson(strCover, Cover.class);
                MLog.i("cover detail=" + cover);
            }
        } catch (Exception e) {
            cover = null;
        }

        return cover;
    }

}
