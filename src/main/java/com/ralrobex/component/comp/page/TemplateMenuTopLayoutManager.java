/*
 * Manages a page item whose top bar holds a TabLayout tied to a ViewPager2 with one page per top
 * navigation channel of a SimpleTabBean. prepareItem must run first: it looks up the views that
 * bindItem and every other method later use, and lays out the top bar. The first bindItem, or a
 * bind where the menu forces recreation, builds a FragmentAdapter, links the tabs through a
 * TabLayoutMediator, gives each tab a custom view, selects the default tab, registers LiveDataBus
 * observers and applies gray styling. Any other bind only swaps the data in the adapter and styles
 * the tabs again. The selected index goes to currentposition, and onDestory removes the observers
 * that registerEventBus added.
 */
package com.ralrobex.component.comp.page;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseAutoLazyFragment;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.ICompService;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.fragment.HomeFollowFragment;
import com.ralrobex.component.ui.fragment.TemplateFragment;
import com.ralrobex.component.ui.fragment.TemplateMainFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.service.ServiceLocator;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*
 *
 * @description: 第二种样式  顶部有tab的布局（样式，样式变色等一系列）
 */
public class TemplateMenuTopLayoutManager extends ItemContainerManager<SimpleTabBean> {
    private static final String TAG = "TemplateMenuTopLayoutManager";
    private TabLayout mTabLayout; //顶部tab切换布局
    private ViewPager2 viewPager;
    private FrameLayout flTopTab;

    private ImageView ivLeft;
    private ImageView ivRight;

    private TabViewHolder mViewHolder;

    private SimpleTabBean mTabBean;

    private int liveChannelIndex = -1;
    private FragmentAdapter fragmentAdapter;
    private MenuBean bottomMenuBean;

    private View vtopline;
    private ImageView pageBackground;
    private ConstraintLayout clParent;
    private DefaultView mErrorView;
    private FrameLayout grayFrameLayout;

    /**
     * The mediator calls this for each position whenever it builds tabs, and it reads mTabBean.
     * For that reason bindItem assigns mTabBean before it calls mediator.attach().
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            String name = mTabBean.getTopNavChannelList()
                    .get(position).getName();
            tab.setText(name);
        }
    };
    /**
     * Passed unchanged to every TemplateFragment that createFragment builds.
     */
    private int textLength;

    public TemplateMenuTopLayoutManager(MenuBean bottomMenuBean, int textLength) {
        this.bottomMenuBean = bottomMenuBean;
        this.textLength = textLength;
    }

    /**
     * Landscape hides the tab strip and its background and turns off swiping. The search tab keeps
     * swiping off in either orientation, just as initTopView sets it. For the icons, the search
     * tab hides both, the leave-word menu shows only the left one, and any other menu leaves them
     * as they are.
     */
    public void changeOrientation(boolean isLandscape) {
        if(mTabLayout != null)
            mTabLayout.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        if(pageBackground != null)
            pageBackground.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        if (null != ivRight) {
            //部分fragment需要隐藏一些控件
            if (bottomMenuBean != null) {
                if (bottomMenuBean.isSearchTab()) {
                    ivLeft.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                } else if (bottomMenuBean.isLeaveWord()) {
                    ivLeft.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.GONE);
                }

            }

        }

