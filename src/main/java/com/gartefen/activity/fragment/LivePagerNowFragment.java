/*
 * Shows the list of current live broadcasts in a pull-to-refresh list, fetched page by page from
 * LiveApi/nLiveList. loadData builds each request from shared paging state (isNew, mRefreshTime,
 * mLoadMoreTime). The network layer answers with action 57 through onReceive, onReceiveResult or
 * onFail, and handlerHttpResult then either replaces or appends the adapter data. Pull gestures
 * are switched off while a request is pending and switched back on when it ends. EventBus events
 * show or hide the ll_fra entry bar and switch views to the new-year skin, and tapping a row opens
 * LiveVideoActivity with a LiveExtraBean built from that row.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveFraAct;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.adapter.LivePageNowListAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.LivePagerListBean;
import com.gartefen.activity.bean.eventbus.LiveFraBean;
import com.gartefen.activity.bean.eventbus.SkinChangeBean;
import com.gartefen.activity.bean.live.LiveExtraBean;
import com.gartefen.activity.config.Config;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.view.widget.MyEmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the pull, item-click, network and empty-view listener at once, so all these callbacks
 * land on this one instance and share its fields.
 */
public class LivePagerNowFragment extends BaseFragment implements PullToRefreshLayout.OnPullListener, AdapterView.OnItemClickListener, MyReceiveDataListenerNew, MyEmptyView.OnEmptyListener {

    public static String FRAGMENT_TAG = LivePagerNowFragment.class.getName();
    private View mRootView;
    private View barView;
    private PullableListView lvCore;
    private PullToRefreshLayout mPullToRefreshLayout;
    private MyEmptyView emptyView;
    /**
     * Holds every row shown; setData replaces its contents on a refresh and addData appends on
     * every other successful response.
     */
    private LivePageNowListAdapter<LivePagerListBean.DataBean.LiveListBean> mAdapter;
    /**
     * Cursor taken from the last successful response's refresh_time and sent back as refresh_time;
     * "0" until a response arrives.
     */
    private String mRefreshTime = "0";
    /**
     * news_timestamp of the last row of the latest non-empty page, sent as news_timestamp on the
     * next request; an empty page leaves it unchanged.
     */
    private String mLoadMoreTime = "0";
    /**
     * True only while a pull-down refresh is running: it selects refresh_tag "0", refreshFinish
     * instead of loadmoreFinish, and setData instead of addData. The first load and load-more
     * leave it false.
     */
    private boolean isNew = false;
    private View viewNoMoreFootView;
    /**
     * Reset to 1 by a refresh and raised by each load-more; onFail reads it to decide whether an
     * error replaces the list with the empty view.
     */
    private int page = 1;
    private boolean mHasLoadedOnce = false;
    private boolean isPrepared = false;
    private boolean isConfiguration = false;
    private LinearLayout ll_fra;
    private String live_count;
    private TextView tv_fra;
    private TextView tv_fra_more;
    private ImageView iv_right;
    private TextView tvNotifyLive;
    private TextView tvTabNow;
    private static boolean isLive = false;


