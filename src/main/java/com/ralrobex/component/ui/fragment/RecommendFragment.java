/*
 * Builds a vertical 12-column grid list in code, asks the view model for the first page of layout
 * data when the fragment lazily loads, and renders that data through a new LayoutAdapter each time
 * the page listener reports success. getJavaLayout reads the arguments and builds the view tree,
 * and initViewModel later passes on the channelId that getJavaLayout stored. Follow, like and
 * appointment events from LiveDataBus are handed to ContentCardUtils together with the adapter's
 * section layout managers. A successful font size change or a configuration change rebinds every
 * visible item.
 */
package com.ralrobex.component.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.decoration.Decoration;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ILayoutRender;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;
import com.ralrobex.component.ui.commonpage.TemplatePageDataListener;
import com.ralrobex.component.ui.commonpage.TemplatePageDataViewModel;
import com.ralrobex.component.ui.widget.nested.ColumnRecyclerView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.RecListBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.util.SafeBundleUtil;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 推荐页 Fragment，响应关注、点赞、预约状态及字体大小变化
 */
public class RecommendFragment extends BaseLazyFragment {
    // ==================== 常量 ====================
    private static final String KEY_NET_DATA = "page_infor_data";
    /**
     * Read back from the arguments only when the menu's dataSourceType is "recommend_list";
     * otherwise recListBean stays null and null is sent with the request.
     */
    private static final String KEY_OPERATE_LIST_DATA = "oper_data_list";
    /**
     * newInstance never writes this key, so the top padding is 0 unless the caller adds it to the
     * arguments.
     */
    private static final String KEY_TOP_MARGIN = "param_topmarginint";
    /**
     * Sent with every request; loadData always asks for page 1, so at most this many entries come
     * back per load.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Each item gets 12 / itemSpan columns: an itemSpan of 1 fills the row (12), 2 gives 6, 3
     * gives 4 and 4 gives 3.
     */
    private static final int SPAN_COUNT = 12;
    /**
     * Only view type 0 gets a pool of up to 10 recycled views; other view types keep the pool's
     * default limit.
     */
    private static final int RECYCLED_VIEW_TYPE_ZERO = 0;
    private static final int RECYCLED_VIEW_SIZE_TEN = 10;

    // ==================== 视图 ====================
    private FrameLayout rootLayout;          // 根布局
    private FrameLayout contentLayout;       // 内容区域容器
    /**
     * Added before the list, so it is drawn underneath it, and starts at alpha 0, so it shows only
     * once something raises its alpha.
     */
    protected View maskView;                 // 遮罩层
    private ColumnRecyclerView recyclerView;

    // ==================== 数据 ====================
    private ILayoutRender layoutRender;
    private TemplatePageDataViewModel templateViewModel;
    /**
     * Null when the arguments carry no menu; dataSourceType then stays "" and recListBean is not
     * read.
     */
    private MenuBean menuBean;
    private RecListBean recListBean;
    /**
     * Set only by onPageDataSuccess; renderPageData does nothing while it is null.
     */
    private Page page;
    private PageBean pageInfo;
    private String channelId;
    private String dataSourceType = "";

    private boolean dataLoaded = false;
    /**
     * Reset to 1 on every load, so each call to loadData requests the first page again.
     */
    private int pageIndex = 1;

    public RecommendFragment() {
    }

    // ==================== 工厂方法 ====================

