// Stand-in for jingchen's PullToRefreshLayout (com.jingchen.pulltorefresh, blog code never published): a
// Support Library RecyclerView that can be pulled at its ends and shows header and footer views around its
// adapter's items (a view already added is not added again).
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PullableRecyclerView extends RecyclerView implements Pullable {
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        if (!headers.contains(view)) {
            headers.add(view);
        }
    }

    public void addFootView(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null || (headers.isEmpty() && footers.isEmpty())
                ? adapter : new WrapAdapter(adapter));
    }

    public int getFirstVisibleItemPosition() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : NO_POSITION;
    }

    public int getLastVisibleItemPosition() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : NO_POSITION;
    }

    @Override
    public boolean canPullDown() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }

    /** The adapter's items between the header views and the footer views. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private static final int HEADER = Integer.MIN_VALUE;
        private static final int FOOTER = Integer.MIN_VALUE + 1000;
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return HEADER + position;
            }
            int item = position - headers.size();
            if (item < inner.getItemCount()) {
                return inner.getItemViewType(item);
            }
            return FOOTER + item - inner.getItemCount();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= HEADER && viewType < HEADER + headers.size()) {
                return new FixedHolder(headers.get(viewType - HEADER));
            }
            if (viewType >= FOOTER && viewType < FOOTER + footers.size()) {
                return new FixedHolder(footers.get(viewType - FOOTER));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int item = position - headers.size();
            if (!(holder instanceof FixedHolder)) {
                inner.onBindViewHolder(holder, item);
            }
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(wrap(view));
        }

        private static View wrap(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(view);
            return frame;
        }
    }
}
