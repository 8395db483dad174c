/*
 * Looks up existing questions related to a draft and hands them to a FetchRelativeQuestionImpl.
 * fetchRelativeQuestion sends only the form's title by POST and forwards the AskListQuestion list
 * it gets in onFinish.
 */
package com.gartefen.activity.ui.ask;

import com.gartefen.DDWebCache.DDRequestConfig;
import com.gartefen.DDWebCache.DDWebCache;
import com.gartefen.DDWebCache.DDWebCacheCallback;
import com.gartefen.entry.AskEditForm;
import com.gartefen.entry.AskListQuestion;
import com.gartefen.entry.Result;
import com.gartefen.entry.result.AskRelativeQuestionResult;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;

public class FetchRelativeQuestionPresenter {
    private FetchRelativeQuestionImpl fetchRelativeQuestionImpl;

    public FetchRelativeQuestionPresenter(FetchRelativeQuestionImpl fetchRelativeQuestionImpl) {
        this.fetchRelativeQuestionImpl = fetchRelativeQuestionImpl;
    }

    /**
     * 点击发表按钮，根据问题，获得相关问题
     * */
    public void fetchRelativeQuestion(AskEditForm askEditForm){
        // Each call builds its own DDWebCache and config; needCache is false and getData's first
        // argument is an empty string.
        DDWebCache<ArrayList<AskListQuestion>> ddWebCache = new DDWebCache();
        DDRequestConfig config = new DDRequestConfig();
        config.setUrl("http://news-api.example/ask/related");
        config.setNeedCache(false);
        HashMap<String, String> params = new HashMap<>();
        // Only the title is sent, and no other field of AskEditForm is part of the request;
        // askEditForm must be non-null because getTitle is called on it directly.
        params.put("title", askEditForm.getTitle());
        config.setParams(params);
        config.setHttpType("POST");

        ddWebCache.getData("", config, AskRelativeQuestionResult.class, new DDWebCacheCallback<ArrayList<AskListQuestion>>() {
            @Override
            public void onStart(ArrayList<AskListQuestion> data, Source source) {

            }

            @Override
            public void onLoading(ArrayList<AskListQuestion> data, Source source) {

            }

            @Override
            public void onFinish(String finishResult, ArrayList<AskListQuestion> data, Result originResult, Source source) {
                MLog.i("AAA source="+source+",, data= "+data);
                // With a null listener or a null reply no callback happens at all, so the caller
                // gets no signal in that case; an empty list is still delivered.
                if (fetchRelativeQuestionImpl != null && data != null){
                    fetchRelativeQuestionImpl.onFetchRelativeQuestion(data);
                }
            }
        });
    }
}
