/*
 * Shows the user's saved search history as a foldable chip layout and a hot-search ranking list,
 * and passes any keyword picked from either to a callback. History rows live in a database helper
 * keyed by userId, which is the logged-in user id or a guest id. Every read and write runs on a
 * thread pool, and results return to the main thread through a Handler with message codes 1000
 * (reload list), 1001 (after a single delete) and 1002 (clear all). New keywords arrive on a
 * LiveDataBus event, and a login event switches userId and reloads. initView must run first
 * because it binds the views, adapters and observers that the other methods use.
 */
package com.ralrobex.search.index.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.SearchHotNewListDataBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.room.SearchDaoHelper;
import com.ralrobex.room.entity.SearchHistoryModel;
import com.ralrobex.search.R;
import com.ralrobex.search.index.adapter.SearchHistoryAdapter;
import com.ralrobex.search.index.adapter.SearchRankingAdapter;
import com.ralrobex.search.index.contract.HotSearchView;
import com.ralrobex.search.index.contract.OnKeywordSelectedListener;
import com.ralrobex.search.index.view.search_flow.PDFoldLayout;
import com.ralrobex.search.index.vm.SearchRankViewModel;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CastUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the ranking list and as the history adapter's listener for chip
 * clicks and chip deletes.
 */
@NBSInstrumented
public class SearchHistoryFragment extends BaseFragment implements OnItemClickListener, SearchHistoryAdapter.OnHistoryActionListener {

    /**
     * 热搜榜标题
     */
    private BoldTextView hotRankingTitle;
    /**
     * 搜索排行榜
     */
    private RecyclerView rankingRecycler;
    /**
     * 排行榜列表适配器
     */
    private SearchRankingAdapter rankingAdapter;
    /**
     * 搜索历史布局
     */
    PDFoldLayout flowLayout;
    /**
     * 搜索历史数据
     */
    List<SearchHistoryModel> historyList = new ArrayList<>();
    /**
     * 搜索历史列表适配器
     */
    SearchHistoryAdapter historyAdapter;
    /**
     * 抽象的用户信息,用于关联搜索数据和用户
     */
    private String userId;
    /**
     * 搜索接口回调
     */
    private OnKeywordSelectedListener searchCallback;

    /**
     * Created in loadHotWords; it fetches the hot-word list and reports back through a
     * HotSearchView.
     */
    private SearchRankViewModel rankViewModel;
    /**
     * 清除历史按钮
     */
    private ImageView clearButton;

