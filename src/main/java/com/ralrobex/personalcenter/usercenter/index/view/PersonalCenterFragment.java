/*
 * Shows a creator's personal home page: a collapsing header with avatar, name, counts, brief,
 * region and certification, above a tab pager, with follow and share controls for visitors or edit
 * and drafts buttons for the owner. initView binds the views, sizes the top bar to the status bar,
 * registers the profile listener and the event-bus observers, and reads userId, userType and
 * creatorId from the routed ActionBean; lazyLoadData then requests the profile and the follow
 * status. Each profile response rewrites the ids and isSelf and refills the header. On the first
 * load it also builds the tabs, then fetches works counts that fill the works menus. The app bar
 * offset drives toolbar fading, status-bar style, the pinned follow button and whether
 * pull-to-refresh is allowed.
 */
package com.ralrobex.personalcenter.usercenter.index.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralrobex.comment.fragment.MyCommentListFragment;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.interact.follow.vm.FollowViewModel;
import com.ralrobex.common.interact.master.PersonalCenterViewModel;
import com.ralrobex.common.interact.master.vm.PersonalCenterInfoListener;
import com.ralrobex.common.listener.OnGetActivityDataListener;
import com.ralrobex.common.listener.OnGetArticleListCountListener;
import com.ralrobex.common.listener.OnGetInfluenceListener;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.expand.ExpandSpecialTextView;
import com.ralrobex.common.widget.progress.ButtonLoadingView;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.act.BaseActivityIndexBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.CreatorInfluenceBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.works.WorksMenuBean;
import com.ralrobex.entity.works.WorksNumberBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.fragment.FocusListFragment;
import com.ralrobex.personalcenter.usercenter.activity.view.ActivitySubmissionListFragment;
import com.ralrobex.personalcenter.usercenter.works.view.WorksAbstractFragment;
import com.ralrobex.personalcenter.usercenter.works.view.WorksGuestFragment;
import com.ralrobex.personalcenter.usercenter.works.view.WorksHostFragment;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.toolset.string.StringTools;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.SharePosterLauncher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnRefreshListener so a pull-down reloads the profile header and posts a refresh event
 * for whichever tab page is currently shown.
 */
public class PersonalCenterFragment extends BaseLazyFragment implements OnRefreshListener {
    /**
     * True only when a user is logged in and userId equals the stored login user id. It is
     * recomputed after route parsing, after every profile response and on a login event, and it
     * selects owner or visitor controls, the tab set and the tracking page name.
     */
    private boolean isSelf = false;
    /**
     * Set by buildWorksMenus when at least one content kind has a positive count. Read when the
     * owner returns to tab 0 to decide whether the empty placeholder is shown.
     */
    private boolean hasWorks;
    /**
     * Titles in tab order; tabConfigStrategy and setupTabItems index it by position, so it must
     * keep the same length and order as tabFragments.
     */
    private List<String> tabTitles = new ArrayList<>();

    //顶部导航栏
    private View topBagView;
    private LinearLayout topNavBar, topNavBarLeft, topMenuRight;
    private Toolbar toolbar;
    private ImageView backIcon, shareIcon;

    /**
     * Load-more is switched off. Refresh is allowed only while the app bar is fully expanded, and
     * after tabs exist only on the owner's tabs other than the first.
     */
    private SmartRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    /**
     * Its description text is set to the latest-content message just before each finishRefresh
     * call.
     */
    private CommonRefreshHeader refreshHeader;
    private View tabLineView;

    private TextView noBriefText;
    private ExpandSpecialTextView briefText;
    private LinearLayout briefLayout;

    private TextView ipText;
    private LinearLayout ipDateLayout;
    private TextView comeDateText;

    private DefaultView personalDefaultView;

    private View centerLine;

    private LinearLayout editLayout;
    private ImageView followIcon, followIconTop;
    private TextView followText;
    private FrameLayout flFollowLayout;

    private LinearLayout followShareLayout;
    private FrameLayout followFrame;
    private TextView followTextToolbar;
    private LinearLayout followLayout;
    private LinearLayout shareCardLayout;
    private ImageView shareCardIcon;
    private TextView shareCardText;

    private ConstraintLayout topInfoLayout;
    private FrameLayout headerImageLayout;
    private RoundImageView headerImage, toolbarHeaderImage;
    private TextView userNameText, toolbarNameText;
    private RoundImageView vipIcon, miniVipIcon;
    private TextView publishCountText;
    private TextView fansCountText;
    private TextView influenceNumberText;
    private TextView authTypeText;
    private LinearLayout autLevelLayout;
    private TextView masterAuthText;
    private LinearLayout personalAutLayout;
    private TextView personalAutText;
    private ImageView avatarFrame, miniAvatarFrame;
    private TextView editInfoText;

    private TextView editDraftsText;
    private ConstraintLayout headMiddleLayout;
    private DefaultView publishDefaultView;
    private LinearLayout followLayoutTop;
    private ImageView creatorTagIcon;
    private ButtonLoadingView followLoadingTop;
    private ButtonLoadingView followLoading;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private DefaultView defaultView;

    //当前选中的Tab位置，相当于当前显示的第几个Fragment
    private int currentTabIndex;

    //当前显示的Fragment
    private Fragment currentFragment;
    /**
     * Last non-null profile response; stays null until one arrives, and the share icon, share card
     * and brief tap do nothing while it is null.
     */
    private PersonalInfoBean personalInfo;
    /**
     * Page for the first tab, a host or guest variant chosen by isSelf in buildTabs;
     * loadWorksCount later feeds it the menu list.
     */
    private WorksAbstractFragment worksFragment;
    /**
     * Pages in tab order; the page at position i must correspond to the title at position i of
     * tabTitles.
     */
    private List<Fragment> tabFragments = new ArrayList<>();

    //用户ID
    private String userId = "";
    /**
     * Replaced from each profile response, defaulting to "2" when the response has no user type.
     */
    private String userType = "";
    /**
     * Name and avatar URL copied from the profile; masterName becomes a single space when the
     * response's name is empty, so the name views never receive null from here.
     */
    private String masterName, masterHeadUrl;
    /**
     * Key for the follow status request, follow events, the influence total and the works count;
     * applyFollowEvent compares incoming events against it.
     */
    private String creatorId = "";
    //appbar是否在顶部，true代表已经在顶部、false代表appbar没有在顶部
    private boolean atTop = false;

    //是否关注了该创作者
    private boolean followed;
    /**
     * Raw fan count kept as a string so follow events can add or subtract one locally; after a
     * profile load it is never empty.
     */
    private String fansNum = "0";
    /**
     * Raw publish count used in the share payload; stays "0" when the works count request fails or
     * returns nothing.
     */
    private String publishNum = "0";
    /**
     * Formatted influence total; null until loadInfluence succeeds, and passed unchanged into the
     * share payload.
     */
    private String influenceValue;
    /**
     * Entry source read from the route params. buildTabs uses it to pick the starting tab on the
     * owner's path and then resets it to 0, so later rebuilds open on the first tab.
     */
    private int fromMineType;
    /**
     * Tracking page name, set in initView from isSelf to the owner or visitor page name.
     */
    private String pageName;
    /**
     * Becomes true the first time updateFollowButton runs. Until then, scrolling never shows or
     * hides the toolbar follow button.
     */
    private boolean followInitialized;

    /**
     * Created in the constructor, so it already exists when bindClickListeners attaches it to the
     * views; BaseClickListener routes taps into onNoDoubleClick.
     */
    private BaseClickListener viewClickListener;
    private View.OnClickListener clickListener;
    /**
     * Created lazily by the first refreshFollowStatus call and reused for status requests and
     * follow operations.
     */
    private FollowViewModel followViewModel;
    private PersonalCenterViewModel personalCenterViewModel;
    private int statusBarHeight;
    /**
     * Scratch holder that setupTabItems and the tab listener point at one tab at a time;
     * updateTabHolderColor styles whichever tab it currently wraps.
     */
    private TabHolder tabHolder;
    /**
     * Created on the first setupViewPager call; later rebuilds swap its fragment list instead of
     * creating a new adapter and mediator.
     */
    private BaseFragmentAdapter pagerAdapter;
    /**
     * Tapping the brief text routes to onBriefClick, which only acts for the owner.
     */
    private ExpandSpecialTextView.OnContentClick briefContentClick = () -> onBriefClick();

    @Override
    protected int getLayout() {
        return R.layout.fragment_personal_center;
    }

