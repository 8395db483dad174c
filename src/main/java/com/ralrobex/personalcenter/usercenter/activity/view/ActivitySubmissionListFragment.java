/*
 * Shows a paged two-column grid of content items, with an empty-state view when the first page has
 * nothing. reloadList and onLoadMore set pageNum and call getActivityList on ActivityViewModel,
 * and the ActivityDataListener registered in observeActivityList feeds each result into showList
 * and updateLoadMoreState. pageNum is the shared state: it picks replace or append, decides
 * whether the empty view appears, and is rolled back when a later page fails. A bus event can
 * force a reload, and a finish event is posted when that reload's first page answers.
 */
package com.ralrobex.personalcenter.usercenter.activity.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.act.BaseActivityIndexBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.usercenter.activity.vm.ActivityDataListener;
import com.ralrobex.personalcenter.usercenter.activity.vm.ActivityViewModel;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.StringTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.List;

/**
 * Implements SmartRefreshLayout's load-more listener, so pulling the footer calls onLoadMore
 * below.
 */
public class ActivitySubmissionListFragment extends BaseLazyFragment implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    /**
     * Optional first page from setIndexBean; when it has items, lazyLoadData shows it without a
     * request.
     */
    private BaseActivityIndexBean indexBean;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NestedScrollView defaultLayout;
    private DefaultView defaultView;
    private ActivityViewModel viewModel;
    private ContentAdapter contentAdapter;
    /**
     * 1-based number of the page last requested; raised before a load-more request and lowered
     * again if it fails.
     */
    private int pageNum = 1;

    /**
     * Only read in lazyLoadData, so it must be set before that runs to have any effect.
     */
    public void setIndexBean(BaseActivityIndexBean indexBean) {
        this.indexBean = indexBean;
    }

    @Override
    protected void lazyLoadData() {
        // A first page supplied from outside is shown without a request, so pageNum is 1,
        // the page now shown.
        if (indexBean != null && CollectionUtils.isNotEmpty(indexBean.getList())) {
            pageNum = 1;
            showList(indexBean.getList());
            updateLoadMoreState(indexBean);
        } else {
            // A null bean or an empty list both lead here, so page 1 is fetched from the view
            // model.
            reloadList();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_submission;
    }

    /**
     * Only used by updateLoadMoreState to turn totalCount into a number of pages.
     */
    private final int pageSize = 20;

    @Override
    protected void initView(View view) {
        defaultLayout = (NestedScrollView) ViewUtils.findView(view, R.id.layout_default);
        defaultView = (DefaultView) ViewUtils.findView(view, R.id.default_view);
        // Runs later on the view's message queue and replaces its params with full-width,
        // wrapped-height FrameLayout params.
        defaultView.post(new Runnable() {
            @Override
            public void run() {
                defaultView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        });

        // Order matters: bindViews sets refreshLayout and contentAdapter used by the next calls,
        // and observeActivityList creates viewModel, which reloadList in the bus observer needs.
        bindViews(view);
        initRefreshLayout();
        observeActivityList();
        observeFreshEvent();
    }

    /**
     * Set when a bus event forced a reload, so postFreshFinish answers that reload with one finish
     * event.
     */
    private boolean needRefresh;

    private void observeFreshEvent() {
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_activity" , Boolean.class)
                .observe(this , new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean needFresh) {
                        // Only a true value triggers a reload.
                        if (!needFresh){
                            return;
                        }
                        needRefresh = true;
                        reloadList();
                    }
                });
    }

    private void initRefreshLayout() {
        CommomLoadMoreFooter loadMoreFooter = new CommomLoadMoreFooter(getContext());
        loadMoreFooter.setDescTextColor(ContextCompat.getColor(getContext(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(loadMoreFooter);
        // Pull-to-refresh is off; paging uses the footer only, and updateLoadMoreState turns it on
        // or off per result.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void observeActivityList() {
        viewModel = getViewModelThis(ActivityViewModel.class);
        viewModel.observeDetailListener(this, new ActivityDataListener() {
            @Override
            public void onGetDateSuccess(@NonNull BaseActivityIndexBean indexBean) {
                // Called on success and on failure, so a forced reload always gets its finish
                // event while pageNum is still 1.
                postFreshFinish();
                showList(indexBean.getList());
                updateLoadMoreState(indexBean);
            }

            @Override
            public void onFailed(String msg) {
                postFreshFinish();
                ToastUtils2.show(msg);
                // handleEmpty only acts on page 1, so a failed first load shows the empty view
                // while a failed later page keeps the items already shown.
                handleEmpty();
                // Undoes the increment made in onLoadMore: a failed load of page 3 sets pageNum
                // back to 2, so the next pull asks for page 3 again.
                if (pageNum > 1) {
                    pageNum--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void postFreshFinish() {
        // Only a page-1 result answers a forced reload; needRefresh is cleared first so later
        // results post nothing.
        if (pageNum == 1 && needRefresh){
            needRefresh = false;
            EventMessage eventMessage = new EventMessage("personal_center_fresh_finish");
            LiveDataBus.getInstance().getLiveData("personal_center_fresh_finish").postValue(eventMessage);
        }
    }

    private void bindViews(View view) {
        refreshLayout = (SmartRefreshLayout) ViewUtils.findView(view, R.id.refresh_layout);
        recyclerView = (RecyclerView) ViewUtils.findView(view, R.id.mRecyclerView);
        contentAdapter = new ContentAdapter();
        // Replaces the adapter's load-more view; its own load-more callback is empty, so paging is
        // driven by the refresh layout's footer through onLoadMore.
        configLoadMore(contentAdapter,true);
        // Two staggered columns, matching the half-width card size computed in ContentAdapter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Items are not moved between columns to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setMeasurementCacheEnabled(true);
        recyclerView.setAdapter(contentAdapter);
    }

    private void configLoadMore(BaseQuickAdapter recycleAdapter, boolean needLoadMore) {
        BaseLoadMoreModule loadMoreModule = recycleAdapter.getLoadMoreModule();
        loadMoreModule.setLoadMoreView(new CustomLoadMoreView());
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }

    private void showList(List<ContentBean> contentBeans) {
        // A null or empty page goes to handleEmpty, which only shows the empty view when pageNum
        // is 1.
        if (CommonUtils2.isEmpty(contentBeans)){
            handleEmpty();
            return;
        }

        // Page 1 replaces the whole list, so a reload drops all earlier pages; any later page is
        // appended.
        if (1 == pageNum) {
            contentAdapter.setList(contentBeans);
            hideDefaultView();
        } else {
            contentAdapter.addData(contentBeans);
            // Page 2 also hides the empty view in case it is still showing.
            if (2 == pageNum) {
                hideDefaultView();
            }
        }
        // Ends the footer's loading state once a non-empty page is shown.
        refreshLayout.finishLoadMore();
    }

    private void handleEmpty() {
        if (pageNum == 1) {
            showDefaultView2();
        }
    }

    private void reloadList() {
        // A reload always restarts at page 1, so its result replaces the list or shows the empty
        // view.
        pageNum = 1;
        viewModel.getActivityList(pageNum);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request; a failed request rolls it back in onFailed.
        pageNum++;
        viewModel.getActivityList(pageNum);
    }

    private void updateLoadMoreState(BaseActivityIndexBean indexBean) {
        int totalCount = indexBean.getTotalCount();
        // Ceiling of totalCount / pageSize: 45 items give 45 % 20 = 5, so 2 + 1 = 3 pages; 40
        // items give exactly 2; 0 items give 0 pages.
        int totalPageNum = totalCount % pageSize == 0 ? totalCount / pageSize : (totalCount / pageSize) + 1;

        BaseLoadMoreModule loadMoreModule = contentAdapter.getLoadMoreModule();

        // At or past the last page, load-more is switched off; with totalCount 0, pageNum 1
        // already meets this.
        if (pageNum >= totalPageNum) {
            refreshLayout.setEnableLoadMore(false);
            loadMoreModule.loadMoreEnd();
        } else {
            refreshLayout.setEnableLoadMore(true);
            loadMoreModule.loadMoreEnd(true);
        }
    }

    /**
     * Reverses showDefaultView2: hides the empty container and view, then shows the refresh layout
     * that holds the list.
     */
    private void hideDefaultView() {
        if (defaultLayout != null){
            defaultLayout.setVisibility(View.GONE);
        }
        if (defaultView != null) {
            defaultView.hide();
        }
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showDefaultView2() {
        // Without the empty view nothing changes, and the list stays visible.
        if (defaultView == null){
            return;
        }
        if (defaultLayout != null){
            defaultLayout.setVisibility(View.VISIBLE);
        }
        defaultView.setTopBtmHeight(165, 165);
        defaultView.show(18);
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getLogTag() {
        return "ActivitySubmissionListFragment";
    }

    /**
     * Binds each ContentBean to a grid card whose image height follows the bean's width-to-height
     * scale.
     */
    public static class ContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {

        /**
         * Width of one column in pixels, fixed once when the adapter is constructed.
         */
        float itemWidth = 0;

        public ContentAdapter() {
            super(R.layout.fragment_work_activity_item);
            // Half of the screen width left after the rmrb_dp32 and rmrb_dp8 dimensions: a 1080px
            // screen with those summing to 120px gives 480px per column.
            itemWidth = (ScreenUtils2.getScreenWidth() -
                    GlobalContext.getContext().getResources().getDimension(com.ralrobex.component.R.dimen.rmrb_dp32) -
                    GlobalContext.getContext().getResources().getDimension(com.ralrobex.component.R.dimen.rmrb_dp8)) / 2f;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ContentBean contentBean) {
            bindItem(baseViewHolder , contentBean);
        }

        protected void bindItem(@NonNull BaseViewHolder holder, ContentBean contentBean) {
            // Null items are skipped, leaving whatever the recycled holder showed before.
            if (contentBean == null) {
                return;
            }
            ImageView imageView = holder.getView(R.id.ivImage);
            TextView title = holder.getView(R.id.tvTitle);
            title.setText(StringTools.orSpaceIfEmpty(contentBean.getNewsTitle()));

            String imageUrl = contentBean.getCoverUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                LinearLayout.LayoutParams vvp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                imageView.setVisibility(View.VISIBLE);
                // Scale is compared with 1: exactly 1 gives a square, above 1 a height of 3/4 of
                // the width, below 1 a height of 4/3; with width 480 these are 480, 360 and 640.
                float scale = contentBean.getImageWhScale();
                int bc = R.drawable.rmrb_placeholder_compe_all;
                // Cards with an image allow two title lines; text-only cards allow six.
                title.setMaxLines(2);
                // Width is cut to whole pixels, and the ratios below multiply that truncated value
                // before dividing.
                vvp.width = (int) itemWidth;
                //1:1
                if (scale == 1.0F) {
                    vvp.height = vvp.width;
                } else if (scale > 1.0F) {//3:4
                    vvp.height = ((int) itemWidth * 3) / 4;
                } else if (scale < 1.0F) {//4:3
                    vvp.height = ((int) itemWidth * 4) / 3;
                }
                imageView.setLayoutParams(vvp);
                ImageLoader.getInstance().loadImageCrossFade(imageView, imageUrl, bc);
            } else { // 仅显示文章
                title.setMaxLines(6);
                imageView.setVisibility(View.GONE);
            }

            // A new click listener is set on every bind, so a click always opens the bean
            // currently bound to this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProcessUtils.processPage(contentBean);
                }
            });
        }
    }
}
