/*
 * Title view that adds scaling to the color blend of its parent class: while the pager scrolls,
 * the title grows from minScale to full size on enter and shrinks back on leave. It also switches
 * between a bold and a regular typeface on selection.
 */
package com.ralrobex.component.ui.widget.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 缩放的TitleView
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * This is the scale of a title that has fully left. It is read on every onEnter and onLeave,
     * and setMinScale applies no range check.
     */
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Leaving scales down from full size toward minScale. With minScale 0.75 and leavePercent
        // 0.5 this gives 0.875.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Entering scales up from minScale to full size. With minScale 0.75 and enterPercent 0.5
        // this also gives 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {   //选中
        // Fake bold is cleared so that the only weight comes from the typeface set next.
        getPaint().setFakeBoldText(false);
        setTypeface(Typeface.DEFAULT_BOLD);
        super.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // This is the same reset as in onSelected, done before the regular typeface is applied.
        getPaint().setFakeBoldText(false);
        setTypeface(Typeface.DEFAULT);
        super.onDeselected(index, totalCount);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

}
