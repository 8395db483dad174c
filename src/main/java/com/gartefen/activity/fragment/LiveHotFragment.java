/*
 * Shows a paged list of hot live-room comments for one live id, fetched from "LiveApi/liveRoom"
 * with pull-up paging keyed by the id of the last comment received. initView wires the
 * pull-to-refresh layout, list, footer and empty view, then fires the first request. Each reply
 * passes through onReceive or onFail, which re-enable pull-up and update the empty view, while
 * onReceiveResult toggles the "no more" footer from the server's have_more flag. Items pushed by
 * the host activity through addChatData are inserted at the top or removed by comment id. Praise
 * taps, the praise broadcast receiver and the paging all read and change the adapter's data list.
 */
package com.gartefen.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.adapter.LiveRoomHotAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.PraiseResultBean;
import com.gartefen.activity.bean.live.news.LiveRoomBean;
import com.gartefen.activity.bean.live.news.LiveRoomDetailBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.listener.interfaces.ILiveRoomActiveCallback;
import com.gartefen.activity.listener.interfaces.OnPraiseAndRootClickCallback;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.List;

/**
 * 直播详情页面 热门消息
 */
public class LiveHotFragment extends BaseFragment implements PullToRefreshLayout.OnPullListener,
        OnPraiseAndRootClickCallback, MyEmptyView.OnEmptyListener, MyReceiveDataListenerNew, ILiveRoomActiveCallback {
    private View rootView;
    private PullableListView lvFraHot;
    private LiveRoomHotAdapter mAdapter;
    private View viewNoMoreFootView;
    private MyEmptyView emptyView;
    /**
     * 为list添加评论数据
     */
    public static final int LIVE_VIDEO_FRAGMENT_HOT = 776;
    private String mLiveId;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Paging cursor: empty means the first page and is sent as "0"; it is set to the comment id of
     * the last item of each non-empty page.
     */
    private String mLastCommentId = "";
    /**
     * Compared with each item's host id in onItemCustomClick; setGuestId replaces it and passes it
     * to the adapter.
     */
    private String mGuestId = "-1";// 预设起始为-1是为了cell界面无初始状态

    private SeeOtherPagePraiseReceiver mPraiseReceiver;
    /**
     * mHasLoadedOnce flips only once, when lazyLoad sees the view prepared and visible; isPrepared
     * is set in initView.
     */
    private boolean mHasLoadedOnce = false; // 一次
    private boolean isPrepared = false;
    /**
     * Tracks visibility through onVisible and onInvisible.
     */
    private boolean isConfiguration = false;

    @Override
    protected void lazyLoad() {
        // The request itself is already sent from initView, so this branch only records the first
        // visible pass.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        isConfiguration = true;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isConfiguration = false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        isPrepared = true;
        rootView = inflater.inflate(R.layout.fra_live_room_hot, null);
        viewNoMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        // _init must run before loadData, which reads mLiveId and mPullToRefreshLayout set here.
        _init(rootView);
        loadData();
        return rootView;
    }

    private void _init(View view) {
        _initVariable();
        _initView(view);
        _bindView();
    }

    private void _initVariable() {
        // Requires the fragment to be created with an arguments bundle; a null bundle throws here.
        mLiveId = getArguments().getString("extra_live_id");
        mAdapter = new LiveRoomHotAdapter(getActivity());
        // A recreated view starts again from the first page, with a new empty adapter.
        mLastCommentId = "";

        // 他人页面点赞广播
        // This receiver is registered on the activity when the view is first created and
        // unregistered in onDestroy. Both steps go through getActivity(), which must still be
        // attached at those points.
        if (mPraiseReceiver == null) {
            // The null check keeps a second initView call from registering a second receiver.
            mPraiseReceiver = new SeeOtherPagePraiseReceiver();
            IntentFilter intentFilter = new IntentFilter("action_refresh_with_page_praise");
            getActivity().registerReceiver(mPraiseReceiver, intentFilter);
        }
    }

    private void _initView(View view) {
        mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pl_layout_pull_refresh);
        lvFraHot = (PullableListView) view.findViewById(R.id.lv_live_fra_hot_listView);
        emptyView = (MyEmptyView) view.findViewById(R.id.empty_layout);
    }

    private void _bindView() {
        emptyView.setOnEmptyListener(this);
        mAdapter.setLiveId(mLiveId);
        mAdapter.setOnPraiseAndRootClickCallback(this);
        // The footer's content starts hidden and is shown only when the server reports no more
        // pages.
        viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        mPullToRefreshLayout.setOnPullListener(this);
        // Only pull-up paging is enabled; onRefresh is left empty.
        mPullToRefreshLayout.setPullDownEnable(false);
        mPullToRefreshLayout.setPullUpEnable(true);
        // Added before setAdapter, as older ListView versions reject footers added afterwards;
        // isSelectable false keeps the footer from being clicked.
        lvFraHot.addFooterView(viewNoMoreFootView, null, false);
        lvFraHot.setAdapter(mAdapter);
        lvFraHot.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Row 0 visible means the newest item is on screen, so the badge is cleared; the
                // cast requires the host to be a LiveVideoActivity.
                if (firstVisibleItem == 0) {
                    ((LiveVideoActivity) getActivity()).dismissHotBadge();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPraiseReceiver != null) {
            getActivity().unregisterReceiver(mPraiseReceiver);
        }
    }

    @Override
    public void loadData() {
        // Pull-up is turned off while a request is in flight so a second load-more can't resend
        // the same cursor; onReceive and onFail turn it back on.
        mPullToRefreshLayout.setPullUpEnable(false);
        GetParamsUtill paramsUtill = new GetParamsUtill("LiveApi/liveRoom");
        paramsUtill.add("articleId", mLiveId);
        // Example: the first call sends id=0; after a page whose last comment id is "120", the
        // next call sends id=120.
        String commentId = TextUtils.isEmpty(mLastCommentId) ? "0" : mLastCommentId;
        paramsUtill.add("id", commentId);
        paramsUtill.add("type", "1");

        // Without a logged-in user id the request sends user_id "0".
        if (((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", ((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId());
        } else {
            paramsUtill.add("user_id", "0");
        }
        // The reply comes back to this fragment's listener methods with action
        // LIVE_VIDEO_FRAGMENT_HOT, parsed as LiveRoomBean.
        newNetWorkUtill.netObject(paramsUtill.getParams(), LIVE_VIDEO_FRAGMENT_HOT,
                this, LiveRoomBean.class, "all");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadData();
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // Pull-up is re-enabled for every reply; loadMoreEnable can turn it off again when
        // have_more is false.
        mPullToRefreshLayout.setPullUpEnable(true);
        emptyView.success();
        // 结束刷新
        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        switch (action) {
            case LIVE_VIDEO_FRAGMENT_HOT:
                handlerHttpResult(code, msg, data);
                break;
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        // With items already shown the list stays; only an empty list shows the failure text from
        // data, so data must be non-null here.
        if (mAdapter.getAllData().size() > 0) {
            emptyView.success();
        } else {
            emptyView.empty(data.toString(), true);
        }
        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        mPullToRefreshLayout.setPullUpEnable(true);
    }

    /**
     * 判断新闻评论记录是否有下页
     *
     * @param netResultBean
     */
    @Override
    public void onReceiveResult(int action, NetResultBean netResultBean, Object data) {
        switch (action) {
            case LIVE_VIDEO_FRAGMENT_HOT:
                // The server's have_more flag decides both the footer and whether pull-up stays
                // enabled.
                loadMoreEnable(netResultBean.isHave_more());
                break;
        }
    }

    /**
     * true hides the "no more" footer content and allows pull-up; false shows it and blocks
     * further paging.
     */
    public void loadMoreEnable(boolean enable) {
        if (enable) {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            mPullToRefreshLayout.setPullUpEnable(true);
        } else {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setPullUpEnable(false);
        }
    }

    private void handlerHttpResult(String code, String message, Object data) {
        // A non-OK code shows the server message as a toast and leaves the list and cursor
        // unchanged.
        if (code.equals(OK)) {
            LiveRoomBean liveRoomBean = (LiveRoomBean) data;
            List<LiveRoomDetailBean> beanList = liveRoomBean.getData();
            // A null list is ignored; an empty page shows the empty state only when the adapter
            // holds nothing, so an empty later page keeps the loaded items.
            if (beanList != null) {
                if (beanList.isEmpty()) {
                    if (mAdapter.getAllData().size() == 0) {// 如果无评论
                        emptyView.empty("暂无评论，快来抢沙发吧", -1, true);
                    }
                } else {
                    mAdapter.addData(beanList);
                    mLastCommentId = beanList.get(beanList.size() - 1).getComment_id();
                }
            }

        } else {
            showToast(message);
        }
    }

    @Override
    public void onItemCustomClick(int position, Object data) {
        // The item is taken from the adapter by position, not from the data argument.
        LiveRoomDetailBean userData = (LiveRoomDetailBean) mAdapter.getItem(position);
        // The user's own messages can't be replied to; getCurrentId falls back to the device IMEI
        // constant when no user id is set.
        if (getCurrentId().equals(userData.getHost_id())) {
            showToast("暂不可评论自己发言");
        } else if (getActivity() != null && checkLogin("评论", 17)) {
            // Until setGuestId is called this compares against "-1".
            if (mGuestId.equals(userData.getHost_id())) {
                showToast("主持人发言不可回复哦");
            } else {
                ((LiveVideoActivity) getActivity()).openLocalComment(userData);
            }
        }
    }

    /**
     * 点赞
     */
    @Override
    public void onPraiseClick(int position, Object data) {
        final LiveRoomDetailBean bean = (LiveRoomDetailBean) data;
        // Items with an empty comment id are liked only locally, with the count set to "1" and no
        // request sent.
        if (TextUtils.isEmpty(bean.getComment_id())) {
            int index = mAdapter.getAllData().indexOf(bean);
            mAdapter.getAllData().get(index).setIs_like("1");
            mAdapter.getAllData().get(index).setLike_num("1");
            mAdapter.notifyDataSetChanged();
        } else {
            startProgressDialog();
            GetParamsUtill getParamsUtill = new GetParamsUtill("HomeApi/commentClickLike");
            String userId = "0";
            if (getUserBean() != null) {
                userId = getUserBean().getUserId();
            }
            getParamsUtill.add("user_id", userId);
            getParamsUtill.add("comment_id", bean.getComment_id());
            // The item is looked up again by indexOf when the reply arrives, and skipped if it has
            // left the list meanwhile; the new count comes from the server reply.
            netWorkUtill.netSimple(getParamsUtill.getParams(), 0, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object data) {
                    stopProgressDialog();
                    if (code.equals(OK)) {
                        PraiseResultBean resultBean = (PraiseResultBean) data;
                        int index = mAdapter.getAllData().indexOf(bean);
                        if (index >= 0) {
                            mAdapter.getAllData().get(index).setIs_like("1");
                            mAdapter.getAllData().get(index).setLike_num(resultBean.getData().getLike_num());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFail(int action, Object data) {
                    stopProgressDialog();
                    // On failure the dialog is dismissed and the item is left unchanged.
                    showToast("点赞失败，服务器异常");
                }
            }, PraiseResultBean.class);
        }
    }

    /**
     * 弹框滚顶
     */
    @Override
    public void smoothTopWithBadge() {
        lvFraHot.smoothScrollToPosition(0);
    }

    /**
     * 为list中添加数据
     *
     * @param chatBean
     */
    @Override
    public void addChatData(LiveRoomDetailBean chatBean) {
        // Action type "dropspeak" removes the matching comment; any other type is inserted.
        if ("dropspeak".equals(chatBean.getAction_type())) {
            deleteDataToQueue(chatBean);
        } else {
            addDataToQueue(chatBean);
        }
    }

    private void addDataToQueue(LiveRoomDetailBean chatBean) {
        emptyView.success();
        // New chat items go to index 0 so the newest is on top; success() clears any empty state
        // first.
        mAdapter.addData(0, chatBean);
    }

    private void deleteDataToQueue(LiveRoomDetailBean chatBean) {
        String dropCommentId = chatBean.getComment_id();
        // Linear scan that removes only the first item with the same comment id; with no match
        // nothing changes, and the dropped comment id must be non-null.
        for (int i = 0; i < mAdapter.getAllData().size(); i++) {
            LiveRoomDetailBean mLiveRoomBean = mAdapter.getAllData().get(i);
            if (dropCommentId.equals(mLiveRoomBean.getComment_id())) {
                mAdapter.deleteData(i);
                break;
            }
        }
    }

    /**
     * 是否在Top，无新消息
     *
     * @return
     */
    @Override
    public boolean isScrollToTop() {
        // True when row 0 is the first visible row.
        return lvFraHot.getFirstVisiblePosition() == 0;
    }

    /**
     * 他人点赞刷新
     */
    class SeeOtherPagePraiseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents carrying "commentId" are handled; the first matching item is marked
            // liked and its count passed through formatPraiseCount, and the list is redrawn even
            // when nothing matched.
            if (intent.hasExtra("commentId")) {
                String commentId = intent.getStringExtra("commentId");
                if (mAdapter != null) {
                    List<LiveRoomDetailBean> allData = mAdapter.getAllData();
                    for (LiveRoomDetailBean mLiveRoomBean : allData) {
                        if (commentId.equals(mLiveRoomBean.getComment_id())) {
                            mLiveRoomBean.setIs_like("1");
                            mLiveRoomBean.setLike_num(StringUtill.formatPraiseCount(mLiveRoomBean.getLike_num()));
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * ****************************************** 主报前，后主持人的CELL点击不会弹键盘 ***********************************
     **/
    public void setGuestId(String currId) {
        this.mGuestId = currId;
        // Needs the adapter, so it must be called after initView.
        mAdapter.setGuestId(mGuestId);
    }

    public void setLivePlaying(boolean playing) {
        // Also needs the adapter created in initView.
        mAdapter.setLivePlaying(playing);
    }

    private String getCurrentId() {
        String userId;
        if (getSetting().getUserInfoBean().getUserId() != null) {
            userId = getSetting().getUserInfoBean().getUserId();
        } else {
            userId = Constants.sDEVICE_IMEI;
        }
        return userId;
    }

    @Override
    public void onErroClick() {
        // Retry from the empty view resends the current cursor.
        loadData();
    }
}
