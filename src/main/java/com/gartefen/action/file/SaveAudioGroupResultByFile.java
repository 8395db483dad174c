/*
 * Stores the raw JSON string for an audio topic under "path_dir" and "key", where
 * GetAudioGroupResultByFile reads and parses it. Only a first load is saved, and an empty string
 * leaves the existing file alone.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.Map;

public class SaveAudioGroupResultByFile extends BaseFileAction {
    private String pDir;
    private String key;
    private boolean isMore;
    private String json = "";

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                pDir = (String) objMap.get("path_dir");
                key = (String) objMap.get("key");
                // This unboxes a Boolean, so a request without "isMore" throws and is silently
                // dropped.
                isMore = (boolean) objMap.get("isMore");
                json = (String) objMap.get("json");
            }
            if (!CheckUtils.isEmptyStr(json)) {
                String filePath = FileUtils.getFileUrl(pDir, key);
                // Paged results are not merged into the cache: only a first load replaces the
                // file, after the old one is deleted.
                if (!isMore) {
                    FileUtils.delAllFiles(filePath);
                    MLog.s("AudioFragment save::json=" + json);
                    FileUtils.serializeObject(filePath, json);
                }
            }

        } catch (Exception e) {

        }
    }

}
