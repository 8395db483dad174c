/*
 * Pages a ViewPager through a list of views that are already built. instantiateItem attaches the
 * view at a position and returns that same view as the page key, so isViewFromObject is an
 * identity check. destroyItem only detaches the view and leaves it in the list for reuse.
 */
package com.ralrobex.comment.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 表情面板的分页：每页是一个已建好的表情格子视图
 */
public class ExpressionPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public ExpressionPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
