/*
 * Hosts a container whose one drag-enabled child slides horizontally between fully visible against
 * the right edge and fully pushed off the right side, while the other children stay pinned at
 * their top-left margins. Touch events pass through onInterceptTouchEvent and onTouchEvent into a
 * ClearScreenDragHelper, whose DragCallback clamps movement, picks where a released drag settles
 * and reports position and state changes back. Position is kept as a slide offset in each child's
 * ClearScreenLayoutParams, 1 for fully visible and 0 for fully hidden, and onLayout reuses it so
 * the panel keeps its place across layout passes. When the helper goes idle, offset 0 marks the
 * panel open and offset 1 closed, and registered ClearScreenListeners hear of slides, opening,
 * closing and scroll-state changes.
 */
package com.ralrobex.daily.live.common.clearscreen;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.ralrobex.daily.live.R;

import java.util.ArrayList;
import java.util.List;

public class ClearScreenLayout extends ViewGroup {
    private final ClearScreenDragHelper dragHelper;

    /**
     * Slop distance from the drag helper; both touch methods need horizontal movement beyond it
     * before they ask the parent to stop intercepting.
     */
    private final int touchSlop;
    /**
     * Reference point for the slop checks; reset on ACTION_DOWN and moved to initialX plus or
     * minus touchSlop once a horizontal drag is detected.
     */
    private float lastX;
    private float lastY;

    private float initialX;
    private float initialY;

    /**
     * Pointer tracked by onInterceptTouchEvent, -1 until that method first sees an ACTION_DOWN.
     */
    private int activePointerId = -1;

    /**
     * When true, both touch methods skip the drag helper and fall back to ViewGroup's default
     * handling.
     */
    public boolean noSwipe = false;

    /**
     * Copy of the last offset sent to listeners; it is written only inside the listener loop of
     * dispatchPanelSlide, so it stays unchanged while no listener is registered.
     */
    public float slideOffset = 0.0f;
    /**
     * Forces the drag child's offset to 1 in onLayout and getSlideOffset; the setter requests no
     * layout, so the change applies at the next layout pass.
     */
    public boolean onScreen = false;

    /**
     * Last drag state reported to listeners, starting at 0, which equals
     * ViewDragHelper.STATE_IDLE; it also blocks capture and touch handling while it is
     * STATE_SETTLING.
     */
    private int dragState;