    /**
     * Stores the caller's bundle under "actionArguments", the key parseActionArguments reads the
     * routed ActionBean from.
     */
    public static PersonalCenterFragment newInstance(Bundle bundle, boolean bl) {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        Bundle args = new Bundle();
        args.putBundle("actionArguments", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: views are bound before click listeners and layout params are touched, the
     * profile listener is registered before any request can answer, and parseActionArguments runs
     * before pageName is chosen because it sets isSelf.
     */
    @Override
    protected void initView(View view) {
        statusBarHeight = StatusBarCompat.getStatusBarHeight(getContext());
        float toolbarHeight = getContext().getResources().getDimension(R.dimen.rmrb_dp54);
        // Top bar height is status bar plus toolbar dimension, truncated to int; for example a 63
        // px status bar and a 151.5 px toolbar dimension give 214 px.
        int topBagViewHeight = (int) (statusBarHeight + toolbarHeight);
        bindViews(view);
        bindClickListeners(view);
        applyTopBarHeight(statusBarHeight, topBagViewHeight);
        observePersonalInfo();
        parseActionArguments();
        observeLiveEvents();
        if (isSelf) {
            pageName = "mainPersonalPage";
        } else {
            pageName = "customerPersonalPage";
        }
    }

    /**
     * Looks every view up by id in the inflated layout; back and share icons are looked up later
     * in bindClickListeners.
     */
    private void bindViews(View view) {
        topNavBar = ViewUtils.findView(view, R.id.ll_top_navigation_bar);
        appBarLayout = ViewUtils.findView(view, R.id.mAppBarLayout);
        topBagView = ViewUtils.findView(view, R.id.view_top_bag);

        //靠左图标
        topNavBarLeft = ViewUtils.findView(view, R.id.ll_top_navigation_bar_left_need_alpha);

        topMenuRight = ViewUtils.findView(view, R.id.ll_top_menu_right);

        publishDefaultView = ViewUtils.findView(view, R.id.publish_defaultview);
        refreshLayout = ViewUtils.findView(view, R.id.mSwipeRefreshLayout);
        // Load-more is turned off here; this page only uses pull-down refresh on its own refresh
        // layout.
        refreshLayout.setEnableLoadMore(false);

        // The refresh header is created against the host activity and given the C8 colour as
        // background before being installed.
        refreshHeader = new CommonRefreshHeader(activity);
        refreshHeader.setHeadRefreshViewBackground(ContextCompat.getColor(activity, R.color.res_color_common_C8));
        refreshLayout.setRefreshHeader(refreshHeader);

        headMiddleLayout = ViewUtils.findView(view, R.id.cl_head_middle);
        tabLayout = ViewUtils.findView(view, R.id.mTabLayout);
        viewPager = ViewUtils.findView(view, R.id.mViewPager);

        followFrame = ViewUtils.findView(view, R.id.frame_layout_follow);
        followTextToolbar = ViewUtils.findView(view, R.id.tv_follow_toolbar);
        headerImageLayout = ViewUtils.findView(view, R.id.layout_header_image);
        //头像
        topInfoLayout = ViewUtils.findView(view, R.id.clTopInfor);
        vipIcon = ViewUtils.findView(view, R.id.ivvip);
        headerImage = ViewUtils.findView(view, R.id.iv_header_image);
        //媒体号名称
        userNameText = ViewUtils.findView(view, R.id.tv_user_name);
        creatorTagIcon = ViewUtils.findView(view, R.id.iv_creator_tag);
        toolbarNameText = ViewUtils.findView(view, R.id.tv_name_toolbar);
        publishCountText = ViewUtils.findView(view, R.id.tv_publish_read_number);
        fansCountText = ViewUtils.findView(view, R.id.tv_fans_comment_number);
        influenceNumberText = ViewUtils.findView(view, R.id.tv_influence_follow_number);
        toolbarHeaderImage = ViewUtils.findView(view, R.id.iv_header_image_toolbar);
        miniVipIcon = ViewUtils.findView(view, R.id.ivvip_mini);
        miniAvatarFrame = ViewUtils.findView(view, R.id.iv_avatar_frame_mini);

        toolbar = ViewUtils.findView(view, R.id.mToolbar);
        briefText = ViewUtils.findView(view, R.id.tv_brief);
        noBriefText = ViewUtils.findView(view, R.id.tv_no_brief);
        ipText = ViewUtils.findView(view, R.id.tv_ip);
        editInfoText = ViewUtils.findView(view, R.id.tv_edit_info);
        editLayout = ViewUtils.findView(view, R.id.rl_edit_info_and_edit_drafts);
        editDraftsText = ViewUtils.findView(view, R.id.tv_edit_drafts);
        comeDateText = ViewUtils.findView(view, R.id.tv_come_date);
        masterAuthText = ViewUtils.findView(view, R.id.tv_master_authentication);
        autLevelLayout = ViewUtils.findView(view, R.id.ll_aut_level);
        authTypeText = ViewUtils.findView(view, R.id.tv_authentication_type);
        personalAutLayout = ViewUtils.findView(view, R.id.ll_personal_aut);
        personalAutText = ViewUtils.findView(view, R.id.tv_personal_aut);
        avatarFrame = ViewUtils.findView(view, R.id.iv_avatar_frame);
        briefLayout = ViewUtils.findView(view, R.id.ll_brief);
        centerLine = ViewUtils.findView(view, R.id.line_center);
        tabLineView = ViewUtils.findView(view, R.id.line_tabLayout);
        ipDateLayout = ViewUtils.findView(view, R.id.ll_ip_come_date);
        followShareLayout = ViewUtils.findView(view, R.id.layout_follow_share);
        flFollowLayout = ViewUtils.findView(view, R.id.fl_layout_follow);
        followLayout = ViewUtils.findView(view, R.id.layout_follow);
        followIcon = ViewUtils.findView(view, R.id.icon_follow);
        followIconTop = ViewUtils.findView(view, R.id.icon_follow_top);
        followText = ViewUtils.findView(view, R.id.tv_follow);
        shareCardLayout = ViewUtils.findView(view, R.id.layout_share_card);
        shareCardIcon = ViewUtils.findView(view, R.id.icon_share_card);
        shareCardText = ViewUtils.findView(view, R.id.tv_share_card);
        personalDefaultView = ViewUtils.findView(view, R.id.personal_defaultview);
        followLoading = ViewUtils.findView(view, R.id.follow_button_loading);
        followLoadingTop = ViewUtils.findView(view, R.id.follow_button_loading_top);
        followLayoutTop = ViewUtils.findView(view, R.id.ll_layout_follow);
    }

    /**
     * Writes s, or "0" when s is empty, so the count views never stay blank.
     */
    private void setCountText(TextView textView, String s) {
        if (StringUtils2.isEmpty(s)) {
            textView.setText("0");
        } else {
            textView.setText(s);
        }
    }

    /**
     * Locks dragging of the app bar until buildTabs enables it, makes the top background and the
     * toolbar as tall as the status bar plus toolbar, drops the nav bar below the status bar, and
     * places the avatar block 88 dp from the top. Each cast requires the matching parent layout
     * type in the layout file.
     */
    private void applyTopBarHeight(int statusBarHeight, int topBagViewHeight) {
        setAppBarDragEnabled(false);
        ((FrameLayout.LayoutParams) topBagView.getLayoutParams()).height = topBagViewHeight;
        //toolbar
        ((CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams()).height = topBagViewHeight;
        //navBar
        ((FrameLayout.LayoutParams) topNavBar.getLayoutParams()).topMargin = statusBarHeight;
        ((ConstraintLayout.LayoutParams) headerImageLayout.getLayoutParams()).topMargin =
                DimenUtil.dipToPx(getActivity(), 88.0F);
    }

    /**
     * Reads the route only when every step matches: arguments exist, hold a bundle under
     * actionArguments with an ActionBean under action_key, and its pageID is exactly the personal
     * center page. Any mismatch returns early and leaves the ids at their defaults.
     */
    private void parseActionArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Bundle actionBundle = args.getBundle("actionArguments");
        if (actionBundle == null) {
            return;
        }
        Serializable action = actionBundle.getSerializable("action_key");
        if (!(action instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) action;
        String pageId = actionBean.paramBean.pageID;
        if (StringUtils2.isEmpty(pageId)) {
            return;
        }
        if (!"/personal/PersonalCenterActivity".equals(pageId)) {
            return;
        }
        // The params string is parsed as JSON; a null result leaves every id unchanged.
        JSONObject params = JsonUtils2.fromJson(actionBean.paramBean.params, JSONObject.class);
        if (params == null) {
            return;
        }
        // fastjson's getString returns null for a missing key, so a missing userId, userType or
        // creatorId replaces the empty default with null.
        userId = params.getString("userId");
        userType = params.getString("userType");
        creatorId = params.getString("creatorId");
        // getIntValue returns 0 when the key is missing, which matches no entry type used in
        // buildTabs.
        fromMineType = params.getIntValue("fromMineType");
        // isSelf must be recomputed here because checkIsSelf compares the userId just read with
        // the logged-in user.
        isSelf = checkIsSelf();
    }


    /**
     * Shows the pinned toolbar follow button; the visibility check skips redundant calls made on
     * every offset change while scrolling.
     */
    public void showFollowButton() {
        if (followFrame.getVisibility() == View.VISIBLE) {
            return;
        }
        followFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the toolbar follow button, returning early when it is already GONE.
     */
    public void hideFollowButton() {
        if (followFrame.getVisibility() == View.GONE) {
            return;
        }
        followFrame.setVisibility(View.GONE);
    }

    /**
     * range is the scrolled fraction of the app bar, 0 when expanded and 1 when fully collapsed;
     * alpha is the offset divided by a dimension and can exceed 1. The toolbar follow button shows
     * only at full collapse, and only once follow state is known. Above 0.4 icons and status bar
     * turn dark unless night mode follows the system; otherwise the share icon and status bar go
     * light and the back icon is white over the loaded header.
     */
    private void updateToolbarAlpha(float range, float alpha) {
        topBagView.setAlpha(alpha);
        topNavBarLeft.setAlpha(alpha);
        if (followInitialized) {
            if (range == 1) {
                showFollowButton();
            } else {
                hideFollowButton();
            }
        }
        if (alpha > 0.4) {
            if (!AppConfigStore.isFollowSystemNightMode()) {
                backIcon.setImageResource(R.mipmap.icon_percent_page_back_black);
                shareIcon.setImageResource(R.mipmap.icon_share_personal_center_black);
                ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM, getActivity());
            }
        } else {
            shareIcon.setImageResource(R.mipmap.icon_share_personal_center);
            ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM, getActivity());
            // The header block becomes VISIBLE only after a successful profile load, so before
            // that the back icon is dark on the plain background unless night mode follows the
            // system.
            if (headMiddleLayout.getVisibility() == View.VISIBLE) {
                backIcon.setImageResource(R.mipmap.icon_percent_page_back_white);
            } else {
                if (!AppConfigStore.isFollowSystemNightMode()) {
                    backIcon.setImageResource(R.mipmap.icon_percent_page_back_black);
                }
            }
        }
    }

    @Override
    protected void lazyLoadData() {
        if (personalCenterViewModel != null) {
            //拉取用户基础信息，返回时再拉取作品总数
            startLoading();
            personalCenterViewModel.getPersonalCenterInfo(userId, userType, creatorId, true);
        }
        //加载关注状态
        refreshFollowStatus(true);
    }

    //先加载用户基本信息
    private void observePersonalInfo() {
        // The listener is bound to this fragment's lifecycle. The boolean passed to both callbacks
        // is used as the first-load flag: it stops the loading indicator and, through
        // onPersonalInfoLoaded, decides whether tabs are rebuilt.
        personalCenterViewModel = getViewModelThis(PersonalCenterViewModel.class);
        personalCenterViewModel.observeUserInfoListener(this, new PersonalCenterInfoListener() {
            @Override
            public void onGetPersonalInfoSuccess(PersonalInfoBean personalInfoBean, boolean bl) {
                // Ends a running pull-to-refresh only when the follow tab is showing; see
                // finishRefreshIfNeeded.
                finishRefreshIfNeeded();
                if (bl) {
                    stopLoading();
                }
                // A null profile shows the empty page with status 15, which only appears before
                // any tabs exist.
                if (personalInfoBean == null) {
                    showEmptyView(15);
                } else {
                    // Order: onPersonalInfoLoaded applies ids and isSelf first, so showCenterLines
                    // and the share card see the updated owner flag, and loadInfluence runs last
                    // because it needs the creatorId taken from the response.
                    headMiddleLayout.setVisibility(View.VISIBLE);
                    personalInfo = personalInfoBean;
                    onPersonalInfoLoaded(personalInfoBean, bl);
                    showCenterLines(bl);
                    updateShareCard(personalInfoBean);
                    loadInfluence();
                }
            }

            @Override
            public void onGetUserInfoFailed(String errorMessage, boolean bl) {
                finishRefreshIfNeeded();
                if (bl) {
                    stopLoading();
                }
                //无网络
                if (!NetworkUtils.isNetAvailable()) {
                    // Status 3 is shown when the device has no network, status 15 for any other
                    // failure; either appears only while no tabs have been built.
                    showEmptyView(3);
                } else {
                    showEmptyView(15);
                }
            }
        });
    }

    /**
     * Acts only on a first load and only while the center line is still INVISIBLE, so repeated
     * loads do not toggle it; the tab divider line is shown only for the owner.
     */
    private void showCenterLines(boolean isFirst) {
        if (isFirst && centerLine.getVisibility() == View.INVISIBLE) {
            centerLine.setVisibility(View.VISIBLE);
            ipDateLayout.setVisibility(View.VISIBLE);
            if (isSelf) {
                tabLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When the profile forbids poster sharing, the card is disabled and its text and icon are
     * tinted C5. In system night mode the background switches and the icon is retinted C1 only
     * when sharing is allowed, so a disabled card keeps its grey tint.
     */
    private void updateShareCard(PersonalInfoBean personalInfoBean) {
        boolean showSharePoster = canSharePoster(personalInfoBean);
        if (!showSharePoster) {
            shareCardLayout.setEnabled(false);
            shareCardText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C5));
            shareCardIcon.setColorFilter(ContextCompat.getColor(activity, R.color.res_color_common_C5));
        }
        if (AppConfigStore.isFollowSystemNightMode()) {
            shareCardLayout.setBackground(ResUtils.getDrawable2(R.mipmap.pic_caogao_night));
            if (showSharePoster) {
                shareCardIcon.setColorFilter(ContextCompat.getColor(activity, R.color.res_color_common_C1));
            }
        } else {
            shareCardLayout.setBackground(ResUtils.getDrawable2(R.mipmap.pic_caogao));
        }
    }

    /**
     * Ends a running pull-to-refresh from the profile callback only when the follow tab is the
     * current page; for other tabs it leaves the refresh running, and the
     * personal_center_fresh_finish observer can end it. finishRefresh(1000) delays closing by 1000
     * ms.
     */
    private void finishRefreshIfNeeded() {
        if (!refreshLayout.isRefreshing()) {
            return;
        }
        Fragment fragment = currentFragment;
        if (!(fragment instanceof FocusListFragment)) {
            return;
        }
        if (refreshHeader != null) {
            refreshHeader.setTvDesc(getString(com.ralrobex.component.R.string.refresh_head_msg_zui_news));
        }
        refreshLayout.finishRefresh(1000);
    }

    private void setBriefText(String briefString) {
        // initWidth receives the view's current width before the text is set, since the expand
        // suffix placement is computed against that width.
        int width = briefText.getWidth();
        briefText.initWidth(width);
        // Collapsed brief is limited to three lines, without animation, with expand and collapse
        // suffixes on the same line and the description prefixed by the brief label.
        briefText.setMaxLines(3);
        briefText.setHasAnimation(false);
        briefText.setCloseInNewLine(false);
        briefText.setOpenSuffix(" 展开");
        briefText.setCloseSuffix(" 收起");
        briefText.setContentColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
        briefText.setOpenSuffixColor(ContextCompat.getColor(activity, R.color.res_color_common_C3));
        briefText.setCloseSuffixColor(ContextCompat.getColor(activity, R.color.res_color_common_C3));
        briefText.setOriginalText("简介：" + briefString);
        briefText.setOnContentClick(briefContentClick);
    }

    /**
     * Only the owner can edit the brief; tapping opens the introduction editor prefilled with the
     * current description, or an empty string when it is null.
     */
    private void onBriefClick() {
        if (!isSelf) {
            return;
        }
        if (personalInfo == null) {
            return;
        }
        ProcessUtils.jumpEditIntroduction(StringTools.nullToEmpty(personalInfo.getRmhDesc()));
    }

    /**
     * Uses the region text, falling back to the label ProvinceDataManager gives for the province
     * code. With neither, the IP text is hidden, and for the owner the whole IP and date row is
     * hidden too, while a visitor keeps the row.
     */
    private void updateRegion(PersonalInfoBean personalInfoBean) {
        String region = personalInfoBean.getRegion();
        if (StringUtils2.isEmpty(region)) {
            region = ProvinceDataManager.getInstance().getProvinceLabel(personalInfoBean.getProvince());
        }
        if (StringUtils2.isEmpty(region)) {
            ipText.setVisibility(View.GONE);
            if (isSelf) {
                ipDateLayout.setVisibility(View.GONE);
            }
        } else {
            ipText.setVisibility(View.VISIBLE);
            // The region is inserted into the ip_address string resource through String.format.
            String format = String.format(getString(R.string.ip_address), region);
            ipText.setText(format);
        }
    }

    /**
     * isEmptyView carries the first-load flag. The owner gets edit buttons, the registration day
     * count and a possibly hidden share icon, and the avatar, name and creatorId are written to
     * AppConfigStore; visitors get the follow and share row instead. Both then fill avatar, name,
     * fans, brief, region, certification and drafts state.
     */
    private void updateUserInfo(PersonalInfoBean personalInfoBean, boolean isEmptyView) {
        if (isSelf) {
            editLayout.setVisibility(View.VISIBLE);
            followShareLayout.setVisibility(View.GONE);
            comeDateText.setVisibility(View.VISIBLE);
            // The stored avatar URL is updated only when non-empty, while name and creatorId are
            // always written, even when null.
            if (!StringUtils2.isEmpty(masterHeadUrl)) {
                AppConfigStore.setAvatarUrl(masterHeadUrl);
            }
            AppConfigStore.setUserName(masterName);
            AppConfigStore.setCreatorId(creatorId);
            updateComeDate(personalInfoBean);
            hideShareIconIfNotAllowed(personalInfoBean);
        } else {
            editLayout.setVisibility(View.GONE);
            followShareLayout.setVisibility(View.VISIBLE);
            comeDateText.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().loadImageWithResPlaceholder(headerImage, masterHeadUrl, R.mipmap.icon_default_head_mater);
        ImageLoader.getInstance().loadImageWithResPlaceholder(toolbarHeaderImage, masterHeadUrl, R.mipmap.icon_default_head_mater);
        userNameText.setText(masterName);
        toolbarNameText.setText(masterName);
        topMenuRight.setVisibility(View.VISIBLE);
        // An empty fan count becomes "0" so applyFollowEvent can parse it later.
        fansNum = StringUtils2.isEmpty(personalInfoBean.fansNum) ? "0" : personalInfoBean.fansNum;
        setCountText(fansCountText, NumberFormatter.Companion.getInstance().formatCount(fansNum));
        updateBrief(personalInfoBean);
        updateRegion(personalInfoBean);
        updateAuthInfo(personalInfoBean);
        updatePublishButton();
        // On a first load lazyLoadData has already asked for follow status, so only reloads
        // recheck it here, in non-init mode.
        if (!isEmptyView) {
            refreshFollowStatus(false);
        }
        // Visitors go straight to setupTabs; the owner goes through loadActivityData, which on a
        // first load first asks whether activity submissions exist.
        if (!isSelf) {
            setupTabs(null, isEmptyView);
        } else {
            loadActivityData(isEmptyView);
        }
    }

    /**
     * On reloads it only refreshes works counts through setupTabs(null, false). On a first load it
     * fetches the activity index and builds tabs with it, or with null on failure, which drops the
     * activity tab unless the build id is "1".
     */
    private void loadActivityData(boolean isEmptyView) {
        if (!isEmptyView) {
            setupTabs(null, false);
            return;
        }
        personalCenterViewModel.getActivityData(new OnGetActivityDataListener() {
            @Override
            public void onGetDateSuccess(BaseActivityIndexBean activityIndexBean) {
                setupTabs(activityIndexBean, true);
            }

            @Override
            public void onFailed(String errorMessage) {
                setupTabs(null, true);
            }
        });

    }

    /**
     * Empty description: the owner sees a tap-to-add prompt that opens an empty editor, and a
     * visitor loses the brief and the IP row's top margin is zeroed so no gap remains. Otherwise
     * the expandable brief shows the description.
     */
    private void updateBrief(PersonalInfoBean personalInfoBean) {
        String rmhDesc = personalInfoBean.getRmhDesc();
        if (StringUtils2.isEmpty(rmhDesc)) {
            if (isSelf) {
                briefText.setVisibility(View.GONE);
                noBriefText.setVisibility(View.VISIBLE);
                noBriefText.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        ProcessUtils.jumpEditIntroduction("");
                    }
                });
            } else {
                briefText.setVisibility(View.GONE);
                // The cast fails if the row's parent is not a LinearLayout; the catch prints the
                // stack trace and keeps the previous margin.
                try {
                    ((LinearLayout.LayoutParams) ipDateLayout.getLayoutParams()).topMargin = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            briefText.setVisibility(View.VISIBLE);
            noBriefText.setVisibility(View.GONE);
            setBriefText(rmhDesc);
        }

        // The certification badge is shown on both the header and toolbar avatars only when the
        // profile carries an auth icon URL.
        if (!StringUtils2.isEmpty(personalInfoBean.getAuthIcon())) {
            ImageLoader.getInstance().loadImage(vipIcon, personalInfoBean.getAuthIcon());
            ImageLoader.getInstance().loadImage(miniVipIcon, personalInfoBean.getAuthIcon());
            vipIcon.setVisibility(View.VISIBLE);
            miniVipIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registration time is parsed as a long (0 when missing or unparsable) and subtracted from the
     * current time; dividing the difference by 1000 gives seconds, so both values must be in
     * milliseconds.
     */
    private void updateComeDate(PersonalInfoBean personalInfoBean) {
        long milliSeconds = TimeUtils.toMillis(new Date());
        milliSeconds -= parseRegistTime(personalInfoBean);
        long seconds = milliSeconds / 1000;
        String time = formatComeDays(seconds);
        comeDateText.setText(time);
    }

    /**
     * Only a main-control value of exactly "1" keeps the share icon; any other value, including
     * null, makes it INVISIBLE so the toolbar keeps its spacing.
     */
    private void hideShareIconIfNotAllowed(PersonalInfoBean personalInfoBean) {
        if (!"1".equals(personalInfoBean.getCnMainControl())) {
            shareIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns 0 for an empty or unparsable time, and the day count is then measured from that zero
     * point.
     */
    private long parseRegistTime(PersonalInfoBean personalInfoBean) {
        long t = 0;
        String time = personalInfoBean.getRegistTime();
        if (!StringUtils2.isEmpty(time)) {
            try {
                t = Long.parseLong(time);
            } catch (NumberFormatException ex) {
                // 格式错误，保持默认值
            }
        }
        return t;
    }

    /**
     * Integer division gives whole elapsed days and +1 counts today: 0 to 86399 seconds is day 1,
     * 90000 seconds is day 2. The result is formatted into the come_day_number resource.
     */
    public String formatComeDays(long seconds) {
        final long day = 24 * 60 * 60;
        int daysWithToday = (int) (seconds / day + 1);
        return String.format(getString(R.string.come_day_number), daysWithToday);
    }

    /**
     * userId is replaced only when the response carries one, so a route-supplied id survives an
     * empty field; userType defaults to "2"; creatorId and the avatar URL are taken as returned,
     * even when null. isSelf is recomputed last because it depends on userId.
     */
    private void applyPersonalInfoIds(PersonalInfoBean bean) {
        if (StringUtils2.isNotEmpty(bean.getUserId())) {
            userId = bean.getUserId();
        }
        userType = StringUtils2.isEmpty(bean.getUserType()) ? "2" : bean.getUserType();
        creatorId = bean.getRmhId();
        masterName = StringUtils2.isEmpty(bean.getRmhName()) ? " " : bean.getRmhName();
        masterHeadUrl = bean.getRmhHeadUrl();
        isSelf = checkIsSelf();
    }

    /**
     * False when logged out or when userId is empty; otherwise true only on an exact string match
     * with the stored login user id.
     */
    private boolean checkIsSelf() {
        if (!PDUtils.isLogin()) {
            return false;
        }
        if (StringUtils2.isEmpty(userId)) {
            return false;
        }
        if (AppConfigStore.getUserId().equals(userId)) {
            return true;
        }
        return false;
    }

    /**
     * The category label row appears only when present. authId 2 selects the domain label and,
     * when a personal auth text exists, shows its row; any other value shows the official label.
     * Margins are adjusted after the honorary icon because they depend on whether the avatar frame
     * became visible.
     */
    private void updateAuthInfo(PersonalInfoBean personalInfoBean) {
        if (StringUtils2.isNotEmpty(personalInfoBean.getCategoryAuth())) {
            autLevelLayout.setVisibility(View.VISIBLE);
            masterAuthText.setText(StringTools.nullToEmpty(personalInfoBean.getCategoryAuth()));
        }

        if (personalInfoBean.getAuthId() == 2) {
            authTypeText.setText("领域认证");
            if (StringUtils2.isNotEmpty(personalInfoBean.getAuthPersonal())) {
                personalAutLayout.setVisibility(View.VISIBLE);
                personalAutText.setText(personalInfoBean.getAuthPersonal());
            }
        } else {
            authTypeText.setText("官方认证");
        }

        updateHonoraryIcon(personalInfoBean);
        adjustAuthMargins();
    }

    /**
     * Brief row gets 5 dp top margin when the category row or avatar frame is visible, 2 dp
     * otherwise; the category row gets 14 dp when the avatar frame is visible, 2 dp otherwise.
     */
    private void adjustAuthMargins() {
        LinearLayoutCompat.LayoutParams briefLp = (LinearLayoutCompat.LayoutParams) briefLayout.getLayoutParams();
        if (autLevelLayout.getVisibility() == View.VISIBLE || avatarFrame.getVisibility() == View.VISIBLE) {
            briefLp.topMargin = DimenUtil.dipToPx(getActivity(), 5.0F);
        } else {
            briefLp.topMargin = DimenUtil.dipToPx(getActivity(), 2.0F);
        }
        LinearLayoutCompat.LayoutParams authLp = (LinearLayoutCompat.LayoutParams) autLevelLayout.getLayoutParams();
        if (avatarFrame.getVisibility() == View.VISIBLE) {
            authLp.topMargin = DimenUtil.dipToPx(getActivity(), 14.0F);
        } else {
            authLp.topMargin = DimenUtil.dipToPx(getActivity(), 2.0F);
        }
    }

    /**
     * An honorary icon takes priority for both avatar frames. Otherwise the plain avatar frame is
     * used only when no auth icon exists; for example an empty honorary icon with both a frame and
     * an auth icon shows no frame at all.
     */
    private void updateHonoraryIcon(PersonalInfoBean personalInfoBean) {
        if (StringUtils2.isNotEmpty(personalInfoBean.getHonoraryIcon())) {
            ImageLoader.getInstance().loadImage(avatarFrame, personalInfoBean.getHonoraryIcon());
            ImageLoader.getInstance().loadImage(miniAvatarFrame, personalInfoBean.getHonoraryIcon());
            avatarFrame.setVisibility(View.VISIBLE);
            miniAvatarFrame.setVisibility(View.VISIBLE);
        } else if (StringUtils2.isNotEmpty(personalInfoBean.getAvatarFrame())
                && StringUtils2.isEmpty(personalInfoBean.getAuthIcon())) {
            ImageLoader.getInstance().loadImage(avatarFrame, personalInfoBean.getAvatarFrame());
            ImageLoader.getInstance().loadImage(miniAvatarFrame, personalInfoBean.getAvatarFrame());
            avatarFrame.setVisibility(View.VISIBLE);
            miniAvatarFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logged out: treated as not followed and the follow button shows at once, so a tap leads to
     * login. Owner: both follow controls are hidden. Visitor: the server is asked on init, when no
     * profile has loaded yet, or when the profile's attention flag is non-zero; a zero flag hides
     * both follow controls.
     */
    private void refreshFollowStatus(boolean isInit) {
        if (followViewModel == null) {
            followViewModel = new FollowViewModel();
        }
        if (!PDUtils.isLogin()) {
            followed = false;
            updateFollowButton();
            return;
        }
        if (isSelf) {
            followLayout.setVisibility(View.GONE);
            followFrame.setVisibility(View.GONE);
        } else if (isInit || personalInfo == null || personalInfo.getCnIsAttention() != 0) {
            requestFollowStatus();
        } else {
            followLayout.setVisibility(View.GONE);
            followFrame.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean or empty status leaves state and button untouched; an unparsable status counts
     * as 0, and only 1 means followed. The button is restyled only while the fragment is added,
     * because updateFollowButton reads strings and colours through the context.
     */
    private void requestFollowStatus() {
        followViewModel.getMasterStatusRequest(creatorId, new FollowDataFetcher.GetFollowStatusListener() {
            @Override
            public void onSuccess(MasterFollowsStatusBean bean) {
                if (bean == null) {
                    return;
                }
                if (StringUtils2.isEmpty(bean.getStatus())) {
                    return;
                }
                int status = 0;
                try {
                    status = Integer.parseInt(bean.getStatus());
                } catch (NumberFormatException ex) {
                    // 格式错误，保持默认值：未关注
                }
                followed = status == 1;
                if (isAdded()) {
                    updateFollowButton();
                }
            }
        });
    }

    /**
     * Stops both spinners started in onFollowClick, marks follow state as known for the scroll
     * handler, shows both follow controls and restyles header and toolbar follow controls for
     * followed or not; the followed background also depends on night mode.
     */
    private void updateFollowButton() {
        followLoading.stopLoading();
        followLoadingTop.stopLoading();
        followInitialized = true;
        followLayoutTop.setVisibility(View.VISIBLE);
        followLayout.setVisibility(View.VISIBLE);
        if (followed) {
            followIcon.setVisibility(View.GONE);
            followIconTop.setVisibility(View.GONE);
            followText.setText(getString(R.string.followed));
            followFrame.setBackgroundResource(R.drawable.bg_follow_yes);
            followTextToolbar.setText(getString(R.string.followed));
            followText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C5));
            followTextToolbar.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C5));
            if (AppConfigStore.isFollowSystemNightMode()) {
                flFollowLayout.setBackground(ResUtils.getDrawable2(R.mipmap.pic_bianji_night));
            } else {
                flFollowLayout.setBackground(ResUtils.getDrawable2(R.mipmap.pic_bianji));
            }
            flFollowLayout.invalidate();
        } else {
            followIcon.setVisibility(View.VISIBLE);
            followIconTop.setVisibility(View.VISIBLE);
            followText.setText(getString(R.string.follow));
            followText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C8_keep));
            followFrame.setBackgroundResource(R.drawable.bg_follow_no);
            followTextToolbar.setText(getString(R.string.follow));
            followTextToolbar.setTextColor(ContextCompat.getColor(activity, R.color.white));
            flFollowLayout.setBackground(ResUtils.getDrawable2(R.mipmap.bg_no_follow));
            flFollowLayout.invalidate();
        }
    }

    /**
     * Each answer first shows the tab bar for the owner. A null result gives the works page a
     * single all-works menu; a result sets the publish count and rebuilds menus when the works
     * page exists; a failure shows 0.
     */
    private void loadWorksCount() {
        personalCenterViewModel.getArticleListCount(userId, creatorId, new OnGetArticleListCountListener() {
            @Override
            public void onGetSuccess(WorksNumberBean worksNumberBean) {
                showTabLayout();
                if (worksNumberBean == null) {
                    if (worksFragment != null) {
                        ArrayList<WorksMenuBean> data = new ArrayList<>();
                        // The all-works entry uses type code 0, the same first entry
                        // buildWorksMenus always adds.
                        addMenu(data, "全部", 0);
                        worksFragment.updateData(data, personalInfo);
                    }
                    return;
                }
                publishNum = String.valueOf(worksNumberBean.getPublishCount());
                publishCountText.setVisibility(View.VISIBLE);

                if (isAdded()) {
                    setCountText(publishCountText, NumberFormatter.Companion.getInstance().formatCount(publishNum));
                }

                if (worksFragment != null) {
                    buildWorksMenus(worksNumberBean);
                }
            }

            @Override
            public void onGetFailure(String errorMessage) {
                publishCountText.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    setCountText(publishCountText, "0");
                }

                showTabLayout();
            }
        });

    }

    /**
     * Formats the creator's influence total into the header; on failure the text and
     * influenceValue keep their previous values, which is null on the first load.
     */
    private void loadInfluence() {
        personalCenterViewModel.getInfluenceTotal(creatorId, new OnGetInfluenceListener() {
            @Override
            public void onGetCreatorInfluenceSuccess(CreatorInfluenceBean bean) {
                if (bean != null) {
                    long influenceTotal = bean.getInfluenceTotal();
                    influenceValue = NumberFormatter.Companion.getInstance().formatCount(influenceTotal + "");
                    influenceNumberText.setText(influenceValue);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });

    }

    /**
     * Shows the tab bar only for the owner and only while it is GONE, so visitors never see it.
     */
    private void showTabLayout() {
        if (tabLayout.getVisibility() == View.GONE) {
            if (isSelf) {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Always starts with the all-works entry, type 0, then adds one entry with its own type code
     * per content kind whose count is positive, in fixed order. For example 3 articles and zero of
     * everything else give the all-works entry plus the 文章 entry with type 8. With no works the
     * menus are not sent and the placeholder is requested.
     */
    private void buildWorksMenus(WorksNumberBean worksNumberBean) {
        ArrayList<WorksMenuBean> list = new ArrayList<>();
        hasWorks = false;
        addMenu(list, "全部", 0);
        if (worksNumberBean.getTwCount() > 0) {
            addMenu(list, "文章", 8);
            hasWorks = true;
        }
        if (worksNumberBean.getSpCount() > 0) {
            addMenu(list, "视频", 1);
            hasWorks = true;
        }
        if (worksNumberBean.getZbCount() > 0) {
            addMenu(list, "直播", 2);
            hasWorks = true;
        }
        if (worksNumberBean.getDtCount() > 0) {
            addMenu(list, "动态", 4);
            hasWorks = true;
        }
        if (worksNumberBean.getZtCount() > 0) {
            addMenu(list, "图集", 9);
            hasWorks = true;
        }
        if (worksNumberBean.getSerialsCount() > 0) {
            addMenu(list, "合集", 10);
            hasWorks = true;
        }

        if (hasWorks) {
            worksFragment.updateData(list, personalInfo);
            updateEmptyView(false);
        } else {
            updateEmptyView(true);
        }
    }

    /**
     * The placeholder appears only when requested and the first tab is selected, hiding the tab
     * divider; otherwise the divider shows. Visitors never see the divider.
     */
    private void updateEmptyView(boolean showDefaultView) {
        if (showDefaultView && currentTabIndex == 0) {
            publishDefaultView.setVisibility(View.VISIBLE);
            publishDefaultView.showWithWeight(18, 154, 392);
            tabLineView.setVisibility(View.GONE);
        } else {
            publishDefaultView.setVisibility(View.GONE);
            tabLineView.setVisibility(View.VISIBLE);
        }
        if (!isSelf) {
            tabLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one menu entry from a label and a type code and appends it; duplicates are not
     * checked.
     */
    private void addMenu(List<WorksMenuBean> list, String title, int type) {
        WorksMenuBean accountModel = new WorksMenuBean();
        accountModel.setName(title);
        accountModel.setType(type);
        list.add(accountModel);
    }

    /**
     * Registers four bus observers with this fragment as lifecycle owner; onDestroy removes them
     * again using the same keys and types.
     */
    private void observeLiveEvents() {
        //刷新结束后
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_finish", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage message) {
                // Ends a running refresh regardless of the current tab, with the same 1000 ms
                // delay as finishRefreshIfNeeded.
                if (refreshLayout.isRefreshing()) {
                    if (refreshHeader != null) {
                        refreshHeader.setTvDesc(getString(com.ralrobex.component.R.string.refresh_head_msg_zui_news));
                    }
                    refreshLayout.finishRefresh(1000);
                }
            }
        });
        //关注更新
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage message) {
                // Null messages are ignored; the rest update fans and follow state in
                // applyFollowEvent.
                if (message == null) {
                    return;
                }
                applyFollowEvent(message);
            }
        });
        LiveDataBus.getInstance().getLiveData("edit_user_profile", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                if (code == null) {
                    return;
                }
                // Codes 1 to 3 reload the profile with first-load false, refreshing the header
                // without rebuilding tabs; other codes are ignored.
                switch (code) {
                    case 1:
                    case 2:
                    case 3:
                        personalCenterViewModel.getPersonalCenterInfo(userId, userType, creatorId, false);
                        break;
                    default:
                        break;
                }
            }
        });
        //登录成功后
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLogin) {
                // Only a true value acts, since the page only changes when a user has just logged
                // in.
                if (!isLogin) {
                    return;
                }
                // Login can turn a visitor view into the owner's. A visitor gets the follow row
                // and a fresh status query; the owner gets the edit buttons, and only when the
                // stored user type is "2" is the toolbar follow button hidden and the tab set
                // rebuilt through loadActivityData(true).
                isSelf = checkIsSelf();
                if (!isSelf) {
                    editLayout.setVisibility(View.GONE);
                    followShareLayout.setVisibility(View.VISIBLE);
                    requestFollowStatus();
                } else {
                    followShareLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    if ("2".equals(String.valueOf(AppConfigStore.getUserType()))) {
                        followFrame.setVisibility(View.GONE);
                        loadActivityData(true);
                    }
                }
            }
        });
    }

