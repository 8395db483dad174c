/*
 * Runs the live-room mode. startLive publishes the adapter's max and since ids through
 * LiveDataUtils, registers LiveReceiver and starts LivePollingService, and stopLive resets the ids
 * to empty strings, unregisters the receiver and stops the service. Each broadcast holds a result
 * code that makes the receiver either append the carried comments or trim the adapter's top list.
 * initView has to run first, because it creates the receiver instance that the other two methods
 * use.
 */
package com.gartefen.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.CommentData;
import com.gartefen.manager.live.LiveDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PollingUtils;
import com.gartefen.service.LivePollingService;
import com.gartefen.utils.MLog;

import java.util.ArrayList;

/**
 * 直播间模式
 *
 */
public class LiveRoomFragment extends BaseLiveFragment {
    /**
     * LIVEDATA holds the serialized CommentData, and LIVERESULT holds the int code that picks the
     * receiver's action.
     */
    public static final String LIVEDATA = "liveData";
    public static final String LIVERESULT = "liveresult";
    private LiveReceiver receiver;

    @Override
    protected void initView() {
        super.initView();
        receiver = new LiveReceiver();
    }

    @Override
    public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }


    @Override
    public void startLive() {
        if (activity == null || !activity.isActivityAlive()) return;
        LiveDataUtils.setMaxId(adapter.getMaxId());
        LiveDataUtils.setSinceId(adapter.getSinceId());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LiveReceiver.ACTION);
        // Registration failures are caught and logged, so the polling service still starts and
        // isRunning is still set.
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, intentFilter);
            }
        }catch (Exception e){
            MLog.printStackTrace(e);
        }
        PollingUtils.startPollingService(activity, 0, LivePollingService.class, "com.gartefen.service.LivePollingService");
        isRunning = true;
    }

    @Override
    public void stopLive(boolean isAutomatic) {
        MLog.s("Live::333");
        MLog.i("polling stopLive()");
        LiveDataUtils.setMaxId("");
        LiveDataUtils.setSinceId("");
        try{
            activity.unregisterReceiver(receiver);
        }catch (Exception e){
            MLog.printStackTrace(e);
        }
        PollingUtils.stopPollingService(activity, LivePollingService.class, "com.gartefen.service.LivePollingService");
        MLog.s("Live::4444");
        isRunning = false;
        // An automatic stop leaves the rows in place, and a manual stop empties the adapter and
        // redraws.
        if (isAutomatic) return;
        adapter.cleanList();
        adapter.notifyDataSetChanged();
    }

    /**
     * 接收直播数据
     */
    public class LiveReceiver extends BroadcastReceiver {
        public static final String ACTION = "com.gartefen.LIVERECEIVER";

        @Override
        public void onReceive(Context context, Intent intent) {
            listView.onRefreshComplete();
            Bundle bundle = intent.getExtras();
            CommentData liveData = (CommentData) bundle.getSerializable(LIVEDATA);
            // Bundle.getInt returns 0 when the key is absent, so a broadcast without LIVERESULT is
            // handled as an append.
            int index = bundle.getInt(LIVERESULT);
            if (index == 0) {
                if (liveData == null) return;
                ArrayList<CommentBlock> list = liveData.getComments();
                if (!CheckUtils.isNoEmptyList(list)) return;
                adapter.addNewList(list);
            } else if (index == 1) {
                adapter.cleanTopList();
            }
        }

    }
}
