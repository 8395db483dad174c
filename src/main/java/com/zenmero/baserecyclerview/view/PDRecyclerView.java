/*
 * Composite view that inflates pdr_content, a PtrFrameLayout wrapping a RecyclerView, and joins a
 * pull-to-refresh header with a load-more footer fired on scroll. The Mode value decides which of
 * the two is allowed. On a pull, the handler checks the mode and calls OnRefreshListener unless a
 * load-more is running; the caller ends it with onRefreshComplete, which also returns the footer
 * to normal. setOnLoadMoreListener wires a LoadMoreAdapter, a footer (a DefaultLoadMoreView unless
 * one exists) and a scroll listener, but the caller still installs that adapter with setAdapter.
 * isRefreshFlag and the footer's isLoading flag are the shared state that keeps a refresh and a
 * load-more from running together.
 */
package com.zenmero.baserecyclerview.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenmero.baserecyclerview.R;
import com.zenmero.baserecyclerview.loadmore.DefaultLoadMoreView;
import com.zenmero.baserecyclerview.loadmore.FamiliarRecyclerViewOnScrollListener;
import com.zenmero.baserecyclerview.loadmore.IFamiliarLoadMore;
import com.zenmero.baserecyclerview.loadmore.LoadMoreAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PDRecyclerView extends FrameLayout {

    private Context context;
    private RecyclerView mRecyclerView;
    private LoadMoreAdapter loadMoreAdapter;
    private IFamiliarLoadMore mLoadMoreView;
    private FamiliarRecyclerViewOnScrollListener mFamiliarRecyclerViewOnScrollListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnRefreshListener onRefreshListener;
    private OnPDViewScrollerListener onPDViewScrollerListener;
    private PtrFrameLayout ptrClassicFrameLayout;
    private MaterialHeader header;
    /**
     * Set true by the header's prepare and begin callbacks and cleared only in onUIReset, so
     * isRefreshing stays true until the header has fully returned.
     */
    private boolean isRefreshFlag = false; //防止header 未完全隐藏 在开启加载更多

    /**
     * Mode answers both isPullTorefresh and isLoadMoreEnable, and every gate below reads it live.
     */
    Mode mMode = Mode.PULL_FROM_START;


    /**
     * Set by setLoadMoreAdapter; until then the bottom-scroll handler and loadMoreComplete do
     * nothing beyond resetting the footer.
     */
    private boolean isSetLoadMoreView = false;

    public PDRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PDRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PDRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        // Passing this as the root attaches pdr_content to this frame, so the lookups below search
        // this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.pdr_content, this);
        ptrClassicFrameLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_classic_framelayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        ptrClassicFrameLayout.disableWhenHorizontalMove(false);
        // Anonymous header subclass that tracks the refresh lifecycle in isRefreshFlag and
        // forwards position changes.
        header = new MaterialHeader(context) {
            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                super.onUIRefreshPrepare(frame);
                isRefreshFlag = true;
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                super.onUIRefreshBegin(frame);
                isRefreshFlag = true;
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                super.onUIRefreshComplete(frame);

             }

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                super.onUIReset(frame);
                // onUIRefreshComplete leaves the flag set, so load-more stays blocked while the
                // header is still animating away, until this reset.
                isRefreshFlag = false;
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
                // Fires on every header position change, not only when a refresh starts.
                if (onPDViewScrollerListener != null) {
                    onPDViewScrollerListener.onScroller();
                }
                Log.i("FloatingViewHelper", "1111111");
            }
        };

        // All four entries are the same color, so the spinner stays one color throughout.
        int[] colors = {Color.parseColor("#cc3333"), Color.parseColor("#cc3333"), Color.parseColor("#cc3333"), Color.parseColor("#cc3333")};
        header.setColorSchemeColors(colors);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(ptrClassicFrameLayout);
        ptrClassicFrameLayout.setHeaderView(header);
        // The header must be both the shown header view and a registered UI handler; without
        // addPtrUIHandler its overrides get no callbacks and isRefreshFlag never changes.
        ptrClassicFrameLayout.addPtrUIHandler(header);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The mode gate runs first; only then does the default check of whether the
                // content can be pulled down apply.
                if (!isPullTorefresh())
                    return false;
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // While the footer reports loading, the refresh still starts visually but the
                // listener is not called.
                if (onRefreshListener != null && !isLoadingMore()) {
                    onRefreshListener.onRefresh();
                }
            }

        });
    }

    /**
     * Updates the adapter's enabled flag and notifies a full change, so the footer row appears or
     * vanishes; before a load-more adapter is wired, only mMode changes and setLoadMoreAdapter
     * reads it later.
     */
    public void setMode(Mode mode) {
        mMode = mode;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreEnabled(isLoadMoreEnabled());
            if (mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private boolean isPullTorefresh() {
        return mMode.isPullTorefresh();
    }

    private boolean isLoadMoreEnabled() {
        return mMode.isLoadMoreEnable();
    }

    public Mode getMode() {
        return mMode;
    }

    /**
     * Footer choice: a passed view wins, else an existing one is kept, else a DefaultLoadMoreView
     * is made; e.g. a second call with null keeps an earlier custom footer.
     */
    private void setLoadMoreAdapter(LoadMoreAdapter adapter, IFamiliarLoadMore tempLoadMoreView, int loadMoreOffset) {
        if (adapter != null) {
            this.loadMoreAdapter = adapter;
            if (tempLoadMoreView == null && mLoadMoreView == null) {
                mLoadMoreView = new DefaultLoadMoreView(getContext());
            } else if (tempLoadMoreView != null) {
                mLoadMoreView = tempLoadMoreView;
            }

            //初始为普通状态
            mLoadMoreView.showNormal(isLoadMoreEnabled());
            // The adapter gets the footer's view, which becomes the extra row.
            adapter.setLoadMoreView(mLoadMoreView.getView());
            initializeLoadMoreView(loadMoreOffset);

            isSetLoadMoreView = mLoadMoreView != null;
        }
    }

    private void setLoadMoreAdapter(LoadMoreAdapter adapter) {
        // Uses the default footer choice and a load-more offset of 1.
        setLoadMoreAdapter(adapter, null, 1);
    }

    private void initializeLoadMoreView(int loadMoreOffset) {
        // The listener is built once and reused on later calls; only its offset is updated.
        if (mFamiliarRecyclerViewOnScrollListener == null) {
            mFamiliarRecyclerViewOnScrollListener = new FamiliarRecyclerViewOnScrollListener(mRecyclerView) {
                @Override
                public void onScrolledToTop() {
                }

                @Override
                public void onScrolledToBottom() {
                    Log.i("wg", "加载更多::onScrolledToBottom::111");
                    // If load-more is off or no footer is wired, the footer is put back to normal
                    // instead of loading.
                    if ( isLoadMoreEnabled() && isSetLoadMoreView) {
                        Log.i("wg", "加载更多::onScrolledToBottom::3333");
                        // Also requires no load already running and no refresh, including the
                        // header's hide phase via isRefreshFlag, so repeated bottom events during
                        // one load do not call the listener again.
                        if (isLoadMoreEnabled()
                                && isSetLoadMoreView
                                && !mLoadMoreView.isLoading()
                                && !isRefreshing()
                                ) {

                            Log.i("wg", "加载更多::onScrolledToBottom::5555");
                            // The footer shows loading only when no refresh is running.
                            mLoadMoreView.showLoading();
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }

                        }
                        else {
                            Log.i("wg", "加载更多::onScrolledToBottom::4444");
                        }

                    } else {
                        Log.i("wg", "加载更多::onScrolledToBottom::222");
                        mLoadMoreView.showNormal(isLoadMoreEnabled());
                    }
                }
            };
        }
        mFamiliarRecyclerViewOnScrollListener.setLoadMoreOffset(loadMoreOffset);
        mRecyclerView.addOnScrollListener(mFamiliarRecyclerViewOnScrollListener);
    }

    public boolean isLoadingMore() {
        // False when no footer has been created yet.
        return mLoadMoreView != null ? mLoadMoreView.isLoading() : false;
    }

    /**
     * Must be called for load-more to work at all; it does not put the adapter on the
     * RecyclerView, which setAdapter does.
     */
    public void setOnLoadMoreListener(LoadMoreAdapter adapter, OnLoadMoreListener onLoadMoreListener) {
        setLoadMoreAdapter(adapter);
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Private, so onRefreshComplete is the only way to return the footer to normal after a load.
     */
    private void loadMoreComplete() {
        if (isSetLoadMoreView && mLoadMoreView != null) {
               mLoadMoreView.showNormal(isLoadMoreEnabled());
        }
    }


    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return getRecyclerView().getAdapter();
    }

    public boolean isRefreshing() {
        // True while the library reports refreshing or while the header has not yet reset.
        return ptrClassicFrameLayout.isRefreshing() || isRefreshFlag;
    }

    /**
     * Ends both a pull refresh and any running load-more, so callers use this after either one
     * finishes.
     */
    public void onRefreshComplete() {
        ptrClassicFrameLayout.refreshComplete();
        loadMoreComplete();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setStyle(boolean isNightMode) {
        if (isNightMode) {
            setBackgroundColor(Color.parseColor("#3e4d60"));
            header.setBackgroundColor(Color.parseColor("#3e4d60"));
        } else {
            setBackgroundColor(Color.parseColor("#f6f6f6"));
            header.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        // A footer made later by setOnLoadMoreListener is not styled by this call, so call it
        // again after wiring load-more.
        if (mLoadMoreView != null)
            mLoadMoreView.setStyle(isNightMode);
    }

    public void setRefreshing(boolean temp) {
        ptrClassicFrameLayout.refreshComplete();
    }

    public void setOnPDViewScrollerListener(OnPDViewScrollerListener onPDViewScrollerListener) {
        this.onPDViewScrollerListener = onPDViewScrollerListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Called on every header position change, as noted in the header's onUIPositionChange.
     */
    public interface OnPDViewScrollerListener {
        void onScroller();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

}
