/*
 * Shows a pull-to-refresh list of upcoming live broadcasts fetched from "LiveApi/liveList", and
 * lets the user book or cancel a reminder for each one. initView wires the views, and lazyLoad
 * sends the first request once the view is ready and visible. Each response goes through onReceive
 * and handlerHttpResult: a pull-down refresh replaces the list, any other load appends to it.
 * onReceiveResult switches the no-more footer. Item taps open LiveVideoActivity, and reminder taps
 * may first show a notification-permission dialog before calling setNoticeToServer. An EventBus
 * cancel event, a broadcast, the empty view and the player's result can all trigger a refresh.
 */
package com.gartefen.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.adapter.LivePageFutureListAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.LivePagerListBean;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.eventbus.YuYueCancelBean;
import com.gartefen.activity.bean.live.LiveExtraBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.dialog.RemoveLiveNoticeDialog;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.listener.interfaces.IMakeSureListener;
import com.gartefen.activity.listener.interfaces.ISimpleDialogListener;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播预约列表
 */
public class LivePagerFutureFragment extends BaseFragment implements PullToRefreshLayout.OnPullListener, AdapterView.OnItemClickListener, OnItemCustomClickListener, MyReceiveDataListenerNew, MyEmptyView.OnEmptyListener {


    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableListView lvCore;
    private View mRootView;
    private LivePageFutureListAdapter<LivePagerListBean.DataBean.LiveListBean> mAdapter;
    /**
     * Sent as refresh_time; starts at "0" and is replaced by the server's refresh_time after each
     * successful response.
     */
    private String mRefreshTime = "0";
    /**
     * Paging cursor sent as news_timestamp: the news_timestamp of the last item in the most recent
     * non-empty page, or "0" before any load.
     */
    private String mLoadMoreTime = "0";
    /**
     * True only for a pull-down refresh; it picks refresh_tag, whether results replace or append,
     * and which finish call onReceive and onFail make. The first load runs with false, so it
     * appends to the empty adapter.
     */
    private boolean isNew = false;
    /**
     * Reset to 1 on refresh and incremented on load-more; it is not sent to the server and is read
     * only in onFail.
     */
    private int page = 1;
    private MyEmptyView emptyView;
    private View viewNoMoreFootView;
    /**
     * Registered once in _initVariable and unregistered in onDestroy.
     */
    private RefreshDataReceiver mDataRefreshReceivr;
    /**
     * Together with isPrepared, this guards lazyLoad so that each created view triggers at most
     * one automatic load.
     */
    private boolean mHasLoadedOnce = false;
    private boolean isPrepared = false;

    @Override
    protected void lazyLoad() {
        // Loads at most once a view, and only after initView has run and the fragment is visible;
        // later reloads go through onRefresh.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Set before the request goes out, so a second lazyLoad call made while the response is
        // pending does not send a duplicate request.
        mHasLoadedOnce = true;
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is tied to the fragment's own lifetime rather than its view's, and it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // initView can run again for the same fragment instance, so the paging state is reset here
        // and a new view starts again from cursors "0" with lazyLoad allowed.
        isPrepared = true;
        mHasLoadedOnce = false;
        isNew = false;
        page = 1;
        mRefreshTime = "0";
        mLoadMoreTime = "0";
        mRootView = inflater.inflate(R.layout.frag_live_page_future, container, false);
        // Inflated without a parent; _bindView attaches it as the list footer.
        viewNoMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        _init(mRootView);
        // This loads at once only if the fragment is already visible; otherwise this call does
        // nothing.
        lazyLoad();
        return mRootView;
    }

