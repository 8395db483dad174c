/*
 * Supplies ViewPager2 with one prebuilt fragment per channel. The page count comes from the
 * channel list, but each page is fetched by index from the fragment list, so the two lists must
 * match in length and order.
 */
package com.ralrobex.personalcenter.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralrobex.personalcenter.bean.Channel;

import java.util.List;

/**
 * 关注页频道内容：每个频道一页，页与 Tab 同序
 */
public class ChannelPagerAdapter extends FragmentStateAdapter {
    private final List<? extends Fragment> fragments;
    private final List<Channel> channels;

    public ChannelPagerAdapter(@NonNull FragmentActivity activity, List<? extends Fragment> fragments, List<Channel> channels) {
        super(activity);
        this.fragments = fragments;
        this.channels = channels;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already held in the list rather than building a new one; position
        // runs from 0 to channels.size() - 1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
