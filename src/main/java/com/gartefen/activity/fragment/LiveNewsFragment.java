/*
 * Shows the paged post list of one live room, whose id comes from the fragment arguments. The
 * first page loads lazily, once the view exists and the fragment is visible; later pages load on
 * pull-up, keyed by the last comment id received. Responses come back through onReceive, onFail
 * and onReceiveResult, sharing one action code. Pinned entries are tracked in mTopData, and live
 * pushes through addChatData are inserted after them or removed. Tapping an item sends a like
 * request and updates that item's like state in place.
 */
package com.gartefen.activity.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.adapter.LiveRoomNewsAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.PraiseResultBean;
import com.gartefen.activity.bean.live.news.LiveRoomBean;
import com.gartefen.activity.bean.live.news.LiveRoomDetailBean;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.listener.interfaces.ILiveRoomActiveCallback;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * @file 正文视图
 */
public class LiveNewsFragment extends BaseFragment implements
        PullToRefreshLayout.OnPullListener,
        OnItemCustomClickListener,
        MyEmptyView.OnEmptyListener,
        MyReceiveDataListenerNew,
        ILiveRoomActiveCallback {

    /**
     * Action code for page requests, so the shared network callbacks act only on this fragment's
     * list responses.
     */
    public static final int LIVE_VIDEO_FRAGMENT_NEWS = 0x308;

    private View rootView;
    private MyEmptyView emptyView;
    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableListView lvFraNews;

    private boolean mHasLoadedOnce = false;
    private boolean isPrepared = false;
    /**
     * Follows visibility: true after onVisible, false after onInvisible.
     */
    private boolean isConfiguration = false;

    private LiveRoomNewsAdapter mAdapter;

    private View viewNoMoreFootView;

    private String mLiveId;
    /**
     * Paging cursor: the comment id of the last item received. While it is empty the request sends
     * "0" and asks for the first page.
     */
    private String mLastCommentId = "";

    /**
     * Pinned entries seen so far. Its size is the adapter index where pushed items are inserted
     * and where smoothTopWithBadge scrolls to.
     */
    private List<LiveRoomDetailBean> mTopData = new ArrayList<>();

    /**
     * Loads once a view, and only after the view exists and the fragment is visible; initView and
     * the base class's visibility callbacks may call this in either order, so both flags gate it
     * and mHasLoadedOnce stops a second first page.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        loadData();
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
        // Set before the lazyLoad call below, so that call loads at once if the fragment is
        // already visible.
        isPrepared = true;
        rootView = inflater.inflate(R.layout.fra_live_room_news, null);
        // Footer that holds the no-more-data message; its content stays hidden until
        // loadMoreEnable(false) shows it.
        viewNoMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        _init(rootView);
        lazyLoad();
        return rootView;
    }

    private void _init(View root) {
        _initVariable();
        _initView(root);
        _bindView();
    }

    private void _initVariable() {
        // getArguments() returns null when no arguments were set, which would throw here, so the
        // fragment must be created with an "extra_live_id" argument.
        mLiveId = getArguments().getString("extra_live_id");
        mAdapter = new LiveRoomNewsAdapter(getActivity());
        mLastCommentId = "";
        mTopData.clear();
        // Reset per new view, so each recreated view loads its first page once through lazyLoad.
        mHasLoadedOnce = false;
    }

    private void _initView(View root) {

        mPullToRefreshLayout = (PullToRefreshLayout) root.findViewById(R.id.layout_pull_refresh);
        lvFraNews = (PullableListView) root.findViewById(R.id.lv_live_fra_news_listView);
        emptyView = (MyEmptyView) root.findViewById(R.id.empty_layout);

    }

    private void _bindView() {
        emptyView.setOnEmptyListener(this);
        mAdapter.setOnItemCustomClick(this);
        mPullToRefreshLayout.setOnPullListener(this);
        // Only pull-up paging is used; onRefresh does nothing.
        mPullToRefreshLayout.setPullDownEnable(false);
        mPullToRefreshLayout.setPullUpEnable(true);
        viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        // Added before setAdapter, which older ListView versions require; the false flag makes the
        // footer row not selectable.
        lvFraNews.addFooterView(viewNoMoreFootView, null, false);
        lvFraNews.setAdapter(mAdapter);
        lvFraNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Whenever the first row is on screen, the host's news badge is cleared; the cast
                // requires the host activity to be a LiveVideoActivity.
                if (firstVisibleItem == 0) {
                    ((LiveVideoActivity)getActivity()).dismissNewsBadge();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Pull-up is turned off while the request is in flight, so onLoadMore cannot send a
        // duplicate; onReceive and onFail turn it back on.
        mPullToRefreshLayout.setPullUpEnable(false);
        GetParamsUtill paramsUtill = new GetParamsUtill("LiveApi/liveRoom");
        paramsUtill.add("articleId", mLiveId);
        paramsUtill.add("id", TextUtils.isEmpty(mLastCommentId) ? "0" : mLastCommentId);
        paramsUtill.add("type", "0");
        // Logged-out users are sent as user_id "0".
        if (((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", ((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId());
        } else {
            paramsUtill.add("user_id", "0");
        }
        // The reply is parsed into LiveRoomBean and delivered back to this fragment under
        // LIVE_VIDEO_FRAGMENT_NEWS.
        newNetWorkUtill.netObject(paramsUtill.getParams(), LIVE_VIDEO_FRAGMENT_NEWS, LiveNewsFragment.this, LiveRoomBean.class, "all");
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
        // Runs for every action before the action check, so any reply clears the loading state;
        // onReceiveResult may turn pull-up off again when the server reports no more data.
        emptyView.success();
        mPullToRefreshLayout.setPullUpEnable(true);
        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        if (action == LIVE_VIDEO_FRAGMENT_NEWS) {
            handlerHttpResult(code, msg, data);
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        // A failure keeps an existing list on screen and shows the error view only when nothing is
        // loaded; onErroClick then requests the same page again.
        if (mAdapter.getAllData().size() > 0) {
            emptyView.success();
        } else {
            emptyView.empty(data.toString(), true);
        }
        mPullToRefreshLayout.setPullUpEnable(true);
        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    @Override
    public void onReceiveResult(int action, NetResultBean bean, Object data) {
        if(action == LIVE_VIDEO_FRAGMENT_NEWS)
            loadMoreEnable(bean.isHave_more());
    }

    /**
     * Example: have_more false shows the footer text and disables pull-up, so the end of the list
     * is final until have_more is true again.
     */
    public void loadMoreEnable(boolean isEnable){
        if(isEnable){
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            mPullToRefreshLayout.setPullUpEnable(true);
        }else {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setPullUpEnable(false);
        }
    }

    private void handlerHttpResult(String code, String msg, Object data) {
        if (code.equals(OK)) {
            LiveRoomBean bean = (LiveRoomBean) data;
            List<LiveRoomDetailBean> datas = bean.getData();
            if (datas != null) {
                // An empty page shows the placeholder only when nothing is loaded yet; an empty
                // later page leaves the current list as it is.
                if (datas.isEmpty()) {
                    if (mAdapter.getAllData().size() == 0) {
                        emptyView.empty("主持人尚未发言，先去大家聊看看吧", -1, true);
                    }
                } else {
                    // Pinned items are collected before appending, so mTopData counts every pinned
                    // row in the adapter.
                    checkTopDataToServer(datas);
                    mAdapter.addData(datas);
                    // Advances the cursor. Example: a page ending in comment id 120 makes the next
                    // request send id=120.
                    mLastCommentId = datas.get(datas.size() - 1).getComment_id();
                }
            }
        } else {
            showToast(msg);
        }
    }

    private void checkTopDataToServer(List<LiveRoomDetailBean> datas) {
        for (LiveRoomDetailBean bean : datas) {
            if ("1".equals(bean.getIs_top())) {
                mTopData.add(bean);
            }
        }
    }

    public void setLivePlaying(boolean isLivePlaying){
        mAdapter.setLivePlaying(isLivePlaying);
    }

    @Override
    public void smoothTopWithBadge() {
        // Scrolls to the first unpinned row. Example: with 2 pinned entries it scrolls to position
        // 2.
        lvFraNews.smoothScrollToPosition(mTopData.size());
    }

    @Override
    public void addChatData(LiveRoomDetailBean chatBean) {
        // "dropspeak" removes an unpinned entry, "del" removes a pinned one, and "add" or any
        // other type inserts.
        if ("dropspeak".equals(chatBean.getAction_type())) {
            deleteDataToQueue(chatBean);
        } else if ("add".equals(chatBean.getAction_type())) {
            addDataToQueue(chatBean);
        } else if ("del".equals(chatBean.getAction_type())) {
            deleteTopToQueue(chatBean);
        } else {
            addDataToQueue(chatBean);
        }
    }

    private void addDataToQueue(LiveRoomDetailBean chatBean) {
        emptyView.success();
        // Inserted right after the pinned block, so the newest pushed item heads the unpinned
        // entries. A pinned push is counted afterwards. Example: with 2 pinned, it lands at index
        // 2 and the count becomes 3.
        mAdapter.addData(mTopData.size(), chatBean);
        if ("1".equals(chatBean.getIs_top()))
            mTopData.add(chatBean);
    }

    private void deleteDataToQueue(LiveRoomDetailBean chatBean) {
        String commentId = chatBean.getComment_id();
        for (int i = 0; i < mAdapter.getAllData().size(); i++) {
            LiveRoomDetailBean bean = mAdapter.getAllData().get(i);
            // Matches on comment id and is_top "0" only, so a pinned copy with the same id stays.
            if (commentId.equals(bean.getComment_id()) && "0".equals(bean.getIs_top())) {
                mAdapter.deleteData(i);
            }
        }
    }

    private void deleteTopToQueue(LiveRoomDetailBean chatBean) {
        String commentId = chatBean.getComment_id();
        // The pinned count shrinks first, so later inserts move up; the adapter's pinned rows with
        // that id are removed next.
        for (int i = 0; i < mTopData.size(); i++) {
            LiveRoomDetailBean bean = mTopData.get(i);
            if (commentId.equals(bean.getComment_id())) {
                mTopData.remove(i);
            }
        }
        for (int i = 0; i < mAdapter.getAllData().size(); i++) {
            LiveRoomDetailBean bean = mAdapter.getAllData().get(i);
            if (commentId.equals(bean.getComment_id()) && "1".equals(bean.getIs_top())) {
                mAdapter.deleteData(i);
            }
        }
    }

    @Override
    public boolean isScrollToTop() {
        // True when the first row is visible.
        return lvFraNews.getFirstVisiblePosition() == 0;
    }

    @Override
    public void onItemCustomClick(int position, final Object data) {
        final LiveRoomDetailBean bean = (LiveRoomDetailBean) data;
        startProgressDialog();
        GetParamsUtill paramsUtill = new GetParamsUtill("LiveApi/talkClickLike");
        String userId = "0";
        // Without a user bean the like is sent as user_id "0".
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        paramsUtill.add("user_id", userId);
        paramsUtill.add("comment_id", bean.getComment_id());
        // Sent with action 0 on its own listener, so the reply does not pass through this
        // fragment's onReceive; the result is parsed into PraiseResultBean.
        netWorkUtill.netSimple(paramsUtill.getParams(), 0, new MyReceiveDataListener() {

            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                stopProgressDialog();
                if (code.equals(OK)) {
                    PraiseResultBean praiseResultBean = (PraiseResultBean) data;
                    // Looks up the adapter entry again, because the list may have changed while
                    // the like request was pending. If the item was removed in the meantime,
                    // there is nothing to update.
                    int indexOf = mAdapter.getAllData().indexOf(bean);
                    if (indexOf < 0) {
                        return;
                    }
                    // Marks the item liked and takes the like count from the server reply, not a
                    // local increment.
                    mAdapter.getAllData().get(indexOf).setIs_like("1");
                    mAdapter.getAllData().get(indexOf).setLike_num(praiseResultBean.getData().getLike_num());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int action, Object data) {
                stopProgressDialog();
                showToast("点赞失败，服务器异常");
            }
        }, PraiseResultBean.class);
    }

    @Override
    public void onErroClick() {
        // Retry from the empty or error view reloads the page for the current cursor.
        loadData();
    }

}
