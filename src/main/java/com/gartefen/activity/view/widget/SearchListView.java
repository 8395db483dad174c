/*
 * A ListView whose footer row triggers a load-more callback when a scroll comes to rest at the
 * end. onScroll records the last visible position and total count. Touch handling hides the
 * footer's inner layout while the finger is down or moving, and on release sets isLoadMore from
 * canPullUp. onScrollStateChanged fires the load once scrolling is idle, the end is reached,
 * loading is enabled, a listener is set and the footer is still attached.
 */
package com.gartefen.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartefen.activity.R;

public class SearchListView extends ListView implements AbsListView.OnScrollListener {
    private LoadMoreListener loadMoreListener;

    private int lastVisibleItem;
    private int totalItemCount;
    private boolean isLoadMore = true;
    private View footView;
    private LinearLayout ll_foot_view;
    private boolean isActionUp;

    public SearchListView(Context context) {
        super(context);
        init();
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        footView = LayoutInflater.from(getContext()).inflate(R.layout.listview_foot_view, null);
        ll_foot_view = (LinearLayout) footView.findViewById(R.id.ll_foot_view);
        // The footer counts as a row, so with 20 items totalItemCount is 21, and first 15 plus 6
        // visible gives 21, meaning the footer is on screen.
        addFooterView(footView);
        setOnScrollListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ll_foot_view.getVisibility() != View.INVISIBLE) {
                    ll_foot_view.setVisibility(View.INVISIBLE);
                }
                isActionUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ll_foot_view.getVisibility() != View.INVISIBLE) {
                    ll_foot_view.setVisibility(View.INVISIBLE);
                }
                // Any move disables loading until ACTION_UP recomputes the flag.
                isLoadMore = false;
                break;
            case MotionEvent.ACTION_UP:
                // Loading is re-enabled on release only if the last row is fully on screen.
                isLoadMore = canPullUp();
                ll_foot_view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (lastVisibleItem == totalItemCount && isLoadMore && loadMoreListener != null && getFooterViewsCount() > 0 &&
                scrollState == SCROLL_STATE_IDLE) {
            footView.setVisibility(View.VISIBLE);
            loadMoreListener.onMordLoad();
        }
    }

    public boolean canPullUp() {
        // While the footer is attached the count is at least 1, so 0 occurs only after it is
        // removed with no data.
        if (getCount() == 0) {
            return true;
        } else if (getLastVisiblePosition() == getCount() - 1 && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) {
            return true;
        }
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        public void onMordLoad();
    }

    public void loadSuccess() {
        footView.setVisibility(View.GONE);
    }

    public void setStopLoadMore() {
        isLoadMore = false;
        // Removing the footer also makes getFooterViewsCount zero, which blocks
        // onScrollStateChanged from firing again.
        removeFooterView(footView);
    }

    public void setNightMode() {
        footView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_night));
    }
}
