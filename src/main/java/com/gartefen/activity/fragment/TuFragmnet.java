/*
 * Shows a paged, pull-to-refresh list of image items from one fixed content category, drawing a
 * cached copy first and then the network copy. lazyLoad runs the first load once, waits for the
 * view, and then getCach either renders a cached response and schedules loadData three seconds
 * later, or calls loadData at once. Replies reach onReceive, which closes the pull indicator and
 * passes the list to result. They also reach onReceiveResult, which decides whether more pages
 * exist and keeps update_time for the next request. isNew and page say whether a request is a
 * refresh or a next page, and onFail rolls page back after a failed next page.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.FragTuAdapter;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.ImageTag;
import com.gartefen.activity.bean.TabFragMainBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyOnitemClickListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.manager.catchmanager.CachManager;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.utills.json.GsonUtill;
import com.gartefen.activity.utills.json.JsonUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 图片列表
 */
public class TuFragmnet extends BaseFragment implements  MyReceiveDataListenerNew {
    private PullToRefreshLayout refreshLayout;
    public static final int getTuAction = 1001;
    private PullableRecyclerView recyclerView;
    public static String FRAGMENT_TAG = TuFragmnet.class.getName();
    private FragTuAdapter adapter;
    private List<TabFragMainBeanItemBean> newsList = new ArrayList<>();
    /**
     * True for the first load or a pull-down refresh and false for a next page; it picks
     * refresh_tag, which pull indicator is closed and whether results replace or extend newsList.
     */
    boolean isNew = true;
    /**
     * 空数据或加载出错时显示的视图
     */
    private MyEmptyView emptyView;
    /**
     * 列表加载没有更多内容的底布局
     */
    View noMoreFootView;
    /**
     * 当前页数
     */
    int page = 1;
    private static final int GET_LIST_ACTION = 1004;
    private boolean mHasLoadedOnce = false;
    /**
     * Both time values start at "0" and are replaced from replies, refresh_time from the list body
     * and update_time from the result envelope; every request sends them back.
     */
    private String refresh_time = "0";
    private String update_time = "0";
    private Boolean isInitData = false;
    private long lastUpdateTime=0;

