/*
 * Stores the Cover passed under "detail_by_web" in the cache file for "path_dir" and "key", or
 * deletes that file when no cover is given. GetCoverByFile returns the stored cover under
 * "detail_by_file".
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Cover;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.Map;

public class SaveCoverByFile extends BaseFileAction {
    private String pDir;
    private String key;
    private Cover cover;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            // With a null map the fields keep the values of an earlier call, so that call's cover
            // would be written again.
            if (objMap != null) {
                pDir = (String) objMap.get("path_dir");
                key = (String) objMap.get("key");
                cover = (Cover) objMap.get("detail_by_web");
            }
            // Without a cover the cached file is removed
            String paperPath = FileUtils.getFileUrl(pDir, key);
            if (cover == null) {
                MLog.i("SaveCoverByFile detail==null");
                FileUtils.delFile(paperPath);
            } else {
                FileUtils.serializeObject(paperPath, cover);
            }
        } catch (Exception e) {

        }
    }

}
