package com.gartefen.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.response.BottomNavBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 adapter for the main tabs. The fragments list starts empty and is filled from native
 * code.
 */
public class MainFragmentAdapter extends FragmentStateAdapter {
    private int selectedTab;
    private FragmentActivity activity;
    /**
     * Public and final: the reference never changes, but its contents can.
     */
    public final ArrayList<Fragment> fragments;
    private BottomNavBean navBean;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MainFragmentAdapter.class);
    }

    /**
     * Keeps the activity for use by the native code that builds the fragments.
     */
    public MainFragmentAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        fragments = new ArrayList<>();
    }

    public native Fragment getFragment(int position);

    public native void setNavBean(BottomNavBean navBean);

    public native List<MenuBean> getMenuItems();

    private native void addFragment(Fragment fragment, int position);

    private native int getTabCount();

    public native Fragment getTabFragment(int position);

    @Override
    public native Fragment createFragment(int position);

    @Override
    public native int getItemCount();

}