    @Override
    protected void lazyLoad() {
        // The flag makes the cache-then-network load run only the first time lazyLoad is called;
        // later loads come from pull gestures or the empty view's retry.
        if(!mHasLoadedOnce){
            mHasLoadedOnce = true;
           // Waits until the view exists, because a cached result is drawn at once and result
           // touches emptyView and the adapter.
           checkOncreateView(new OnViewCreateListner() {
                @Override
                public void onFinish() {
                    getCach();
                }
            });
        }
    }
    private void getCach() {
        String userId = "0";
        if(getUserBean()!=null){
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getContentList");
        // With isNew true and no items yet the tag stays "1"; with isNew true and items already
        // shown it becomes "0"; when loading a next page it stays "1".
        String refresh_tag ="1";
        if(isNew && newsList.size()==0){
            refresh_tag="1";
        }else if(isNew){
            refresh_tag="0";
        }
        paramsUtill.add("refresh_tag",refresh_tag);
        paramsUtill.add("refresh_time",refresh_time);
        paramsUtill.add("category_id","7");
        paramsUtill.add("show_num",""+limit);
        paramsUtill.add("update_time", ""+update_time);
        paramsUtill.add("userId", userId);
        paramsUtill.add("page",""+page);
        // The cache is looked up with the same parameter set the network request would send.
        String result = CachManager.getInstance().get(paramsUtill.getParams());
        if(!StringUtill.isEmpty(result)){
                resultGetCatch(result);
                // 先显示缓存，3秒后再从网络刷新
                new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        loadData();
                    }
                }.sendEmptyMessageDelayed(0, 3000);
        }else{
            loadData();
        }
    }
    private void resultGetCatch(String result) {
        NetResultBean resultBean = JsonUtill.getResultBean(result);
        if (resultBean != null) {
            // The cached update_time must be a numeric string; a non-numeric value throws here
            // before the cached list is shown.
            this.lastUpdateTime = Long.valueOf(resultBean.getUpdate_time());
            Constants.print(LOG_TAG, "resultGetNewsList", result);
            result(resultBean.getErrorCode(), resultBean.getErrorMsg(),
                    GsonUtill.getObejctFromJSON(result, TabFragMainBean.class));
        }
    }
    @Override
    protected void onTimeModeChangeCallBack(int currentMode) {
        super.onTimeModeChangeCallBack(currentMode);
        // Redraws every row so items pick up the new mode.
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FragTuAdapter(getActivity(),new MyOnitemClickListener() {
            @Override
            public void onItemClick(Object object) {
                ImageTag imageTag= (ImageTag) object;
                imageTag.itemBean.isRead=true;
                goImageView(imageTag);
            }
        });
    }

    /**
     * Builds the inner ViewDataObject, which needs an enclosing ViewTypes instance, from the
     * tapped item and image index, and lets ViewTypes.goView open it.
     */
    public void goImageView(ImageTag tag){
        ViewTypes viewTypes = new ViewTypes();
        ViewTypes.ViewDataObject viewDataObject = viewTypes.new ViewDataObject(getActivity(), tag.itemBean, 0,tag.imgIndex);
        ViewTypes.goView(viewDataObject);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.frag_tu, null, false);
        mInitView(inflater,v);
        addToObserver();
        return v;
    }

    /**
     * 初始化主页面内容
     * @param view 视图对象
     * @param inflater 用于获取到没有更多视图
     */
    private void mInitView(LayoutInflater inflater, View view) {
        //初始加载没有更多内容布局视图
        noMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        emptyView = (MyEmptyView) view.findViewById(R.id.empty_layout);
        emptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                loadData();
            }
        });
        // If data had already arrived before this view was created, the empty view is dismissed at
        // once instead of waiting for another reply.
        if(isInitData)
            emptyView.success();
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.frag_tu_refreshLayout);
        refreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down starts over at page 1 as a refresh, so its reply replaces the list.
                isNew=true;
                page=1;
                loadData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isNew=false;
                // The page is advanced before the request; onFail steps it back if the request
                // fails, so the next pull asks for the same page again.
                page++;
                loadData();
            }
        });
        recyclerView = (PullableRecyclerView) refreshLayout.getPullableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addFootView(noMoreFootView);
        // The no-more footer is attached to the list but kept hidden until onReceiveResult reports
        // that no more pages exist.
        noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        Constants.print(LOG_TAG, "执行了---loadData");
        String userId = "0";
        if(getUserBean()!=null){
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getContentList");
        String refresh_tag ="1";
        if(isNew && newsList.size()==0){
            refresh_tag="1";
        }else if(isNew){
            refresh_tag="0";
        }
        paramsUtill.add("refresh_tag",refresh_tag);
        paramsUtill.add("refresh_time",refresh_time);
        paramsUtill.add("category_id","7");
        paramsUtill.add("show_num",""+limit);
        paramsUtill.add("update_time", ""+update_time);
        paramsUtill.add("userId", userId);
        paramsUtill.add("page",""+page);
        // Uses the same parameters as getCach; the reply arrives in onReceive and onReceiveResult
        // under GET_LIST_ACTION.
        newNetWorkUtill.netObject(paramsUtill.getParams(), GET_LIST_ACTION, this, TabFragMainBean.class,"all",isNew);
    }
    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // Any reply, whatever its action or code, dismisses the empty view and closes the pull
        // indicator that matches isNew.
        emptyView.success();
        isInitData=true;
        if (isNew) {
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (action == GET_LIST_ACTION) {
            result(code,msg,data);
        }
    }

    private void result(String code, String msg, Object data) {
        emptyView.success();
        if (code.equals(this.OK)) {
            TabFragMainBean bean = (TabFragMainBean) data;
            // refresh_time is taken from the body before the list is checked, so it is updated
            // even by a reply with no items.
            this.refresh_time = bean.refresh_time;
            List<TabFragMainBeanItemBean> returnList = ((TabFragMainBean) data).data;
            // Example: a refresh returning 5 items clears the list and leaves those 5. A refresh
            // returning none keeps the old list and shows a toast, or shows the empty view if
            // nothing was shown. A next page appends its items.
            if (isNew) {
                if (returnList == null || returnList.size() == 0) {
                    if (newsList.size() > 0) {
                        showToast(getString(R.string.no_new_data));
                    } else {
                        emptyView.empty(getString(R.string.empty_erro), true);
                    }
                } else {
                    newsList.clear();
                }
            } else {
                if (returnList != null && returnList.size() == 0) {
                }
            }
            if (returnList != null) {
                newsList.addAll(returnList);
            }
            adapter.setList(newsList);

        } else {
            showToast(msg);
        }
    }

    /**
     * 控制是否允许加载更多
     */
    public void loadMoreEnable(boolean isEnable) {
        // Showing the footer and turning off pull-up go together, so the user sees why no more
        // items load.
        if (isEnable) {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            refreshLayout.setPullUpEnable(true);
        } else {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            refreshLayout.setPullUpEnable(false);
        }
    }

    @Override
    public void onReceiveResult(int action, NetResultBean bean, Object data) {
        if (action == GET_LIST_ACTION) {
            // have_more decides pull-up and the footer, and the envelope's update_time is sent
            // with the next request.
            loadMoreEnable(bean.isHave_more());
            update_time = bean.getUpdate_time();
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        if (isNew) {
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        // Only a failed next-page request rolls page back, and only from page 2 or higher, so page
        // never drops below 1 here.
        if (action == GET_LIST_ACTION && !isNew && page > 1) {
            page--;
        }
        // The failure data is shown both as a toast and as the empty view's message.
        this.showToast(data.toString());
        emptyView.empty(data.toString());
    }

}
