/*
 * Fetches the question fields on a WebTask thread, passing the params' "type" on to the request.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.http.HttpRequestUtils;

import java.util.Map;

/** The fields a question to the government can be filed under. */
public class GetDomainsByWeb extends BaseWebAction {

    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        new WebTask("news_list_by_web", resultListener) {
            @Override
            Object load() {
                // Null params send a null type. A map without "type" sends the text "null",
                // because String.valueOf of a null Object gives that string.
                return new HttpRequestUtils().getAskDomains(params == null ? null : String.valueOf(params.get("type")));
            }
        }.start();
    }
}
