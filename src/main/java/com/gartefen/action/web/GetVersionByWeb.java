/*
 * Fetches the version answer on a WebTask thread and ignores params. It reaches the listener under
 * "news_list_by_web", and a null answer becomes onFail.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.http.HttpRequestUtils;

import java.util.Map;

/** The newest version of the app (for the update check). */
public class GetVersionByWeb extends BaseWebAction {

    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        new WebTask("news_list_by_web", resultListener) {
            @Override
            Object load() {
                return new HttpRequestUtils().getVersion();
            }
        }.start();
    }
}
