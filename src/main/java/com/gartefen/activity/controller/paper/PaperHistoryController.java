/*
 * Fetches the list of available paper dates from the network on a new thread and caches it. The
 * thread calls ShowNewsResultListener.onFinish directly when the response has error code 0, so
 * onFinish and saveData run on that worker thread. saveData marks the entries whose date has the
 * value 100 in the download-mark file, writes the list through SavePaperHistoryByFile and puts it
 * in SystemManager.
 */
package com.gartefen.activity.controller.paper;

import android.content.Context;

import com.gartefen.action.file.SavePaperHistoryByFile;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistory;
import com.gartefen.entry.PaperHistoryData;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 从网络获取报纸历史日期并写入缓存
 */
public class PaperHistoryController {

    public static final String HISTORY = "_history";// 用于保存历史对象
    public static final String HISTORY_DOWN = "_history_down";// 用于保存下载完成对象


    private Context context;
    private ArrayList<PaperHistory> newsList;

    public void getData(Context context) {
        this.context = context;

        ShowNewsResultListener resultListener = new ShowNewsResultListener();
        try {
            new Thread() {
                @Override
                public void run() {
                    HttpRequestUtils httpRequest = new HttpRequestUtils();
                    PaperHistoryData data = httpRequest.getPaperHistory();
                    // A null response or a non-zero error code ends the thread without calling the
                    // listener.
                    if (data != null && data.getResult() != null && data.getResult().getErrorCode() == 0) {
                        List<PaperHistory> imageList = data.getData();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("paper_history_web", imageList);

                        resultListener.onFinish(map);
                    }
                }
            }.start();
        } catch (Exception e) {
            // Only reached if starting the thread throws; errors inside run are not caught here.
            resultListener.onFail(3000);
        }

    }

    @SuppressWarnings("unchecked")
    private void saveData(Map<String, Object> result) {

        try {
            // The path uses fixed names, with the same key the history is saved under, and must match
            // whatever wrote the download marks.
            String newsPath = FileUtils.getFileUrl("pDir17_history_down", "tagId17");

            Map<String, String> downs = (Map<String, String>) FileUtils.unserializeObject(newsPath);

            // When there is no mark file, every entry keeps the download state sent by the server.
            if (downs != null) {
                int size = newsList.size();
                for (int i = 0; i < size; i++) {
                    String downStr = downs.get(newsList.get(i).getDate());
                    // Only the value 100, which PaperDownLoadController writes when a date
                    // finishes, sets an entry's state; other values are ignored.
                    if (CheckUtils.isNoEmptyStr(downStr) && "100".equals(downStr)) {
                        newsList.get(i).setDownLoad(downStr);
                    }
                }
            }
            // The same result map is reused as the save request, with key and directory added next
            // to the list.
            result.put("key", "tagId17");
            result.put("path_dir", "pDir17_history");
            ActionController.postFile(context, SavePaperHistoryByFile.class, result, null);//保存在history目录
            SystemManager.getInstance().setHistoryList(newsList);
        } catch (ClassCastException e) {
        }

    }

    class ShowNewsResultListener implements IResultListener {

        @Override
        public void onStart() {

        }

        @SuppressWarnings("unchecked")
        @Override
        public void onFinish(Map<String, Object> result) {
            newsList = (ArrayList<PaperHistory>) result.get("paper_history_web");
            if (!CheckUtils.isEmptyList(newsList)) {
                saveData(result);
            }
        }

        @Override
        public void onFail(int statusCode) {

        }

        @Override
        public void isHasMoreData(boolean isHasMoreData) {
        }

    }

}
