/*
 * Reads the data member of a response object as a JSON array of NewsGroup items, returns it as a
 * list and logs it through MLog.list. getObjectList only forwards to getParse.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * @ClassName: NewsListJsonParser2
 * @Description:资讯list数据
 */
public class NewsListJsonParser2 extends BaseJsonParser {

    private String key;

    public NewsListJsonParser2(String key) {
        this.key = key;
    }

    @Override
    public List<NewsGroup> getObjectList(String jsonString) {
        List<NewsGroup> list = getParse(jsonString);
        return list;
    }

    public List<NewsGroup> getParse(String jsonString) {
        ArrayList<NewsGroup> list = null;
        try {

            JSONTokener jsonParser = new JSONTokener(jsonString);
            // The cast throws when the text is a top-level array rather than an object, and the
            // catch then returns null.
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String json = jsonObject.optString("result");

            Gson gson = HttpParseUtils.getGsonInstance();
            Result result = gson.fromJson(json, Result.class);
            json = jsonObject.optString("data");

            // The anonymous TypeToken subclass keeps the ArrayList<NewsGroup> argument, which a
            // plain class literal would lose to erasure, so Gson builds NewsGroup elements.
            Type type = new TypeToken<ArrayList<NewsGroup>>() {
            }.getType();
            gson = HttpParseUtils.getGsonInstance();
            list = gson.fromJson(json, type);
            MLog.list("~~~~NewsListJsonParser2 list=", list);

        } catch (Exception e) {
            list = null;
        }
        return list;
    }
}
