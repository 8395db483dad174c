/*
 * Lets the user close an activity by dragging its content sideways from a screen edge.
 * attachToActivity first moves the decor view's child into this layout. After that,
 * onInterceptTouchEvent notes a down inside an enabled edge strip and claims the gesture once the
 * finger moves inward past the touch slop, and onTouchEvent then moves the content through
 * translationX. On release, slideOut animates the content off screen and finishes the activity, or
 * slideBack returns it to rest. Both touch methods share the drag state (trackingEdge, dragging,
 * downX/downY, the velocity tracker), and finishing blocks every further gesture once a slide-out
 * has begun.
 */
package com.ralrobex.common.swiplayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content so that a drag from the screen's edge slides the content away and closes the
 * screen. Released past a third of the width, or flung, the content slides out and the activity finishes;
 * otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** drag from the left edge towards the right */
    public static final int EDGE_LEFT = 1;
    /** drag from the right edge towards the left */
    public static final int EDGE_RIGHT = 1 << 1;
    /** both side edges */
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT;

    /**
     * Fraction of the layout's width the content must have travelled when the finger lifts; with a
     * width of 1080 px that is 324 px.
     */
    private static final float FINISH_THRESHOLD = 0.3f;
    /**
     * Width of the edge strip where a drag may start, in dp; the constructor converts it to pixels
     * once.
     */
    private static final int EDGE_SIZE_DP = 20;
    private static final long SLIDE_DURATION = 250L;

    private Activity activity;
    private View contentView;
    private boolean enableGesture;
    private int edgeFlags = EDGE_LEFT;
    private final int edgeSize;
    private final int touchSlop;
    private final int minFlingVelocity;

    /**
     * EDGE_LEFT or EDGE_RIGHT while a gesture that began inside an edge strip is being followed, 0
     * otherwise; both touch methods leave the gesture alone while it is 0.
     */
    private int trackingEdge;
    private boolean dragging;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;
    /**
     * Set when slideOut starts and never cleared in this class, so from then on touches are passed
     * to FrameLayout and a second slideOut returns at once.
     */
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the platform's minimum fling speed, in pixels per second, so only a clearly
        // fast release counts as a fling.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        // dp to px, rounded to the nearest pixel: at density 2.75, 20 × 2.75 + 0.5 = 55.5, which
        // becomes 55 px.
        edgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Which edges start a drag: {@link #EDGE_LEFT}, {@link #EDGE_RIGHT} or {@link #EDGE_ALL}.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    /**
     * Moves the activity's content (the decor view's child) into this layout, which takes its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // The content is given the theme's window background, because SwipeBackActivity makes the
        // window itself transparent while the content still needs a background of its own.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Nothing to wrap, or this layout already sits in the decor, so a repeated call leaves the
        // hierarchy as it is.
        if (decorChild == null || decorChild == this) {
            return;
        }
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // The child must leave the decor before addView, since a view can have only one parent;
        // this layout then goes in at index 0, the place the content held.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this, 0);
    }

    /**
     * Slides the content out and finishes the activity, as a completed drag does.
     */
    public void scrollToFinishActivity() {
        // Slides towards the right whenever the left edge is enabled, so with EDGE_ALL it goes
        // right; only a right-edge-only layout slides left.
        int direction = (edgeFlags & EDGE_LEFT) != 0 ? 1 : -1;
        slideOut(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Gesture off, nothing attached, or already closing: plain FrameLayout handling, so
        // children get their touches as usual.
        if (!enableGesture || contentView == null || finishing) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Records which edge strip, if any, the down lands in; every later event of this
                // gesture depends on it.
                trackingEdge = edgeAt(downX);
                // reset clears samples from an earlier gesture, so the release velocity reflects
                // only this one.
                trackVelocity(event, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (trackingEdge != 0) {
                    trackVelocity(event, false);
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // Only movement away from the starting edge counts: from the left edge dx must
                    // be positive, from the right edge negative.
                    boolean towardsInside = trackingEdge == EDGE_LEFT ? dx > 0 : dx < 0;
                    // The drag is claimed once the horizontal distance exceeds the touch slop and
                    // outweighs the vertical, so vertical scrolling in children keeps working;
                    // returning true sends the rest of the gesture to onTouchEvent and a cancel to
                    // the child.
                    if (towardsInside && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startDrag();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackingEdge = 0;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A trackingEdge of 0 means the gesture did not start in an edge strip, so this view does
        // not handle it.
        if (!enableGesture || contentView == null || trackingEdge == 0 || finishing) {
            return super.onTouchEvent(event);
        }
        trackVelocity(event, false);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down, which arrives here when no child took it, makes the
                // following moves come to this method.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    // Clamps the offset to the drag side, so a left-edge drag never pushes the
                    // content left of its resting place: dx = -30 gives 0.
                    float offset = trackingEdge == EDGE_LEFT ? Math.max(0, dx) : Math.min(0, dx);
                    contentView.setTranslationX(offset);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    float offset = Math.abs(contentView.getTranslationX());
                    int direction = trackingEdge == EDGE_LEFT ? 1 : -1;
                    // Multiplying by direction makes the velocity positive when it points away
                    // from the edge, so a fling back towards the edge never counts.
                    boolean flung = velocity * direction > minFlingVelocity;
                    // A cancel always slides back. Example: width 1000 and offset 350, which is
                    // more than 300, so the content slides out even with no velocity.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && (offset > getWidth() * FINISH_THRESHOLD || flung)) {
                        slideOut(direction);
                    } else {
                        slideBack();
                    }
                }
                dragging = false;
                trackingEdge = 0;
                // The tracker is recycled at the end of every gesture; trackVelocity obtains a new
                // one at the next event.
                releaseVelocity();
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Left is checked first, so with EDGE_ALL on a layout narrower than two strips a down in the
     * overlap counts as the left edge; outside both strips the result is 0.
     */
    private int edgeAt(float x) {
        if ((edgeFlags & EDGE_LEFT) != 0 && x <= edgeSize) {
            return EDGE_LEFT;
        }
        if ((edgeFlags & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize) {
            return EDGE_RIGHT;
        }
        return 0;
    }

    private void startDrag() {
        dragging = true;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // the screen below shows through while this one slides
            activity.setTranslucent(true);
        }
        // Stops ancestors such as scrolling containers from taking the gesture away in the middle
        // of the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void slideOut(int direction) {
        if (contentView == null || finishing) {
            return;
        }
        // Set before the animation starts, so touches are ignored during the slide and a second
        // call does nothing.
        finishing = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X,
                contentView.getTranslationX(), direction * (float) Math.max(getWidth(), 1));
        animator.setDuration(SLIDE_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    // Passing 0, 0 turns off the window's exit animation, because the content has
                    // already slid away.
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        animator.start();
    }

    private void slideBack() {
        // Starts from wherever the drag left the content; on API 30 and above the end of the
        // animation makes the window opaque again, undoing what startDrag did.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, contentView.getTranslationX(), 0f);
        animator.setDuration(SLIDE_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.setTranslucent(false);
                }
            }
        });
        animator.start();
    }

    /**
     * Obtains the tracker lazily; reset is true only for ACTION_DOWN.
     */
    private void trackVelocity(MotionEvent event, boolean reset) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
