/*
 * Reads a cached list of NewsGroup for "path_dir" and "key", logs the key, the directory and the
 * list, and reports it. A null or empty list and any exception give onFail(1). On success the list
 * is put into the request map under "data" and that map is passed to onFinish.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Map;

public class GetListenSubjectResultByFile extends BaseFileAction {
    private String key;
    private String pDir;
    private ArrayList<NewsGroup> newsList;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                key = (String) objMap.get("key");
                pDir = (String) objMap.get("path_dir");
            }
            String filePath = FileUtils.getFileUrl(pDir, key);
            newsList = (ArrayList<NewsGroup>) (FileUtils.unserializeObject(filePath));
            MLog.i("~~get key =" + key);
            MLog.i("~~get pDir =" + pDir);
            MLog.list("~~get newsList=", newsList);
            if (CheckUtils.isEmptyList(newsList)) {
                l.onFail(1);
            } else {
                // This reuses the caller's map rather than building a new one, so the other
                // request entries travel back with the result.
                objMap.put("data", newsList);
                l.onFinish(objMap);
            }
        } catch (Exception e) {
            l.onFail(1);
        }
    }
}
