/*
 * Each polling run asks the server for data counts of the current article and video and broadcasts
 * the returned list under "statusData" on the STATUSRECEIVER action. Because ConfigPollingTime
 * returns 0, the base class falls back to polling every 15 seconds.
 */
package com.gartefen.service;

import android.content.Intent;
import android.os.Bundle;

import com.gartefen.base.App;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.manager.live.LiveDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Details：<轮询服务，获取直播间人数>
 */
public class LiveStatusPollingService extends BasePollingService {

    public static final String ACTION = "com.gartefen.service.LiveStatusPollingService";

    private Intent intent = new Intent("com.gartefen.STATUSRECEIVER");
    private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

    public LiveStatusPollingService() {
        super("");
    }

    @Override
    public void onExecute(Intent intent) {

        if (CommonUtils.isNetworkConnected(App.getInstance())) {

            try {
                String article_id = LiveDataUtils.getCurArticleId();
                MLog.i("LiveStatusPollingService onExecute articleId=" + article_id + "s,,getCurVideoId=" + LiveDataUtils.getCurVideoId());
                String judgeInterview = LiveDataUtils.getCurLiveType();
                List<String> articles_id = new ArrayList<>();
                // The single key joins article id and live type with an underscore; for example,
                // article "123" with type "interview" gives "123_interview".
                articles_id.add(article_id + "_" + judgeInterview);
                BaseResult result = httpRequestUtils.getDataCounts(articles_id, LiveDataUtils.getCurVideoId());
                if (null != result) {
                    Result rs = result.getResult();
                    if (rs != null && rs.getErrorCode() == 0) {
                        // The cast checks only that the payload is an ArrayList; the element types
                        // are not checked here.
                        ArrayList<DataCount> data = (ArrayList<DataCount>) result.getData();
                        // Only a list that CheckUtils.isNoEmptyList accepts is broadcast;
                        // otherwise nothing is sent this round.
                        if (CheckUtils.isNoEmptyList(data)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("statusData", data);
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
        // Returning 0 selects the base class default of 15 seconds.
        return 0;
    }
}
