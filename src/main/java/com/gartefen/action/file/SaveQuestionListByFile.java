/*
 * Writes the Question list from "news_list_by_web" to the cache file for "path_dir" and "key",
 * then copies it into MyAskManager. The directory "MyAttention" updates the attention list and
 * "MyQuestion" updates the question list, while other directories only get the file. Exceptions
 * are swallowed and the listener is not called.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Question;
import com.gartefen.manager.MyAskManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

public class SaveQuestionListByFile extends BaseFileAction {
    private String pDir;
    private String key;
    private ArrayList<Question> newsList;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            if (objMap != null) {
                pDir = (String) objMap.get("path_dir");
                key = (String) objMap.get("key");
                newsList = (ArrayList<Question>) objMap.get("news_list_by_web");
            }
            // There is no emptiness check here: the directory is cleared and the write is
            // attempted even for an empty or null list.
            String newsDir = FileUtils.getDirUrl(pDir);
            FileUtils.delAllFiles(newsDir);
            String newsPath = FileUtils.getFileUrl(pDir, key);
            FileUtils.serializeObject(newsPath, newsList);
            //将缓存的关注或问题列表加入MyAskManager进行管理
            if(pDir.equals("MyAttention")){
                // An empty or null list clears the attention list in the manager instead of
                // setting it.
                if(CheckUtils.isEmptyList(newsList)){
                    MyAskManager.getInstance().clearAttentionList();
                }else {
                    MyAskManager.getInstance().setMyAttention(newsList);
                }
            }else if(pDir.equals("MyQuestion")){
                // Same rule for questions: an empty list clears the question list, and a non-empty
                // one replaces it.
                if(CheckUtils.isEmptyList(newsList)){
                    MyAskManager.getInstance().clearQuestionList();
                }else{
                    MyAskManager.getInstance().setMyQuestion(newsList);
                }
            }

        } catch (Exception e) {

        }
    }


}
