/*
 * Shows the system messages in a RecyclerView inside a pull-to-refresh layout, with pull-up turned
 * off. onCreate runs initArgs, initView and loadData in that order. loadData requests the
 * system-info endpoint under action 1001, and onReceive fills the adapter or shows the empty view.
 * A pull-down calls loadData again for the full list; onLoadMore is empty, so nothing is paged.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MessageAdapter;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.MessageBean;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.List;

/**
 * 系统消息
 */

public class MessageActivity extends BaseSoundProgressActivity implements PullToRefreshLayout.OnPullListener {

    private PullToRefreshLayout mRefreshLayout;
    private PullableRecyclerView mRecycler;
    private MessageAdapter adapter;
    private List<MessageBean> messageBeanList;
    private MyEmptyView myEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initArgs();
        initView();
        loadData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("系统消息");
        mRefreshLayout = findViewById(R.id.act_message_refreshLayout);
        // Pull-up stays disabled, so the empty onLoadMore is never needed.
        mRefreshLayout.setPullUpEnable(false);
        myEmptyView = findViewById(R.id.act_my_message_emptyView);

        mRefreshLayout.setOnPullListener(this);

        // The recycler is taken from the refresh layout's pullable view, so it is the same view
        // the layout drives for pull gestures.
        mRecycler = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        //底部布局
        View footView = LayoutInflater.from(this).inflate(R.layout.list_bottom_view, null, false);
        ((TextView) footView.findViewById(R.id.text)).setText("已显示全部系统消息");
        // Inflating with a null parent leaves the footer without layout params, so they are set
        // here to make it fill the width.
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecycler.addFootView(footView);

        adapter = new MessageAdapter(this, mRecycler);
        mRecycler.setAdapter(adapter);

    }

    private void loadData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("MineApi/systemInfo");
        // Action 1001 ties this request to the check in onReceive.
        netWorkUtill.getSystemInfo(paramsUtill.getParams(), 1001, this);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // Both the refresh and the load-more finish are signalled.
        mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        if (action == 1001) {
            // A code of "0" means success for this endpoint; any other code only shows the server
            // message as a toast.
            if (code.equals("0")) {
                if (data != null) {
                    messageBeanList = (List<MessageBean>) data;
                    // Null data and an empty list both lead to the empty message. Any other list
                    // clears the empty view and is handed to adapter.setList.
                    if (messageBeanList != null && messageBeanList.size() == 0) {
                        Log.e("empty", "result");
                        myEmptyView.setVisibility(View.VISIBLE);
                        myEmptyView.empty("当前没有任何消息", -1, true);
                    } else {
                        myEmptyView.success();
                        adapter.setList(messageBeanList);
                    }
                } else {
                    myEmptyView.setVisibility(View.VISIBLE);
                    myEmptyView.empty("当前没有任何消息", -1, true);
                }

            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        // Both finish calls get FAIL, since this screen cannot tell which gesture started the
        // request.
        mRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        mRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        // The null check keeps toString from being called on a missing error object.
        if (data != null) {
            showToast(data.toString());
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }
}
