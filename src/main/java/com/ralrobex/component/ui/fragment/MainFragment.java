/*
 * Shows a tabbed page inside a FrameLayout that is built in code, driven by the MenuBean passed to
 * newInstance. onViewCreated builds an ItemMenuTopLayoutManager and its nav view, registers the
 * ChannelViewModel listener and registers the event-bus observers, in that order. loadData then
 * binds either the menu's own channel list (template menus) or the result of getNavData. The
 * listener shows an empty or error placeholder only while hasData is false. Orientation, key,
 * resume and leave-hint events are forwarded to the layout manager or its current child fragment.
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

import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.component.comp.page.ItemMenuTopLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.PageDataListener;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.CastUtils;
import com.calnolor.wheat.ability.util.SafeBundleUtil;

/**
 * 布局：自定义切换Tab（由"topNavChannelList"和layoutManager控制），管理显示多个子Fragment
 */
public class MainFragment extends BaseLazyFragment {
    /**
     * Created once in initNavBar from the menu. It stays null when the arguments carry no menu,
     * which is why most callbacks check it first.
     */
    private ItemMenuTopLayoutManager layoutManager;
    /**
     * Inflated once from the manager's item view type; every initData call rebinds this same view
     * at position 0.
     */
    private View navView;
    private ChannelViewModel viewModel;
    /**
     * Copied from the menu, or from the new menu on a search-tab event. It is used as the request
     * key for getNavData and is stamped on bound data as the tab channel id.
     */
    private String navId;
    private SimpleTabBean tabBean;
    private MenuBean menuBean;
    private FrameLayout frameLayout;
    /**
     * 是否有过内容数据 (便于在显示内容时，空内容页面不覆盖内容)
     */
    private boolean hasData = false;

