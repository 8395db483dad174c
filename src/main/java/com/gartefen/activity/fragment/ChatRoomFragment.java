/*
 * Runs the chat mode of the live screen. startLive publishes the adapter's max and since ids
 * through LiveDataUtils, registers ChatReceiver and starts ChatPollingService, and stopLive undoes
 * all three. Broadcasts that carry a CommentData under CHATDATA are appended to the shared
 * adapter. initView must run first, because it creates the receiver instance that is registered
 * and removed.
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
import com.gartefen.service.ChatPollingService;
import com.gartefen.utils.MLog;

import java.util.ArrayList;

/**
 * 聊天模式
 *
 */
public class ChatRoomFragment extends BaseLiveFragment {

    /**
     * Extra key under which a chat broadcast carries its serialized CommentData, which
     * ChatReceiver.onReceive reads back.
     */
    public static final String CHATDATA = "chatData";
    private ChatReceiver receiver;

    @Override
    protected void initView() {
        super.initView();
        receiver = new ChatReceiver();
        seconds = 20;
    }

    @Override
    public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void startLive() {
        // A missing or dying host aborts before any state changes, so nothing is registered and
        // isRunning stays false.
        if (activity == null || !activity.isActivityAlive()) return;
        LiveDataUtils.setMaxId(adapter.getMaxId());
        LiveDataUtils.setSinceId(adapter.getSinceId());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ChatReceiver.ACTION);
        // From Android 13 the export flag is passed, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter);
        }
        PollingUtils.startPollingService(activity, 0, ChatPollingService.class, "");
        isRunning = true;
    }


    @Override
    public void stopLive(boolean isAutomatic) {
        LiveDataUtils.setMaxId("");
        LiveDataUtils.setSinceId("");
        try{
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught and logged, so stopLive also works without a prior startLive.
            activity.unregisterReceiver(receiver);
        }catch (Exception e){
            MLog.printStackTrace(e);
        }
        PollingUtils.stopPollingService(activity, ChatPollingService.class, "com.gartefen.service.ChatPollingService");
        isRunning = false;
        // An automatic stop keeps the shown rows, and only a manual stop empties the adapter and
        // redraws.
        if (isAutomatic) return;
        adapter.cleanList();
        adapter.notifyDataSetChanged();
    }

    /**
     * 接收聊天数据
     */
    public class ChatReceiver extends BroadcastReceiver {
        public static final String ACTION = "com.gartefen.CHATRECEIVER";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh indicator is closed before the payload checks, so it ends even when the
            // broadcast carries nothing usable.
            listView.onRefreshComplete();
            Object data = intent.getSerializableExtra(CHATDATA);
            // The instanceof test also rejects a missing extra, since null is never an instance.
            if (!(data instanceof CommentData)) return;
            CommentData chatData = (CommentData) data;
            ArrayList<CommentBlock> list = chatData.getComments();
            if (!CheckUtils.isNoEmptyList(list)) return;
            adapter.addNewList(list);
        }

    }

}
