/*
 * A last-resort fetcher that answers from a JSON file packaged in the app's assets. It reads the
 * file named by the request config and parses it with the shared Gson instance into classOfT. It
 * then hands the raw JSON, the data, the result and the Assert source to the callback, exactly
 * once per call.
 */
package com.gartefen.DDWebCache;

import com.gartefen.base.App;
import com.gartefen.entry.BaseResult;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.StringUtils;

/**
 * Reads the data bundled with the app (the request's asset path) when neither a cached copy nor
 * the back end has any.
 */
public class DDBaseAssertFetcher<T> implements DDFetcherCallBack<T> {

    @SuppressWarnings("unchecked")
    @Override
    public void fetch(String url, DDRequestConfig requestConfig, Class<?> classOfT, DDWebCacheCallback<T> webCacheCallback) {
        // With no asset path nothing is read, so json stays null.
        String json = CheckUtils.isEmptyStr(requestConfig.getAssertPath()) ? null
                : StringUtils.readFromAssets(App.getInstance(), requestConfig.getAssertPath());
        if (CheckUtils.isEmptyStr(json)) {
            // An empty or missing file still finishes the callback, with null data and result, so
            // the caller is never left waiting.
            webCacheCallback.onFinish(json, null, null, DDWebCacheCallback.Source.Assert);
            return;
        }
        // classOfT must be a BaseResult type, or this cast throws.
        BaseResult result = (BaseResult) HttpParseUtils.getGsonInstance().fromJson(json, classOfT);
        webCacheCallback.onFinish(json, (T) result.getData(), result.getResult(), DDWebCacheCallback.Source.Assert);
    }
}
