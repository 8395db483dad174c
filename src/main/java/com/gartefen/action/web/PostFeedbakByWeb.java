/*
 * Posts the content and contact on a WebTask thread, and a non-null answer is stored under
 * "feedback".
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.http.HttpRequestUtils;

import java.util.Map;

/** Sends the user's feedback; a refused or failed post is reported as a failure. */
public class PostFeedbakByWeb extends BaseWebAction {

    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        new WebTask("feedback", resultListener) {
            @Override
            Object load() {
                // params must be non-null. Content and contact must be Strings or absent, and an
                // absent one is sent as null.
                return new HttpRequestUtils().postFeedback((String) params.get("content"), (String) params.get("contact"));
            }
        }.start();
    }
}
