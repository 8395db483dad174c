/*
 * Builds and drives a top-tab channel page for one bottom menu entry: a MagicIndicator strip of
 * channel titles above a ViewPager2 whose pages are channel fragments. prepareItem finds the
 * views, sizes the header and settles the title colours, night defaults first and then any colours
 * from the menu entry. bindItem then either shows the error view for an empty channel list or, on
 * the first non-empty data, creates the navigator, fragment adapter, page callback and LiveDataBus
 * observers; later binds reuse the adapter and keep the selected page where possible. Page
 * selection flows through onPageChangeListener into theme colours, status bar style, grey mode,
 * the live-channel red mark and tab tracking, with grey state taken from GrayManager channel lists
 * chosen by the bottom tab kind and stored on each ChannelBean. onDestory removes the page
 * callback and the observers registered during the first bind.
 */
package com.ralrobex.component.comp.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseAutoLazyFragment;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.CompServiceImpl;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.assist.LivingMarkFetcher;
import com.ralrobex.component.ui.channel.listener.SelectListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.fragment.HomeFollowFragment;
import com.ralrobex.component.ui.fragment.MainFragment;
import com.ralrobex.component.ui.fragment.TemplateFragment;
import com.ralrobex.component.ui.widget.commonnavigator.titles.TopNavEffectTitleView;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Item manager bound to SimpleTabBean data; getFragment, getFragmentActivity and mFragment come
 * from ItemContainerManager and must be available before a bind creates the adapter or the
 * observers.
 */
public class ItemMenuTopLayoutManager extends ItemContainerManager<SimpleTabBean> {

    private static final String TAG = "ItemMenuTopLayoutManager";

    private ViewPager2 viewPager;
    private MagicIndicator tabLayout;
    private DefaultView mErrorView;

    private TabFragmentAdapter fragmentAdapter;
    private LivingMarkFetcher livingMarkDataFetcher;
    private CommonNavigator commonNavigator;
    /**
     * Last non-empty data passed to bindItem. The navigator adapter, the page callback and
     * grayUiPage read channels from here without a null check, so they must not run before the
     * first successful bind; getDefaultSelectIndex falls back to 0 while it is null.
     */
    private SimpleTabBean mTabBean;
    /**
     * Page index last recorded by changePageThemeColor or setDefaultTab; isFullScreenVideoFragment
     * reads this rather than the ViewPager2 current item.
     */
    private int currentposition;
    private ConstraintLayout clParent;

    /**
     * Set once the live red-mark query has answered, with either a result or an error; exposed
     * through getInitRedMark.
     */
    private boolean initRedMark = false;

    private ImageView pageBackground;

    /**
     * Light-mode title colours; setNightModeColor and loadHeadViewSource may replace them before
     * any title is built.
     */
    private String TITLE_TEXT_SELECTED_COLOR = "#222222";
    private String TITLE_TEXT_UNSELECTED_COLOR = "#80222222";
    /**
     * Static, so shared by every instance: it stays null until some menu entry supplies a value in
     * loadHeadViewSource, and that value remains for later instances whose menu entry supplies
     * none.
     */
    private static String TAB_LINE_COLOR;
    private String THEME_IMAGE_TXT_COLOR = "#000000";

    // 直播频道的索引
    private int liveChannelIndex = -1;

    /**
     * Rebuilt on every initMagicIndicator call; checkLiveRedMark only shows a red point once this
     * is non-null.
     */
    private net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter commonNavigatorAdapter;

    /**
     * Holds the tab strip; initTopView sets its height, margins and width according to the bottom
     * tab kind.
     */
    private FrameLayout flTopTab;

    private ImageView ivRight, ivLeft;//右侧搜索icon

    /**
     * Menu entry that decides the tab kind (video, RMH, service, news), header colours,
     * background, status bar colour and jump channel. Most methods dereference it with no null
     * check, so the constructor argument must be non-null.
     */
    private MenuBean bottomMenuBean;

    /**
     * Title views in tab order, filled as the navigator builds titles; index i must match tab i,
     * because the red-mark and theme code look views up by page position.
     */
    private List<TopNavEffectTitleView> topNavEffectTitleViewList = new ArrayList<>();

    /**
     * Handed to every ColumnFragment and HomeFollowFragment page as its container.
     */
    private FrameLayout grayFrameLayout;

