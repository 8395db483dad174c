/*
 * Base class for the live room's list tabs. onCreateView casts the host to LiveRoomActivity, reads
 * the tab kind, inflates the shared list layout, lets initView build the list and adapter, and
 * only then calls the subclass's onShowView. refreshData fetches the tab's messages, replaces the
 * list when the reply holds comments, and then calls startLive. Subclasses supply onShowView,
 * startLive and stopLive, and keep isRunning up to date.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LiveRoomRecyclerAdapter;
import com.gartefen.activity.ui.LiveRoomActivity;
import com.gartefen.entry.CommentData;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.live.LiveDataUtils;
import com.zenmero.baserecyclerview.view.PDRecyclerView;

/**
 * A tab of the live room (the host's messages, the chat, the ranking): a list of messages loaded
 * from the back end (refreshData, also on pulling the list down), then kept up to date by the
 * tab's polling service while it runs (startLive / stopLive). The tab's kind is the argument
 * "articletype".
 */
public abstract class BaseLiveFragment extends Fragment {

    /**
     * Set by a cast in onCreateView, so the fragment can only be hosted by LiveRoomActivity; any
     * other host throws ClassCastException.
     */
    protected LiveRoomActivity activity;
    protected LiveRoomRecyclerAdapter adapter;
    protected PDRecyclerView listView;
    /**
     * Only read here; subclasses set it when polling starts and stops.
     */
    protected boolean isRunning;
    /** Seconds between two polls of the tab. */
    protected int seconds = 5;
    protected String liveType;

    public abstract void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Starts polling for new messages. */
    public abstract void startLive();

    /** Stops polling; isAutomatic keeps the list (otherwise it is emptied). */
    public abstract void stopLive(boolean isAutomatic);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LiveRoomActivity) getActivity();
        // Without arguments the kind is "". With arguments that lack the key, Bundle.getString
        // returns null, so liveType can also be null.
        liveType = getArguments() == null ? "" : getArguments().getString("articletype");
        View view = inflater.inflate(R.layout.base_live_fragment, container, false);
        listView = (PDRecyclerView) view.findViewById(R.id.live_list);
        // initView runs before onShowView, so a subclass already finds the list and the adapter
        // built.
        initView();
        onShowView(inflater, container, savedInstanceState);
        return view;
    }

    /** Builds the list; subclasses add their receivers. */
    protected void initView() {
        listView.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LiveRoomRecyclerAdapter(activity, liveType, listView.getRecyclerView());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PDRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    public boolean isRunning() {
        return isRunning;
    }

    /** Loads the tab's latest messages, then starts polling. */
    public void refreshData() {
        // Requests the messages for the current article and this tab's kind. The two trailing
        // empty strings are passed as they are, and the activity is the request's context.
        LiveDataUtils.getInstance().getLiveData(NetTask.TAG_GET_LIVE, LiveDataUtils.getCurArticleId(), liveType, "", "",
                new NetCallBack() {
                    @Override
                    public void onSuccess(int requestCode, Object resultObject, Result result) {
                        // Every outcome (success, failure, no network) ends the pull-down spinner,
                        // so the list never stays stuck refreshing.
                        listView.onRefreshComplete();
                        // The list is replaced only when the reply is CommentData with a non-null
                        // comment list. Any other reply leaves the old messages in place.
                        if (resultObject instanceof CommentData && ((CommentData) resultObject).getComments() != null) {
                            adapter.cleanList();
                            adapter.addNewList(((CommentData) resultObject).getComments());
                        }
                        // Polling starts after every successful reply, even one with no comments.
                        // After a failure or with no network it does not start.
                        startLive();
                    }

                    @Override
                    public void onFailure(int requestCode, Throwable error, Result result) {
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onNetworkUnavailable(int code) {
                        listView.onRefreshComplete();
                    }
                }, activity);
    }
}
