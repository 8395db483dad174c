/*
 * Lists the current user's asks from "AskApi/myAsk" in a RecyclerView inside a pull-to-refresh
 * layout, requesting 50 per page. initView builds the list and footer, wires the listeners and
 * sends the first request. The fragment is its own network listener: onReceive fills the list,
 * onReceiveResult turns load-more on or off from the server's have_more flag, and onFail ends the
 * pull state. isNew and page together decide whether a response replaces the list or is appended
 * to it.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyAskAdapter;
import com.gartefen.activity.base.BaseSoundProgressFragment;
import com.gartefen.activity.bean.questionGovernment.MyAskBean;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.test.ScrollingUtil;
import com.gartefen.activity.view.itemtouchhelperextension.DividerItemDecoration;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问政
 */

public class MyAskFragment extends BaseSoundProgressFragment implements PullToRefreshLayout.OnPullListener, MyReceiveDataListenerNew{

    private PullableRecyclerView recycle_myask_list;
    private LinearLayoutManager mLayoutManager;
    private MyAskAdapter askAdapter;
    private List<MyAskBean> myAskBeanList=new ArrayList<>();
    private MyEmptyView emptyView;
    private PullToRefreshLayout layout_pull_refresh;
    /**
     * Page number sent with each request. It starts at 1, onRefresh resets it to 0 and onLoadMore
     * increments it.
     */
    private int page=1;
    /**
     * True when the next response replaces the list (first load or refresh), false when it is
     * appended after a load-more.
     */
    boolean isNew =true;
    /**
     * Footer shown only when the server has no more items and the list is not at its bottom.
     */
    private View footView;
    private TextView textView;
    /**
     * Read from resources in onStart, so they are null before the fragment has started.
     */
    String str_refresh_fail, str_ask_empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_my_asking, null,false);
        // Order matters: _init creates the layout manager that _mInitView installs, and loadData
        // runs last so the listeners are already in place when the response arrives.
        _init();
        _mInitView(view, inflater);
        _listener();
        loadData();
        return view;
    }
    private void _init() {
        mLayoutManager = new LinearLayoutManager(getActivity());
    }

    private void _mInitView(View view, LayoutInflater inflater) {
        emptyView = (MyEmptyView) view.findViewById(R.id.frag_my_ask_emptyLayout);
        layout_pull_refresh = (PullToRefreshLayout) view.findViewById(R.id.layout_pull_refresh);
        // The recycler is obtained from the pull layout rather than by id, so pulls act on this
        // same view.
        recycle_myask_list = (PullableRecyclerView) layout_pull_refresh.getPullableView();
        recycle_myask_list.setLayoutManager(mLayoutManager);
        recycle_myask_list.addItemDecoration(new DividerItemDecoration(getActivity(), 1,0,20));
        askAdapter = new MyAskAdapter(getActivity(), recycle_myask_list, new MyMutiOnitemClickListener() {
                    @Override
                    public void onItemClick(View view, Object o) {
                    }
                });
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_bottom_view, null, false);
        textView = ((TextView) footView.findViewById(R.id.text));
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recycle_myask_list.addFootView(footView);
        recycle_myask_list.setAdapter(askAdapter);
    }
    private void goDetailView(MyAskBean myAskBean) {
        ViewTypes viewTypes=new ViewTypes();
        ViewTypes.ViewDataObject dataObject = viewTypes.new ViewDataObject(myAskBean.getAskName(),
                myAskBean.getId(),"ask",getActivity());
        ViewTypes.goView(dataObject);
    }
    private void _listener() {
        layout_pull_refresh.setOnPullListener(this);
        // Both pulls start disabled. loadMoreEnable enables pull-up once the server reports more
        // items, while pull-down stays off in this code.
        layout_pull_refresh.setPullUpEnable(false);
        layout_pull_refresh.setPullDownEnable(false);
        emptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                // Retry resends with the current page and isNew unchanged.
                loadData();
            }
        });
    }
    @Override
    public void loadData() {
        // user_id is added only when logged in. Results come back to this fragment with action 1,
        // and the list is parsed from the response's "data" field using the TypeToken.
        GetParamsUtill getParamsUtill=new GetParamsUtill("AskApi/myAsk");
        if (getSetting().getUserInfoBean().getUserId()!=null){
            getParamsUtill.add("user_id",getSetting().getUserInfoBean().getUserId());
        }

        getParamsUtill.add("page",page+"");
        getParamsUtill.add("show_num","50");
        TypeToken<List<MyAskBean>> typeToken=new TypeToken<List<MyAskBean>>(){};
        newNetWorkUtill.netList(getParamsUtill.getParams(), 1,this,typeToken,"data");

    }

    @Override
    protected void onRefreshProgress(TabFragMainBeanItemBean tabFragMainBeanItemBean) {

    }

    @Override
    protected void onPlayChange(TabFragMainBeanItemBean tabFragMainBeanItemBean) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onReceive(int action, String code, String msg, Object o) {
        super.onReceive(action, code, msg, o);
            // The pull state is finished for every response, whatever its code.
            if(isNew){
                layout_pull_refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            }else{
                layout_pull_refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }

        if(code.equals("0")){
            if (o!=null){
                List<MyAskBean> myAskBeans= (List<MyAskBean>) o;
                // A refresh replaces the list, and a load-more appends to it. For example, a
                // second page of 50 items after a first page of 50 gives 100 rows.
                if(isNew){
                    myAskBeanList=myAskBeans;
                }else {
                    myAskBeanList.addAll(myAskBeans);
                }

                // If the result is empty after replacement, the empty view is shown with the
                // no-asks text; otherwise the rows are shown.
                if(myAskBeanList!=null&&myAskBeanList.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.empty(str_ask_empty,-1,true);
                    }else {
                    emptyView.success();
                    askAdapter.updateDatas(myAskBeanList);
                    }
            }else {
                // A success code with no payload shows the same no-asks text.
                emptyView.empty(str_ask_empty,-1);
            }

            }else {
                // A failure code shows the server message both in the empty view and as a toast.
                emptyView.empty(msg,-1);
                showToast(msg);
            }


    }
    /**
     * When more items exist, the footer hides and pull-up is enabled. When none remain, the 100 ms
     * delay lets the list lay out its new rows before checking the bottom, and the footer with the
     * no-more text appears only when the list is not at its bottom.
     */
    public void loadMoreEnable(boolean haveMore) {
        if (haveMore) {
            footView.setVisibility(View.GONE);
            layout_pull_refresh.setPullUpEnable(true);
        } else {
            layout_pull_refresh.setPullUpEnable(false);
            recycle_myask_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isBottom = ScrollingUtil.isRecyclerViewToBottom(recycle_myask_list);
                    if (isBottom) {
                        footView.setVisibility(View.GONE);
                    } else {
                        // getResources throws if the fragment has detached during the delay, so
                        // the text is set only while it is added.
                        if (isAdded()) {
                            textView.setText(getResources().getString(R.string.str_loading_empty));
                        }
                        footView.setVisibility(View.VISIBLE);
                    }
                }
            }, 100);
        }
    }
    @Override
    public void onReceiveResult(int action, NetResultBean mNetResultBean, Object o) {
        // Only action 1, the myAsk request, controls load-more.
        if (action==1) {
            loadMoreEnable(mNetResultBean.isHave_more());
        }
    }

    @Override
    public void onFail(int action, Object o) {
        super.onFail(action, o);
        if(isNew){
            layout_pull_refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }else{
            layout_pull_refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            // Undoes the increment made in onLoadMore, so the next load-more requests the same
            // page again.
            page--;
        }
        // Shows the retry empty view only when no items are displayed.
        if(myAskBeanList==null||myAskBeanList.size()==0){
            emptyView.empty(str_refresh_fail,-1,true);
        }
        if(o!=null){showToast(o.toString());}
    }

    @Override
    public void onStart() {
        super.onStart();
        str_refresh_fail = getResources().getString(R.string.str_refresh_fail);
        str_ask_empty = getResources().getString(R.string.str_ask_empty);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Marks the next response as a replacement and restarts paging.
        isNew=true;
        page=0;
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Marks the next response for appending and requests the following page.
        isNew=false;
        page++;
        loadData();
    }
}
