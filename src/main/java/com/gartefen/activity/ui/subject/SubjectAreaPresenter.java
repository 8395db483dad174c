/*
 * Requests news group pages for a topic area through DDWebCache and hands them to the
 * SubjectAreaImpl passed to the constructor. getData asks for the first page, and getMoreData asks
 * for the following one by adding a max id. Both send the topic and area ids as parameters, turn
 * caching off and parse the reply as NewsGroupResult. Replies come back in onFinish, the only
 * callback either request acts on.
 */
package com.gartefen.activity.ui.subject;

import com.gartefen.DDWebCache.DDRequestConfig;
import com.gartefen.DDWebCache.DDWebCache;
import com.gartefen.DDWebCache.DDWebCacheCallback;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.NewsGroupResult;
import com.gartefen.entry.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据逻辑
 */
public class SubjectAreaPresenter {

    /**
     * The view that receives fetched pages, fixed at construction.
     */
    private SubjectAreaImpl subjectAreaImpl;

    public SubjectAreaPresenter(SubjectAreaImpl subjectAreaImpl) {
        this.subjectAreaImpl = subjectAreaImpl;
    }


    public void getData(String topicId, String areaid) {
        // A new DDWebCache is made per call, so first-page and next-page requests never share an
        // instance.
        DDWebCache<List<NewsGroup>> webCache = new DDWebCache<List<NewsGroup>>();

        DDRequestConfig ddrequestConfig = new DDRequestConfig();
        ddrequestConfig.setUrl("http://newsapi.example:80/content/getarealist");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toipcid", topicId);
        map.put("areaid",areaid);
        ddrequestConfig.setParams(map);
        ddrequestConfig.setNeedCache(false);

        webCache.getData("", ddrequestConfig, NewsGroupResult.class, new DDWebCacheCallback<List<NewsGroup>>() {

            @Override
            public void onStart(List<NewsGroup> data, Source source) {

            }

            @Override
            public void onLoading(List<NewsGroup> data, Source source) {

            }

            @Override
            public void onFinish(String json, List<NewsGroup> data, Result result, Source source) {
                // The view is always called; a failed request delivers an empty list with its result,
                // or an empty Result (no more data) when the request brought none.
                if (data != null) {
                    subjectAreaImpl.onFetchData(data,result);
                } else {
                    // An ArrayList is used because SubjectAreaActivity.onFetchData casts the list
                    // to ArrayList.
                    subjectAreaImpl.onFetchData(new ArrayList<NewsGroup>(), result != null ? result : new Result());
                }


            }
        });

    }

    /**
     * Builds the same request as getData, plus maxId sent as maxid, the cursor the activity takes
     * from its adapter.
     */
    public void getMoreData(String topicId, String areaid, String maxId) {
        DDWebCache<List<NewsGroup>> webCache = new DDWebCache<List<NewsGroup>>();

        DDRequestConfig ddrequestConfig = new DDRequestConfig();
        ddrequestConfig.setUrl("http://newsapi.example:80/content/getarealist");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toipcid", topicId);
        map.put("areaid",areaid);
        map.put("maxid", maxId);
        ddrequestConfig.setParams(map);
        ddrequestConfig.setNeedCache(false);

        webCache.getData("", ddrequestConfig, NewsGroupResult.class, new DDWebCacheCallback<List<NewsGroup>>() {

            @Override
            public void onStart(List<NewsGroup> data, Source source) {

            }

            @Override
            public void onLoading(List<NewsGroup> data, Source source) {

            }

            @Override
            public void onFinish(String json, List<NewsGroup> data, Result result, Source source) {
                // A null list produces no callback, so the view keeps its current list and
                // load-more state.
                if (data != null) {
                    subjectAreaImpl.onFetchMoreData(data,result);
                }


            }
        });

    }

}
