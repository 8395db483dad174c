/*
 * Queries the server for messages once per start and broadcasts a MessageData result under
 * "messageData" on the MESSAGERECEIVER action. Unlike the other pollers, it is a plain started
 * Service. Each onStart therefore spawns a MessagePollingThread so the network call stays off the
 * main thread. Nothing in this class schedules a next run.
 */
package com.gartefen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.gartefen.base.App;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.MessageData;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.pdframework.util.CommonUtils;

/**
 * Details：<轮询服务，用于查询消息>
 */
public class MessagePollingService extends Service {

    public static final String ACTION = "com.gartefen.service.MessagePollingService";

    private Intent intent = new Intent("com.gartefen.MESSAGERECEIVER");
    private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used by starting it.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Connectivity is checked here and again inside the thread, because it may change before
        // the thread runs.
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            new MessagePollingThread().start();
        }
    }

    class MessagePollingThread extends Thread {
        public void run() {
            if (CommonUtils.isNetworkConnected(App.getInstance())) {
                try {
                    BaseResult result = httpRequestUtils.getMessageData();
                    if (null != result) {
                        Result rs = result.getResult();
                        // Error code 0 with non-null data is the only case broadcast; any
                        // exception ends the thread without sending anything.
                        if (rs != null && rs.getErrorCode() == 0) {
                            MessageData data = (MessageData) result.getData();
                            if (null != data) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("messageData", data);
                                MessagePollingService.this.intent.putExtras(bundle);
                                sendBroadcast(MessagePollingService.this.intent);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
