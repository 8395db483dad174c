/*
 * Shows the user's "my love" items above a list of recommended items in a pull-to-refresh
 * RecyclerView, and lets the user select and delete items. The view fields are set in
 * getCenterView and must exist before onCreate touches rl_delete and init touches the list. init
 * builds the adapter chain (MyLoveAdapter inside HeaderAndFooterWrapper inside LoadMoreAdapter),
 * shows cached data from MyLoveManager, then starts a network chain: getMyLove followed by
 * getRecommendLove. Paging shares pageId and isLoadingData, and the footer view plus
 * PULL_FROM_START mode mark the end of the server's data. A title-bar button switches between
 * normal and edit mode.
 */
package com.gartefen.activity.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmero.baserecyclerview.loadmore.LoadMoreAdapter;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyLoveAdapter;
import com.gartefen.activity.widget.AttendLoginLayout;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.LoveQuantity;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.MyLoveManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.UserDataManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.utils.AnimUtils;
import com.gartefen.utils.EnityUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Besides the list, answers the login callbacks of AttendLoginActivitiy: onFakeLogin shows the
 * login layout, and onLoginSuccess closes it and reloads page 1.
 */
public class MyLoveActivity extends AttendLoginActivitiy {
    private RelativeLayout layout_edit;
    /**
     * Items from the latest LoveQuantity; whether it is empty decides if the edit button shows and
     * if callBack reloads after a delay.
     */
    private List<GroupData> list;
    private LoveQuantity loveQuantity;
    private RelativeLayout rl_delete;
    private TextView tv_delete_number;
    private CheckBox cb_selectall;
    private RelativeLayout mylove_footer;
    private MyLoveAdapter adapter;
    private PDRecyclerView pdRecyclerView;
    private RecyclerView recyclerView;
    private LoadMoreAdapter loadMoreAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private boolean isLoadingData;
    /**
     * Page to request next; refresh and login reloads reset it to 1, load-more raises it.
     */
    private int pageId = 1;
    /**
     * Becomes true after the first successful recommendation load; onResume refreshes the list
     * only from then on.
     */
    private boolean isNotify;
    private List<GroupData> recomList;
    enum Mode{MODE_EDIT,MODE_NORMAL}
    private AttendLoginLayout layout_login;
    private Mode mode = Mode.MODE_NORMAL;
    /**
     * PDRecyclerView mode saved when edit mode starts and restored when it ends; null until the
     * first switch to edit mode.
     */
    com.zenmero.baserecyclerview.view.Mode flag;
    @Override
    protected void onCreate(Bundle arg0) {
        // Set before super.onCreate, so the value is already there while the base onCreate runs.
        attendFlag = "_love";
        super.onCreate(arg0);
        setTitle("我的爱心");
        hideNextBtn_gone();
        showTvRight();
        tv_right.setText("编辑");
        if(StyleManager.getInstance().isNightMode())
            tv_right.setTextColor(Color.parseColor("#ea6969"));
        else
            tv_right.setTextColor(Color.parseColor("#dc2121"));
        // Delete starts disabled; only the select-all checkbox enables it.
        rl_delete.setEnabled(false);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current mode; changeMode switches to the other one.
                changeMode(mode);
            }
        });
        init();
    }

    private void init() {
        // The chain may already exist if onFakeLogin built it; both paths build the same chain, so
        // adapter is the one inside the wrapper set on the RecyclerView.
        if (loadMoreAdapter == null) {
            adapter = new MyLoveAdapter(this);
            headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
            loadMoreAdapter = new LoadMoreAdapter(headerAndFooterWrapper);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(loadMoreAdapter);
        pdRecyclerView.setOnLoadMoreListener(loadMoreAdapter, loadMoreListener);
        pdRecyclerView.setOnRefreshListener(refreshListener);
        pdRecyclerView.setStyle(isNightMode);
        // Cached data is shown first, so the list has content before the network answers.
        getLocal();
        getWeb();
    }

    @Override
    public boolean isManual() {
        return false;
    }

    //切换为普通模式
    private void changeModeToNormal(){
        mode = Mode.MODE_NORMAL;
        layout_edit.setVisibility(View.GONE);
        tv_right.setText("编辑");
        back_layout.setVisibility(View.VISIBLE);
        back_layout.setEnabled(true);
        back_layout.setClickable(true);
        cb_selectall.setChecked(false);
        // Restores the mode saved in changeModeToEdit; for example, a list that was
        // PULL_FROM_START because no more data exists goes back to that.
        pdRecyclerView.setMode(flag);
        adapter.inNormalMode();
        getTv_delete_number().setText("(0)");
        rl_delete.setEnabled(false);
    }
    //切换为编辑模式
    private void changeModeToEdit(){
        flag = pdRecyclerView.getMode();
        mode = Mode.MODE_EDIT;
        layout_edit.setVisibility(View.VISIBLE);
        tv_right.setText("取消");
        back_layout.setVisibility(View.INVISIBLE);
        back_layout.setEnabled(false);
        back_layout.setClickable(false);
        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.BOTH);
        adapter.inEditMode();
    }



    private void getLocal(){
        loveQuantity = MyLoveManager.getInstance().getMyLove();
        showLoveView();
        recomList = MyLoveManager.getInstance().getRecomLoveList();
        showRecomView();
    }

    private void getWeb() {
        // isLoadingData guards against overlapping loads. It is cleared in the getRecommendLove
        // callbacks, which end the chain that getMyLove starts, or when getMyLove finds no network.
        if (!isLoadingData) {
            getMyLove();
            isLoadingData = true;
        }
    }

    /**
     * Reloads page 1 after login or from callBack; unlike getMyLove it neither touches
     * isLoadingData nor fetches recommendations, and it never ends the refresh animation.
     */
    private void getLoginWeb(){
        pageId = 1;
        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.BOTH);
        headerAndFooterWrapper.removeFootView(mylove_footer);
        new NetTask(NetTask.TAG_GET_MY_LOVE, this, new NetCallBack() {

            @Override
            public void onNetworkUnavailable(int tag) {

            }

            @Override
            public void onFailure(int tag, Throwable e, Result result) {
                // A failed reload with no items hides and disables the edit button.
                if (CheckUtils.isEmptyList(list))
                    hideTvRihgt();
            }

            @Override
            public void onSuccess(int tag, Object results, Result info) {
                if (results != null) {
                    loveQuantity = (LoveQuantity) results;
                    showLoveView();
                    // The server reports no more pages: the end footer is shown and only
                    // pull-from-start stays active, so load-more stops firing.
                    if (info!=null&&!info.isHasMoreData()) {
                        headerAndFooterWrapper.addFootView(mylove_footer);
                        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.PULL_FROM_START);
                    }
                    getAdapter().notifyDataSetChanged();
                }
            }
        }).execute(pageId);
    }
    /**
     * Loads the page chosen by loadMoreListener; does nothing while another load runs.
     */
    private void getMoreWebData() {
        if (!isLoadingData) {
            // Footer removed and BOTH restored before the request, so load-more works again until
            // a response says the data has ended.
            headerAndFooterWrapper.removeFootView(mylove_footer);
            pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.BOTH);
            isLoadingData = true;
            new NetTask(NetTask.TAG_GET_MY_LOVE, this, new NetCallBack() {

                @Override
                public void onNetworkUnavailable(int tag) {
                    pdRecyclerView.onRefreshComplete();
                    isLoadingData = false;
                    // Undoes the increment made in loadMoreListener; for example, a failed request
                    // for page 3 leaves pageId at 2.
                    pageId -= 1;
                }

                @Override
                public void onFailure(int tag, Throwable e, Result result) {
                    isLoadingData = false;
                    pageId -= 1;
                    pdRecyclerView.onRefreshComplete();

                }

                @Override
                public void onSuccess(int tag, Object results, Result info) {
                    pdRecyclerView.onRefreshComplete();
                    isLoadingData = false;
                    if (results != null) {
                        LoveQuantity resultsQuantity = (LoveQuantity) results;
                        if (resultsQuantity != null) {
                            loveQuantity = (LoveQuantity) results;
                            // list now holds only this page's items, not every loaded item, which
                            // affects the empty check in callBack.
                            list = loveQuantity.getData();
                            adapter.setMoreData(list);
                            if (info!=null&&!info.isHasMoreData()) {
                                headerAndFooterWrapper.addFootView(mylove_footer);
                                pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.PULL_FROM_START);
                            }
                            getAdapter().notifyDataSetChanged();
                        }

                    }
                }
            }).execute(pageId);
        }
    }

    /**
     * First step of the load chain; every outcome except no network goes on to getRecommendLove,
     * which clears isLoadingData.
     */
    private void getMyLove(){
        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.BOTH);
        headerAndFooterWrapper.removeFootView(mylove_footer);
        new NetTask(NetTask.TAG_GET_MY_LOVE, this, new NetCallBack() {
            @Override
            public void onNetworkUnavailable(int tag) {
                pdRecyclerView.onRefreshComplete();
                isLoadingData = false;
            }

            @Override
            public void onFailure(int tag, Throwable e, Result result) {
                // With nothing to show after a failure, load-more is turned off; the chain still
                // continues so the flag gets cleared.
                if (CheckUtils.isEmptyList(list))
                    pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.PULL_FROM_START);
                getRecommendLove();
            }

            @Override
            public void onSuccess(int tag, Object results, Result info) {
                if (results != null) {
                    loveQuantity = (LoveQuantity) results;
                    showLoveView();
                    if (info!=null&&!info.isHasMoreData()) {
                        headerAndFooterWrapper.addFootView(mylove_footer);
                        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.PULL_FROM_START);
                    }

                } else {
                    // Only hides the button; unlike hideTvRihgt it stays enabled and clickable.
                    tv_right.setVisibility(View.INVISIBLE);
                }
                getRecommendLove();
            }
        }).execute(pageId);
    }

    /**
     * Last step of the load chain; each callback ends the refresh animation and clears
     * isLoadingData.
     */
    private void getRecommendLove(){
        new NetTask(NetTask.TAG_MY_LOVE_RECOMMEND, this, new NetCallBack() {
            @Override
            public void onNetworkUnavailable(int tag) {
                pdRecyclerView.onRefreshComplete();
                isLoadingData = false;
            }

            @Override
            public void onFailure(int tag, Throwable e, Result result) {
                pdRecyclerView.onRefreshComplete();
                isLoadingData = false;
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onSuccess(int tag, Object results, Result info) {
                pdRecyclerView.onRefreshComplete();
                isLoadingData = false;
                if (results != null) {
                    // Unchecked cast: the recommend task's result is used as a list of GroupData.
                    recomList = (List<GroupData>) results;
                    showRecomView();
                }
                getAdapter().notifyDataSetChanged();
                isNotify = true;
                // After the list is filled, the article ids from the first visible row on are
                // reported.
                getDataCount();
            }
        }).execute();
    }

    PDRecyclerView.OnRefreshListener refreshListener=new PDRecyclerView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without network the refresh animation ends at once and pageId and current data stay
            // as they are.
            if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                toast(
                        R.string.error_web_notify_text);
                pdRecyclerView.onRefreshComplete();
                return;
            } else {
                // pageId is reset even when getWeb skips the load because one is already running.
                pageId = 1;
                getWeb();
            }
        }
    };
    PDRecyclerView.OnLoadMoreListener loadMoreListener=new PDRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Without network pageId is not raised, so no rollback is needed.
            if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                toast(
                        R.string.error_web_notify_text);
                pdRecyclerView.onRefreshComplete();
                return;
            } else {
                // pageId goes up before the request when no load is running. It is rolled back on
                // failure, so the next load-more asks for the same page again.
                if (!isLoadingData)
                    pageId += 1;
                getMoreWebData();
            }
        }
    };

    @Override
    public void onFakeLogin(boolean isLogin) {
        // Builds the adapter chain if missing; if this runs before init, init keeps this chain
        // instead of building a second one.
        if(isLogin){
            layout_login.setVisibility(View.VISIBLE);
            if (headerAndFooterWrapper == null) {
                adapter = new MyLoveAdapter(this);
                headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
                loadMoreAdapter = new LoadMoreAdapter(headerAndFooterWrapper);
            }
        }
    }

    @Override
    public void onLogged() {

    }

    @Override
    public void onLoginSuccess() {
        layout_login.close();
        getLoginWeb();
        UserDataManager.SynCollectAndCommentAndSubscribe(true,false,true,false,false);
    }

    @Override
    public void onDialogClose() {
        layout_login.setVisibility(View.VISIBLE);
        // The 40 dp value is converted to pixels for the current screen before it is passed on.
        AnimUtils.expand(layout_login, 200, DeviceParameter.dip2px(this, 40), null, null);
    }

    @Override
    public String configDialogClickEventName() {
        return "";
    }

    //在普通模式与编辑模式之间切换
    private void changeMode(Mode srcMode) {
        // Only entering edit mode is recorded as a click statistic.
        if (srcMode == Mode.MODE_NORMAL) {
            changeModeToEdit();
            StatisticUtils.setClickDb("MY_HELP_EDIT_BTN", StatisticsConstants.getPublicParams());
        } else if (srcMode == Mode.MODE_EDIT) {
            changeModeToNormal();
        }
    }


    @Override
    protected View getCenterView() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View centerView;
        // Night mode uses its own layouts for both the page and the footer; the footer is only
        // inflated here and attached later when the data ends.
        if (isNightMode) {
            centerView=mInflater.inflate(R.layout.love_layout_night, null);
            mylove_footer = (RelativeLayout) mInflater.inflate(R.layout.layout_love_footer_night, null);
        }
        else
        {
            centerView = mInflater.inflate(R.layout.love_layout, null);
            mylove_footer = (RelativeLayout) mInflater.inflate(R.layout.layout_love_footer, null);
        }
        layout_login=(AttendLoginLayout)centerView.findViewById(R.id.layout_login_love);
        pdRecyclerView = (PDRecyclerView) centerView.findViewById(R.id.love_layout_listview);
        // The inner RecyclerView receives the adapter and layout manager in init and serves
        // getAdapter and getDataCount.
        recyclerView = pdRecyclerView.getRecyclerView();
        layout_edit = (RelativeLayout) centerView.findViewById(R.id.layout_edit_love);
        rl_delete = (RelativeLayout) centerView.findViewById(R.id.rl_delete_love);
        tv_delete_number = (TextView) centerView.findViewById(R.id.tv_delete_number_love);
        cb_selectall = (CheckBox) centerView.findViewById(R.id.cb_selectall_love);
        cb_selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button follows the checkbox: enabled after select-all, disabled after
                // clearing it.
                if(cb_selectall.isChecked()){
                    adapter.selectAll();
                    rl_delete.setEnabled(true);
                }
                else{
                    adapter.unselectAll();
                    rl_delete.setEnabled(false);
                }
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked first because delete removes items from the local list before
                // its request returns.
                if(CommonUtils.isNetworkConnected(App.getInstance())){
                    delete();
                }
                else{
                    Toast.makeText(MyLoveActivity.this,"网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return centerView;
    }


    /**
     * Removes the selected items from the adapter list right away, sends their ids to the server,
     * and leaves edit mode without waiting for the reply.
     */
    private void delete(){
        HashSet<String> deleteIds = adapter.getDeleteItems();
        // Copy of the selected ids, sent as the request's argument.
        HashSet<String> ids=new HashSet<String>();
        for(String id:deleteIds){
            ids.add(id);
            // For each selected id the whole list is scanned and every item with that id is
            // removed; Iterator.remove keeps the scan valid while removing.
            Iterator<GroupData> iterator=adapter.getLoveList().iterator();
            while(iterator.hasNext()){
                GroupData item=iterator.next();
                if(item.getId().equals(id)){
                    iterator.remove();
                }
            }
        }

        new NetTask(NetTask.TAG_DEL_MY_LOVE,this, new NetCallBack() {
            @Override
            public void onNetworkUnavailable(int tag) {

            }

            @Override
            public void onFailure(int tag, Throwable e, Result result) {


            }
            @Override
            public void onSuccess(int tag, Object results, Result info) {
                if(info!=null){
                    if(info.getErrorCode()==0){
                        // On error code 0 the cache is rebuilt from the adapter list, so a later
                        // getLocal shows the list after the delete.
                        LoveQuantity bean = new LoveQuantity();
                        bean.setData(adapter.getLoveList());
                        bean.setTotal(adapter.getLoveNum());
                        MyLoveManager.getInstance().init(bean);
                        Toast.makeText(MyLoveActivity.this,"删除成功", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(MyLoveActivity.this,"删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).execute(ids);
        // Runs right after the request is started, before any reply arrives.
        refresh(adapter.getLoveList());
    }

    private String getDeleteItemsId(){
        return "";
    }

    public CheckBox getCb_selectall() {
        return cb_selectall;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    /**
     * Replaces the adapter's list and returns to normal mode, which also clears select-all and the
     * delete count.
     */
    protected void refresh(List<GroupData> list) {
        adapter.setLoveList(list);
        changeModeToNormal();
    }

    public void goMoreHelp() {
        // Sets RESULT_OK and stores the "praise_more" flag before going back, so the previous
        // screen can read both.
        setResult(RESULT_OK);
        // Stored before back(), so the preference is already saved when this screen closes.
        PreferenceUtils.saveBoolPreference("praise_more",true,this);
        back();
        StatisticUtils.setClickDb("MY_HELP_MORE_BTN", StatisticsConstants.getPublicParams());
    }

    private void hideTvRihgt() {
        tv_right.setVisibility(View.INVISIBLE);
        tv_right.setEnabled(false);
        tv_right.setClickable(false);
    }

    private void showTvRight() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setEnabled(true);
        tv_right.setClickable(true);
    }

    public RelativeLayout getRl_delete() {
        return rl_delete;
    }
    public TextView getTv_delete_number() {
        return tv_delete_number;
    }

    /**
     * Passes the flag to the adapter, and if no items remain, reloads page 1 after 2000 ms on the
     * calling thread's looper.
     */
    public void callBack(int flag){
    	adapter.callBack(flag);
    	if(CheckUtils.isEmptyList(list)){
    		new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLoginWeb();
                }
            }, 2000);
    	}
    }

    private void showRecomView() {
        adapter.setRecomList(recomList);
    }
    /**
     * Copies items and total from loveQuantity into the adapter; when loveQuantity is null the
     * previous list stays.
     */
    private void showLoveView() {
        if (loveQuantity != null) {
            list = loveQuantity.getData();
            adapter.setLoveNum(loveQuantity.getTotal());
            adapter.setLoveList(list);
        }
        // The edit button follows the list: hidden and disabled when it is empty, shown otherwise.
        if (CheckUtils.isEmptyList(list))
            hideTvRihgt();
        else
            showTvRight();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from the count report is swallowed, so pausing continues.
        try {
            getDataCount();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Before the first recommendation load there is nothing new to redraw.
            if (isNotify) {
                getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    private void getDataCount() {
        // The cast relies on init having set a LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Item ids are taken from the adapter data starting at the first visible position; on an
        // empty list RecyclerView reports NO_POSITION, which is -1.
        List<String> articleIds = EnityUtils.formatDataArticleIds(adapter.getDatas(), linearLayoutManager.findFirstVisibleItemPosition());
        DataCountsUtils.getInstance().startFromWeb(articleIds);
    }

    /**
     * Returns the outer LoadMoreAdapter, so notifyDataSetChanged reaches the whole adapter chain.
     */
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }
    /**
     * Empty because the next button is hidden in onCreate.
     */
    @Override
    protected void next() {

    }
}
