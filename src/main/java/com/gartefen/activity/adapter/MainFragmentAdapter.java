package com.gartefen.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calnolor.wheat.ability.service.ServiceLocator;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.comp.ICompService;
import com.ralrobex.component.ui.fragment.MainFragment;
import com.ralrobex.component.ui.fragment.NewsHomeFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.response.BottomNavBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 adapter for the main tabs. The fragments list starts empty and holds each page as it is
 * made.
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

    public void setNavBean(BottomNavBean navBean) {
        this.navBean = navBean;
    }

    public native List<MenuBean> getMenuItems();

    private void addFragment(Fragment fragment, int position) {
        fragments.add(fragment);
    }

    private native int getTabCount();

    /** The page ViewPager2 made for a tab (tagged "f" + its item id), null while not made. */
    public Fragment getTabFragment(int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + getItemId(position));
    }

    /**
     * The tab's page: "mine" and the short-video tab from the component service, the news home, or a page of
     * channels (the component's fragments that take the menu).
     */
    @Override
    public Fragment createFragment(int position) {
        MenuBean menu = navBean.getMenus().get(position);
        ICompService service = ServiceLocator.getService(ICompService.class);
        Fragment fragment;
        if (menu.isMine()) {
            fragment = service.createMiFragment(menu.getPageId(), menu.getTitle(), menu.getStatusBarColor(),
                    menu.getBackgroundUrl(), menu.getHomePageColor(), menu.getNoticeColor());
        } else if (menu.isTabVideo()) {
            fragment = service.createShortVideoFragment(menu.getPageId(), menu.getDropDownAnimationColor());
        } else if (menu.isTabNew()) {
            fragment = NewsHomeFragment.newInstance(menu);
        } else {
            fragment = MainFragment.newInstance(menu);
        }
        addFragment(fragment, position);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return navBean == null || navBean.getMenus() == null ? 0 : navBean.getMenus().size();
    }

}
