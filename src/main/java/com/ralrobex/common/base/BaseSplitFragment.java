/*
 * Base for lazily loaded fragments that show a paged list in a RecyclerView, optionally wrapped in
 * a SmartRefreshLayout. initView finds both views; a subclass then calls
 * initSwipeRefreshLayoutAndAdapter (or initLoadMoreAdapter) so the adapter's load-more module and,
 * if wanted, the pull-to-refresh header report back to this fragment. onRefresh and onLoadMore
 * only forward to the abstract onRefreshData and onLoadMoreData, which start requests. When a page
 * arrives, handleSplitListData replaces or appends items and tells the load-more module whether
 * more pages remain. pageNum is the shared state between these steps, and only subclasses change
 * it.
 */
package com.ralrobex.common.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.List;

public abstract class BaseSplitFragment extends BaseLazyFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Null-checked before every use in this class, so load-more through the adapter still works
     * when this view is absent.
     */
    protected SmartRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;

    /**
     * One-based page index; handleSplitListData treats 1 as the first page and compares it with
     * the computed page count, so subclasses must reset it on refresh and advance it before
     * loading more.
     */
    protected int pageNum = 1;
    protected int pageSize = 20;

    @Override
    protected abstract int getLayout();

    @Override
    protected void initView(View view) {
        // Both casts throw ClassCastException if the layout gives these ids to other view types.
        mSwipeRefreshLayout = (SmartRefreshLayout) ViewUtils.findView(view, R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) ViewUtils.findView(view, R.id.mRecyclerView);
    }


    /**
     * The two overloads differ only in adapter type; see the private variants for what differs.
     */
    protected void initSwipeRefreshLayoutAndAdapter(BaseSplitAdapter baseSplitAdapter, boolean isOpenRefreshView) {
        setRefreshAndLoadMoreListener(baseSplitAdapter, isOpenRefreshView);
    }

    protected void initSwipeRefreshLayoutAndAdapter(BaseSplitMultiItemAdapterAdapter baseSplitAdapter, boolean isOpenRefreshView) {
        setRefreshAndLoadMoreListener(baseSplitAdapter, isOpenRefreshView);
    }

    /**
     * Uses CustomLoadMoreView directly rather than getLoadMoreView, so an override of that hook
     * does not reach here; the refresh layout is left untouched.
     */
    protected void initLoadMoreAdapter(BaseSplitAdapter baseSplitAdapter) {
        baseSplitAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        baseSplitAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    protected void initLoadMoreAdapter(BaseSplitMultiItemAdapterAdapter baseSplitAdapter) {
        baseSplitAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        baseSplitAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    private void setRefreshAndLoadMoreListener(BaseSplitAdapter baseSplitAdapter, boolean isOpenRefreshView) {
        baseSplitAdapter.getLoadMoreModule().setLoadMoreView(getLoadMoreView());
        baseSplitAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        if (null != mSwipeRefreshLayout) {
            // For single-type adapters the refresh layout's own pull-up loading is switched off,
            // leaving paging to the adapter's load-more module alone.
            mSwipeRefreshLayout.setEnableLoadMore(false);
            if (isOpenRefreshView) {
                mSwipeRefreshLayout.setEnabled(true);
                CommonRefreshHeader commonRefreshHeader = new CommonRefreshHeader(getContext());
                mSwipeRefreshLayout.setRefreshHeader(commonRefreshHeader);
                mSwipeRefreshLayout.setOnRefreshListener(this);
            } else {
                // With refresh off, no header or refresh listener is installed, so onRefresh is
                // never reached through this layout.
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    private void setRefreshAndLoadMoreListener(BaseSplitMultiItemAdapterAdapter baseSplitAdapter, boolean isOpenRefreshView) {
        baseSplitAdapter.getLoadMoreModule().setLoadMoreView(getLoadMoreView());
        baseSplitAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        if (null != mSwipeRefreshLayout) {
            // Unlike the single-type variant, this one leaves the refresh layout's own load-more
            // switched on.
            mSwipeRefreshLayout.setEnableLoadMore(true);
            if (isOpenRefreshView) {
                mSwipeRefreshLayout.setEnabled(true);
                CommonRefreshHeader commonRefreshHeader = new CommonRefreshHeader(getContext());
                mSwipeRefreshLayout.setRefreshHeader(commonRefreshHeader);
                mSwipeRefreshLayout.setOnRefreshListener(this);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * Hook for a custom footer; only the two initSwipeRefreshLayoutAndAdapter paths call it.
     */
    protected BaseLoadMoreView getLoadMoreView() {
        return new com.ralrobex.common.widget.CustomLoadMoreView();
    }

    @Override
    public void onLoadMore() {
        onLoadMoreData();
        if (null != mSwipeRefreshLayout) {
            // Runs as soon as onLoadMoreData returns, whether or not the requested data has
            // arrived yet.
            mSwipeRefreshLayout.closeHeaderOrFooter();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefreshData();
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.closeHeaderOrFooter();
        }
    }

    protected abstract void onRefreshData();

    protected abstract void onLoadMoreData();

    /**
     * 处理响应数据
     */
    protected void handleSplitListData(BaseSplitAdapter baseSplitAdapter, Object response, int length,
                                       View defaultView) {
        // A null response leaves the adapter and its load-more state unchanged.
        if (response == null) {
            return;
        }
        BaseSplitIndexBean index = null;
        int totalCount = 0;
        List list = null;
        // Any other response type keeps totalCount at 0 and list null, which falls through to the
        // empty-list branch.
        if (response instanceof BaseSplitIndexBean) {
            index = (BaseSplitIndexBean) response;
            totalCount = index.getTotalCount();
            list = index.getList();
        }
        int totalPages;
        // Ceiling division: totalCount 45 with length 20 gives 45 % 20 = 5, so 45 / 20 + 1 = 3
        // pages; 40 gives exactly 2. A length of 0 throws ArithmeticException here.
        if (totalCount % length != 0) {

            totalPages = totalCount / length + 1;

        } else {
            totalPages = totalCount / length;

        }
        boolean isFirstPage = pageNum == 1;

        if (list != null && !list.isEmpty()) {
            int listSize = list.size();
            if (isFirstPage) {
                baseSplitAdapter.setList(list);
            } else {
                baseSplitAdapter.addData(list);
            }
            // Both branches act the same, so only pageNum == totalPages decides: with 3 pages,
            // page 3 calls loadMoreEnd and page 2 calls loadMoreComplete.
            if (listSize < length) {
                if (pageNum == totalPages) {
                    baseSplitAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    baseSplitAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                if (pageNum == totalPages) {
                    baseSplitAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    baseSplitAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // An empty first page shows defaultView and clears the list only when defaultView is
            // given; with null, the old items stay. An empty later page just ends loading.
            if (isFirstPage) {//第一页
                if (CommonUtils2.isEmpty(list) && null != defaultView) {
                    baseSplitAdapter.setEmptyView(defaultView);
                    baseSplitAdapter.setList(null);
                }
            } else {
                baseSplitAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }


    /**
     * Installs the view built by addEmptyView from type and listener, then clears the data so the
     * adapter shows it.
     */
    protected void showDefaultView(BaseQuickAdapter baseQuickAdapter, int type, DefaultView.RetryClickListener listener) {
        baseQuickAdapter.setEmptyView(addEmptyView(type,listener));
        baseQuickAdapter.setList(null);
    }
}
