/*
 * Loads recommended apps on a WebTask thread, with a flag taken from params.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.http.HttpRequestUtils;

import java.util.Map;

/** The recommended apps. */
public class GetRecommendByWeb extends BaseWebAction {

    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        new WebTask("news_list_by_web", resultListener) {
            @Override
            Object load() {
                // Null params or no "flag" send 0. The flag must be a Number, so 1 and 1L both
                // work, while a String fails the cast.
                return new HttpRequestUtils().getRecommend(params == null || params.get("flag") == null ? 0 : ((Number) params.get("flag")).intValue());
            }
        }.start();
    }
}
