/*
 * Loads the ask domains and the ask types in one request and passes them to a
 * FetchFieldAndTypeImpl. fetchFieldAndType builds a fresh DDWebCache and config, sends no
 * parameters, and in onFinish splits the AskAllField reply into its domain list and its type list.
 */
package com.gartefen.activity.ui.ask;

import com.gartefen.DDWebCache.DDRequestConfig;
import com.gartefen.DDWebCache.DDWebCache;
import com.gartefen.DDWebCache.DDWebCacheCallback;
import com.gartefen.entry.AskAllField;
import com.gartefen.entry.Result;
import com.gartefen.entry.result.AskFieldResult;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

public class FetchFieldAndTypePresenter {
    private FetchFieldAndTypeImpl fetchFieldImpl;

    public FetchFieldAndTypePresenter(FetchFieldAndTypeImpl fetchFieldImpl) {
        this.fetchFieldImpl = fetchFieldImpl;
    }

    public void fetchFieldAndType(){
        DDWebCache<AskAllField> ddWebCache = new DDWebCache();
        DDRequestConfig config = new DDRequestConfig();
        config.setUrl("http://news-api.example/ask/getasktypeanddomain");
        config.setNeedCache(false);
        MLog.i("AAA fetchAllProvinces() url="+config.getUrl());

        // FileUtils.getAskFieldFilePath() is passed as the first argument, while needCache is
        // false.
        ddWebCache.getData(FileUtils.getAskFieldFilePath(), config, AskFieldResult.class, new DDWebCacheCallback<AskAllField>() {
            @Override
            public void onStart(AskAllField data, Source source) {

            }

            @Override
            public void onLoading(AskAllField data, Source source) {

            }

            @Override
            public void onFinish(String finishResult, AskAllField data, Result originResult, Source source) {
                MLog.i("AAA source="+source+",, data= "+data);
                // A null listener or a null reply is tolerated, and then neither callback runs;
                // otherwise onFetchField is always called before onFetchType.
                if (fetchFieldImpl != null && data != null){
                    fetchFieldImpl.onFetchField(data.getDomain());
                    fetchFieldImpl.onFetchType(data.getType());
                }
            }
        });
    }
}
