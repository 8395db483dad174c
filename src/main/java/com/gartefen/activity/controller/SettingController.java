/*
 * Loads hot recommended apps for SettingActivity from the web and from a local file cache, and
 * shows at most four of them. getHotDataByWeb posts GetHotRecommendByWeb, and Hotlistener shows a
 * non-empty hot-app list before saving the whole Recommend through saveHotDataByFile.
 * getHotDataByFile reads the same key and directory back through HotFilelistener, which only shows
 * the data. Both listeners write the shared recommend field, so it holds whichever response
 * arrived last.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.GetRecommendByFile;
import com.gartefen.action.file.SaveRecommendByFile;
import com.gartefen.action.web.GetHotRecommendByWeb;
import com.gartefen.activity.ui.SettingActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.HotApp;
import com.gartefen.entry.Recommend;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingController {

    private SettingActivity context;

    private Recommend recommend;

    /**
     * The read and the save use the same dir and key, which is how getHotDataByFile finds what
     * saveHotDataByFile stored.
     */
    private String dir="recommend_dir";

    private String key="recommend_key";
    public SettingController(SettingActivity context) {
        this.context = context;

    }

    /**
     * 获取热门推荐数据，并缓存
     */
    public void getHotDataByWeb() {
        IResultListener listener = new Hotlistener();
        // The web request carries no params.
        ActionController.postWeb(context, GetHotRecommendByWeb.class, null, listener);
    }

    /**
     * 获取本地数据
     */
    public void getHotDataByFile() {
        IResultListener listener = new HotFilelistener();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);
        params.put("path_dir", dir);
        // The cache read goes through ActionController.postWeb with the key and directory as
        // params, the same entry point the web request uses.
        ActionController.postWeb(context, GetRecommendByFile.class, params, listener);
    }

    /**
     * 保存数据到本地
     */
    public void saveHotDataByFile(Recommend recommend) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);
        params.put("path_dir", dir);
        params.put("save_recommend_by_file", recommend);
        // No listener is passed, so nothing reports whether the save succeeded.
        ActionController.postWeb(context, SaveRecommendByFile.class, params, null);
    }


    /**
     * 获取热门应用数据的回调
     */
    class Hotlistener implements IResultListener {
        /**
         * 准备发送代码
         */
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> params) {

            recommend = (Recommend) params.get("get_recommend_by_web");
            // A null Recommend or an empty hot-app list is ignored, and nothing is cached; the
            // cache is written only after the list has been shown.
            if (recommend!=null&&CheckUtils.isNoEmptyList(recommend.getHotApp())) {
                showHotApp(recommend.getHotApp());
                saveHotDataByFile(recommend);
            }
        }

        @Override
        public void isHasMoreData(boolean bool) {

        }

        @Override
        public void onFail(int count) {


        }

    }

    /**
     * 获取本地数据
     */
    class HotFilelistener implements IResultListener {
        /**
         * 准备发送代码
         */
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> params) {

            recommend = (Recommend) params.get("get_recommend_by_file");
            // Cached data is shown under the same non-empty check as web data but is not saved
            // again.
            if (recommend!=null&&CheckUtils.isNoEmptyList(recommend.getHotApp())) {
                showHotApp(recommend.getHotApp());
            }
        }

        @Override
        public void isHasMoreData(boolean bool) {

        }

        @Override
        public void onFail(int count) {


        }

    }

    /**
     * 展示热门推荐应用
     */

    private void showHotApp(List<HotApp> recommendHot) {
        // Lists longer than four are cut to their first four entries by subList, so six apps
        // become entries 0 to 3, while a list of three passes through unchanged.
        if (CheckUtils.isNoEmptyList(recommendHot)&&recommendHot.size()>4) {
            recommendHot=recommendHot.subList(0,4);
        }

        context.setHotAppData(recommendHot);
    }

}
