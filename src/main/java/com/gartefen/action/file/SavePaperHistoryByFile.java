/*
 * Caches the PaperHistory list passed under "paper_history_web" in the file for "path_dir" and
 * "key". GetPaperHistoryByFile returns that list under "paper_history_file". A null or empty list
 * writes nothing.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistory;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

public class SavePaperHistoryByFile extends BaseFileAction {
    private String pDir;
    private String key;
    private ArrayList<PaperHistory> imageList;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                pDir = (String) objMap.get("path_dir");
                key = (String) objMap.get("key");
                imageList = (ArrayList<PaperHistory>) objMap.get("paper_history_web");
            }

            if (!CheckUtils.isEmptyList(imageList)) {
                String newsDir = FileUtils.getDirUrl(pDir);
                // The directory is cleared before the write, and this happens only when there is a
                // list to store.
                FileUtils.delAllFiles(newsDir);
                String newsPath = FileUtils.getFileUrl(pDir, key);
                FileUtils.serializeObject(newsPath, imageList);
            }
        } catch (Exception e) {

        }
    }
}
