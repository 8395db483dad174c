/*
 * Caches a NewsGroup list for "path_dir" and "key" inside an MThread started here. With "isMore"
 * true the new list is appended to the stored one and written back. Otherwise the file is cleared
 * and replaced. An empty list is not saved, and the listener is not called.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.base.MThread;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

public class SaveNewsGroupResultByFile extends BaseFileAction {
    private String pDir;
    private String key;
    private boolean isMore;
    private ArrayList<NewsGroup> newsList;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                pDir = (String) objMap.get("path_dir");
                key = (String) objMap.get("key");
                // This unboxes a Boolean, so a missing "isMore" throws before any thread is
                // started.
                isMore = (boolean) objMap.get("isMore");
                newsList = (ArrayList<NewsGroup>) objMap.get("data");
            }
            if (!CheckUtils.isEmptyList(newsList)) {
                final String newsPath = FileUtils.getFileUrl(pDir, key);
                // doTask reads the isMore and newsList fields when it runs, while newsPath is
                // captured as a final local.
                new MThread() {

                    @Override
                    public void doTask() {
                        if (isMore) {
                            ArrayList<NewsGroup> srcNewsList = (ArrayList<NewsGroup>) FileUtils
                                    .unserializeObject(newsPath);
                            // Appending needs an existing stored list; without one the new page is
                            // not written.
                            if ((srcNewsList != null) && (newsList != null)) {
                                srcNewsList.addAll(newsList);
                                FileUtils.serializeObject(newsPath, srcNewsList);
                            }
                        } else {
                            // The delete comes first so a first load replaces the file rather than
                            // adding to it.
                            FileUtils.delAllFiles(newsPath);
                            FileUtils.serializeObject(newsPath, newsList);
                        }
                    }
                }.start();
            }
        } catch (Exception e) {

        }
    }
}
