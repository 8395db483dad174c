/*
 * Shows a news home page in a FrameLayout built in code, swapping its content between a top-tab
 * layout manager and an error-page manager according to nav data results. Data is requested
 * through ChannelViewModel.getNavData on lazy load and whenever the refresh event for this navId
 * posts true. The listener maps each result to initData with code 0 (content), 4 (no data) or 1
 * (failure). Channel-change and channel-add events rebuild the tab channel list from the stored
 * selected channels and rebind it. onDestroyView drops the manager, the view and hasData, so a
 * recreated view starts over.
 */
package com.ralrobex.component.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.page.ItemErrorSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemNewsHomeMenuTopLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.PageDataListener;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.room.ChannelDaoHelper;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.CastUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.SafeBundleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换布局子页面，布局：自定义切换Tab（由"topNavChannelList"和layoutManager控制），管理显示多个子Fragment
 */
public class NewsHomeFragment extends BaseLazyFragment {

    public FrameLayout frameLayout;
    /**
     * Holds either an ItemNewsHomeMenuTopLayoutManager for content or an
     * ItemErrorSubjectLayoutManager for placeholders, and initData replaces it. It is null before
     * the first result and after onDestroyView.
     */
    private ItemLayoutManager layoutManager;
    private View navView;
    private ChannelViewModel viewModel;
    private String navId;
    /**
     * Set only when content is bound. The channel event handlers rebind this object and do nothing
     * while it is null.
     */
    private SimpleTabBean tabBean;
    private MenuBean menuBean;
    /**
     * 是否有过内容数据 (便于在显示内容时，空内容页面不覆盖内容)
     */
    private boolean hasData = false;
    /**
     * Channels received through the add event, kept across events without duplicate ids and
     * appended after the stored selected channels. It is also readable and replaceable from
     * outside through the getter and setter.
     */
    private List<ChannelBean> channelList;

