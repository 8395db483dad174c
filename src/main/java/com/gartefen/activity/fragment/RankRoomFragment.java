/*
 * Polls the live ranking list. startLive publishes the adapter's max and since ids through
 * LiveDataUtils, registers RankReceiver and starts RankPollingService. stopLive clears the ids,
 * unregisters the receiver, stops the service and, on a manual stop, empties the list. The
 * receiver appends each batch of comments carried in the broadcast's RANKDATA extra to the
 * adapter.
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
import com.gartefen.service.RankPollingService;
import com.gartefen.utils.MLog;

import java.util.ArrayList;

public class RankRoomFragment extends BaseLiveFragment {

    private RankReceiver receiver;

    @Override
    protected void initView() {
        super.initView();
        receiver = new RankReceiver();
        //默认轮寻反馈列表
        seconds = 20;
    }

    @Override
    public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void startLive() {
        // Nothing starts unless the activity is present and alive, and isRunning then stays
        // unchanged.
        if (activity != null && activity.isActivityAlive()) {
            LiveDataUtils.setMaxId(adapter.getMaxId());
            LiveDataUtils.setSinceId(adapter.getSinceId());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(RankReceiver.ACTION);
            // From Android 13 a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED
            // limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, intentFilter);
            }
            PollingUtils.startPollingService(activity, 0, RankPollingService.class, "com.gartefen.service.RankPollingService");
            isRunning = true;
        }
    }

    @Override
    public void stopLive(boolean isAutomatic) {
        LiveDataUtils.setMaxId("");
        LiveDataUtils.setSinceId("");
        // unregisterReceiver throws when the receiver is not registered, such as a stop without a
        // start, so the error is only logged.
        try {
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        PollingUtils.stopPollingService(activity, RankPollingService.class, "com.gartefen.service.RankPollingService");
        isRunning = false;

        // An automatic stop keeps the shown rows, and a manual stop clears them.
        if (!isAutomatic) {
            adapter.cleanList();
            adapter.notifyDataSetChanged();
        }
    }

    public class RankReceiver extends BroadcastReceiver {

        public static final String ACTION = "com.gartefen.RANKRECEIVER";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh indicator is stopped first, so it ends even when the broadcast carries
            // no data.
            listView.onRefreshComplete();

            CommentData rankData = (CommentData) intent.getExtras()
                    .getSerializable(RankRoomFragment.RANKDATA);
            if (rankData == null) {
                return;
            }
            ArrayList<CommentBlock> list = rankData.getComments();
            // Only a non-empty batch is passed to the adapter; a null result or an empty list
            // leaves it unchanged.
            if (CheckUtils.isNoEmptyList(list)) {
                MLog.i("rank adapter.getList()=" + adapter.getList());
                adapter.addNewList(list);
            }
        }
    }

    public static final String RANKDATA = "rankData";
}
