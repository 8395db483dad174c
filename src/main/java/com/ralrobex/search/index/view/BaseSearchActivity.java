/*
 * Base activity that keeps a list of fragments and shows one of them at a time inside a container.
 * Subclasses fill in initSearch, which onCreate calls right after the base setup. They register
 * fragments with addFragment, then call switchFragment with a list index and a container id.
 */
package com.ralrobex.search.index.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity extends BaseActivity {

    protected List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Starts at 1, which switchFragment treats as "skip the same-fragment check". Before the first
     * switch, getCurrentFragment therefore returns the fragment at index 1, and throws if fewer
     * than two are registered.
     */
    private int currentIndex = 1; //当前显示界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearch(savedInstanceState);

    }

    /**
     * 添加fragment
     */
    protected void addFragment(BaseFragment fragment) {

        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // Duplicate registrations are ignored, so each fragment keeps the index of its first add.
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    /**
     * 切换fragment
     */
    protected void switchFragment(int index, int rid) {

        // While currentIndex is 1 the early return is skipped, so switching to index 1 reruns all
        // transactions even if that fragment is already shown.
        if (currentIndex != 1) {
            if (getCurrentFragment() == fragments.get(index)) {
                return;
            }
        }

        FragmentTransaction firstFragmentTransition = getSupportFragmentManager().beginTransaction();

        BaseFragment fragment = fragments.get(index);

        if (fragment.isAdded()) {
            // An already-added fragment has onResume called directly instead of being added again.
            fragment.onResume();
        } else {
            firstFragmentTransition.add(rid, fragment);
        }

        // Each show or hide is committed in its own transaction, and the add transaction commits
        // after the loop. commitAllowingStateLoss lets these run even after state is saved.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment secondFragment = fragments.get(i);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (index == i) {
                fragmentTransaction.show(secondFragment);
            } else {
                fragmentTransaction.hide(secondFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
        firstFragmentTransition.commitAllowingStateLoss();

        currentIndex = index;

    }


    protected BaseFragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }


    protected void initSearch(Bundle savedInstanceState) {
    }



}
