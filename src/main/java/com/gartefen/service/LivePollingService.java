/*
 * Each polling run fetches live content for the current article, records the returned live status
 * in LiveDataUtils and broadcasts on the LIVERECEIVER action. The request type sent as isFirst is
 * "1", or "2" when the current live type is "interview". A live status of 3 asks PollingUtils to
 * stop this service. Error code 0 with data broadcasts the data under "liveData"; error code 1
 * broadcasts only the code.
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
import com.gartefen.pdframework.util.PollingUtils;

/**
 * Details：<轮询服务，获取直播内容>
 */
public class LivePollingService extends BasePollingService {

    public static final String ACTION = "com.gartefen.service.LivePollingService";

    /**
     * The same Intent is reused for every broadcast, and putExtras merges new extras into those
     * left by earlier runs.
     */
    private Intent intent = new Intent("com.gartefen.LIVERECEIVER");
    private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

    public LivePollingService() {
        super("");
    }

    @Override
    public void onExecute(Intent intent) {
        boolean status = CommonUtils.isNetworkConnected(App
                .getInstance());
        try {
            if (status) {
                String articel_id = LiveDataUtils.getCurArticleId();
                String isFirst = "1";
                String judgeInterview = LiveDataUtils.getCurLiveType();
                if ("interview".equals(judgeInterview)) {
                    isFirst = "2";
                }
                String since_id = LiveDataUtils.getSinceId();
                String is_admin = "";
                BaseResult result = httpRequestUtils
                        .getLiveData(articel_id, isFirst, since_id,
                                is_admin);

                if (null != result) {
                    Result rs = result.getResult();
                    int live_status = rs.getLive_status();
                    // The stop request comes before the broadcast below, so this run still sends
                    // its result.
                    if (live_status == 3) {//判断是直播正常进行，还是已经结束。
                        PollingUtils.stopPollingService(this, getClass(), "com.gartefen.service.LivePollingService");
                    }

                    LiveDataUtils.getInstance();
                    // The status is stored whatever the error code, so other code can read it even
                    // when no broadcast follows.
                    LiveDataUtils.setCurLiveStatus(live_status);
                    Bundle bundle = new Bundle();
                    if (rs != null && rs.getErrorCode() == 0) {
                        CommentData data = (CommentData) result.getData();
                        if (null != data) {
                            // The "liveresult" extra carries the error code so a receiver can tell
                            // the data case (0) from the code-1 case.
                            bundle.putInt("liveresult", rs.getErrorCode());
                            bundle.putSerializable("liveData", data);
                            this.intent.putExtras(bundle);
                            sendBroadcast(this.intent);
                        }
                    } else if (rs != null && 1 == rs.getErrorCode()) {
                        bundle.putInt("liveresult", rs.getErrorCode());
                        this.intent.putExtras(bundle);
                        sendBroadcast(this.intent);
                    }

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
