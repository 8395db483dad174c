/*
 * Makes the network requests of the article web page and reports every result to the one
 * ArticleDetailDataListener given at construction. getNewsDetail and getPageData use
 * RetrofitClient.execute with a raw body, which must parse as a JSON object and is passed back as
 * a string. getOneNewsDetail2 and getRecList2 go through BaseDataFetcher.request and a
 * BaseObserver for typed results. Every callback is checked for null first, so a null listener
 * simply drops results.
 */
package com.ralrobex.webview.data;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.webview.vm.ArticleDetailDataListener;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebDataFetcher extends BaseDataFetcher {

    private ArticleDetailDataListener callback;

    public WebDataFetcher(ArticleDetailDataListener callback) {
        this.callback = callback;
    }

    /**
     * An empty id reports an error with "" and sends no request. relId and relType are sent only
     * when they are non-empty.
     */
    public void getNewsDetail(String newsId, String relId, String relType) {
        Map<String, Object> map = new HashMap<>();
        if (StringUtils2.isEmpty(newsId)) {
            if (this.callback != null) {
                this.callback.onDetailDataError("");
            }
            return;
        }
        map.put("contentId", newsId);
        if (StringUtils2.isNotEmpty(relId)) {
            map.put("relId", relId);
        }
        if (StringUtils2.isNotEmpty(relType)) {
            map.put("relType", relType);
        }
        RetrofitClient.execute(getRetrofit().getArticleNewsDetail(map), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Parsing and re-serialising checks that the body is a JSON object; anything
                    // else, or a failure while reading it, goes to onDetailDataError.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (callback != null) {
                        callback.onDetailDataSuccess(jsonObject.toString());
                    }
                } catch (Exception exception) {
                    if (callback != null) {
                        callback.onDetailDataError(exception.toString());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onDetailDataError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取H5请求接口的网络请求
     */
    public void getPageData(String method, String url, JSONObject body, String callback) {
        // Only "POST" or "post" posts the body as JSON; any other method, such as "Post" or "PUT",
        // becomes a GET whose body is flattened into query parameters. Neither method nor body may
        // be null.
        Observable<ResponseBody> observable;
        if (method.equals("POST") || method.equals("post")) {
            observable = getRetrofit().pageDataPost(url, getBody(body.toString()));
        } else {
            observable = getRetrofit().pageDataGet(url, toParamMap(body));
        }
        RetrofitClient.execute(observable, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // The String parameter named callback hides the field, so the listener is
                    // reached through WebDataFetcher.this. The string itself is returned unchanged
                    // so the page can match the reply to its request.
                    if (WebDataFetcher.this.callback != null) {
                        WebDataFetcher.this.callback.onPageDataSuccess(url, jsonObject.toString(), callback);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    if (WebDataFetcher.this.callback != null) {
                        WebDataFetcher.this.callback.onPageDataError(exception.toString(), callback);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (WebDataFetcher.this.callback != null) {
                    WebDataFetcher.this.callback.onPageDataError(e.toString(), callback);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Serialises the object with JsonUtils2 and sends it as UTF-8 JSON; getRecList2 reaches this
     * overload with its raw Map.
     */
    @Override
    public RequestBody getBody(Object body) {
        final String json = JsonUtils2.toJson(body);
        Logger.t("LoggingInterceptor").d("---请求data---" + json);
        MediaType PARSE = MediaType.Companion.parse("application/json; charset=utf-8");
        return RequestBody.Companion.create(json, PARSE);
    }

    /**
     * 请求体
     */
    @Override
    public RequestBody getBody(String options) {
        Logger.t("LoggingInterceptor").d("---请求data---" + options);
        MediaType PARSE = MediaType.Companion.parse("application/json; charset=utf-8");
        return RequestBody.Companion.create(options, PARSE);
    }

    /**
     * Skips null values and any value whose text is "null", which covers JSONObject.NULL and the
     * string "null". JSONArray values become Lists. For example {"a":1,"b":null,"c":[1,2]} gives
     * {a=1, c=[1,2]}; a JSONException gives null.
     */
    public Map<String, Object> toParamMap(JSONObject jsonObject) {
        try {
            Map<String, Object> retMap = new HashMap<>();
            for (Iterator iter = jsonObject.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                Object value = jsonObject.get(key);
                if (value == null || value.toString().equals("null")) continue;
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    List<Object> tempList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        tempList.add(array.opt(i));
                    }
                    retMap.put(key, tempList);
                } else {
                    retMap.put(key, value);
                }
            }
            return retMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The parameter order is (newsId, relType, relId), unlike getNewsDetail. An empty id fails
     * with "" and sends no request. Both special codes and errors report the message through
     * onGetNewsDetailFailed.
     */
    public void getOneNewsDetail2(String newsId, String relType, String relId) {
        Map<String, Object> map = new HashMap<>();
        if (StringUtils2.isEmpty(newsId)) {
            if (this.callback != null) {
                this.callback.onGetNewsDetailFailed("");
            }
            return;
        }

        map.put("contentId", newsId);
        if (StringUtils2.isNotEmpty(relId)) {
            map.put("relId", relId);
        }
        if (StringUtils2.isNotEmpty(relType)) {
            map.put("relType", relType);
        }
        Observable<BaseResponse<List<NewsDetailBean>>> observable = getRetrofit().getOneNewsDetail(map);
        request(observable, new BaseObserver<List<NewsDetailBean>>() {
            @Override
            protected void onSuccess(List<NewsDetailBean> data) {
                if (callback != null) {
                    callback.onGetNewsDetailSuccess(data);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onGetNewsDetailFailed(errorMsg);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (callback != null) {
                    callback.onGetNewsDetailFailed(errorMsg);
                }
            }
        });
    }

    /**
     * Always sends imei, contentId, relId, channelId, recType and contentType 8, even when the
     * strings are null; userId is sent only when non-empty.
     */
    public void getRecList2(String contentId, String relId, String channelId, int recType) {
        Map map = new HashMap();
        map.put("imei", ScreenUtils2.getImei());
        String userId = AppConfigStore.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }

        map.put("contentId", contentId);
        map.put("relId", relId);
        map.put("contentType", 8);
        map.put("recType", recType);
        map.put("channelId", channelId);

        Observable<BaseResponse<List<ContentBean>>> observable = getRetrofit().getRecList(getBody(map));
        request(observable, new BaseObserver<List<ContentBean>>() {
            @Override
            protected void onSuccess(List<ContentBean> data) {
                if (callback != null) {
                    callback.onGetRecListSuccess(data);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onGetRecListFailed(errorMsg);
                }
            }

            // Plain errors report "" here, while special codes pass their message through.
            @Override
            public void _onError(String errorMsg) {
                if (callback != null) {
                    callback.onGetRecListFailed("");
                }
            }
        });
    }
}
