package com.gartefen.activity.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the adapters of {@link com.gartefen.activity.widget.VerticalViewPager}: the Support
 * Library's PagerAdapter, which that pager takes.
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
