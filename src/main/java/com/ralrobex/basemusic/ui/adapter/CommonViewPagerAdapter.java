/*
 * Serves ViewPager pages from views that already sit inside the pager container, instead of
 * inflating new ones. The page count is the length of the titles array. The first instantiateItem
 * call copies the container's first count children into views, and later calls re-attach a cached
 * view only if it has been detached. destroyItem detaches a page only when removeViewOnDestroy is
 * set; otherwise pages stay attached and are just returned again.
 */
package com.ralrobex.basemusic.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * @Description viewPager适配器，页面为容器中已有的子View
 */
public class CommonViewPagerAdapter extends PagerAdapter {
    private final int count;
    private final boolean removeViewOnDestroy;
    private final String[] titles;
    private View[] views;

    public CommonViewPagerAdapter(boolean removeViewOnDestroy, String[] titles) {
        this.count = titles.length;
        this.removeViewOnDestroy = removeViewOnDestroy;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns an existing child rather than creating a view; the position must be a valid
        // index into the children the container held when the first page was instantiated.
        if (views == null) {
            views = new View[count];
            for (int i = 0; i < count; i++) {
                views[i] = container.getChildAt(i);
            }
        }
        View view = views[position];
        // A page that was never detached still has this container as its parent, so it is not
        // added again; adding a view that already has a parent throws.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (removeViewOnDestroy) {
            container.removeView((View) object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
