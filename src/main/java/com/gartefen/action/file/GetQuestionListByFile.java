/*
 * Reads one cached page of Questions, using a file name built from "key" and "page_num" inside
 * "path_dir". A null or empty page, or any exception, reports onFail(3000). Otherwise the page is
 * returned in a new map under "news_list_by_file".
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Question;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetQuestionListByFile extends BaseFileAction {
    private String key;
    private int pageNum;
    private String pDir;
    private ArrayList<Question> newsList;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                key = (String) objMap.get("key");
                // The cast unboxes an Integer, so a missing "page_num" throws here and ends in
                // onFail(3000).
                pageNum = (int) objMap.get("page_num");
                pDir = (String) objMap.get("path_dir");
            }
            // Each page has its own file: key "q" with page 2 reads the file named "q_2".
            String filePath = FileUtils.getFileUrl(pDir, key + "_" + pageNum);
            newsList = (ArrayList<Question>) (FileUtils.unserializeObject(filePath));
            if (CheckUtils.isEmptyList(newsList)) {
                l.onFail(3000);
            } else {
                Map<String, Object> resultObj = new HashMap<String, Object>();
                resultObj.put("news_list_by_file", newsList);
                l.onFinish(resultObj);
            }
        } catch (Exception e) {
            l.onFail(3000);
        }
    }


}