    public ItemMenuTopLayoutManager(MenuBean bottomMenuBean) {
        this.bottomMenuBean = bottomMenuBean;
    }

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type id.
        return R.layout.page_item_layout_menu_layout_top;
    }

    /**
     * Finds every view first, because setTopViewForFold, the colour setup and loadHeadViewSource
     * all touch them; no channel data is needed yet.
     */
    @Override
    public void prepareItem(View view, int index) {
        Logger.t(TAG).d("prepareItem");
        mErrorView = ViewUtils.findView(view, R.id.default_view);
        viewPager = ViewUtils.findView(view, R.id.tab_fragment_container);
        tabLayout = ViewUtils.findView(view, R.id.tab_layout);
        pageBackground = ViewUtils.findView(view, R.id.fragment_top_bg_item);
        ivRight = ViewUtils.findView(view, R.id.img_search_manage);
        ivLeft = ViewUtils.findView(view, R.id.ivLeft);
        clParent = ViewUtils.findView(view, R.id.clParent);
        grayFrameLayout = ViewUtils.findView(view, R.id.page_gray_frame_layout);
        flTopTab = ViewUtils.findView(view, R.id.flTopTab);

        setTopViewForFold();

        // Must run before loadHeadViewSource so that colours from the menu entry override the
        // night-mode defaults rather than the reverse.
        setNightModeColor(view.getContext());

        hideErrorView();

        loadHeadViewSource();
    }

    /**
     * Only acts when the host fragment is already available; it sizes the header through
     * initTopView and then makes clParent visible.
     */
    public void setTopViewForFold() {
        if (getFragment() != null) {
            initTopView();
            clParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies only when the app follows the system night mode; otherwise the light-mode defaults
     * stay in place.
     */
    private void setNightModeColor(Context mContext) {
        if (AppConfigStore.isFollowSystemNightMode()) {
            TITLE_TEXT_SELECTED_COLOR = "#DDDDDD";
            TITLE_TEXT_UNSELECTED_COLOR = "#80DDDDDD";
            THEME_IMAGE_TXT_COLOR = "#FFFFFF";
        }
    }

    /**
     * Returns index unchanged on every path. A null data object is ignored and leaves the current
     * state as is; an empty or missing channel list shows the error view. The first non-empty bind
     * builds the navigator, adapter, callback and observers, and each later one only refreshes
     * them.
     */
    @Override
    public int bindItem(View view, int index, SimpleTabBean data) {
        if (data == null) {
            return index;
        }
        Logger.t(TAG).d("bindItem position:" + index + ",data.getMenus:" + data.getTopNavChannelList());
        if (data.getTopNavChannelList() == null || data.getTopNavChannelList().size() <= 0) {
            showErrorView(data.errorCode);
            return index;
        } else {
            hideErrorView();
            mTabBean = data;
            topSerchAction();
            // Rebinding path: the adapter, callback and observers already exist, so only the data,
            // offscreen limit and titles are refreshed.
            if (fragmentAdapter != null) {
                int currentItem = viewPager.getCurrentItem();
                fragmentAdapter.setTabBean(data);
                // The offscreen limit equals the channel count, so with 6 channels all 6 pages
                // stay bound while swiping.
                viewPager.setOffscreenPageLimit(fragmentAdapter.getItemCount());
                fragmentAdapter.notifyDataSetChanged();
                initMagicIndicator();
                // Keeps the selected page when it still exists; e.g. page 5 with only 4 channels
                // now gives 5 + 1 > 4, so the index from getDefaultSelectIndex is used instead.
                if (currentItem + 1 > fragmentAdapter.getItemCount()) {
                    currentItem = getDefaultSelectIndex();
                }
                viewPager.setCurrentItem(currentItem, false);
                // Called by hand so theme colours, grey state and tracking are reapplied for the
                // new data even when the selected page does not change.
                onPageChangeListener.onPageSelected(currentItem);
                return index;
            }

            // Created only on the first non-empty bind; later calls to initMagicIndicator reuse it
            // with a new adapter.
            commonNavigator = new CommonNavigator(tabLayout.getContext());

            // Raises the swipe threshold before the adapter is attached; this is its single call,
            // and each call multiplies the slop again.
            setViewPager2TouchSlop();

            fragmentAdapter = createFragmentAdapter(data);
            viewPager.setOffscreenPageLimit(fragmentAdapter.getItemCount());
            viewPager.setAdapter(fragmentAdapter);
            // The first child of ViewPager2 is its internal RecyclerView; turning off its
            // overscroll removes the edge glow when swiping past the first or last channel.
            View childAt = viewPager.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                childAt.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            initMagicIndicator();

            // Registered once here and removed in onDestory; rebinds call the callback directly
            // instead of registering again.
            viewPager.registerOnPageChangeCallback(onPageChangeListener);
            // Runs after the callback is registered, so a jump to the menu's jump channel also
            // passes through onPageSelected.
            setDefaultTab();
            // Observers are bound to the host fragment's lifecycle and are added only on this
            // first bind.
            registerEventBus();

            // With false, enableGrayMode is not called on the current fragment; only the header
            // views and channel flags are handled.
            grayUiPage(false);

            loadTopLrIcon();

        }
        return index;
    }

    /**
     * Refreshes the search icon and rebinds its click listener on every non-empty bind. A click
     * opens search with the menu title and records the search click; nothing happens if the menu
     * entry is null.
     */
    private void topSerchAction() {
        loadTopLrIcon();
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bottomMenuBean) {
                    ProcessUtils.toSearchActivity(-1, bottomMenuBean.getTitle());
                    CommonTrack.getInstance().clickSearchButton(bottomMenuBean.getTitle(), bottomMenuBean.getNavId());
                }
            }
        });
    }

    /**
     * On the video tab the icon depends on whether the recorded page is immersive: a white,
     * untinted icon there, otherwise the black icon tinted. Other tabs pick the "_new" black icon
     * when the menu has a background image. The tint is the menu's searchBothColor, or
     * THEME_IMAGE_TXT_COLOR when empty, at alpha 128, e.g. "#000000" becomes "#80000000"; the
     * string must be parsable by Color.parseColor, which throws IllegalArgumentException
     * otherwise.
     */
    private void loadTopLrIcon() {
        if (bottomMenuBean.isTabVideo()) {
            boolean fullScreenVideoFragment = isFullScreenVideoFragment();
            if (fullScreenVideoFragment) {
                ivRight.setImageResource(R.mipmap.icon_home_search_white);
                // Clears any tint left from a non-immersive page so the white icon shows
                // unchanged.
                ivRight.setColorFilter(null);
            } else {
                ivRight.setImageResource(R.mipmap.icon_home_search_black);
                String searchBothColor = bottomMenuBean.getSearchBothColor();

                if (TextUtils.isEmpty(searchBothColor)) {
                    searchBothColor = THEME_IMAGE_TXT_COLOR;
                }
                ivRight.setColorFilter(Color.parseColor(addAlphaColorForPercent(searchBothColor, 128)), PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (!TextUtils.isEmpty(bottomMenuBean.getBackgroundUrl())) {
                ivRight.setImageResource(R.mipmap.icon_home_search_black_new);
            } else {
                ivRight.setImageResource(R.mipmap.icon_home_search_black);
            }
            String searchBothColor = bottomMenuBean.getSearchBothColor();
            if (TextUtils.isEmpty(searchBothColor)) {
                searchBothColor = THEME_IMAGE_TXT_COLOR;
            }
            ivRight.setColorFilter(Color.parseColor(addAlphaColorForPercent(searchBothColor, 128)), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Rebuilds the title strip from mTabBean: a new CommonNavigatorAdapter is set on the shared
     * navigator and the navigator is set on the indicator again. The adapter supplies no
     * indicator, so each TopNavEffectTitleView shows selection by itself.
     */
    private void initMagicIndicator() {
        topNavEffectTitleViewList.clear();
        // Captured once per rebuild; with a single channel no title shows its line.
        boolean hasMultipleTabs = mTabBean.getTopNavChannelList().size() > 1;
        commonNavigatorAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return getSubItemCount();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Title views are rebuilt starting from index 0, so the list is emptied here to
                // avoid keeping views from an earlier build.
                if (index == 0) {
                    topNavEffectTitleViewList.clear();
                }
                ChannelBean itemData = mTabBean.getTopNavChannelList().get(index);
                itemData.setShowLine(hasMultipleTabs);
                String selectedColor = TITLE_TEXT_SELECTED_COLOR;
                String unselectedColor = TITLE_TEXT_UNSELECTED_COLOR;
                boolean immersePage = itemData.isImmersePage();
                // Colours are written onto the ChannelBean, which the title view reads; immersive
                // pages use opaque white as the selected colour instead of the theme colour.
                itemData.setFontColor(unselectedColor);
                itemData.setFontMiddleColor("#B3FFFFFF");
                if (immersePage)
                    itemData.setFontCColor("#FFFFFFFF");
                else
                    itemData.setFontCColor(selectedColor);
                TopNavEffectTitleView simplePagerTitleView = new TopNavEffectTitleView(context, TAB_LINE_COLOR);
                simplePagerTitleView.setChannelBean(itemData);
                // Tapping the selected tab asks its BaseAutoLazyFragment to refresh and records
                // the click for RMH or video tabs; tapping another tab scrolls to it with
                // animation. On the video tab the refresh is skipped while the search icon is not
                // visible, which the search_icon_visibility observer controls.
                simplePagerTitleView.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        int currentItem = viewPager.getCurrentItem();
                        if (index == currentItem) {
                            Fragment curFragment = fragmentAdapter.getFragmentAt(currentItem);
                            if (curFragment instanceof BaseAutoLazyFragment) {
                                boolean flag = true;
                                if (bottomMenuBean.isTabVideo() && ivRight.getVisibility() != View.VISIBLE) {
                                    flag = false;
                                }

                                if (flag) {
                                    ((BaseAutoLazyFragment) curFragment).clickTabAutoRefresh();
                                    ChannelBean item = CollectionUtils.get(mTabBean.getTopNavChannelList(), currentItem);
                                    if (bottomMenuBean.isTabRMH()) {
                                        GeneralTrack.getInstance().peopleTabClick(item.getName(), item.getPageId(), item.getName());
                                    } else if (bottomMenuBean.isTabVideo()) {
                                        GeneralTrack.getInstance().videoTabClick(item.getName(), item.getPageId(), item.getName());
                                    } else if (bottomMenuBean.isTabService()) {
                                    }
                                }
                            }
                        } else {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });

                // 初始化逻辑1、根据channel_id 找到直播频道的索引
                // 初始化逻辑2、调用接口 checkLiveRedMark
                if (ProcessUtils.CHANNEL_ID_LIVE.equals(itemData.getChannelId())) {
                    liveChannelIndex = index;
                }
                // Appended in build order, which keeps list index equal to tab index.
                topNavEffectTitleViewList.add(simplePagerTitleView);
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        tabLayout.setNavigator(commonNavigator);
        // The red-mark query runs only on the video tab and only when a live channel sits after
        // the first position.
        if (liveChannelIndex > 0 && bottomMenuBean.isTabVideo()) {
            checkLiveRedMark();
        }
    }

    /***
     * 查询直播频道的红点
     */
    public void checkLiveRedMark() {
        // The fetcher and its listener are created once and reused; each call starts a new fetch.
        // A positive answer lights the live title's red point unless the live page is already
        // selected; a negative one hides it. Either answer, or an error, marks the query as done.
        if (livingMarkDataFetcher == null) {
            livingMarkDataFetcher = new LivingMarkFetcher(new LivingMarkFetcher.LivingMarkListener() {
                @Override
                public void onError(String msg) {
                    initRedMark = true;
                }

                @Override
                public void onMarkChecked(boolean marked) {
                    initRedMark = true;
                    if (marked) {
                        if (commonNavigatorAdapter != null) {
                            // 当前状态直播tab是选中的状态时不闪烁
                            if (viewPager.getCurrentItem() != liveChannelIndex) {
                                // Looks the title up by liveChannelIndex, so the title list must
                                // already hold a view at that position.
                                TopNavEffectTitleView titleView = topNavEffectTitleViewList.get(liveChannelIndex);
                                titleView.showRedPoint();
                            }
                        }
                    } else {
                        if (topNavEffectTitleViewList != null && liveChannelIndex != -1) {
                            TopNavEffectTitleView titleView = topNavEffectTitleViewList.get(liveChannelIndex);
                            titleView.hideRedPoint();
                        }
                    }
                }
            });
        }
        livingMarkDataFetcher.fetchLivingMark();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregisters the page callback and drops the navigator, then removes observers for the same
     * LiveDataBus keys that registerEventBus used. removeObservers(owner) detaches every observer
     * that owner holds on each key, not only the ones added here.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        // 反注册
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(onPageChangeListener);
            commonNavigator = null;
        }

        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).removeObservers(getFragment());
        if (mTabBean != null) {
            // The key is rebuilt from the current mTabBean's tab channel id, so it matches the one
            // registered on the first bind only while that id is unchanged.
            LiveDataBus.getInstance().getLiveData("home_tab_refresh" + mTabBean.getTabChannleId(), Boolean.class).removeObservers(getFragment());
        }
        if (bottomMenuBean.isTabVideo()) {
            LiveDataBus.getInstance().getLiveData("search_icon_visibility", Boolean.class).removeObservers(getFragment());
        }


    }

    /**
     * Forwards scroll events to the MagicIndicator so the title strip follows swipes, and turns
     * each selection into red-mark, theme, grey and tracking updates.
     */
    ViewPager2.OnPageChangeCallback onPageChangeListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.onPageSelected(position);
            // 选中直播频道
            if (position == liveChannelIndex) {
                // Selecting the live page saves the mark through the fetcher; before any red-mark
                // query has run there is no fetcher and nothing is saved.
                if (livingMarkDataFetcher != null) {
                    livingMarkDataFetcher.saveLivingMark();
                }
            }

            // 更换主题色
            changePageThemeColor(position);

            // 判断是否是灰色状态
            ChannelBean item = CollectionUtils.get(mTabBean.getTopNavChannelList(), position);
            // Immersive pages leave the header grey state as it was; other pages apply their own
            // grey flag.
            if (!item.isImmersePage()) {
                handleGrayViewByGrayFlag(item.isGrayFlag());
            }

            // Only RMH and video tabs record the selection as a tab click here.
            if (bottomMenuBean.isTabRMH()) {
                GeneralTrack.getInstance().peopleTabClick(item.getName(), item.getPageId(), item.getName());
            } else if (bottomMenuBean.isTabVideo()) {
                GeneralTrack.getInstance().videoTabClick(item.getName(), item.getPageId(), item.getName());
            } else if (bottomMenuBean.isTabService()) {
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            tabLayout.onPageScrollStateChanged(state);
        }
    };

    /**
     * 调用所有fragment的onUserLeaveHint方法
     */
    public void callAllFragmentLeaveHint() {
        // Only BaseLazyFragment pages receive the hint; null slots in the fragment list are pages
        // not yet created and are skipped.
        if (fragmentAdapter != null) {
            List<Fragment> fragments = fragmentAdapter.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof BaseLazyFragment) {
                    ((BaseLazyFragment) fragment).onUserLeaveHint();
                }
            }
        }
    }

    /**
     * Given to each ColumnFragment and HomeFollowFragment page as its channel callback.
     */
    private SelectListener tabChangInter = new SelectListener() {
        @Override
        public void onSelectPosition(int position) {
        }

        @Override
        public void onChannelSelected(ChannelInfoBean channelInfoBean) {

        }

        @Override
        public void onTopicSelected(TopicInfoBean topicInfoBean) {

        }

        @Override
        public void onThemeSelected(ThemeMessage themeMessage) {

        }

        @Override
        public void onStateChanged(boolean isShowBack, boolean isSupport) {

        }
    };

    //使用 ViewPager2 的时候，改变左右滑的力度
    public void setViewPager2TouchSlop() {
        // Reaches ViewPager2's private RecyclerView field and that RecyclerView's private
        // mTouchSlop by reflection and multiplies the slop by 4, e.g. 8 px becomes 32 px, so a
        // drag must travel four times as far before paging starts. Any exception, such as a
        // missing field, is logged and leaves the slop unchanged.
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 4);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射异常", e.getMessage());
        }
    }

    /**
     * No-op when the indicator is missing or the pager already shows the default page.
     * currentposition is set at once so isFullScreenVideoFragment sees the target before the
     * posted jump runs.
     */
    public void setDefaultTab() {
        if (tabLayout == null) return;

        final int selectIndex = getDefaultSelectIndex();
        if (viewPager.getCurrentItem() != selectIndex) {
            currentposition = selectIndex;
            // Posted to the pager's message queue, so the jump happens after the current bind
            // returns; false skips the scroll animation.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(selectIndex, false);
                }
            });
        }
    }

    /***
     * 初始化一些布局变化、高度变化
     */
    private void initTopView() {
        // Fixed header geometry: rmrb_dp36_5 bottom margin under clParent, a strip rmrb_dp44 high
        // placed rmrb_dp44 from the top, and a background as wide as the screen's real width.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clParent.getLayoutParams();
        params.bottomMargin = (int) clParent.getContext().getResources().getDimension(R.dimen.rmrb_dp36_5);
        clParent.setLayoutParams(params);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flTopTab.getLayoutParams();
        layoutParams.height = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
        layoutParams.topMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
        ConstraintLayout.LayoutParams pageBackgroundLayoutParams = (ConstraintLayout.LayoutParams) pageBackground.getLayoutParams();
        pageBackgroundLayoutParams.width = ScreenUtil.getRealWidth();
        pageBackground.setLayoutParams(pageBackgroundLayoutParams);
        // RMH and service tabs: a search tab hides the left icon and spans the full width;
        // otherwise the strip gets rmrb_dp56 margins on both sides, e.g. if that resolves to 168
        // px on a 1080 px screen the width is 1080 - 168 - 168 = 744 px.
        if (bottomMenuBean.isTabRMH() || bottomMenuBean.isTabService()) {
            if (bottomMenuBean.isSearchTab()) {
                ivLeft.setVisibility(View.GONE);
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.width = ScreenUtil.getRealWidth();
                flTopTab.setLayoutParams(layoutParams);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                layoutParams.rightMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp56);
                layoutParams.leftMargin = layoutParams.rightMargin;
                layoutParams.width = ScreenUtil.getRealWidth() - layoutParams.rightMargin - layoutParams.rightMargin;
                flTopTab.setLayoutParams(layoutParams);
            }
        } else if (bottomMenuBean.isTabVideo()) {
            // Video tab: rmrb_dp16 margins on both sides and the left icon hidden.
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
            layoutParams.leftMargin = layoutParams.rightMargin;
            layoutParams.width = ScreenUtil.getRealWidth() - layoutParams.rightMargin - layoutParams.rightMargin;
            flTopTab.setLayoutParams(layoutParams);
        } else {
            // Any other tab keeps the layout's left margin and reserves rmrb_dp56 on the right for
            // the search icon; the width subtracts both margins.
            ivRight.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp56);
            layoutParams.width = ScreenUtil.getRealWidth() - layoutParams.leftMargin - layoutParams.rightMargin;
            flTopTab.setLayoutParams(layoutParams);
        }
    }

    /**
     * Registers up to three LiveDataBus observers on the host fragment's lifecycle, so they stop
     * delivering when it is destroyed; onDestory removes them by the same keys. Called only from
     * the first non-empty bind.
     */
    private void registerEventBus() {
        //重新点击tab页面
        LiveDataBus.getInstance().getLiveData("home_tab_refresh" + mTabBean.getTabChannleId(), Boolean.class).observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAutoRefresh) {
                // Re-tapping the bottom tab uses the same refresh rule as tapping the selected
                // title, without the tracking.
                int currentItem = viewPager.getCurrentItem();
                Fragment curFragment = fragmentAdapter.getFragmentAt(currentItem);
                if (curFragment instanceof BaseAutoLazyFragment) {
                    boolean flag = true;
                    if (bottomMenuBean.isTabVideo() && ivRight.getVisibility() != View.VISIBLE) {
                        flag = false;
                    }
                    if (flag) {
                        ((BaseAutoLazyFragment) curFragment).clickTabAutoRefresh();
                    }
                }
            }
        });

        //用户登录后通知各频道fragment
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean action_user_already_login) {
                // Each created page is told the login value: ColumnFragment through
                // scrollToTopOnReselect and HomeFollowFragment through onPageShow; other page
                // types and empty slots are skipped.
                if (null == fragmentAdapter) {
                    return;
                }
                ArrayList<Fragment> fragments = fragmentAdapter.fragments;
                if (null == fragments) {
                    return;
                }
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ColumnFragment) {
                        ((ColumnFragment) fragment).scrollToTopOnReselect(action_user_already_login);
                    } else if (fragment instanceof HomeFollowFragment) {
                        ((HomeFollowFragment) fragment).onPageShow(action_user_already_login);
                    }
                }
            }
        });

        // Video tab only: the search icon becomes INVISIBLE rather than GONE when hidden, so it
        // keeps its space, and its visibility also gates the tab refresh.
        if (bottomMenuBean.isTabVideo()) {
            //设置右侧搜索是否展示
            LiveDataBus.getInstance().getLiveData("search_icon_visibility", Boolean.class).observe(getFragment(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isShow) {
                    ivRight.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Passing true hides the title strip and background, hides the search icon on tabs other than
     * RMH and service, stops swipe paging and removes clParent's bottom margin; false restores
     * them with the rmrb_dp36_5 margin. The left icon stays hidden on RMH, service and video tabs
     * either way.
     */
    public void changeOrientation(boolean isPortrait) {
        if (tabLayout != null) {
            tabLayout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        }
        if (pageBackground != null) {
            pageBackground.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        }
        if (ivRight != null && bottomMenuBean != null) {
            if (bottomMenuBean.isTabRMH() || bottomMenuBean.isTabService()) {
                ivLeft.setVisibility(View.GONE);
            } else if (bottomMenuBean.isTabVideo()) {
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            } else {
                ivRight.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            }
        }
        if (viewPager != null) {
            viewPager.setUserInputEnabled(isPortrait ? false : true);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clParent.getLayoutParams();
            params.bottomMargin = isPortrait ? 0 : (int) clParent.getContext().getResources().getDimension(R.dimen.rmrb_dp36_5);
            clParent.setLayoutParams(params);
        }

    }


    /**
     * Returns the position of the first channel whose id equals the menu's jumpChannelId, e.g.
     * jump id "12" with ids "5", "12", "12" gives 1. Returns 0 when there is no jump id, no data
     * yet or no match.
     */
    public int getDefaultSelectIndex() {
        int index = 0;
        String jumpChannelId = bottomMenuBean.jumpChannelId;
        if (TextUtils.isEmpty(jumpChannelId) || mTabBean == null) {
            return index;
        }
        List<ChannelBean> menus = mTabBean.getTopNavChannelList();
        int size = menus.size();
        for (int i = 0; i < size; i++) {
            ChannelBean menu = menus.get(i);
            if (jumpChannelId.equals(menu.getChannelId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 新建栏目适配器
     *
     * @param bean
     * @return
     */
    private TabFragmentAdapter createFragmentAdapter(SimpleTabBean bean) {
        // The adapter is built on mFragment, so FragmentStateAdapter places pages in that
        // fragment's child fragment manager and lifecycle; without it the bind fails with
        // IllegalArgumentException.
        if (mFragment == null) {
            throw new IllegalArgumentException("Presenter of TabLayoutManager is invalidate");
        }
        TabFragmentAdapter adapter = new TabFragmentAdapter(mFragment, this);
        adapter.setTabBean(bean);
        return adapter;
    }

    /**
     * Returns the channel at index, or null with an error log when no data or no channels have
     * been bound.
     */
    private ChannelBean getSubItem(int index) {
        if (mTabBean != null && !CollectionUtils.isEmpty(mTabBean.getTopNavChannelList())) {
            return CollectionUtils.get(mTabBean.getTopNavChannelList(), index);
        }
        Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
        return null;
    }

    /**
     * Drives the title count; 0 before the first bind.
     */
    private int getSubItemCount() {
        if (mTabBean == null) {
            return 0;
        }
        return CollectionUtils.size(mTabBean.getTopNavChannelList());
    }

    /**
     * Besides FragmentStateAdapter's own store, keeps a position-indexed list of the fragments it
     * created so the manager can reach the current page, walk all pages and mark grey ones.
     */
    private class TabFragmentAdapter extends FragmentStateAdapter {

        private SimpleTabBean tabBean;
        private ItemMenuTopLayoutManager manager;
        /**
         * Height passed to every page: two rmrb_dp44 values added, the same sum loadHeadViewSource
         * uses for the background.
         */
        private int tabHeight;

        public TabFragmentAdapter(Fragment fragment, ItemMenuTopLayoutManager currentLayoutManager) {
            super(fragment);
            this.manager = currentLayoutManager;
            tabHeight = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44) + (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44);

        }

        /**
         * The grey flag of every channel is recomputed whenever the data is set. Created fragments
         * whose item ids remain move with them to their new positions.
         */
        void setTabBean(SimpleTabBean tabBean) {
            // Old item ids are read before tabBean is replaced, since getItemId reads the current
            // tabBean. For old ids 10, 20, 30 and new ones 30, 10, slot 0 gets the old third
            // fragment and slot 1 the old first; new ids with no old fragment stay null until
            // createFragment fills them.
            ArrayList<Fragment> oldFragments = new ArrayList<>(fragments);
            long[] oldIds = new long[oldFragments.size()];
            for (int j = 0; j < oldIds.length; j++) {
                oldIds[j] = getItemId(j);
            }
            this.tabBean = tabBean;
            fragments.clear();
            // A missing channel list counts as empty, leaving the fragment list empty.
            int length = this.tabBean.getTopNavChannelList() == null ? 0 : this.tabBean.getTopNavChannelList().size();
            for (int i = 0; i < length; i++) {
                ChannelBean action = CollectionUtils.get(this.tabBean.getTopNavChannelList(), i);
                if (action != null) {
                    String channelId = action.getChannelId();
                    action.setGrayFlag(manager.checkPageChannelGray(channelId));
                }
                for (int j = 0; j < oldIds.length; j++) {
                    if (oldIds[j] == getItemId(i) && oldFragments.get(j) != null) {
                        addFragment(oldFragments.get(j), i);
                        break;
                    }
                }
            }
        }

        /**
         * Null for a page not yet created or a slot left empty after a data change.
         */
        private Fragment getFragmentAt(int position) {
            return CollectionUtils.get(fragments, position);
        }

        /**
         * Returns the adapter's own list, so callers see later changes to it.
         */
        private ArrayList<Fragment> getFragments() {
            return fragments;
        }

        /**
         * Slots match page positions; filled by createFragment and carried over by setTabBean.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();

        @Override
        public Fragment createFragment(int position) {
            Logger.t(TAG).d("getItem " + position);
            // With no data, or no channel at this position, a plain empty Fragment is returned and
            // stored so the pager still gets a page.
            boolean isInvaid = tabBean == null || CollectionUtils.isEmpty(tabBean.getTopNavChannelList());
            if (isInvaid) {
                Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
            }
            ChannelBean channelBean = CollectionUtils.get(tabBean.getTopNavChannelList(), position);
            if (channelBean == null) {
                isInvaid = true;
                Logger.t(TAG).e("getItem, menuData or action is null");
            }
            if (isInvaid) {
                Fragment fragment = new Fragment();
                addFragment(fragment, position);
                return fragment;
            }
            String docid = channelBean.getPageId();
            String channelId = channelBean.getChannelId();

            //灰色处理
            boolean haveGrayView = manager.checkPageChannelGray(channelId);
            channelBean.setGrayFlag(haveGrayView);

            Fragment columnFragment;
            // Page type choice: on the video tab an immersive channel gives a short-video fragment
            // with grey forced off and any other channel a ColumnFragment; elsewhere a follow
            // channel gives HomeFollowFragment, the activity channel TemplateFragment and the rest
            // ColumnFragment. Tab channel id and immerse colour come from mTabBean, which bindItem
            // sets to the same data before the adapter receives it.
            if (bottomMenuBean.isTabVideo()) {
                if (channelBean.isImmersePage()) {
                    int parentImmerseColor = mTabBean.parentImmerseColor;
                    columnFragment = new CompServiceImpl().createShortVideoFragment(docid, parentImmerseColor);
                    addFragment(columnFragment, position);
                    channelBean.setGrayFlag(false);
                } else {
                    columnFragment = ColumnFragment.newInstanceWithChannel(docid, mTabBean.getTabChannleId(), tabHeight, haveGrayView);
                    ((ColumnFragment) columnFragment).setChannelCallback(tabChangInter);
                    ((ColumnFragment) columnFragment).setContainer(grayFrameLayout);
                    addFragment(columnFragment, position);
                }
            } else if (channelBean.isFollowChannelPage()) {
                columnFragment = HomeFollowFragment.newInstance(docid, mTabBean.getTabChannleId(), tabHeight, haveGrayView);
                ((HomeFollowFragment) columnFragment).setChannelCallback(tabChangInter);
                ((HomeFollowFragment) columnFragment).setContainer(grayFrameLayout);
                addFragment(columnFragment, position);
            } else {
                if(ProcessUtils.CHANNEL_ID_ACTIVITY.equals(channelId)){
                    // Writes onto the shared menu entry, so the data source type stays set for any
                    // later use of bottomMenuBean.
                    bottomMenuBean.dataSourceType = "local_activity_channel_page";
                    columnFragment = TemplateFragment.newInstanceWithChannel(bottomMenuBean, tabHeight, channelBean, mTabBean.getTabChannleId());
                    addFragment(columnFragment, position);
                }else{
                    columnFragment = ColumnFragment.newInstanceWithChannel(docid, mTabBean.getTabChannleId(), tabHeight, haveGrayView);
                    ((ColumnFragment) columnFragment).setChannelCallback(tabChangInter);
                    ((ColumnFragment) columnFragment).setContainer(grayFrameLayout);
                    addFragment(columnFragment, position);
                }
            }
            return columnFragment;
        }

        @Override
        public int getItemCount() {
            if (tabBean == null) {
                return 0;
            }
            return CollectionUtils.size(tabBean.getTopNavChannelList());
        }

        @Override
        public long getItemId(int position) {
            ChannelBean menu = CollectionUtils.get(tabBean.getTopNavChannelList(), position);
            if (menu == null) {
                return super.getItemId(position);
            }
            String docid = menu.getChannelId();
            if (TextUtils.isEmpty(docid)) {
                return super.getItemId(position);
            }
            return Integer.parseInt(docid);
        }

        @Override
        public boolean containsItem(long itemId) {
            for (int i = 0; i < getItemCount(); i++) {
                if (getItemId(i) == itemId) {
                    return true;
                }
            }
            return super.containsItem(itemId);
        }

        /**
         * Fragments are stored at their page position, replacing any earlier fragment there.
         * getFragmentAt relies on that.
         */
        private void addFragment(Fragment fragment, int position) {
            // E.g. with two slots and position 4, three nulls are appended before the fragment
            // goes into slot 4.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
        }
    }

    /***
     * 同步灰色状态
     * @param needPageGrey
     */
    public void grayUiPage(boolean needPageGrey) {
        // Reads the current page's channel, so data must be bound. An immersive page is never
        // grey. When the page is grey its flag is stored and the header views are greyed; when it
        // is not, the header is left as it was.
        int currentItem = viewPager.getCurrentItem();
        ChannelBean item = CollectionUtils.get(mTabBean.getTopNavChannelList(), currentItem);
        boolean mHaveGrayView = checkPageChannelGray(item.getChannelId());
        if (item.isImmersePage()) mHaveGrayView = false;
        if (mHaveGrayView) {
            item.setGrayFlag(mHaveGrayView);
            // 背景、搜索图标、导航栏
            handleGrayViewByGrayFlag(item.isGrayFlag());
            // With true the current fragment is cast to ColumnFragment, so it must be one whenever
            // this is called with true.
            if (needPageGrey) {
                Fragment curFragment = getCurFragment();
                if (curFragment != null) {
                    // 页面中整体控制
                    ((ColumnFragment) curFragment).enableGrayMode();
                }
            }
        }
        // When GrayManager's switch is open, every non-immersive channel's flag is recomputed and
        // each already created ColumnFragment of a grey channel gets contryGrayFlag set; pages not
        // yet created take their flag from createFragment instead.
        if (GrayManager.getInstance().switchOpen) {
            List<ChannelBean> menuDatas = mTabBean.getTopNavChannelList();
            int length = menuDatas.size();
            for (int i = 0; i < length; i++) {
                ChannelBean bean = menuDatas.get(i);
                if (null != bean) {
                    if (!bean.isImmersePage()) {
                        boolean haveGrayView = checkPageChannelGray(bean.getChannelId());
                        bean.setGrayFlag(haveGrayView);
                    }
                    if (bean.isGrayFlag()) {
                        Fragment fragment = fragmentAdapter.getFragmentAt(i);
                        if (null != fragment && fragment instanceof ColumnFragment) {
                            ((ColumnFragment) fragment).contryGrayFlag = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Null before the first bind; otherwise whatever fragment sits in the slot of the pager's
     * current item.
     */
    public Fragment getCurFragment() {
        if (fragmentAdapter == null) return null;
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = fragmentAdapter.getFragmentAt(currentItem);
        return fragment;
    }

    /***
     * 通过底部的tab判断
     * @return
     */
    private boolean checkPageChannelGray(String channelId) {
        // Chooses the GrayManager channel list by bottom tab kind, testing news, video, RMH and
        // service in that order; any other kind passes a null list to checkChannelHaveGrayView.
        boolean haveGrayView;
        List<String> typeBeanList = null;
        // 设置栏目页的栏目id列表
        if (bottomMenuBean.isTabNew()) {
            typeBeanList = GrayManager.getInstance().newsChannelList;
        } else if (bottomMenuBean.isTabVideo()) {
            typeBeanList = GrayManager.getInstance().videoChannelList;
        } else if (bottomMenuBean.isTabRMH()) {
            typeBeanList = GrayManager.getInstance().rmhList;
        } else if (bottomMenuBean.isTabService()) {
            typeBeanList = GrayManager.getInstance().serverList;
        }
        haveGrayView = GrayManager.getInstance().checkChannelHaveGrayView(channelId, typeBeanList);
        return haveGrayView;
    }


    /**
     * Sizes the header background to twice the rmrb_dp44 dimension and loads the menu's background
     * image into it, passing a different drawable resource for night and day mode. Then overrides
     * title colours from the menu entry: the selected colour as given, the unselected one at alpha
     * 128 ("#222222" becomes "#80222222"), and the tab line colour.
     */
    public void loadHeadViewSource() {
        String backgroundUrl = bottomMenuBean.getBackgroundUrl();

        boolean isDarkMode = AppConfigStore.isFollowSystemNightMode();

        int statusBarHeight = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
        int originalWith = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
        int pageHeight = statusBarHeight + originalWith;

        ConstraintLayout.LayoutParams pageBackgroundLayoutParams = (ConstraintLayout.LayoutParams) pageBackground.getLayoutParams();
        pageBackgroundLayoutParams.height = pageHeight;
        pageBackground.setLayoutParams(pageBackgroundLayoutParams);
        ImageLoader.getInstance().loadCachedBitmap(pageBackground, pageHeight, backgroundUrl,
                isDarkMode ? R.drawable.shape_ellipse_white_home_y : R.drawable.shape_ellipse_white_home);

        String channelChooseColor = bottomMenuBean.getChannelChooseColor();
        if (!TextUtils.isEmpty(channelChooseColor)) {
            TITLE_TEXT_SELECTED_COLOR = channelChooseColor;
        }
        String channelChooseC = bottomMenuBean.getChannelChooseCColor();
        if (!TextUtils.isEmpty(channelChooseC)) {
            TITLE_TEXT_UNSELECTED_COLOR = addAlphaColorForPercent(channelChooseC, 128);
        }

        if (bottomMenuBean.isTabVideo() && !TextUtils.isEmpty(channelChooseC)) {
            // On the video tab this overrides the unselected colour at alpha 179 ("#B3..."), even
            // when the value was already set at 128 above.
            TITLE_TEXT_UNSELECTED_COLOR = addAlphaColorForPercent(channelChooseC, 179);
        }

        String channelChooseAction = bottomMenuBean.getChannelChooseActionUrl();
        if (!TextUtils.isEmpty(channelChooseAction)) {
            TAB_LINE_COLOR = channelChooseAction;
        }
    }

    /***
     * 根据当前的状态值去处理灰色
     *
     * @param haveGrayView
     */
    public void handleGrayViewByGrayFlag(boolean haveGrayView) {
        // Greys or clears the same three header views together: background, search icon and title
        // strip.
        if (haveGrayView) {
            GrayManager.getInstance().setLayerGrayType(pageBackground);
            GrayManager.getInstance().setLayerGrayType(ivRight);
            GrayManager.getInstance().setLayerGrayType(tabLayout);
        } else {
            GrayManager.getInstance().clearLayerGray(pageBackground);
            GrayManager.getInstance().clearLayerGray(ivRight);
            GrayManager.getInstance().clearLayerGray(tabLayout);
        }
    }

    /**
     * 显示错误页面ErrorView
     *
     * @param errorCode
     */
    private void showErrorView(int errorCode) {
        // Without network the error code is forced to 3, whatever was passed in. The header stays
        // hidden while the error view shows; retry hides the error and asks the host to reload
        // only when it is a MainFragment.
        errorCode = NetworkUtils.isNetAvailable() ? errorCode : 3;
        mErrorView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                hideErrorView();
                Fragment f = getFragment();
                if (f instanceof MainFragment) {
                    ((MainFragment) f).loadData();
                }
            }
        });
        mErrorView.show(errorCode);
        ViewUtils.setVisibility(clParent, View.GONE);
    }

    /**
     * Also shows clParent again, undoing what showErrorView hid.
     */
    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
        ViewUtils.setVisibility(clParent, View.VISIBLE);
    }


    /**
     * True once a non-empty channel list has been bound.
     */
    public boolean haveTabBeanObject() {
        return mTabBean != null;
    }

    /**
     * Checks the channel at currentposition, not the pager's current item; e.g. currentposition 2
     * with three channels where the third is immersive gives true. Returns false with no data or
     * an out-of-range position.
     */
    public boolean isFullScreenVideoFragment() {
        if (mTabBean == null) return false;
        if (mTabBean.getTopNavChannelList() != null && currentposition < mTabBean.getTopNavChannelList().size()) {
            ChannelBean channelBean = CollectionUtils.get(mTabBean.getTopNavChannelList(), currentposition);
            if (channelBean != null) {
                return channelBean.isImmersePage();
            }
        }
        return false;
    }

    /**
     * Always records position, but only the video tab restyles: it posts the background theme
     * flag, sets the status bar style and restyles every title view, then refreshes the search
     * icon, which reads the position just recorded.
     */
    private void changePageThemeColor(int position) {
        currentposition = position;
        if (bottomMenuBean.isTabVideo()) {
            boolean fullScreenVideoFragment = isFullScreenVideoFragment();
            if (fullScreenVideoFragment) {
                LiveDataBus.getInstance().getLiveData("home_tab_background_theme").postValue(true);
                ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM, Color.BLACK, getFragmentActivity());
                int length = topNavEffectTitleViewList.size();
                for (int i = 0; i < length; i++) {
                    TopNavEffectTitleView titleView = topNavEffectTitleViewList.get(i);
                    if (i == position) {
                        titleView.applySelectedStyle();
                    } else {
                        titleView.applyNormalStyle();
                    }
                }
            } else {
                LiveDataBus.getInstance().getLiveData("home_tab_background_theme").postValue(false);
                Integer statusBarColor = bottomMenuBean.getStatusBarColor();
                boolean nightMode = AppConfigStore.isFollowSystemNightMode();
                // Night mode forces 0 and a missing value becomes 1; 0 gives the light style and
                // anything else the dark one, e.g. day mode with no value gives 1 and the dark
                // style.
                if (nightMode) {
                    statusBarColor = 0;
                }
                if (statusBarColor == null) {
                    statusBarColor = 1;
                }
                if (statusBarColor == 0) {
                    //白色浅色模式
                    ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM, Color.WHITE, getFragmentActivity());
                } else {
                    ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM, Color.WHITE, getFragmentActivity());
                }
                // Unselected titles use the default style here, whereas immersive pages use the
                // normal style.
                int length = topNavEffectTitleViewList.size();
                for (int i = 0; i < length; i++) {
                    TopNavEffectTitleView titleView = topNavEffectTitleViewList.get(i);
                    if (i == position) {
                        titleView.applySelectedStyle();
                    } else {
                        titleView.applyDefaultStyle();
                    }
                }
            }
            loadTopLrIcon();
        }
    }

    /***
     * 直播红点是否已查询完成
     *
     * @return
     */
    public boolean getInitRedMark() {
        return initRedMark;
    }


    /**
     * Prefixes an alpha byte to a seven-character "#RRGGBB" string: percent is written in hex, so
     * 128 gives "80" and 179 gives "b3", turning "#DDDDDD" into "#80DDDDDD". Any other string,
     * such as "#AARRGGBB", comes back unchanged.
     */
    private String addAlphaColorForPercent(String color, int percent) {
        if (color.startsWith("#") && (color.length() == 7)) {
            String percentHexString = "#" + Integer.toHexString(percent);
            return color.replace("#", percentHexString);
        }
        return color;
    }

}
