/*
 * Wraps an inner RecyclerView adapter and appends one footer row holding the load-more view. While
 * a footer view is set and load-more is enabled, the count is the inner count plus one, and the
 * slot past the inner items gets ITEM_TYPE_LOAD_MORE; all other positions, types, holders and
 * binding go to the inner adapter. In grid layouts a span lookup gives the footer the full span
 * count, and in staggered grids its layout params are marked full span. After setLoadMoreEnabled
 * the caller must notify a data change for the extra row to appear or vanish.
 */
package com.zenmero.baserecyclerview.loadmore;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zenmero.baserecyclerview.utils.WrapperUtils;

public class LoadMoreAdapter extends RecyclerView.Adapter {

    // used in getItemViewType(int position)
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE-2;
    /**
     * The wrapped adapter; every call for a non-footer position is forwarded to it unchanged.
     */
    public RecyclerView.Adapter mInnerAdapter;
    private View loadMoreView;
    private boolean isLoadMoreEnabled = true;

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void setLoadMoreView(View view) {
        loadMoreView = view;
    }

    /**
     * Uses the same two conditions as getItemCount, so the footer type appears only at the extra
     * slot; e.g. inner count 10 with a view set and enabled gives true at 10 and false at 9.
     */
    private boolean isShowLoadMore(int position) {
        return (position >= mInnerAdapter.getItemCount() && loadMoreView != null && isLoadMoreEnabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        isLoadMoreEnabled = enabled;
    }

    @Override
    public int getItemViewType(int position) {
        // Inner view types must not equal ITEM_TYPE_LOAD_MORE, or onCreateViewHolder would send
        // them to the footer branch.
        return isShowLoadMore(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer holder wraps the single loadMoreView instance set earlier rather than
        // inflating a new view.
        return viewType == ITEM_TYPE_LOAD_MORE
                ? new LoadMoreViewHolder(loadMoreView)
                : mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The extra row is counted only when a footer view is set and load-more is enabled.
        int extraCount = (isLoadMoreEnabled && loadMoreView != null) ? 1 : 0;
        // E.g. 10 inner items with a footer view and load-more enabled give 11; with either
        // missing, 10.
        return mInnerAdapter.getItemCount() + extraCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i("People","onBindViewHolder:;"+isLoadMoreEnabled +"  isShowLoadMore::"+isShowLoadMore(position));
        // The footer position is skipped: its look is driven by the load-more view's own
        // showNormal and showLoading calls, not by binding.
        if (position < mInnerAdapter.getItemCount())
            mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallBack() {

            @Override
            public int getSpanSize(GridLayoutManager layoutManager,
                                   GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // With a span count of 3, the footer gets 3 and every other row gets the earlier
                // lookup's size, or 1 when there was none.
                return isShowLoadMore(position) ? layoutManager.getSpanCount() : (oldLookup != null ? oldLookup.getSpanSize(position) : 1);
            }

        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The inner adapter is told first for every holder, the footer included.
        mInnerAdapter.onViewAttachedToWindow(holder);
        if (isShowLoadMore(holder.getLayoutPosition())) {
            setFullSpan(holder);
        }
    }

    /**
     * when the position is 'loadMoreView',setting full span
     *
     * @param holder
     */
    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered grid params carry a full-span flag; linear and grid layouts return here,
        // grid being handled by the span lookup instead.
        if (lp == null || !(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
        p.setFullSpan(true);
    }

    /**
     * Plain holder with no binding logic; it only carries the footer view.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

}
