/*
 * Runs the recommend request on a WebTask thread and ignores the params map.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.http.HttpRequestUtils;

import java.util.Map;

/** The hot apps recommended on the settings page. */
public class GetHotRecommendByWeb extends BaseWebAction {

    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        new WebTask("get_recommend_by_web", resultListener) {
            @Override
            Object load() {
                // The flag is always 1, whereas GetRecommendByWeb defaults to 0. The answer is
                // stored under "get_recommend_by_web".
                return new HttpRequestUtils().getRecommend(1);
            }
        }.start();
    }
}
