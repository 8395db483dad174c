/*
 * Stores the Recommend passed under "save_recommend_by_file" in the cache file for "path_dir" and
 * "key", where GetRecommendByFile reads it back.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Recommend;
import com.gartefen.utils.FileUtils;

import java.util.Map;

public class SaveRecommendByFile extends BaseFileAction {
    private String pDir;
    private String key;
    private Recommend detail;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                pDir = (String) objMap.get("path_dir");
                key = (String) objMap.get("key");
                detail = (Recommend) objMap.get("save_recommend_by_file");
            }

            // A null Recommend leaves any stored file untouched, whereas SaveCoverByFile deletes
            // its file in that case.
            if (detail != null) {
                String newsPath = FileUtils.getFileUrl(pDir, key);
                FileUtils.serializeObject(newsPath, detail);
            }
        } catch (Exception e) {

        }
    }

}
