/*
 * Caches the list of AskDomains passed under "news_list_by_web" in the file for "path_dir" and
 * "key", where GetDomainsByFile reads it. A null or empty list writes nothing and keeps the old
 * cache.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskDomains;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds the last saved list between calls; it is overwritten only when a request map is given.
 */
public class SaveDomainsByFile extends BaseFileAction {
    private String pDir;
    private String key;
    private ArrayList<AskDomains> imageList;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                pDir = (String) objMap.get("path_dir");
                key = (String) objMap.get("key");
                imageList = (ArrayList<AskDomains>) objMap.get("news_list_by_web");
            }

            if (!CheckUtils.isEmptyList(imageList)) {
                String newsDir = FileUtils.getDirUrl(pDir);
                // delAllFiles gets the directory here, not the file, and runs before the write
                // under the key.
                FileUtils.delAllFiles(newsDir);
                String newsPath = FileUtils.getFileUrl(pDir, key);
                FileUtils.serializeObject(newsPath, imageList);
            }
        } catch (Exception e) {

        }
    }

}
