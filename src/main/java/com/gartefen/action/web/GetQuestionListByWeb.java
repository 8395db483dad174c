/*
 * Loads the question list on a WebTask thread from the params' tag_id, date and type. The answer
 * is stored under "news_list_by_web".
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.http.HttpRequestUtils;

import java.util.Map;

/** The user's questions. */
public class GetQuestionListByWeb extends BaseWebAction {

    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        new WebTask("news_list_by_web", resultListener) {
            @Override
            Object load() {
                // params is not null-checked here, so it must be non-null. A missing key is sent
                // as the text "null".
                return new HttpRequestUtils().getQuestionList(String.valueOf(params.get("tag_id")), String.valueOf(params.get("date")), String.valueOf(params.get("type")));
            }
        }.start();
    }
}
