/*
 * Shows a paged, pull-to-refresh feed of layout sections for one followed-content channel,
 * rendered into a 12-span grid. Loads start from lazyLoadData, pull-to-refresh, tab clicks, resume
 * or bus events; each goes through loadFirstPage to the ViewModel, whose callback either rebuilds
 * the adapter (needRefresh) or appends the new sections. pageIndex, refreshing, baseLineAdded and
 * hasContent are shared state between these paths and decide what each response does. Further
 * pages come from the refresh footer or from the scroll listener's ahead-load, coordinated through
 * the listener's oneAheadLoadMore flag. The view tree is built in code by getJavaLayout, and
 * initView must run before any load because it creates the ViewModel.
 */
package com.ralrobex.component.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseAutoLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.decoration.Decoration;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.interfaces.VerticalLoadScrollListener;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.progress.SkeletonLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.Group;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ILayoutRender;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;
import com.ralrobex.component.ui.channel.listener.SelectListener;
import com.ralrobex.component.ui.follow.callback.FollowPageCallback;
import com.ralrobex.component.ui.follow.vm.HomeFollowViewModel;
import com.ralrobex.component.ui.widget.nested.ColumnRecyclerView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.util.SafeBundleUtil;

import java.util.List;

public class HomeFollowFragment extends BaseAutoLazyFragment implements OnRefreshLoadMoreListener {
    /**
     * Defaults to empty, and trackChannelExposure skips tracking while it is empty.
     */
    private String channelId = "";
    private ViewGroup container;
    private CustomSmartRefreshLayout refreshLayout;
    private CommonRefreshHeader refreshHeader;
    private CommomLoadMoreFooter loadMoreFooter;
    private ColumnRecyclerView recyclerView;
    private FrameLayout recyclerContainer;
    /**
     * Latest page from the ViewModel; renderPageData and showPopUps return early while it is null.
     */
    private Page page;
    /**
     * Replaced by a new LayoutAdapter on every full render; the span lookup, visibility callback
     * and event handlers cast or dereference it, so it must be a LayoutAdapter once a page has
     * rendered.
     */
    private ILayoutRender layoutRender;
    private FrameLayout rootLayout;
    private SkeletonLoadingView skeletonView;
    private DefaultView defaultView;
    private PopUpsBean popUpsBean;
    private EasterEggsDialog easterEggsDialog;
    /**
     * Reset to 1 by loadFirstPage and raised after each non-cached response that has components,
     * so it holds the next page to request: after page 1 succeeds with components it becomes 2.
     */
    private int pageIndex = 1;//当前栏目页请求页数
    /**
     * Also stops the base line being added twice when several empty pages are appended in a row.
     */
    private boolean baseLineAdded = false;//组件是否都加载完了
    /**
     * Set on a full render and cleared when the first page is empty; failures show the error view
     * only while it is false, and onPageShow scrolls only while it is true.
     */
    private boolean hasContent = false;//是否有内容
    boolean firstLoad = true;
    private HomeFollowViewModel viewModel;
    /**
     * True only for a pull-to-refresh; finishRefreshLoad then shows the "latest" header text and
     * holds the header for 1000 ms.
     */
    private boolean refreshing = false;//是否是下拉刷新
    /**
     * Sent with every first-page request; onFollowEvent overrides it for a single request and then
     * puts it back to true.
     */
    private boolean isFollow = true;
    private SelectListener channelCallback;
    private PageBean pageBean;
    private ThemeMessage themeMessage;
    /**
     * channel_id and page_id are read back in onCreate, param_country_gray in onCreate only when
     * present, and param_topmarginint in initView.
     */
    public static HomeFollowFragment newInstance(String pageId, String jsonKey, int paramTopMarginInt, boolean country_grey) {
        HomeFollowFragment homeAggregationFragment = new HomeFollowFragment();
        Bundle args = new Bundle();
        args.putString("page_id", pageId);
        args.putString("channel_id", jsonKey);
        args.putInt("param_topmarginint", paramTopMarginInt);
        args.putBoolean("param_country_gray", country_grey);
        homeAggregationFragment.setArguments(args);
        return homeAggregationFragment;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Receives the ThemeMessage built by updateThemeMessage whenever the theme is pushed.
     */
    public void setChannelCallback(SelectListener channelCallback) {
        this.channelCallback = channelCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = SafeBundleUtil.getString(getArguments(), "channel_id", "");
        mPageId = SafeBundleUtil.getString(getArguments(), "page_id", "");
        // The gray flag is overwritten only when the key exists; otherwise the inherited value
        // stays.
        if (getArguments().containsKey("param_country_gray")) {
            contryGrayFlag = SafeBundleUtil.getBoolean(getArguments(), "param_country_gray");
        }
        // Bus observers are registered here, before any view exists, so each handler checks
        // recyclerView and its adapter before touching the list.
        observeEvents();
    }


    @Override
    protected void lazyLoadData() {
        // The skeleton stays visible until hideSkeleton runs on the first success or failure.
        if (skeletonView != null) {
            skeletonView.setVisibility(View.VISIBLE);
        }
        // A non-refresh load makes finishRefreshLoad close the header without the delayed "latest"
        // text.
        refreshing = false;
        loadFirstPage();
    }

    /**
     * 加载本频道首页数据
     */
    private void loadFirstPage() {
        // Starting again from 1 makes onPageDataSuccess run the first-page checks, namely the
        // empty state and the pop-up.
        pageIndex = 1;
        // Needs viewModel, which is only set in observeViewModel during initView; next pages pass
        // only pageIndex.
        viewModel.sendFollowThemeInfor(channelId, mPageId, pageIndex, contryGrayFlag, isFollow);
    }

    //加载下一页数据
    private void loadNextPage() {
        // pageIndex already holds the next page, because it was raised after the previous
        // successful response.
        viewModel.sendHomeFollowRequest(pageIndex);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling these makes setupRefresh build fresh header and footer views for the next view.
        refreshHeader = null;
        loadMoreFooter = null;
        // Drops this fragment's observers for each bus key before the instance goes away.
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("apponintment_status_event", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).removeObservers(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshHeader = null;
        loadMoreFooter = null;
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        // Paired with getJavaLayout, which builds the view tree in code, while getLayout returns
        // 0.
        setIsjava(true);
    }

    @Override
    protected View getJavaLayout() {
        // Tree is rootLayout → refreshLayout → contentLayout (defaultView under recyclerContainer
        // → recyclerView), with skeletonView added last to rootLayout so it covers the list.
        rootLayout = new FrameLayout(activity);
        // Alpha byte 00 makes this background fully transparent.
        rootLayout.setBackgroundColor(0x00FFFFFF);
        refreshLayout = (CustomSmartRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.page_layout_smartrefreshlayout, null);

        FrameLayout contentLayout = createContentLayout();
        refreshLayout.addView(contentLayout);
        rootLayout.addView(refreshLayout);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        skeletonView = new SkeletonLoadingView(activity);
        skeletonView.setLayoutParams(layoutParams);
        skeletonView.setVisibility(View.VISIBLE);
        rootLayout.addView(skeletonView);

        return rootLayout;
    }

    private FrameLayout createContentLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        recyclerContainer = new FrameLayout(activity);
        recyclerContainer.setLayoutParams(layoutParams);

        // recyclerView must be assigned before setupRecyclerView, which configures it directly.
        recyclerView = (ColumnRecyclerView) LayoutInflater.from(activity)
                .inflate(R.layout.page_layout_columnrecyclerview, null);
        recyclerContainer.addView(recyclerView);

        // 配置RecyclerView
        setupRecyclerView();

        // The default view takes the full screen size in pixels rather than matching its parent.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ScreenUtils2.getScreenWidth(), ScreenUtils2.getScreenHeight());

        defaultView = new DefaultView(activity);
        defaultView.setTopViewWeight(120);
        defaultView.setLayoutParams(layoutParams1);

        FrameLayout contentLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        // Added before recyclerContainer, so the list draws on top; showError hides the container
        // to reveal this view.
        contentLayout.addView(defaultView);
        contentLayout.addView(recyclerContainer);

        return contentLayout;
    }

    @Override
    public void clickTabAutoRefresh() {
        if (recyclerView != null) {
            // canScrollVertically(-1) is true only when content lies above, so the jump to the top
            // happens only when the list is scrolled.
            if (recyclerView.canScrollVertically(-1)) {
                recyclerView.scrollToPosition(0);
            }
        }
        // Skipping while a refresh is running avoids firing a second first-page request.
        if (refreshLayout != null && !refreshLayout.isRefreshing()){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initView(View view) {
        // setupRefresh needs refreshLayout from getJavaLayout, and observeViewModel must set
        // viewModel before lazyLoadData calls loadFirstPage.
        setupRefresh();
        observeViewModel();
        int paramTopMarginInt = SafeBundleUtil.getInt(getArguments(), "param_topmarginint", 0);
        // Top padding is applied only for a non-zero margin argument.
        if (0 != paramTopMarginInt) {
            rootLayout.setPadding(0, paramTopMarginInt, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes the theme on every resume so the host shows this channel's colours again; it does
        // nothing until a pageBean has arrived.
        updateThemeMessage();
        // Armed by onPageShow, so exactly one reload happens on the next resume.
        if (resumeRefresh) {
            resumeRefresh = false;
            refreshing = false;
            loadFirstPage();
        }
    }

    private void observeViewModel() {
        viewModel = getViewModelThis(HomeFollowViewModel.class);
        viewModel.observeHomeFollowListListener(this, new FollowPageCallback() {
            @Override
            public void followThemeInfor(PageBean pageBean) {
                // The theme info only stores pageBean and reports the channel exposure; the list
                // is rendered by onPageDataSuccess.
                HomeFollowFragment.this.pageBean = pageBean;
                trackChannelExposure();
            }

            @Override
            public void onPageDataSuccess(Page page, PageBean pageBean) {
                HomeFollowFragment.this.page = page;
                HomeFollowFragment.this.pageBean = pageBean;
                // pageBean is assigned first because finishRefreshLoad reads its needRefresh.
                finishRefreshLoad();
                hideSkeleton();
                // A full response rebuilds the adapter, and any other response is appended.
                if (pageBean.needRefresh) {
                    showContent();
                    hasContent = true;
                    renderPageData();
                } else {
                    // Append path: the range is measured around renderPage. Example: with 20
                    // sections and 8 new ones, startPosition 20 and endPosition 28 insert 8 items
                    // at position 20. The base line is added before endPosition is read.
                    int startPosition = layoutRender.getAllSectionLayoutManager().size();
                    layoutRender.renderPage(page, false);
                    if (!hasComponents()) {
                        if (!baseLineAdded) {
                            layoutRender.addBaseLine(HomeFollowFragment.this.page);
                            baseLineAdded = true;
                        }
                    } else {
                        baseLineAdded = false;
                    }
                    int endPosition = layoutRender.getAllSectionLayoutManager().size();
                    ((BaseAdapter) layoutRender).notifyItemRangeInserted(startPosition, endPosition - startPosition);
                }

                // First-page checks: an empty first group shows the empty state (4) and clears
                // hasContent; pop-ups are checked on every first page.
                if (pageIndex == 1) {
                    if (((Group) page.getGroups().get(0)).getSections().size() == 0) {
                        hasContent = false;
                        showError(4);
                    }
                    // 小彩蛋弹窗
                    showPopUps();
                }
                // Load more is allowed only when the page has components. Cached pages do not
                // advance pageIndex, so a cached page 1 keeps it at 1 and the network page 1 then
                // moves it to 2.
                boolean hasData = hasComponents();
                refreshLayout.setEnableLoadMore(hasData);
                if (hasData && !pageBean.isLocalCache) {
                    pageIndex++;
                }
                if (scrollListener != null) {
                    scrollListener.setOneAheadLoadMore(hasData);
                }
            }

            @Override
            public void onGetFailed(int code, String failedMsg) {
                // An existing list stays visible on a failed refresh; the error view (1, or 3 when
                // offline) appears only when nothing has been shown yet.
                finishRefreshLoad();
                hideSkeleton();
                if (!hasContent) {
                    showError(1);
                }
            }
        });
    }

    private void renderPageData() {
        if (page == null) {
            return;
        }
        page.setFragment(this);
        // The previous adapter's layout managers are released and a new adapter is set before
        // rendering.
        resetAdapter();
        if (layoutRender != null) {
            layoutRender.renderPage(page, true);
            // With channel info, only the first section is flagged as being in the channel.
            if (pageBean.getChannelInfo() != null)
            {
                List<ItemLayoutManager> layoutManagerList = layoutRender.getAllSectionLayoutManager();
                if (layoutManagerList.size() > 0) {
                    layoutManagerList.get(0).setInChannelFlag(true);
                }
            }
            // A page without components ends with a base line, and baseLineAdded records that for
            // later appends.
            if (hasComponents()) {
                baseLineAdded = false;
            } else {
                baseLineAdded = true;
                layoutRender.addBaseLine(page);
            }
            // A full notify is needed because the adapter was just replaced.
            layoutRender.notifyDataSetChanged();
        }
    }

    /**
     * 初始化刷新头和加载更多
     */
    private void setupRefresh() {
        // An existing header is reused; it is rebuilt after onDestroyView has nulled it.
        if (refreshHeader == null) {
            refreshHeader = new CommonRefreshHeader(getActivity());
        }
        if (contryGrayFlag) {
            GrayManager.getInstance().setLayerGrayType(refreshHeader);
        }
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        if (loadMoreFooter == null) {
            loadMoreFooter = new CommomLoadMoreFooter(getActivity());
            loadMoreFooter.setDescTextColor(ContextCompat.getColor(getActivity(), R.color.color_93959D));
        }
        refreshLayout.setRefreshFooter(loadMoreFooter);
        // Load more stays off until onPageDataSuccess sees a page with components.
        refreshLayout.setEnableLoadMore(false);
    }

    private void setupRecyclerView() {
        recyclerView.setItemViewCacheSize(4);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);
        // Grid of 12 spans; each item takes 12 / getItemSpan, so getItemSpan acts as items per
        // row: 1 → 12 (full width), 2 → 6, 3 → 4, and integer division turns 5 into 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 12, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter positions index the section list one to one; with no sections the lookup
                // returns 0.
                if (layoutRender.getAllSectionLayoutManager().size() == 0) return 0;
                ItemLayoutManager layoutManager = layoutRender.getAllSectionLayoutManager().get(position);
                return 12 / layoutManager.getItemSpan();
            }

        });
        // Change animations are turned off, with a zero change duration, so in-place updates such
        // as follow or like state do not flash.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // The pool keeps up to 10 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 10);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new Decoration());

        // The listener is created once; ahead-loading stays off until the first response sets it.
        if (scrollListener == null) {
            scrollListener = new VerticalLoadScrollListener(aheadLoadListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
        scrollListener.setOneAheadLoadMore(false);

        recyclerView.registerLayoutListener();//启动可见监听
        // The callback forwards a and d to onItemVisible and b and c to onItemInVisible, so
        // layoutRender must already be a LayoutAdapter when these fire.
        recyclerView.visibilityHelper.a(recyclerView, R.id.player_container, true, 1, false, new com.github.mminng.itemvisibility.a.a() {
            @Override
            public void a(View view, int position) {
                super.a(view, position);
                ((LayoutAdapter) layoutRender).onItemVisible(position);
            }

            @Override
            public void b(View view, int position) {
                super.b(view, position);
                ((LayoutAdapter) layoutRender).onItemInVisible(position);
            }

            @Override
            public void c(View view, int position) {
                super.c(view, position);
                ((LayoutAdapter) layoutRender).onItemInVisible(position);
            }

            @Override
            public void d(View view, int position) {
                super.d(view, position);
                ((LayoutAdapter) layoutRender).onItemVisible(position);
            }
        });
    }

    private void resetAdapter() {
        if (layoutRender != null) {
            layoutRender.releaseLayoutManagers();
        }
        layoutRender = new LayoutAdapter();
        recyclerView.setAdapter((BaseAdapter) layoutRender);
    }

    //SmartRefreshLayout 加载更多，
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Defaults to true, so the else branch is reached only when scrollListener exists.
        boolean oneAheadLoadMore = true;
        if (scrollListener != null) {
            oneAheadLoadMore = scrollListener.isOneAheadLoadMore();
        }
        // If the flag is true the footer loads the next page. Otherwise it closes after 1000 ms
        // without a request and re-arms the flag, so the next pull loads.
        if (oneAheadLoadMore) {
            loadNextPage();
        } else {
            refreshLayout.finishLoadMore(1000);
            scrollListener.setOneAheadLoadMore(true);
        }
    }

    //SmartRefreshLayout 下拉刷新，
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The error view is hidden at once, and the list container comes back through showContent
        // on a full response.
        if (defaultView != null) {
            defaultView.hide();
        }
        refreshing = true;
        // Clears the requested-page keys held by ContentCardUtils before reloading from page 1.
        ContentCardUtils.clearRequestedPageKeys();
        loadFirstPage();
    }

    /**
     * Reports channel exposure at most once per instance, because trackPending is cleared on the
     * first report; it needs a pageBean and a non-empty channelId.
     */
    protected void trackChannelExposure() {
        com.orhanobut.logger.Logger.t("HomeFollowFragment").d("initBackground");
        if (pageBean == null) {
            return;
        }
        updateThemeMessage();
        if (pageBean != null && !TextUtils.isEmpty(channelId) && trackPending) {
            TrackContentBean trackContentBean = new TrackContentBean();
            trackPending = false;
            trackContentBean.pageBeanToTrackContentBean(pageBean);
            trackContentBean.setExposure(duration);
            CommonTrack.getInstance().channelExposureTrack(trackContentBean);
        }
    }

    /**
     * Reuses one ThemeMessage, refills it from the current pageBean and passes it to
     * channelCallback when one is set.
     */
    private void updateThemeMessage() {
        if (pageBean == null) {
            return;
        }
        if (themeMessage == null) {
            themeMessage = new ThemeMessage();
        }
        themeMessage.setPageId(mPageId);
        themeMessage.setPageName(pageBean.getName());
        themeMessage.setBackgroundImage(pageBean.getBackgroundImgUrl());
        themeMessage.setBackgroundColor(pageBean.getBackgroundColor());
        themeMessage.setLabelIsBlack(pageBean.statusBarColorFlag());
        themeMessage.setBackIconUrl(pageBean.getBackIconUrl());
        themeMessage.setShareIconUrl(pageBean.getShareIconUrl());
        if (channelCallback != null) {
            channelCallback.onThemeSelected(themeMessage);
        }
    }

    /**
     * onGetFailed passes 1 and the empty first page passes 4; either becomes 3 when there is no
     * network.
     */
    private void showError(int statusCode) {
        if (defaultView == null) {
            return;
        }
        recyclerContainer.setVisibility(View.GONE);

        // 无网络时显示无网络状态
        if (!NetworkUtils.isNetAvailable()) {
            statusCode = 3;
        }
        defaultView.setColumnFragmentBackgroundColor();
        // Retry shows the list again and reloads page 1 through the non-refresh path.
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                showContent();
                refreshing = false;
                loadFirstPage();
            }
        });
        defaultView
                .show(statusCode);
    }

    /**
     * 显示内容
     */
    private void showContent() {
        if (defaultView != null) {
            defaultView.hide();
        }
        recyclerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a non-null pageBean; pages with zero components count as having no data.
     */
    private boolean hasComponents() {
        return pageBean.totalCompSize > 0;
    }

    private VerticalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new VerticalLoadScrollListener.OnAheadLoadListener() {
        @Override
        public void aheadLoadMoreData() {
            // Ahead-loading is ignored until a page with components has raised pageIndex past 1,
            // so it never requests ahead of the first page.
            if (pageIndex > 1) {
                loadNextPage();
            }
        }

        @Override
        public void isTop() {

        }
    };
    private VerticalLoadScrollListener scrollListener;

    public void finishRefreshLoad() {
        if (refreshLayout != null) {
            // A pull-to-refresh full response shows the "latest" text and holds the header 1000
            // ms, other full responses close it at once, and appends or a missing pageBean close
            // both header and footer.
            if (pageBean != null && pageBean.needRefresh) {
                if (refreshing) {
                    if (refreshHeader != null) {
                        refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
                    }
                    refreshLayout.finishRefresh(1000);
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
        // Re-enables ahead-loading; onPageDataSuccess then overrides this with whether the page
        // had data.
        if (scrollListener != null) {
            scrollListener.setOneAheadLoadMore(true);
        }
    }

    private void hideSkeleton() {
        if (skeletonView != null) {
            skeletonView.setVisibility(View.GONE);
        }
    }

    /**
     * Cleared by the first exposure report so the channel is reported only once.
     */
    private boolean trackPending = true;
    private boolean resumeRefresh = false;//进别的页面返回栏目tab播报再刷新

    /**
     * 监听事件、消息通知
     */
    private void observeEvents() {
        // 监听 加粉、取关
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class)
                .observe(this, eventMessage -> {
                    // Follow changes either update cards in place or reload the page, as decided
                    // in onFollowEvent.
                    onFollowEvent(eventMessage);
                });

        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class)
                .observe(this, eventMessage -> {
                    onZanEvent(eventMessage);
                });

        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class)
                .observe(this, statusBean -> {
                    // Only a true value triggers the rebind.
                    onFontSizeChanged(statusBean);
                });

        LiveDataBus.getInstance().getLiveData("one_key_follow", EventMessage.class)
                .observe(this, eventMessage -> {
                    onOneKeyFollow(eventMessage);
                });
    }

    /**
     * 处理加粉、取关事件
     */
    private void onFollowEvent(EventMessage eventMessage) {
        if (eventMessage == null) return;

        if (recyclerView == null || recyclerView.getAdapter() == null) return;

        String pageId = eventMessage.getStringExtra("page_id");
        List<ItemLayoutManager> currentItems = layoutRender.getAllSectionLayoutManager();
        // With an empty list or an event for another page, page 1 is reloaded using the event's
        // is_follow (default true) and isFollow is then put back to true. Only that request
        // carries the event's value. Otherwise the loaded cards are updated in place.
        if (currentItems.size() <= 0 || !mPageId.equals(pageId)) {
            Log.e("DDDDSSS", eventMessage.getBooleanExtra("is_follow", false) + "");
            isFollow = eventMessage.getBooleanExtra("is_follow", true);
            refreshing = false;
            loadFirstPage();
            isFollow = true;
        } else {
            ContentCardUtils.onUserFollowChanged(eventMessage, currentItems);
        }
    }

    /**
     * 处理点赞状态改变事件
     */
    private void onZanEvent(EventMessage eventMessage) {
        if (eventMessage == null) return;
        if (recyclerView == null || recyclerView.getAdapter() == null) return;

        List<ItemLayoutManager> currentItems = layoutRender.getAllSectionLayoutManager();
        // Like changes update the already loaded sections in place, without a reload.
        ContentCardUtils.onContentZanChanged(eventMessage, currentItems);
    }

    /**
     * 处理字号改变事件
     */
    private void onFontSizeChanged(Boolean statusBean) {
        // A full rebind redraws every item at the new font size.
        if (statusBean && recyclerView != null && recyclerView.getAdapter() != null) {
            // 刷新所有 Item
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 处理一键关注事件
     */
    private void onOneKeyFollow(EventMessage eventMessage) {
        if (eventMessage == null) return;

        // A one-key follow always reloads page 1 without the refresh header.
        refreshing = false;
        loadFirstPage();
    }

    /**
     * 有内容时滚动到第一条位置，并在返回页面时刷新
     */
    public void onPageShow(Boolean isAnnounceBroadcasting) {
        // Scrolls to the top only when content exists and is scrolled, and arms resumeRefresh so
        // the next onResume reloads page 1.
        if (hasContent) {
            if (recyclerView.canScrollVertically(-1)) {
                recyclerView.scrollToPosition(0);
            }
        }
        resumeRefresh = true;
    }

    /**
     * 栏目小彩蛋
     */
    private void showPopUps() {
        //栏目接口无返回时不显示小彩蛋
        if (page == null) return;

        // The same type string is passed to both pop-up helpers.
        String type = "popup_page";
        PopUpsBean popUps = PopUpsUtils.handlerPopUps(pageBean.isHasPopUp(), pageBean.getPopUps(), type);
        //无小彩蛋信息，不显示小彩蛋
        if (popUps == null) return;

        showEasterEggs(popUps);
    }

    /**
     * 显示栏目小彩蛋Dialog
     */
    private void showEasterEggs(PopUpsBean popUps) {
        //同一个小彩蛋正在展示时不重复显示
        if (popUpsBean == null || easterEggsDialog == null || !easterEggsDialog.isShowing() || !popUpsBean.getId().equals(popUps.getId())) {
            //小彩蛋展示曝光
            AdvsTrack.easterEggsContentTrack(0, pageBean, popUps);
            // A dialog is opened unless the pop-up with the same id is already showing; exposure
            // is tracked with 0 here and clicks with 1.
            popUpsBean = popUps;
            // This global flag stays true while the pop-up is up and is cleared by either jump or
            // close.
            Constants.isShowingEasterEggs = true;
            easterEggsDialog = PopUpsUtils.showEasterEggsDialog(getContext(), popUps, "popup_page", new EasterEggsDialog.DialogClickListener() {
                @Override
                public void onJump() {
                    Constants.isShowingEasterEggs = false;
                    //小彩蛋点击曝光
                    AdvsTrack.easterEggsContentTrack(1, pageBean, popUps);
                    //点击小彩蛋跳转
                    PopUpsUtils.easterEggsDialogJump(popUps);
                }

                @Override
                public void onClose() {
                    Constants.isShowingEasterEggs = false;
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (layoutRender != null) {
            // Rebinds all items so they lay out again for the new configuration.
            layoutRender.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayout() {
        // 0 because the view is built in code by getJavaLayout.
        return 0;
    }

    @Override
    protected String getLogTag() {
        return null;
    }
}
