/*
 * Shows either the user's viewing history (pageType 0) or favorites (pageType 1) as a paged,
 * pull-to-refresh list of content cards. requestData picks the source. Logged-out history reads
 * local database records and resolves them in slices of 10 through historyViewModel.getViewList.
 * Logged-in history first offers to merge local records into the account, then pages from the
 * server. Favorites page from the server, filtered by a tag bar. Every page passes through
 * appendContentList into itemList, the list the adapter shares, and then fires batch requests
 * whose callbacks redraw the list; pageIndex, hasNext and loadingLocal carry paging state between
 * these callbacks.
 */
package com.ralrobex.personalcenter.history.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.dialog.collect.InputLabelsDialog;
import com.ralrobex.common.interact.collect.model.CollectionViewModel;
import com.ralrobex.common.interact.collect.model.InteractionStatusViewModel;
import com.ralrobex.common.listener.IBatchLiveNumDataListener;
import com.ralrobex.common.listener.ICancelCollectionListener;
import com.ralrobex.common.listener.IHistoryDataListener;
import com.ralrobex.common.listener.InteractionDataListener;
import com.ralrobex.common.manager.CenterLayoutManager;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.HistorySqliteDataChange;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.adapter.CompCommonListAdapter;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.collect.CollectTagItemBean;
import com.ralrobex.entity.collect.CollectTagsBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.request.RelContentBean;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.CollectTagListAdapter;
import com.ralrobex.personalcenter.customview.GridTagPopupWindow;
import com.ralrobex.personalcenter.history.callback.HistoryListCallback;
import com.ralrobex.personalcenter.history.callback.ViewListCallback;
import com.ralrobex.personalcenter.history.vm.BatchLivePeopleNumViewModel;
import com.ralrobex.personalcenter.history.vm.HistoryViewModel;
import com.ralrobex.personalcenter.history.vm.InteractionFollowViewModel;
import com.ralrobex.personalcenter.history.vm.InteractionNumViewModel;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.DimenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 显示历史和收藏
 */
