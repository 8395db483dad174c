/*
 * Shows a component-driven page as one vertical RecyclerView list, with pull-to-refresh,
 * load-more, a skeleton placeholder and a fallback default view. loadFirstPage, refreshData and
 * loadMoreData all go through requestPageData, which fills a shared CompLogicDataBean and asks
 * PageViewModel for data. Results come back through pageDataListener, which either rebuilds the
 * adapter (for cached or refresh results) or appends rows, then updates pageNum, the load-more
 * state, the channel callbacks, the corner advert and the easter-egg popup. A locally cached
 * result triggers a network request straight away. Lifecycle callbacks pause, resume or destroy
 * the visible rows, and LiveDataBus observers apply follow, like, appointment and live-view events
 * to the rendered cards.
 */
package com.ralrobex.component.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.adv.CornerAdvLogic;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseAutoLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.decoration.Decoration;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.interfaces.VerticalLoadScrollListener;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.util.RandomUtil;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.progress.SkeletonLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.Group;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ILayoutRender;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;
import com.ralrobex.component.ui.channel.listener.SelectListener;
import com.ralrobex.component.ui.channel.listener.SimpleListener;
import com.ralrobex.component.ui.page.model.CompLogicDataBean;
import com.ralrobex.component.ui.page.vm.PageDataListener;
import com.ralrobex.component.ui.page.vm.PageViewModel;
import com.ralrobex.component.ui.widget.nested.ColumnRecyclerView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.provider.IBindServiceProvider;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.SafeBundleUtil;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 此为java代码实现的纯列表页面
 */
public class ColumnFragment extends BaseAutoLazyFragment implements OnRefreshLoadMoreListener {

    //内容
    private FrameLayout contentLayout;
    private ViewGroup container;
    /**
     * Obtained in initViewModel; requestPageData returns early and handleBackEvent returns false
     * while it is null.
     */
    private PageViewModel pageViewModel;

    //数据
    private PageBean infoBean;
    /**
     * Latest Page delivered by onPageDataSuccess; renderPage and onPageDataSetChanged read its
     * groups to size and place rows.
     */
    private Page page;
    /**
     * Header data from the view model; most of the load-state logic (totalCompSize, isLocalCache,
     * needRefresh, topic info) is read from here, so it must be set before those paths run.
     */
    private PageBean pageBean;
    /**
     * Created on the first requestPageData and then reused for every request; finishRefreshing
     * reads its loadMore flag to choose between finishing a load-more or a refresh.
     */
    private CompLogicDataBean compLogicData;//页面请求数据保存bean
    /**
     * Becomes 2 after a successful first_load network page that reports more data, and otherwise
     * grows by one per such page; aheadLoadListener only loads more once it is above 1.
     */
    private int pageNum = 1; //页面请求节点，进入页面或者下拉刷新时=1，上拉加载从2开始

    //异常缺省页面
    private DefaultView defaultView;

    //刷新\加载
    private CustomSmartRefreshLayout refreshLayout;
    private CommonRefreshHeader refreshHeader;
    private CommomLoadMoreFooter loadMoreFooter;

    //滚动布局
    private ColumnRecyclerView recyclerView;
    /**
     * Created once in setupRecyclerView; its one-ahead flag is cleared by finishRefreshing and set
     * again after network results, and onLoadMore checks it.
     */
    private VerticalLoadScrollListener verticalLoadListener;
    /**
     * Replaced by a new LayoutAdapter on every full render in initAdapter, and cast to BaseAdapter
     * or LayoutAdapter where adapter calls are needed.
     */
    private ILayoutRender layoutRender; //UI渲染管理类
    /**
     * Keeps the append path from adding a second base line; it is cleared whenever more data is
     * expected or trailing rows are removed, so the line can be added again later.
     */
    private boolean baseLineAdded = false; //是否已添加页面底线

    /**
     * Written into pageBean and into each request; a non-empty value is also required for the
     * first channel exposure report in initBackground.
     */
    private String channelId = ""; //一级频道ID
    private boolean isTabSelected = false; //是否是选中状态
    /**
     * One instance is reused; refreshTheme overwrites its fields from pageBean on each call before
     * passing it to the channel callback.
     */
    private ThemeMessage themeMessage; //顶部主题

    //浮动View
    private CornerAdvLogic cornerAdvLogic;
    private EasterEggsDialog easterEggsDialog;
    /**
     * Last popup handed to the easter-egg dialog; showEasterEggs compares its id to skip showing
     * the same popup twice while the dialog is open.
     */
    private PopUpsBean popUpsBean;
    /**
     * Top-level view returned by getJavaLayout; onViewCreated applies the top margin argument to
     * it as top padding.
     */
    private FrameLayout rootLayout;

    //背景
    protected View backgroundMask;
    /**
     * True while the mask is faded out (alpha 0); updateBackgroundAlpha flips it only at the
     * threshold, so the fade animation does not restart on every scroll frame.
     */
    boolean isBackgroundVisible = true;

    //状态
    private boolean isLoadingPage = false; //是否已渲染页面
    private boolean isResumed = false; //页面是否处于前台
    private boolean refreshEnabled = true; //下拉刷新是否可用
    private boolean easterEggsPending = false; //彩蛋弹窗等待显示
    private boolean needScrollToTop = false; //是否需要回到顶部
    private boolean fromHome = false;//是否首页打开
    private boolean firstLoad = true; //页面是否为首次加载
    private boolean isTopicPage = false; //是否是专题页面
    /**
     * initBackground reports the channel exposure once; onDestroy sends another report whenever
     * pageBean is set, regardless of this flag.
     */
    private boolean isFirstExposure = true; //频道曝光是否尚未上报
    /**
     * A value of 2 makes first_load and pull_down requests ask for the V2 data path (see
     * shouldUseV2).
     */
    public int channelStrategy; // 栏目获取栏目数据方式
    private SkeletonLoadingView skeletonView;
    //关联的频道
    private SelectListener channelCallback; //频道回调
    /**
     * Notified at the start of each pull-to-refresh, before the request is sent.
     */
    private SimpleListener channelListener; //下拉刷新时通知频道


    /**
     * Set by refreshData and passed to finishRefreshing as its pull flag; it is cleared only in
     * the branch where the refresh returned components.
     */
    boolean isPullRefreshing = false;

