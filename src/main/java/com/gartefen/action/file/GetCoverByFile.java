/*
 * Reads a serialized Cover from the cache file named by "path_dir" and "key" and returns it under
 * "detail_by_file". A null result or any exception reports onFail(3000).
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Cover;
import com.gartefen.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class GetCoverByFile extends BaseFileAction {
    private String key;
    private String pDir;
    private Cover detail;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            // The fields are only overwritten here, so with a null map they keep the values from
            // an earlier call on this instance.
            if (objMap != null) {
                key = (String) objMap.get("key");
                pDir = (String) objMap.get("path_dir");
            }
            String filePath = FileUtils.getFileUrl(pDir, key);
            detail = (Cover) (FileUtils.unserializeObject(filePath));
            if (detail == null) {
                l.onFail(3000);
            } else {
                // A fresh map is made only when the caller passed none, so the cover can still be
                // handed back.
                if (objMap == null) {
                    objMap = new HashMap<String, Object>();
                }
                objMap.put("detail_by_file", detail);
                l.onFinish(objMap);
            }
        } catch (Exception e) {
            l.onFail(3000);
        }
    }

}
