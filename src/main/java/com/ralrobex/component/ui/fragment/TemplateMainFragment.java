/*
 * Hosts a top navigation bar, driven by TemplateMenuTopLayoutManager, that is built from a
 * MenuBean passed in the arguments. onViewCreated reads the arguments and inflates the bar into
 * the code-built root; lazyLoadData then copies the menu's top channel list into a SimpleTabBean
 * and binds it to the bar. For search tabs, a LiveDataBus topic delivers a replacement MenuBean
 * and the tabs are bound again. Key presses go first to the bar's current child fragment, and
 * leave hints are passed to all of its children.
 */
package com.ralrobex.component.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.component.comp.page.TemplateMenuTopLayoutManager;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.util.CastUtils;
import com.calnolor.wheat.ability.util.SafeBundleUtil;

/**
 * 通用页面
 */
public class TemplateMainFragment extends BaseLazyFragment {
    private String navId; // 导航id
    private FrameLayout rootLayout; // 通用页面的根布局
    /**
     * Stays null when the arguments carry no menu, and every method that uses it checks for that
     * first.
     */
    @Nullable
    private TemplateMenuTopLayoutManager menuLayoutManager;
    /**
     * Holds the tab data most recently bound to the bar.
     */
    @Nullable
    private SimpleTabBean tabBean;
    @Nullable
    private View navBarView;
    // 是否初始化过TAB数据
    private boolean tabLoaded = false;
    // 搜索页传入的文字长度
    private int textLength = 0;
    // 页面中携带的菜单数据
    @Nullable
    private MenuBean menuBean;

    public TemplateMainFragment() {
    }

    /**
     * textLength is not stored here, so onViewCreated reads its default of 0.
     */
    public static TemplateMainFragment newInstance(MenuBean netAllMenuData) {
        TemplateMainFragment fragment = new TemplateMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", netAllMenuData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 需要参数 textLength
     */
    public static TemplateMainFragment newInstance(MenuBean netAllMenuData, int textLength){
        TemplateMainFragment fragment = new TemplateMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("textLength", textLength);
        bundle.putSerializable("page_obj", netAllMenuData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getJavaLayout() {
        // Fills its parent; the nav bar is added into this root in onViewCreated.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout = new FrameLayout(activity);
        rootLayout.setLayoutParams(layoutParams);
        return rootLayout;
    }

    @Override
    @Deprecated
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        setIsjava(true);
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取Fragment携带的数据
        menuBean = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        textLength = SafeBundleUtil.getInt(getArguments(), "textLength", 0);
        // Without a menu no bar is created, so loadTabData and getCurrentFragment return early
        // later on.
        if (null != menuBean) {
            navId = menuBean.getNavId();
            initNavBar(rootLayout);
            // Only search tabs subscribe to the keyword topic, and onDestroy checks the same
            // condition.
            if (menuBean.isSearchTab()) {
                observeSearchTab();
            }
        }
    }

    /**
     *  Fragment 懒加载
     */
    @Override
    protected void lazyLoadData() {
        loadTabData();
    }

    /**
     * 加载子Tab数据
     */
    public void loadTabData() {
        // Both the menu and the bar come from onViewCreated, so a lazy load that runs before it,
        // or without a menu, does nothing.
        if (null == menuBean || null == menuLayoutManager) {
            return;
        }
        tabLoaded = true;
        // A new bean that carries only the menu's top channel list; initTabData then adds the
        // immerse color and the channel id.
        SimpleTabBean localTab = new SimpleTabBean();
        localTab.setTopNavChannelList(menuBean.getTopNavChannelList());
        initTabData(localTab);
    }

    private void initNavBar(ViewGroup parent) {
        Logger.t("TemplateMainFragment").i("initNavBar");
        // The manager keeps the menu and textLength it was created with; a later search update
        // replaces menuBean but keeps this manager.
        menuLayoutManager = new TemplateMenuTopLayoutManager(menuBean, textLength);
        menuLayoutManager.setFragmentActivity(getActivity());
        // getItemViewType is passed to inflate as the layout resource id, and attachToRoot is
        // false, so the view is added explicitly below.
        navBarView = LayoutInflater.from(getContext()).inflate(menuLayoutManager.getItemViewType(), parent, false);
        parent.removeView(navBarView);
        parent.addView(navBarView);
    }

    private void initTabData(SimpleTabBean tabData) {
        Logger.t("TemplateMainFragment").d((Object) ("initData pageId:" + navId));
        // 沿用父Tab的沉浸色
        tabData.parentImmerseColor = menuBean.parentImmerseColor;
        menuLayoutManager.setFragment(this);
        tabData.setTabChannleId(navId);
        // The bar view is prepared first and then bound with the tab data, both at position 0.
        menuLayoutManager.prepareItem(navBarView, 0);
        menuLayoutManager.bindItem(navBarView, 0, tabData);
        this.tabBean = tabData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t("TemplateMainFragment").i("onDestroy.");
        // Only search tabs subscribed to this topic, so only they clear it.
        if(null!=menuBean&&menuBean.isSearchTab()){
            LiveDataBus.getInstance().getLiveData("search_post_keyword_tab", EventMessage.class).removeObservers(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.t("TemplateMainFragment").i("onKeyDown " + keyCode);
        // The current child fragment gets the key first; if it returns true the key is consumed,
        // otherwise the base class handles it.
        if (null != navBarView) {
            BaseFragment curPageFragment = getCurrentFragment();
            if (null != curPageFragment) {
                if (curPageFragment.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Nullable
    private BaseFragment getCurrentFragment() {
        if (null == menuLayoutManager) {
            Logger.t("TemplateMainFragment").e("getCurrentFragment, no ItemTabLayoutManager found");
            return null;
        }
        // Returns null when the bar has no current fragment of type BaseFragment, and onKeyDown
        // then skips the child.
        return CastUtils.cast(menuLayoutManager.getCurFragment(), BaseFragment.class);
    }

    /**
     * 用户离开页面时，通知所有子Fragment
     */
    @Override
    public void onUserLeaveHint() {
        Logger.t(this.getClass().getName()).d((Object) "onUserLeaveHint");
        if (null != menuLayoutManager) {
            // Passes the hint to every child fragment of the bar, not only the current one.
            menuLayoutManager.callAllFragmentLeaveHint();
        }
    }

    /**
     * 监听搜索
     * 收到新的菜单数据后重新加载Tab
     */
    private void observeSearchTab() {
        LiveDataBus.getInstance()
                .getLiveData("search_post_keyword_tab", EventMessage.class)
                .observe(this.getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        updateSearchTab((EventMessage) o);
                    }

                    public void updateSearchTab(EventMessage message) {
                        // The new menu replaces menuBean, and loadTabData rebinds the bar with its
                        // channel list, while navId stays the value taken from the first menu.
                        menuBean = (MenuBean) message.getSerializableExtra("page_infor_data");
                        loadTabData();
                    }
                });
    }

    /**
     * 获取日志TAG
     */
    @Override
    protected String getLogTag() {
        return "TemplateMainFragment";
    }
}
