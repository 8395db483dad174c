/*
 * Wraps an inner adapter and lays out positions as headers first, then the inner rows, then
 * footers, mapping each wrapper position to a view type and an inner position. Each added header
 * or footer gets its own view type from a counter, kept as its key in a SparseArrayCompat. The
 * view itself serves as the holder's item view, so it is never bound. On a grid, headers and
 * footers take the full width.
 */
package com.zenmero.baserecyclerview.wrapper;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenmero.baserecyclerview.utils.WrapperUtils;

/**
 * Puts header views before and footer views after the rows of an inner adapter.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from 100000 and footer types from 200000. The inner adapter's view
     * types must differ from these, because onCreateViewHolder checks header and footer keys
     * first.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArrayCompat<View> headerViews = new SparseArrayCompat<View>();
    private final SparseArrayCompat<View> footViews = new SparseArrayCompat<View>();
    /**
     * The counters never go back, even after a removal, so a key is never reused for another view.
     */
    private int nextHeaderKey = BASE_ITEM_TYPE_HEADER;
    private int nextFooterKey = BASE_ITEM_TYPE_FOOTER;
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType)) { };
        } else if (footViews.get(viewType) != null) {
            return new RecyclerView.ViewHolder(footViews.get(viewType)) { };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // SparseArrayCompat keeps its keys sorted, and keys are handed out in increasing
            // order, so keyAt(position) is the header added in that place among those present.
            return headerViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // With 2 headers and 5 inner rows, position 8 is footer index 8 - 2 - 5 = 1.
            return footViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        // The inner position is offset by the header count, so with 2 headers, wrapper position 2
        // is inner row 0.
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            // Header and footer views are shown as given, with nothing to bind.
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(innerAdapter, recyclerView, new WrapperUtils.SpanSizeCallBack() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Decides by view type, so a full-width row is any row whose type belongs to a
                // current header or footer.
                int viewType = getItemViewType(position);
                if (headerViews.get(viewType) != null || footViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // Adding a view that is already present does nothing, so one view cannot appear twice.
        if (headerViews.indexOfValue(view) < 0) {
            headerViews.put(nextHeaderKey++, view);
        }
    }

    public void removeHeaderView(View view) {
        int i = headerViews.indexOfValue(view);
        if (i >= 0) {
            // Removal leaves the remaining keys and their order unchanged; the list shows the
            // change only after the wrapper is notified.
            headerViews.removeAt(i);
        }
    }

    public void addFootView(View view) {
        if (footViews.indexOfValue(view) < 0) {
            footViews.put(nextFooterKey++, view);
        }
    }

    public void removeFootView(View view) {
        int i = footViews.indexOfValue(view);
        if (i >= 0) {
            footViews.removeAt(i);
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footViews.size();
    }
}
