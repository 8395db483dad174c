/*
 * Parses the result member into a Result and then the data member into a Recommend. An exception
 * at either step, including the object cast, returns null.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.Recommend;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 相关推荐数据
 */
public class RecommendJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String jsonString) {
        Recommend Recommend = getParse(jsonString);
        return Recommend;
    }

    public Recommend getParse(String jsonString) {
        Recommend recommend = null;
        try {
            JSONTokener jsonParser = new JSONTokener(jsonString);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String json = jsonObject.optString("result");

            Gson gson = HttpParseUtils.getGsonInstance();
            @SuppressWarnings("unused")
            Result result = gson.fromJson(json, Result.class);

            json = jsonObject.optString("data");
            gson = HttpParseUtils.getGsonInstance();
            recommend = gson.fromJson(json, Recommend.class);
        } catch (Exception e) {
            recommend = null;
        }

        return recommend;
    }

}