    /**
     * onViewCreated reads the menu back under the same "page_obj" key; without it nothing is
     * built.
     */
    public static MainFragment newInstance(MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", menuBean);
        MainFragment fragment = new MainFragment();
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
        // Fills its parent in both directions and becomes the parent that navView is added to.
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
        // If the menu is missing, layoutManager, navView and viewModel all stay unset.
        menuBean = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        if (menuBean != null) {
            navId = menuBean.getNavId();
            // The manager must exist before observeViewModel, because a ViewModel result goes
            // straight to initData. observeViewModel also sets the viewModel that loadData calls.
            initNavBar(frameLayout);
            observeViewModel();
            observeLiveData();

            //监听顶部tab是否刷新
            if (menuBean.isSearchTab()) {
                // Only search tabs listen for keyword-tab events, the same condition that
                // onDestroy checks.
                observeSearchTab();
            }
        }
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void lazyLoadData() {
        // Relies on menuBean and, for non-template menus, viewModel, both set up in onViewCreated.
        loadData();
    }

    public void loadData() {
        /**
         * 兼容模板数据
         */
        if (menuBean.isTemplate()) {
            // Setting hasData first means a later empty or failed ViewModel result cannot replace
            // the template content with a placeholder.
            hasData = true;
            SimpleTabBean data = new SimpleTabBean();
            data.setTopNavChannelList(menuBean.getTopNavChannelList());
            initData(data);
        } else {
            // Passes false here, while NewsHomeFragment passes true. The result comes back through
            // the listener registered in observeViewModel.
            viewModel.getNavData(navId, false);
        }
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

                // Example: a list of 3 channels sets hasData and binds it. An empty list after
                // earlier content is ignored, so the content stays. An empty list before any
                // content binds a placeholder with errorCode 4.
                if (data.getTopNavChannelList() != null && data.getTopNavChannelList().size() > 0) {
                    hasData = true;
                    initData(data);
                } else {
                    if (!hasData) {
                        SimpleTabBean empty = new SimpleTabBean();
                        empty.errorCode = 4; // 表示无数据
                        initData(empty);
                    }
                }
            }

            @Override
            public void onPageDataFailed(String message) {
                Logger.t("MainFragment").e("onPageDataFailed");
                // A failure shows the errorCode 1 placeholder only if nothing has been shown yet;
                // content that is already displayed is kept.
                if (!hasData) {
                    SimpleTabBean error = new SimpleTabBean();
                    error.errorCode = 1;
                    initData(error);
                }
            }
        });
    }

    private void initNavBar(ViewGroup parent) {
        Logger.t("MainFragment").i("initNavBar");
        layoutManager = new ItemMenuTopLayoutManager(menuBean);
        layoutManager.setFragmentActivity(getActivity());
        // Inflated against parent with attachToRoot false, so the parent supplies layout params
        // and addView attaches the view.
        navView = LayoutInflater.from(getContext()).inflate(layoutManager.getItemViewType(), parent, false);
        parent.removeView(navView);
        parent.addView(navView);
    }

    /**
     * Content and placeholders take the same path: the parent immerse color and navId are copied
     * onto the data, then position 0 of navView is prepared and bound.
     */
    private void initData(SimpleTabBean data) {
        Logger.t("MainFragment").d((Object) ("initData pageId:" + navId));
        data.parentImmerseColor = menuBean.parentImmerseColor;
        layoutManager.setFragment(this);
        data.setTabChannleId(navId);
        layoutManager.prepareItem(navView, 0);
        layoutManager.bindItem(navView, 0, data);
        tabBean = data;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t("MainFragment").i("onDestroy.");
        if (menuBean != null && menuBean.isSearchTab()) {
            LiveDataBus.getInstance().getLiveData("search_post_keyword_tab", EventMessage.class).removeObservers(this);
        }
    }

    /**
     * 监听事件
     */
    private void observeLiveData() {
        //横竖屏切换
        LiveDataBus.getInstance().getLiveData("short_video_switch_full", String.class).observe(getViewLifecycleOwner(), this::applyFullScreenSwitch);
        //画中画切换
        LiveDataBus.getInstance().getLiveData("home_picture_in_picture", Boolean.class).observe(getViewLifecycleOwner(), this::applyPictureInPicture);
    }

    // 横竖屏切换
    private void applyFullScreenSwitch(String switchScreen) {
        // Only the exact string "1" passes true; any other value, null included, passes false.
        if ("1".equals(switchScreen)) {
            layoutManager.changeOrientation(true);
        } else {
            layoutManager.changeOrientation(false);
        }
    }

    // 画中画切换
    private void applyPictureInPicture(Boolean pictureInPicture) {
        if (pictureInPicture) {
            layoutManager.changeOrientation(true);
        } else {
            layoutManager.changeOrientation(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /**
         * 判断是否切换为竖屏
         */
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && menuBean.isTabNew()) {
            if (layoutManager != null) {
                layoutManager.setTopViewForFold();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.t("MainFragment").i("onKeyDown " + keyCode);
        // A non-null navView means the nav bar was built. The current child fragment gets the key
        // first, and its true result consumes the event.
        if (navView != null) { // had inflate layout
            BaseFragment curFrag = getCurrentFragment();
            if (curFrag != null && curFrag.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private BaseFragment getCurrentFragment() {
        if (layoutManager == null) {
            Logger.t("MainFragment").e("getCurrentFragment, no ItemTabLayoutManager found");
            return null;
        }
        return CastUtils.cast(layoutManager.getCurFragment(), BaseFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red-mark check runs only for video tabs, and only once the manager reports its red
        // mark as initialized.
        if (layoutManager != null
                && menuBean != null && menuBean.isTabVideo()
                && layoutManager.getInitRedMark()) {
            layoutManager.checkLiveRedMark();
        }

        if (menuBean != null) {
            // Example: a null color becomes 1. With an empty background URL and follow-system
            // night mode on, the value counts as 0 and the status bar call gets true. Otherwise 1
            // gives false.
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
    }

    /**
     * Only video tabs can be immersive. If the manager already holds tab data it decides;
     * otherwise the first channel of the menu's list decides. Every other case returns false.
     */
    public boolean isCurrentImmerse() {
        if (menuBean.isTabVideo() && layoutManager != null) {
            //有tabBean才可以判断
            if (layoutManager.haveTabBeanObject()) {
                return layoutManager.isFullScreenVideoFragment();
            } else if (menuBean.getTopNavChannelList() != null &&
                    menuBean.getTopNavChannelList().size() > 0) {
                ChannelBean channelBean = CollectionUtils.get(menuBean.getTopNavChannelList(), 0);
                if (channelBean != null) {
                    return channelBean.isImmersePage();
                }
            }
        }
        return false;
    }

    /**
     * 设置默认选项卡
     */
    public void setDefaultTab() {
        if (layoutManager != null) {
            layoutManager.setDefaultTab();
        }
    }

    /**
     * 设置置灰UI
     */
    public void grayUiPage() {
        if (layoutManager != null) {
            layoutManager.grayUiPage(true);
        }
    }

    @Override
    public void onUserLeaveHint() {
        Logger.t(this.getClass().getName()).d((Object) "onUserLeaveHint");
        if (layoutManager != null) {
            // Each child fragment held by the manager is told that the user is leaving.
            layoutManager.callAllFragmentLeaveHint();
        }
    }

    /**
     * 观察顶部搜索tab是否切换的事件
     */
    private void observeSearchTab() {
        // Bound to the view lifecycle owner, so events stop when the view is destroyed.
        LiveDataBus.getInstance()
                .getLiveData("search_post_keyword_tab", EventMessage.class)
                .observe(getViewLifecycleOwner(),
                        new Observer<EventMessage>() {
                            @Override
                            public void onChanged(EventMessage eventMessage) {
                                onSearchTabChanged(eventMessage);
                            }

                            //接受分发消息，重新刷新数据
                            public void onSearchTabChanged(EventMessage eventMessage) {
                                // Replaces the menu with the one carried by the event before
                                // reloading, so loadData uses the new template or navId state.
                                // navId is taken from the new menu as well.
                                menuBean = (MenuBean) eventMessage.getSerializableExtra("page_infor_data");
                                // The layout manager keeps the menu it was built with. Only this
                                // fragment's own checks, such as onResume and isCurrentImmerse,
                                // see the replaced menu.
                                navId = menuBean.getNavId();
                                loadData();
                            }
                        });
    }

    @Override
    protected String getLogTag() {
        return "MainFragment";
    }
}
