/*
 * Downloads one day's paper for offline reading on a worker thread and reports progress through an
 * Android Handler. getData starts a DownLoadThread that fetches the page list for the screen size,
 * groups items into rows and hands the list to SavePaperByFile. The thread then walks every page
 * to fetch its cover image, each item's summary image, its detail JSON and the detail's media
 * images. Each progress code is written both into the shared history entry at the given position
 * and into a Handler message. After completion the history list is saved and the date is marked as
 * downloaded in a serialized map.
 */
package com.gartefen.activity.controller.paper;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.SavePaperByFile;
import com.gartefen.action.file.SavePaperHistoryByFile;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.entry.Media;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Paper;
import com.gartefen.entry.PaperData;
import com.gartefen.entry.PaperHistory;
import com.gartefen.entry.PaperItem;
import com.gartefen.entry.PaperPackageItem;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:报分图片下载。获取数据内容，加载图片，<br/>
 *
 */
public class PaperDownLoadController {

    private HttpRequestUtils httpRequest;
    private NewsDetailManager detailManager;
    private FragmentActivity context;
    /**
     * Screen width and height from the activity, sent with each paper request as width x height.
     */
    private int[] metrics;

    public PaperDownLoadController(PaperFragmentAct act) {
        this.context = act.getContext();
        this.metrics = act.getMetrics();
        detailManager = NewsDetailManager.getInstance();
        httpRequest = new HttpRequestUtils();
    }



    /**
     * 启动线程下载报纸数据和图片。
     *
     * @param params 公共参数。
     */
    public void getData(Map<String, Object> params) {
        // Each call starts a new thread. The map must hold position, date, key, pDir, type, tagId
        // and handler, since run reads them without null checks and unboxes position to int.
        new DownLoadThread(params).start();
    }

    /**
     * 下载报纸数据、新闻详情和图片。
     */
    public class DownLoadThread extends Thread {
        private Map<String, Object> map;

        public DownLoadThread(Map<String, Object> params) {
            this.map = params;
        }