    /**
     * Fetches on every call, with no visibility or once-only check; initView calls it, so each
     * newly created view starts a request.
     */
    @Override
    protected void lazyLoad() {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes this fragment to the onUpdate and onNewYear events; unregistering happens in
        // onDestroy and again in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes view visibility. handlerHttpResult also sets
     * ll_fra from live_count, so whichever runs last decides what is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(LiveFraBean liveFraBean) {
        isLive = true;
       //isLiveFra 为真时隐藏 ll_fra 入口，否则显示
        if (liveFraBean.isLiveFra()){
            ll_fra.setVisibility(View.GONE);
        }else {
            ll_fra.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewYear(SkinChangeBean skinChangeBean){
        setYear();

    }
    //切换新年皮肤
    private void setYear(){
        // Applies the new-year colours and drawables to the notify button, header texts, arrow
        // icon, tab bar and current-tab label. It runs from _initView when Config.is_new_year is
        // "1" and again on every SkinChangeBean event.
        tvNotifyLive.setBackgroundResource( R.drawable.live_notify_btn_bg_year);
        tvNotifyLive.setTextColor(getActivity().getResources().getColor( R.color.color_FFF89A));
        //头部文字颜色
        tv_fra.setTextColor(getActivity().getResources().getColor(R.color.color_FFE19F));
        tv_fra_more.setTextColor(getActivity().getResources().getColor(R.color.color_FFE19F));
        iv_right.setImageResource(R.drawable.icon_newyear);
        barView.setBackgroundResource(R.drawable.tab_bg);
        int color = getResources().getColor(R.color.color_ffe2a0);
        tvTabNow.setTextColor(color);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        isPrepared = true;
        mRootView = inflater.inflate(R.layout.frag_live_page_now, container, false);
        // Inflated without a parent so _bindView can add it as the list footer.
        viewNoMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        // The views must be found and bound before lazyLoad, because loadData uses
        // mPullToRefreshLayout straight away.
        _init(mRootView);
        lazyLoad();
        return mRootView;
    }

    private void _init(View rootView) {
        _initVariable();
        _initView(rootView);
        _bindView();
    }

    /**
     * Only ll_fra, registered in _bindView, opens LiveFraAct; every click still goes to the base
     * handler first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_fra:
                Intent intent = new Intent();
                intent.setClass(getActivity(), LiveFraAct.class);
                startActivity(intent);
                break;
        }

    }

    private void _initVariable() {

        mAdapter = new LivePageNowListAdapter<>(getActivity());
    }

    private void _initView(View rootView) {
        mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.layout_pull_refresh);
        lvCore = (PullableListView) rootView.findViewById(R.id.lv_fra_live_pager_now_core);
        emptyView = (MyEmptyView) rootView.findViewById(R.id.empty_layout);
        tvNotifyLive = (TextView) rootView.findViewById(R.id.tv_fra_live_page_notify);
        //头布局
        tv_fra = rootView.findViewById(R.id.tv_fra);
        tv_fra_more = rootView.findViewById(R.id.tv_fra_more);
        iv_right = rootView.findViewById(R.id.iv_right);
        ll_fra = rootView.findViewById(R.id.ll_fra);
        barView = rootView.findViewById(R.id.ll_label_live_pager_tab_container);
        tvTabNow = (TextView) rootView.findViewById(R.id.tv_fra_live_page_tab_now);
        //新年皮肤
        if ((Config.is_new_year).equals("1")){
            setYear();
        }
        // Sets the current-tab colour again after setYear: people_daily_000000_58554f normally,
        // color_ffe2a0 when is_new_year is "1", the same value setYear uses.
        int color = getResources().getColor( R.color.people_daily_000000_58554f );
        if (Config.is_new_year.equals("1")){
            color = getResources().getColor( R.color.color_ffe2a0 );
        }
        tvTabNow.setTextColor( color );
    }

    private void _bindView() {

        emptyView.setOnEmptyListener(this);
        mPullToRefreshLayout.setOnPullListener(this);
        ll_fra.setOnClickListener(this);


        // Footer text stays hidden until loadMoreEnable(false) reports that there is no more data.
        viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        lvCore.setOnItemClickListener(this);
        // Added before setAdapter, as older ListView versions require; the false flag makes the
        // footer unselectable, so tapping it does not reach onItemClick.
        lvCore.addFooterView(viewNoMoreFootView, null, false);
        lvCore.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {

        // Both gestures stay blocked until onReceive or onFail turns them back on, so pulling
        // cannot start a second request while one is pending.
        mPullToRefreshLayout.setPullDownEnable(false);
        mPullToRefreshLayout.setPullUpEnable(false);
        GetParamsUtill paramsUtill = new GetParamsUtill("LiveApi/nLiveList");

        paramsUtill.add("is_end", "1");
        // refresh_tag is "0" for a pull-down refresh and "1" for the first load and for load-more.
        paramsUtill.add("refresh_tag", isNew ? "0" : "1");
        paramsUtill.add("refresh_time", mRefreshTime);
        paramsUtill.add("news_timestamp", mLoadMoreTime);
        paramsUtill.add("show_num", String.valueOf(limit));

        // Without a user id in the stored user info, "0" is sent as user_id.
        if (((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id",
                    ((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId());
        } else {
            paramsUtill.add("user_id", "0");
        }


        // Action 57 tags this request so that onReceive and onReceiveResult route its responses to
        // the matching case.
        newNetWorkUtill.netObject(paramsUtill.getParams(), 57, this, LivePagerListBean.class, "all");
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
        // Example: after the first page, page becomes 2 and the request carries the news_timestamp
        // of the last row already shown.
        isNew = false;
        page++;
        loadData();
    }


    @Override
    public void onReceive(int action, String retcode, String retMsg, Object o) {
        super.onReceive(action, retcode, retMsg, o);
        // Runs for every response, before the server code is checked: it restores both gestures,
        // closes any progress dialog, hides the empty view and ends whichever gesture isNew says
        // is running.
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
            case 57:
                handlerHttpResult(retcode, retMsg, o);
                break;
        }
    }

    @Override
    public void onFail(int action, Object error) {
        super.onFail(action, error);
        stopProgressDialog();
        // A null error skips the messages, but the gesture is still finished and the pulls turned
        // back on below.
        if (error != null) {
            // Only a first-page failure replaces the list with the empty view; a failed load-more
            // keeps the shown rows and only shows a toast.
            if (page == 1) {
                emptyView.empty(error.toString());
            }
            showToast(error.toString());
        }
        if (mPullToRefreshLayout != null) {
            if (isNew) {
                mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
            mPullToRefreshLayout.setPullDownEnable(true);
            mPullToRefreshLayout.setPullUpEnable(true);
        }
    }

    @Override
    public void onReceiveResult(int action, NetResultBean resultBean, Object o) {
        switch (action) {
            case 57:
                // have_more from the response wrapper decides the footer text and whether pulling
                // up is allowed.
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
        // true hides the no-more footer and allows pull-up; false shows the footer and blocks
        // pull-up.
        if (isEnable) {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            mPullToRefreshLayout.setPullUpEnable(true);
        } else {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setPullUpEnable(false);
        }
    }

    private void handlerHttpResult(String retCode, String retMsg, Object o) {
        // Any code other than OK only shows retMsg and leaves the list and cursors as they were.
        if (retCode.equals(OK)) {
            LivePagerListBean result = (LivePagerListBean) o;

            LivePagerListBean.DataBean data = result.getData();
            // A missing data block or list is shown as an empty state with a retry prompt, and no
            // cursor is updated.
            if (data == null || data.getLive_list() == null) {
                emptyView.empty("数据加载异常，点击重试");
                return;
            }

            mRefreshTime = String.valueOf(TextUtils.isEmpty(String.valueOf(data.getRefresh_time())) ? 0 : data.getRefresh_time());
            live_count = data.getLive_count();
            // Example: live_count "3" shows ll_fra, while "0", "" or null hide it.
            if (live_count!=null&&!live_count.equals("")&&!live_count.equals("0")){
                ll_fra.setVisibility(View.VISIBLE);
            }else {
                ll_fra.setVisibility(View.GONE);
            }
            if (data.getLive_list().size() > 0) {
                mLoadMoreTime = String.valueOf(data.getLive_list().get(data.getLive_list().size() - 1).getNews_timestamp());
            }

            // Checked before the new rows are applied, so the adapter size counts earlier pages
            // only; the empty state appears when this page has no rows and nothing was shown
            // before.
            if (data.getLive_list().size() < limit && mAdapter.getData().size() == 0 && data.getLive_list().size() == 0) {
                emptyView.empty(getString(R.string.live_now_empty_erro), true);
            }

            // The first load also goes through addData, which fills the still-empty adapter.
            if (isNew) {
                mAdapter.setData(data.getLive_list());
            } else {
                mAdapter.addData(data.getLive_list());
            }

        } else {
            showToast(retMsg);
        }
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //隐藏小窗口
        Intent intentSmallWindow = new Intent("action_small_window_visibility");
        intentSmallWindow.putExtra("window_visibility", "gone");
        getActivity().sendBroadcast(intentSmallWindow);
        // position indexes the adapter directly because the list has no header views.
        LivePagerListBean.DataBean.LiveListBean liveListBean = mAdapter.getData().get(position);
        LiveExtraBean liveExtraBean = new LiveExtraBean();
        liveExtraBean.mArticleId = liveListBean.getId();
        liveExtraBean.mRyRoomId = liveListBean.getRongyun_id();
        liveExtraBean.mArticleTitle = liveListBean.getTitle();
        liveExtraBean.mArticleThumbnail = liveListBean.getLive_image();

        liveExtraBean.mLivePath = liveListBean.getNews_link();
        // isLivePlaying is true when the row's is_end is "1", and isVideoLive when is_video is
        // "1".
        liveExtraBean.isLivePlaying = "1".equals(liveListBean.getIs_end())? true:false;
        liveExtraBean.isNotice = false;
        liveExtraBean.isVideoLive = "1".equals(liveListBean.getIs_video())? true:false;
        liveExtraBean.pageType = "0";

        Intent intent = new Intent();
        intent.setClass(getActivity(), LiveVideoActivity.class);
        intent.putExtra("live_extra", liveExtraBean);

        // Started through the host activity, so request code 17 and its result reach the
        // activity's onActivityResult rather than this fragment's directly.
        getActivity().startActivityForResult(intent, 17);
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