    /**
     * Receives the view model's results after initViewModel registers it; every render, pagination
     * and default-view decision for this page is made here.
     */
    private PageDataListener pageDataListener = new PageDataListener() {

        /**
         * 设置页面头部数据信息
         *
         * @param pageInforData 页面头部信息
         */
        @Override
        public void onPageInforSuccess(PageBean pageInforData) {
            // Stores the header and pushes the theme to the channel callback at once, before any
            // list data arrives.
            pageBean = pageInforData;
            refreshTheme();
        }

        /**
         * 获取组件列表数据成功,
         */
        @Override
        public void onPageDataSuccess(Page pageData, PageBean pageInforData) {

            page = pageData;

            // The header returned with the list replaces any earlier one and is tagged with the
            // first-level channel id.
            pageBean = pageInforData;

            if (pageBean != null) {
                pageBean.setLevel1ChannelId(channelId);
            }

            //隐藏骨架图
            hideSkeleton();

            //结束刷新、加载
            finishRefreshing(isPullRefreshing);

            // Any components in the result hide the default view before rendering decides what to
            // draw.
            if (pageBean.totalCompSize > 0){
                showContent();
            }

            //页面数据为空，显示缺省页
            if (pageData == null && !isLoadingPage) {

                //缺省页刷新
                showDefaultView(4);
                //刷新背景、头部信息
                initBackground();
                updateTopicInfo();
                //刷新频道标题
                updateChannelInfo();

                // With no data and nothing rendered yet, the default view stays up and the rest of
                // the render path is skipped.
                return;
            }

            //设置滑动状态
            if (verticalLoadListener != null) {
                // Gives the scroll listener the component count it uses when deciding when to load
                // ahead.
                verticalLoadListener.setDataSize(pageBean.totalCompSize);
            }

            //本地缓存或需要刷新时重新渲染，否则局部更新
            if (pageBean.isLocalCache || pageBean.needRefresh) {

                // A full render marks the page as rendered, so later failures keep the list
                // instead of replacing it with the default view.
                isLoadingPage = true;
                compLogicData.tipFlag = true;
                renderPage();

            } else {

                // Append path for "more recommended" data. The row count is taken before rendering
                // so only the new rows are notified. For example, 10 rows before and 14 after
                // gives notifyItemRangeInserted(10, 4).
                if (layoutRender != null && pageInforData.moreRefresh) {

                    //更多推荐刷新
                    int firstPosition = layoutRender.getAllSectionLayoutManager().size();

                    // Passing false appends the new groups to the existing rows instead of
                    // rebuilding the adapter.
                    layoutRender.renderPage(pageData, false);

                    // When no more data follows, the base line is added once; when more data is
                    // expected, the flag is cleared so a later final page can add it.
                    if (!updateLoadMoreState(false)) {
                        if (!baseLineAdded) {
                            layoutRender.addBaseLine(page);
                            baseLineAdded = true;
                        }
                    } else {
                        baseLineAdded = false;
                    }

                    int nowPosition = layoutRender.getAllSectionLayoutManager().size();

                    if (nowPosition > firstPosition){
                        ((BaseAdapter)layoutRender).notifyItemRangeInserted(firstPosition,(nowPosition-firstPosition));
                    }else {
                        // Falls back to a full refresh when no rows were added or the row count
                        // shrank.
                        layoutRender.notifyDataSetChanged();
                    }
                } else {

                    // Network results that are neither cached nor marked for refresh only update
                    // the load-more state; pageNum == 1 tells the channel whether this came from a
                    // pull.
                    if (!pageBean.isLocalCache || !pageInforData.needRefresh) {
                        //局部刷新，更新加载状态
                        updateLoadMoreState(pageNum == 1);
                    }
                }
            }

            //首次加载且非缓存时，移除多余条目并更新数据
            if (pageNum == 1 && !pageBean.isLocalCache && !pageInforData.needRefresh) {
                // A fresh first page can be shorter than the rows already shown, for example from
                // a cached render. Section counts are summed over all groups and the surplus rows
                // are removed: 15 rows with groups holding 12 sections gives itemRangeRemoved(12,
                // 3).
                if (layoutRender != null) {
                    int firstPosition = layoutRender.getAllSectionLayoutManager().size();
                    int groupSize = 0;
                    if (page.getGroups() != null && page.getGroups().size() > 0) {
                        for (AbsGroup group : page.getGroups()) {
                            // Every group in the page is treated as a Group here, since its
                            // sections are read directly.
                            Group group1 = (Group) group;
                            groupSize = groupSize + group1.getSections().size();
                        }
                        if (firstPosition > groupSize) {
                            layoutRender.itemRangeRemoved(groupSize, (firstPosition - groupSize));
                            baseLineAdded = false;
                        }
                    }

                    // Lets the remaining rows pick up the new data in place after any surplus rows
                    // are removed.
                    layoutRender.updateItemData();
                }
            }

            //刷新背景、头部信息、频道标题
            if (pageBean.isLocalCache || pageInforData.pageInforRefresh || pageInforData.needRefresh) {
                //刷新背景、头部信息
                initBackground();
                updateTopicInfo();
                //刷新频道标题
                updateChannelInfo();
            }

            // A network page without refreshed header info shows the advert only after the first
            // load, and never for a more-recommended append. Cached or header-refresh results
            // always try to show it.
            if (!pageBean.isLocalCache && !pageInforData.pageInforRefresh) {
                if (firstLoad || pageInforData.moreRefresh) {
                    firstLoad = false;
                } else {
                    showAdvert(false);
                }
            } else {

                showAdvert(false);

                // A cached render leaves firstLoad set, so the network result that follows is
                // still treated as the first load.
                if (firstLoad && !pageBean.isLocalCache) {
                    firstLoad = false;
                }
            }

            //更新彩蛋
            if (!pageInforData.moreRefresh) {
                //加载更多不更新彩蛋
                checkEasterEggs();
            }

            //判断页面是否可以继续上拉加载更多
            boolean isCanLoadMore = updateLoadMoreState(pageNum == 1);

            // Only network results advance pageNum, so a cached render does not count as a page.
            if (isCanLoadMore && !pageBean.isLocalCache) {
                // 首次加载策略时，下一页固定为2，否则累加
                if ((compLogicData != null && StringUtils2.isEqual("first_load", compLogicData.loadStrategy))) {
                    // Under first_load the next page is always 2. Otherwise it counts up: a
                    // push_up result at pageNum 2 makes it 3.
                    pageNum = 2;
                } else {
                    pageNum = pageNum+1;
                }
            }

            //设置加载更多
            if (verticalLoadListener != null) {
                // Whether the list may load ahead follows whether more data exists.
                verticalLoadListener.setOneAheadLoadMore(isCanLoadMore);
            }

            //没有数据显示缺省页面
            if (pageBean.totalCompSize == 0 && pageNum == 1) {
                //频道回调缺省处理
                if (channelCallback != null) {
                    // Tells the channel to show its own empty state, using the same code (1) as
                    // the default view below.
                    channelCallback.onSelectPosition(1);
                }
                //页面缺省处理
                showDefaultView(1);
            }

            //本地缓存渲染成功，再请求最新数据
            if (pageBean.isLocalCache) {
                // Cached content is on screen, so the network first page is requested now with the
                // current pageNum as its request node; pageNum is then increased.
                requestPageData(false, "first_load", false);
                pageNum = pageNum+1;
            } else {

                if (verticalLoadListener != null) {
                    // Network results always leave ahead-loading enabled at the end, overriding
                    // the earlier setting and the reset done in finishRefreshing.
                    verticalLoadListener.setOneAheadLoadMore(true);
                }
            }
        }

        @Override
        public void onPageDataFailed(int error, String errorMsg) {
            // Failure removes every floating view, easter eggs included.
            Logger.t("ColumnFragment").w("onPageDataFailed, error: " + errorMsg);
            removeDragViews(true);

            if (firstLoad) {
                // Once a load has failed, the next success is no longer treated as the first load.
                firstLoad = false;
            }

            //未渲染过页面时显示缺省页
            if (!isLoadingPage) {
                //缺省页面
                showDefaultView(error == 1 ? 3 : 1);
                // Error code 1 maps to default state 3 and any other code to state 1, both for the
                // page and for the channel callback.
                if (channelCallback != null) {
                    channelCallback.onSelectPosition(error == 1 ? 3 : 1);
                }
            }

            //隐藏骨架图
            hideSkeleton();

            //结束刷新动画
            finishRefreshing(false);

            //通知频道加载失败
            onPageLoadFailed();
        }

        // Gets the number of rows the groups currently display, then refreshes every row after
        // that point. For example, groups showing 3 and 5 items give 8, so in an 11-row list rows
        // 8, 9 and 10 each get updateData(8).
        @Override
        public void onPageDataSetChanged() {
            if (layoutRender != null) {
                int groupSize = 0;
                if (page != null) {
                    for (AbsGroup group : page.getGroups()) {
                        groupSize = groupSize + group.getDisplayItemCount();
                    }
                }

                List<ItemLayoutManager> layoutManagerList = layoutRender.getAllSectionLayoutManager();
                int listSize = layoutManagerList.size();
                for (int index = groupSize; index < listSize; index++) {
                    layoutManagerList.get(index).updateData(groupSize);
                }
            }
        }
    };