    private List<ClearScreenListener> listeners;


    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClearScreenLayout);
        // Sensitivity defaults to 2.0 when the attribute is absent, and it goes to the helper
        // together with the screen width, which is -1 when no WindowManager is available.
        float sensitivity = ta.getFloat(R.styleable.ClearScreenLayout_touch_slop_sensitivity, 2.0f);
        ta.recycle();

        int screenwidth = ScreenUtils2.getScreenWidth(context);

        DragCallback dragCallback = new DragCallback();
        dragHelper = ClearScreenDragHelper.create(this, sensitivity, screenwidth, dragCallback);
        // Flag 2 is the value onEdgeDragStarted checks before it captures the drag child.
        dragHelper.setEdgeTrackingEnabled(2);
        touchSlop = dragHelper.getTouchSlop();
        // Must run before any touch reaches the helper, because the callback reads its own
        // dragHelper field in onViewReleased, onEdgeDragStarted and onViewDragStateChanged.
        dragCallback.setDragHelper(dragHelper);
    }

    /**
     * Null is ignored and duplicates are stored again, each entry being notified; every dispatch
     * loop runs from the last registered listener to the first.
     */
    public void addListener(ClearScreenListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Slides the drag child to left = width - childWidth, offset 1, but only when its params
     * currently mark it open; otherwise it returns without moving. The invalidate starts the
     * computeScroll loop that runs the animation.
     */
    public void open() {
        View view = findDragView();
        if (!isPanelOpen(view)) {
            return;
        }
        dragHelper.smoothSlideViewTo(view, getWidth() - view.getWidth(), view.getTop());
        invalidate();
    }

    /**
     * Slides the drag child to left = width, offset 0 and fully off-screen, and does so only when
     * its params do not mark it open.
     */
    public void close() {
        View drag = findDragView();
        if (isPanelOpen(drag)) {
            return;
        }
        dragHelper.smoothSlideViewTo(drag, getWidth(), drag.getTop());
        invalidate();
    }

    /**
     * Skipping an unchanged value means repeated layout passes or drag frames at the same position
     * send no duplicate slide events.
     */
    void setSlideOffset(@NonNull View view, float offset) {
        ClearScreenLayoutParams lp = (ClearScreenLayoutParams) view.getLayoutParams();
        if (offset == lp.slideOffset) {
            return;
        }
        lp.slideOffset = offset;
        dispatchPanelSlide(view, offset);
    }

    /**
     * Returns 1 whenever onScreen is set, wherever the child actually sits.
     */
    float getSlideOffset(@NonNull View view) {
        ClearScreenLayoutParams lp = (ClearScreenLayoutParams) view.getLayoutParams();
        return onScreen ? 1f : lp.slideOffset;
    }

    /**
     * Listeners get the state read from the helper, not the argument; the argument only decides
     * whether an idle transition updates open or closed. At idle, offset 0 dispatches opened and
     * offset 1 closed, while any other offset dispatches neither and leaves isOpen as it was.
     * onScrollStateChanged fires only when the mapped state differs from dragState.
     */
    public void dispatchStateChanged(int state, View dragView) {
        int helperState = dragHelper.getViewDragState();
        // dragging and settling are passed through, anything else counts as idle
        int newState = helperState == ViewDragHelper.STATE_DRAGGING ? ViewDragHelper.STATE_DRAGGING :
                helperState == ViewDragHelper.STATE_SETTLING ? ViewDragHelper.STATE_SETTLING :
                        ViewDragHelper.STATE_IDLE;

        if (dragView != null && state == ViewDragHelper.STATE_IDLE) {
            ClearScreenLayoutParams lp = (ClearScreenLayoutParams) dragView.getLayoutParams();
            if (lp.slideOffset == 0) {
                dispatchPanelOpened(dragView);
            } else if (lp.slideOffset == 1) {
                dispatchPanelClosed(dragView);
            }
        }

        if (newState != dragState) {
            dragState = newState;
            if (listeners != null) {
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    listeners.get(i).onScrollStateChanged(newState);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST becomes EXACTLY so that getDefaultSize gives the full available size even for
        // wrap_content; an UNSPECIFIED dimension measures as 0.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        boolean dragAble = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            ClearScreenLayoutParams lp = (ClearScreenLayoutParams) child.getLayoutParams();
            // dragAble holds only the flag of the previous visible child, so this throws when two
            // drag-enabled children are adjacent once GONE ones are skipped; drag-enabled children
            // with a non-drag child between them pass.
            if (lp.dragEnabled && dragAble) {
                throw new IllegalStateException("暂不支持添加多个可拖动的child");
            }
            dragAble = lp.dragEnabled;
            // Each child gets the group's own specs minus its margins; no padding is subtracted.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Holds the group's width, r - l, which serves as the right edge the drag child is placed
        // from.
        int parentLeft = r - l;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            ClearScreenLayoutParams lp = (ClearScreenLayoutParams) child.getLayoutParams();
            // Non-drag children sit at their left and top margins and are never moved by dragging.
            if (isDragDisabled(child)) {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Left edge = width - childWidth * offset. With width 1080 and childWidth 900, offset
            // 0.5 gives 630, offset 1 gives 180 and offset 0 gives 1080, fully off-screen. The
            // child's left margin is not used.
            int leftPos = parentLeft - (int) ((childWidth * (onScreen ? 1f : lp.slideOffset)));

            // Recomputed from the truncated pixel position, so it can differ from the stored
            // offset: width 1080, childWidth 1000 and offset 0.3337 give leftPos 747 and newOffset
            // 0.333, which is then stored and sent to listeners.
            float newOffset = (float) (parentLeft - leftPos) / childWidth;
            child.layout(leftPos, lp.topMargin, childWidth + leftPos, lp.topMargin + childHeight);
            if (newOffset != (onScreen ? 1f : lp.slideOffset))
                setSlideOffset(child, newOffset);
        }
    }

    @Override
    public void computeScroll() {
        // Moves a settle started by smoothSlideViewTo or settleCapturedViewAt one frame forward,
        // and while the helper has more to do it schedules another frame, which calls this again.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (noSwipe) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        final int action = motionEvent.getActionMasked();
        // Runs for every event before the switch so the helper sees the whole gesture; its answer
        // alone decides interception, and the switch only manages the parent's interception.
        final boolean shouldDrag = dragHelper.shouldInterceptTouchEvent(motionEvent);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = motionEvent.getPointerId(0);
                lastX = initialX = motionEvent.getX();
                lastY = initialY = motionEvent.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId != -1) {
                    int pindex = motionEvent.findPointerIndex(activePointerId);
                    if (pindex < 0) {
                        break;
                    }
                    final float x = motionEvent.getX(pindex);
                    final float dx = x - lastX;
                    final float adx = Math.abs(dx);
                    final float y = motionEvent.getY(pindex);
                    final float ady = y - initialY;
                    // Horizontal movement since lastX must exceed the slop and be more than twice
                    // the vertical distance from initialY. With slop 16, dx 40 and vertical 10, 40
                    // > 16 and 20 > 10 hold, so ancestors are told to stop intercepting this
                    // gesture.
                    if (adx > touchSlop && adx * 0.5f > Math.abs(ady)) {
                        requestDisallowIntercept(true);
                        // lastX moves to one slop past the down point in the drag direction, and
                        // later checks measure from there.
                        lastX = dx > 0 ? initialX + touchSlop : initialX - touchSlop;
                        lastY = y;
                    }
                }
                break;
            }
        }
        return shouldDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noSwipe) {
            return super.onTouchEvent(event);
        }
        // Touches are ignored while the panel settles.
        if (dragState == ViewDragHelper.STATE_SETTLING) {
            // When this is an ACTION_DOWN, returning false also means the rest of that gesture is
            // not delivered here.
            return false;
        }

        dragHelper.processTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = initialX = event.getX();
                lastY = initialY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float ax = Math.abs(x - lastX);
                final float y = event.getY();
                final float ay = Math.abs(y - lastY);
                final float dx = x - initialX;
                // Unlike the intercept path, this reads pointer index 0, measures vertical
                // distance from lastY rather than initialY, and needs horizontal movement only to
                // exceed vertical, not to be twice it.
                if (ax > touchSlop && ax > ay) {
                    requestDisallowIntercept(true);
                    lastX = dx > 0 ? initialX + touchSlop : initialX - touchSlop;
                    lastY = y;
                }
                break;
            }
        }
        // Consuming every event keeps this group the touch target for the whole gesture.
        return true;
    }

    private void requestDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Both dimensions are wrap_content, with dragEnabled false and offset 1.
        return new ClearScreenLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ClearScreenLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Each of the three paths ends in a superclass copy, so the drag fields take their
        // defaults.
        return p instanceof ClearScreenLayoutParams ? new ClearScreenLayoutParams(
                (ClearScreenLayoutParams) p) : p instanceof MarginLayoutParams ? new ClearScreenLayoutParams(
                (MarginLayoutParams) p) : new ClearScreenLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Because other param types are rejected, ViewGroup converts them through
        // generateLayoutParams when a child is added, which lets every child's params be cast to
        // ClearScreenLayoutParams.
        return p instanceof ClearScreenLayoutParams && super.checkLayoutParams(p);
    }

    /**
     * Keeps its own helper reference because it is built before the helper exists and is handed to
     * ClearScreenDragHelper.create.
     */
    private class DragCallback extends ClearScreenDragHelper.DragHelperCallback {
        private ClearScreenDragHelper dragHelper;

        public void setDragHelper(ClearScreenDragHelper dragHelper) {
            this.dragHelper = dragHelper;
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only drag-enabled children can be captured, and none while a settle animation runs.
            return ((ClearScreenLayoutParams) child.getLayoutParams()).dragEnabled
                    && dragState != ViewDragHelper.STATE_SETTLING;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            final int width = getWidth();
            final int childWidth = releasedChild.getWidth();

            float offset = getSlideOffset(releasedChild);
            // From open (hidden) the panel comes fully in once its offset passes 0.2; from closed
            // (visible) it stays in only above 0.8. With onScreen set the offset reads as 1, so a
            // zero-velocity release settles visible.
            float offsetProp = isPanelOpen(releasedChild) ? 0.2f : 0.8f;

            int left = width;
            // Any leftward fling settles fully visible and any rightward fling settles off-screen;
            // the threshold applies only at zero velocity. A closed panel released still at offset
            // 0.7 fails 0.7 > 0.8 and slides off to left = width.
            if (xvel < 0 || (xvel == 0 && offset > offsetProp)) {
                left = width - childWidth;
            }

            dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            final int parentWidth = getWidth();
            // Keeps left within [width - childWidth, width]; with width 1080 and child 900, a
            // request of 100 becomes 180 and 1200 becomes 1080.
            return Math.max(parentWidth - child.getWidth(), Math.min(left, parentWidth));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // The helper gets the child width as range for the drag child and 0 for all others.
            return isDragDisabled(child) ? 0 : child.getWidth();
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            super.onEdgeDragStarted(edgeFlags, pointerId);
            // same edge flag as passed to setEdgeTrackingEnabled
            if (edgeFlags == 2) {
                // Captures the first drag-enabled child, visible or not, with the pointer that
                // started the edge drag.
                View child = findDragView();
                dragHelper.captureChildView(child, pointerId);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int halfHidden = changedView.getWidth();
            // Offset = (width - left) / child width; width 1080, child 900 and left 630 give 0.5.
            // Negative results are dropped instead of stored.
            final float offset = (float) (getWidth() - left) / halfHidden;
            if (offset >= 0) {
                setSlideOffset(changedView, offset);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // The captured view is passed so an idle transition can mark it open or closed by its
            // final offset.
            dispatchStateChanged(state, dragHelper.getCapturedView());
        }
    }

    /**
     * Walks children in order regardless of visibility and returns null when none is drag-enabled.
     */
    View findDragView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ClearScreenLayoutParams lp = (ClearScreenLayoutParams) child.getLayoutParams();
            if (lp.dragEnabled) {
                return child;
            }
        }
        return null;
    }

    void dispatchPanelOpened(@NonNull View panel) {
        ClearScreenLayoutParams lp = (ClearScreenLayoutParams) panel.getLayoutParams();
        // This flag is what open(), close() and onViewReleased read.
        lp.isOpen = true;
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onPanelOpened(panel);
            }
        }
    }

    void dispatchPanelClosed(@NonNull View panel) {
        ClearScreenLayoutParams lp = (ClearScreenLayoutParams) panel.getLayoutParams();
        lp.isOpen = false;
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onPanelClosed(panel);
            }
        }
    }

    void dispatchPanelSlide(@NonNull View panel, float slideOffset) {
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                this.slideOffset = slideOffset;
                listeners.get(i).onPanelSlide(panel, slideOffset);
            }
        }
    }

    boolean isDragDisabled(@NonNull View child) {
        return !((ClearScreenLayoutParams) child.getLayoutParams()).dragEnabled;
    }

    /**
     * False for a null view or one without params.
     */
    boolean isPanelOpen(View panel) {
        if (panel == null || panel.getLayoutParams() == null)
            return false;
        return ((ClearScreenLayoutParams) panel.getLayoutParams()).isOpen;
    }

    public void setNoSwipe(Boolean noSwipe) {
        this.noSwipe = noSwipe;
    }

    public void setOnScreen(Boolean onScreen) {
        this.onScreen = onScreen;
    }

    /**
     * onPanelSlide fires for each distinct offset, onPanelOpened at idle offset 0, onPanelClosed
     * at idle offset 1, and onScrollStateChanged with ViewDragHelper state constants.
     */
    public interface ClearScreenListener {
        void onScrollStateChanged(int newState);

        void onPanelOpened(@NonNull View panel);

        void onPanelSlide(@NonNull View panel, float slideOffset);

        void onPanelClosed(@NonNull View panel);
    }


    public static class ClearScreenLayoutParams extends MarginLayoutParams {
        /**
         * Starts at 1, so a drag child is first laid out fully visible.
         */
        public float slideOffset = 1.0f;
        public boolean dragEnabled;
        /**
         * Changed only when a drag reaches idle at offset 0 or 1.
         */
        public boolean isOpen;


        public ClearScreenLayoutParams(int width, int height) {
            super(width, height);
        }

        public ClearScreenLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = null;
            try {
                ta = context.obtainStyledAttributes(attrs, R.styleable.ClearScreenLayout_Layout);
                dragEnabled = ta.getBoolean(R.styleable.ClearScreenLayout_Layout_layout_dragEnable, false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        }

        /**
         * Copies only what the superclass copies, so dragEnabled, isOpen and slideOffset keep
         * their defaults.
         */
        public ClearScreenLayoutParams(LayoutParams source) {
            super(source);
        }

        public ClearScreenLayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

}
