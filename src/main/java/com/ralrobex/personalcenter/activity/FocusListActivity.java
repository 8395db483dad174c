/*
 * Shows the user's followed creators as a row of channel tabs over a ViewPager2, with one
 * FocusListFragment per tab. initViewModel requests a directory tree, and each shown top-level
 * entry becomes a tab after a fixed "我的" tab; its children and grandchildren are passed to the
 * fragment as Province lists. If the tree is empty, or the request fails with a code other than
 * -1, the follow list is checked instead. Followed creators give a lone "我的" tab, and none gives
 * an error page. buildTabData, bindFragments and setupTabLayout rebuild the shared tabItems,
 * fragments and selectedTabHolder in that order.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.interact.follow.listener.FollowDataListener;
import com.ralrobex.common.interact.follow.vm.FollowViewModel;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.response.CreatorDirectoryBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.ChannelPagerAdapter;
import com.ralrobex.personalcenter.bean.Channel;
import com.ralrobex.personalcenter.bean.Province;
import com.ralrobex.personalcenter.fragment.FocusListFragment;
import com.ralrobex.personalcenter.vm.CreatorDirListener;
import com.ralrobex.personalcenter.vm.CreatorDirViewModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Route(path = "/personal/FocusListActivity")
public final class FocusListActivity extends BaseActivity {

    /**
     * 标题栏
     */
    private CustomTitleBar titleBar;

    /**
     * 频道 Tab
     */
    private TabLayout tabLayout;
    /**
     * ViewPager
     */
    private ViewPager2 viewPager;
    /**
     * 缺省页
     */
    private DefaultView defaultView;

    /**
     * Hidden and shown together with the tab strip and pager by showErrorView and showContent.
     */
    private View lineView;
    /**
     * ViewModel
     */
    private CreatorDirViewModel creatorDirViewModel;

    /**
     * tabItems and fragments are parallel: fragments at index i is built from tabItems at i, and
     * bindTabTitle reads titles by pager position, so both lists are rebuilt together, tabs first.
     */
    private ArrayList<Channel> tabItems = new ArrayList<>();
    private ArrayList<FocusListFragment> fragments = new ArrayList<>();
    /**
     * Last tree applied, compared by isDirectoryUnchanged to skip rebuilding; null until the first
     * success, and set to an empty list by the follow-list fallback.
     */
    private List<CreatorDirectoryBean> directoryTree;

    /**
     * Scratch holder: updateTabStyle styles whichever tab this points to, so it is reassigned
     * right before each call.
     */
    private TabViewHolder selectedTabHolder;

    /**
     * Pager index applied at the end of setupTabLayout: 0 by default, 1 when the launch params
     * carry tabType 1.
     */
    private int initialTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focus_list;
    }

    @Override
    protected String getTag() {
        return FocusListActivity.class.getSimpleName();
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.tab_channel);
        viewPager = findViewById(R.id.vp_content);
        defaultView = findViewById(R.id.default_view);
        lineView = findViewById(R.id.line);
        // Without launch extras initialTab stays 0.
        Object serializableObject = getExtrasSerializableObject();
        if (serializableObject == null) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializableObject;
        // If parsing yields null, tabType falls to 0 below.
        JSONObject object = JsonUtils2.fromJson(actionBean.paramBean.params, JSONObject.class);
        // A params object without a tabType key gives 0 here.
        int tabType = object == null ? 0 : object.getIntValue("tabType");
        if (tabType == 1) {
            initialTab = 1;
        }
    }

    /**
     * Index 0 is always "我的" with id -1 and no provinces. Then each top-level entry with isShow 1
     * follows in list order, and others are dropped; entries shown, hidden, shown give three tabs.
     * A tab's province list stays null when its entry has no children, while each city list is
     * empty rather than null. The first item at each level gets true as the third Province
     * argument.
     */
    private void buildTabData(List<CreatorDirectoryBean> list) {
        directoryTree = list;
        tabItems.clear();
        tabItems.add(new Channel("我的",-1,null));
        for (CreatorDirectoryBean bean : list) {
            if (bean.getIsShow() == 1) {
                ArrayList<Province> listProvince = null;
                if (bean.getChildren() != null && bean.getChildren().size() > 0) {
                    listProvince = new ArrayList<>();
                    for (int i = 0; i < bean.getChildren().size(); i++) {
                        CreatorDirectoryBean province = bean.getChildren().get(i);
                        ArrayList<Province> listCity = new ArrayList<>();
                        if (province.getChildren() != null && province.getChildren().size() > 0) {
                            for (int j = 0; j < province.getChildren().size(); j++) {
                                CreatorDirectoryBean city = province.getChildren().get(j);
                                listCity.add(new Province(city.getDirectoryName(), city.getId(), j == 0 ? true : false, null));
                            }
                        }
                        listProvince.add(new Province(province.getDirectoryName(), province.getId(), i == 0 ? true : false, listCity));
                    }
                }
                tabItems.add(new Channel(bean.getDirectoryName(), bean.getId(), listProvince));
            }
        }
    }

    /**
     * One fragment per tab in the same order; the province list, possibly null, is cast to
     * Serializable for the factory. A new adapter replaces the previous one on each rebuild.
     */
    private void bindFragments() {
        fragments.clear();
        for (Channel item : tabItems) {
            fragments.add(FocusListFragment.newInstance(item.getId(), (Serializable) item.getListProvince(),
                    "", item.getTitle()));
        }

        // 频道内容 Adapter
        ChannelPagerAdapter channelPagerAdapter = new ChannelPagerAdapter(this, fragments, tabItems);
        viewPager.setAdapter(channelPagerAdapter);
    }

    /**
     * 设置频道顶部 Tab
     */
    private void setupTabLayout() {
        // attach creates one tab per adapter page, named through bindTabTitle; the tabs must exist
        // before the loop below fetches them by index.
        new TabLayoutMediator(tabLayout, viewPager, this::bindTabTitle).attach();
        selectedTabHolder = null;
        for (int i = 0; i < tabItems.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                // Long click and the tooltip (API 26+ only) are turned off on each tab view.
                tabAt.view.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tabAt.view.setTooltipText(null);
                }
                tabAt.setCustomView(R.layout.item_layout_tab);
                // The holder is built per tab to set its label; tab 0 is also styled as selected
                // because the pager starts there.
                selectedTabHolder = new TabViewHolder(tabAt.getCustomView());
                String tabName = tabItems.get(i).getTitle();
                selectedTabHolder.nameText.setText(tabName);
                if (i == 0) {
                    updateTabStyle(true);
                }
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With no custom view only the analytics call runs, with no restyle or pager move.
                if (tab.getCustomView() == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                // Restyles this tab as selected, moves the pager to it, then records the click
                // with the tab text and fixed page keys.
                selectedTabHolder = new TabViewHolder(tab.getCustomView());
                updateTabStyle(true);
                viewPager.setCurrentItem(tab.getPosition());
                GeneralTrack.getInstance().commonPageTabClick(tab.getText().toString(), "", "", "myFollowPage", "myFollowPage", "my_follow_page_tab_click");
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                // The tab losing selection gets the unselected style.
                selectedTabHolder = new TabViewHolder(tab.getCustomView());
                updateTabStyle(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after the listener is added, so moving to index 1 restyles both tabs through it.
        viewPager.setCurrentItem(initialTab);
    }

    /**
     * 设置频道菜单标题
     */
    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // Called by the mediator for each position, so titles follow tabItems order.
        tab.setText(tabItems.get(position).getTitle());
    }

    /**
     * Returns 0 or 1 as chosen from the launch params.
     */
    public int getInitialTab() {
        return this.initialTab;
    }

    /**
     * Acts on selectedTabHolder. Selected gives bold text in rmrb_000000_light and selected state
     * on the bottom line; unselected gives the default typeface in C3.
     */
    private void updateTabStyle(boolean selected) {
        selectedTabHolder.bottomLine.setSelected(selected);
        selectedTabHolder.nameText.setTextColor(ContextCompat.getColor(this, selected ? R.color.rmrb_000000_light : R.color.res_color_common_C3));
        selectedTabHolder.nameText.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        creatorDirViewModel = new CreatorDirViewModel();
        creatorDirViewModel.observeCreatorDirListener(this, new CreatorDirListener() {

            @Override
            public void onGetDateSuccess(List<CreatorDirectoryBean> creatorDirectoryBeanList) {
                stopLoading();
                // A non-empty tree rebuilds tabs only when its JSON differs from the last one, so
                // a retry returning the same tree keeps the current fragments. Content is shown
                // either way; an empty tree falls back to the follow list.
                if (CollectionUtils.isNotEmpty(creatorDirectoryBeanList)) {
                    if (!isDirectoryUnchanged(creatorDirectoryBeanList)) {
                        applyDirectoryTree(creatorDirectoryBeanList);
                    }
                    showContent();
                } else {
                    loadFollowList();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                stopLoading();
                // errCode -1 shows tag 3 at once; any other code tries the follow list.
                if (-1 == errCode) {
                    showErrorView(3);
                } else {
                    loadFollowList();
                }
            }
        });
        // Loading shows before the request; each callback calls stopLoading.
        startLoading();
        creatorDirViewModel.getCreatorDirectoryTree();
    }

    /**
     * Requests page "1" of "20" for the current user, passing -2 as given. Any entry applies an
     * empty tree; an empty or null list shows tag 4. A failure with code 1 shows tag 3, and any
     * other code shows 4.
     */
    private void loadFollowList() {
        FollowViewModel viewModel = getViewModel(FollowViewModel.class);
        viewModel.observeFollowListListener(this, new FollowDataListener() {
            @Override
            public void onOperationFailed(String message) {
            }

            @Override
            public void onOperationSuccess() {
            }

            @Override
            public void oneKeySuccess() {
            }

            @Override
            public void onGetDateSuccess(FollowListIndexBean followListIndexBean) {
                if (followListIndexBean != null && CollectionUtils.isNotEmpty(followListIndexBean.getList())) {
                    List<CreatorDirectoryBean> fallbackList = new ArrayList<>();
                    // An empty tree makes buildTabData add only the "我的" tab.
                    applyDirectoryTree(fallbackList);
                    showContent();
                } else {
                    showErrorView(4);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (1 == errCode) {
                    showErrorView(3);
                } else {
                    showErrorView(4);
                }
            }
        });
        viewModel.getAttentionListRequest("1", "20", AppConfigStore.getUserId(), -2);
    }

    private boolean isDirectoryUnchanged(List<CreatorDirectoryBean> creatorDirectoryBeanList) {
        // Compares JSON strings, so the same entries in another order count as changed. Returns
        // false while the stored tree is empty by CommonUtils2.isEmpty, so the first result is
        // always applied.
        return !CommonUtils2.isEmpty(directoryTree) && JsonUtils2.toJson(directoryTree).equals(JsonUtils2.toJson(creatorDirectoryBeanList));
    }

    /**
     * Order is required: fragments are built from the tabs, and the tab layout needs the adapter
     * set by bindFragments.
     */
    private void applyDirectoryTree(List<CreatorDirectoryBean> creatorDirectoryBeanList) {
        // 频道数据 Channel 实体
        buildTabData(creatorDirectoryBeanList);
        // 根据 Channel 数据加入对应 Fragment
        bindFragments();
        // 多级频道 TabLayout 设置
        setupTabLayout();
    }

    /**
     * Selection goes through the tab listener, which restyles and moves the pager; with only the
     * "我的" tab nothing happens.
     */
    public void selectSecondTab() {
        TabLayout.Tab tab  = tabLayout.getTabAt(1);// tab位置
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // duration is inherited from BaseActivity and sent as the page's exposure value.
        trackPageExposure("myFollowPage");
    }

    /**
     * Track页面曝光
     *
     * @param pageName 页面名称
     */
    private void trackPageExposure(String pageName) {
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name(pageName);
        bean.setPage_id(pageName);
        bean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(bean);
    }

    /**
     * Without network, tag 3 replaces whatever tag is passed.
     */
    private void showErrorView(int resultErrorTag) {
        lineView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        if (!NetworkUtils.isNetAvailable()) {
            super.showDefaultView(defaultView, 3);
        } else {
            super.showDefaultView(defaultView, resultErrorTag);
        }
    }

    @Override
    public void retryBtnClickListener() {
        // Runs only with network. Content is shown before the tree returns, and the first fragment
        // ("我的" when tabs exist) reloads alongside the tree request.
        if (NetworkUtils.isNetAvailable()) {
            startLoading();
            showContent();
            creatorDirViewModel.getCreatorDirectoryTree();
            if (fragments != null && fragments.size() > 0) {
                FocusListFragment focusListFragment = fragments.get(0);
                if (focusListFragment != null) {
                    focusListFragment.reloadFirstPage();
                }
            }
        }
    }

    /**
     * Shows the tab strip and pager even if no tabs have been built yet.
     */
    private void showContent() {
        super.hideDefaultView();
        lineView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket each super lifecycle call here and
        // below.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Looks up the custom tab layout's views; the bottom line is hidden here, so style changes
     * only flip its selected state.
     */
    class TabViewHolder {

        ConstraintLayout rootLayout;

        TextView nameText;

        View bottomLine;

        TabViewHolder(View view) {
            rootLayout = view.findViewById(R.id.cl_root);
            nameText = view.findViewById(R.id.tv_tab_name);
            bottomLine = view.findViewById(R.id.line_bottom);
            bottomLine.setVisibility(View.GONE);
        }
    }
}
