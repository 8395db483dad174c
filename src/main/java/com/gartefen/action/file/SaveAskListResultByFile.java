/*
 * Writes an AskListData page to the cache file for "path_dir" and "key". With "isMore" true, the
 * new page's list is appended to the list already stored and the merged object is written back.
 * Otherwise the old file is deleted and the new data is written in its place. A null "data" writes
 * nothing, and the listener is not called on any path.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskListData;
import com.gartefen.utils.FileUtils;

import java.util.Map;

public class SaveAskListResultByFile extends BaseFileAction {
    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            String currDir = "";
            String currKey = "";
            boolean currMore = false;
            AskListData askListData = null;
            if (objMap != null) {
                currDir = (String) objMap.get("path_dir");
                currKey = (String) objMap.get("key");
                // This unboxes a Boolean, so a request without "isMore" throws here and nothing is
                // saved.
                currMore = (boolean) objMap.get("isMore");
                askListData = (AskListData) objMap.get("data");
            }
            if (askListData != null) {
                String filePath = FileUtils.getFileUrl(currDir, currKey);
                if (currMore) {
                    AskListData tmpData = (AskListData) FileUtils.unserializeObject(filePath);
                    // The append happens only when a stored object and both lists exist; otherwise
                    // the new page is dropped and the file stays as it was.
                    if ((tmpData != null) && (tmpData.getList() != null) && (askListData.getList() != null)) {
                        tmpData.getList().addAll(askListData.getList());

                        FileUtils.serializeObject(filePath, tmpData);
                    }

                } else {
                    // The delete comes before the write, so a first load never appends to stale
                    // data.
                    FileUtils.delAllFiles(filePath);
                    FileUtils.serializeObject(filePath, askListData);
                }
            }
        } catch (Exception e) {
            // Errors are only printed; no result reaches the listener.
            e.printStackTrace();
        }

    }


}