    public static NewsHomeFragment newInstance(MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", menuBean);
        NewsHomeFragment fragment = new NewsHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Deprecated
    protected int getLayout() {
        return 0;
    }

    @Override
    protected View getJavaLayout() {
        frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        return frameLayout;
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        setIsjava(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuBean = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        if (menuBean != null) {
            navId = menuBean.getNavId();
            initNavBar(frameLayout);
            observeViewModel();
            // The event key includes navId, so each page reloads only on its own key; for example,
            // navId "n1" listens on "two_page_refreshn1".
            LiveDataBus.getInstance().getLiveData("two_page_refresh" + navId, Boolean.class).observe(getViewLifecycleOwner(), this::onTwoPageRefresh);

        }
    }

    /**
     * 收到刷新通知时重新加载数据
     */
    private void onTwoPageRefresh(Boolean refresh) {
        if (refresh) {
            loadData();
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void lazyLoadData() {
        loadData();
    }

    public void loadData() {
        // Passes true, while MainFragment passes false; the result arrives through the listener in
        // observeViewModel.
        viewModel.getNavData(navId, true);
    }

    private void observeViewModel() {
        viewModel = getViewModelThis(ChannelViewModel.class);
        viewModel.observePageDataListener(this, new PageDataListener() {
            @Override
            public void onPageDataSuccess(SimpleTabBean data) {
                if (data == null) {
                    Logger.t("MainFragment").e("onPageDataSuccess, data is null");
                    return;
                }

                // Content is flagged with initTabData before binding. Empty results and failures
                // follow the same hasData rule as MainFragment.
                if (data.getTopNavChannelList() != null && data.getTopNavChannelList().size() > 0) {
                    hasData = true;
                    data.initTabData = true;
                    initData(data, 0);
                } else {
                    if (!hasData) {
                        // The data is null because the error branch of initData reads only navId
                        // and the code.
                        initData(null, 4); // 表示无数据
                    }
                }
            }

            @Override
            public void onPageDataFailed(String message) {
                Logger.t("MainFragment").e("onPageDataFailed");
                if (!hasData) {
                    initData(null, 1);
                }
            }
        });
        // The channel observers are registered here, once per view, next to the data listener.
        observeChannelChanges();
    }

    private void initNavBar(ViewGroup parent) {
        // Only logs. The nav view is created later in initData, once it is known whether content
        // or an error page is needed.
        Logger.t("MainFragment").i("initNavBar");
    }

    private void initData(SimpleTabBean data, int errorCode) {
        Logger.t("MainFragment").d((Object) ("initData pageId:" + navId));
        if (errorCode == 0) {
            // A repeat content result, such as one after a refresh, reuses the existing top
            // manager and view. They are rebuilt only when coming from no manager or from the
            // error page.
            if (!(layoutManager instanceof ItemNewsHomeMenuTopLayoutManager)) {
                frameLayout.removeView(navView);
                layoutManager = new ItemNewsHomeMenuTopLayoutManager(menuBean);
                navView = LayoutInflater.from(getContext()).inflate(layoutManager.getItemViewType(), frameLayout, false);
                frameLayout.addView(navView);
            }
            layoutManager.setFragment(this);
            data.setTabChannleId(navId);
            layoutManager.prepareItem(navView, 0);
            layoutManager.bindItem(navView, 0, data);
            tabBean = data;
        } else {
            // The error branch always discards the current view and manager and builds a fresh
            // error page.
            frameLayout.removeView(navView);
            layoutManager = new ItemErrorSubjectLayoutManager();
            navView = LayoutInflater.from(getContext()).inflate(layoutManager.getItemViewType(), frameLayout, false);
            frameLayout.addView(navView);
            layoutManager.setFragment(this);
            // This local menu shadows the field and carries only navId and the error code to the
            // error manager; the field menu is left unchanged.
            MenuBean menuBean = new MenuBean();
            menuBean.setNavId(navId);
            menuBean.errorCode = errorCode;
            layoutManager.setFragment(this);
            // Prepared and bound against frameLayout, while the content branch uses navView.
            layoutManager.prepareItem(frameLayout, 0);
            layoutManager.bindItem(frameLayout, 0, menuBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t("MainFragment").i("onDestroy.");
        if (layoutManager != null) {
            // onDestroyView clears layoutManager after calling onDestory, so this only covers a
            // manager that is still held.
            layoutManager.onDestory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (layoutManager != null) {
            layoutManager.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (layoutManager != null) {
            layoutManager.onDestory();
        }
        // Clearing these makes the next view's first result go through the rebuild path in
        // initData, and lets placeholders show again, because hasData starts out false.
        layoutManager = null;
        navView = null;
        hasData = false;
    }

    /**
     * 监听频道数据变化及添加频道的事件
     */
    private void observeChannelChanges() {
        //频道数据变化
        LiveDataBus.getInstance().getLiveData("column_navigation_datachange", ChannelBean.class).observe(getViewLifecycleOwner(), this::onChannelDataChanged);
        //添加频道
        LiveDataBus.getInstance().getLiveData("column_navigation_datachange_add", ChannelBean.class).observe(getViewLifecycleOwner(), this::onChannelAdded);
    }

    //频道数据变化：重新读取频道列表并刷新
    private void onChannelDataChanged(ChannelBean channelBean) {
        // Ignored until content has been bound, for example while only the error page is shown.
        if (layoutManager != null && tabBean != null && menuBean != null) {
            // The tab list is replaced by the stored selected channels. The event's channel id
            // becomes the jump target, and a null event clears it.
            List<ChannelBean> channelList = ChannelDaoHelper.getInstance(GlobalContext.getContext()).getSelectedChannels();
            tabBean.setTopNavChannelList(channelList);
            if (channelBean != null) {
                menuBean.jumpChannelId = channelBean.getChannelId();
            } else {
                menuBean.jumpChannelId = null;
            }
            layoutManager.bindItem(navView, 0, tabBean);
        }
    }

    //添加频道
    private void onChannelAdded(ChannelBean bean) {
        if (layoutManager != null && tabBean != null) {
            if (channelList == null) {
                channelList = new ArrayList<>();
            }
            //未保存过的频道才加入
            if (channelList.size() > 0) {
                // Deduplicated by channel id. Example: with A and B already held, an event for B
                // leaves the list unchanged, while an event for C makes it A, B, C.
                boolean isCheck = true;
                for (ChannelBean b : channelList) {
                    if (bean.getChannelId().equals(b.getChannelId())) {
                        isCheck = false;
                        break;
                    }
                }
                if (isCheck) {
                    channelList.add(bean);
                }
            } else {
                channelList.add(bean);
            }
            //获取原有的频道数据
            List<ChannelBean> channelList = ChannelDaoHelper.getInstance(GlobalContext.getContext()).getSelectedChannels();
            // 在返回的数据末尾添加已保存的数据
            channelList.addAll(this.channelList);
            // 如果添加的是专题频道数据
            if (bean.isSpecialChannel()) {
                // A special channel is opened through ProcessUtils and the jump target is left as
                // it was; any other channel becomes the jump target.
                ProcessUtils.specialChannelJumpPage(bean);
            } else {
                menuBean.jumpChannelId = bean.getChannelId();
            }
            // The bound list is a fresh read of the stored selected channels with every channel
            // added so far appended at the end.
            tabBean.setTopNavChannelList(channelList);
            layoutManager.bindItem(navView, 0, tabBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.t("MainFragment").i("onKeyDown " + keyCode);
        if (navView != null) { // had inflate layout
            BaseFragment curFrag = getCurrentFrag();
            if (curFrag != null && curFrag.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private BaseFragment getCurrentFrag() {
        if (layoutManager == null) {
            Logger.t("MainFragment").e("getCurrentFragment, no ItemTabLayoutManager found");
            return null;
        }
        // Only the content manager has a current child fragment. With the error page shown this
        // returns null, so keys go to the base class.
        if (layoutManager instanceof ItemNewsHomeMenuTopLayoutManager) {
            ItemNewsHomeMenuTopLayoutManager menuTopLayoutManager = (ItemNewsHomeMenuTopLayoutManager) layoutManager;
            if (menuTopLayoutManager.getCurFragment() != null) {
                return CastUtils.cast(menuTopLayoutManager.getCurFragment(), BaseFragment.class);
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (menuBean != null) {
            Integer statusBarColor = menuBean.getStatusBarColor();
            if (statusBarColor == null) {
                statusBarColor = 1;
            }
            // 无背景图且跟随系统夜间模式时按 0 处理
            if (((TextUtils.isEmpty(menuBean.getBackgroundUrl()) && AppConfigStore.isFollowSystemNightMode()) ? 0 : statusBarColor) == 0) {
                changePhoneStatusBarWhiteOrBlack(true);
            } else {
                changePhoneStatusBarWhiteOrBlack(false);
            }
        }
        // Forwarded after the status bar update, which follows the same rule as in MainFragment.
        if (layoutManager != null) {
            layoutManager.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike MainFragment, this runs on any configuration change and does not check the menu
        // or the orientation.
        if (layoutManager != null && layoutManager instanceof ItemNewsHomeMenuTopLayoutManager) {
            ((ItemNewsHomeMenuTopLayoutManager) layoutManager).setTopViewForFold();
        }
    }

    /**
     * 设置默认选项卡
     */
    public void resetToDefaultTab() {
        if (layoutManager != null) {
            // The type check happens in setDefaultTab2, so nothing happens while the error page is
            // shown.
            setDefaultTab2();
        }
    }

    public void setDefaultTab2() {
        if (layoutManager != null && layoutManager instanceof ItemNewsHomeMenuTopLayoutManager) {
            ((ItemNewsHomeMenuTopLayoutManager) layoutManager).setDefaultTab();
        }
    }

    /**
     * 设置置灰UI
     */
    public void grayUiPage2() {
        // Graying applies only to the content manager; the error page is left as it is.
        if (layoutManager != null && layoutManager instanceof ItemNewsHomeMenuTopLayoutManager) {
            ((ItemNewsHomeMenuTopLayoutManager) layoutManager).grayUiPage(true);
        }
    }

    public List<ChannelBean> getChannelList() {
        // Returns the field itself, so callers that change it change the list that onChannelAdded
        // appends.
        return channelList;
    }

    public void setChannelList(List<ChannelBean> channelList) {
        this.channelList = channelList;
    }

    @Override
    protected String getLogTag() {
        return "NewsHomeFragment";
    }
}
