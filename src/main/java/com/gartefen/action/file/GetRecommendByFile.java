/*
 * Reads a serialized Recommend from the cache file for "path_dir" and "key" and returns it under
 * "get_recommend_by_file". A null result or any exception reports onFail(3000).
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Recommend;
import com.gartefen.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class GetRecommendByFile extends BaseFileAction {
    private String key;
    private String pDir;
    private Recommend detail;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                key = (String) objMap.get("key");
                pDir = (String) objMap.get("path_dir");
            }
            String filePath = FileUtils.getFileUrl(pDir, key);
            detail = (Recommend) (FileUtils.unserializeObject(filePath));
            // Only a null object counts as a miss, since a Recommend has no emptiness test here.
            if (detail == null) {
                l.onFail(3000);
            } else {
                // A map is created only when the caller passed none, so a hit can still be
                // delivered.
                if (objMap == null) {
                    objMap = new HashMap<String, Object>();
                }
                objMap.put("get_recommend_by_file", detail);
                l.onFinish(objMap);
            }
        } catch (Exception e) {
            l.onFail(3000);
        }
    }

}
