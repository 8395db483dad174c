/*
 * A single-line, centred pager title that switches between two colours when the indicator reports
 * selection. The horizontal content edges it reports cover only the drawn text, so the indicator
 * can match the text width rather than the whole tab.
 */
package com.ralrobex.component.ui.widget.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 文字TitleView：选中时显示选中色，未选中时显示普通色
 */
public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {

    /**
     * Both are 0, a transparent colour, until they are assigned from outside or by a subclass.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {   //选中
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {   //未选中
        setTextColor(mNormalColor);
    }

    /**
     * Colours change only on selection. Swipe progress is ignored, so there is no fade between
     * them.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        // Text bounds are measured again on each call. For a 200 px wide view at left 100 with 80
        // px of text, the content runs from 100 + 100 - 40 = 160 to 240.
        return getLeft() + getWidth() / 2 - bound.width() / 2;
    }

    @Override
    public int getContentTop() {
        // Top and bottom stay the view's full edges; only the horizontal extent follows the text.
        return getTop();
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        return getLeft() + getWidth() / 2 + bound.width() / 2;
    }

    @Override
    public int getContentBottom() {
        return getBottom();
    }
}