    /**
     * Events for another creator, or for an unset creatorId, are ignored. A missing is_follow
     * extra counts as true.
     */
    private void applyFollowEvent(EventMessage message) {
        boolean isFollow = message.getBooleanExtra("is_follow", true);
        String creatorId = message.getStringExtra("creatorId");
        // this.creatorId may still be null if neither the route nor the response set it, and the
        // event is then ignored.
        if (this.creatorId == null || !this.creatorId.equals(creatorId)) {
            return;
        }
        followed = isFollow;
        // The local fan count moves by one: follow adds one, unfollow subtracts one but never
        // below 0, and an unparsable count restarts from 0. Example: "9" with is_follow false
        // becomes "8"; "0" stays "0".
        long currentFansNum = 0;
        try {
            currentFansNum = Long.parseLong(this.fansNum);
        } catch (NumberFormatException ex) {
            currentFansNum = 0;
        }
        if (followed) {
            currentFansNum = currentFansNum + 1;
            fansNum = String.valueOf(currentFansNum);
        } else {
            if (currentFansNum > 0) {
                currentFansNum = currentFansNum - 1;
            }
            fansNum = String.valueOf(currentFansNum);
        }

        setCountText(fansCountText, NumberFormatter.Companion.getInstance().formatCount(fansNum));

        // The owner's page shows no follow controls, so only the fan count changes.
        if (isSelf) {
            return;
        }
        updateFollowButton();
    }