@NBSInstrumented
public class HistoryFavoriteDisplayActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Serves server pages through getHistoryList and resolves local history slices through
     * getViewList; its add/delete results arrive at historyDataListener.
     */
    protected HistoryViewModel historyViewModel;
    /**
     * Reports results of cancelling favorites; the flag "all" clears the whole list, anything else
     * removes only pendingDeleteItems.
     */
    protected CollectionViewModel collectionViewModel;
    /**
     * Built in initData over the same itemList instance this class mutates, so list changes show
     * after a notify; refreshListAdapter checks it for null because callbacks may arrive before
     * initData.
     */
    protected CompCommonListAdapter listAdapter;
    private DefaultView defaultView;
    /**
     * 0 selects history and 1 selects favorites; read from the "page_type" param and left at 0
     * when the screen has no extras.
     */
    protected int pageType;
    private final String logTag = "HistoryFavoriteDisplayActivity";

    /**
     * Starts at 20 for server pages; loadViewListPage sets it to 10 and nothing resets it, so
     * later server requests and the follow-info size check in appendContentList also use 10.
     */
    private int pageSize = 20;

    //内容列表
    protected List<ContainerItemBean> itemList = new ArrayList<>();
    /**
     * Set by buildContainerItems when any card has appStyle 2 or 15; appendContentList sends one
     * live room count request for that batch and clears it.
     */
    private boolean needBatchLiveNum;

    /**
     * True while history pages come from local slices; onLoadMore uses it to choose between
     * slicing and a server request, and a non-empty server page sets it back to false.
     */
    protected boolean loadingLocal = false;

    private SmartRefreshLayout refreshLayout;
    public RecyclerView rootRecyclerView;
    /**
     * "1" means more pages may follow and "0" means the last page; taken from the server response
     * or computed by loadViewListPage, and only "1" lets onLoadMore advance.
     */
    private String hasNext;
    public RelativeLayout mainView;
    /**
     * These four view models enrich loaded cards with like/collect status, counts, follow info and
     * live room numbers; their callbacks only redraw the adapter.
     */
    protected InteractionStatusViewModel interactionStatusViewModel;
    protected InteractionNumViewModel interactionNumViewModel;
    protected InteractionFollowViewModel interactionFollowViewModel;
    protected BatchLivePeopleNumViewModel batchLivePeopleNumViewModel;
    private LinearLayout addTagLayout;
    /**
     * Server tags without the synthetic "全部" entry; new tags are prepended here and deleted ones
     * removed by id.
     */
    protected List<CollectTagItemBean> allTags = new ArrayList<>();
    private RecyclerView tagRecyclerView;
    /**
     * Tags shown in the bar and popup; index 0 is the synthetic "全部" entry with id -1, so real
     * tags start at index 1 and a size above 1 means at least one real tag exists.
     */
    protected List<CollectTagItemBean> displayTags = new ArrayList<>();
    private CollectTagListAdapter tagListAdapter;
    private CenterLayoutManager tagLayoutManager;
    /**
     * -1 means no tag filter; every getHistoryList call passes this value.
     */
    private long selectedTagId = -1;
    private GridTagPopupWindow tagPopupWindow;
    /**
     * Set only after a tag deletion succeeds; onTagPopupDismiss rebuilds the tag bar only when it
     * is true, then clears it.
     */
    private boolean tagOperated;
    /**
     * True when the deleted tag was the selected filter, so dismissing the popup reloads the
     * unfiltered list.
     */
    private boolean currentTagDeleted;
    private CommonRefreshHeader refreshHeader;
    /**
     * Set by every load result; with refreshWaiting it holds the refresh header for at least one
     * second. onRefresh clears both, and whichever of the timer and the result comes second
     * finishes the refresh. Example: a result at 300 ms sets this but refreshWaiting is false, so
     * the header stays until the 1000 ms timer sees this flag.
     */
    private boolean requestFinished;
    /**
     * Set by the one-second timer; a result that arrives after it, say at 1500 ms, finds it true
     * and finishes the refresh itself.
     */
    private boolean refreshWaiting;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_favorite_display;
    }

    /**
     * Must run before initData, which sets the adapter on rootRecyclerView found here.
     */
    @Override
    protected void initView() {
        defaultView = findViewById(R.id.default_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        addTagLayout = findViewById(R.id.ll_collect_add_tag);
        rootRecyclerView = findViewById(R.id.root_recyclerview);
        // A vertical linear layout for the single column of cards.
        rootRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mainView = findViewById(R.id.rl_main_view);
        // The select checkbox and its layout are only looked up and stored here; this class reads
        // neither.
        selectCheckBox = findViewById(R.id.cbSelect);
        selectLayout = findViewById(R.id.ll_cb_select);
        // Needs refreshLayout, which is assigned above.
        initRefreshLayout();
    }

    /**
     * Returns -1 when the "全部" tag, meaning no filter, is active.
     */
    public long getSelectedTagId() {
        return selectedTagId;
    }

    /**
     * Empties itemList and pendingDeleteItems and redraws them only once the adapter exists. It
     * then shows default view code 3 for an error, or 7 for history and 5 for favorites when the
     * list is simply empty, and turns off load-more so the empty page cannot request more.
     */
    private void showEmptyState(boolean isError) {
        if (listAdapter != null) {
            itemList.clear();
            pendingDeleteItems.clear();
            refreshListAdapter();
        }
        if (isError) {
            showDefaultView(defaultView, 3);
        } else {
            showDefaultView(defaultView, pageType == 0 ? 7 : 5);
        }
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        // Retry restarts from page 1; favorites also request the tag list again.
        startLoading();
        hideDefaultView();
        if (1 == pageType) {
            loadCollectTags();
        }
        resetAndLoad();
    }


    /**
     * The header is kept in a field so onRefresh can change its text.
     */
    private void initRefreshLayout() {
        refreshHeader = new CommonRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        CommomLoadMoreFooter loadMoreFooter = new CommomLoadMoreFooter(this);
        loadMoreFooter.setDescTextColor(ContextCompat.getColor(this, R.color.color_93959D));
        refreshLayout.setRefreshFooter(loadMoreFooter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Does nothing unless hasNext is "1". pageIndex is raised before the request, and the error
     * callbacks lower it again so the next pull retries the same page. Local history takes the
     * next slice; otherwise the server is asked for the next page with the current tag.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if ("1".equals(hasNext)) {
            pageIndex = pageIndex + 1;
            if (loadingLocal) {
                loadViewListPage();
            } else {
                historyViewModel.getHistoryList(pageIndex, pageSize, typeParam, selectedTagId);
            }
        }
    }

    /**
     * Clears both refresh flags, clears the requested page keys in ContentCardUtils, starts the
     * one-second minimum timer, turns load-more back on and reloads page 1.
     */
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        requestFinished = false;
        refreshWaiting = false;
        if (refreshHeader != null) {
            refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
        }
        ContentCardUtils.clearRequestedPageKeys();
        // The timer fires on an IO thread and is delivered on the main thread, where
        // onRefreshDelayDone may touch views.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onRefreshDelayDone(refreshLayout, aLong));
        //重置
        refreshLayout.setEnableLoadMore(true);
        // itemList is not cleared here; appendContentList replaces it when page 1 arrives, so old
        // cards stay visible until then.
        resetAndLoad();
    }

    /**
     * Finishes the refresh if the result already came; otherwise it sets refreshWaiting so the
     * result finishes it later.
     */
    private void onRefreshDelayDone(RefreshLayout refreshLayout, Long aLong) throws Exception {
        if (requestFinished) {
            refreshLayout.finishRefresh();
        }
        refreshWaiting = true;
    }

    /**
     * Resets paging to the first page and drops pending deletions before loading.
     */
    public void resetAndLoad() {
        pageIndex = 1;
        pendingDeleteItems.clear();
        requestData();
    }

    @Override
    protected void initData() {
        // Constants.isEdit is a shared static flag; it is reset here and again in onDestroy.
        Constants.isEdit = false;
        // Must precede setupTitle, which branches on pageType and sets typeParam.
        readPageTypeFromExtras();
        initTitleBar();
        hideTitleRight();
        setupTitle();
        // The adapter receives the itemList reference, so later appends and removals need only a
        // notify.
        listAdapter = new CompCommonListAdapter(itemList, this);
        rootRecyclerView.setAdapter(listAdapter);
        // Observers are bound to this activity's lifecycle and are also removed by key in
        // onDestroy.
        observeLiveEvents();
    }

    private void hideTitleRight() {
        if (titleBar != null) {
            titleBar.hideRight();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exposure is reported again on exit with the inherited duration value.
        Constants.isEdit = false;
        if (pageType == 0) {
            trackPageExposure("myHistoryPage");
        } else if (1 == pageType) {
            trackPageExposure("myCollectPage");
        }
        // Removes every observer this activity holds on these four keys, which observeLiveEvents
        // registered.
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("un_collect_content_event", String.class).removeObservers(this);
    }

    private void setupTitle() {
        if (pageType == 0) {
            titleBar.setTitle(getString(R.string.my_history));
            // typeParam "2" requests history and "1" requests favorites; history also hides the
            // add-tag strip and sets the list's top margin to 0.
            typeParam = "2";
            trackPageExposure("myHistoryPage");
            addTagLayout.setVisibility(View.GONE);
            setTitleMarginTop(0);
        } else if (1 == pageType) {
            titleBar.setTitle(getString(R.string.my_favorites));
            typeParam = "1";
            trackPageExposure("myCollectPage");
            // Favorites set their top margin later, in showTagList, to 44 or 52 dp depending on
            // the tag result.
            loadCollectTags();
        }
    }

    private void trackPageExposure(String pageId) {
        TrackContentBean trackBean = new TrackContentBean();
        trackBean.setPage_name(pageId);
        trackBean.setPage_id(pageId);
        // Uses the page id as both page name and page id, plus the duration inherited from the
        // base activity.
        trackBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackBean);
    }

    private void showKeepHistoryDialog() {
        // After one answer the dialog is not shown again for this activity instance.
        if (mergeTriggered) {
            return;
        }
        // The positive button carries the "no thanks" text and merges without clearing; the
        // negative button carries "yes" and merges with clearing.
        new AlertDialog(this)
                .builder()
                .setTitle(ResUtils.getString5(R.string.keep_history))
                .setPositiveButton(ResUtils.getString5(R.string.no_thanks), this::onNoThanksClick)
                .setNegativeButton(ResUtils.getString5(R.string.yes_btn), this::onYesClearClick).show();
    }

    private void onNoThanksClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        startLoading();
        ThreadPoolUtil.submitNormal(() -> {
            // The merge runs on a worker thread while the first page is requested at once, so the
            // request is not ordered after the merge.
            mergeLocalHistory();
        });
        historyViewModel.getHistoryList(pageIndex, pageSize, typeParam, selectedTagId);
        // With this set, appendContentList deletes the local history once, after the next page is
        // shown.
        mergeTriggered = true;
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void mergeLocalHistory() {
        HistoryDataHelper.getInstance().mergeHistoryData(false);
    }

    private void onYesClearClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        startLoading();
        ThreadPoolUtil.submitNormal(() -> {
            mergeAndClearLocalHistory();
        });
        // No list request is made here; historyDataListener requests the current page when it
        // receives opFlag 2, whether that result succeeds or fails.
        mergeTriggered = true;
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void mergeAndClearLocalHistory() {
        HistoryDataHelper.getInstance().mergeHistoryData(true);
    }

    /**
     * 初始化ViewModel
     */
    @Override
    protected void initViewModel() {
        // All observers are registered before requestData, so each result has a listener.
        observeHistoryViewModel();
        observeCollectionViewModel();
        observeInteractionStatusViewModel();
        observeInteractionNumViewModel();
        observeInteractionFollowViewModel();
        observeBatchLiveNumViewModel();
        startLoading();
        if (pageType == 0) {
            // Only the history page receives add/delete results from the helper.
            HistoryDataHelper.getInstance().setHistoryDataListener(historyDataListener);
        }
        requestData();
    }


    /**
     * Set once the user answers the merge dialog; it blocks the dialog on later refreshes and
     * enables the one-time local deletion.
     */
    private boolean mergeTriggered;
    /**
     * Set after the worker thread has deleted all local history.
     */
    private boolean historyCleared;
    /**
     * Count of local records from the last check; when server page 1 comes back empty, a positive
     * count makes the history page fall back to local records.
     */
    private int historyCount;
    /**
     * Cards chosen for deletion; this class only clears it and removes its members from itemList
     * once a delete succeeds.
     */
    protected List<ContainerItemBean> pendingDeleteItems = new ArrayList<>();
    protected LinearLayout selectLayout;
    protected CheckBox selectCheckBox;


    private void observeHistoryViewModel() {
        historyViewModel = getViewModel(HistoryViewModel.class);
        historyViewModel.observeHistoryListener(this, new HistoryListCallback<InteractBean>() {

            // An empty result matters only on page 1. Example: a logged-in user with 5 local
            // records and no server history sees those 5 loaded locally. A page 1 with no fallback
            // shows the empty state, and an empty later page changes nothing. A non-empty page
            // switches off local mode and takes hasNext from the response.
            @Override
            public void onHistoryListSuccess(InteractBean bean, int flag) {
                stopLoading();
                requestFinished = true;
                if (refreshLayout != null && refreshWaiting) {
                    refreshLayout.finishRefresh();
                }
                if (bean == null || CollectionUtils.isEmpty(bean.list)) {
                    if (1 == pageIndex) {
                        if (pageType == 0 && historyCount > 0) {
                            loadLocalHistoryPage();
                        } else {
                            showEmptyState(false);
                        }
                    }
                } else {
                    loadingLocal = false;
                    List<ContentBean> data = bean.list;
                    hasNext = bean.hasNext;
                    appendContentList(data);
                }
                updateTitleBarRight();
            }

            // Error flag 1 shows the error view on any page; other flags show the empty view only
            // when page 1 failed with nothing listed.
            @Override
            public void onHistoryListError(int flag, String errorMsg) {
                stopLoading();
                requestFinished = true;
                if (refreshLayout != null && refreshWaiting) {
                    refreshLayout.finishRefresh();
                }
                if (pageIndex > 1) {
                    pageIndex--;
                    refreshLayout.finishLoadMore(false);
                }
                if (1 == flag) {
                    showEmptyState(true);//显示空页面
                } else {
                    if (1 == pageIndex && itemList.size() == 0) {
                        showEmptyState(false);//显示空页面
                    }
                }
                updateTitleBarRight();
            }
        });

        // The same listener handles results from the helper and from this view model.
        historyViewModel.observeAllOrDelHistoryListener(this, historyDataListener);
        // Receives the cards resolved from one local slice that loadViewListPage requested.
        historyViewModel.observeGetViewListListener(this, new ViewListCallback() {
            @Override
            public void getViewListSuccess(InteractBean bean) {
                stopLoading();
                requestFinished = true;
                if (refreshLayout != null && refreshWaiting) {
                    refreshLayout.finishRefresh();
                }
                if (bean == null || CollectionUtils.isEmpty(bean.list)) {
                    // hasNext "0" means the last local slice has already been requested. If that
                    // slice is also empty, paging ends; the list is cleared and the empty state is
                    // shown only on page 1 or when nothing is listed.
                    if (StringUtils2.isEqual("0", hasNext)) {
                        if (1 == pageIndex || itemList.isEmpty()) {
                            clearAllItems();
                        } else {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // An empty slice that is not the last one skips on to the next slice.
                        // Example: 30 records where slice 2 resolves to nothing moves to page 3
                        // and requests records 20 to 29.
                        pageIndex++;
                        loadViewListPage();
                    }
                } else {
                    // hasNext was already set by loadViewListPage for this slice.
                    List<ContentBean> data = bean.list;
                    appendContentList(data);
                }
                updateTitleBarRight();
            }

            // Same recovery as onHistoryListError: roll back the page, then show the error or
            // empty view.
            @Override
            public void getViewListError(int flag, String errorMsg) {
                stopLoading();
                requestFinished = true;
                if (refreshLayout != null && refreshWaiting) {
                    refreshLayout.finishRefresh();
                }
                if (pageIndex > 1) {
                    pageIndex--;
                    refreshLayout.finishLoadMore(false);
                }
                if (1 == flag) {
                    showEmptyState(true);//显示空页面
                } else {
                    if (1 == pageIndex && itemList.size() == 0) {
                        showEmptyState(false);//显示空页面
                    }
                }
                updateTitleBarRight();
            }
        });

    }

    private void observeCollectionViewModel() {
        collectionViewModel = getViewModel(CollectionViewModel.class);
        collectionViewModel.observeCollectionListener(this, new ICancelCollectionListener() {
            @Override
            public void onSuccess(String flag) {
                stopLoading();
                // Any flag other than "all" is treated as a partial delete of pendingDeleteItems.
                if ("all".equals(flag)) {
                    clearAllItems();
                } else {
                    removePendingItems();
                }
                updateTitleBarRight();
            }

            @Override
            public void onFailure(String errorMsg) {
                stopLoading();
                com.orhanobut.logger.Logger.e(errorMsg);
            }

            // Reports the new favorite label against the page it was added from.
            @Override
            public void onAddFavoriteLabel(String label) {
                String pageId;
                if (1 == pageType) {
                    pageId = "myCollectPage";
                } else {
                    pageId = "myHistoryPage";
                }
                TrackContentBean trackBean = new TrackContentBean();
                trackBean.setPage_name(pageId);
                trackBean.setPage_id(pageId);
                CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackBean, label);
            }
        });
    }

    /**
     * A failed status request is ignored, so cards keep whatever status they already show.
     */
    private void observeInteractionStatusViewModel() {
        interactionStatusViewModel = getViewModel(InteractionStatusViewModel.class);
        interactionStatusViewModel.observeHistoryListener(this, new InteractionDataListener() {
            @Override
            public void onBatchDataSuccess(int start) {
                refreshListAdapter();
            }

            @Override
            public void onBatchDataFail() {

            }
        });

    }

    /**
     * Counts redraw on failure as well as success.
     */
    private void observeInteractionNumViewModel() {
        interactionNumViewModel = getViewModel(InteractionNumViewModel.class);
        interactionNumViewModel.observeHistoryListener(this, new InteractionDataListener() {
            @Override
            public void onBatchDataSuccess(int start) {
                refreshListAdapter();
            }

            @Override
            public void onBatchDataFail() {
                refreshListAdapter();
            }
        });

    }


    private void observeInteractionFollowViewModel() {
        interactionFollowViewModel = getViewModel(InteractionFollowViewModel.class);
        interactionFollowViewModel.observeHistoryListener(this, new InteractionDataListener() {
            @Override
            public void onBatchDataSuccess(int start) {
                refreshListAdapter();
            }

            @Override
            public void onBatchDataFail() {

            }
        });

    }

    private void observeBatchLiveNumViewModel() {
        batchLivePeopleNumViewModel = getViewModel(BatchLivePeopleNumViewModel.class);
        batchLivePeopleNumViewModel.observeBatchLiveNumListener(this, new IBatchLiveNumDataListener() {
            @Override
            public void onBatchNumSuccess(List<RoomDataBean> roomList) {
                refreshListAdapter();
            }

            @Override
            public void onBatchNumFail() {

            }
        });

    }

    /**
     * The extras object is cast to ActionBean and its params string is parsed as JSON; fastjson's
     * getIntValue yields 0 for a missing "page_type", which selects history.
     */
    private void readPageTypeFromExtras() {
        Object obj = getExtrasSerializableObject();
        if (obj == null) {
            return;
        }
        ActionBean actionBean = (ActionBean) obj;
        JSONObject jsonObject = JsonUtils2.fromJson(
                actionBean.paramBean.params, JSONObject.class);
        pageType = jsonObject.getIntValue("page_type");
    }

    /**
     * 1-based; resetAndLoad and selectTagAndReload set it to 1 and the paging callbacks change it.
     */
    private int pageIndex = 1;
    private String typeParam = "2";

    /**
     * Logged-out history loads local records and logged-out favorites request nothing. Logged-in
     * history first checks local records on a worker thread; logged-in favorites go straight to
     * the server.
     */
    private void requestData() {
        if (!PDUtils.isLogin()) {
            if (pageType == 0) {
                loadLocalHistoryPage();
            }
        } else {
            if (pageType == 0) {
                ThreadPoolUtil.submitNormal(this::checkLocalHistory);
            } else {
                historyViewModel.getHistoryList(pageIndex, pageSize, typeParam, selectedTagId);
            }
        }
    }


    /**
     * Reads every local record off the main thread, then decides on the UI thread. With records,
     * it stores their count and shows the merge dialog instead of requesting. With none, it sets
     * the count to 0 and requests the server page.
     */
    private void checkLocalHistory() {
        List<HistoryLocalModel> allHistory = HistoryDataHelper.getInstance().getAllHistory();
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (allHistory != null && allHistory.size() > 0) {
                    historyCount = allHistory.size();
                    stopLoading();
                    showKeepHistoryDialog();
                } else {
                    historyCount = 0;
                    historyViewModel.getHistoryList(pageIndex, pageSize, typeParam, selectedTagId);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }


    /**
     * The converted local history; loadViewListPage slices relContentList and uses contentList's
     * size as the end of the last slice.
     */
    protected List<ContentBean> contentList = new ArrayList<>();
    protected List<RelContentBean> relContentList = new ArrayList<>();

    /**
     * Marks local mode before the worker thread starts, so onLoadMore already takes the local
     * path.
     */
    private void loadLocalHistoryPage() {
        loadingLocal = true;
        ThreadPoolUtil.submitNormal(this::prepareLocalHistory);
    }

    /**
     * Runs on a worker thread; results are handed back through runOnUiThread because they touch
     * views.
     */
    private void prepareLocalHistory() {
        List<HistoryLocalModel> allHistory = HistoryDataHelper.getInstance().getAllHistory();
        if (allHistory != null) {
            // Reverses the order returned by getAllHistory, so the last stored record comes first.
            Collections.reverse(allHistory);
            com.orhanobut.logger.Logger.e("all history" + allHistory.size());
            runOnUiThread(() -> applyLocalHistory(allHistory));
        } else {
            // A null result from the helper is shown as an empty list.
            runOnUiThread(() -> {
                showEmptyState(false);//显示空页面
                updateTitleBarRight();
            });
        }
    }

    /**
     * Converts all records once, then requests the slice for the current pageIndex, which is 1 on
     * both entry paths shown.
     */
    private void applyLocalHistory(List<HistoryLocalModel> allHistory) {
        stopLoading();
        if (allHistory.size() == 0) {
            showEmptyState(false);
            if (refreshLayout != null && refreshWaiting) {
                refreshLayout.finishRefresh();
            }
        } else {
            contentList = convertLocalToContent(allHistory);
            relContentList = convertLocalToRelContent(allHistory);
            loadViewListPage();
        }
        updateTitleBarRight();
    }


    /**
     * Pages 10 records at a time. Example with 25 records: page 1 sends [0,10) with hasNext "1",
     * page 2 sends [10,20), and page 3 sends [20,25) with hasNext "0". With exactly 20, page 2
     * sees 20 < 20 false and is marked last, so no empty third page is requested.
     */
    private void loadViewListPage() {
        pageSize = 10;
        List<RelContentBean> subList;
        if (pageIndex * pageSize < relContentList.size()) {
            hasNext = "1";
            subList = relContentList.subList((pageIndex - 1) * pageSize, pageIndex * pageSize);
            historyViewModel.getViewList(subList);
        } else {
            hasNext = "0";
            subList = relContentList.subList((pageIndex - 1) * pageSize, contentList.size());
            historyViewModel.getViewList(subList);
        }


    }

    /**
     * Sets load-more from hasNext and replaces itemList on page 1, appending otherwise. Adds the
     * base line on the last page and runs the one-time local deletion after a merge. It then
     * starts the batch requests for this page.
     */
    private void appendContentList(List<ContentBean> data) {
        if ("0".equals(hasNext)) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // A null page still updates the load-more state above but adds nothing.
        if (data == null) {
            return;
        }
        hideDefaultView();
        List<ContainerItemBean> itemBeans = buildContainerItems(data);
        if (1 == pageIndex) {
            itemList.clear();
        }
        // Ends the footer animation of the load-more that requested this page.
        refreshLayout.finishLoadMore();
        itemList.addAll(itemBeans);
        listAdapter.setItemList(itemList);
        if ("0".equals(hasNext)) {
            listAdapter.addBaseLine();
        }
        // Runs only while a merge has been triggered and the deletion has not yet finished.
        if (mergeTriggered && !historyCleared) {
            ThreadPoolUtil.submitNormal(this::clearLocalHistory);
        }
        //批量获取动态点赞点踩数量
        interactionNumViewModel.getBatchDyNum(data);
        // Only one live room request is sent per page that contained a live card.
        if (needBatchLiveNum) {
            // 请求直播间人数信息
            batchLivePeopleNumViewModel.sendBatchLiveRoomDataRequest(data);
            needBatchLiveNum = false;
        }
        // Logged-out users get counts and live numbers but no status or follow info.
        if (!PDUtils.isLogin()) {
            return;
        }
        //批量获取动态和收藏的数据
        interactionStatusViewModel.getBatchLikeAndCollectStatus(data);
        List<PeopleMasterBean> peopleMasterBeans = ContentCardUtils.collectMasters(data);
        int masterSize = peopleMasterBeans.size();
        // Follow info is requested only for 1 to pageSize creators; a page with none, or with more
        // than pageSize, skips it.
        if (masterSize > 0 && masterSize <= pageSize) {
            //批量获取超号和关注详情
            interactionFollowViewModel.getBatchUserFollowInfo(data, peopleMasterBeans);
        }
    }

    /**
     * Runs on a worker thread; historyCleared becomes true only after the deletion call returns.
     */
    private void clearLocalHistory() {
        HistoryDataHelper.getInstance().delAllHistory();
        historyCleared = true;
    }

    /**
     * The right title button appears only when cards exist; an empty list also leaves edit mode.
     */
    private void updateTitleBarRight() {
        if (itemList.size() > 0) {
            titleBar.showRight();
        } else {
            titleBar.hideRight();
            editing = false;
        }
    }


    /**
     * Wraps each non-null ContentBean in its own one-card NavigationBeanNews tagged with this
     * page's id; null entries are skipped.
     */
    private List<ContainerItemBean> buildContainerItems(List<ContentBean> data) {
        String pageId;

        if (1 == pageType) {
            pageId = "myCollectPage";
        } else {
            pageId = "myHistoryPage";
        }

        List<ContainerItemBean> itemBeans = new ArrayList<>();
        for (ContentBean contentBean : data) {
            if (contentBean != null) {
                // 设置是否展示已发布区域
                contentBean.showPublishData = true;
                contentBean.setFromPage(pageId);
                // 创建item
                NavigationBeanNews itemBean = new NavigationBeanNews();
                List<ContentBean> contentBeans = new ArrayList<>();
                contentBeans.add(contentBean);
                // 设置item类型及上报参数
                itemBean.setAppStyle(contentBean.getAppStyle());
                // A non-numeric objectType leaves the content type unset but still adds the card.
                try {
                    itemBean.setContentType(Integer.parseInt(contentBean.getObjectType()));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                itemBean.setSubList(contentBeans);
                itemBeans.add(itemBean);
                // 设置可请求批量直播间数据标志
                String appStyle = contentBean.getAppStyle();
                // appStyle 2 or 15 asks appendContentList to fetch live room numbers for this
                // page.
                if (String.valueOf(2).equals(appStyle) || String.valueOf(15).equals(appStyle)) {
                    needBatchLiveNum = true;
                }
            }
        }

        return itemBeans;
    }


    /**
     * Null records are skipped; each remaining one becomes a ContentBean in the same order.
     */
    private List<ContentBean> convertLocalToContent(List<HistoryLocalModel> allHistory) {

        List<ContentBean> contentBeans = new ArrayList<>();
        for (HistoryLocalModel localModel : allHistory) {
            if (localModel != null) {
                ContentBean contentBean = HistorySqliteDataChange.changeLocalToUiBean(localModel);
                contentBeans.add(contentBean);
            }
        }

        return contentBeans;
    }

    /**
     * Built from the same records and null rule, so it lines up with contentList index for index.
     */
    private List<RelContentBean> convertLocalToRelContent(List<HistoryLocalModel> allHistory) {
        List<RelContentBean> relContentBeans = new ArrayList<>();
        for (HistoryLocalModel localModel : allHistory) {
            if (localModel != null) {
                RelContentBean relContentBean = HistorySqliteDataChange.changeLocalToRelContentBean(localModel);
                relContentBeans.add(relContentBean);
            }
        }
        return relContentBeans;
    }

    /**
     * Public edit-mode flag; updateTitleBarRight clears it when the list becomes empty.
     */
    public boolean editing;
    /**
     * opFlag 1 clears everything, 3 removes pending items and 2 reloads the current page. On
     * error, opFlag 2 still reloads after the message is shown.
     */
    private IHistoryDataListener historyDataListener = new IHistoryDataListener() {

        @Override
        public void addOrDelHistoryOK(int opFlag, String dataName) {
            stopLoading();
            if (1 == opFlag) {
                clearAllItems();
            } else if (3 == opFlag) {
                removePendingItems();
            } else if (2 == opFlag) {
                historyViewModel.getHistoryList(pageIndex, pageSize, typeParam, selectedTagId);
            }
            updateTitleBarRight();
        }

        @Override
        public void addOrDelHistoryError(int opFlag, String errorMsg) {
            stopLoading();
            ToastUtils2.show(errorMsg);
            if (2 == opFlag) {
                historyViewModel.getHistoryList(pageIndex, pageSize, typeParam, selectedTagId);
            }
        }
    };

    /**
     * Empties the list and its pending deletions, then shows the empty view and hides the title
     * button.
     */
    public void clearAllItems() {
        stopLoading();
        itemList.clear();
        pendingDeleteItems.clear();
        refreshListAdapter();
        showEmptyState(false);
        updateTitleBarRight();
    }

    /**
     * Removes by equals(). When exactly one item remains, the adapter's base line is removed
     * before the redraw; an empty list shows the empty state.
     */
    public void removePendingItems() {
        stopLoading();
        itemList.removeAll(pendingDeleteItems);
        if (itemList.size() == 1) {
            listAdapter.removeBaseLine();
        }
        refreshListAdapter();
        if (itemList.size() == 0) {
            showEmptyState(false);
        }
        if (pendingDeleteItems != null) {
            pendingDeleteItems.clear();
        }
        updateTitleBarRight();
    }

    /**
     * Public read access to the merge flags.
     */
    public boolean isMergeTriggered() {
        return mergeTriggered;
    }

    public boolean isHistoryCleared() {
        return historyCleared;
    }

    /**
     * Requests the first 50 tags with an empty string argument. Every outcome sets
     * AppConfig.apiVersionMinor to "2", and tag changes set it back to "1".
     */
    private void loadCollectTags() {
        CommonNetUtils.getInstance().getUserCollectTags("", 1, 50, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                CollectTagsBean collectTagsBean = (CollectTagsBean) data;
                handleTagsResult(collectTagsBean);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                // A special error code falls back to the add-tag prompt, as _onError does.
                AppConfig.apiVersionMinor = "2";
                showTagList(false);
            }

            // Copies the server tags into allTags, then builds displayTags by inserting the
            // synthetic "全部" tag at index 0 of the server list. The current selectedTagId is
            // marked: the synthetic tag for -1, otherwise the first real tag with that id.
            protected void handleTagsResult(CollectTagsBean collectTagsBean) {
                AppConfig.apiVersionMinor = "2";
                boolean hasValidTags = false;
                if (collectTagsBean != null && collectTagsBean.list != null && collectTagsBean.list.size() >= 1) {
                    hasValidTags = true;
                }
                if (hasValidTags) {
                    allTags.clear();
                    allTags.addAll(collectTagsBean.list);
                    CollectTagItemBean allTag = new CollectTagItemBean();
                    allTag.id = -1;
                    allTag.tagName = "全部";
                    //是否选中“全部”
                    if (-1 == selectedTagId) {
                        // Selection is marked locally, so a refetch restores the highlight for the
                        // active filter.
                        allTag.localIsSelected = true;
                    } else {
                        for (CollectTagItemBean collectTagItemBean : collectTagsBean.list) {
                            if (collectTagItemBean != null) {
                                if (selectedTagId == collectTagItemBean.id) {
                                    collectTagItemBean.localIsSelected = true;
                                    break;
                                }
                            }
                        }
                    }
                    // This inserts into the server list itself, after allTags was already filled
                    // without it.
                    collectTagsBean.list.add(0, allTag);
                    displayTags.clear();
                    displayTags.addAll(collectTagsBean.list);
                    showTagList(true);
                } else {
                    showTagList(false);
                }
            }

            @Override
            protected void _onError(String msg) {
                AppConfig.apiVersionMinor = "2";
                showTagList(false);
            }
        });
    }


    /**
     * Adds the new tag to the bar without selecting it as the filter.
     */
    public InputLabelsDialog.OnAddLabelListener addLabelListener = new InputLabelsDialog.OnAddLabelListener() {
        @Override
        public void onAdd(String label, long tagId) {
            AppConfig.apiVersionMinor = "1";
            addCollectTagLocally(tagId, label);
        }
    };

    /**
     * Inserts the new tag at index 1, directly after "全部", first creating a selected "全部" entry
     * when the bar was empty. Refreshes the popup if one exists. A separate bean marked selected
     * is prepended to allTags.
     */
    private void addCollectTagLocally(long tagId, String tagName) {
        CollectTagItemBean itemBean = new CollectTagItemBean();
        itemBean.id = tagId;
        itemBean.tagName = tagName;
        if (CollectionUtils.isEmpty(displayTags)) {
            CollectTagItemBean allTagItemBean = new CollectTagItemBean();
            allTagItemBean.id = -1;
            allTagItemBean.tagName = "全部";
            allTagItemBean.localIsSelected = true;
            displayTags.add(0, allTagItemBean);
        }
        displayTags.add(1, itemBean);
        showTagList(true);
        if (tagPopupWindow != null) {
            tagPopupWindow.setTags(displayTags);
        }

        CollectTagItemBean collectTagItemBean = new CollectTagItemBean();
        collectTagItemBean.id = tagId;
        collectTagItemBean.tagName = tagName;
        collectTagItemBean.localIsSelected = true;
        allTags.add(0, collectTagItemBean);
    }


    /**
     * With tags the bar is rebuilt and the list sits 44 dp down; without tags the add-tag strip is
     * shown, with the list 52 dp down and a click that opens the add dialog.
     */
    private void showTagList(boolean showTags) {
        RelativeLayout tagListLayout = findViewById(R.id.ll_collect_tag_list);
        if (showTags) {
            addTagLayout.setVisibility(View.GONE);
            setTitleMarginTop(44);
            tagListLayout.setVisibility(View.VISIBLE);
            setupTagRecycler(displayTags);
        } else {
            setTitleMarginTop(52);
            addTagLayout.setVisibility(View.VISIBLE);
            tagListLayout.setVisibility(View.GONE);
            addTagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    showAddTagDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Creates a new layout manager and adapter on each call. The arrow opens the popup over the
     * same tags list, so popup and bar share one list.
     */
    private void setupTagRecycler(List<CollectTagItemBean> tags) {
        tagRecyclerView = findViewById(R.id.collect_tag_list);
        tagLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tagRecyclerView.setLayoutManager(tagLayoutManager);
        tagListAdapter = new CollectTagListAdapter(this, tags);
        tagRecyclerView.setAdapter(tagListAdapter);

        RelativeLayout rlArrow = findViewById(R.id.rl_collect_tag_arrow);
        rlArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                showTagPopup(titleBar, tags);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tagListAdapter.setTagClickListener(this::onTagItemSelected);
    }

    /**
     * Clicking the active tag does nothing. Otherwise the bar scrolls to the clicked position, 0
     * is posted on "action_close_edit_model" and the list reloads filtered by the tag.
     */
    private void onTagItemSelected(int position, long tagId) {
        if (selectedTagId == tagId) {
            return;
        }
        tagLayoutManager.smoothScrollToPosition(tagRecyclerView, new RecyclerView.State(), position);
        LiveDataBus.getInstance().getLiveData("action_close_edit_model").postValue(0);
        selectTagAndReload(tagId);
    }

    /**
     * Requests page 1 directly; itemList is replaced only when the page 1 result arrives.
     */
    private void selectTagAndReload(long tagId) {
        selectedTagId = tagId;
        pageIndex = 1;
        historyViewModel.getHistoryList(pageIndex, pageSize, typeParam, tagId);
    }

    private void setTitleMarginTop(int topMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        // Converts dp to pixels and edits the existing params object in place.
        params.topMargin = DimenUtil.dipToPx(this, topMargin);
    }

    private void showAddTagDialog() {
        InputLabelsDialog inputLabelsDialog = new InputLabelsDialog(this);
        inputLabelsDialog.setOnAddLabelListener(addLabelListener);
        inputLabelsDialog.show();
    }

    /**
     * Clicking a tag in edit mode deletes it; otherwise it selects the tag in the bar, scrolls
     * there and reloads. Selecting position 0 opens the add dialog. The title line is hidden while
     * the popup shows, and dismissal goes to onTagPopupDismiss.
     */
    private void showTagPopup(View anchor, List<CollectTagItemBean> tags) {
        int hSpacing = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
        tagPopupWindow = new GridTagPopupWindow(this, 2, hSpacing, tags, new GridTagPopupWindow.OnTagActionListener() {
            @Override
            public void onTagItemClick(View view, CollectTagItemBean itemBean, int position) {
                //不存在
                if (itemBean == null) {
                    return;
                }

                try {
                    if (itemBean.isEdit) {
                        deleteCollectTag(itemBean.id);
                    } else {
                        // Clears the bar's selection before marking the clicked tag, so only one
                        // tag stays highlighted.
                        tagListAdapter.clearSelection();
                        itemBean.localIsSelected = true;
                        tagListAdapter.notifyDataSetChanged();

                        if (tagLayoutManager != null && tagRecyclerView != null) {
                            tagLayoutManager.smoothScrollToPosition(tagRecyclerView, new RecyclerView.State(), position);
                        }
                        // Uses the tag's own id, which is -1 for "全部".
                        selectTagAndReload(itemBean.id);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onTagSelected(int position) {
                if (position == 0) {
                    showAddTagDialog();
                }
            }

            @Override
            public void onDismissed() {
                onTagPopupDismiss();
            }
        });
        tagPopupWindow.showAsDropDown(anchor);
        titleBar.hideLine();
    }

    /**
     * Acts only after a deletion succeeded. It keeps the bar when real tags remain beyond "全部" and
     * otherwise falls back to the add prompt. If the selected tag was deleted, it reloads
     * unfiltered from page 1.
     */
    private void onTagPopupDismiss() {
        if (tagOperated) {
            AppConfig.apiVersionMinor = "1";
            if (displayTags.size() > 1) {
                showTagList(true);
            } else {
                displayTags.clear();
                showTagList(false);
            }
            if (currentTagDeleted) {
                selectedTagId = -1;
                selectTagAndReload(-1);
                currentTagDeleted = false;
            }
            tagOperated = false;
        }
    }

    private void deleteCollectTag(long tagId) {
        // Operation code 2 is sent with an empty name; on success the data holds the deleted id as
        // a Long.
        CommonNetUtils.getInstance().operateUserCollectTags(tagId, "", 2, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                Long deletedTagId = (Long) data;
                onOperateSuccess(deletedTagId);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                ToastUtils2.show(errorMsg);
            }

            // Compares the requested id, not the returned one, with the active filter.
            protected void onOperateSuccess(Long deletedTagId) {
                if (tagId == selectedTagId) {
                    currentTagDeleted = true;
                }
                removeCollectTagLocally(deletedTagId);
                tagOperated = true;
            }

            @Override
            protected void _onError(String msg) {
                // Empty error messages produce no toast.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                ToastUtils2.show(msg);
            }
        });
    }

    /**
     * Removes every entry with that id from both lists; removal goes through the iterators so the
     * loops do not throw a ConcurrentModificationException.
     */
    private void removeCollectTagLocally(long tagId) {
        Iterator<CollectTagItemBean> iterator = allTags.iterator();
        while (iterator.hasNext()) {
            CollectTagItemBean next = iterator.next();
            if (next != null && tagId == next.id) {
                iterator.remove();
            }
        }

        Iterator<CollectTagItemBean> iterator2 = displayTags.iterator();
        while (iterator2.hasNext()) {
            CollectTagItemBean next = iterator2.next();
            if (next != null && tagId == next.id) {
                iterator2.remove();
            }
        }

    }

    /**
     * Follow and like events update cards in place through their layout managers; a font size
     * change or an uncollect event redraws the list.
     */
    private void observeLiveEvents() {
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).observe(this, this::onFollowCreatorEvent);
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class).observe(this, this::onZanCreatorEvent);
        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).observe(this, this::onFontSizeChanged);
        LiveDataBus.getInstance().getLiveData("un_collect_content_event", String.class).observe(this, this::onUnCollectContent);
    }

    /**
     * Null messages are ignored; the change goes to every card layout manager the adapter holds.
     */
    private void onFollowCreatorEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        ContentCardUtils.onUserFollowChanged(message, collectLayoutManagers());
    }

    private void onZanCreatorEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        ContentCardUtils.onContentZanChanged(message, collectLayoutManagers());
    }

    /**
     * Redraws the whole list only when the new value is true.
     */
    private void onFontSizeChanged(Boolean aBoolean) {
        if (aBoolean && rootRecyclerView != null && rootRecyclerView.getAdapter() != null) {
            rootRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void onUnCollectContent(String objectId) {
        if (StringUtils2.isNotEmpty(objectId)) {
            removeContentById(objectId);
        }
    }

    /**
     * Removes the first card whose first sub-item has this object id; the break is needed because
     * the card is removed while the for-each loop iterates.
     */
    private void removeContentById(String objectId) {
        if (CollectionUtils.isNotEmpty(itemList)) {
            for (ContainerItemBean itemBean : itemList) {
                if (itemBean != null && itemBean.getSubList() != null && itemBean.getSubList().size() > 0) {
                    ContentBean contentBean = itemBean.getSubList().get(0);
                    if (contentBean != null && objectId.equals(contentBean.getObjectId())) {
                        itemList.remove(itemBean);
                        break;
                    }
                }
            }
        }
        if (rootRecyclerView != null && rootRecyclerView.getAdapter() != null) {
            rootRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list, so callers never modify the adapter's own collection.
     */
    private List<ItemLayoutManager> collectLayoutManagers() {
        List<ItemLayoutManager> layoutManagers = new ArrayList<>();
        if (listAdapter != null) {
            layoutManagers.addAll(listAdapter.getItemLayoutManagers());
        }
        return layoutManagers;
    }

    /**
     * Clears the adapter's cached item layout managers before notifying, so cards are bound again
     * from itemList.
     */
    private void refreshListAdapter() {
        if (listAdapter != null) {
            listAdapter.cleanItemLayoutManagers();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Touch, key and lifecycle overrides only wrap the superclass calls with instrumentation
     * hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "HistoryFavoriteDisplayActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
