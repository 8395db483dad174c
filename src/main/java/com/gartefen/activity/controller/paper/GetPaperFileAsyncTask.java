/*
 * Loads a cached list of Paper objects from disk in the background and reports it to an
 * IResultListener. doInBackground builds the file path from path_dir and key_date in the map
 * passed as the first argument, deserializes the list and stores it back in that same map under
 * paper_by_file. onPostExecute then reads that entry and calls onFail(3000) when it is missing or
 * empty, otherwise onFinish with the whole map.
 */
package com.gartefen.activity.controller.paper;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Paper;
import com.gartefen.http.asynctask.AsyncTask;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * @description 读取报纸文件缓存
 */
@SuppressWarnings("unchecked")
public class GetPaperFileAsyncTask extends AsyncTask<Object, Integer, Map<String, Object>> {
    public IResultListener resultListener;

    public GetPaperFileAsyncTask(IResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected Map<String, Object> doInBackground(Object... temp) {
        Map<String, Object> params = (Map<String, Object>) temp[0];

        try {
            String key = "";
            String pDir = "";
            String date = "";
            String newsPath;
            if (params != null) {
                key = (String) params.get("key");
                pDir = (String) params.get("path_dir");
                date = (String) params.get("date");
            }
            // The date is joined to the key with an underscore, so key abc and date d1 name the
            // file abc_d1 inside directory pDir.
            newsPath = FileUtils.getFileUrl(pDir, key + "_" + date);

            ArrayList<Paper> data = (ArrayList<Paper>) FileUtils.unserializeObject(newsPath);

            params.put("paper_by_file", data);

        } catch (Exception e) {
            // A read or cast failure is only logged; the map is still returned without
            // paper_by_file, which onPostExecute treats as a failure.
            MLog.printStackTrace(e);
        }
        return params;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);

        ArrayList<Paper> data = (ArrayList<Paper>) stringObjectMap.get("paper_by_file");
        if (CheckUtils.isEmptyList(data)) {
            resultListener.onFail(3000);
        } else {
            resultListener.onFinish(stringObjectMap);
        }
    }
}
