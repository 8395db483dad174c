/*
 * A row of equal-width text tabs built from a ViewPager's adapter. Tapping a tab turns the pager,
 * and each page change recolours the tabs so the current one is highlighted. setViewPager must run
 * before selectFirst, because selectFirst uses the stored pager.
 */
package com.gartefen.activity.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The download screen's tabs over its ViewPager, titled with the pages' titles; while the list is
 * being edited the tabs are locked (setNope(false)).
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private ViewPager pager;
    /**
     * Checked only by the tab click handlers.
     */
    private boolean enabled = true;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The tabs are rebuilt from scratch, one per adapter page, and the pager must already have
        // its adapter.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setOnClickListener(v -> {
                // While setNope(false) is in effect, tab taps are ignored; the pager itself can
                // still be changed from code.
                if (enabled) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Each call to setViewPager adds this listener to the pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
    }

    public void selectFirst() {
        pager.setCurrentItem(0);
        // mark is called directly because setCurrentItem(0) on a pager that is already at page 0
        // may fire no onPageSelected.
        mark(0);
    }

    /** Whether the tabs can be tapped. */
    public void setNope(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The tab at the given position gets the highlight colour and all the others get the plain
     * colour. Tabs are found by child index, so the children must stay in page order.
     */
    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#E0001A") : Color.parseColor("#333333"));
        }
    }
}