    /**
     * 创建 RecommendFragment 实例，传入菜单数据和运营列表数据
     */
    public static RecommendFragment newInstance(MenuBean pageObj, RecListBean recListBean) {
        // Both objects go into the arguments as Serializable so they survive fragment re-creation,
        // and getJavaLayout reads them back from there.
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_NET_DATA, pageObj);
        args.putSerializable(KEY_OPERATE_LIST_DATA, recListBean);
        fragment.setArguments(args);
        return fragment;
    }

    // ==================== 生命周期 ====================

    @Override
    protected int getLayout() {
        // No XML layout id here; the view tree is built in code by getJavaLayout.
        return 0;
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        setIsjava(true);
    }

    /**
     * 视图创建后，按参数设置根布局顶部间距
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is applied as padding on rootLayout, so the whole content moves down; a value of 0
        // leaves the padding unchanged. rootLayout must already exist from getJavaLayout.
        int topMargin = SafeBundleUtil.getInt(getArguments(), KEY_TOP_MARGIN, 0);
        if (0 != topMargin) {
            rootLayout.setPadding(0, topMargin, 0, 0);
        }
    }

    @Override
    protected void initView(View view) {
        // The view model is set up before the observers, so its listener is in place before any
        // event can trigger a refresh.
        initViewModel();
        observeEvents();
    }

    /**
     * 监听全局事件（关注、点赞、预约、字体大小变化）
     */
    private void observeEvents() {
        // 监听关注变化
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class)
                .observe(getViewLifecycleOwner(), this::onFollowCreatorEvent);

        // 监听点赞变化
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class)
                .observe(getViewLifecycleOwner(), this::onZanCreatorEvent);

        // 监听直播预约状态变化
        LiveDataBus.getInstance().getLiveData("apponintment_status_event", EventMessage.class)
                .observe(getViewLifecycleOwner(), this::onAppointmentEvent);

        // 监听字体大小变化
        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class)
                .observe(getViewLifecycleOwner(), this::onFontSizeChanged);
    }

    /**
     * 处理关注事件，更新所有列表中该主体的关注状态
     */
    private void onFollowCreatorEvent(EventMessage eventMessage) {
        if (null == eventMessage) {
            return;
        }
        // The adapter exists only after setupRecyclerView has run, and that happens only after the
        // first page has loaded, so this check also ensures layoutRender is not null; events that
        // arrive earlier are dropped.
        if (null != recyclerView && null != recyclerView.getAdapter()) {
            ContentCardUtils.onUserFollowChanged(eventMessage, layoutRender.getAllSectionLayoutManager());
        }
    }

    /**
     * 处理点赞事件，更新所有列表中该内容的点赞状态
     */
    private void onZanCreatorEvent(EventMessage eventMessage) {
        if (null == eventMessage) {
            return;
        }
        // Same guard as the follow handler: like changes that arrive before the first render are
        // ignored.
        if (null != recyclerView && null != recyclerView.getAdapter()) {
            ContentCardUtils.onContentZanChanged(eventMessage, layoutRender.getAllSectionLayoutManager());
        }
    }

    /**
     * 处理直播预约状态变化事件
     */
    private void onAppointmentEvent(EventMessage eventMessage) {
        if (null == eventMessage) {
            return;
        }
        // Same guard: appointment changes that arrive before the adapter exists are ignored.
        if (null != recyclerView && null != recyclerView.getAdapter()) {
            ContentCardUtils.onAppointmentChanged(eventMessage, layoutRender.getAllSectionLayoutManager());
        }
    }

    /**
     * 字体大小变化成功回调，刷新列表
     */
    private void onFontSizeChanged(Boolean success) {
        // A false value leaves the list as it is; true rebinds every item so its text is laid out
        // again at the new font size.
        if (success && null != recyclerView && null != recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除字体大小变化的观察
        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).removeObservers(this);
    }

    // ==================== 初始化方法 ====================
    /**
     * 初始化 ViewModel 并绑定监听
     */
    private void initViewModel() {
        templateViewModel = getViewModelThis(TemplatePageDataViewModel.class);
        // channelId comes from getJavaLayout and is "" when the arguments have no "channel_id".
        templateViewModel.setChannelId(channelId);
        templateViewModel.observeTemplatePageDataListener(this, new TemplatePageDataListener() {
            @Override
            public void onPageDataSuccess(Page pageData, PageBean pageBean) {
                // Each success stores the new data and then rebuilds the adapter from scratch,
                // replacing whatever the list showed before.
                page = pageData;
                pageInfo = pageBean;
                dataLoaded = true;
                renderPageData(); // 初始化列表并渲染页面数据
            }

            // 以下为接口必须实现的空方法
            @Override public void onGetFailed(int code, String msg) {}
            @Override public void onInsertDataToPage() {}
            @Override public void onPageDataSetChanged(int start, int count) {}
        });
    }

    @Override
    protected View getJavaLayout() {
        // 取页面菜单数据
        menuBean = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), KEY_NET_DATA);
        // Missing "channel_id" falls back to "", which initViewModel then passes to the view
        // model.
        channelId = SafeBundleUtil.getString(getArguments(), "channel_id", "");
        if (null != menuBean) dataSourceType = menuBean.dataSourceType;
        if (StringUtils2.isEqual("recommend_list", dataSourceType)) {
            // Only the operations-list data source needs the second argument.
            recListBean = (RecListBean) SafeBundleUtil.getSerializable(getArguments(), KEY_OPERATE_LIST_DATA);
        }
        rootLayout = new FrameLayout(activity);
        rootLayout.setBackgroundColor(0xFFFFFF);

        FrameLayout contentView = createContentLayout();
        rootLayout.addView(contentView);
        return rootLayout;
    }

    /**
     * 创建内容布局：包含遮罩层和 RecyclerView
     * 总体是跟着ColumnRecyclerView的高度变化
     */
    private FrameLayout createContentLayout() {
        // WRAP_CONTENT height makes this container follow the list's own height instead of filling
        // the root.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentLayout = new FrameLayout(activity);
        contentLayout.setLayoutParams(layoutParams);
        // 添加遮罩
        maskView = new View(activity);
        maskView.setAlpha(0.0f);
        maskView.setBackgroundColor(ContextCompat.getColor(activity, R.color.res_color_common_C8));
        contentLayout.addView(maskView);
        // 下面主体列表
        recyclerView = (ColumnRecyclerView) LayoutInflater.from(activity).inflate(R.layout.page_layout_columnrecyclerview, null);
        contentLayout.addView(recyclerView);
        return contentLayout;
    }

    /**
     * 渲染页面数据（核心入口）：初始化 Adapter 并绑定 Page 数据
     */
    private void renderPageData() {
        // Guards against being called before any page data has arrived.
        if (null == page) {
            return;
        }
        page.setFragment(this);
        // Builds a new adapter and layout manager every time, so the page is rendered into fresh
        // state rather than merged into the old adapter.
        setupRecyclerView();
        if (null != layoutRender) {
            layoutRender.renderPage(page, true);
            layoutRender.notifyDataSetChanged();
        }
    }

    /**
     * 设置 RecyclerView 基础配置：滚动 + Adapter + 布局管理器
     */
    private void setupRecyclerView() {
        /** 1.关于滚动的处理*/
        recyclerView.setNestedScrollingEnabled(true); // 开启嵌套滚动
        /** 2.布局管理器配置*/
        if (null != layoutRender) { // 释放之前可能已存在的资源
            // The old adapter's section layout managers are released before the reference is
            // replaced, otherwise they would be left unreleased once the new LayoutAdapter takes
            // over.
            layoutRender.releaseLayoutManagers();
        }
        layoutRender = new LayoutAdapter();
        recyclerView.setItemViewCacheSize(4);
        // 缓存优化
        recyclerView.setDrawingCacheEnabled(true); //开启缓存视图优化
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH); //设置缓存视图的质量
        // Vertical and not reversed, with 12 spans per row so sections can share a row in
        // different widths.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT, LinearLayoutManager.VERTICAL, false);
        // 关键：设置 SpanSizeLookup，根据每个项的 span size 来决定它占用多少列
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each adapter position is looked up directly with get(position), so the section
                // list must have an entry for every position. Integer division applies: an
                // itemSpan of 5 gives 12 / 5 = 2 columns.
                int allSize = layoutRender.getAllSectionLayoutManager().size();
                if (0 == allSize) {
                    return 0;
                }
                return SPAN_COUNT / layoutRender.getAllSectionLayoutManager().get(position).getItemSpan();
            }
        });
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // With change animations off, rebinding after a follow, like or font change redraws the
        // item in place with no cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        /** 3.RecyclerView 的 RecycledPool 缓存*/
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(RECYCLED_VIEW_TYPE_ZERO, RECYCLED_VIEW_SIZE_TEN);
        // A new pool on each setup keeps views from the previous adapter out of the new one.
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.getItemAnimator().setChangeDuration(0);
        /** 5.绑定通用Adapter到RecyclerView*/
        recyclerView.setLayoutManager(layoutManager);
        // setupRecyclerView runs on every successful load, so this keeps a single Decoration
        // instead of adding another one each time.
        if (0 == recyclerView.getItemDecorationCount()) {
            recyclerView.addItemDecoration(new Decoration());
        }
        // layoutRender is used both as an ILayoutRender and as a BaseAdapter, so whatever is
        // assigned here must be both; here it is always a LayoutAdapter.
        recyclerView.setAdapter((BaseAdapter) layoutRender);
        // 添加视频播放支持
        recyclerView.registerLayoutListener();
        // Each override first calls its super method and then reports the position to the adapter:
        // a and d report the item as visible, while b and c report it as not visible.
        recyclerView.visibilityHelper.a(recyclerView, R.id.player_container, true, 1, false, new com.github.mminng.itemvisibility.a.a() {

            @Override
            public void a(View view, int position) {
                super.a(view, position);
                ((LayoutAdapter)layoutRender).onItemVisible(position);
            }

            @Override
            public void b(View view, int position) {
                super.b(view, position);
                ((LayoutAdapter)layoutRender).onItemInVisible(position);
            }

            @Override
            public void c(View view, int position) {
                super.c(view, position);
                ((LayoutAdapter)layoutRender).onItemInVisible(position);
            }

            @Override
            public void d(View view, int position) {
                super.d(view, position);
                ((LayoutAdapter)layoutRender).onItemVisible(position);
            }
        });

    }

    /**
     * 懒加载数据（Fragment 可见时加载）
     */
    @Override
    protected void lazyLoadData() {
        loadData();
    }

    private void loadData() {
        // Always starts from page 1, so a second lazy load fetches the first page again and
        // replaces the page on success.
        pageIndex = 1;
        templateViewModel.sendPageDataRequest(
                getContext(),
                pageIndex,
                PAGE_SIZE,
                menuBean,
                recListBean);
    }

    /**
     * 屏幕配置变化时刷新列表
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // layoutRender is null until the first page has been rendered, so configuration changes
        // that arrive earlier are ignored.
        if (layoutRender != null) {
            layoutRender.notifyDataSetChanged();
        }
    }

    /**
     * 获取日志TAG
     */
    @Override
    protected String getLogTag() {
        return "RecommendFragment";
    }

}
