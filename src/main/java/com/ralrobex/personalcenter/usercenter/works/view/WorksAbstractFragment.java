/*
 * Shows a creator's works as a row of tabs over a ViewPager2, with one child page per menu entry.
 * initView binds the views, reads creatorId, user_id and isSelf from the arguments and starts
 * listening on the bus. The host then calls updateData, which rebuilds the page list only when the
 * menu types differ and passes it to showPage. showPage creates the adapter and TabLayoutMediator
 * on first use and afterwards only swaps the page list; it then styles the tabs and selects the
 * first one. Subclasses decide how a tab looks, how it shows selection and how a tap is tracked,
 * while menus, fragments and currentPosition are shared by the tab listener, the bus observer and
 * the rebuild.
 */
package com.ralrobex.personalcenter.usercenter.works.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.works.WorksMenuBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品类Fragment
 */
public abstract class WorksAbstractFragment extends BaseLazyFragment {
    /**
     * Updated in place and read by getMenuType, tabConfigStrategy and subclasses, so every reader
     * sees the same list.
     */
    List<WorksMenuBean> menus = new ArrayList<>();  //tab标题list
    /**
     * Built in step with menus, so index i holds the page for menus[i]; set to null in onDestroy.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    private boolean isSelf = false;
    private DefaultView defaultView;
    private NestedScrollableHost nestedScrollHost;
    private ViewPager2 viewPager;
    private String creatorId;
    private String userId;
    /**
     * Index of the selected tab; the bus observer reads it to choose which works type to refresh.
     */
    private int currentPosition;
    private BaseFragmentAdapter adapter;
    private View lineView;
    private Fragment currentFragment;
    private PersonalInfoBean personalInfo;

    /**
     * Without arguments, creatorId and userId stay null and isSelf stays false.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        creatorId = bundle.getString("creatorId");
        userId = bundle.getString("user_id");
        isSelf = bundle.getBoolean("isSelf");
    }

    /**
     * personalInfo is stored before setupTabs because each new page is created with it; when the
     * menu types are unchanged, the field is updated but no page is rebuilt with it.
     */
    public void updateData(List<WorksMenuBean> menuBeanList, PersonalInfoBean infoBean) {
        this.personalInfo = infoBean;
        setupTabs(menuBeanList);
    }

    @Override
    protected void initView(View view) {
        tabLayout = (TabLayout) ViewUtils.findView(view, R.id.works_tab);
        viewPager = (ViewPager2) ViewUtils.findView(view, R.id.works_vp);
        defaultView = (DefaultView) ViewUtils.findView(view, R.id.defaultView);
        nestedScrollHost = (NestedScrollableHost) ViewUtils.findView(view, R.id.neverCompleteToStart);
        lineView = ViewUtils.findView(view, R.id.line_tabLayout);
        // Pages built later in setupTabs take userId, creatorId and isSelf from the fields set
        // here.
        loadArguments();
        observeTabRefresh();
    }

