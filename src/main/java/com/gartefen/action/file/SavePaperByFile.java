/*
 * Caches the Paper list passed under "paper_by_web" in a file named after both "key" and "date"
 * inside "path_dir". A null or empty list writes nothing and keeps the old cache. Errors are
 * printed and not reported.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Paper;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

public class SavePaperByFile extends BaseFileAction {
    private String pDir;
    private String key;
    private String date;
    private ArrayList<Paper> paperList;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                pDir = (String) objMap.get("path_dir");
                key = (String) objMap.get("key");
                date = (String) objMap.get("date");
                paperList = (ArrayList<Paper>) objMap.get("paper_by_web");
            }

            if (!CheckUtils.isEmptyList(paperList)) {
                String paperDir = FileUtils.getDirUrl(pDir);
                // The directory is cleared first, so files for other dates under the same
                // directory go away.
                FileUtils.delAllFiles(paperDir);
                // The file name joins key and date: key "k" with date "d" gives "k_d".
                String paperPath = FileUtils.getFileUrl(pDir, key + "_" + date);
                FileUtils.serializeObject(paperPath, paperList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
