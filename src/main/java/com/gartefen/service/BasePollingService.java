/*
 * Runs a subclass's polling task on the IntentService worker thread and, on each run, asks
 * PollingUtils to start the same service class again after pollingTime seconds.
 */
package com.gartefen.service;

import android.app.IntentService;
import android.content.Intent;

import com.gartefen.pdframework.util.PollingUtils;

/**
 * Details：<约定轮询服务>
 */
public abstract class BasePollingService extends IntentService {

    private static final int DEFAULT_POLLING_TIME = 15;//默认轮询时间(秒)

    private int pollingTime;

    public BasePollingService(String name) {
        super(name);
        // Called while the superclass constructor runs, before subclass field initializers, so
        // implementations must return a value without reading their own fields; 0 selects the
        // 15-second default.
        int time = ConfigPollingTime();//获取轮询时间(秒)
        time = (time == 0 ? DEFAULT_POLLING_TIME : time);
        this.pollingTime = time;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        //重新开始轮询
        PollingUtils.startPollingService(this, pollingTime, getClass(), "");

        //执行轮询内容
        onExecute(intent);

    }

    /**
     * 配置轮询时间，单位为秒
     */
    public abstract int ConfigPollingTime();

    /**
     * 轮询要执行的任务
     */
    public abstract void onExecute(Intent intent);

}