    /**
     * Called by VerticalLoadScrollListener near the list end; pageNum above 1 means at least one
     * network page reported more data.
     */
    private VerticalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new VerticalLoadScrollListener.OnAheadLoadListener() {
        /**
         * 前置加载更多回调
         */
        @Override
        public void aheadLoadMoreData() {
            if (pageNum > 1) {
                loadMoreData();
            }
        }

        @Override
        public void isTop() {

        }
    };


    /**
     * Fades the background mask in or out as the list scrolls, except on pages whose topic type is
     * 25.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            boolean isShow;
            if (pageBean != null) {
                TopicInfoBean topicInfo = pageBean.getTopicInfo();
                // Topic type 25 pages keep their background fixed while scrolling.
                if (topicInfo != null && 25 == topicInfo.getTopicType()) {
                    isShow = false;
                } else {
                    isShow = true;
                }
            } else {
                isShow = true;
            }

            if (isShow) {
                updateBackgroundAlpha(recyclerView);
            }
        }

    };


    /**
     * Only the page id is set; every other argument falls back to its default in onViewCreated.
     */
    public static ColumnFragment newInstance(String path) {
        //创建fragment实例
        ColumnFragment fragment = new ColumnFragment();
        //绑定参数
        Bundle bundle = new Bundle();
        bundle.putString("page_id", path);
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Passes a PageBean that is used as the request's base page info until a refresh or load-more
     * clears it.
     */
    public static ColumnFragment newInstanceWithRefreshBean(String pageId, boolean openRefreshLayout, int fromPageType, PageBean bean) {
        //创建fragment实例
        ColumnFragment fragment = new ColumnFragment();
        //绑定参数
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        bundle.putBoolean("param_openrefreshlayout", openRefreshLayout);
        bundle.putInt("page_type", fromPageType);
        bundle.putSerializable("page_infor_data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ColumnFragment newInstanceWithTypeBean(String pageId, int fromPageType, PageBean bean) {
        //创建fragment实例
        ColumnFragment fragment = new ColumnFragment();
        //绑定参数
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        bundle.putInt("page_type", fromPageType);
        bundle.putSerializable("page_infor_data", bean);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The top margin becomes root padding, and the gray flag sets gray mode before the refresh
     * header is built.
     */
    public static ColumnFragment newInstanceWithChannel(String path, String channelId, int topMargin, boolean countryGrayFlag) {
        //创建fragment实例
        ColumnFragment fragment = new ColumnFragment();
        //绑定参数
        Bundle bundle = new Bundle();
        bundle.putString("page_id", path);
        bundle.putString("channel_id", channelId);
        bundle.putInt("param_topmarginint", topMargin);
        bundle.putBoolean("param_country_gray", countryGrayFlag);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * drawStatusOrLabel is stored under dropDownAnimationColor; setupRefreshLayout switches the
     * header to its white effect when it equals 1.
     */
    public static ColumnFragment newInstanceWithOptions(String path, String channelId, int topMargin, boolean countryGrayFlag, boolean isFromHome, int drawStatusOrLabel, int channelStrategy) {

        //创建fragment实例
        ColumnFragment fragment = new ColumnFragment();
        //绑定参数
        Bundle bundle = new Bundle();
        bundle.putString("page_id", path);
        bundle.putString("channel_id", channelId);
        bundle.putInt("param_topmarginint", topMargin);
        bundle.putInt("dropDownAnimationColor", drawStatusOrLabel);
        bundle.putBoolean("param_country_gray", countryGrayFlag);
        bundle.putBoolean("param_from_home", isFromHome);
        bundle.putInt("param_channel_strategy", channelStrategy);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Builds the view tree in code instead of inflating getLayout. The skeleton is added after the
     * refresh layout, so it is drawn on top until hideSkeleton hides it.
     */
    @Override
    protected View getJavaLayout() {
        rootLayout = new FrameLayout(activity);
        // 0xFFFFFF has a zero alpha byte, so the root background is fully transparent.
        rootLayout.setBackgroundColor(0xFFFFFF);

        refreshLayout = (CustomSmartRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.page_layout_smartrefreshlayout, null);
        FrameLayout dd = createContentLayout();
        refreshLayout.addView(dd);
        rootLayout.addView(refreshLayout);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        skeletonView = new SkeletonLoadingView(activity);
        skeletonView.setLayoutParams(layoutParams);
        skeletonView.setVisibility(View.VISIBLE);
        rootLayout.addView(skeletonView);

        return rootLayout;
    }

    /**
     * Builds a frame holding the default view and the content layer (background mask plus list).
     * The default view is added first, so the content layer covers it; showDefaultView hides the
     * content layer to reveal it.
     */
    private FrameLayout createContentLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout = new FrameLayout(activity);
        contentLayout.setLayoutParams(layoutParams);
        backgroundMask = new View(activity);
        backgroundMask.setAlpha(0f);
        backgroundMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.res_color_common_C8));
        contentLayout.addView(backgroundMask);
        // Inflated without a parent, so it takes FrameLayout default params when added.
        recyclerView = (ColumnRecyclerView) LayoutInflater.from(activity).inflate(R.layout.page_layout_columnrecyclerview, null);
        contentLayout.addView(recyclerView);
        if (getArguments().containsKey("param_openrefreshlayout")) {
            // Read here and not in onViewCreated, because the DefaultView constructor below and
            // setupRefreshLayout both depend on it.
            refreshEnabled = SafeBundleUtil.getBoolean(getArguments(), "param_openrefreshlayout");
        }
        setupRecyclerView();
        // Sized to the full screen in pixels, not to the parent.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ScreenUtils2.getScreenWidth(), ScreenUtils2.getScreenHeight());
        defaultView = new DefaultView(activity, !refreshEnabled);
        defaultView.setTopViewWeight(120);
        defaultView.setLayoutParams(layoutParams2);
        FrameLayout frameLayoutTemp = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutTemp.setLayoutParams(layoutParams1);
        frameLayoutTemp.addView(defaultView);
        frameLayoutTemp.addView(contentLayout);
        return frameLayoutTemp;
    }

    /**
     * Jumps to the top only if the list can still scroll up, hides any default view, then starts
     * an animated refresh unless one is already running.
     */
    @Override
    public void clickTabAutoRefresh() {
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            recyclerView.scrollToPosition(0);
        }
        //隐藏缺省页后自动刷新
        showContent();

        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Any floating views left from an earlier instance are removed before the easter-egg observer
     * is set up.
     */
    @Override
    protected void initView(View view) {
        cornerAdvLogic = new CornerAdvLogic(activity);

        //初始化创建后，移除所有浮动view（包括彩蛋)
        removeDragViews(true);

        // 监听彩蛋弹窗，为彩蛋提供触发机制
        observeEasterEggs();
    }

    @Override
    protected String getLogTag() {
        return "ColumnFragment";
    }

    /**
     * Acts only after a page has been rendered. It jumps to the top and sets needScrollToTop,
     * which the next onResume uses to reload the first page.
     */
    public void scrollToTopOnReselect(Boolean isReselected) {
        boolean isSpecial = isLoadingPage;
        if (isSpecial) {
            //重复点击时置顶
            if (recyclerView.canScrollVertically(-1)) {//是否滚动到顶部
                recyclerView.scrollToPosition(0);
            }
            needScrollToTop = true;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read in onViewCreated, after getJavaLayout has built the views that
        // setupRefreshLayout and the padding code use.
        super.onViewCreated(view, savedInstanceState);
        //获取参数
        channelId = SafeBundleUtil.getString(getArguments(), "channel_id", "");
        mPageId = SafeBundleUtil.getString(getArguments(), "page_id", "");
        if (getArguments().containsKey("page_infor_data")) {
            infoBean = (PageBean) SafeBundleUtil.getSerializable(getArguments(), "page_infor_data");
            if (infoBean != null && infoBean.getTopicInfo() != null) {
                TopicInfoBean topicInfo = infoBean.getTopicInfo();
                // Topic type 25 lowers the default view's top weight from 120 to 20 and marks the
                // page as a topic page, whose retry also calls refreshData.
                if (25 == topicInfo.getTopicType()) {
                    //上面偏移小一点
                    if (defaultView != null) {
                        defaultView.setTopViewWeight(20);
                    }
                    isTopicPage = true;
                }
            }

        }
        if (getArguments().containsKey("param_country_gray")) {
            // Must be read before setupRefreshLayout, which grays the header and default view when
            // the flag is set.
            contryGrayFlag = SafeBundleUtil.getBoolean(getArguments(), "param_country_gray");
        }
        if (getArguments().containsKey("param_from_home")) {
            fromHome = SafeBundleUtil.getBoolean(getArguments(), "param_from_home");
        }
        if (getArguments().containsKey("page_type")) {
            objectType = SafeBundleUtil.getInt(getArguments(), "page_type", 0);
        }
        if (getArguments().containsKey("param_channel_strategy")) {
            channelStrategy = SafeBundleUtil.getInt(getArguments(), "param_channel_strategy", 0);
        }
        // setupRefreshLayout runs before initViewModel, so the header and listener exist before
        // any data callback arrives.
        setupRefreshLayout();
        initViewModel();

        // A zero margin leaves the root padding unchanged.
        int topMargin = SafeBundleUtil.getInt(getArguments(), "param_topmarginint", 0);
        if (topMargin != 0) {
            rootLayout.setPadding(0, topMargin, 0, 0);
        }

        observeLiveEvents();
    }

    /**
     * Observers are bound to the view lifecycle owner, so they follow the view and not the
     * fragment. The deletion key includes the page id, so only this page's removals arrive.
     */
    private void observeLiveEvents() {
        LiveDataBus.getInstance().getLiveData("comp_manuscript_del_" + mPageId, Integer.class).observe(getViewLifecycleOwner(), this::onCommentDeleted);
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).observe(getViewLifecycleOwner(), this::onCreatorFollowed);
        LiveDataBus.getInstance().getLiveData("follow_creator_error_event", EventMessage.class).observe(getViewLifecycleOwner(), new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                handleFollowError(eventMessage);
            }

            // Skips the event until an adapter is attached, since the rendered layout managers are
            // needed to find the affected cards.
            private void handleFollowError(EventMessage eventMessage) {
                //关注
                if (eventMessage == null) {
                    return;
                }
                if (recyclerView == null || recyclerView.getAdapter() == null) {
                    return;
                }
                ContentCardUtils.onUserFollowFailed(eventMessage, layoutRender.getAllSectionLayoutManager());
            }
        });
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class).observe(getViewLifecycleOwner(), this::onCreatorZanned);
        LiveDataBus.getInstance().getLiveData("apponintment_status_event", EventMessage.class).observe(getViewLifecycleOwner(), this::onAppointmentStatusChanged);
        LiveDataBus.getInstance().getLiveData("refresh_live_pv", EventMessage.class).observe(getViewLifecycleOwner(), this::onLivePvRefreshed);
        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).observe(getViewLifecycleOwner(), this::onFontSizeChanged);
        LiveDataBus.getInstance().getLiveData("welcome_end", Boolean.class).observe(getViewLifecycleOwner(), this::onWelcomeEnd);

    }

    /**
     * The event carries the hash code of the layout manager whose row should be removed.
     */
    private void onCommentDeleted(Integer hashCode) {
        if (layoutRender != null) {
            layoutRender.itemRemovedByLayoutManagerHashCode(hashCode);
        }
    }

    /**
     * Events that arrive before the adapter exists are dropped; after that, the follow state is
     * matched against all rendered section managers.
     */
    private void onCreatorFollowed(EventMessage eventMessage) {
        //关注
        if (eventMessage == null) {
            return;
        }
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        ContentCardUtils.onUserFollowChanged(eventMessage, layoutRender.getAllSectionLayoutManager());
    }

    /**
     * Same guard as the follow handler; the like state is applied to the matching cards.
     */
    private void onCreatorZanned(EventMessage eventMessage) {
        //点赞
        if (eventMessage == null) {
            return;
        }
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        ContentCardUtils.onContentZanChanged(eventMessage, layoutRender.getAllSectionLayoutManager());
    }

    /**
     * Applies an appointment status change to any rendered card that matches the event.
     */
    private void onAppointmentStatusChanged(EventMessage eventMessage) {
        //预约
        if (eventMessage == null) {
            return;
        }
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        ContentCardUtils.onAppointmentChanged(eventMessage, layoutRender.getAllSectionLayoutManager());
    }

    /**
     * Updates live view counts on the rendered cards; ignored until the adapter exists.
     */
    private void onLivePvRefreshed(EventMessage eventMessage) {
        //直播PV刷新
        if (eventMessage == null) {
            return;
        }
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        ContentCardUtils.onLivePvChanged(eventMessage, layoutRender.getAllSectionLayoutManager());

    }

    /**
     * A successful font-size change rebinds every row.
     */
    private void onFontSizeChanged(Boolean success) {
        if (success) {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Tries the corner advert once the welcome flow ends; showAdvert still checks resume and
     * page-load state.
     */
    private void onWelcomeEnd(Boolean event) {
        if (event) {
            showAdvert(false);
        }
    }

    /**
     * Registers pageDataListener with this fragment as owner and then calls release on the view
     * model.
     */
    private void initViewModel() {
        pageViewModel = getViewModelThis(PageViewModel.class);
        pageViewModel.observeChannelListener(this, pageDataListener);
        pageViewModel.release();
    }


    /**
     * 显示公共的广告视图
     * @param isBackRefresh
     */
    private void showAdvert(boolean isBackRefresh) {
        // The advert needs the fragment resumed, the global page-load flag set and a live window;
        // otherwise nothing is shown.
        if (!isResumed) {
            return;
        }
        if (!Constants.finishPageLoad) {
            return;
        }
        if (cornerAdvLogic == null || getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        Window currentWindow = getActivity().getWindow();
        // Sets drag view type 0 before handing the page header, gray flag and window to the advert
        // logic.
        cornerAdvLogic.setDragViewType(0);
        cornerAdvLogic.handlerAdLogic(activity, pageBean, contryGrayFlag, currentWindow, isBackRefresh);
    }

    /**
     * 删除浮动view
     * @param isRemoveEasterEggs 是否删除彩蛋view
     */
    private void removeDragViews(boolean isRemoveEasterEggs) {
        if (cornerAdvLogic != null) {
            cornerAdvLogic.removeAllDragView(isRemoveEasterEggs);
        }
    }


    /**
     * Every request goes through here. The shared bean is overwritten each time, so requestTime is
     * the pageNum at call time and loadMore tells finishRefreshing which indicator to close.
     */
    private void requestPageData(boolean needLoading, String loadStrategy, boolean isLoadMore) {
        if (pageViewModel == null) {
            return;
        }

        if (compLogicData == null) {
            compLogicData = new CompLogicDataBean();
        }

        //装配bean
        compLogicData.pageInforBean = infoBean;           //页面基础数据
        compLogicData.loadStrategy = loadStrategy;      //加载策略
        compLogicData.pageId = mPageId;                      //pageId
        compLogicData.requestTime = pageNum;            //请求节点
        compLogicData.contryGrayFlag = contryGrayFlag;        //灰色标志
        compLogicData.oneChannelId = channelId;  //一级频道id
        compLogicData.objectType = objectType;           //页面类型
        compLogicData.loadMore = isLoadMore;
        compLogicData.useV2 = shouldUseV2(loadStrategy);

        pageViewModel.getPageData(needLoading, compLogicData);
    }
    /**
     * True only for channel strategy 2 with first_load or pull_down; for example, strategy 2 with
     * push_up returns false.
     */
    private boolean shouldUseV2(String loadStrategy) {
        return 2 == channelStrategy && ("first_load".equals(loadStrategy) || "pull_down".equals(loadStrategy));
    }


    /**
     * 骨架图隐藏
     */
    private void hideSkeleton() {
        if (skeletonView != null) {
            skeletonView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置刷新、加载
     */
    private void setupRefreshLayout() {
        // The header and footer are built once per view; onDestroyView clears them, so a recreated
        // view builds new ones.
        if (refreshHeader == null) {
            refreshHeader = new CommonRefreshHeader(getActivity());
            refreshLayout.setRefreshHeader(refreshHeader);
            int animationColor = SafeBundleUtil.getInt(getArguments(), "dropDownAnimationColor", 0);
            if (animationColor == 1) {
                refreshHeader.setWhiteEffectSource();
            }
        }

        //国殇灰度
        if (contryGrayFlag) {
            GrayManager.getInstance().setLayerGrayType(refreshHeader);
            GrayManager.getInstance().setLayerGrayType(defaultView);
        }

        //下拉刷新
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        if (loadMoreFooter == null) {
            loadMoreFooter = new CommomLoadMoreFooter(getActivity());
            loadMoreFooter.setDescTextColor(ContextCompat.getColor(getActivity(), R.color.color_93959D));
            refreshLayout.setRefreshFooter(loadMoreFooter);
        }

        //禁用加载更多
        refreshLayout.setEnableLoadMore(false);
        // Over-scroll drag also starts off; updateLoadMoreState turns it on when no more data
        // exists, except on topic type 25 pages.
        refreshLayout.setEnableOverScrollDrag(false);

    }

    /**
     * 设置列表参数
     */
    private void setupRecyclerView() {
        // The grid has 12 spans and each row takes 12 divided by its item span, so an item span of
        // 3 takes 4 spans and fits four to a row. An empty list returns 0.
        recyclerView.setItemViewCacheSize(4);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        //创建网格管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 12, RecyclerView.VERTICAL, false);
        //设置单元格宽度：处理单元格占比
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (layoutRender.getAllSectionLayoutManager().size() == 0) {
                    return 0;
                }
                return 12 / layoutRender.getAllSectionLayoutManager().get(position).getItemSpan();
            }
        });

        // Change animations are turned off so that updated rows are not cross-faded.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 recycled holders of view type 0 in this list's own pool.
        recycledViewPool.setMaxRecycledViews(0, 10);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new Decoration());
        recyclerView.addOnScrollListener(onScrollListener);

        if (verticalLoadListener == null) {
            verticalLoadListener = new VerticalLoadScrollListener(aheadLoadListener);
            recyclerView.addOnScrollListener(verticalLoadListener);
        }
        // Ahead-loading stays off until the first network result turns it on.
        verticalLoadListener.setOneAheadLoadMore(false);
    }

    /**
     * 配置adapter
     */
    private void initAdapter() {
        //释放旧数据
        if (layoutRender != null) {
            // Old layout managers are released before the adapter is replaced, so a full re-render
            // starts from empty state.
            layoutRender.releaseLayoutManagers();
        }
        layoutRender = new LayoutAdapter();
        //设置adapter
        recyclerView.setAdapter((BaseAdapter) layoutRender);

        // Registers the list's layout listener and its visibility helper. The helper watches
        // player_container views; its a and d callbacks forward to onItemVisible, and its b and c
        // callbacks to onItemInVisible.
        recyclerView.registerLayoutListener();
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

    /**
     * Pauses the visible rows and clears the header and footer, so setupRefreshLayout builds new
     * ones for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updateAdapterLifecycle(2);
        refreshHeader = null;
        loadMoreFooter = null;
    }


//----------------------------------------滚动列表背景------------------------------------------------------

    /**
     * 背景透明处理
     *
     * @param recyclerView
     */
    private void updateBackgroundAlpha(RecyclerView recyclerView) {
        // The mask fades in over 300 ms once the list has scrolled at least 100 dp, and fades out
        // below that. The flag makes each change start only one animation, and cancel stops any
        // fade still running.
        if (recyclerView.computeVerticalScrollOffset() >= DimenUtil.dipToPxWithApp(100.0F)) {
            if (isBackgroundVisible) {
                isBackgroundVisible = false;
                backgroundMask.animate().cancel();
                backgroundMask.animate().alpha(1).setDuration(300).start();
            }
        } else {
            if (!isBackgroundVisible) {
                isBackgroundVisible = true;
                backgroundMask.animate().cancel();
                backgroundMask.animate().alpha(0).setDuration(300).start();
            }
        }
    }

//----------------------------------------状态------------------------------------------------------

    /**
     * 显示默认视图、异常缺省页
     *
     * @param state
     */
    private void showDefaultView(int state) {
        // Resetting isLoadingPage means the next empty result or failure also shows the default
        // view. Without a network, state 3 replaces the requested state.
        isLoadingPage = false;
        if (defaultView == null) {
            return;
        }
        contentLayout.setVisibility(View.GONE);
        if (!NetworkUtils.isNetAvailable()) {
            state = 3;
        }
        // Page type 5 keeps its own background, and every other type uses the column background
        // color.
        if (objectType != 5) {
            defaultView.setColumnFragmentBackgroundColor();
        }
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry hides the default view and starts an animated refresh; topic pages also
                // call refreshData directly.
                showContent();
                if (refreshLayout != null && !refreshLayout.isRefreshing()){
                    refreshLayout.autoRefresh();
                }
                if (isTopicPage) {
                    refreshData();
                }
            }
        });
        defaultView.show(state);
        //国殇灰度
        if (contryGrayFlag) {
            GrayManager.getInstance().setLayerGrayType(defaultView);
        }
    }

    /**
     * 隐藏缺省页，显示内容
     */
    private void showContent() {
        // Reverses showDefaultView: the default view is hidden and the content layer shown.
        if (defaultView != null) {
            defaultView.hide();
        }
        contentLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 初始化背景，首次上报频道曝光
     */
    protected void initBackground() {
        // Runs when header data is new. It resets the mask to transparent and sends the channel
        // exposure report at most once per fragment, using the inherited duration.
        Logger.t("ColumnFragment").d((Object) "initBackground");
        if (pageBean == null) {
            return;
        }
        backgroundMask.setAlpha(0);

        if (pageBean != null && !TextUtils.isEmpty(channelId) && isFirstExposure) {
            isFirstExposure = false;
            TrackContentBean trackContentBean = new TrackContentBean();
            trackContentBean.pageBeanToTrackContentBean(pageBean);
            trackContentBean.setExposure(duration);
            CommonTrack.getInstance().channelExposureTrack(trackContentBean);
        }
    }

    /**
     * 渲染页面列表
     */
    private void renderPage() {

        // Full render: a new adapter is created, the page is rendered with true to rebuild, the
        // first row is flagged when channel info exists, the base line is added if no more data
        // follows, and everything is notified.
        if (page == null) {
            return;
        }

        //传递给page
        page.setFragment(this);

        initAdapter();

        if (layoutRender != null) {
            layoutRender.renderPage(page, true);

            if (pageBean.getChannelInfo() != null) {
                //频道标题，第一个组件添加标识
                List<ItemLayoutManager> layoutManagerList = layoutRender.getAllSectionLayoutManager();
                if (layoutManagerList.size() > 0) {
                    layoutManagerList.get(0).setInChannelFlag(true);
                }
            }

            //底线
            if (!updateLoadMoreState(true)) {
                baseLineAdded = true;
                layoutRender.addBaseLine(page);
            } else {
                baseLineAdded = false;
            }

            layoutRender.notifyDataSetChanged();
        }

        if (objectType == 5) {
            if (infoBean != null && infoBean.getTopicInfo() != null) {
                infoBean.getTopicInfo().getTopicType();
            }
        }
    }

//--------------------------------------------生命周期----------------------------------------

    @Override
    public void onPause() {
        // An open easter-egg dialog is closed and marked pending, so onResume shows it again.
        // Visible rows are paused and floating views removed, but easter eggs are kept.
        super.onPause();
        Logger.t("ColumnFragment").d((Object) "onPause========>");
        isResumed = false;

        if (easterEggsDialog != null && easterEggsDialog.isShowing()) {
            easterEggsDialog.close();
            easterEggsPending = true;
        }
        updateAdapterLifecycle(2);

        removeDragViews(false);
    }

    @Override
    public void onResume() {
        // Resume order: mark resumed, resume visible rows, push the theme, retry a pending easter
        // egg, show the advert, and then handle a pending scroll-to-top reload.
        super.onResume();
        Logger.t("ColumnFragment").d((Object) "onResume========>");
        isResumed = true;

        updateAdapterLifecycle(1);

        refreshTheme();

        if (easterEggsPending) {
            checkEasterEggs();
        }

        showAdvert(true);

        if (needScrollToTop) {
            needScrollToTop = false;
            // A reselect while the page was away reloads the first page with a loading indicator.
            pageNum = 1;
            requestPageData(true, "first_load", false);
        }
        // A page still showing its default view refreshes itself on resume when a network is
        // available.
        if (contentLayout != null && contentLayout.getVisibility() == View.GONE) {
            boolean networkAvailable = NetworkUtils.isNetAvailable();
            if (networkAvailable) {
                clickTabAutoRefresh();
            }
        }
    }

    @Override
    protected void lazyLoadData() {
        // Lazy loading always restarts from page 1; loadFirstPage does not reset pageNum itself.
        pageNum = 1;
        loadFirstPage();
    }

    public void loadFirstPage() {
        // Shows the skeleton again before the first-page request; hideSkeleton removes it on
        // success or failure.
        if (skeletonView != null) {
            skeletonView.setVisibility(View.VISIBLE);
        }
        requestPageData(true, "first_load", false);
    }

    @Override
    public void onStop() {
        //activity结束时释放资源
        Logger.t("ColumnFragment").i("onStop.");

        // Resources are released only when the activity is finishing, not on an ordinary stop.
        if (getActivity() != null && getActivity().isFinishing()) {
            Logger.t("ColumnFragment").i("on onStop, release player before activity destroy.");
            if (pageViewModel != null) {
                pageViewModel.release();
            }

            if (refreshLayout != null) {
                refreshLayout.setOnRefreshListener(null);
            }
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Destroys the visible rows, sends a final channel exposure report, and detaches both
        // scroll listeners.
        super.onDestroy();
        updateAdapterLifecycle(0);

        //曝光上报
        if (pageBean != null) {
            TrackContentBean trackContentBean = new TrackContentBean();
            trackContentBean.pageBeanToTrackContentBean(pageBean);
            trackContentBean.setExposure(duration);
            CommonTrack.getInstance().channelExposureTrack(trackContentBean);
        }

        //清空刷新头部和尾部
        refreshHeader = null;
        loadMoreFooter = null;

        if (onScrollListener != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
        }
        if (verticalLoadListener != null) {
            recyclerView.removeOnScrollListener(verticalLoadListener);
        }

        LiveDataBus.getInstance().getLiveData("comp_manuscript_del_" + mPageId, Integer.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("apponintment_status_event", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("welcome_end", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).removeObservers(this);


    }


    /**
     * 拦截 实体键 back key返回键
     *
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to the view model first; the key is consumed only if it reports handling
        // it.
        Logger.t("ColumnFragment").i("onKeyDown " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK && handleBackEvent(event)) {
            Logger.t("ColumnFragment").i("keyCode back");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 交给页面处理返回事件
     *
     * @param event 按键事件
     * @return 已处理返回true，否则返回false
     */
    private boolean handleBackEvent(KeyEvent event) {

        return null != pageViewModel && pageViewModel.handleBackEvent(event);
    }

    /**
     * 刷新主题信息
     */
    private void refreshTheme() {
        //刷新主题
        if (pageBean == null) {
            // Without a header there is nothing to apply. Otherwise the reused theme message gets
            // the name, id, background, status-bar text color and icon URLs, and the channel
            // callback receives it.
            return;
        }

        if (themeMessage == null) {
            themeMessage = new ThemeMessage();
        }

        if (pageBean != null) {
            themeMessage.setPageName(pageBean.getName());
            themeMessage.setPageId(pageBean.getId());

            // The channel id here comes from the request bean, not from channelId.
            themeMessage.channeId = compLogicData.channelId;
            //背景图，背景色，标签颜色
            themeMessage.setBackgroundImage(pageBean.getBackgroundImgUrl());
            themeMessage.setBackgroundColor(pageBean.getBackgroundColor());
            themeMessage.setLabelIsBlack(pageBean.statusBarColorFlag());
            //返回、分享
            themeMessage.setBackIconUrl(pageBean.getBackIconUrl());
            themeMessage.setShareIconUrl(pageBean.getShareIconUrl());
        }
        if (channelCallback != null) {
            channelCallback.onThemeSelected(themeMessage);
        }
    }

    /**
     * 刷新topic数据
     */
    private void updateTopicInfo() {
        // Writes the page name and id back into the topic info. For page type 5, it also gathers
        // the oper data of every component as share content before notifying the channel.
        if (pageBean == null) {
            return;
        }

        if (pageBean.getTopicInfo() != null && channelCallback != null) {
            //写回最新的数据
            TopicInfoBean topicInfo = pageBean.getTopicInfo();
            topicInfo.setTitleName(pageBean.getName());
            topicInfo.setLocalPageId(pageBean.getId());
            topicInfo.setLocalPageName(pageBean.getName());

            //收集分享内容
            List<CompBean> bundleList = pageBean.getRequestLayerCompList();
            if (bundleList != null && objectType == 5) {
                List<ContentBean> operdataList = new ArrayList<>();
                for (CompBean compBean : bundleList) {
                    if (compBean.getOperDataList() != null) {
                        operdataList.addAll(compBean.getOperDataList());
                    }
                }
                topicInfo.setShareContentList(operdataList);
            }

            channelCallback.onTopicSelected(topicInfo);
        }
    }

    /**
     * 刷新频道数据
     */
    private void updateChannelInfo() {
        // Tags the channel info with the page name and id before handing it to the channel
        // callback.
        if (pageBean == null) {
            return;
        }
        if (channelCallback != null && pageBean.getChannelInfo() != null) {
            ChannelInfoBean channelInfo = pageBean.getChannelInfo();
            channelInfo.setLocalPageName(pageBean.getName());
            channelInfo.setLocalPageId(pageBean.getId());

            channelCallback.onChannelSelected(channelInfo);
        }
    }

//动态下拉刷新管理----------------------------------------------------------------------------------

    /**
     * 设置频道回调
     *
     * @param selectListener 频道选择接口
     */
    public void setChannelCallback(SelectListener selectListener) {
        // The callback receives theme, topic, channel, empty-state and load-state updates from
        // this fragment.
        this.channelCallback = selectListener;
    }

    /**
     * 设置刷新回调
     *
     * @param listener 刷新回调
     */
    public void setChannelListener(SimpleListener listener) {
        this.channelListener = listener;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull first notifies the channel, hides any default view, and then requests fresh data.
        if (channelListener != null) {
            channelListener.onComplete();
        }
        if (defaultView != null) {
            defaultView.hide();
        }
        refreshData();
    }

    /**
     * Restarts paging at 1 and clears infoBean, so this and later requests carry no initial page
     * info. Requested page keys are cleared before the pull_down request.
     */
    public void refreshData() {
        isPullRefreshing = true;
        pageNum = 1;
        infoBean = null;
        ContentCardUtils.clearRequestedPageKeys();
        requestPageData(false, "pull_down", false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Defaults to true when no scroll listener exists.
        boolean isOneAheadLoadMore = true;

        if (verticalLoadListener != null) {
            isOneAheadLoadMore = verticalLoadListener.isOneAheadLoadMore();
        }

        // If ahead-loading is off, the footer closes after 1000 ms and the flag is turned back on,
        // so the next load-more request goes through.
        if (isOneAheadLoadMore) {
            loadMoreData();
        } else {
            this.refreshLayout.finishLoadMore(1000);
            verticalLoadListener.setOneAheadLoadMore(true);
        }

        // After a random delay from RandomUtil, the service bind provider is looked up through the
        // router and bound on the main thread.
        ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                IBindServiceProvider providerService = (IBindServiceProvider) RouterManager.getInstance().getService(IBindServiceProvider.class);
                providerService.bindServices(getContext());
            }
        }, RandomUtil.getRandomMillisecondsBetween3And6Seconds());
    }

    /**
     * 页面局部加载
     */
    public void loadMoreData() {
        // The push_up request is posted 800 ms later on the main thread, with infoBean cleared and
        // loadMore set.
        ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                infoBean = null;
                requestPageData(false, "push_up", true);
            }
        }, 800);
    }

    /**
     * 刷新、加载结束
     *
     * @param noKindZone 是否为下拉刷新
     */
    public void finishRefreshing(boolean noKindZone) {

        // A load-more closes the footer. A pull that returned components sets the latest-content
        // text and closes the header after 1000 ms. Any other case closes the header at once.
        if (refreshLayout != null) {

            if (compLogicData.loadMore) {
                //加载更多
                refreshLayout.finishLoadMore();
            } else if (noKindZone && pageBean.totalCompSize > 0) {
                //刷新头部文案适配
                if (refreshHeader != null) {
                    refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
                }
                refreshLayout.finishRefresh(1000);

                // isPullRefreshing is cleared only here, so a pull that returned no components
                // leaves it set for the next result.
                isPullRefreshing = false;
            } else {
                refreshLayout.finishRefresh();
            }
        }

        // Ahead-loading is turned off after every result; network successes turn it back on later
        // in onPageDataSuccess.
        if (verticalLoadListener != null) {
            verticalLoadListener.setOneAheadLoadMore(false);
        }
    }

    /**
     * 更新所有组件界面
     *
     * @param state 0为destory，1为resume，2为pause
     */
    private void updateAdapterLifecycle(int state) {
        // GridLayoutManager extends LinearLayoutManager, so the check holds for the grid set up in
        // setupRecyclerView. The inclusive loop applies state 0, 1 or 2 to every visible position
        // from first to last.
        if (null == recyclerView || null == layoutRender) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            //获取可见的第一个和最后一个

            int firstIndex = linearLayoutManager.findFirstVisibleItemPosition();
            int lastIndex = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = firstIndex; i < lastIndex + 1; i++) {
                if (state == 0) {
                    ((LayoutAdapter) layoutRender).destory(i);
                } else if (state == 1) {
                    ((LayoutAdapter) layoutRender).resume(i);
                } else if (state == 2) {
                    ((LayoutAdapter) layoutRender).pause(i);
                }
            }
        }
    }

    /**
     * 判断是否还有更多数据，联动更新下拉、上拉按钮
     *
     * @param pullRefresh true:下拉刷新,false:上拉加载
     * @return true:存在更多数据，false：整个页面数据没有。
     */
    private boolean updateLoadMoreState(boolean pullRefresh) {
        // Enables the footer exactly when more data exists, turns over-scroll drag on only when
        // none does (except topic type 25 pages), and reports the pull flag and result to the
        // channel.
        boolean isCanLoadMore = hasMoreData();

        //设置加载更多 (判断整个页面是否具备加载更多能力)
        refreshLayout.setEnableLoadMore(isCanLoadMore);

        if (pageBean != null) {
            TopicInfoBean topicInfo = pageBean.getTopicInfo();
            if (topicInfo != null && 25 == topicInfo.getTopicType()) {
                //不改变
            } else {
                if (isCanLoadMore) {
                    refreshLayout.setEnableOverScrollDrag(false);
                } else {
                    refreshLayout.setEnableOverScrollDrag(true);
                }
            }
        }

        //通知频道加载状态
        if (channelCallback != null) {
            channelCallback.onStateChanged(pullRefresh, isCanLoadMore);
        }
        return isCanLoadMore;
    }

    /**
     * 当前页是否还存在更多数据
     *
     * @return
     */
    private boolean hasMoreData() {
        // More data is assumed whenever the latest page reported at least one component.
        return pageBean.totalCompSize > 0;
    }


    @Deprecated
    @Override
    protected int getLayout() {
        // No layout resource is used, because getJavaLayout builds the views in code.
        return 0;
    }


    /**
     * 页面加载失败，通知频道
     */
    private void onPageLoadFailed() {
        // On failure the channel is told there is no more data; pageNum == 1 stands for a pull or
        // first load.
        if (channelCallback != null) {
            boolean isPullRefresh = pageNum == 1;
            channelCallback.onStateChanged(isPullRefresh, false);
        }

    }

    /**
     * 彩蛋弹窗逻辑
     */

    //观察彩蛋、等待时机展示
    private void observeEasterEggs(){
        // Observed with the fragment as owner, so it is registered once from initView and lasts as
        // long as the fragment.
        LiveDataBus.getInstance().getLiveData("easter_eggs_dialog", PopUpsBean.class).observe(this, this::onEasterEggsReceived);
    }

    private void onEasterEggsReceived(PopUpsBean popUpsBean){
        // Only acts while a popup is waiting; checkEasterEggs then checks all show conditions
        // again.
        if (easterEggsPending){
            checkEasterEggs();
        }
    }

    //彩蛋展示入口
    private void checkEasterEggs() {
        if (pageBean == null) {
            return;
        }

        // PopUpsUtils chooses which popup, if any, this page should show from its popup flag and
        // list.
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(pageBean.isHasPopUp(), pageBean.getPopUps(), "popup_page");

        if (popUpsBean == null){
            return;
        }

        // Marked pending before the gates below, so a later resume or LiveData event retries if it
        // cannot be shown now.
        easterEggsPending = true;

        // 首页在隐私政策弹窗显示时不展示彩蛋
        if (getActivity() != null && "com.gartefen.activity.activity.AppMainActivity".equals(getActivity().getClass().getName())
                && Constants.agreepomentDialogIsShow()){
            // While the privacy agreement dialog is showing on the main activity, the popup stays
            // pending.
            return;
        }

        // Shown only while resumed and while the global easter-egg flag equals "0".
        if (isResumed && StringUtils2.isEqual("0", Constants.easterEggsCanShow) ) {
            easterEggsPending = false;

            //彩蛋展示
            showEasterEggs(popUpsBean);
        }
    }

    /**
     * An identical popup id is skipped only while the earlier dialog is still showing; the
     * exposure track is sent before the dialog is created.
     */
    private void showEasterEggs(PopUpsBean bean){
        if (popUpsBean != null && easterEggsDialog != null && easterEggsDialog.isShowing()
                && popUpsBean.getId().equals(bean.getId())){
            //两次相同的彩蛋，不展示
            return;
        }

        //曝光
        AdvsTrack.easterEggsContentTrack(0, pageBean, bean);

        //展示彩蛋
        popUpsBean = bean;
        // The global flag is set while the dialog is up and cleared by either the jump or the
        // close callback.
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(getContext(), bean, "popup_page",
                new EasterEggsDialog.DialogClickListener() {
                    @Override
                    public void onJump() {
                        Constants.isShowingEasterEggs = false;
                        //点击
                        AdvsTrack.easterEggsContentTrack(1, pageBean, bean);

                        //跳转
                        PopUpsUtils.easterEggsDialogJump(bean);
                    }

                    @Override
                    public void onClose() {
                        Constants.isShowingEasterEggs = false;
                    }
                });

        // Gray mode is applied to the dialog's view after it is created.
        if (contryGrayFlag && easterEggsDialog != null) {
            //国殇灰度
            GrayManager.getInstance().setLayerGrayType(easterEggsDialog.view);
        }
    }

    //===========================================================暴露方法===============================================================
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setTabSelected(boolean isTabSelected) {
        this.isTabSelected = isTabSelected;
    }

    /**
     * 开启灰度模式
     */
    public void enableGrayMode() {
        // Runs only when gray mode is off. It grays the header and default view, stores the flag
        // for later requests, and then grays at most the first 8 rendered rows: 5 rows gray all 5,
        // and 20 rows gray 8.
        if (!contryGrayFlag) {
            contryGrayFlag = true;
            GrayManager.getInstance().setLayerGrayType(refreshHeader);
            GrayManager.getInstance().setLayerGrayType(defaultView);
            if(null != compLogicData){
                compLogicData.contryGrayFlag = contryGrayFlag;
                if (layoutRender == null) {
                    // With no adapter yet, only the header, default view and request flag change;
                    // rows rendered later read the flag from the request.
                    return;
                }
                int showNum = 8;
                List<ItemLayoutManager> layoutManagerList = layoutRender.getAllSectionLayoutManager();
                int itemSize = layoutManagerList.size();
                if (itemSize<=showNum){
                    showNum = itemSize;
                }
                for (int i = 0; i < showNum; i++) {
                    ItemLayoutManager itemLayoutManager = layoutManagerList.get(i);
                    itemLayoutManager.getSection().getCompBean().setPageGrayFlag(true);
                    itemLayoutManager.checkOpenGrayModel(null,i);
                }
            }
        }
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        // Marks the fragment as Java-built, so the base class uses getJavaLayout.
        setIsjava(true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row after a configuration change so cards lay out again for the new
        // configuration.
        if (layoutRender != null) {
            layoutRender.notifyDataSetChanged();
        }
    }
}
