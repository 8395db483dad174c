/*
 * Shows ended live broadcasts from LiveApi/liveList with is_end "2", using the same
 * pull-to-refresh paging scheme as the current-live list but tagged as action 87. initView resets
 * the paging state, binds the views and then tries the guarded lazyLoad. After that, pull
 * gestures, the empty-view retry and a refresh result from LiveVideoActivity start further loads.
 * Each page passes through formatDataToShowDate, which marks which rows carry a date heading,
 * before handlerHttpResult replaces or appends it in the adapter.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.adapter.LivePageOldListAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.LivePagerListBean;
import com.gartefen.activity.bean.live.LiveExtraBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.List;

public class LivePagerOldFragment extends BaseFragment implements PullToRefreshLayout.OnPullListener, AdapterView.OnItemClickListener, MyReceiveDataListenerNew, MyEmptyView.OnEmptyListener {

    private View mRootView;
    private PullableListView lvCore;
    private PullToRefreshLayout mPullToRefreshLayout;
    private MyEmptyView emptyView;
    /**
     * Recreated by each initView, so a new view always starts with an empty adapter.
     */
    private LivePageOldListAdapter<LivePagerListBean.DataBean.LiveListBean> mAdapter;
    private String mRefreshTime = "0";
    private String mLoadMoreTime = "0";
    /**
     * True only during a pull-down refresh; it selects refresh_tag "0", refreshFinish and setData.
     */
    private boolean isNew = false;
    private View viewNoMoreFootView;
    /**
     * Set to 1 by initView and by a refresh, raised by load-more; onFail uses it to choose between
     * the empty view and keeping the current rows.
     */
    private int page = 1;
    private boolean mHasLoadedOnce = false;
    private boolean isPrepared = false;
    private boolean isConfiguration = false;

    @Override
    protected void lazyLoad() {
        // Loads only once per created view, and only when the view exists and the fragment is visible.
        // Later loads come only from pull gestures, retry or the activity result.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            loadData();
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
        // The fragment instance can outlive its view, so without these resets a recreated view
        // would skip its first load and send stale cursors.
        mHasLoadedOnce = false;
        isNew = false;
        page = 1;
        mRefreshTime = "0";
        mLoadMoreTime = "0";
        mRootView = inflater.inflate(R.layout.frag_live_page_old, container, false);
        viewNoMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        _init(mRootView);
        // _init must bind the views first, because loadData uses mPullToRefreshLayout.
        lazyLoad();
        return mRootView;
    }

    private void _init(View rootView) {
        _initVariable();
        _initView(rootView);
        _bindView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //隐藏小窗口
        Intent intentSmallWindow = new Intent("action_small_window_visibility");
        intentSmallWindow.putExtra("window_visibility", "gone");
        getActivity().sendBroadcast(intentSmallWindow);
        // position maps straight to the adapter because no header views are added.
        LivePagerListBean.DataBean.LiveListBean liveListBean = mAdapter.getData().get(position);
        LiveExtraBean liveExtraBean = new LiveExtraBean();
        liveExtraBean.mArticleId = liveListBean.getId();
        liveExtraBean.mArticleTitle = liveListBean.getTitle();
        liveExtraBean.mArticleThumbnail = liveListBean.getLive_image();
        liveExtraBean.mRyRoomId = liveListBean.getRongyun_id();
        liveExtraBean.mLivePath = liveListBean.getNews_link();
        // Rows here come from the ended list, so the player is always told the broadcast is not
        // playing.
        liveExtraBean.isLivePlaying = false;
        liveExtraBean.isNotice = false;
        liveExtraBean.isVideoLive = "1".equals(liveListBean.getIs_video())? true:false;
        liveExtraBean.pageType = "0";

        Intent intent = new Intent();
        intent.setClass(getActivity(), LiveVideoActivity.class);
        intent.putExtra("live_extra", liveExtraBean);

        // Uses the fragment's own startActivityForResult, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 17);
    }

    private void _initVariable() {
        mAdapter = new LivePageOldListAdapter<>(getActivity());
    }

    private void _initView(View rootView) {
        mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.layout_pull_refresh);
        lvCore = (PullableListView) rootView.findViewById(R.id.lv_fra_live_pager_old_core);
        emptyView = (MyEmptyView) rootView.findViewById(R.id.empty_layout);
    }

    private void _bindView() {

        emptyView.setOnEmptyListener(this);
        mPullToRefreshLayout.setOnPullListener(this);
        // Footer text stays hidden until loadMoreEnable(false); the footer is added unselectable
        // and before setAdapter.
        viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        lvCore.setOnItemClickListener(this);
        lvCore.addFooterView(viewNoMoreFootView, null, false);
        lvCore.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {

        // Gestures stay off until onReceive or onFail, so pulling cannot start a second request
        // while one is pending.
        mPullToRefreshLayout.setPullDownEnable(false);
        mPullToRefreshLayout.setPullUpEnable(false);
        GetParamsUtill paramsUtill = new GetParamsUtill("LiveApi/liveList");

        paramsUtill.add("is_end", "2");
        // refresh_tag is "0" for a refresh and "1" for the first load and load-more.
        paramsUtill.add("refresh_tag", isNew ? "0" : "1");
        paramsUtill.add("refresh_time", mRefreshTime);
        paramsUtill.add("news_timestamp", mLoadMoreTime);
        paramsUtill.add("show_num", String.valueOf(limit));

        if (((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id",
                    ((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId());
        } else {
            paramsUtill.add("user_id", "0");
        }


        // Action 87 makes onReceive and onReceiveResult route the response to this fragment's
        // cases.
        newNetWorkUtill.netObject(paramsUtill.getParams(), 87, this, LivePagerListBean.class, "all");
    }


    /**
     * 下拉刷新操作
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isNew = true;
        page = 1;
        loadData();
    }

    /**
     * 加载下一页操作
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isNew = false;
        page++;
        loadData();
    }

    @Override
    public void onReceive(int action, String retcode, String retMsg, Object o) {
        super.onReceive(action, retcode, retMsg, o);
        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);
        stopProgressDialog();
        emptyView.success();

        if (isNew) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        switch (action) {
            //获取直播列表
            case 87:
                handlerHttpResult(retcode, retMsg, o);
                break;
        }
    }

    @Override
    public void onFail(int action, Object error) {
        super.onFail(action, error);
        // Only a first-page failure shows the error in the empty view; a failed load-more keeps
        // the rows already shown.
        if (page == 1) {
            emptyView.empty(error.toString());
        }
        if (isNew) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);
        stopProgressDialog();
        showToast(error.toString());
    }

    @Override
    public void onReceiveResult(int action, NetResultBean resultBean, Object o) {
        switch (action) {
            case 87:
                // have_more decides whether the no-more footer shows and whether pulling up stays
                // allowed.
                loadMoreEnable(resultBean.isHave_more());
                break;
        }
    }

    /**
     * "加载全部"的开关
     *
     * @param isEnable
     */
    public void loadMoreEnable(boolean isEnable) {
        if (isEnable) {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            mPullToRefreshLayout.setPullUpEnable(true);
        } else {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setPullUpEnable(false);
        }
    }

    private void handlerHttpResult(String retCode, String retMsg, Object o) {
        if (retCode.equals(OK)) {
            LivePagerListBean result = (LivePagerListBean) o;

            LivePagerListBean.DataBean data = result.getData();
            if (data == null || data.getLive_list() == null) {
                emptyView.empty("数据加载异常，点击重试");
                return;
            }

            // Saved as the refresh_time cursor for the next request.
            mRefreshTime = String.valueOf(TextUtils.isEmpty(String.valueOf(data.getRefresh_time())) ? 0 : data.getRefresh_time());
            if (data.getLive_list().size() > 0) {
                // The last row's news_timestamp becomes the load-more cursor; an empty page keeps
                // the previous one.
                mLoadMoreTime = String.valueOf(data.getLive_list().get(data.getLive_list().size() - 1).getNews_timestamp());
            }

            // Evaluated before the page is applied, so the adapter size counts earlier pages only.
            if (data.getLive_list().size() < limit && mAdapter.getData().size() == 0 && data.getLive_list().size() == 0) {
                emptyView.empty(getString(R.string.empty_erro), true);
            }

            if (isNew) {
                // Date flags are set on the incoming page before it is stored in the adapter.
                mAdapter.setData(formatDataToShowDate(data.getLive_list()));
            } else {
                mAdapter.addData(formatDataToShowDate(data.getLive_list()));
            }

        } else {
            showToast(retMsg);
        }
    }

    /**
     * 同一日期的连续数据只在第一条显示日期
     */
    private List<LivePagerListBean.DataBean.LiveListBean> formatDataToShowDate(List<LivePagerListBean.DataBean.LiveListBean> datas) {
        // Marks each row in place and returns the same list. The key is news_date joined with
        // news_week, and a row shows its date unless its key equals the previous row's. Example:
        // keys A, A, B, A give true, false, true, true. lastDate starts empty, so the first row of
        // every page shows its date, even when it matches the last row of the previous page.
        String lastDate = "";
        for (LivePagerListBean.DataBean.LiveListBean data : datas) {
            String date = data.getNews_date() + data.getNews_week();
            if (!TextUtils.isEmpty(lastDate) && lastDate.equals(date)) {
                data.setDate_show(false);
            } else {
                data.setDate_show(true);
            }
            lastDate = date;
        }
        return datas;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
        } else {
            //横向

        }

    }

    @Override
    public void onErroClick() {
        // A retry tap on the empty view runs a full refresh from page 1.
        onRefresh(mPullToRefreshLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes whenever the result code is RESULT_TO_REFRESH_LIST, whatever the request code
        // was.
        if(resultCode == Constants.RESULT_TO_REFRESH_LIST){
            onRefresh(mPullToRefreshLayout);
        }
    }


}
