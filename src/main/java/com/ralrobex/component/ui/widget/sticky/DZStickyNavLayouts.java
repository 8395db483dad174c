/*
 * A horizontal container that wraps a RecyclerView with a fixed-width strip on each side and uses
 * its own scrollX to reveal an AnimatorView footer when the list is dragged past its end.
 * onFinishInflate adds a placeholder strip before the list and the footer after it, then scrolls
 * by navWidth so the resting position shows only the list. As a nested scrolling parent, it takes
 * half of each drag once the list is at its end and grows the footer. On release it animates back
 * to navWidth and calls the start-activity listener if the drag went beyond one and a half strip
 * widths. All of this runs only after setOpenLoadMore(true).
 */
package com.ralrobex.component.ui.widget.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.component.R;
import com.ralrobex.toolset.deviceid.ScreenUtils2;

public class DZStickyNavLayouts extends LinearLayout implements NestedScrollingParent {
    private View placeholderView;
    private AnimatorView animatorView;
    private RecyclerView recyclerView;
    private NestedScrollingParentHelper scrollingHelper;
    /**
     * Static and rewritten by every instance's initView from dimension resources; AnimatorView
     * reads it, so all instances share the last values written.
     */
    public static int loadMoreWidth;

    /**
     * True while ScrollBackAnimation runs; during that time it blocks touches to the list and
     * refuses new nested scrolls.
     */
    private boolean animating;
    private OnStartActivityListener startActivityListener;

    /**
     * Width of each side strip and the resting scrollX; scrollTo clamps scrollX to 0..2×navWidth.
     */
    public static int navWidth;

    /**
     * Set once the footer has been auto-expanded at the list end, so that expansion happens once
     * until a drag, a reset or the return animation clears it.
     */
    private boolean loadMoreTriggered = false;
    private boolean openLoadMore = false;

