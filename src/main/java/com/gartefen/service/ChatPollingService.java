/*
 * Each polling run fetches the current article's chat comments through
 * HttpRequestUtils.getLiveData and broadcasts them as a CommentData extra under "chatData" on the
 * CHATRECEIVER action. The article id and since_id come from LiveDataUtils, and the base class
 * repeats the run every 5 seconds.
 */
package com.gartefen.service;

import android.content.Intent;
import android.os.Bundle;

import com.gartefen.base.App;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.CommentData;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.manager.live.LiveDataUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.MLog;

/**
 * Details：<轮询服务，获取聊天内容>
 */
public class ChatPollingService extends BasePollingService {

    public static final String ACTION = "com.gartefen.service.ChatPollingService";

    /**
     * One Intent is reused for every broadcast, so each putExtras call merges into the extras
     * already set by earlier runs.
     */
    private Intent intent = new Intent("com.gartefen.CHATRECEIVER");
    private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

    public ChatPollingService() {
        super("");
    }

    @Override
    public void onExecute(Intent intent) {

        // Without a network connection the run does nothing, but the base class has already asked
        // for the next run.
        if (CommonUtils.isNetworkConnected(App.getInstance())) {

            try {
                String article_id = LiveDataUtils.getCurArticleId();
                String isFirst = "4";
                MLog.i("Chat onExe");
                String since_id = LiveDataUtils.getSinceId();
                String is_admin = "";
                BaseResult result = httpRequestUtils.getLiveData(
                        article_id, isFirst, since_id, is_admin);
                if (null != result) {
                    Result rs = result.getResult();
                    // Only a result with a non-null Result and error code 0 is broadcast; any
                    // exception ends this run with no broadcast.
                    if (rs != null && rs.getErrorCode() == 0) {
                        CommentData data = (CommentData) result.getData();
                        if (null != data) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("chatData", data);
                            this.intent.putExtras(bundle);
                            sendBroadcast(this.intent);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int ConfigPollingTime() {
        return 5;
    }
}
