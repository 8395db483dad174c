/*
 * Supplies a two-page ViewPager for one live broadcast, with LiveNewsFragment at page 0 and
 * LiveHotFragment at page 1. Each page gets the broadcast id under "extra_live_id".
 * instantiateItem records the fragment placed at each position, whether getItem has just created
 * it or the FragmentManager has reused one, and getAlreadyLoadFragments exposes that record.
 */
package com.gartefen.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.gartefen.activity.fragment.LiveHotFragment;
import com.gartefen.activity.fragment.LiveNewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播详情页 Adapter
 */

public class LivePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;
    private String mArticleId;

    public LivePagerAdapter(FragmentManager fm, String articleId) {
        super(fm);
        this.mFragments = new ArrayList<>();
        mArticleId = articleId;
    }


    @Override
    public Fragment getItem(int position) {

        Bundle b = new Bundle();
        Fragment fragment = null;
        // Only positions 0 and 1 produce a fragment; getCount of 2 keeps the pager within them.
        switch (position) {
            case 0:
                fragment = new LiveNewsFragment();
                break;
            case 1:
                fragment = new LiveHotFragment();
                break;

        }
        // Every new fragment carries the id given to the constructor.
        b.putString("extra_live_id", mArticleId);
        fragment.setArguments(b);

        // Loaded fragments are recorded by position in instantiateItem(), which also sees restored
        // fragments.
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Pads with nulls so that set works for any position. For example, building page 1 first
        // gives [null, fragment].
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * 获取已加载的Fragment
     */
    public List<Fragment> getAlreadyLoadFragments() {
        // Returns the adapter's own list. It is empty before any page is built, and slots of
        // positions not yet instantiated hold null.
        return mFragments;
    }
}
