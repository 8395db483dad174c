/*
 * The PagerSnapHelper decides which child is the page. When scrolling comes to rest, the snapped
 * child's position becomes selectedPosition, and every scroll step then checks whether that page
 * has gone more than half out of view. Child attach and detach events from the RecyclerView become
 * the show and release callbacks. The manager keeps the RecyclerView it is attached to so it can
 * post the first selection once the first layout is done.
 */
package com.ralrobex.videoplayer.layoutManager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that pages like a ViewPager: a fling or drag always settles on one whole page
 * (PagerSnapHelper). It tells its listener when a page comes into view, when a page is settled on (selected),
 * when the selected page is dragged more than half out of view, and when a page leaves the view. The page
 * shown after the first layout counts as settled on (selected) as soon as that layout is done. Scrolling
 * can be switched off, and pages beyond the visible one can be laid out in advance (preload).
 */
public class CustomLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    public interface OnViewPagerListener {
        /** A page came into view (it may not be settled yet). */
        void onPageShow(int position);

        /** The list settled on this page. */
        void onPageSelected(int position);

        /** The page left the view. */
        void onPageRelease(int position);

        /** The selected page is now more than half out of view. */
        void onPageHideHalf(int position);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private boolean scrollEnabled = true;
    private int preloadCount;
    /**
     * NO_POSITION until the first settle; compared on each rest so onPageSelected fires only when
     * the page changes.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Set once onPageHideHalf has fired and cleared on every rest, so that callback fires at most
     * once between two rests.
     */
    private boolean selectedHalfHidden;
    private RecyclerView recyclerView;

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /** Number of pages laid out in advance on each side of the visible one. */
    public void setPreloadCount(int count) {
        this.preloadCount = Math.max(0, count);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Attached only when no fling listener is present, because attachToRecyclerView throws
        // IllegalStateException if a different OnFlingListener is already set.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(this);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        if (preloadCount == 0) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            return;
        }
        // The extra space on each side is a whole number of pages measured by this manager's size.
        // For example, a vertical list 1920px tall with preloadCount 2 lays out 3840px beyond each
        // edge.
        int page = getOrientation() == VERTICAL ? getHeight() : getWidth();
        extraLayoutSpace[0] = page * preloadCount;
        extraLayoutSpace[1] = page * preloadCount;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (listener != null) {
            listener.onPageShow(getPosition(view));
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (listener != null) {
            listener.onPageRelease(getPosition(view));
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The first layout brings no scroll state change, so an idle event is posted to select the
        // page shown. Posting runs it after the layout pass, and the NO_POSITION guard stops later
        // layouts from posting again.
        if (selectedPosition == RecyclerView.NO_POSITION && getChildCount() > 0 && recyclerView != null) {
            recyclerView.post(() -> onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // For PagerSnapHelper this is the child nearest the centre of the list.
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // This is cleared even when the same page settles again, so a page dragged half out and
        // let back can fire onPageHideHalf again on the next drag.
        selectedHalfHidden = false;
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The check runs after super has moved the children, so it sees their new bounds.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        checkSelectedHalfHidden();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        checkSelectedHalfHidden();
        return scrolled;
    }

    private void checkSelectedHalfHidden() {
        if (selectedHalfHidden || selectedPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View selected = findViewByPosition(selectedPosition);
        if (selected == null) {
            return;
        }
        boolean vertical = getOrientation() == VERTICAL;
        int size = vertical ? selected.getHeight() : selected.getWidth();
        int start = vertical ? getDecoratedTop(selected) : getDecoratedLeft(selected);
        int end = vertical ? getDecoratedBottom(selected) : getDecoratedRight(selected);
        // The visible span is the child clipped to the range 0 to the parent's size. For example,
        // a 1000px page with top -600 and bottom 400 in a 1000px parent gives 400, and 400 * 2 <
        // 1000 fires; doubling avoids integer division.
        int visible = Math.min(end, vertical ? getHeight() : getWidth()) - Math.max(start, 0);
        if (size > 0 && visible * 2 < size) {
            selectedHalfHidden = true;
            if (listener != null) {
                listener.onPageHideHalf(selectedPosition);
            }
        }
    }
}
