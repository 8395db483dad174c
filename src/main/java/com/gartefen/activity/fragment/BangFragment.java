/*
 * Shows a pull-to-refresh list of items from the "HomeApi/getContentList" endpoint, with a "love"
 * button on each row. On the first lazy load it shows a cached response, if one exists, and then
 * fetches fresh data. Pull-down reloads page 1 and replaces the list. Pull-up requests the next
 * page and appends it. Responses for the list and for love clicks come back through onReceive and
 * are told apart by their action code. A love count can also be updated by an EventBus event,
 * which is applied to the item the user clicked last.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.FragHelpAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.TabFragMainBean;
import com.gartefen.activity.bean.eventbus.ClickHealpBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.manager.catchmanager.CachManager;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.utills.json.GsonUtill;
import com.gartefen.activity.utills.json.JsonUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BangFragment extends BaseFragment implements MyReceiveDataListenerNew {
    public static String FRAGMENT_TAG = BangFragment.class.getName();
    /**
     * Action code that marks list responses in onReceive, onFail and onReceiveResult; it differs
     * from CLICK_LOVE_ACTION (1001), so the two kinds of response can be routed apart.
     */
    public static final int getBangAction = 1002;
    private FragHelpAdapter adapter;

    private MyEmptyView emptyView;

    private boolean mHasLoadedOnce = false;

    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;

    private List<TabFragMainBeanItemBean> list = new ArrayList<>();

    /**
     * Item the user clicked last. result2 and onLoveNumUpdate both change this item, so they
     * depend on a click having set it first.
     */
    private TabFragMainBeanItemBean tempItemBean;

    private int CLICK_LOVE_ACTION = 1001;

    View noMoreFootView;
    //是否是刷新还是加载更多 默认刷新
    boolean isNew = true;
    /**
     * One-based page number. It is reset to 1 on refresh, incremented on load-more and rolled back
     * in onFail.
     */
    int page = 1;

    /**
     * Token from the server, sent back with each list request. It starts as "0" and is replaced
     * from every successful list response in result().
     */
    String refresh_time = "0";

    @Override
    protected void lazyLoad() {
        // The guard makes the cache-then-network load run only once, however often lazyLoad is
        // called.
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
            checkOncreateView(new OnViewCreateListner() {
                @Override
                public void onFinish() {
                    getCache();
                }
            });
        }
    }

    /**
     * Builds the same kind of request as loadData and uses its parameter map as the cache key. A
     * cache hit is rendered at once, and a network reload follows 3000 ms later, so cached content
     * is visible while fresh data is fetched. A miss goes straight to loadData.
     */
    public void getCache() {

        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }

        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getContentList");
        paramsUtill.add("refresh_tag","1");
        paramsUtill.add("refresh_time",refresh_time);
        paramsUtill.add("category_id", channelId + "");
        paramsUtill.add("show_num", limit + "");
        paramsUtill.add("update_time", update_time + "");
        paramsUtill.add("image_wide", NewsApplication.getInstance().getWidhtAndHeight()[0] + "");
        paramsUtill.add("image_height", NewsApplication.getInstance().getWidhtAndHeight()[1] + "");
        paramsUtill.add("userId", userId);
        paramsUtill.add("page", page + "");

        String result = CachManager.getInstance().get(paramsUtill.getParams());

        if (!StringUtill.isEmpty(result)) {
            resultGetCatch(result);
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    loadData();
                }
            }.sendEmptyMessageDelayed(0, 3000);
        } else {
            loadData();
        }
    }

    private long lastUpdateTime = 0;

    /**
     * Parses a cached response as if it came from the network and sends it through result(), so
     * cached and live data follow the same list-update rules.
     */
    private void resultGetCatch(String result) {
        NetResultBean bean = JsonUtill.getResultBean(result);
        if (bean != null) {
            lastUpdateTime = Long.valueOf(bean.getUpdate_time());
            Constants.print(LOG_TAG, "resultGetNewsList", result);
            result(bean.getErrorCode(), bean.getErrorMsg(), GsonUtill.getObejctFromJSON(result, TabFragMainBean.class));
        }
    }

    private String update_time = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each click records its item in tempItemBean before dispatching. The love button sends a
        // love request, and any other view opens the item.
        adapter = new FragHelpAdapter(getActivity(), new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                TabFragMainBeanItemBean itemBean = (TabFragMainBeanItemBean) object;
                tempItemBean = itemBean;
                switch (v.getId()) {
                    case R.id.frag_help_love:
                        mZan(itemBean);
                        break;
                    default:
                        goView(object);
                        break;
                }

            }
        });
        // Registered here and unregistered in onDestroy, so love-count events are received for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes adapter data. It takes the count from the event
     * and marks the last clicked item as helped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoveNumUpdate(ClickHealpBean bean) {
        Constants.print(LOG_TAG, "onLoveNumUpdate",bean.toString());
        tempItemBean.love_num = bean.getLove_num();
        tempItemBean.is_help = 1;
        adapter.mNotify();
    }

    private void goView(Object object) {
        TabFragMainBeanItemBean itemBean = (TabFragMainBeanItemBean) object;
        // Marks the item as read before navigating, so its row can show the read state when the
        // list is redrawn.
        itemBean.isRead = true;
        ViewTypes.ViewDataObject dataObject = new ViewTypes().new ViewDataObject(getActivity(), itemBean);
        ViewTypes.goView(dataObject);
    }

    /**
     * Sends a love request for the item, using user id "0" when no user is logged in or the id is
     * empty. The reply arrives in onReceive with CLICK_LOVE_ACTION and is handled by result2.
     */
    public void mZan(TabFragMainBeanItemBean bean) {
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/clickHelp");
        String userId = "0";
        if (getUserBean() != null && !StringUtill.isEmpty(getUserBean().getUserId()))
            userId = getUserBean().getUserId();
        paramsUtill.add("userId", userId);
        paramsUtill.add("articleId", bean.id);
        netWorkUtill.clickLove(paramsUtill.getParams(), CLICK_LOVE_ACTION, this);
    }

    @Override
    public void onbegain() {

    }

    @Override
    public void onSpeekFinish() {

    }

    @Override
    public void onVoicePlayingStart(int index) {


    }

    @Override
    protected void onTimeModeChangeCallBack(int currentMode) {
        super.onTimeModeChangeCallBack(currentMode);
        // Redraws every row so that all of them pick up the new time mode.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View initView(final LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_help, null, false);
        mInitView(inflater, view);
        addToObserver();
        return view;
    }

    private void mInitView(LayoutInflater inflater, View view) {

        noMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        emptyView = (MyEmptyView) view.findViewById(R.id.empty_layout);
        // isGetData is true if data arrived before this view was built, for example when the view
        // is recreated. In that case the empty view is dismissed straight away.
        if (isGetData) {
            emptyView.success();
        }
        emptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                loadData();
            }
        });
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.frag_help_refreshLayout);
        refreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isNew = true;
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isNew = false;
                // Moves to the next page before the request is sent. onFail undoes this if the
                // request fails.
                page++;
                loadData();
            }
        });

        recyclerView = (PullableRecyclerView) refreshLayout.getPullableView();
        adapter.setRecyclerView(recyclerView);
        recyclerView.addFootView(noMoreFootView);
        // The "no more data" footer starts hidden. loadMoreEnable shows it only once the server
        // reports that no more pages exist.
        noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        Constants.print(LOG_TAG, "执行了---loadData");
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getContentList");
        String refresh_tag = "1";
        // refresh_tag is "0" only for a refresh while the list already has items. A first load
        // (isNew and empty list) and any load-more send "1".
        if(isNew&&list.size()==0){
            refresh_tag = "1";
        }else if(isNew){
            refresh_tag = "0";
        }
        paramsUtill.add("refresh_tag",refresh_tag);
        paramsUtill.add("refresh_time",refresh_time);
        // The category is fixed at "4" here, while getCache uses channelId for its cache key.
        paramsUtill.add("category_id", "4");
        paramsUtill.add("show_num", limit + "");
        paramsUtill.add("image_wide", NewsApplication.getInstance().getWidhtAndHeight()[0] + "");
        paramsUtill.add("image_height", NewsApplication.getInstance().getWidhtAndHeight()[1] + "");
        paramsUtill.add("userId", userId);
        paramsUtill.add("page", page + "");
        paramsUtill.add("update_time", update_time + "");
        // Each call uses a new local network helper; mZan uses the netWorkUtill field instead.
        NewNetWorkUtill netWorkUtill = new NewNetWorkUtill();
        netWorkUtill.netObject(paramsUtill.getParams(), getBangAction, this, TabFragMainBean.class, "all", isNew);
    }

    private boolean isGetData = false;

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        emptyView.success();
        isGetData = true;
        // The refresh or load-more indicator is closed for every response, including love-click
        // responses, according to which kind of list load was last started.
        if (isNew) {
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (action == getBangAction) {
            result(code, msg, data);
        } else if (action == CLICK_LOVE_ACTION) {
            result2(code, msg, data);
        }
    }

    private void result2(String code, String msg, Object data) {
        if (code.equals("0")) {
            // Increments the count locally instead of reloading the list: for example, love_num
            // "12" becomes "13".
            int num = Integer.valueOf(tempItemBean.love_num).intValue() + 1;
            tempItemBean.love_num = num + "";
            tempItemBean.is_help = 1;
            adapter.mNotify();
            showToast(getString(R.string.help_success));
        } else {
            showToast(msg);
        }
    }

    private void result(String code, String msg, Object data) {
        emptyView.success();
        // OK comes from the base class; a non-OK code only shows the server message and leaves the
        // list as it was.
        if (code.equals(OK)) {
            TabFragMainBean bean = (TabFragMainBean) data;
            refresh_time = bean.refresh_time;
            List<TabFragMainBeanItemBean> returnList = bean.data;
            if (isNew) {
                // An empty refresh keeps the current list and shows "no new data". The empty view
                // appears only when there was nothing to show before.
                if (returnList.size() == 0) {
                    if (list.size() > 0) {
                        showToast(getResources().getString(R.string.no_new_data));
                    } else {
                        emptyView.empty(getString(R.string.empty_erro), true);
                    }
                } else {
                    // A refresh with results replaces the list. A load-more skips this block and
                    // appends, so 10 items plus a page of 10 gives 20.
                    list.clear();
                }
            }
            list.addAll(returnList);
            adapter.setList(list);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onFail(int action, Object msg) {
        super.onFail(action, msg);
        showToast(msg.toString());
        // Only a failed refresh replaces the content with the error view; a failed load-more keeps
        // the items already shown.
        if(isNew)
        emptyView.empty(msg.toString());
        if (isNew) {
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        // Undoes the increment from onLoadMore, so the next pull-up asks for the same page again.
        // For example, if page 3 fails, page drops back to 2 and the retry requests 3 again.
        if (action == getBangAction && !isNew && page > 1) {
            page--;
        }
    }

    /**
     * When enable is false, pull-up is switched off and the "no more data" footer is shown; when
     * it is true, the footer is hidden and pull-up is allowed again.
     */
    public void loadMoreEnable(boolean enable) {
        if (enable) {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            refreshLayout.setPullUpEnable(true);
        } else {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            refreshLayout.setPullUpEnable(false);
        }
    }

    @Override
    public void onReceiveResult(int action, NetResultBean bean, Object data) {
        // Only list responses carry paging data: have_more switches pull-up on or off, and
        // update_time is sent with the next request.
        if (action == getBangAction) {
            loadMoreEnable(bean.isHave_more());
            update_time = bean.getUpdate_time();
        }
    }
}