    private void observeTabRefresh() {
        // This fragment is the lifecycle owner, and onDestroy also removes the observers
        // explicitly.
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_works_tab", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isRefresh) {
                        // Only a true value triggers a refresh.
                        if (!isRefresh) {
                            return;
                        }
                        //刷新当前选中的作品tab
                        EventMessage eventMessage = new EventMessage("personal_center_fresh_works_list");
                        // The selected tab's type goes in the message; for example, with menu
                        // types [3, 10] and tab 1 selected, worksType is 10.
                        eventMessage.putExtra("worksType", getMenuType(currentPosition));
                        LiveDataBus.getInstance().getLiveData("personal_center_fresh_works_list")
                                .postValue(eventMessage);
                    }
                });
    }

    /**
     * 对tab做处理
     *
     * @param list 作品菜单列表
     */
    private void setupTabs(List<WorksMenuBean> list) {
        // Skips the rebuild when the new list has the same types in the same order; names are not
        // compared, so a renamed tab keeps its old title.
        if (isSameMenus(list, this.menus)) {
            Logger.t("initBottomTabFragment").d("前后数组相同");
            return;
        }
        this.menus.clear();
        this.menus.addAll(list);
        if (fragments != null) {
            fragments.clear();
        }

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        for (int i = 0; i < menus.size(); i++) {
            int menuType = getMenuType(i);
            // Type 10 gets the serials page, and every other type gets the list page.
            if (10 == menuType) {
                fragments.add(WorksSerialsFragment.newInstance(userId, creatorId, menuType, isSelf, personalInfo));
            } else {
                fragments.add(WorksListFragment.newInstance(userId, creatorId, menuType, isSelf, personalInfo));
            }
        }
        // The separator under the tabs is shown only when viewing someone else's page.
        if (!isSelf && null != lineView) {
            lineView.setVisibility(View.VISIBLE);
        }
        showPage(0);
    }

    /**
     * Compares only getType, position by position; for example, [1, 2] against [1, 3] gives false.
     * An empty list on either side gives false, so the first call, while menus is still empty,
     * always rebuilds.
     */
    public boolean isSameMenus(List<WorksMenuBean> list1, List<WorksMenuBean> list2) {
        if (CommonUtils2.isEmpty(list1) || CommonUtils2.isEmpty(list2)) {
            return false;
        }
        int size = list1.size();
        if (size != list2.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (list1.get(i).getType() != list2.get(i).getType()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用于获取作品Fragment的类型
     */
    private int getMenuType(int position) {
        // Returns 0 for an empty menu list or a position past the end, so callers always get a
        // type.
        if (CommonUtils2.isEmpty(menus)) {
            return 0;
        }
        if (position >= menus.size()) {
            return 0;
        }
        return menus.get(position).getType();
    }

    /**
     * 作品展示方法
     */
    private void showPage(int position) {
        // The first call creates the adapter and attaches the mediator, which builds one tab per
        // page and names it through tabConfigStrategy; later calls only hand the rebuilt list to
        // the adapter.
        if (adapter == null) {
            // With no attached activity, nothing is set up, and a later call tries again.
            if (getActivity() == null) {
                return;
            }
            adapter = new BaseFragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(adapter);
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy);
            tabLayoutMediator.attach();
        } else {
            if (adapter != null) {
                adapter.setFragments(fragments);
            }
        }
        // Runs after the adapter is set or updated, since getTabAt only finds tabs that the
        // mediator has created.
        configureTabs();
        // Keeps every page alive once created; for example, 4 menus give a limit of 4, and no
        // menus give 1, because ViewPager2 rejects 0.
        viewPager.setOffscreenPageLimit(Math.max(1, menus.size()));
        viewPager.setCurrentItem(position);
        currentPosition = position;
        // No current fragment if the menu list is empty, because fragments is empty then.
        currentFragment = fragments.isEmpty() ? null : fragments.get(position);
    }

    /**
     * styleTab gives each tab its custom view before setTabSelected reads that view, and tab 0 is
     * styled as selected to match showPage(0).
     */
    private void configureTabs() {
        for (int i = 0; i < menus.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Long press and, from API 26, the tooltip are turned off on each tab view.
                tab.view.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= 26) {
                    tab.view.setTooltipText(null);
                }
                styleTab(i, tab);
                if (i == 0) {
                    setTabSelected(true, tab);
                }
            }
        }

        // Keeps the pager, currentPosition and currentFragment in step with the tapped tab and
        // lets the subclass restyle and track it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every path, including the early returns, reports the selection to the
                // SensorsData helper.
                if (tab == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                // A tab without a custom view is only reported, not restyled or tracked.
                if (tab.getCustomView() == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                setTabSelected(true, tab);

                currentPosition = tab.getPosition();
                viewPager.setCurrentItem(currentPosition);
                currentFragment = fragments.get(currentPosition);
                trackTabClick(tab);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                setTabSelected(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the page list and the references this fragment holds, then removes the bus
        // observers registered for this owner.
        fragments = null;
        if (adapter != null) {
            adapter = null;
        }
        if (personalInfo != null) {
            personalInfo = null;
        }
        if (currentFragment != null) {
            currentFragment = null;
        }
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_works_tab", Boolean.class).removeObservers(this);
    }

    /**
     * The mediator calls this for each page position, setting the tab's text to the menu name at
     * that index.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            tab.setText(menus.get(position).getName());
        }
    };

    /**
     * Gives tab i its custom view and text; it runs before setTabSelected on that tab.
     */
    abstract void styleTab(int i, TabLayout.Tab tab);

    /**
     * Called only after a tab that has a custom view is selected.
     */
    abstract void trackTabClick(TabLayout.Tab tab);

    /**
     * Restyles a tab's custom view for the selected or unselected state.
     */
    abstract void setTabSelected(boolean isSelected, TabLayout.Tab tab);

    @Override
    protected String getLogTag() {
        return "WorksFragment";
    }

    @Override
    protected void lazyLoadData() {

    }
}