        if(viewPager != null) {
            if (bottomMenuBean != null && bottomMenuBean.isSearchTab()) {
                viewPager.setUserInputEnabled(false);
            } else {
                viewPager.setUserInputEnabled(!isLandscape);
            }
        }

    }

    @Override
    public int getItemViewType() {
        return R.layout.temp_item_layout_menu_layout_top;
    }

    /**
     * Must run before bindItem, because bindItem and the tab helpers use the views found here
     * without null checks. The top bar is laid out only when getFragment() returns a fragment.
     */
    @Override
    public void prepareItem(View view, int pos) {
        Logger.t(TAG).d("prepareItem");
        mErrorView = (DefaultView) ViewUtils.findView(view, R.id.default_view);
        viewPager = (ViewPager2) ViewUtils.findView(view, R.id.tab_fragment_container);
        mTabLayout = (TabLayout) ViewUtils.findView(view, R.id.tab_layout);
        vtopline = ViewUtils.findView(view, R.id.vtopline);
        pageBackground = (ImageView) ViewUtils.findView(view, R.id.fragment_top_bg_item);
        ivRight = (ImageView) ViewUtils.findView(view, R.id.img_search_manage);
        ivLeft = (ImageView) ViewUtils.findView(view, R.id.ivLeft);
        clParent = (ConstraintLayout) ViewUtils.findView(view, R.id.clParent);
        grayFrameLayout = (FrameLayout) ViewUtils.findView(view, R.id.page_gray_frame_layout);
        flTopTab = (FrameLayout) ViewUtils.findView(view, R.id.flTopTab);

        if (getFragment() != null) {
            //设置顶部一些公用的配置布局
            initTopView();
            clParent.setVisibility(View.VISIBLE);
        }
        // This also makes clParent visible, so a view that showed the error on an earlier bind
        // starts out showing content again.
        hideErrorView();
    }


    /**
     * Styles the tabs with index 0 as the selected one, then adds the selection listener. It runs
     * right after the mediator has built the tabs, and the default tab is applied later.
     */
    private void initTabView() {
        setupTabViews(0);
        addTabSelectedListener();
    }

    /**
     * Gives each tab the item_play_bottom_tab custom view and styles it. The tab at selectedIndex
     * gets the bold font and a visible line, and every other tab gets the regular font and a
     * hidden line. After the loop, mViewHolder refers to the last tab's views.
     */
    private void setupTabViews(int selectedIndex) {
        for (int i = 0; i < mTabBean.getTopNavChannelList().size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setLongClickable(false);
                // View.setTooltipText exists from API 26 (O) onward, so older devices skip
                // clearing the tooltip.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tab.view.setTooltipText(null);
                }
                tab.setCustomView(R.layout.item_play_bottom_tab);
                mViewHolder = new TabViewHolder(tab.getCustomView());
                mViewHolder.tabName.setText(mTabBean.getTopNavChannelList().get(i).getName());
                // The selected tab gets the bold style and the indicator line.
                if (i == selectedIndex) {
                    mViewHolder.tabName.setSelected(true);
                    mViewHolder.tabName.setTypeface(Typeface.createFromAsset(mTabLayout.getContext().getAssets(), "ttf/DroidSerif-Bold.ttf"));
                    mViewHolder.tabLine.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.tabName.setSelected(false);
                    mViewHolder.tabName.setTypeface(Typeface.createFromAsset(mTabLayout.getContext().getAssets(), "ttf/DroidSerif-Regular.ttf"));
                    mViewHolder.tabLine.setVisibility(View.GONE);
                }

                // Tabs share the screen evenly. For example, a screen side of 1080 px and 4
                // channels gives each tab root a width of 270 px. The "local_politics_leaveword"
                // data source instead wraps its content and adds 16dp of padding on each side.
                int textWidth = ScreenUtil.getScreenSide(mTabLayout.getContext(), true) / mTabBean.getTopNavChannelList().size();
                ViewGroup.LayoutParams tabRootLayoutParams = mViewHolder.rootLayout.getLayoutParams();
                if ("local_politics_leaveword".equals(bottomMenuBean.dataSourceType)) {
                    tabRootLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mViewHolder.rootLayout.setPadding((int) ResUtils.getDimension2(R.dimen.rmrb_dp16), 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp16), 0);
                } else {
                    tabRootLayoutParams.width = textWidth;
                }
                mViewHolder.rootLayout.setLayoutParams(tabRootLayoutParams);
            }
        }
    }

    /**
     * When a tab with a custom view is selected, it is styled bold, the pager moves to its page,
     * its index is recorded, and the gray layers follow that channel's stored flag. Unselecting a
     * tab reverts its style, and reselecting it does nothing.
     */
    private void addTabSelectedListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    // Tabs without a custom view skip the styling, but the selection is still
                    // reported to the analytics helper.
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
                    return;
                }
                mViewHolder = new TabViewHolder(tab.getCustomView());
                mViewHolder.tabName.setSelected(true);
                mViewHolder.tabName.setTypeface(Typeface.createFromAsset(mTabLayout.getContext().getAssets(), "ttf/DroidSerif-Bold.ttf"));
                mViewHolder.tabLine.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
                changePageThemeColor(tab.getPosition());
                ChannelBean subItem = CollectionUtils.getItem(mTabBean.getTopNavChannelList(), tab.getPosition());
                // The flag is true only if grayUiPage marked that channel earlier. Moving to any
                // other channel therefore clears the gray layers.
                handleGrayViewByGrayFlag(subItem.isGrayFlag());
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                mViewHolder = new TabViewHolder(tab.getCustomView());
                mViewHolder.tabName.setSelected(false);
                mViewHolder.tabName.setTypeface(Typeface.createFromAsset(mTabLayout.getContext().getAssets(), "ttf/DroidSerif-Regular.ttf"));
                mViewHolder.tabLine.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 绑定item，设置顶部tab的数据
     *
     * @param pos          当前item 的位置
     * @param data         当前item 的数据
     */
    @Override
    public int bindItem(View view, int pos, SimpleTabBean data) {
        // A null bean returns pos and leaves the views untouched. An empty or null channel list
        // shows the error view with the bean's errorCode instead of pages.
        if (data == null) {
            return pos;
        }
        Logger.t(TAG).d("bindItem position:" + pos + ",data.getMenus:" + data.getTopNavChannelList());
        if (data.getTopNavChannelList() == null || data.getTopNavChannelList().size() <= 0) {
            showErrorView(data.errorCode);
            return pos;
        }
        hideErrorView();

        mTabBean = data;
        topSerchAction();
        // Full rebuild: a new adapter, mediator and tab styling, plus observer registration.
        if (fragmentAdapter == null || bottomMenuBean.forceRecreateTab()) {//全部重新创建
            // Each call multiplies the current slop by 4, so it runs only before the first adapter
            // is set. Running it again would compound the value to 16 times, 64 times and so on.
            if (viewPager.getAdapter() == null) {
                setViewPager2TouchSlop();
            }
            fragmentAdapter = createFragmentAdapter(data);
            // The limit equals the page count, so pages already created stay alive. For example, 5
            // channels give a limit of 5.
            viewPager.setOffscreenPageLimit(fragmentAdapter.getItemCount());
            viewPager.setAdapter(fragmentAdapter);

            //绑定TabLayout
            TabLayoutMediator mediator = new TabLayoutMediator(mTabLayout, viewPager, tabConfigurationStrategy);
            // attach builds the tabs through tabConfigurationStrategy. initTabView has to come
            // after it, or there would be no tabs to style.
            mediator.attach();

            initTabView();

            // The first child of ViewPager2 is its inner RecyclerView, and turning off its
            // overscroll removes the edge glow when swiping past the first or last page.
            View childAt = viewPager.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) childAt;
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }

            // Runs after the adapter is set, so the page that jumpChannelId points to exists when
            // the pager moves to it.
            setDefaultTab();

            registerEventBus();
            // Checks only the channel that is current after setDefaultTab, and does not gray the
            // fragment itself.
            grayUiPage(false);

            if (bottomMenuBean.isLeaveWord()) {
                vtopline.setVisibility(View.VISIBLE);
            }

        } else {//只有tab变化，局部刷新
            // Partial refresh: setTabBean maps the tracked fragments to their new positions by
            // channel id, and the current index is kept if it still fits.
            int currentItem = viewPager.getCurrentItem();
            fragmentAdapter.setTabBean(data);
            viewPager.setOffscreenPageLimit(fragmentAdapter.getItemCount());
            // The data change is posted as a later message. Restyling the tabs must follow
            // notifyDataSetChanged in the same runnable, because the tabs are rebuilt when that
            // notification arrives.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    fragmentAdapter.notifyDataSetChanged();
                    initMagicIndicator();
                }
            });

            // If the old page is gone, the default index is used instead. For example, being on
            // index 4 when only 3 channels remain gives 5 > 3, so the index falls back to
            // getDefaultSelectIndex().
            if (currentItem + 1 > fragmentAdapter.getItemCount()) {//防止越界
                currentItem = getDefaultSelectIndex();
            }
            viewPager.setCurrentItem(currentItem, false);
        }
        return pos;
    }

    /**
     * 根据订阅的节点加载页面item头上搜索的图标
     */
    private void topSerchAction() {
        // The icon is loaded into ivLeft from rightIconUrl when that URL is set. Otherwise it
        // shows a back arrow for the leave-word menu or a search icon for any other menu. Whatever
        // the icon, a click finishes fragmentActivity.
        ImageView right = ivLeft;
        if (!TextUtils.isEmpty(mTabBean.getRightIconUrl())) {
            ImageLoader.getInstance().loadImage(right, mTabBean.getRightIconUrl());
        } else {
            if (bottomMenuBean.isLeaveWord()) {
                right.setImageResource(R.drawable.icon_back_black);
            } else {
                right.setImageResource(R.mipmap.icon_home_search);
            }
        }

        right.setOnClickListener(v -> {
            fragmentActivity.finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes both observers that registerEventBus added. The refresh key is built from mTabBean's
     * channel id, so it is skipped when no bean was ever bound.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class)
                .removeObservers(getFragment());
        if (mTabBean != null) {
            LiveDataBus.getInstance().getLiveData("home_tab_refresh" + mTabBean.getTabChannleId(), Boolean.class)
                    .removeObservers(getFragment());
        }
    }

    /**
     * Uses reflection on the private mRecyclerView of ViewPager2 and mTouchSlop of RecyclerView to
     * multiply the touch slop by 4. For example, 8 px becomes 32 px, so a drag must travel four
     * times farther before paging starts. Any reflection failure is logged and the slop stays as
     * it was.
     */
    public void setViewPager2TouchSlop(){
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager);

            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 4);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("反射异常", ex.getMessage());
        }
    }

    /**
     * currentposition is updated only when the pager actually moves. When the pager already sits
     * on the default index, the recorded position stays as it was.
     */
    public void setDefaultTab() {
        if (mTabLayout != null) {
            int defaultIndex = getDefaultSelectIndex();
            if (viewPager.getCurrentItem() != defaultIndex) {
                currentposition = defaultIndex;
                viewPager.setCurrentItem(defaultIndex, false);
            }
        }
    }

    /**
     * 顶部布局调整，只针对tab在顶部的布局样式
     */
    private void initTopView() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flTopTab.getLayoutParams();
        params.height = (int) mTabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
        if (bottomMenuBean.isLeaveWord()) {
            params.topMargin = StatusBarCompat.getStatusBarHeight(fragmentActivity);
            ((ConstraintLayout.LayoutParams) viewPager.getLayoutParams()).topMargin = params.topMargin;
        }
        ConstraintLayout.LayoutParams paramsTopBackgroundLayout = (ConstraintLayout.LayoutParams) pageBackground.getLayoutParams();
        paramsTopBackgroundLayout.width = ScreenUtil.getScreenWidth();
        pageBackground.setLayoutParams(paramsTopBackgroundLayout);
        params.rightMargin = 0;
        params.leftMargin = 0;
        params.width = ScreenUtil.getScreenWidth();
        flTopTab.setLayoutParams(params);

        if (bottomMenuBean.isSearchTab()) {
            ivLeft.setVisibility(View.GONE);
            viewPager.setUserInputEnabled(false);
        } else if (bottomMenuBean.isLeaveWord()) {
            ivLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two observers are tied to the lifecycle of getFragment(). A refresh event on
     * "home_tab_refresh" plus the tab channel id asks the current page, when it is a
     * BaseAutoLazyFragment, to refresh automatically. A login event reaches every tracked
     * fragment; null slots fail both instanceof checks and are skipped.
     */
    private void registerEventBus() {
        LiveDataBus.getInstance().getLiveData("home_tab_refresh" + mTabBean.getTabChannleId(), Boolean.class)
                .observe(getFragment(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isTabRefresh) {

                        int curPosition = viewPager.getCurrentItem();
                        Fragment fragment = fragmentAdapter.getFragmentAt(curPosition);
                        if (fragment instanceof BaseAutoLazyFragment) {
                            ((BaseAutoLazyFragment) fragment).clickTabAutoRefresh();
                        }
                    }
                });
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class)
                .observe(getFragment(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLogin) {

                        if (fragmentAdapter != null) {
                            ArrayList<Fragment> allFragments = fragmentAdapter.getFragments();
                            if (allFragments != null) {
                                for (Fragment fragment : allFragments) {

                                    if (fragment instanceof ColumnFragment) {
                                        ((ColumnFragment) fragment).scrollToTopOnReselect(isLogin);
                                    } else if (fragment instanceof HomeFollowFragment) {
                                        ((HomeFollowFragment) fragment).onPageShow(isLogin);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    //获取默认跳转位置
    private int getDefaultSelectIndex() {
        int defaultIndex = 0;

        String jumpChannelId = bottomMenuBean.jumpChannelId;
        if (TextUtils.isEmpty(jumpChannelId)) {
            return defaultIndex;
        }

        List<ChannelBean> menus = mTabBean.getTopNavChannelList();
        int size = menus.size();
        for (int i = 0; i < size; i++) {
            ChannelBean menuBean = menus.get(i);
            String channelId = menuBean.getChannelId();
            if (jumpChannelId.equals(channelId)) {
                defaultIndex = i;
                break;
            }
        }

        return defaultIndex;
    }


    /**
     * The adapter is built on mFragment, so its pages live under that fragment. With no fragment
     * it throws IllegalArgumentException rather than building one.
     */
    private FragmentAdapter createFragmentAdapter(SimpleTabBean data) {
        if (mFragment == null) {
            throw new IllegalArgumentException("Presenter of TabLayoutManager is invalidate");
        }
        FragmentAdapter adapter = new FragmentAdapter(mFragment, this);
        adapter.setTabBean(data);
        return adapter;
    }


    /**
     * Returns null when no bean is bound or its channel list is empty, and otherwise whatever
     * CollectionUtils.getItem returns for that index.
     */
    private ChannelBean getSubItem(int clickIndex) {
        if (mTabBean == null || CollectionUtils.isEmpty(mTabBean.getTopNavChannelList())) {
            Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
            return null;
        }
        return CollectionUtils.getItem(mTabBean.getTopNavChannelList(), clickIndex);

    }

    /**
     * Returns 0 before any bean is bound.
     */
    private int getSubItemCount() {
        if (mTabBean == null) {
            return 0;
        }
        return CollectionUtils.getSize(mTabBean.getTopNavChannelList());
    }

    /**
     * Returns null before the first full bind, and also when the current page has no tracked
     * fragment.
     */
    public Fragment getCurFragment(){
        if(fragmentAdapter == null){
            return null;
        }
        return fragmentAdapter.getFragmentAt(viewPager.getCurrentItem());
    }

    /**
     * Asks GrayManager whether the current channel is gray. Only a positive answer is stored on
     * the channel and applied to the top views; a negative one leaves both the flag and the layers
     * unchanged. With needGrayCurrentFragment, the current page is also switched to gray mode.
     */
    public void grayUiPage(boolean needGrayCurrentFragment) {
        int clickIndex = viewPager.getCurrentItem();
        ChannelBean subItem = CollectionUtils.getItem(mTabBean.getTopNavChannelList(), clickIndex);
        String channelId02 = subItem.getChannelId();
        boolean isGray = checkPageChannelGray(channelId02, 0);
        if (isGray) {//每个特殊节点一个标识
            subItem.setGrayFlag(isGray);
            handleGrayViewByGrayFlag(subItem.isGrayFlag());
            if(needGrayCurrentFragment){
                Fragment fragment = getCurFragment();
                if(fragment!=null){
                    ColumnFragment columnFragment = (ColumnFragment) fragment;
                    columnFragment.enableGrayMode();
                }
            }
        }

    }

    /**
     * Forwards onUserLeaveHint to each tracked fragment that is a BaseLazyFragment, skipping empty
     * slots.
     */
    public void callAllFragmentLeaveHint() {
        if (fragmentAdapter != null) {
            ArrayList<Fragment> fragments = fragmentAdapter.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                if(fragment instanceof BaseLazyFragment){
                    BaseLazyFragment lazyFragment = (BaseLazyFragment) fragment;
                    lazyFragment.onUserLeaveHint();
                }
            }
        }
    }

    /**
     * For the RMH tab, GrayManager.videoChannelList is passed as the child list, and null is
     * passed for every other tab. The int argument is not read.
     */
    private boolean checkPageChannelGray(String channelId02, int channelId01) {
        boolean isGray = false;
        List<String> childGrayList = null;
        if (bottomMenuBean.isTabRMH()) {
            childGrayList = GrayManager.getInstance().videoChannelList;
        }
        isGray = GrayManager.getInstance().checkChannelHaveGrayView(channelId02, childGrayList);

        return isGray;
    }

    /**
     * Adds or clears the gray layer only on the background, the right icon and the tab strip,
     * leaving the pager's pages to grayUiPage.
     */
    public void handleGrayViewByGrayFlag(boolean isGray) {
        if (isGray) {
            GrayManager.getInstance().setLayerGrayType(pageBackground);
            GrayManager.getInstance().setLayerGrayType(ivRight);
            GrayManager.getInstance().setLayerGrayType(mTabLayout);
        } else {
            GrayManager.getInstance().clearLayerGray(pageBackground);
            GrayManager.getInstance().clearLayerGray(ivRight);
            GrayManager.getInstance().clearLayerGray(mTabLayout);
        }
    }

    /**
     * 显示errorView并且显示对应状态
     *
     * @param code 错误状态，网络不可用时为3
     */
    private void showErrorView(int code) {
        if (!NetworkUtils.isNetAvailable()) {
            //网络不可用设置为3
            code = 3;
        }

        mErrorView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                hideErrorView();

                Fragment parentFragment = getFragment();
                if (parentFragment instanceof TemplateMainFragment) {
                    ((TemplateMainFragment) parentFragment).loadTabData();
                }
            }
        });

        mErrorView.show(code);
        // The content container is hidden so that only the error view shows.
        ViewUtils.setVisibility(clParent, View.GONE);
    }

    /**
     * The null check allows this to be called before prepareItem has found the error view.
     */
    private void hideErrorView() {
        if (mErrorView != null) mErrorView.hide();
        ViewUtils.setVisibility(clParent, View.VISIBLE);
    }


    /**
     * Index of the selected page, written by changePageThemeColor and setDefaultTab and read by
     * isFullScreenVideoFragment. It starts at 0.
     */
    private int currentposition;//当前页面顺序

    /**
     * Returns the immersive flag of the channel at currentposition. It returns false when no bean
     * is bound or the index is outside the list; for example, position 3 with 3 channels gives
     * false.
     */
    public boolean isFullScreenVideoFragment(){
        boolean isFullTab = false;
        if(mTabBean == null){
            return isFullTab;
        }
        if (mTabBean.getTopNavChannelList() != null && currentposition < mTabBean.getTopNavChannelList().size()) {
            ChannelBean channelBean = CollectionUtils.getItem(mTabBean.getTopNavChannelList(), currentposition);
            if(channelBean != null){
                isFullTab = channelBean.isImmersePage();
            }
        }
        return isFullTab;
    }


    /**
     * 记录当前选中的页面位置
     *
     * @param clickIndex
     */
    private void changePageThemeColor(int clickIndex) {
        currentposition = clickIndex;
    }


    /**
     * Uses the tab the TabLayout currently reports as selected, so the bold style stays on the
     * active page and does not jump to index 0.
     */
    private void initMagicIndicator() {
        // Tabs rebuilt by the mediator lose their custom views, so apply them again.
        setupTabViews(mTabLayout.getSelectedTabPosition());
    }


    /**
     * 界面对应标题
     */
    class TabViewHolder {
        RegularTextView tabName;
        View tabLine;
        ConstraintLayout rootLayout;

        TabViewHolder(View itemView) {
            tabName = (RegularTextView) itemView.findViewById(R.id.tv_tab_name);
            tabLine = itemView.findViewById(R.id.iv_tab_line);
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
        }
    }

    /**
     * Creates one page per channel and uses the numeric channel id as the item id, so a page keeps
     * its identity when channels are reordered. The fragments list holds the fragments it created,
     * indexed by tab position, with null where none is tracked.
     */
    private class FragmentAdapter extends FragmentStateAdapter {
        private TemplateMenuTopLayoutManager manager;
        private SimpleTabBean simpleTabBean;
        private int headerHeight;

        private ArrayList<Fragment> fragments = new ArrayList<>();

        public FragmentAdapter(@NonNull Fragment fragment,
                               TemplateMenuTopLayoutManager manager) {
            super(fragment);
            this.manager = manager;
            // Twice the 44dp dimension.
            this.headerHeight =
                    (int) mTabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44) +
                            (int) mTabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
        }

        /**
         * The old ids are read before simpleTabBean is replaced, because getItemId reads the
         * current bean. On the first call the list is empty and that loop never runs. For example,
         * old channels A, B, C with ids 11, 12, 13 and new channels C, A give the list [C's
         * fragment, A's fragment], and B's fragment is dropped.
         */
        void setTabBean(SimpleTabBean bean) {
            ArrayList<Fragment> oldFragments = new ArrayList<>(fragments);
            long[] oldIds = new long[oldFragments.size()];
            for (int j = 0; j < oldIds.length; j++) {
                oldIds[j] = getItemId(j);
            }
            this.simpleTabBean = bean;
            int size = simpleTabBean.getTopNavChannelList() == null ? 0 : simpleTabBean.getTopNavChannelList().size();
            // Replacing the tab data keeps the tracked fragments whose item ids remain, at their
            // new positions. Other pages are tracked as they are created.
            fragments.clear();
            for (int i = 0; i < size; i++) {
                ChannelBean item = CollectionUtils.getItem(simpleTabBean.getTopNavChannelList(), i);
                if (item != null) {
                    item.getChannelId();
                }
                long newId = getItemId(i);
                for (int j = 0; j < oldIds.length; j++) {
                    if (oldIds[j] == newId && oldFragments.get(j) != null) {
                        addFragment(oldFragments.get(j), i);
                        break;
                    }
                }
            }


        }

        private Fragment getFragmentAt(int pos) {
            return CollectionUtils.getItem(fragments, pos);
        }

        private ArrayList<Fragment> getFragments() {
            return fragments;
        }

        /**
         * Falls back to the default fragment from ICompService when the bean, its list or the
         * channel at this index is missing. Otherwise it builds a TemplateFragment from the menu,
         * the 44dp dimension, the channel and textLength. Either result is recorded at its
         * position.
         */
        @NonNull
        @Override
        public Fragment createFragment(final int clickIndex) {

            Logger.t(TAG).d("getItem " + clickIndex);
            boolean goDefault = false;

            if (simpleTabBean == null || CollectionUtils.isEmpty(simpleTabBean.getTopNavChannelList())) {
                Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
                goDefault = true;
            }
            ChannelBean subItem = CollectionUtils.getItem(simpleTabBean.getTopNavChannelList(), clickIndex);

            if (subItem == null) {
                Logger.t(TAG).e("getItem, menuData or action is null");
                goDefault = true;
            }
            if (goDefault) {
                ICompService service = ServiceLocator.getService(ICompService.class);
                Fragment fragment = service.createDefaultFragment();
                addFragment(fragment, clickIndex);
                return fragment;
            }

            String pageId = subItem.getPageId();
            String channelId = subItem.getChannelId();

            TemplateFragment menuFragment =
                    TemplateFragment.newInstanceWithTextLength(
                            bottomMenuBean,
                            (int) mTabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44),
                            subItem,
                            textLength);
            addFragment(menuFragment, clickIndex);

            return menuFragment;
        }



        @Override
        public int getItemCount() {

            if (simpleTabBean == null) {
                return 0;
            }
            return CollectionUtils.getSize(simpleTabBean.getTopNavChannelList());
        }


        /**
         * Parses the channel id as the item id, so "1024" gives 1024. A missing channel or an
         * empty id falls back to the base id for the position, and a non-numeric id makes
         * Integer.parseInt throw NumberFormatException.
         */
        @Override
        public long getItemId(int position) {
            ChannelBean subItem = CollectionUtils.getItem(simpleTabBean.getTopNavChannelList(), position);
            if (subItem == null) {
                return super.getItemId(position);
            }
            String channelId = subItem.getChannelId();
            if (TextUtils.isEmpty(channelId)) {
                return super.getItemId(position);
            }
            return Integer.parseInt(channelId);
        }

        /**
         * FragmentStateAdapter uses this after a data change to decide which of its fragments to
         * remove. Each call scans every position, calling getItemId once per position.
         */
        @Override
        public boolean containsItem(long itemId) {
            // Report an id as present if a current position has that item id.
            for (int i = 0; i < getItemCount(); i++) {
                if (getItemId(i) == itemId) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Pads the list with nulls so the slot exists. For example, position 3 in an empty list
         * gives [null, null, null, fragment].
         */
        private void addFragment(Fragment fragment, int position) {
            // The list is indexed by tab position, so getFragmentAt(pos) looks up by tab index.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
        }
    }


}
