// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served; a banner view library).
// A Support Library ViewPager of pages made by the app's holders; with looping on, the pages repeat in both
// directions. The page listener gets the data position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private static final int LOOP_PAGES = 300;

    private final ViewPager viewPager;
    private final List<T> data = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> creator;
    private boolean canLoop = true;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageSelected(position % data.size());
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageScrolled(position % data.size(), offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> creator, List<T> datas) {
        this.creator = creator;
        // setPages copies the caller's list, so later changes to that list never reach the pages.
        // The library instead keeps the caller's list and shows such changes after its
        // notifyDataSetChanged, which this stub lacks, as it lacks page indicators and automatic
        // turning.
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
        viewPager.setAdapter(new BannerAdapter());
        if (canLoop && data.size() > 1) {
            viewPager.setCurrentItem(LOOP_PAGES / 2 - (LOOP_PAGES / 2) % data.size(), false);
        }
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        return this;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return canLoop && data.size() > 1 ? LOOP_PAGES : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % data.size();
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), index, data.get(index));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
