/*
 * Shows the user's subscribed live-broadcast reminders in a list inside a pull-to-refresh layout.
 * onCreate sets up the views through _init and then calls loadData, which requests the reminder
 * list for the current user. The network layer answers through onReceive or onFail.
 * handlerHttpResult then replaces or appends adapter rows, depending on isNew, after
 * formatDataToShowDate marks which rows carry a date header. Tapping a row opens LiveVideoActivity
 * with a LiveExtraBean. Tapping a row's custom control opens a confirm dialog that leads to
 * setNoticeToServer, which drops the row and posts a YuYueCancelBean on EventBus.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LiveNotifyListAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.LiveNoticeListBean;
import com.gartefen.activity.bean.LiveNoticeListBean.DataBean;
import com.gartefen.activity.bean.eventbus.YuYueCancelBean;
import com.gartefen.activity.bean.live.LiveExtraBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.dialog.RemoveLiveNoticeDialog;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.listener.interfaces.IMakeSureListener;
import com.gartefen.activity.listener.interfaces.ISimpleDialogListener;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.view.widget.MyEmptyView;
import com.gartefen.activity.view.widget.TopBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：已订阅提醒页面
 */
public class LiveNotifyListActivity extends BaseActivity implements PullToRefreshLayout.OnPullListener
        , OnItemCustomClickListener, AdapterView.OnItemClickListener, MyReceiveDataListenerNew, MyEmptyView.OnEmptyListener {

    /**
     * Action id handed to netObject; onReceive matches it to route the response into
     * handlerHttpResult.
     */
    private static final int NET_ACTION_LIVE_NOTICE_LIST = 887;

    private TopBarView tbTitleBar;
    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableListView lvCore;
    private MyEmptyView emptyView;
    /**
     * Holds the displayed rows; the positions given to onItemClick and onItemCustomClick index
     * straight into its getData() list.
     */
    private LiveNotifyListAdapter<LiveNoticeListBean.DataBean> mAdapter;
    /**
     * Footer inflated in _initView; loadMoreEnable toggles its content child to show or hide the
     * no-more-data hint.
     */
    private View viewNoMoreFootView;

    /**
     * True for the first load and after onRefresh, false after onLoadMore; it decides between
     * setData and addData and which finish call the refresh layout receives.
     */
    private boolean isNew = true;
    /**
     * Reset to 1 by onRefresh and incremented by onLoadMore; onFail shows the error in the empty
     * view only while it is 1, so a failed load-more keeps the rows already shown.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_notify);

        // _init must run before loadData, because the network callbacks use emptyView,
        // mPullToRefreshLayout and mAdapter.
        _init();
        loadData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //隐藏悬浮框
        Intent intentSmallWindow = new Intent("action_small_window_visibility");
        // The "gone" value asks the receiver of this broadcast to hide the floating small window
        // before the live screen opens.
        intentSmallWindow.putExtra("window_visibility", "gone");
        sendBroadcast(intentSmallWindow);

        DataBean mDataBean = mAdapter.getData().get(position);
        // The reminder text is the start time, formatted as month, day and 24-hour time, followed
        // by the start-of-live suffix.
        String noticeMsg = TimeUtils.getFortmatTime(mDataBean.getNews_timestamp(), "M月d号 HH:mm") + " 开始直播";
        LiveExtraBean liveExtraBean = new LiveExtraBean();
        liveExtraBean.mArticleId = mDataBean.getId();
        liveExtraBean.mArticleTitle = mDataBean.getTitle();
        liveExtraBean.mArticleThumbnail = mDataBean.getLive_image();
        liveExtraBean.mRyRoomId = mDataBean.getRongyun_id();
        liveExtraBean.mLivePath = mDataBean.getNews_link();
        // A notice value of 1 means a reminder is set; is_video is compared with the string "1",
        // not a number.
        liveExtraBean.isNotice = mDataBean.getNotice() == 1;
        liveExtraBean.mNoticeContent = noticeMsg;
        liveExtraBean.isLivePlaying = true;
        liveExtraBean.isVideoLive = "1".equals(mDataBean.getIs_video());
        liveExtraBean.pageType = "1";
        Intent intent = new Intent();
        intent.setClass(this, LiveVideoActivity.class);
        intent.putExtra("live_extra", liveExtraBean);
        // onActivityResult looks only at the result code, so request code 17 is not checked there.
        startActivityForResult(intent, 17);
    }

    @Override
    public void onItemCustomClick(int position, Object data) {
        // data is the row object supplied by the adapter; on confirm, its current notice state
        // tells setNoticeToServer which endpoint to call.
        new RemoveLiveNoticeDialog(this, new ISimpleDialogListener() {
            @Override
            public void onSureClick(Object obj) {
                DataBean mDataBean = (DataBean) data;
                setNoticeToServer(mDataBean.getNotice() == 1, position, mDataBean.getId());
            }

            @Override
            public void onCancelClick() {
            }
        }).show();

    }

    private void loadData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("LiveApi/liveRemindList");
        // The user id falls back to "0" when the settings hold no id.
        if (getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
        } else {
            paramsUtill.add("user_id", "0");
        }
        newNetWorkUtill.netObject(paramsUtill.getParams(), NET_ACTION_LIVE_NOTICE_LIST, this, LiveNoticeListBean.class, "all");

    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // The empty view is cleared first; handlerHttpResult may put it back into its empty state
        // when the list has no rows.
        emptyView.success();
        // isNew picks which gesture to finish, so a refresh and a load-more each get their own
        // completion call.
        if (isNew) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (action == NET_ACTION_LIVE_NOTICE_LIST) {
            handlerHttpResult(code, msg, data);
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        // Only a first-page failure replaces the list with the error text.
        if (page == 1) {
            emptyView.empty(data.toString());
        }
        if (isNew) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        stopProgressDialog();
        showToast(data.toString());
    }

    @Override
    public void onReceiveResult(int action, NetResultBean net, Object data) {
        if (action == 87) {
            loadMoreEnable(net.isHave_more());
        }
    }

    /**
     * 上拉加载的控制
     */
    public void loadMoreEnable(boolean isEnable) {
        // With more pages, the hint is hidden and pull-up enabled; otherwise the hint shows and
        // pull-up is disabled, so onLoadMore cannot fire.
        if (isEnable) {
            viewNoMoreFootView.findViewById(com.gartefen.activity.R.id.content).setVisibility(View.GONE);
            mPullToRefreshLayout.setPullUpEnable(true);
        } else {
            viewNoMoreFootView.findViewById(com.gartefen.activity.R.id.content).setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setPullUpEnable(false);
        }
    }

    /**
     * 处理结果
     */
    private void handlerHttpResult(String code, String msg, Object data) {
        if (code.equals(OK)) {
            LiveNoticeListBean result = (LiveNoticeListBean) data;

            // A null result or an empty data list shows the empty message; the adapter rows are
            // not cleared here.
            if (result == null || result.getData().size() == 0) {
                emptyView.empty("您尚未添加任何直播提醒", com.gartefen.activity.R.drawable.pic_default_new, true);
            } else {
                if (isNew) {
                    mAdapter.setData(formatDataToShowDate(result.getData()));
                } else {
                    mAdapter.addData(formatDataToShowDate(result.getData()));
                }
            }
        } else {
            showToast(msg);
        }
    }

    private List<DataBean> formatDataToShowDate(List<DataBean> datas) {
        // Rows get a date header only when their date key (news_date plus news_week) differs from
        // the previous row's. For example, keys A, A, B give true, false, true. The beans are
        // changed in place and the same list is returned. lastDate starts empty on each call, so
        // the first row of an appended page always shows its date.
        String lastDate = "";
        for (DataBean bean : datas) {
            String date = bean.getNews_date() + bean.getNews_week();
            // The empty-lastDate check makes the first row of every batch show its date.
            if (!TextUtils.isEmpty(lastDate) && lastDate.equals(date)) {
                bean.setDate_show(false);
            } else {
                bean.setDate_show(true);
            }
            lastDate = date;
        }
        return datas;
    }

    /**
     * 提醒/取消提醒
     *
     * @param isNotice 原有状态
     */
    private void setNoticeToServer(final boolean isNotice, final int position, final String liveId) {
        startProgressDialog();
        GetParamsUtill paramsUtill;
        // isNotice is the state before the click: true calls the remove endpoint, false the add
        // endpoint.
        if (isNotice) {
            paramsUtill = new GetParamsUtill("LiveApi/removeLiveRemind");
        } else {
            paramsUtill = new GetParamsUtill("LiveApi/liveRemind");
        }
        paramsUtill.add("article_id", liveId);
        if (getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
        } else {
            paramsUtill.add("user_id", "0");
        }
        netWorkUtill.netMakeSure(paramsUtill.getParams(), new IMakeSureListener() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                showToast(isNotice ? "取消提醒成功" : "已添加提醒");

                // On success, the row at the position captured when the dialog opened is removed,
                // whichever endpoint was called.
                mAdapter.getData().remove(position);
                mAdapter.notifyDataSetChanged();
                // Removing the last row switches the screen to the same empty message as an empty
                // server reply.
                if (mAdapter.getData().size() == 0) {
                    emptyView.empty("您尚未添加任何直播提醒", com.gartefen.activity.R.drawable.pic_default_new, true);
                }
                // Other screens subscribed to YuYueCancelBean receive the live id so they can
                // update their own state.
                EventBus.getDefault().post(new YuYueCancelBean(liveId));
            }

            @Override
            public void onError(String msg) {
                stopProgressDialog();
                showToast(msg);
            }
        });

    }

    /**
     * 初始化
     */
    private void _init() {
        // The order matters: _bindView uses the adapter from _initVariable and the views found in
        // _initView.
        _initVariable();
        _initView();
        _bindView();
    }

    /**
     * 初始化变量
     */
    private void _initVariable() {
        mAdapter=new LiveNotifyListAdapter<>(this);
    }

    private void _initView() {

        // Inflated with no parent because it is attached later through addFooterView.
        viewNoMoreFootView = LayoutInflater.from(this).inflate(com.gartefen.activity.R.layout.no_more_data_foot_view, null, false);

        tbTitleBar = (TopBarView) findViewById(com.gartefen.activity.R.id.tb_act_live_notify_title);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(com.gartefen.activity.R.id.layout_pull_refresh);
        lvCore = (PullableListView) findViewById(com.gartefen.activity.R.id.lv_act_live_notify_core);

        emptyView = (MyEmptyView) findViewById(com.gartefen.activity.R.id.empty_layout);
    }

    /**
     * 绑定数据
     */
    private void _bindView() {
        emptyView.setOnEmptyListener(this);

        // Both pull directions start disabled, and pull-down is never enabled here. Reloads
        // therefore come from onErroClick and onActivityResult calling onRefresh, and pull-up only
        // from loadMoreEnable.
        mPullToRefreshLayout.setPullDownEnable(false);
        mPullToRefreshLayout.setPullUpEnable(false);
        mPullToRefreshLayout.setOnPullListener(this);

        // The no-more-data hint starts hidden until loadMoreEnable reports that no pages are left.
        viewNoMoreFootView.findViewById(com.gartefen.activity.R.id.content).setVisibility(View.GONE);
        lvCore.setOnItemClickListener(this);
        // The footer is added before setAdapter, as ListView requires on older platform versions.
        // Marking it not selectable keeps footer taps out of onItemClick.
        lvCore.addFooterView(viewNoMoreFootView, null, false);
        lvCore.setAdapter(mAdapter);
        mAdapter.setOnItemCustomClick(this);

        tbTitleBar.setActivity(this, false);
        tbTitleBar.setTitle(getResources().getString(com.gartefen.activity.R.string.already_notice));
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isNew = true;
        page = 1;
        loadData();
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isNew = false;
        page++;
        loadData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onErroClick() {
        // A retry from the empty view restarts from page 1 by going through onRefresh.
        onRefresh(mPullToRefreshLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The list reloads, and a broadcast tells the booking
        // list to reload too.
        if (resultCode == Constants.RESULT_TO_REFRESH_LIST) {
            onRefresh(mPullToRefreshLayout);
            //发送广播，刷新预约列表
            Intent intent = new Intent("action_refresh_with_notice_change");
            sendBroadcast(intent);
        }
    }
}
