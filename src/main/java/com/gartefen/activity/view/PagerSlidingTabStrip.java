/*
 * A HorizontalScrollView holding one row of tab views built from the pager's adapter. setViewPager
 * registers a page-change listener that selects the tab for each new page and then passes every
 * event on to the delegate, and it builds the tabs at once. notifyDataSetChanged rebuilds the row,
 * and select resizes the titles and scrolls to the chosen tab. onScrollChanged reports whether the
 * row is at its left end, its right end or between them. Padding is read only when tabs are built,
 * and colour and size only when a tab is selected, so set them before those steps.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.db.entity.ChannelEntity;

/**
 * The home page's channel tabs over its ViewPager: one tab view per page from the adapter (a
 * ViewTabProvider), titled with its channel's short name; tapping a tab turns the pager, the selected
 * tab is shown larger, and the strip says whether it is scrolled to its left end, right end or between.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    public interface ViewTabProvider {
        View getPageView(int position);

        Object getItemInfo(int position);
    }

    public interface OnLeftRightLisener {
        void onLeft();

        void onRight();

        void onNormal();
    }

    /**
     * The scroll view's only child. Comparing its width with the strip's width decides the edge
     * callbacks.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private OnLeftRightLisener leftRightLisener;
    private int textColor = 0xFF222222;
    private int textSize = 16;
    private int tabPadding;
    private boolean year;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // select runs before the delegate, so the delegate sees the tabs already updated for the
        // new page.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs at once from the pager's current adapter; with no adapter yet, the strip
        // stays empty until notifyDataSetChanged is called again.
        notifyDataSetChanged();
    }

    /**
     * The delegate may be set before or after setViewPager, because the listener reads it on every
     * event.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setOnLeftRightLisener(OnLeftRightLisener listener) {
        leftRightLisener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so a missing pager or adapter leaves an empty strip.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            // Provider adapters supply whole tab views, whose R.id.g3_tab_title text gets the
            // channel's short name when the item info is a ChannelEntity and the page title
            // otherwise; other adapters get a plain TextView with the page title.
            if (pager.getAdapter() instanceof ViewTabProvider) {
                ViewTabProvider provider = (ViewTabProvider) pager.getAdapter();
                tab = provider.getPageView(i);
                Object info = provider.getItemInfo(i);
                TextView title = (TextView) tab.findViewById(R.id.g3_tab_title);
                if (title != null) {
                    title.setText(info instanceof ChannelEntity ? ((ChannelEntity) info).getShortName()
                            : String.valueOf(pager.getAdapter().getPageTitle(i)));
                }
            } else {
                TextView title = new TextView(getContext());
                title.setText(pager.getAdapter().getPageTitle(i));
                tab = title;
            }
            // The loop index is copied into a final local, so each click listener keeps its own
            // position.
            final int position = i;
            // Padding is applied only here, so a new value from setTabPaddingLeftRight shows only
            // after the next rebuild.
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // After a rebuild, the pager's current page is selected again, so the title sizes and the
        // scroll position match it.
        select(pager.getCurrentItem());
    }

    /** Marks the tab at index as selected and scrolls it into view. */
    public void select(int index) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Provider tabs are searched for their title view, plain tabs are TextViews
            // themselves, and a tab with neither is left untouched.
            TextView title = (TextView) tabsContainer.getChildAt(i).findViewById(R.id.g3_tab_title);
            View tab = tabsContainer.getChildAt(i);
            TextView text = title != null ? title : tab instanceof TextView ? (TextView) tab : null;
            if (text != null) {
                text.setTextColor(textColor);
                // Every tab gets the same colour, and only the selected one is 4 sp larger; with
                // the default size, that is 20 sp against 16.
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == index ? textSize + 4 : textSize);
            }
        }
        // An index out of range still resets every size but skips the scroll.
        if (index >= 0 && index < tabsContainer.getChildCount()) {
            // Scrolls so that the selected tab's left edge lines up with the strip's left edge, as
            // far as the scroll range allows.
            smoothScrollTo(tabsContainer.getChildAt(index).getLeft(), 0);
        }
    }

    /**
     * Does nothing before setViewPager has been called.
     */
    public void setCurrentItem(int index) {
        if (pager != null) {
            pager.setCurrentItem(index);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (leftRightLisener == null) {
            return;
        }
        // l is the new horizontal scroll offset. An offset of 0 or less is the left end, and the
        // right end is reached when offset plus visible width covers the row; for example, with a
        // strip 400 wide and a row 1000 wide, that happens at l = 600.
        if (l <= 0) {
            leftRightLisener.onLeft();
        } else if (l + getWidth() >= tabsContainer.getWidth()) {
            leftRightLisener.onRight();
        } else {
            // A callback runs on every scroll change, not only when the position moves from one of
            // the three cases to another.
            leftRightLisener.onNormal();
        }
    }

    /** The new-year skin is shown through the tab backgrounds the page sets. */
    public void setYear() {
        year = true;
    }

    public void setShouldExpand(boolean shouldExpand) {
    }

    public void setTabPaddingLeftRight(int padding) {
        tabPadding = padding;
    }

    /**
     * The colour and size are applied by select, so new values show at the next selection or
     * rebuild.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void setIndicatorColor(int color) {
    }

    public void setIndicatorHeight(int height) {
    }

    public void setUnderlineHeight(int height) {
    }

    public void setDividerPadding(int padding) {
    }
}
