package com.ralrobex.daily.convenience.leavemessage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * 按全部条目的实际尺寸测量自身的 LinearLayoutManager
 */

public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Reused across children; it keeps the last measured size, which is why later items fall back
     * to earlier values.
     */
    private final int[] measuredSize = new int[2];


    /**
     * Never set to true here; if it were, every item would be counted with the last measured size.
     */
    private boolean layoutFrozen;

    /**
     * Placeholder extent in pixels for an item before any real measurement, e.g. a vertical list
     * starts with a width equal to the available width and a height of 100.
     */
    private int defaultSize = 100;

    private int overScrollMode = RecyclerView.OVER_SCROLL_ALWAYS;
    /**
     * Receives the item decoration insets of the measured child.
     */
    private final Rect decorRect = new Rect();

    /**
     * Always null, so the over-scroll adjustment at the end of onMeasure never runs.
     */
    private final RecyclerView recyclerView = null;

    private static boolean reflectionEnabled = true;
    private static Field insetsDirtyField;


    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returns a specification with MeasureSpec value of zero.
     *
     * @return measureSpec with mode - unspecified and size - zero.
     */
    public static int unspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // Both AT_MOST and EXACTLY count as bounded here; only UNSPECIFIED allows the view to grow
        // without limit.
        final boolean wrapContentWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean wrapContentHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean matchParentWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean matchParentHeight = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecified = unspecifiedSpec();
        // Fully exact specs do not depend on children, so the default measuring is used.
        if (matchParentWidth && matchParentHeight) {
            // Will be the most efficient way of measurement as it doesn't require
            // scrap views
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final boolean vertical = getOrientation() == RecyclerView.VERTICAL;
        ensureDefaultSize(widthSize, heightSize, vertical);

        // Clears cached scrap views so that getViewForPosition creates or binds fresh views for
        // measuring.
        recycler.clear();

        int stateItemCount = state.getItemCount();
        int adapterItemCount = getItemCount();

        // adapterItemCount - count of items which are currently in adapter
        // stateItemCount - count of items in the current layout state
        // only positions below stateItemCount are measured, the others are passed to onExtraItem

        int width = 0;
        int height = 0;
        // A child that fails to load keeps the previous measuredSize, so it is counted with the
        // size of its neighbor.
        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                if (!layoutFrozen) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize, unspecified, measuredSize);
                    } else {
                        onExtraItem(i);
                    }
                }
                // Summed for every position, even the extra positions, which reuse the last
                // measured height.
                height += measuredSize[1];
                if (i == 0) {
                    // Only the first item sets the cross-axis size, so wider later items are
                    // clipped.
                    width = measuredSize[0];
                }

                // measure in this direction can be stopped
                if (wrapContentHeight && height >= heightSize) {
                    // For simplicity, we think, that all items have the same width
                    break;
                }

            } else {
                if (!layoutFrozen) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, unspecified, heightSize, measuredSize);
                    } else {
                        onExtraItem(i);
                    }
                }
                width += measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }

                // measure in this direction can be stopped
                if (wrapContentWidth && width >= widthSize) {
                    // For simplicity, we think, that all items have the same height
                    break;
                }
            }
        }
        if (matchParentWidth) {
            width = widthSize;
        } else {
            // Padding is added after the loop because the children were measured without it.
            width += getPaddingLeft() + getPaddingRight();
            // Don't forget about RecyclerView paddings
            if (wrapContentWidth) {
                // For example, items totaling 300 plus 16 of padding inside an AT_MOST 250 bound
                // give 250.
                width = Math.min(width, widthSize);
            }
        }
        if (matchParentHeight) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (wrapContentHeight) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
        if (recyclerView != null && overScrollMode == RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            boolean hasSpaceToScroll = vertical && (!wrapContentHeight || height < heightSize) ||
                    !vertical && (!wrapContentWidth || width < widthSize);
            ViewCompat.setOverScrollMode(recyclerView, hasSpaceToScroll
                    ? RecyclerView.OVER_SCROLL_NEVER : RecyclerView.OVER_SCROLL_ALWAYS);
        }
    }

    /**
     * Called when measuring an item that is given by the adapter, but does not exist in
     * the current layout state.
     *
     * @param position index of the item requested
     */
    private void onExtraItem(int position) {
        // do nothing
    }

    /**
     * Only seeds the size when nothing has been measured yet, or after an orientation change reset
     * it.
     */
    private void ensureDefaultSize(int widthSize, int heightSize, boolean vertical) {
        if (measuredSize[0] == 0 && measuredSize[1] == 0) {
            if (vertical) {
                measuredSize[0] = widthSize;
                measuredSize[1] = defaultSize;
            } else {
                measuredSize[0] = defaultSize;
                measuredSize[1] = heightSize;
            }
        }
    }


    @Override
    public void setOrientation(int orientation) {
        // measuredSize is still null while the super constructor calls this method
        if (measuredSize != null && getOrientation() != orientation) {
            measuredSize[0] = 0;
            measuredSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * Measure a child view using standard measurement policy, taking the padding
     * of the parent RecyclerView, any added item decorations and the child margins
     * into account.
     *
     * @param recycler       Recycler providing the child view
     * @param position       Adapter position of the child
     * @param widthSpec      Width measure spec of the parent
     * @param heightSpec     Height measure spec of the parent
     * @param measuredSize10 Output parameter, 0th item contains measured width,
     *                       1st item contains measured height
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSize10) {
        final View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            // the item cannot be obtained and is left out of measuring
            return;
        }

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();

        final int hMargin = lp.leftMargin + lp.rightMargin;
        final int vMargin = lp.topMargin + lp.bottomMargin;

        // Forces the recalculation of decoration insets; otherwise cached insets from an earlier
        // layout could be reused.
        markInsetsDirty(lp);
        calculateItemDecorationsForChild(view, decorRect);

        final int hDecoration = getRightDecorationWidth(view) + getLeftDecorationWidth(view);
        final int vDecoration = getTopDecorationHeight(view) + getBottomDecorationHeight(view);

        final int childWidthSpec = getChildMeasureSpec(widthSpec,
                hPadding + hMargin + hDecoration,
                lp.width,
                canScrollHorizontally());
        final int childHeightSpec = getChildMeasureSpec(heightSpec,
                vPadding + vMargin + vDecoration,
                lp.height,
                canScrollVertically());

        view.measure(childWidthSpec, childHeightSpec);

        // Decorated size plus margins.
        measuredSize10[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        measuredSize10[1] = getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;

        // Marked dirty again so the real layout pass recomputes the insets instead of keeping the
        // ones from measuring.
        markInsetsDirty(lp);
        recycler.recycleView(view);
    }


    /**
     * Accesses a private RecyclerView field through reflection; if the field or access is missing,
     * this turns off for good, for all instances.
     */
    private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }


}
