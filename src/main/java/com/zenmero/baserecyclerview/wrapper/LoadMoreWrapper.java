/*
 * Wraps another RecyclerView adapter and, while a footer view is set and enabled, reports one
 * extra row after the inner rows that holds that view. View types, holder creation, binding and
 * grid span sizes all use one rule: a position at or beyond the inner count is the footer. Binding
 * the footer, or scrolling near the end in a linear layout, goes through requestMore, which calls
 * the listener at most once until the loading flag is cleared. Only a whole-set change
 * notification on this wrapper, or setLoadMoreEnable, clears it.
 */
package com.zenmero.baserecyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenmero.baserecyclerview.utils.WrapperUtils;

/**
 * Adds a load-more row after the rows of an inner adapter. When that row is shown (or the list
 * is scrolled to within the loading offset of its end) the listener is asked for more, once until
 * the next notifyDataSetChanged; with no network the NetStateCallBack is told instead.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept near the top of the int range so it is unlikely to clash with the inner adapter's own
     * view types.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Asked before loading more: false when the network is not there. */
    public interface NetStateCallBack {
        boolean isNetConnected();
    }

    private final RecyclerView.Adapter innerAdapter;
    private final NetStateCallBack netStateCallBack;
    private View loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnable = true;
    /**
     * Set when the listener has been called; while true, further binds and scrolls ask for
     * nothing.
     */
    private boolean loading;
    /**
     * Rows from the end at which a scroll starts a request; 0 leaves the footer's bind as the only
     * trigger.
     */
    private int loadingOffSet = 0;

    public LoadMoreWrapper(RecyclerView.Adapter adapter, NetStateCallBack netStateCallBack) {
        this.innerAdapter = adapter;
        this.netStateCallBack = netStateCallBack;
        // the rows changed (more came): a new load may be asked for
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged clears the flag: range notifications on this wrapper leave it
                // set, and changes notified on the inner adapter alone never reach this observer.
                loading = false;
            }
        });
    }

    private boolean hasLoadMore() {
        return loadMoreView != null && loadMoreEnable;
    }

    private boolean isShowLoadMore(int position) {
        // Example: with 10 inner rows and a footer, positions 0 to 9 go to the inner adapter and
        // position 10 is the footer.
        return hasLoadMore() && position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowLoadMore(position) ? ITEM_TYPE_LOAD_MORE : innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // ViewHolder is abstract, so the footer gets an empty anonymous subclass around the
            // one stored view; getItemCount adds at most one footer row.
            return new RecyclerView.ViewHolder(loadMoreView) { };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isShowLoadMore(position)) {
            // The footer holder is never bound with data; its being bound is what triggers the
            // request.
            requestMore();
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    private void requestMore() {
        // Guards against repeated calls while a load runs, since the footer can be bound again as
        // it scrolls in and out.
        if (loading || onLoadMoreListener == null) {
            return;
        }
        // A null callback counts as connected; with no network nothing is asked and loading stays
        // false, so a later bind or scroll tries again.
        if (netStateCallBack != null && !netStateCallBack.isNetConnected()) {
            return;
        }
        // Set before the call so that a listener which notifies synchronously, clearing the flag
        // through onChanged, is not overridden afterwards.
        loading = true;
        onLoadMoreListener.onLoadMoreRequested();
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // In a grid the footer spans the whole row; other positions keep the span the previous
        // lookup gave, or 1 if there was none.
        WrapperUtils.onAttachedToRecyclerView(innerAdapter, recyclerView, new WrapperUtils.SpanSizeCallBack() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                if (isShowLoadMore(position)) {
                    return layoutManager.getSpanCount();
                }
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so grids are covered by this
                // check too.
                if (loadingOffSet > 0 && hasLoadMore() && rv.getLayoutManager() instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                    // Example: 20 inner rows plus the footer give a count of 21; with an offset of
                    // 3 a request starts once the last visible position reaches 17.
                    if (last >= getItemCount() - 1 - loadingOffSet) {
                        requestMore();
                    }
                }
            }
        });
    }

    public void setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        // Clearing loading here lets the next bind or scroll ask again once the footer is turned
        // back on.
        this.loading = false;
    }

    public void setLoadingOffSet(int offSet) {
        this.loadingOffSet = offSet;
    }
}
