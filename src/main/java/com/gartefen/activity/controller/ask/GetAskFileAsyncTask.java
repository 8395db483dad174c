/*
 * Reads a serialized AskListData from the cache file named by a parameter map and reports the
 * result to an IResultListener. doInBackground builds the path from "key" and "path_dir" with
 * FileUtils.getFileUrl, unserializes the object, and stores it under "data" in the same map it
 * returns. onPostExecute then calls onFail(1) when "data" is absent or null, and onFinish with the
 * whole map otherwise.
 */
package com.gartefen.activity.controller.ask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskListData;
import com.gartefen.http.asynctask.AsyncTask;
import com.gartefen.utils.FileUtils;

import java.util.Map;

public class GetAskFileAsyncTask extends AsyncTask<Object, Integer, Map<String, Object>> {

    public IResultListener resultListener;

    public GetAskFileAsyncTask(IResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected Map<String, Object> doInBackground(Object... temp) {
        // Only the first argument is used, as the parameter map.
        Map<String, Object> params = (Map) temp[0];
        try {

            String path = "";
            String pDir = "";
            if (params != null) {
                path = (String) params.get("key");
                pDir = (String) params.get("path_dir");
            }
            String cachePath = FileUtils.getFileUrl(pDir, path);
            AskListData askListData = (AskListData) FileUtils.unserializeObject(cachePath);
            params.put("data", askListData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);

        AskListData askListData = (AskListData) stringObjectMap.get("data");
        if (askListData == null) {
            resultListener.onFail(1);
        } else {
            resultListener.onFinish(stringObjectMap);
        }
    }
}