    public DZStickyNavLayouts(Context context) {
        this(context, null);
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnStartActivity(OnStartActivityListener startActivityListener) {
        this.startActivityListener = startActivityListener;
    }

    private void initView(Context context) {
        placeholderView = new View(context);
        placeholderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.res_color_common_C8));
        animatorView  = new AnimatorView(context);
        animatorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.res_color_common_C8));
        navWidth = (int) context.getResources().getDimension(R.dimen.rmrb_dp86);
        loadMoreWidth = (int) context.getResources().getDimension(R.dimen.rmrb_dp20);
        scrollingHelper = new NestedScrollingParentHelper(this);
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(LinearLayout.HORIZONTAL);
        // Only the first child is checked; if it is not a RecyclerView, no strips are added and
        // recyclerView stays null.
        if (getChildAt(0) instanceof RecyclerView) {
            recyclerView = (RecyclerView) getChildAt(0);
            int with = ScreenUtils2.getScreenWidth();
            // Full screen width pushes the side strips off screen; onMeasure later sets the list
            // to this layout's measured width when load-more is on.
            recyclerView.getLayoutParams().width = with;
            final LayoutParams lp = new LayoutParams(navWidth, LayoutParams.MATCH_PARENT);
            // The placeholder goes at index 0 and the footer at the end, both navWidth wide; the
            // footer stays GONE until a forward scroll shows it.
            addView(placeholderView, 0, lp);
            addView(animatorView, getChildCount(), lp);
            animatorView.setVisibility(GONE);
            // Scrolls past the left strip so the list starts at the left edge; navWidth 258 gives
            // scrollX 258.
            scrollBy(navWidth,0);
            recyclerView.setOnTouchListener(
                    new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning true while animating consumes the touch, so the list
                            // cannot be moved during the return animation.
                            return animating;
                        }
                    });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if(openLoadMore) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            int totalItemCount = layoutManager.getItemCount();
                            if (totalItemCount > 0) {

                                if (dx > 0) {
                                    animatorView.setVisibility(VISIBLE);
                                    // At the last item with no further forward scroll, the footer
                                    // is set to loadMoreWidth and this layout scrolls by the same
                                    // amount to reveal it.
                                    if ((totalItemCount - 1 == lastVisibleItem) && !view.canScrollHorizontally(1) && !loadMoreTriggered) {
                                        animatorView.reset();
                                        animatorView.setFootViewWith(loadMoreWidth);
                                        scrollBy(loadMoreWidth, 0);
                                        loadMoreTriggered = true;

                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list is resized after the normal pass, so the new width applies on the next layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (recyclerView != null && openLoadMore) {
            recyclerView.getLayoutParams().width = getMeasuredWidth();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only RecyclerView targets, and none while animating, on any axis.
        return target instanceof RecyclerView && !animating;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        scrollingHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if(openLoadMore) {
            if (dx > 0 && getScrollX() < navWidth) {
                isAtStart(target);
            }
            if (dx < 0) {
                isAtStart(target);
            }
            //右滑,悬浮view已显示且已到末页
            boolean dragRight = dx < 0 && getScrollX() > navWidth && isAtEnd(target);
            //左滑且已到末页
            boolean dragLeft = dx > 0 && isAtEnd(target);
            // dragLeft is a forward drag at the list end that pulls the footer out; dragRight is a
            // backward drag while the footer shows that pushes it in. Half the delta moves this
            // layout while the whole delta is marked consumed, so the list does not move: dx 40
            // moves 20 and grows the footer by 20.
            if (dragRight || dragLeft) {
                scrollBy(dx / 2, 0);
                consumed[0] = dx;
                loadMoreTriggered = false;
            }
            if (dragRight || dragLeft) {
                animatorView.setVisibility(VISIBLE);
                animatorView.setRefresh(dx / 2);
            }

            // A forward drag while the right side is showing and the list sits at its start, or a
            // backward drag while the left strip shows at the list end, snaps straight back to the
            // resting offset.
            if (dx > 0 && getScrollX() > navWidth && isAtStart(target)) {
                scrollTo(navWidth, 0);
                loadMoreTriggered = false;

            } else if (dx < 0 && getScrollX() < navWidth && isAtEnd(target)) {
                scrollTo(navWidth, 0);
                loadMoreTriggered = false;

            }
        }

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    /**
     * Returns to the resting offset without animation and allows the end-of-list auto-expand
     * again; the footer width is left as it was.
     */
    public void resetPosition() {
        scrollTo(navWidth, 0);
        loadMoreTriggered = false;
    }


    @Override
    public void onStopNestedScroll(View child) {
        // scrollX is read at release, before any animation frame. With navWidth 258, the listener
        // fires only above 387.
        if(openLoadMore) {
            scrollingHelper.onStopNestedScroll(child);
            if (navWidth != getScrollX()) {
                startAnimation(new ScrollBackAnimation());
            }
            if (getScrollX() > (navWidth + navWidth / 2)) {//可以开始跳转
                if (startActivityListener != null)
                    startActivityListener.onStartActivity();
            }
        }
    }

    private boolean isAtEnd(View target) {
        return !target.canScrollHorizontally(1);
    }

    private boolean isAtStart(View target) {
        return !target.canScrollHorizontally(-1);
    }

    @Override
    public boolean onNestedFling(View target, float velX, float velY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velX, float velY) {
        // Flings are swallowed while the layout is away from the resting offset, so the list does
        // not fling with a strip showing.
        return getScrollX() != navWidth;
    }

    @Override
    public void scrollTo(int x, int y) {
        // With navWidth 258, 600 becomes 516 and -10 becomes 0; View.scrollBy goes through
        // scrollTo, so its moves are clamped too.
        x = x < 0 ? 0 : x > navWidth*2 ? navWidth*2 : x;
        super.scrollTo(x, y);
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }

    private class ScrollBackAnimation extends Animation {

        private ScrollBackAnimation() {
            // Setting the flag at construction blocks touches before the first frame runs.
            animating = true;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Runs for 300 ms and speeds up toward the end.
            setDuration(300);
            setInterpolator(new AccelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Each frame moves a share of the remaining gap, not of a fixed start. With navWidth
            // 258 and scrollX 358, a frame at time 0.5 scrolls by -50; frames move nothing unless
            // the list is at its end.
            loadMoreTriggered = false;
            if (isAtEnd(recyclerView)) {
                float v = (navWidth - getScrollX()) * interpolatedTime;
                scrollBy((int) v, 0);
            }
            // On the final frame the footer width is cleared; if the list is still at its end, the
            // footer is re-expanded to loadMoreWidth with a matching scroll.
            if (interpolatedTime == 1f) {
                animating = false;
                animatorView.reset();
                if (isAtEnd(recyclerView)) {
                    animatorView.setFootViewWith(loadMoreWidth);
                    scrollBy(loadMoreWidth, 0);
                }

            }
        }

    }

    /**
     * Gates every load-more behaviour: the scroll listener, measuring, pre-scroll handling and
     * release handling.
     */
    public void setOpenLoadMore(boolean openLoadMore) {
        this.openLoadMore = openLoadMore;
    }
}
