/*
 * Shows the signed-in user's tracked events in a pull-to-refresh list, loaded from
 * "MineApi/myEvent", and lets the user stop tracking a row after confirming in a dialog, which
 * posts "HomeApi/removeEvent". Both requests answer through onReceive or onFail, and the action
 * code picks the handler. The isNew flag is shared state: it decides whether the pull layout
 * finishes as a refresh or a load-more, and whether a response replaces mList or is appended to
 * it. The list is reloaded on create, on restart, on pull-down, from the empty view's retry, after
 * a successful removal, and when a broadcast arrives whose action is this class's name and whose
 * loadData extra is "0".
 */
package com.gartefen.activity.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.TrackingListBean;
import com.gartefen.activity.dialog.ZhengWuDialog;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.test.ScrollingUtil;
import com.gartefen.activity.view.itemtouchhelperextension.DividerItemDecoration;
import com.gartefen.activity.view.itemtouchhelperextension.MainRecyclerAdapter;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.List;

public class TrackingListActivity extends BaseSoundProgressActivity implements PullToRefreshLayout.OnPullListener {
    /**
     * Request code sent with the list call; onReceive compares the returned action against it and
     * against DELETE_TRACKING_ACTION to choose the handler.
     */
    public static final int getTracklistAction = 1001;
    private static final String TAG = "TrackingListActivity";
    private PullableRecyclerView mRecycler;
    private PullToRefreshLayout mRefreshLayout;
    private MainRecyclerAdapter mAdapter;
    /**
     * Rows handed to the adapter; null until the first list response that carries data.
     */
    private List<TrackingListBean.DataBean> mList;
    private View footView;

    private MyEmptyView myEmptyView;


