/*
 * Filters rapid repeat clicks. onClick compares the current wall-clock time with the last accepted
 * click and passes the click to the subclass hook only after more than 800 ms. Every click,
 * accepted or not, is still reported to both instrumentation libraries.
 */
package com.ralrobex.common.viewclick;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Calendar;

/**
 * 防两次点击的监听器
 */
@NBSInstrumented
public abstract class BaseClickListener implements View.OnClickListener {
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 800;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The check is strictly greater than: after an accepted click at 1000 ms, a click at 1800
        // ms is dropped and one at 1801 ms passes. Only accepted clicks move the timestamp, and
        // the timestamp is kept separately for each listener instance.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            //未在短时间内重复点击
            onNoDoubleClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    //防重复点击事件方法
    protected abstract void onNoDoubleClick(View v);
}
