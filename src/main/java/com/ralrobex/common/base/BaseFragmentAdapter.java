/*
 * Feeds ViewPager2 fragment instances from its own list. setFragments clears and refills that
 * list, then refreshes the whole pager.
 */
package com.ralrobex.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a ViewPager2: a fixed list of fragments, which {@link #setFragments(List)} replaces.
 */
public class BaseFragmentAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public BaseFragmentAdapter(@NonNull FragmentActivity activity, List<? extends Fragment> fragments) {
        super(activity);
        if (fragments != null) {
            // The elements are copied in, so later changes to the caller's list are not seen by
            // the pager.
            this.fragments.addAll(fragments);
        }
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /** a page is identified by its fragment, so a replaced list gets new pages */
    @Override
    public long getItemId(int position) {
        // Ids are identity hash codes. After setFragments, a new instance therefore counts as a
        // new page, while a kept instance keeps its id.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        // A linear scan over the current list. FragmentStateAdapter asks this to decide which old
        // fragments to drop after a change.
        for (Fragment fragment : fragments) {
            if (System.identityHashCode(fragment) == itemId) {
                return true;
            }
        }
        return false;
    }
}