    private boolean isNew = true;//判断是刷新还是加载更多
    /**
     * Request code for the remove call; it must differ from getTracklistAction (1001) so that
     * onReceive can tell the two responses apart.
     */
    private int DELETE_TRACKING_ACTION = 1008;
    private TrackBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_list);
        initArgs();
        // Views are built before the first request so that its callbacks find mRefreshLayout,
        // myEmptyView and mAdapter already set.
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
        initTitle("事件追踪");
        // Constructing the receiver also registers it, and onDestroy's unregisterReceiver pairs
        // with this line.
        broadcastReceiver = new TrackBroadcastReceiver();
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.act_tracking_refreshLayout);
        mRefreshLayout.setOnPullListener(this);
        // Only pull-down is enabled, and onLoadMore sends no request, so the list is fetched whole
        // each time.
        mRefreshLayout.setPullUpEnable(false);
        mRecycler = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, 1, 0, 1));


        mAdapter = new MainRecyclerAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                // The adapter passes the clicked row's object, so this cast holds only while mList
                // holds DataBean items.
                TrackingListBean.DataBean bean = (TrackingListBean.DataBean) object;
                enddialog("确定不再追踪?", bean);

            }
        });
        mAdapter.setRecyclerView(mRecycler);
        // The footer is inflated with no parent, so it gets no layout params from inflation; they
        // are set explicitly two lines below.
        footView = LayoutInflater.from(this).inflate(R.layout.list_bottom_view, null, false);
        ((TextView) footView.findViewById(R.id.text)).setText("已显示全部追踪");
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecycler.addFootView(footView);
        mRecycler.setAdapter(mAdapter);

        myEmptyView = (MyEmptyView) findViewById(R.id.act_my_tracking_emptyView);
        myEmptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                // The retry reloads without touching isNew, so the result replaces or appends
                // according to the last pull.
                loadData();
            }
        });
    }

    /**
     * The left button only closes the dialog. The right button sends the removal request for this
     * bean first and then closes it.
     */
    public void enddialog(String str, final TrackingListBean.DataBean bean) {
        ZhengWuDialog dialog = new ZhengWuDialog(this, R.style.MyDialog, str, new ZhengWuDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                removeGovernment(bean);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses user id "0" when no user is stored. The response returns with DELETE_TRACKING_ACTION,
     * and the progress dialog started here is stopped in onReceive.
     */
    private void removeGovernment(TrackingListBean.DataBean bean) {
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/removeEvent");
        paramsUtill.add("user_id", userId);
        paramsUtill.add("event_id", bean.getId());
        netWorkUtill.deleteMyTracking(paramsUtill.getParams(), DELETE_TRACKING_ACTION, this);
        startProgressDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "onRestart");
        // Returning to this screen refetches the list, so changes made elsewhere show up; isNew
        // keeps its last value.
        loadData();
    }

    /**
     * Sets neither isNew nor a progress dialog, so callers set isNew first when they need the
     * result to replace the list.
     */
    private void loadData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("MineApi/myEvent");
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        paramsUtill.add("user_id", userId);
        netWorkUtill.getMyEventList(paramsUtill.getParams(), getTracklistAction, this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isNew = true;
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only records load-more mode; no request is issued here.
        isNew = false;
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // Runs for both actions, though only the remove request starts a progress dialog.
        stopProgressDialog();
        // The pull layout is finished before routing, whatever the action, so its indicator stops
        // even when the code signals an error.
        if (isNew) {
            mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (action == getTracklistAction) {//列表请求结果
            result(code, msg, data);
        } else if (action == DELETE_TRACKING_ACTION) {
            // Code "0" marks success, as in result(). isNew is reset so that the refetched list
            // replaces mList instead of being appended to the old rows.
            if (code.equals("0")) {
                showToast("取消成功");
                isNew = true;
                loadData();
            } else {
                showToast(msg);
            }
        }


    }

    /**
     * 列表请求结果
     */
    private void result(String code, String msg, Object data) {
        // A "0" code with a non-null list either replaces mList (isNew) or extends it. An empty
        // outcome shows the empty state; otherwise the adapter is updated and the footer toggled.
        // A non-"0" code puts msg into the empty view and a toast.
        if (code.equals("0")) {
            if (data != null) {
                List<TrackingListBean.DataBean> data1 = (List<TrackingListBean.DataBean>) data;
                if (isNew) {
                    mList = data1;
                } else {
                    mList.addAll(data1);
                }
                if (mList != null && mList.size() == 0) {
                    myEmptyView.setVisibility(View.VISIBLE);
                    myEmptyView.empty(getString(R.string.str_track_empty), -1, true);
                } else {
                    myEmptyView.success();
                    mAdapter.updateData(mList);
                    // The bottom check runs 100 ms after updateData, posted to the view, instead
                    // of inline.
                    mRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isBottom = ScrollingUtil.isRecyclerViewToBottom(mRecycler);
                            loadMoreEnable(isBottom);
                        }
                    }, 100);
                }

            } else {
                myEmptyView.setVisibility(View.VISIBLE);
                myEmptyView.empty(getString(R.string.str_track_empty), -1, true);
            }

        } else {
            myEmptyView.empty(msg, -1, true);
            showToast(msg);
        }
    }

    /**
     * Only toggles the footer. If ScrollingUtil reports the list at its bottom (true), the footer
     * is hidden; if false, it is shown.
     */
    public void loadMoreEnable(boolean isEnable) {
        if (isEnable) {
            footView.setVisibility(View.GONE);
        } else {
            footView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        if (isNew) {
            mRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            mRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        myEmptyView.empty(getString(R.string.str_refresh_fail), -1, true);
        if (data != null) {
            showToast(data.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in TrackBroadcastReceiver's constructor; without it the
        // destroyed activity would keep a registered receiver.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Inner, non-static class so that it can call the enclosing activity's registerReceiver and
     * loadData.
     */
    public class TrackBroadcastReceiver extends BroadcastReceiver {

        public TrackBroadcastReceiver() {
            IntentFilter filter = new IntentFilter();
            // Senders must use this activity's fully qualified class name as the action.
            filter.addAction(TrackingListActivity.class.getName());
            registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("loadData");
            // Comparing from the literal side means a missing extra (null) just skips the reload.
            if ("0".equals(result)) {
                isNew = true;
                loadData();
            }
        }
    }

}