        @Override
        public void run() {
            int position = (Integer) map.get("position");
            String date = (String) map.get("date");
            String key = (String) map.get("key");
            String pDir = (String) map.get("pDir");
            String type = (String) map.get("type");
            String tagId = (String) map.get("tagId");
            Handler handler = (Handler) map.get("handler");

            try {

                // Progress codes sent on the handler: 1 at start, -100 when the network is gone,
                // intermediate values from the loop below, and 100 when done.
                sendMessage(1, position, handler);//已经开始下载
                if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                    sendMessage(-100, position, handler);
                    return;
                }
                PaperData paperData = httpRequest.getPaper(date, metrics[0] + "x" + metrics[1]);
                if (paperData != null && paperData.getData() != null) {
                    if (CheckUtils.isNoEmptyList(paperData.getData())) {
                        Map<String, Object> result = new HashMap<String, Object>();
                        result.put("type", type);
                        result.put("tag_id", tagId);
                        // The key and directory get the date appended so each day's data sits in
                        // its own file, matching what PaperFileController reads back.
                        result.put("key", key + date);
                        result.put("date", date);
                        result.put("path_dir", pDir + date);
                        ArrayList<Paper> paper = packageData(paperData.getData());
                        result.put("paper_by_web", paper);
                        // Saving is handed to ActionController before any image download, so the
                        // page list is cached even if the loop below stops early.
                        ActionController.postFile(context, SavePaperByFile.class, result, null);

                        int size = paperData.getData().size();
                        // Half the page count; it splits the intermediate progress values between
                        // the first page's items and the later pages.
                        int l = size / 2;
                        SystemManager.getInstance().setItemNewsInterval(key + date, System.currentTimeMillis());//记录下载时间
                        for (int i = 0; i < size; i++) {
                            // Connectivity is rechecked before each page, item and media image; on
                            // loss the thread reports -100 and stops without writing the finish
                            // marker.
                            if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                                sendMessage(-100, position, handler);
                                return;
                            }
                            //1、加载banner报分封面图片。
                            ImageUtils.downLoadImageUrl(paperData.getData().get(i).getPage_pic(), null);
                            //2、加载摘要图片
                            ArrayList<PaperItem> item = paperData.getData().get(i).getItems();
                            int length = item.size();
                            for (int j = 0; j < length; j++) {
                                String newsId = item.get(j).getId();
                                if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                                    sendMessage(-100, position, handler);
                                    return;
                                }
                                if (CheckUtils.isNoEmptyList(item.get(j).getImage()) && CheckUtils.isNoEmptyStr(item.get(j).getImage().get(0))) {
                                    ImageUtils.downLoadImageUrl(item.get(j).getImage().get(0), null);
                                }
                                // The detail JSON is saved under the news id before parsing, so
                                // the raw JSON is kept even when parsing below fails.
                                String json = detailManager.getNewsJson(newsId, "7", "0", tagId);
                                detailManager.saveNewsDetailJson(json, newsId);
                                NewsDetail detail = null;
                                try {
                                    // A null or unparsable detail skips this item's media images,
                                    // its downloaded flag and its progress message.
                                    detail = detailManager.getNewsDetailObj(json);
                                    if (detail == null) {
                                        continue;
                                    }
                                } catch (Exception e) {
                                    continue;
                                }
                                //3、加载新闻详情的图片
                                List<Media> medias = detail.getMedias();
                                if (CheckUtils.isNoEmptyList(medias)) {
                                    int mediasSize = medias.size();
                                    for (int k = 0; k < mediasSize; k++) {
                                        Media media = medias.get(k);
                                        String img = media.getImg_url();
                                        if (CheckUtils.isNoEmptyStr(img)) {
                                            if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                                                sendMessage(-100, position, handler);
                                                return;
                                            }
                                            // Media images are passed the news id, unlike the
                                            // cover and summary images, which pass null.
                                            ImageUtils.downLoadImageUrl(img, newsId);
                                        }
                                    }
                                }
                                if (detail != null) {
                                    NewsDetailManager.getInstance().savePaperDownlloadDetail(detail.getId()); //标识新闻经下载，标识详情图片下载完成
                                }

                                // Worked example: with 10 pages l is 5, so items 2 to 4 of the
                                // first page send 2, 3 and 4, and pages 1 to 5 send 6 to 10 after
                                // their items. Later pages send nothing until the final 100.
                                if (i == 0 && j < l && j > 1) {
                                    sendMessage(j, position, handler);
                                }
                            }
                            if (i < 6 && i > 0) {
                                sendMessage(i + l, position, handler);
                            }
                        }
                    }
                }
                // Also reached when the response is null or has no pages, so an empty result still
                // reports 100 and marks the date as downloaded.
                sendMessage(100, position, handler);//下载完成
                downloadFinish(map);

            } catch (Exception e) {
                // Any other failure ends the thread, sending -100 only if the network is down; no
                // 100 and no finish marker are written.
                if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                    sendMessage(-100, position, handler);
                }
                return;
            }
        }

        /**
         * 包装数据，同一行的两条合为一组
         * @param list
         * @return
         */
        private ArrayList<Paper> packageData(ArrayList<Paper> list) {
            // Works in place on the given list and returns it. Consecutive items with equal
            // row_num become one group: row numbers 1,1,2,3,3 give groups [1,1], [2] and [3,3]
            // with view types item_2, item_1 and item_2, while 1,1,1 gives [1,1] then [1]. Pages
            // that are null or have no items get no package items.
            for (Paper paper : list) {
                if (paper == null || CheckUtils.isEmptyList(paper.getItems()))
                    continue;
                ArrayList<PaperPackageItem> pItems = new ArrayList<PaperPackageItem>();
                for (int i = 0; i < paper.getItems().size(); i++) {
                    PaperPackageItem item = new PaperPackageItem();
                    ArrayList<PaperItem> items = new ArrayList<PaperItem>();
                    items.add(paper.getItems().get(i));
                    if (i < paper.getItems().size() - 1 && (paper.getItems().get(i).getRow_num().equals(paper.getItems().get(i + 1).getRow_num()))) {
                        items.add(paper.getItems().get(i + 1));
                        // Skips the partner item so it is not grouped a second time.
                        i++;
                    }
                    item.setList(items);
                    item.setView_type(items.size() > 1 ? "item_2" : "item_1");
                    pItems.add(item);
                }
                paper.setPackageItems(pItems);
            }
            return list;
        }

        /**
         * Reads key, pDir and date from the original thread map, so the key here has no date
         * appended, unlike the page file.
         */
        private void downloadFinish(Map<String, Object> result) {
            if (result != null) {
                try {
                    String key = (String) result.get("key");
                    String pDir = (String) result.get("pDir");
                    String date = (String) result.get("date");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("key", key);
                    // Writes the whole in-memory history list, including the download states set
                    // by sendMessage, under pDir_history.
                    map.put("path_dir", pDir + "_history");
                    map.put("news_list_by_web", SystemManager.getInstance().getHistoryList());
                    ActionController.postFile(context, SavePaperHistoryByFile.class, map, null);//保存在history目录

                    // Download marks are kept in pDir_history_down under the key, as a map from
                    // yyyyMMdd date to the value 100, which PaperHistoryController reads back.
                    String newsPath = FileUtils.getFileUrl(pDir + "_history_down", key);
                    Map<String, String> downs = (HashMap<String, String>) FileUtils.unserializeObject(newsPath);
                    if (downs == null)
                        downs = new HashMap<String, String>();

                    // The incoming date is yyyy-MM-dd and is converted so the map key matches the
                    // history entries' yyyyMMdd dates.
                    String d = CommonUtils.getFormatDate(date, "yyyy-MM-dd", "yyyyMMdd");
                    downs.put(d, "100");
                    FileUtils.serializeObject(newsPath, downs);
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * Stores the code as a string in the history entry at position before posting it, so that
     * entry's download state tracks progress. The message carries the code in what and obj and the
     * position in arg1.
     */
    private void sendMessage(int arg, int position, Handler handler) {
        PaperHistory paperHistory = SystemManager.getInstance().getHistoryList().get(position);
        paperHistory.setDownLoad(arg + "");
        Message msg = handler.obtainMessage();
        msg.obj = arg + "";
        msg.what = arg;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

}
