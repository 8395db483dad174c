/*
 * Reads a cached audio JSON string from a file named by path_dir and key, parses it into a
 * TopicObject and reports it to an IResultListener. doInBackground deserializes the file, parses
 * non-empty text with AudioJsonParser and puts the TopicObject, or null, under "data" in the same
 * params map it received; exceptions are logged and the map is returned as it stands.
 * onPostExecute calls onFail(1) when "data" is null and onFinish with the whole map otherwise.
 */
package com.gartefen.activity.controller.audio;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopicObject;
import com.gartefen.entry.TopicResult;
import com.gartefen.http.asynctask.AsyncTask;
import com.gartefen.manager.parser.json.AudioJsonParser;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.Map;

public class GetAudioFileAsyncTask extends AsyncTask<Object, Integer, Map<String, Object>> {
    private IResultListener resultListener;

    public GetAudioFileAsyncTask(IResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected Map<String, Object> doInBackground(Object... temp) {
        // The first argument must be the params map; it comes back with "data" added, so the
        // listener also sees the original key and path_dir.
        Map<String, Object> params = (Map<String, Object>) temp[0];
        TopicObject topicObject = null;
        try {
            String key = "", pDir = "", json = null;
            if (null != params) {
                key = (String) params.get("key");
                pDir = (String) params.get("path_dir");
            }

            String newsPath = FileUtils.getFileUrl(pDir, key);
            MLog.s("AudioFragment::Time:start="+System.currentTimeMillis());
            json = (String) FileUtils.unserializeObject(newsPath);
            MLog.s("AudioFragment::get json=" + json);
            MLog.s("AudioFragment::Time:end="+System.currentTimeMillis());
            // An empty or unreadable file leaves topicObject null, which onPostExecute reports as
            // failure status 1.
            if (CheckUtils.isNoEmptyStr(json)) {
                MLog.s("AudioFragment::Time:parser:start="+System.currentTimeMillis());
                TopicResult topicResult = (TopicResult) new AudioJsonParser().getObject(json);
                MLog.s("AudioFragment::Time:parser:end="+System.currentTimeMillis());
                topicObject = topicResult.getData();
            }
            params.put("data", topicObject);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        return params;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        MLog.s("AudioFragment::Time:onPostExecute="+System.currentTimeMillis());
        TopicObject topicObject = (TopicObject) stringObjectMap.get("data");
        if (topicObject == null) {
            resultListener.onFail(1);
        } else {
            MLog.s("AudioFragment::Time:onPostExecute11="+System.currentTimeMillis());
            resultListener.onFinish(stringObjectMap);
        }
    }
}
