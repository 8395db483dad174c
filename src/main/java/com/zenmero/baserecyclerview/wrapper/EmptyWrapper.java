/*
 * Wraps an inner adapter. While the inner adapter has no rows and an empty view is set, it reports
 * exactly one row showing that view under ITEM_TYPE_EMPTY; otherwise every call passes through to
 * the inner adapter. The wrapper does not observe the inner adapter, so changes there must be
 * announced with notify calls on the wrapper. On a grid, the empty row spans the full width.
 */
package com.zenmero.baserecyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenmero.baserecyclerview.utils.WrapperUtils;

/**
 * Shows one empty view in place of the rows while the inner adapter has none.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter innerAdapter;
    private View emptyView;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    private boolean isEmpty() {
        // Without an empty view the wrapper never counts as empty, so an empty inner adapter
        // simply gives zero rows.
        return emptyView != null && innerAdapter.getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses by the current state rather than by viewType, and always reuses the same
        // emptyView instance as the holder's view.
        if (isEmpty()) {
            return new RecyclerView.ViewHolder(emptyView) { };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : innerAdapter.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row has nothing to bind, so only real rows reach the inner adapter.
        if (!isEmpty()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count switches back to the inner count as soon as the inner adapter gains rows.
        return isEmpty() ? 1 : innerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(innerAdapter, recyclerView, new WrapperUtils.SpanSizeCallBack() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                if (isEmpty()) {
                    return layoutManager.getSpanCount();
                }
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
    }

    public void setEmptyView(View emptyView) {
        // Setting or clearing the view changes what isEmpty reports; the list shows the change
        // only after the wrapper is notified.
        this.emptyView = emptyView;
    }
}