    /**
     * Wraps the history title, clear button and chip layout so they can be hidden together when
     * there is no history.
     */
    Group historyGroup;

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_history;
    }

    /**
     * 初始化搜索历史布局
     */
    @Override
    protected void initView(View view) {
        trackPageExposure();
        hotRankingTitle = (BoldTextView) ViewUtils.findViewById(view, R.id.tv_hot_ranking);
        rankingRecycler = (RecyclerView) ViewUtils.findViewById(view, R.id.recycleView_ranking);
        flowLayout = (PDFoldLayout) ViewUtils.findViewById(view, R.id.flow_list);
        historyAdapter = new SearchHistoryAdapter();
        historyAdapter.setListener(this);
        flowLayout.setAdapter(historyAdapter);
        clearButton = (ImageView) ViewUtils.findViewById(view, R.id.iv_clear);
        historyGroup = (Group) ViewUtils.findViewById(view, R.id.Group_history);

        // initRankingList must come before initListeners, which sets a click listener on
        // rankingAdapter. initUserData sets userId before any history is read.
        initRankingList();
        initListeners();
        initUserData();
        loadHotWords();
        observeSearchEvents();
    }

    /**
     * 设置搜索回调
     */
    public void setSearchCallback(OnKeywordSelectedListener callback) {
        this.searchCallback = callback;
    }

    /**
     * 监听搜索事件和登录状态
     */
    private void observeSearchEvents() {
        // 关键词事件
        LiveDataBus.getInstance().getLiveData("search_post_keyword", EventMessage.class).observe(this, this::saveSearchKeyword);
        // 登录状态事件
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(this, this::onLoginChanged);
    }


    /**
     * 保存搜索关键词
     */
    private void saveSearchKeyword(EventMessage event) {
        if (event == null) return;
        // Events save by default; only an explicit isSave of false skips saving.
        if (!event.getBooleanExtra("isSave", true)) return;
        String keyword = event.getStringExtra("keyword");

        // Removes duplicates by name. If the keyword is already at index 0, nothing is written. If
        // it is further down, its old row is deleted and a fresh one is saved. For example, with
        // [a, b, c] and keyword "c", the match is at index 2, so updateHistory deletes c's id and
        // inserts a new "c".
        if (!CommonUtils2.isEmpty(historyList)) {
            boolean isContained = false;
            int clickId = -1;
            int index = -1;
            for (int i = 0; i < historyList.size(); i++) {
                SearchHistoryModel nowModel = historyList.get(i);
                if (keyword.equals(nowModel.getName())) {
                    clickId = nowModel.id;
                    isContained = true;
                    index = i;
                    break;
                }
            }
            if (!isContained) {
                insertHistory(keyword);
            } else {
                if (index == 0) return;
                updateHistory(keyword, clickId);
            }
        } else {
            insertHistory(keyword);
        }

    }

    /**
     * 处理登录状态变化
     */
    private void onLoginChanged(Boolean isLogin) {
        // Only a true login value swaps in the account id and reloads; false leaves userId and the
        // list as they are.
        if (isLogin) {
            userId = AppConfigStore.getUserId();
            loadHistoryAsync();
        }
    }

    // region 初始化


    /**
     * 初始化排行榜列表
     */
    private void initRankingList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankingRecycler.setLayoutManager(layoutManager);
        rankingAdapter = new SearchRankingAdapter(getContext());
        rankingRecycler.setAdapter(rankingAdapter);
    }

    /**
     * 初始化清除按钮点击监听
     */
    private void initListeners() {
        clearButton.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // With no history there is nothing to clear, so the confirmation dialog is not
                // shown.
                if (historyList.size() == 0) return;
                showClearDialog();
            }
        });
        rankingAdapter.setOnItemClickListener(this);
    }

    /**
     * 显示清除历史确认对话框
     */
    private void showClearDialog() {
        // The positive slot carries the cancel label and does nothing. The negative slot carries
        // the confirm label and starts the clear.
        new AlertDialog(activity)
                .builder().setTitle(ResUtils.getString5(R.string.sure_clear_search_history))
                .setPositiveButton(ResUtils.getString5(R.string.res_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNegativeButton(ResUtils.getString5(R.string.yes_btn), view -> {
                    // 后台执行清除操作
                    ThreadPoolUtil.submitNormal(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the main thread, then posts 1002 so the list and views are
                            // cleared on the main thread.
                            SearchDaoHelper.getInstance(getContext()).deleteSearchByKeyword(userId);
                            handler.sendEmptyMessage(1002);
                        }
                    });

                }).show();
    }

    /**
     * Bound to the main looper so that work posted from pool threads can update views and
     * historyList safely on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // An empty result hides the history group and empties historyList; the list is
                // refilled only when the new list has items.
                case 1000:
                    Bundle data = msg.getData();
                    if (data == null) return;
                    // The list travels in the Bundle under "list" as a Serializable. Message.obj
                    // is also set by the sender, but only the Bundle copy is read here.
                    List list = (List<SearchHistoryModel>) data.getSerializable("list");
                    if (CommonUtils2.isEmpty(list)) {
                        historyList.clear();
                        historyGroup.setVisibility(View.GONE);
                    } else {
                        historyList.clear();
                        historyList.addAll(list);
                        historyGroup.setVisibility(View.VISIBLE);
                        historyAdapter.setData(historyList);
                    }
                    break;
                // The row has already been removed from historyList on the main thread, so this
                // only rebinds the adapter and rebuilds the layout.
                case 1001:
                    historyAdapter.setData(historyList);
                    if (flowLayout != null) {
                        flowLayout.requestRebuild();
                    }
                    break;
                case 1002:
                    historyList.clear();
                    // Removes the chip views directly rather than rebinding the adapter with an
                    // empty list.
                    flowLayout.removeAllViews();
                    historyGroup.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private void initUserData() {
        // Guests get a device-based guest id, so their history is stored apart from any account's
        // history.
        userId = PDUtils.isLogin() ? AppConfigStore.getUserId() : ScreenUtils2.getGuestId();
        loadHistoryAsync();
    }

    /**
     * 加载热搜搜索词
     */
    private void loadHotWords() {
        rankViewModel = getViewModel(SearchRankViewModel.class);
        rankViewModel.observeDetailListener(this, new HotSearchView() {
            @Override
            public void onGetDateSuccess(List<SearchHotNewListDataBean> data) {
                // An empty result hides both the title and the list. addData is still called with
                // whatever came back.
                if (CollectionUtils.isEmpty(data)) {
                    hotRankingTitle.setVisibility(View.GONE);
                    rankingRecycler.setVisibility(View.GONE);
                } else {
                    hotRankingTitle.setVisibility(View.VISIBLE);
                    rankingRecycler.setVisibility(View.VISIBLE);
                }
                rankingAdapter.addData(data);
            }

            @Override
            public void onFailed(String msg) {
                // Failures only show the returned message as a toast; the ranking views keep their
                // current state.
                ToastUtils2.showToast(msg);
            }
        });
        rankViewModel.getSearchHotWordsList();
    }

    // endregion

    private void insertHistory(String name) {
        // Builds the model on the calling thread, so it captures the userId current at the time of
        // the event.
        SearchHistoryModel mSearchHistoryModel = new SearchHistoryModel(name, userId);
        // 在后台线程保存搜索历史（防止阻塞主线程）
        ThreadPoolUtil.submitNormal(new Runnable() {
            @Override
            public void run() {
                // 保存操作
                SearchDaoHelper.getInstance(getContext()).saveSearch(mSearchHistoryModel);
                // Runs on the same worker thread after the save, so the reread list includes the
                // new row.
                refreshHistoryList();// 加载历史数据
            }
        });
    }

    /**
     * Moving a keyword is a delete by id followed by a new insert, rather than an in-place update.
     */
    private void updateHistory(String keyword, int dataId) {
        ThreadPoolUtil.submitNormal(new Runnable() {
            @Override
            public void run() {
                SearchDaoHelper.getInstance(getContext()).deleteSearchById(dataId);
                SearchHistoryModel mSearchHistoryModel = new SearchHistoryModel(keyword, userId);
                SearchDaoHelper.getInstance(getContext()).saveSearch(mSearchHistoryModel);
                refreshHistoryList();// 加载历史数据
            }
        });
    }

    private void refreshHistoryList() {
        // Called only from pool threads. The database read happens here, and the result is handed
        // to the handler as message 1000.
        List<SearchHistoryModel> listHistory = SearchDaoHelper.getInstance(getContext()).getSearchHistory(userId);
        Message message = handler.obtainMessage();
        message.obj = listHistory;
        message.what = 1000;
        if (flowLayout != null) {
            flowLayout.requestRebuild();
        }
        Bundle bundle = new Bundle();
        // This cast needs the helper to return a Serializable List implementation; any other type
        // throws ClassCastException here.
        bundle.putSerializable("list", (Serializable) listHistory);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Used at start-up and after login to fill the list without blocking the main thread.
     */
    private void loadHistoryAsync() {
        ThreadPoolUtil.submitNormal(new Runnable() {
            @Override
            public void run() {
                refreshHistoryList();
            }
        });
    }

    private void removeHistoryAt(int clickPosition) {
        // Positions past the end are ignored, since the adapter may be reporting against an older
        // list.
        if (clickPosition >= historyList.size()) return;
        // Removing the only remaining item hides the history group at once, before the background
        // delete finishes.
        if (historyList.size() == 1 && historyGroup.getVisibility() == View.VISIBLE) {
            historyGroup.setVisibility(View.GONE);
        }
        // Takes the id at clickPosition and removes the first row with that id. For example, with
        // ids [7, 4, 9] and clickPosition 1, clickId is 4 and the row at i = 1 is removed. The
        // database delete then runs in the background and posts 1001.
        for (int i = 0; i < historyList.size(); i++) {
            int clickId = historyList.get(clickPosition).getId();
            if (historyList.get(i).getId() == clickId) {
                historyList.remove(i);
                ThreadPoolUtil.submitNormal(new Runnable() {
                    @Override
                    public void run() {
                        SearchDaoHelper.getInstance(getContext()).deleteSearchById(clickId);
                        handler.sendEmptyMessage(1001);
                    }
                });
                break;
            }
        }
    }

    /**
     * 处理点击热搜搜索词
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on rows whose hot entry is missing or empty are ignored, and the entry is trimmed
        // before searching.
        SearchHotNewListDataBean bean = CastUtils.cast(adapter.getItem(position), SearchHotNewListDataBean.class);
        if (bean == null || StringUtils2.isEmpty(bean.getHotEntry())) return;
        performSearch(bean.getHotEntry().trim());
    }

    /**
     * 执行关键词搜索
     */
    private void performSearch(String keyword) {
        // Until setSearchCallback has been called, keyword clicks from both lists are dropped.
        if (searchCallback == null) return;
        searchCallback.onKeywordSelected(keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the keyword event so that saves stop once it is destroyed.
        LiveDataBus.getInstance().getLiveData("search_post_keyword", EventMessage.class).removeObservers(this);
    }

    @Override
    public void onItemClick(String position) {
        if (StringUtils2.isEmpty(position)) return;
        performSearch(position.trim());
    }

    @Override
    public void onDelete(int position) {
        // Removes the item both from the in-memory list and from storage.
        removeHistoryAt(position);
    }

    @Override
    protected String getLogTag() {
        return "SearchHistoryFragment";
    }

    /**
     * 页面曝光埋点
     */
    private void trackPageExposure(){
        // Records a browse exposure for the search page with an exposure value of 0 each time
        // initView runs.
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("searchPage");
        trackContentBean.setPage_id("searchPage");
        trackContentBean.setAction("browse");
        trackContentBean.setExposure(0L);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }
}
