/*
 * Gives every fetcher subclass three shared helpers: a lazily built Retrofit interface, a way to
 * send a request through RetrofitClient with a BaseObserver, and JSON request bodies built from
 * objects or strings. A subclass builds a body with getBody, passes it to a RequestApi method from
 * getRetrofit, and hands the resulting Observable to request.
 */
package com.ralrobex.common.fetcher;

import com.calnolor.wheat.ability.util.JsonUtils2;
import com.orhanobut.logger.Logger;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of every data fetcher: the back end's {@link RequestApi}, the JSON request body, and the request
 * itself, which runs on the io scheduler and hands the response to the observer on the main thread.
 */
public class BaseDataFetcher {

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    /**
     * Made on first use and then reused by this fetcher; each fetcher instance makes its own.
     */
    private RequestApi requestApi;

    /**
     * The back end's interface, created once per fetcher from the shared Retrofit client.
     */
    public RequestApi getRetrofit() {
        if (requestApi == null) {
            requestApi = RetrofitClient.getInstance().create(RequestApi.class);
        }
        return requestApi;
    }

    /**
     * Sends the request; the observer gets the response (or the error) on the main thread.
     */
    public <T> void request(Observable observable, BaseObserver<T> observer) {
        RetrofitClient.execute(observable, observer);
    }

    /**
     * The object (map, list or bean) as a JSON request body.
     */
    public RequestBody getBody(Object body) {
        // The body is serialised with JsonUtils2 and logged under the LoggingInterceptor tag
        // before it is wrapped.
        String json = JsonUtils2.toJson(body);
        Logger.t("LoggingInterceptor").d("---请求data---" + json);
        return RequestBody.create(MediaType.parse(JSON_TYPE), json);
    }

    /**
     * Text that already is JSON, sent as it is.
     */
    public RequestBody getBody(String body) {
        Logger.t("LoggingInterceptor").d("---请求data---" + body);
        return RequestBody.create(MediaType.parse(JSON_TYPE), body);
    }
}