    /**
     * Ids are applied before the UI so isSelf is current during updateUserInfo. When fromMineType
     * still holds the comment entry after that, the app bar collapses without animation.
     */
    private void onPersonalInfoLoaded(PersonalInfoBean personalInfo, boolean isFirstLoad) {
        applyPersonalInfoIds(personalInfo);
        updateUserInfo(personalInfo, isFirstLoad);
        if (fromMineType == Constants.FROM_MINE_TYPE_COMMENT) {
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false, false);
            }
        }
    }


    /**
     * The drafts button is disabled when the global publish-hide switch is on or when the app
     * version or build id equals "1"; otherwise it is enabled.
     */
    private void updatePublishButton() {
        if (Constants.publishHideSwitch || "1".equals(AppConfig.appVersion) || "1".equals(AppConfig.buildId)) {
            updatePublishButtonState(false);
        } else {
            updatePublishButtonState(true);
        }

    }

    /**
     * Back, share, share card, avatars, both follow controls, names and edit buttons all share
     * viewClickListener, which dispatches by view id; app bar offset listening starts here too.
     */
    private void bindClickListeners(View rootView) {
        refreshLayout.setOnRefreshListener(this);
        backIcon = ViewUtils.findView(rootView, R.id.iv_back);
        backIcon.setOnClickListener(viewClickListener);

        shareIcon = ViewUtils.findView(rootView, R.id.iv_share);
        shareIcon.setOnClickListener(viewClickListener);

        shareCardLayout.setOnClickListener(viewClickListener);
        headerImage.setOnClickListener(viewClickListener);
        toolbarHeaderImage.setOnClickListener(viewClickListener);
        followLayout.setOnClickListener(viewClickListener);
        followTextToolbar.setOnClickListener(viewClickListener);
        editInfoText.setOnClickListener(viewClickListener);
        userNameText.setOnClickListener(viewClickListener);
        toolbarNameText.setOnClickListener(viewClickListener);
        editDraftsText.setOnClickListener(viewClickListener);
        followLayout.setOnClickListener(viewClickListener);

        listenAppBarOffset();
    }

    /**
     * Each offset change updates the atTop flag, the refresh permission and the toolbar fade.
     */
    private void listenAppBarOffset() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Offset is 0 when fully expanded and negative while collapsing, so
                // pull-to-refresh is allowed only when the header is fully open.
                if (offset >= 0) {
                    atTop = true;
                    refreshLayout.setEnabled(true);
                } else {
                    atTop = false;
                    refreshLayout.setEnabled(false);
                }

                // Example: offset -100, total scroll range 400 and a dimension of 200 give range
                // 0.25 and alpha 0.5, so icons go dark while the toolbar follow button stays
                // hidden.
                float offsetRange = (float) Math.abs(offset) / (appBarLayout.getTotalScrollRange());
                float offsetDimen = Math.abs(offset) / getContext().getResources().getDimension(R.dimen.rmrb_dp88);
                updateToolbarAlpha(offsetRange, offsetDimen);
            }
        });
    }

    /**
     * The profile reload uses first-load false, keeping the current tabs. The follow tab gets no
     * event here; its refresh is finished by finishRefreshIfNeeded when the profile answers.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //拉取用户基础信息，返回时会再拉取作品总数
        personalCenterViewModel.getPersonalCenterInfo(userId, userType, creatorId, false);
        //发送通知拉取当前tab下的列表
        if (currentFragment instanceof WorksAbstractFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_fresh_works_tab").postValue(true);
        } else if (currentFragment instanceof MyCommentListFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_fresh_comment").postValue(true);
        } else if (currentFragment instanceof ActivitySubmissionListFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_fresh_activity").postValue(true);
        }
    }

    /**
     * Logged in: sends follow (1) or unfollow (0) from the current state, flips followed before
     * any response arrives, tracks the click, and replaces the tapped control with a spinner, mode
     * 1 while following and 2 while unfollowing. The spinner stops in updateFollowButton, for
     * example when a matching follow_creator_event arrives. Logged out: opens login.
     */
    private void onFollowClick(int viewId) {
        if (PDUtils.isLogin()) {
            final int operation;
            if (followed) {
                operation = 0;
            } else {
                operation = 1;
            }

            //关注或取消关注
            followViewModel.operation(userId, userType, creatorId, operation);

            followed = !followed;
            String track = followed ? "follow_click" : "cancel_follow_click";
            GeneralTrack.getInstance().followBtnClickTrace(track, creatorId, masterName, pageName, pageName);

            if (viewId == R.id.layout_follow) {
                followLayout.setVisibility(View.GONE);
                if (followed) {
                    followLoading.showLoading(1);
                } else {
                    followLoading.showLoading(2);
                }
            } else if (viewId == R.id.tv_follow_toolbar) {
                followLayoutTop.setVisibility(View.GONE);
                if (followed) {
                    followLoadingTop.showLoading(1);
                } else {
                    followLoadingTop.showLoading(2);
                }
            }
        } else {
            ProcessUtils.toOneKeyLoginActivity();
        }
    }

    /**
     * Opens the share dialog with the payload from buildShareBean. Completion on platform "19"
     * records a favourite-category track, and each share click records a share track with the
     * author id, name, link and share type.
     */
    private void sharePersonalInfo(PersonalInfoBean personalInfoBean) {
        if (personalInfoBean == null) {
            return;
        }
        ShareBean shareContent = buildShareBean(personalInfoBean);
        ShareDialog shareDialog = new ShareDialog(getContext(), false);
        shareDialog.showShare(shareContent, new ShareListener() {
            @Override
            public void onComplete(final String platform, String contendId) {
                if ("19".equals(platform)) {
                    TrackContentBean trackContentBean = new TrackContentBean();
                    trackContentBean.setPage_name(pageName);
                    trackContentBean.setPage_id(pageName);
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean, contendId);
                }
            }

            @Override
            public void onCommonClick(String platform, String contentId) {

            }

            @Override
            public void onShareClick(String contentId, String platform) {
                TrackContentBean trackContentBean = new TrackContentBean();
                trackContentBean.setPage_name(pageName);
                trackContentBean.setPage_id(pageName);
                trackContentBean.shareAction();
                trackContentBean.author_id = personalInfoBean.getRmhId();
                trackContentBean.author_name = personalInfoBean.getRmhName();
                trackContentBean.setLink_url(personalInfoBean.getShareUrl());
                trackContentBean.setShare_type(contentId);
                CommonTrack.getInstance().shareClickTrack(trackContentBean);
            }

            @Override
            public void onCancel(String platform, String contentId) {

            }

            @Override
            public void onError(String platform, String contentId) {

            }
        });
    }

    /**
     * Poster sharing is allowed only when posterShareControl is exactly "0"; a null bean or any
     * other value forbids it.
     */
    private boolean canSharePoster(PersonalInfoBean bean) {
        if (bean == null) {
            return false;
        }
        if ("0".equals(bean.getPosterShareControl())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Relation ids and content type are empty strings, collect and like are hidden with -1, and
     * poster sharing is on with poster type 2. The poster flags are set to "1" only when
     * canSharePoster holds. Counts come from the current publishNum and fansNum, so a local follow
     * change is reflected, and influence may be null.
     */
    private ShareBean buildShareBean(PersonalInfoBean personalInfoBean) {
        ShareBean contentBean = new ShareBean();
        contentBean.setShareUrl(personalInfoBean.getShareUrl());
        contentBean.setTitle(masterName);
        contentBean.setImageUrl(masterHeadUrl);
        contentBean.setDescription(personalInfoBean.getRmhDesc());
        contentBean.setContentId("");
        contentBean.setContentType("");
        contentBean.setTargetRelId("");
        contentBean.setTargetRelType("");
        contentBean.setContentRelId("");
        contentBean.setRelType("");
        contentBean.setFromPage(pageName);
        contentBean.setShowCollect(-1);
        contentBean.setShowLike(-1);
        contentBean.setShowPoster(1);
        contentBean.setHonoraryIcon(personalInfoBean.getHonoraryIcon());
        contentBean.setShowPosterType(2);
        contentBean.setShareOpen("1");
        if (canSharePoster(personalInfoBean)) {
            contentBean.setSharePosterOpen("1");
            contentBean.setPosterShareControl("1");
        }
        contentBean.setMasterName(masterName);
        contentBean.setMasterHead(masterHeadUrl);
        contentBean.setMasterId(userId);
        contentBean.setMasterIntroduction(personalInfoBean.getRmhDesc());
        contentBean.setPushNum(NumberFormatter.Companion.getInstance().formatCount(publishNum));
        contentBean.setFansNum(NumberFormatter.Companion.getInstance().formatCount(fansNum));
        contentBean.setInfluenceNum(influenceValue);
        contentBean.setAuthIcon(personalInfoBean.getAuthIcon());
        return contentBean;
    }

    /**
     * Only a first load builds the tab set; every call then refreshes works counts, which feed the
     * works page.
     */
    private void setupTabs(BaseActivityIndexBean indexBean, boolean isFirstLoad) {
        if (isFirstLoad) {
            buildTabs(indexBean);
        }
        loadWorksCount();
    }

    /**
     * Clears and refills titles and pages in matching order, and stamps personalInfo's follow
     * status before pages receive it. Visitors get a single works page without tab bar; the owner
     * gets works, comments, follow and possibly activity submissions. Both paths switch
     * pull-to-refresh off and let the app bar be dragged.
     */
    private void buildTabs(BaseActivityIndexBean indexBean) {

        if (tabFragments != null) {
            tabFragments.clear();
        }
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        }
        tabTitles.clear();
        //第一个Tab为“作品”
        tabTitles.add("作品");
        if (personalInfo != null) {
            personalInfo.setFollowStatus(followed ? "1" : "0");
        }
        if (isSelf) {
            worksFragment = WorksHostFragment.newInstance(userId, creatorId, isSelf);
        } else {
            worksFragment = WorksGuestFragment.newInstance(userId, creatorId, isSelf);
        }
        //非自己，只有作品
        if (!isSelf) {
            refreshLayout.setEnableRefresh(false);
            setAppBarDragEnabled(true);

            if (tabFragments != null) {
                tabFragments.add(worksFragment);
            }
            setupViewPager(0);
            tabLayout.setVisibility(View.GONE);
            tabLineView.setVisibility(View.GONE);
            return;
        }
        //自己
        refreshLayout.setEnableRefresh(false);
        setAppBarDragEnabled(true);
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        //作品（第一个）、评论、关注
        tabTitles.add("评论");
        tabTitles.add("关注");

        // The activity tab never appears while atvHideSwitch is on; with it off it always appears
        // in build "1", otherwise only when the index data reports an existing list.
        if (!Constants.atvHideSwitch) {
            if ("1".equals(AppConfig.buildId)) {
                tabTitles.add("活动投稿");
            } else {
                //只有在投稿列表存在时才展示
                if (indexBean != null && indexBean.isExist()) {
                    tabTitles.add("活动投稿");
                }
            }
        }
        CommonTrack track = CommonTrack.getInstance();
        TrackContentBean bean = track.getTrackContentBean(pageName, pageName, "", "", "", "");
        MyCommentListFragment commentListFragment = MyCommentListFragment.newInstance(userId, userType, creatorId, isSelf, personalInfo, bean);
        // This point is only reached for the owner, so the follow list is created with type -2.
        FocusListFragment focusListFragment = FocusListFragment.newInstance(isSelf ? -2 : -3, null, userId, "");

        for (int position = 0; position < tabTitles.size(); position++) {
            if (tabFragments != null) {
                if (position == 0) {
                    tabFragments.add(worksFragment);
                } else if (position == 1) {
                    tabFragments.add(commentListFragment);
                } else if (position == 2) {
                    tabFragments.add(focusListFragment);
                } else {
                    // Any position past 2 gets an activity submissions page, which carries the
                    // index data that decided the tab exists.
                    ActivitySubmissionListFragment fragment = new ActivitySubmissionListFragment();
                    fragment.setIndexBean(indexBean);
                    tabFragments.add(fragment);
                }
            }
        }
        // Opening from the comment entry selects the comments tab. Opening from the activity entry
        // jumps to the fourth tab only in the build "1" variant, and only when that tab exists.
        int tabIndex = 0;
        if (fromMineType == Constants.FROM_MINE_TYPE_COMMENT) {
            tabIndex = 1;
        }
        if (fromMineType == Constants.FROM_MINE_TYPE_ACTIVITY && tabTitles.size() > 3) {
            if ("1".equals(AppConfig.buildId)) {
                //活动投稿位于第4个tab
                tabIndex = 3;
                //折叠AppBar
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false, false);
                }
            }
        }
        // Reset so later rebuilds, such as one after a login event, open on the first tab.
        fromMineType = 0;
        setupViewPager(tabIndex);
        setAppBarDragEnabled(true);
    }

    //拉取用户基础信息失败时
    private void showEmptyView(int status) {
        // Acts only before any titles or pages exist and when not already shown, so after tabs are
        // built a failed reload leaves the page as it is. It hides the refresh layout and the
        // header block.
        if (CollectionUtils.isEmpty(tabTitles) && personalDefaultView.getVisibility() != View.VISIBLE && CollectionUtils.isEmpty(tabFragments)) {
            personalDefaultView.setVisibility(View.VISIBLE);
            personalDefaultView.show(status);
            refreshLayout.setVisibility(View.GONE);
            headMiddleLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first call creates the adapter and attaches the mediator once; later calls swap the
     * fragment list on the same adapter. currentFragment is set to the selected page, so tabIndex
     * must be a valid position.
     */
    private void setupViewPager(int tabIndex) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter(getActivity(), tabFragments);
            viewPager.setAdapter(pagerAdapter);
            //连接TabLayout和ViewPager2
            TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy);
            mediator.attach();
        } else {
            pagerAdapter.setFragments(tabFragments);
        }
        //设置自定义tab样式
        setupTabItems();

        // tabTitles always holds at least the works title here, so the limit is at least 1, as
        // ViewPager2 requires; every page stays alive offscreen.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setCurrentItem(tabIndex);
        currentFragment = tabFragments.get(tabIndex);
    }

    /**
     * Titles each tab from tabTitles at the same position when the mediator builds tabs.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            String tabName = tabTitles.get(position);
            tab.setText(tabName);
        }
    };

    /**
     * Posts a check event for the works, comment or follow page; the activity page gets none.
     */
    private void notifyCheckTab() {
        if (currentFragment instanceof WorksAbstractFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_check_tab_works").postValue(true);
        } else if (currentFragment instanceof MyCommentListFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_check_tab_comment").postValue(true);
        } else if (currentFragment instanceof FocusListFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_check_tab_follow").postValue(true);
        }
    }

    /**
     * Drops held references, unregisters the four bus observers using the keys from
     * observeLiveEvents, and finally sends the exposure track for pageName.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clickListener != null) {
            clickListener = null;
        }
        if (currentFragment != null) {
            currentFragment = null;
        }
        if (worksFragment != null) {
            worksFragment = null;
        }
        if (personalInfo != null) {
            personalInfo = null;
        }
        if (tabTitles != null) {

            tabTitles = null;
        }
        if (tabFragments != null) {

            tabFragments = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabHolder != null) {
            tabHolder = null;
        }
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_finish", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("edit_user_profile", Integer.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).removeObservers(this);
        trackChannelExposure(pageName);
    }

    /**
     * Wraps one tab's custom view, finding its root layout and the stroke-width name text.
     */
    class TabHolder {
        ConstraintLayout rootLayout;
        StrokeWidthTextView tabNameView;

        TabHolder(View tabView) {
            rootLayout = tabView.findViewById(R.id.cl_root);
            tabNameView = tabView.findViewById(R.id.tv_tab_name);
        }
    }

    /**
     * For each existing tab: disables long-press and, on API 26 and above, tooltips, inflates the
     * custom tab view and sets its title; only tab 0 is styled as selected at setup. Then a
     * selection listener is added that styles tabs and keeps currentFragment in sync.
     */
    private void setupTabItems() {
        tabHolder = null;
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.view.setLongClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.setTooltipText(null);
            }

            tab.setCustomView(R.layout.item_layout_tab);
            tabHolder = new TabHolder(tab.getCustomView());
            tabHolder.tabNameView.setText(tabTitles.get(i));
            if (i == 0) {
                updateTabHolderColor(true);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view get only the analytics hook, with no restyling or
                // page change.
                if (tab.getCustomView() == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                //更新currentTab
                currentTabIndex = tab.getPosition();
                // The holder is pointed at the newly selected tab so updateTabHolderColor styles
                // that tab.
                tabHolder = new TabHolder(tab.getCustomView());

                updateTabHolderColor(true);

                viewPager.setCurrentItem(currentTabIndex);
                currentFragment = tabFragments.get(currentTabIndex);
                // Pages are told to recheck their data only while the app bar is fully expanded.
                if (atTop) {
                    //通知当前的列表刷新数据
                    notifyCheckTab();
                }

                if (isSelf) {
                    GeneralTrack.getInstance().commonPageTabClick(tab.getText().toString(), "", "", "mainPersonalPage", "mainPersonalPage", "main_personal_home_page_tab_click");
                } else {
                    GeneralTrack.getInstance().commonPageTabClick(tab.getText().toString(), "", "", "customerPersonalPage", "customerPersonalPage", "customer_personal_home_page_tab_click");
                }

                // Owner only: the first tab keeps refresh off and shows the placeholder when there
                // are no works; other tabs allow refresh and hide it.
                if (isSelf) {
                    if (currentTabIndex == 0) {
                        refreshLayout.setEnableRefresh(false);
                        if (hasWorks) {
                            updateEmptyView(false);
                        } else {
                            updateEmptyView(true);
                        }
                    } else {
                        refreshLayout.setEnableRefresh(true);
                        updateEmptyView(false);
                    }
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                tabHolder = new TabHolder(tab.getCustomView());
                updateTabHolderColor(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Selected tabs use colour C1 with a 0.5 stroke width, others C2 with no stroke; it acts on
     * whichever tab tabHolder currently wraps.
     */
    private void updateTabHolderColor(boolean selected) {
        tabHolder.tabNameView.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.res_color_common_C1 : R.color.res_color_common_C2));
        tabHolder.tabNameView.setStokeWidth(selected ? 0.5f : 0f);
    }

    @Override
    protected String getLogTag() {
        return "PersonalCenterFragment";
    }

    /**
     * Uses the inherited duration field as the exposure value for this page name.
     */
    private void trackChannelExposure(String pageName) {
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name(pageName);
        trackContentBean.setPage_id(pageName);
        trackContentBean.setExposure(duration);
        trackContentBean.setRegion_name("6");
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    /**
     * Replaces the app bar behavior's drag callback so drags on the app bar itself are allowed or
     * blocked. The layout params must carry an AppBarLayout.Behavior for the cast and call to
     * work.
     */
    private void setAppBarDragEnabled(final boolean enabled) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return enabled;
            }
        });
    }

    /**
     * Enables the drafts button with colour C1 or disables it with C5, and sets both edit buttons'
     * backgrounds for night mode.
     */
    private void updatePublishButtonState(boolean enabled) {

        if (editDraftsText != null) {
            editDraftsText.setEnabled(enabled);
        }
        if (enabled) {
            editDraftsText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
        } else {
            editDraftsText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C5));
        }

        if (AppConfigStore.isFollowSystemNightMode()) {
            editDraftsText.setBackground(ResUtils.getDrawable2(R.mipmap.pic_caogao_night));
            editInfoText.setBackground(ResUtils.getDrawable2(R.mipmap.pic_bianji_night));
        } else {
            editDraftsText.setBackground(ResUtils.getDrawable2(R.mipmap.pic_caogao));
            editInfoText.setBackground(ResUtils.getDrawable2(R.mipmap.pic_bianji));
        }
    }

    /**
     * Builds the shared click handler at construction, dispatching by view id: back finishes the
     * activity, the share card opens the poster dialog, the share icon opens the share dialog,
     * avatars show the full image, follow controls go to onFollowClick, drafts and edit open
     * editors or login, and names open the nickname editor only for the owner.
     */
    public PersonalCenterFragment() {
        viewClickListener = new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_back) {
                    requireActivity().finish();
                } else if (id == R.id.layout_share_card) {
                    // personalInfo may still be null here if the header has not loaded yet, and
                    // the tap is then ignored, as sharePersonalInfo does.
                    if (personalInfo == null) {
                        return;
                    }
                    SharePosterLauncher.showSharePosterDialog(buildShareBean(personalInfo));
                    GeneralTrack.getInstance().commonBtnClickTrack("customerPersonalHomePageShareBusinessCards", pageName, pageName);
                } else if (id == R.id.iv_share) {
                    sharePersonalInfo(personalInfo);
                } else if (id == R.id.iv_header_image || id == R.id.iv_header_image_toolbar) {
                    ProcessUtils.showImage(masterHeadUrl, R.mipmap.icon_default_head_mater);
                } else if (id == R.id.layout_follow || id == R.id.tv_follow_toolbar) {
                    onFollowClick(id);
                } else if (id == R.id.tv_edit_drafts) {
                    if (PDUtils.isLogin()) {
                        ProcessUtils.jumpDrafts();
                    } else {
                        ProcessUtils.toOneKeyLoginActivity();
                    }
                    GeneralTrack.getInstance().commonBtnClickTrack("mainPersonalHomePageDraftBox", pageName, pageName);
                } else if (id == R.id.tv_edit_info) {
                    if (PDUtils.isLogin()) {
                        ProcessUtils.jumpEditProfile();
                    } else {
                        ProcessUtils.toOneKeyLoginActivity();
                    }
                    GeneralTrack.getInstance().commonBtnClickTrack("mainPersonalHomePageEditorialMaterial", pageName, pageName);
                } else if ((id == R.id.tv_user_name || id == R.id.tv_name_toolbar) && isSelf) {
                    ProcessUtils.jumpEditNickName(StringTools.nullToEmpty(masterName));
                }

            }
        };
    }

}
