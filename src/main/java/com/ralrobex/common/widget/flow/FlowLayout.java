/*
 * Arranges children in wrapped rows. onMeasure measures each visible child, starts a new row when
 * the next child plus spacing would exceed the content width, and records each row's child count
 * in rowsCount and its tallest height in heights. onLayout then walks the children again with
 * those two lists, placing each row from the left, or from the right edge when horizontalGravity
 * is 5, and shifting each child within its row by verticalGravity. With horizontalGravity 200,
 * each row's children are re-measured wider to fill the row. A positive maxLine ends measuring at
 * that many rows and removes the children that did not fit.
 */
package com.ralrobex.common.widget.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.listener.OnItemClickListener;
import com.ralrobex.daily.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {
    private final int DEFAULT_HORIZONTAL_GRAVITY = 3;//默认水平方向布局,默认居左
    private final int DEFAULT_VERTICAL_GRAVITY = FlowVerticalGravity.CENTER;//默认垂直方向布局
    private final int DEFAULT_TEXT_TYPE = FlowTextType.TAG1;//默认字符类型
    private final int DEFAULT_HORIZONTAL_SPACING = 10;//每个item水平间距 ,默认10
    private final int DEFAULT_VERTICAL_SPACING = 10;// 获取每个item垂直间距,默认10
    /**
     * 最大行数 默认为0,不受行数限制
     */
    private int maxLine;
    /**
     * Read and written only by the right-aligned branch of onLayout. It is kept between calls and
     * set back to 0 at the end of each row.
     */
    private int currentRowUsedWidth;
    /**
     * Pixel size of 1dp for the current display, computed in init.
     */
    private int refrenceDimension;
    private OnItemClickListener onItemClickListener;
    private int verticalGravity = DEFAULT_VERTICAL_GRAVITY;
    private int textType = DEFAULT_TEXT_TYPE;
    /**
     * Width minus left and right padding, set in onMeasure and then read by reMeasureChildWidth
     * and onLayout.
     */
    private int mViewContentWidth;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Rebuilt on every measure pass. onLayout uses it to know where each row ends.
     */
    private List<Integer> rowsCount = new ArrayList<>();//每行的item数
    /**
     * Holds the tallest measured child of each row, in the same order as rowsCount. In the
     * single-child case the value also includes vertical padding.
     */
    private List<Integer> heights = new ArrayList<>();
    private int horizontalGravity = DEFAULT_HORIZONTAL_GRAVITY;

    /**
     * One listener is shared by all children. Instrumentation hooks wrap the dispatch to
     * onItemClickListener.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (onItemClickListener != null) {
                // The position is parsed from the tag that setOnItemClickListener stored, so it is
                // the child's index at the time that method ran.
                onItemClickListener.onItemClick(v, Integer.parseInt(v.getTag().toString()));
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Every constructor ends in init, so the spacing defaults are set even without XML attributes.
     */
    public FlowLayout(Context context) {
        super(context);
        init(null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 初始化配置
     */
    private void init(AttributeSet attrs) {
        //必须转化
        refrenceDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Converts the 10dp defaults to pixels, for example 30px at a density of 3.
        horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HORIZONTAL_SPACING, getResources().getDisplayMetrics());
        verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_VERTICAL_SPACING, getResources().getDisplayMetrics());
        // With no attributes, maxLine stays 0, meaning no row limit, and both gravities keep their
        // field defaults.
        if (attrs == null) {
            return;
        }
        // Each XML attribute falls back to the value already computed, so it only overrides what
        // it sets.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalSpacing = ta.getDimensionPixelOffset(R.styleable.FlowLayout_flow_horizontal_spaceing, horizontalSpacing);
        verticalSpacing = ta.getDimensionPixelOffset(R.styleable.FlowLayout_flow_vertical_spaceing, verticalSpacing);
        horizontalGravity = ta.getInt(R.styleable.FlowLayout_flow_horizontal_gravity, horizontalGravity);
        verticalGravity = ta.getInt(R.styleable.FlowLayout_flow_vertical_gravity, verticalGravity);
        textType = ta.getInt(R.styleable.FlowLayout_flow_text_type, textType);
        maxLine = ta.getInt(R.styleable.FlowLayout_flow_max_line, maxLine);
        // The TypedArray must be recycled only after all reads are done.
        ta.recycle();
    }

    /**
     * The value is taken in pixels, not dp. Nothing requests a new layout here, so it applies on
     * the next measure pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count <= 0) {
            // A height spec of 0 is UNSPECIFIED with size 0, so the default measurement reports
            // the suggested minimum height.
            super.onMeasure(widthMeasureSpec, 0);
            return;
        }
        //计算本控件的宽
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        //本控件实际可用于存储View的宽
        mViewContentWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        // Clears the results of the previous pass, since onLayout indexes into these lists.
        rowsCount.clear();
        heights.clear();
        int childViewWidth, childViewHeight;//存储子View的宽高
        if (count == 1) {//如果只有一个子View
            View child = getChildAt(0);
            if (child.getVisibility() == GONE) {
                // A lone GONE child falls back to the default measurement with an UNSPECIFIED height.
                super.onMeasure(widthMeasureSpec, 0);
                return;
            }
            // A height spec of 0 lets the child choose its own height. The width is bounded by
            // this view's spec minus padding.
            measureChild(child, widthMeasureSpec, 0);
            childViewHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            rowsCount.add(1);
            heights.add(childViewHeight);
            childViewWidth = child.getMeasuredWidth();
            //如果子View的宽度小于本控件可用的宽,且本控件的gravity为左右对齐,则给子View设一个精确的宽
            if (childViewWidth < mViewContentWidth && horizontalGravity == 200) {
                //指定宽,保留子view 的高
                child.measure(MeasureSpec.makeMeasureSpec(mViewContentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childViewHeight, MeasureSpec.EXACTLY));
        } else {
            //加入当前子View后当前行的宽度
            int childViewWidthSum = 0;
            //当前行有几列元素
            int rowElementCount = 0;
            //累加高度
            int heightSum = 0;
            //当前行的高度
            int currentRowMaxHeight = 0;
            //当期行所有额子View的宽度之和
            int currentRowChildViewWidthSum = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                measureChild(child, widthMeasureSpec, 0);
                childViewWidth = child.getMeasuredWidth();
                // Finds the row width if this child joined it. For example, with content 300,
                // spacing 10 and a row holding 230, an 80-wide child gives 320, which forces a
                // break.
                childViewWidthSum = currentRowChildViewWidthSum + childViewWidth;
                childViewWidthSum += rowElementCount > 0 ? horizontalSpacing : 0;
                // The rowElementCount check puts a child wider than the content width on a row by
                // itself instead of breaking before an empty row.
                if (childViewWidthSum > mViewContentWidth && rowElementCount > 0) {
                    //左右对齐时重新分配宽度
                    if (horizontalGravity == 200) {
                        // The closing row's children are the rowElementCount indices just before
                        // i.
                        int startIndex = i - rowElementCount;
                        int endIndex = i;
                        int widthSum = currentRowChildViewWidthSum;
                        //平均分配宽,可能造成空间浪费
                        reMeasureChildWidth(startIndex, endIndex, widthSum);
                    }
                    // Closes the row, adding spacing to the height only between rows, never above
                    // the first one.
                    heights.add(currentRowMaxHeight);
                    heightSum += currentRowMaxHeight;
                    heightSum += rowsCount.size() > 0 ? verticalSpacing : 0;
                    //记录该行存储子View 的个数
                    rowsCount.add(rowElementCount);
                    // The row just closed reaches the limit. For example, maxLine 2 stops at the
                    // second break, so at most maxLine rows are kept.
                    if (maxLine > 0 && rowsCount.size() >= maxLine) {
                        // The height covers only the closed rows. The child at i belongs to a row
                        // that is dropped.
                        setMeasuredDimension(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSum + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
                        //移除后面的view
                        removeExtraViews(i);
                        return;
                    }
                    //重置累加值
                    currentRowChildViewWidthSum = 0;
                    currentRowMaxHeight = 0;
                    rowElementCount = 0;
                }
                //累加当前行已存储的子View 的宽度之和
                currentRowChildViewWidthSum += child.getMeasuredWidth();
                //如果当前行已有子View则将水平间距累加
                currentRowChildViewWidthSum += rowElementCount > 0 ? horizontalSpacing : 0;
                //计算当前行的高度
                currentRowMaxHeight = currentRowMaxHeight < child.getMeasuredHeight() ? child.getMeasuredHeight() : currentRowMaxHeight;
                rowElementCount++;
            }//end of all subviews
            // The last row never hits the break test, so it is widened here instead.
            if (horizontalGravity == 200) {//左右对齐
                int startIndex = count - rowElementCount;
                int endIndex = count;
                int widthSum = currentRowChildViewWidthSum;
                reMeasureChildWidth(startIndex, endIndex, widthSum);
            }

            heightSum += currentRowMaxHeight;
            // Spacing is added only when earlier rows exist, so a single row has no spacing.
            heightSum = rowsCount.size() > 0 ? heightSum + verticalSpacing : heightSum;
            heights.add(currentRowMaxHeight);
            rowsCount.add(rowElementCount);
            // The width is always reported as the full spec size, whatever its mode.
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSum + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * 移除多余的view
     */
    private void removeExtraViews(int position) {
        // Each removal shifts later children down, so the same index is removed until the list
        // ends.
        if (getChildCount() > position) {
            while (position < getChildCount()) {
                removeViewAt(position);
            }
        }
    }

    /**
     * 重新给已有子view 分配宽度
     *
     * @param startIndex 开始索引
     * @param endIndex   结束索引
     * @param widthSum   该行子View的宽度之和
     */
    private void reMeasureChildWidth(int startIndex, int endIndex, int widthSum) {
        int viewContentWidth = mViewContentWidth;
        // Integer division drops the remainder. For example, with content 300 and widthSum 229
        // over 2 children, each child gains 35 and 1px is left unused. widthSum already includes
        // the spacing.
        int perChildAddWidth = (viewContentWidth - widthSum) / (endIndex - startIndex);
        for (int j = startIndex; j < endIndex; j++) {
            View v = getChildAt(j);
            if (v.getVisibility() == GONE) {
                continue;
            }
            int w = v.getMeasuredWidth();
            w = w + perChildAddWidth;
            // A height spec of 0 is UNSPECIFIED, so the child measures its height again freely.
            v.measure(MeasureSpec.makeMeasureSpec(w,MeasureSpec.EXACTLY), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // No rows are recorded when the only child is GONE.
        if (count <= 0 || rowsCount.isEmpty()) {
            return;
        }
        int x = getPaddingLeft();
        int y = getPaddingTop();
        // rowCount holds the cumulative index bound of the current row. Each row change adds that
        // row's size, so k < rowCount - 1, with k counting visible children, means the child is
        // not the last one in its row.
        int rowCount = rowsCount.get(0);
        for (int i = 0, j = 0, k = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Aligns the child inside row j, whose top is y and whose height is heights.get(j).
            int top = getChildViewTop(y, heights.get(j), child.getMeasuredHeight());
            if (horizontalGravity == 5) {
                // Right-aligned mode (5, the value of Gravity.RIGHT) places children from the
                // right edge inward. currentRowUsedWidth accumulates widths and spacings within a row and
                // resets to 0 when the row ends.
                int offsetX = mViewContentWidth - (child.getMeasuredWidth() + currentRowUsedWidth);
                child.layout(offsetX + x, top, child.getMeasuredWidth() + x + offsetX, top + child.getMeasuredHeight());
                if (k++ < rowCount - 1) {
                    currentRowUsedWidth += child.getMeasuredWidth() + horizontalSpacing;
                } else {
                    currentRowUsedWidth = 0;
                    // On the last row, j and y stay as they are, so rowsCount is never read past
                    // its end.
                    if (j < rowsCount.size() - 1) {
                        y += heights.get(j) + verticalSpacing;
                        rowCount += rowsCount.get(++j);
                    }
                }
            } else {
                child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                if (k++ < rowCount - 1) {
                    // Any gravity other than 5 lays the row out left to right and steps x by the
                    // child width plus spacing.
                    x += child.getMeasuredWidth() + horizontalSpacing;
                } else {
                    x = getPaddingLeft();
                    if (j < rowsCount.size() - 1) {
                        y += heights.get(j) + verticalSpacing;
                        rowCount += rowsCount.get(++j);
                    }
                }
            }
        }
    }

    /**
     * 获取子View 所在的材布局顶端
     */
    private int getChildViewTop(int childViewHeightSum, int currentRowMaxHeight, int childMeasuredHeight) {
        // CENTER and any unknown value use half the gap, rounded down. For example, row 50 and
        // child 31 gives +9. BOTTOM uses the full gap, and TOP adds nothing.
        switch (verticalGravity) {
            case FlowVerticalGravity.TOP:
                break;
            case FlowVerticalGravity.CENTER:
            default:
                childViewHeightSum += (currentRowMaxHeight - childMeasuredHeight) / 2;
                break;
            case FlowVerticalGravity.BOTTOM:
                childViewHeightSum += currentRowMaxHeight - childMeasuredHeight;
                break;
        }
        return childViewHeightSum;
    }

    /**
     * Only the children present now get a tag and the listener, so it must be called after the
     * children are added.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.setTag(i);
            v.setOnClickListener(onClickListener);
        }
    }
}
