/*
 * Reads a cached list of PaperHistory from the file for "path_dir" and "key", the file
 * SavePaperHistoryByFile writes. A null or empty list, or any exception, reports onFail(3000).
 * Otherwise the list is returned in a new map under "paper_history_file".
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistory;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetPaperHistoryByFile extends BaseFileAction {
    private String key;
    private String pDir;
    private ArrayList<PaperHistory> imageList;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                key = (String) objMap.get("key");
                pDir = (String) objMap.get("path_dir");
            }
            String filePath = FileUtils.getFileUrl(pDir, key);
            imageList = (ArrayList<PaperHistory>) (FileUtils.unserializeObject(filePath));
            // An empty list is treated as a miss, so the caller gets the same code as for a
            // missing file.
            if (CheckUtils.isEmptyList(imageList)) {
                l.onFail(3000);
            } else {
                Map<String, Object> resultObj = new HashMap<String, Object>();
                resultObj.put("paper_history_file", imageList);
                l.onFinish(resultObj);
            }
        } catch (Exception e) {
            l.onFail(3000);
        }
    }
}
