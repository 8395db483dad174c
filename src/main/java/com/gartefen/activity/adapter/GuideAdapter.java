package com.gartefen.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.j2c.enhance.SoLoad678908157;
import com.gartefen.activity.fragment.GuideFragment;

import java.util.List;

/**
 * ViewPager2 adapter over a given list of guide fragments. The list is stored as passed, not
 * copied.
 */
public class GuideAdapter extends FragmentStateAdapter {

    private final List<GuideFragment> fragments;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", GuideAdapter.class);
    }

    public GuideAdapter(FragmentActivity fragmentActivity, List<GuideFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * ViewPager2 requires getItemId and containsItem to agree; an id returned here must be
     * reported as contained. The page's own id, so the guide's pages are not taken for the main pager's.
     */
    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    /**
     * Must return true for every id that getItemId currently produces.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (GuideFragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
