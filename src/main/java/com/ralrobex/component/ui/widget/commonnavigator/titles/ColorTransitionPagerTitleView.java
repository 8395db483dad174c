/*
 * Title view whose text color follows the pager scroll: onEnter and onLeave pass their 0 to 1
 * fraction to ArgbEvaluatorHolder.eval between mNormalColor and mSelectedColor, and selection
 * changes go straight to SimplePagerTitleView.
 */
package com.ralrobex.component.ui.widget.commonnavigator.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

/**
 * 文字颜色渐变的TitleView
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入,从a到b至度0-1
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开,从b到a至度0-1
        // The two colors are in swapped order here: leavePercent 0 keeps mSelectedColor and 1
        // reaches mNormalColor.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onSelected(int index, int totalCount) {    //选中
        super.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {   //未选中
        super.onDeselected(index, totalCount);
    }
}