    private void _init(View rootView) {
        // The order matters, because _bindView uses the adapter made in _initVariable and the
        // views found in _initView.
        _initVariable();
        _initView(rootView);
        _bindView();
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Runs on the main thread because it changes adapter data; the id of the cancelled booking is
     * passed to the adapter's candel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YuYueCancelBean bean) {
        String id=bean.getId();
        mAdapter.candel(id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Tells listeners for "action_small_window_visibility" to hide the small window before the
        // player opens.
        Intent intentVisiBleBroadCastReceiver = new Intent("action_small_window_visibility");
        intentVisiBleBroadCastReceiver.putExtra("window_visibility", "gone");
        getActivity().sendBroadcast(intentVisiBleBroadCastReceiver);


        // position indexes the adapter data directly; the footer is added as not selectable, so
        // taps map only to list items.
        LivePagerListBean.DataBean.LiveListBean bean = mAdapter.getData().get(position);
        // The notice text is the start time, formatted with the pattern "M月d号 HH:mm", followed by
        // "开始直播".
        String date = TimeUtils.getFortmatTime(bean.getNews_timestamp(), "M月d号 HH:mm") + " 开始直播";

        LiveExtraBean liveExtraBean = new LiveExtraBean();
        liveExtraBean.mArticleId = bean.getId();
        liveExtraBean.mArticleTitle = bean.getTitle();
        liveExtraBean.mArticleThumbnail = bean.getLive_image();
        liveExtraBean.mRyRoomId = bean.getRongyun_id();
        liveExtraBean.mLivePath = bean.getNews_link();
        // notice == 1 means the user already has a reminder booked for this broadcast.
        liveExtraBean.isNotice = bean.getNotice()==1;
        liveExtraBean.mNoticeContent = date;
        liveExtraBean.isLivePlaying = true;
        liveExtraBean.isVideoLive = "1".equals(bean.getIs_video());
        liveExtraBean.pageType = "1";
        Intent i = new Intent();
        i.setClass(getActivity(), LiveVideoActivity.class);
        i.putExtra("live_extra", liveExtraBean);
        // onActivityResult matches request code 17 to decide whether to refresh.
        startActivityForResult(i, 17);


    }


    /**
     * 预约
     */
    @Override
    public void onItemCustomClick(final int position, Object objectData) {
        boolean isNotice;

        final LivePagerListBean.DataBean.LiveListBean bean= (LivePagerListBean.DataBean.LiveListBean) objectData;
        // isNotice decides whether the server call cancels the reminder or books it.
        isNotice = bean.getNotice() == 1;

        // 11: AppOps notification op
if (PermissionCheckUtil.checkOp(getContext(), 11)&&getSetting().getPush().equals("1"))
{
    // When the notification op is allowed and the in-app push setting is "1", the request is sent
    // without asking.
    setNoticeToServer(isNotice, position, bean.getId());
}else if (PermissionCheckUtil.checkOp(getContext(), 11)&&!getSetting().getPush().equals("1")){
    // Copied into a final local so the anonymous listener can capture it.
    final boolean noticeFlag=isNotice;
    RemoveCollectDialog myCollectRemoveDialog = new RemoveCollectDialog(getContext());
    myCollectRemoveDialog.setRemoveTv("开启消息通知");
    myCollectRemoveDialog.visable();
    myCollectRemoveDialog.setDialogText("开启通知以便及时获得重要通知");
    myCollectRemoveDialog.setBtnCancle("取消");
    myCollectRemoveDialog.setBtnEnter("开启");
    myCollectRemoveDialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
        @Override
        public void onCommentClick() {
            // Confirming only switches the saved push setting on and does not send the booking;
            // cancelling sends it anyway.
            SettingBean sb=getSetting();
            sb.setPush("1");
            saveSetting(sb);
            showToast("已开启通知");
        }

        @Override
        public void onCancelClick() {
            showToast("可在 我的-设置 中开启通知");
            setNoticeToServer(noticeFlag, position, bean.getId());
        }
    });
    myCollectRemoveDialog.show();

}else if (!PermissionCheckUtil.checkOp(getContext(), 11)){
    final boolean noticeFlag=isNotice;
    RemoveCollectDialog myCollectRemoveDialog = new RemoveCollectDialog(getContext());
    myCollectRemoveDialog.setRemoveTv("开启消息通知");
    myCollectRemoveDialog.visable();
    myCollectRemoveDialog.setDialogText("开启通知以便及时获得重要通知");
    myCollectRemoveDialog.setBtnCancle("取消");
    myCollectRemoveDialog.setBtnEnter("开启");
    myCollectRemoveDialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
        @Override
        public void onCommentClick() {
            DeviceUtils.requestPermission(getContext());
        }

        @Override
        public void onCancelClick() {
            showToast("可在 系统设置-通知管理 中开启通知");
            setNoticeToServer(noticeFlag, position, bean.getId());
        }
    });
    myCollectRemoveDialog.show();
}

    }
    @Override
    public void onResume() {
        super.onResume();
        // Rewrites the saved push setting on every resume so it matches the current notification
        // op, for example after the user returns from system settings.
        boolean doesAppNeedPermissions=PermissionCheckUtil.checkOp(getContext(),11);
        SettingBean sb=getSetting();
        if (!doesAppNeedPermissions){
          sb.setPush("0");
            saveSetting(sb);
        }else {
            sb.setPush("1");
            saveSetting(sb);
        }
    }
    private void _initVariable() {

        // The null check keeps the receiver registered only once, even though initView can run
        // several times.
        if (mDataRefreshReceivr == null) {
            mDataRefreshReceivr = new RefreshDataReceiver();
            getActivity().registerReceiver(mDataRefreshReceivr, new IntentFilter("action_refresh_with_notice_change"));
        }


        // A new adapter is made for each view, so a recreated view starts empty and is filled by
        // the next load.
        mAdapter = new LivePageFutureListAdapter<>(getActivity());
    }

    private void _initView(View rootView) {

        mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.layout_pull_refresh);
        lvCore = (PullableListView) rootView.findViewById(R.id.lv_fra_live_pager_future_core);
        emptyView = (MyEmptyView) rootView.findViewById(R.id.empty_layout);

    }

    private void _bindView() {
        emptyView.setOnEmptyListener(this);
        mPullToRefreshLayout.setOnPullListener(this);
        mAdapter.setOnItemCustomClick(this);
        // Hidden until loadMoreEnable(false) reports that the server has nothing more.
        viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        lvCore.setOnItemClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        lvCore.addFooterView(viewNoMoreFootView, null, false);
        lvCore.setAdapter(mAdapter);
    }


    @Override
    public void loadData() {
        // Both pull directions stay disabled until onReceive or onFail, so a second request cannot
        // start while the cursors are still in use.
        mPullToRefreshLayout.setPullDownEnable(false);
        mPullToRefreshLayout.setPullUpEnable(false);
        GetParamsUtill params = new GetParamsUtill("LiveApi/liveList");
        params.add("is_end", "0");
        // A pull-down refresh sends "0" and every other load sends "1".
        params.add("refresh_tag", isNew ? "0" : "1");
        params.add("refresh_time", mRefreshTime);
        params.add("news_timestamp", mLoadMoreTime);
        params.add("show_num", String.valueOf(limit));
        // The saved user id is sent when present, and "0" otherwise.
        if(((BaseActivity)getActivity()).getSetting().getUserInfoBean().getUserId()!=null)
            params.add("user_id", ((BaseActivity)getActivity()).getSetting().getUserInfoBean().getUserId());
        else
            params.add("user_id", "0");


        // Action 85 tags this response; onReceive and onReceiveResult act on the result only for
        // that action.
        newNetWorkUtill.netObject(params.getParams(), 85, this, LivePagerListBean.class,"all");


    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The cursors are not reset here, so a refresh still sends the current mRefreshTime and
        // mLoadMoreTime.
        isNew = true;
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isNew = false;
        page++;
        loadData();
    }

    @Override
    public void onReceive(int action, String code, String msg, Object ob) {
        super.onReceive(action, code, msg, ob);
        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);

        stopProgressDialog();
        emptyView.success();
        // A refresh must be closed with refreshFinish and a load-more with loadmoreFinish, chosen
        // by the same isNew flag the request used.
        if (isNew) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (action == 85) {
            handlerHttpResult(code, msg, ob);

        }
    }

    @Override
    public void onFail(int action, Object ob) {
        super.onFail(action, ob);
        // Only a failure on the first page replaces the list with the empty view; on later pages
        // the loaded items stay and only a toast is shown.
        if (page == 1)
            emptyView.empty(ob.toString());
        if (isNew) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);

        stopProgressDialog();
        showToast(ob.toString());
    }

    @Override
    public void onReceiveResult(int action, NetResultBean netResultBean, Object ob) {
        // have_more from the server controls both the footer and pulling up for more.
        if (action == 85)
            loadMoreEnable(netResultBean.isHave_more());
    }

    public void loadMoreEnable(boolean enable) {
        if (enable) {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            mPullToRefreshLayout.setPullUpEnable(true);
        } else {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setPullUpEnable(false);
        }
    }

    private void handlerHttpResult(String code, String msg, Object ob) {
        if (code.equals(OK)) {
            LivePagerListBean livePagerListBean = (LivePagerListBean) ob;
            LivePagerListBean.DataBean livePagerBeans = livePagerListBean.getData();
            if (livePagerBeans != null && livePagerBeans.getLive_list() != null) {
                // Falls back to 0 when the string form of refresh_time is empty.
                mRefreshTime = String.valueOf(TextUtils.isEmpty(String.valueOf(livePagerBeans.getRefresh_time())) ? 0 : livePagerBeans.getRefresh_time());
                // An empty page leaves the cursor unchanged, so the next load-more asks from the
                // same point.
                if (livePagerBeans.getLive_list().size() > 0)
                    mLoadMoreTime = String.valueOf(livePagerBeans.getLive_list().get(livePagerBeans.getLive_list().size() - 1).getNews_timestamp());

                // The empty view appears only when the adapter holds nothing and the response is
                // empty.
                if (livePagerBeans.getLive_list().size() < limit && mAdapter.getData().size() == 0 && livePagerBeans.getLive_list().size() == 0) {
                    emptyView.empty(getString(R.string.live_future_empty_erro), true);
                }


                if (isNew) {
                    // A refresh replaces the list; an empty refresh result clears it and shows the
                    // empty view.
                    mAdapter.setData(formatDataToShowDate(livePagerBeans.getLive_list()));

                    if (livePagerBeans.getLive_list().size() == 0) {
                        emptyView.empty(getString(R.string.live_future_empty_erro), true);
                    }
                } else {
                    // The first load and every load-more append to the list.
                    mAdapter.addData(formatDataToShowDate(livePagerBeans.getLive_list()));

                }

            } else {
                emptyView.empty("数据加载异常，点击重试");
            }


        } else {
            showToast(msg);
        }
    }


    /**
     * Sets date_show only on the first item of each run with the same news_date plus news_week.
     * For example, dates A, A, B give true, false, true. The check restarts for each page, so the
     * first item of an appended page always shows its date.
     */
    private List<LivePagerListBean.DataBean.LiveListBean> formatDataToShowDate(List<LivePagerListBean.DataBean.LiveListBean> datas) {
        String lastStrDate = "";
        for (LivePagerListBean.DataBean.LiveListBean bean : datas) {
            String nowStrDate = bean.getNews_date() + bean.getNews_week();

            if (!TextUtils.isEmpty(lastStrDate) && lastStrDate.equals(nowStrDate)) {
                bean.setDate_show(false);
            } else {
                bean.setDate_show(true);
            }
            lastStrDate = nowStrDate;
        }
        return datas;
    }

    /**
     * Asks for confirmation and sends the change only on confirm; cancelling does nothing.
     */
    private void removeNoticeDialog(final boolean isNotice, final int position, final String LiveId) {
        new RemoveLiveNoticeDialog(getActivity(), new ISimpleDialogListener() {
            @Override
            public void onSureClick(Object obj) {
                setNoticeToServer(isNotice, position, LiveId);
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    private void setNoticeToServer(final boolean isNotice, final int position, final String LiveId) {
        // Detaches the reminder-click listener while the request runs, so further reminder taps
        // are ignored until success or error reattaches it.
        mAdapter.setOnItemCustomClick(null);
        startProgressDialog();
        // isNotice true cancels the existing reminder and false books one.
        GetParamsUtill params = new GetParamsUtill(isNotice ? "LiveApi/removeLiveRemind" : "LiveApi/liveRemind");
        params.add("article_id", LiveId);
        if(((BaseActivity)getActivity()).getSetting().getUserInfoBean().getUserId()!=null)
            params.add("user_id", ((BaseActivity)getActivity()).getSetting().getUserInfoBean().getUserId());
        else
            params.add("user_id", "0");

        netWorkUtill.netMakeSure(params.getParams(), new IMakeSureListener() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                showToast(isNotice ? "已取消预约" : "已预约");
                ((LivePagerListBean.DataBean.LiveListBean) mAdapter.getItem(position)).setNotice(isNotice ? 0 : 1);
                mAdapter.notifyDataSetChanged();
                mAdapter.setOnItemCustomClick(LivePagerFutureFragment.this);
            }

            @Override
            public void onError(String msg) {
                stopProgressDialog();
                showToast(msg);
                mAdapter.setOnItemCustomClick(LivePagerFutureFragment.this);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Matches the registration done in _initVariable.
        if (mDataRefreshReceivr != null) {
            getActivity().unregisterReceiver(mDataRefreshReceivr);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    // Refreshes only when the player opened with request code 17 returns RESULT_TO_REFRESH_LIST.
    if (requestCode==17&&resultCode==Constants.RESULT_TO_REFRESH_LIST)
    {
    onRefresh(mPullToRefreshLayout);
    }
    }

    @Override
    public void onErroClick() {
        onRefresh(mPullToRefreshLayout);
    }

    private class RefreshDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "action_refresh_with_notice_change" broadcast reuses the same refresh path as
            // the empty view.
            onErroClick();
        }
    }
}
