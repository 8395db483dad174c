/*
 * Supplies a fixed set of three live-list pages to a ViewPager and records every fragment it
 * creates. getItem builds a new fragment for each position it is asked for, and getAllFragments
 * hands the recorded list to callers.
 */
package com.gartefen.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gartefen.activity.develop.ResourceTemplateFragment;
import com.gartefen.activity.fragment.LivePagerFutureFragment;
import com.gartefen.activity.fragment.LivePagerNowFragment;
import com.gartefen.activity.fragment.LivePagerOldFragment;

import java.util.ArrayList;

public class LiveHomePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public LiveHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 按位置创建对应的直播列表页，并记录到 mFragments 中
     *
     * @param position 页面位置
     * @return 新建的 Fragment
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Positions 0, 1 and 2 give the now, old and future live lists. Any other position falls
        // back to ResourceTemplateFragment.
        switch (position) {
            case 0:
                fragment = new LivePagerNowFragment();
                break;
            case 1:
                fragment = new LivePagerOldFragment();
                break;
            case 2:
                fragment = new LivePagerFutureFragment();
                break;
            default:
                fragment = new ResourceTemplateFragment();
                break;
        }
        // FragmentPagerAdapter asks getItem only for positions it has no fragment for, so the list
        // holds just the fragments this instance created. Its order follows creation order, which
        // need not match page position.
        mFragments.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public ArrayList<Fragment> getAllFragments() {
        return mFragments;
    }
}
