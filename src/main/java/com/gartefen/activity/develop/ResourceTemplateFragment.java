/*
 * Shows the developer-mode resource template list in a pull-to-refresh list with an empty-state
 * view, requesting pages from "HomeApi/getTalkComment". initView marks the fragment prepared,
 * finds and wires the views, then calls lazyLoad. lazyLoad only sets the loaded-once flag. A
 * request starts from loadData, which runs on a tap on the empty view, a pull-down refresh (page
 * reset to 1) or a pull-up load (page plus one). Both pull gestures are switched off while the
 * views are wired and switched back on in onReceive or onFail. The shared isNew and page fields
 * tell those callbacks which gesture to finish and whether to undo a page step.
 */
package com.gartefen.activity.develop;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.gartefen.activity.R;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.base.BaseBean;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

/**
 * 开发者模式： 资源模板库
 */
public class ResourceTemplateFragment extends BaseFragment implements PullToRefreshLayout.OnPullListener{

    /**
     * Action code sent with the request and checked in onReceive, so only responses to this
     * request reach handlerHttpResult.
     */
    private static final int NET_ACTION_VIDEO_LIST = 5;
    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableListView lvCore;// 列表
    private MyEmptyView emptyView;

    /**
     * Created in _initVariable before _bindView attaches it to the list, so that order in _init
     * must stay.
     */
    private ResourceTemplateAdapter<BaseBean> mAdapter;

    /**
     * 下拉刷新
     */
    private boolean isNew = true;
    /**
     * 页码
     */
    private int page = 1;


    /**
     * 是否已经加载过
     */
    private boolean mHasLoadedOnce = false;
    /**
     * Set at the start of initView so that the lazyLoad call at its end gets past the guard.
     */
    private boolean isPrepared = false;

    private View mRootView;
    /**
     * Follows visibility: true after onVisible, false after onInvisible.
     */
    private boolean isConfiguration = false;

    /**
     * Returns early until the views exist and the fragment is visible, and after the first pass,
     * so the body runs at most once per instance.
     */
    @Override
    protected void lazyLoad() {
        //避免重复加载
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;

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
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the container.
        mRootView = inflater.inflate(R.layout.fra_resource_template, null);
        _init(mRootView);
        //初始加载的数据
        lazyLoad();
        return mRootView;
    }

    private void _init(View rootView) {
        _initVariable();
        _initView(rootView);
        _bindView();
        addToObserver();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.empty_layout:
                loadData();
                break;

        }
    }

    private void _initVariable() {
        mAdapter = new ResourceTemplateAdapter<>(getActivity());
    }

    private void _initView(View rootView) {
        mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.layout_pull_refresh);
        lvCore = (PullableListView) rootView.findViewById(R.id.lv_live_fra_template);
        emptyView = (MyEmptyView) rootView.findViewById(R.id.empty_layout);

    }

    /**
     * Both pull gestures start disabled and are enabled only after onReceive or onFail, so the
     * user cannot start a second request before any response has come back.
     */
    private void _bindView() {

        emptyView.setOnClickListener(this);
        mPullToRefreshLayout.setPullDownEnable(false);
        mPullToRefreshLayout.setPullUpEnable(false);
        mPullToRefreshLayout.setOnPullListener(this);
        lvCore.setAdapter(mAdapter);


    }

    /**
     * warn: 初始化请求
     */
    @Override
    public void loadData() {

        // The current page is sent as maxid, for example page 3 becomes "3", with a fixed limit of
        // 20 per request.
        GetParamsUtill getParamsUtill = new GetParamsUtill("HomeApi/getTalkComment");
        getParamsUtill.add("maxid", page + "");
        getParamsUtill.add("limit", "20");
        String location = NewsApplication.getInstance().getLocationManager().getCity();
        // When the location manager has no city, a fixed fallback string is sent as user_area so
        // the parameter is never empty.
        if (TextUtils.isEmpty(location)) location = "火星";
        getParamsUtill.add("user_area", location);
        // A user id of null is sent as "0".
        if (((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId() != null) {
            getParamsUtill.add("userId", ((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId());
        }else {
            getParamsUtill.add("userId", "0");
        }
        netWorkUtill.getTabFragData(getParamsUtill.getParams(), NET_ACTION_VIDEO_LIST, this);
    }

    /**
     * A refresh always restarts from page 1 and marks the result as new, so the callbacks finish
     * the refresh header.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isNew = true;
        page = 1;
        loadData();
    }

    /**
     * The page is raised before the request; onFail lowers it again if the load fails.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isNew = false;
        page++;
        loadData();
    }

    /**
     * Every response, whatever its action, re-enables both gestures, closes the progress dialog,
     * clears the empty view and finishes whichever gesture isNew names.
     */
    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);
        stopProgressDialog();
        emptyView.success();

        if (isNew) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }

        if (action == NET_ACTION_VIDEO_LIST) {
            handlerHttpResult(code, msg, data);
        }

    }

    /**
     * On the first page the empty view shows the failure text. After a failed load-more the page
     * goes back one, for example from 3 to 2, so the next pull-up asks for 3 again; a failed
     * refresh leaves the page at 1.
     */
    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);

        if (page == 1) {
            emptyView.empty(data.toString());
        }
        if (!isNew) {
            page--;
        }


        // The pull layout is finished with SUCCEED on failure as well, which is the same state
        // onReceive reports.
        if (isNew) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }

        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);
        stopProgressDialog();
        showToast(data.toString());
    }


    /**
     * code is compared with the base class's OK value; any other code only shows msg as a toast.
     */
    private void handlerHttpResult(String code, String msg, Object data) {

        if(code.equals(OK)){
            if(isNew) {
            }
        }else {
            showToast(msg);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }

    }

    @Override
    protected void onTimeModeChangeCallBack(int currentMode) {
        super.onTimeModeChangeCallBack(currentMode);
    }

    @Override
    protected void onImageModeChangeCallBack(int currentMode) {
        super.onImageModeChangeCallBack(currentMode);

    }

    @Override
    public void onVoicePlayingStart(int index) {

    }


}
