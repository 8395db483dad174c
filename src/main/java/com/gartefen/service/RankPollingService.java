/*
 * Each polling run fetches ranking data for the current article through the same getLiveData call
 * the live and chat pollers use. The data is broadcast under "rankData" on the RANKRECEIVER
 * action, and the base class repeats the run every 5 seconds.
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
 * Details：<轮询服务，获取排行榜>
 */
public class RankPollingService extends BasePollingService {

    public static final String ACTION = "com.gartefen.service.RankPollingService";

    private Intent intent = new Intent("com.gartefen.RANKRECEIVER");
    private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

    public RankPollingService() {
        super("");
    }

    @Override
    public void onExecute(Intent intent) {
        boolean status = CommonUtils.isNetworkConnected(App
                .getInstance());
        try {
            if (status) {
                String articel_id = LiveDataUtils.getCurArticleId();
                // Only the request type differs from the live poller: "6" by default and "5" for
                // interview lives. The article id and since_id come from LiveDataUtils as they do
                // there.
                String isFirst = "6";
                String judgeInterview = LiveDataUtils.getCurLiveType();
                if ("interview".equals(judgeInterview)) {
                    isFirst = "5";
                }
                String since_id = LiveDataUtils.getSinceId();
                String is_admin = "";
                BaseResult result = httpRequestUtils
                        .getLiveData(articel_id, isFirst, since_id,
                                is_admin);
                // Logs the Result object, or null when the request returned nothing.
                MLog.i("rank result=" + (result != null ? result.getResult() : null));

                if (null != result) {
                    Result rs = result.getResult();
                    // Only error code 0 with non-null data is broadcast; other error codes are
                    // dropped without a log entry.
                    if (rs != null && rs.getErrorCode() == 0) {
                        CommentData data = (CommentData) result.getData();
                        MLog.i("rank data=" + data);
                        if (null != data) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("rankData", data);
                            this.intent.putExtras(bundle);
                            sendBroadcast(this.intent);
                        }
                    }
                } else {
                    // A null result is logged and nothing is sent; the base class has already
                    // requested the next run.
                    MLog.i("rank data=null");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int ConfigPollingTime() {
        return 5;
    }
}
