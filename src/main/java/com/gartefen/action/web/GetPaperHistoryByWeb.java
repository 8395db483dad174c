/*
 * Loads the list of past issues on a WebTask thread and hands back only the data part of the
 * response.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistoryData;
import com.gartefen.http.HttpRequestUtils;

import java.util.Map;

/** The newspaper's past issues from the back end, under "paper_history_web". */
public class GetPaperHistoryByWeb extends BaseWebAction {

    @Override
    public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
        new WebTask("paper_history_web", resultListener) {
            @Override
            Object load() {
                PaperHistoryData history = new HttpRequestUtils().getPaperHistory();
                // A missing response, a missing result, a non-zero error code or null data all
                // give null, and WebTask reports each of them through onFail.
                return history == null || history.getResult() == null || history.getResult().getErrorCode() != 0
                        ? null : history.getData();
            }
        }.start();
    }
}
