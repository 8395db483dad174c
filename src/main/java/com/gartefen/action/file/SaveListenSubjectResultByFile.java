/*
 * Writes the NewsGroup list from "data" to the cache file for "path_dir" and "key", which
 * GetListenSubjectResultByFile reads back. Only a first load, with "isMore" false, writes the
 * file. Exceptions are swallowed and the listener is not called.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

public class SaveListenSubjectResultByFile extends BaseFileAction {
    private String pDir;
    private String key;
    private boolean isMore;
    private ArrayList<NewsGroup> newsList;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                pDir = (String) objMap.get("path_dir");
                key = (String) objMap.get("key");
                // This unboxes a Boolean, so a missing "isMore" throws and nothing is written.
                isMore = (boolean) objMap.get("isMore");
            }
            String filePath = FileUtils.getFileUrl(pDir, key);
            // This is read outside the null check, so a null map throws here and the exception is
            // swallowed.
            newsList = (ArrayList<NewsGroup>) objMap.get("data");
            if (isMore) {
                ArrayList<NewsGroup> srcNewsList = (ArrayList<NewsGroup>) FileUtils.unserializeObject(filePath);
                if ((srcNewsList != null) && (newsList != null)) {
                }
            } else {
                // Unlike the other savers, this write has no emptiness check before it.
                FileUtils.serializeObject(filePath, newsList);
            }

        } catch (Exception e) {

        }
    }
}
