/*
 * Callbacks that report the current fragment's id and that the fragment changed.
 */
package com.gartefen.activity.fragment;

public interface FragmentChangeListener {
    public void currentFragment(int id);
    public void onFragmentChange();
}
