/*
 * Singleton that sends feedback through getJsonStr and reads the "result" field of the JSON reply.
 * It parses that field with Gson into a Result and treats an error code of zero or more as
 * success.
 */
package com.gartefen.manager;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class FeedBackManager extends BaseManager {

    private static FeedBackManager manager = null;

    public static synchronized FeedBackManager getInstance() {
        if (manager == null) {
            manager = new FeedBackManager();
        }
        return manager;
    }

    /**
     * Returns false when the result field is empty or its error code is negative. Any exception,
     * including one raised while parsing the reply, is rethrown to the caller.
     */
    public boolean submitFeedBackMsg(String url, Map<String, String> param, String httpType) throws Exception {
        try {
            String strJson = getJsonStr(url, param, httpType);
            JSONTokener jsonParser = new JSONTokener(strJson);
            // The reply must start with a JSON object; any other top-level value makes the cast
            // throw.
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            // optString gives an empty string when "result" is absent, which leads to false.
            String resultStr = jsonObject.optString("result");
            if (CheckUtils.isNoEmptyStr(resultStr)) {
                Gson gson = HttpParseUtils.getGsonInstance();
                Result r = NBSGsonInstrumentation.fromJson(gson, resultStr, Result.class);
                if (r.getErrorCode() >= 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw e;
        }
    }
}
