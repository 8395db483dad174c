/*
 * Builds a user profile page: a collapsible header with avatar, avatar frame, nickname with an
 * optional level badge, brief, join-day count and counters, above tabs for comments, follows and,
 * for the signed-in owner, activity submissions. initView binds views and listeners, sizes the top
 * bar, registers view-model and LiveDataBus observers and reads userId, userType, creatorId and
 * fromMineType from the routing arguments. lazyLoadData then requests the profile. A successful
 * reply runs updateFromInfo, bindUserInfo (which builds tabs through loadActivityData, setupTabs
 * and setupPager while needLoadActivity is true) and bindStats, then requests level info, which
 * redraws the name and frame. isSelf, the tab lists, currentFragment and tabHolder are shared
 * state changed by these callbacks and by app-bar scrolling.
 */
package com.ralrobex.personalcenter.usercenter.index.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.fragment.MyCommentListFragment;
import com.ralrobex.comment.utils.ImageHelper;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.interact.master.PersonalCenterViewModel;
import com.ralrobex.common.interact.master.UserLevelInfoViewModel;
import com.ralrobex.common.interact.master.vm.PersonalCenterInfoListener;
import com.ralrobex.common.interact.master.vm.UserLevelInfoListener;
import com.ralrobex.common.listener.OnGetActivityDataListener;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.act.BaseActivityIndexBean;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.fragment.FocusListFragment;
import com.ralrobex.personalcenter.usercenter.activity.view.ActivitySubmissionListFragment;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.toolset.string.StringTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class NormalUserCenterFragment extends BaseLazyFragment implements OnRefreshListener {

    private boolean followed;
    /**
     * Entry mode read from the "fromMineType" argument; compared with Constants values to collapse
     * the header and pick the starting tab, and set back to 0 after the comment-entry collapse.
     */
    private int fromMineType;
    private DefaultView defaultView;
    /**
     * Level number from the first LevelInfoBean; only shown once bindNameWithLevel(true) runs.
     */
    private int userLevel;
    private String headUrl;
    private String nickName;
    /**
     * Frame URL from the profile; takes priority over levelHead in loadAvatarFrame.
     */
    private String avatarFrame;
    /**
     * Level head image URL from level info; used as the frame only when avatarFrame is empty, and
     * also handed to comment list fragments.
     */
    private String levelHead;

    private SmartRefreshLayout refreshLayout;
    private CommonRefreshHeader refreshHeader;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private AppBarLayout appBarLayout;
    private RoundImageView ivHeaderImage;
    private RoundImageView ivHeaderImageToolbar;
    private Toolbar toolbar;
    private LinearLayout layoutTopHeader;

    private TextView tvUserName;
    private TextView tvBrief;
    private TextView tvEditInfo;
    private TextView tvComeDate;
    private RelativeLayout layoutTopUser;
    private LinearLayout layoutRead;
    private TextView tvReadNumber;
    private LinearLayout layoutComment;
    private TextView tvCommentNumber;
    private LinearLayout layoutFollow;
    private TextView tvFollowNumber;
    private TextView tvUserNameToolbar;
    private LinearLayout llNoBrief;
    private FrameLayout layoutBottom;
    private LinearLayout llTopNavigationBar;
    private LinearLayout llTopNavLeftNeedAlpha;
    private View topBagView;
    private ImageView ivBack;
    private View viewLine;
    private ImageView ivAvatarFrame;
    private LinearLayout llUserBrief;
    private View normalUserBottomLine;

    private BaseFragmentAdapter pagerAdapter;
    /**
     * Tab titles; index i must match tabFragments index i because the mediator and the selection
     * listener both look up by position.
     */
    List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Fragment of the selected tab; decides how pull-to-refresh is finished and which exposure
     * event checkTabTrack posts.
     */
    private Fragment currentFragment;

    /**
     * 个人信息
     */
    private PersonalInfoBean personalInfo;
    // 进入个人中心方式
    private boolean isSelf = false;
    /**
     * Start as empty strings, are replaced from the routing JSON, then overwritten by the profile
     * in updateFromInfo.
     */
    private String userId = "";
    private String userType = "";
    private String creatorId = "";
    private View.OnClickListener headerClickListener;
    /**
     * True only while the app bar is fully expanded (offset 0 or more); tab exposure checks run
     * only then.
     */
    private boolean atTop = false;
    private int statusBarHeight;
    private int toolbarHeight;
    private PersonalCenterViewModel personalCenterViewModel;
    /**
     * Starts true so the first profile bind builds the tabs; setupPager clears it and
     * updateFromInfo sets it again when the user type changes.
     */
    private boolean needLoadActivity = true;

    /**
     * Set by newInstance; when true applyScrollAlpha also calls onScrollAbove or onScrollBelow.
     */
    private boolean hasScrollCallback;

    private String countT = "0";
    private String countU = "0";
    private String countV = "0";
    /**
     * Counters are kept as the raw strings from the profile so the comment-deletion event can
     * parse and decrement commentNum.
     */
    private String browseNum = "0";
    private String commentNum = "0";
    private String attentionNum = "0";
    /**
     * Tracking page name, chosen in initView from isSelf after the arguments are parsed.
     */
    private String pageName;


    @Override
    protected int getLayout() {
        return R.layout.fragment_normal_user_center;
    }

    /**
     * 实例化
     */
    public static NormalUserCenterFragment newInstance(Bundle bundle, boolean hasScrollCallback) {
        // The caller's bundle is nested under "actionArguments", which is the key
        // parseActionArguments reads back.
        NormalUserCenterFragment fragment = new NormalUserCenterFragment();
        Bundle args = new Bundle();
        args.putBundle("actionArguments", bundle);
        fragment.setArguments(args);
        // Set directly on the instance rather than in the arguments bundle.
        fragment.hasScrollCallback = hasScrollCallback;
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Context context = getContext();
        if (context != null) {
            // If no context is attached the status bar height stays 0, so the toolbar height below
            // is the dimension alone.
            statusBarHeight = StatusBarCompat.getStatusBarHeight(context);
        }
        // Example: a 72 px status bar plus an R.dimen.rmrb_dp44 value of 132 px gives
        // toolbarHeight 204.
        toolbarHeight = (int) (statusBarHeight + ResUtils.getDimension2(R.dimen.rmrb_dp44));
        // Order matters: views must be bound before listeners and layout params use them, the view
        // models must be observed before parseActionArguments, and isSelf from that parse is
        // needed by the pageName choice below.
        bindViews(view);
        bindListeners(view);
        applyTopLayout(statusBarHeight, toolbarHeight);
        observeViewModels();
        parseActionArguments();
        observeLiveData();
        // pageName is fixed here; a later change of isSelf through updateFromInfo or a login event
        // does not recompute it.
        if (isSelf) {
            pageName = "mainPersonalPage";
        } else {
            pageName = "customerPersonalPage";
        }
    }

    private void bindViews(View view) {
        llTopNavigationBar = ViewUtils.findView(view, R.id.ll_top_navigation_bar);
        appBarLayout = ViewUtils.findView(view, R.id.mAppBarLayout);
        topBagView = ViewUtils.findView(view, R.id.view_top_bag);
        llTopNavLeftNeedAlpha = ViewUtils.findView(view, R.id.ll_top_navigation_bar_left_need_alpha);
        refreshLayout = ViewUtils.findView(view, R.id.mSwipeRefreshLayout);
        // Only pull-to-refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshHeader = new CommonRefreshHeader(activity);
        refreshHeader.setHeadRefreshViewBackground(ContextCompat.getColor(activity, R.color.res_color_common_C8));
        refreshLayout.setRefreshHeader(refreshHeader);
        tabLayout = ViewUtils.findView(view, R.id.mTabLayout);
        viewPager = ViewUtils.findView(view, R.id.mViewPager);
        layoutTopHeader = ViewUtils.findView(view, R.id.layout_top_header);
        layoutTopUser = ViewUtils.findView(view, R.id.layout_normal_user_center_top);
        tvUserNameToolbar = ViewUtils.findView(view, R.id.tv_user_name_toolbar);
        ivHeaderImage = ViewUtils.findView(view, R.id.iv_header_image);
        tvUserName = ViewUtils.findView(view, R.id.tv_user_name);
        // Fake bold makes the nickname look bold without a bold typeface.
        tvUserName.getPaint().setFakeBoldText(true);
        layoutRead = ViewUtils.findView(view, R.id.layout_read);
        tvReadNumber = ViewUtils.findView(view, R.id.tv_read_number);
        layoutComment = ViewUtils.findView(view, R.id.layout_comment);
        tvCommentNumber = ViewUtils.findView(view, R.id.tv_comment_number);
        layoutFollow = ViewUtils.findView(view, R.id.layout_follow);
        tvFollowNumber = ViewUtils.findView(view, R.id.tv_follow_number);
        tvComeDate = ViewUtils.findView(view, R.id.tv_come_date);
        layoutBottom = ViewUtils.findView(view, R.id.layout_bottom);
        ivHeaderImageToolbar = ViewUtils.findView(view, R.id.iv_header_image_toolbar);
        toolbar = ViewUtils.findView(view, R.id.mToolbar);
        tvBrief = ViewUtils.findView(view, R.id.tv_brief);
        llNoBrief = ViewUtils.findView(view, R.id.tv_no_brief);
        tvEditInfo = ViewUtils.findView(view, R.id.tv_edit_info);
        viewLine = ViewUtils.findView(view, R.id.line_tabLayout);
        ivAvatarFrame = ViewUtils.findView(view, R.id.iv_avatar_frame_center);
        llUserBrief = ViewUtils.findView(view, R.id.ll_user_brief);
        normalUserBottomLine = ViewUtils.findView(view, R.id.normal_user_bottom_line);
        defaultView = ViewUtils.findView(view, R.id.normal_user_default_view);
    }

    private void applyTopLayout(int statusBarHeight, int toolbarHeight) {
        // Header dragging stays off until setupTabs has built the tabs and calls
        // setDragEnabled(true).
        setDragEnabled(false);
        FrameLayout.LayoutParams bagParams = (FrameLayout.LayoutParams) topBagView.getLayoutParams();
        // The fading top background covers both the status bar and the toolbar area.
        bagParams.height = toolbarHeight;
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = toolbarHeight;
        FrameLayout.LayoutParams topBarParams = (FrameLayout.LayoutParams) llTopNavigationBar.getLayoutParams();
        // The navigation row sits just below the status bar.
        topBarParams.topMargin = statusBarHeight;
        FrameLayout.LayoutParams topHeaderParams = (FrameLayout.LayoutParams) layoutTopHeader.getLayoutParams();
        // Header content starts below the full status bar plus toolbar height so it is not covered
        // by the bar.
        topHeaderParams.topMargin = toolbarHeight;
        this.statusBarHeight = statusBarHeight;
        this.toolbarHeight = toolbarHeight;
    }

    private void setDragEnabled(boolean enable) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // Requires appBarLayout to be a direct CoordinatorLayout child with an
        // AppBarLayout.Behavior; a null behavior would throw on the next line.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // Each call installs a new callback that replaces the previous one, so the last enable
        // value wins.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return enable;
            }
        });
    }


    /**
     * Walks arguments, then the "actionArguments" bundle, then the "action_key" ActionBean, then
     * its pageID and JSON params; any missing step returns early and leaves the empty-string
     * defaults and isSelf false.
     */
    private void parseActionArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Bundle bundle = arguments.getBundle("actionArguments");
        if (bundle == null) {
            return;
        }
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        String pageId = actionBean.paramBean.pageID;
        if (StringUtils2.isEmpty(pageId)) {
            return;
        }
        String params = actionBean.paramBean.params;
        // Params are only trusted when the action targets the personal center page id.
        if (!"/personal/PersonalCenterActivity".equals(pageId)) {
            return;
        }

        JSONObject jsonObject = JsonUtils2.fromJson(params, JSONObject.class);
        if (jsonObject == null) {
            return;
        }
        // fastjson getString yields null for an absent key, so userId may become null; checkIsSelf
        // treats that as not self.
        userId = jsonObject.getString("userId");
        userType = jsonObject.getString("userType");
        creatorId = jsonObject.getString("creatorId");
        // getIntValue yields 0 for a missing key, which matches no entry mode.
        fromMineType = jsonObject.getIntValue("fromMineType");
        // Recomputed only after userId is read, since the check compares it with the stored login
        // id.
        isSelf = checkIsSelf();
    }

    // ---------------- 数据绑定：ViewModel监听统一收口 ----------------

    private void observeViewModels() {
        UserLevelInfoViewModel userLevelInfoViewModel = getViewModel(UserLevelInfoViewModel.class);
        userLevelInfoViewModel.observeUserLevelInfoListener(this, new UserLevelInfoListener() {
            @Override
            public void onGetLevelInfoSuccess(List<LevelInfoBean> m) {
                // The request at the end of the profile callback sends a single id, so only the
                // first entry is used.
                if (ArrayUtil.isEmpty(m)) {
                    return;
                }
                LevelInfoBean levelInfoBean = m.get(0);
                if (levelInfoBean == null) {
                    return;
                }
                userLevel = levelInfoBean.getLevel();
                levelHead = levelInfoBean.getLevelHead();
                // Any profile frame already stored in avatarFrame still wins over the level head
                // here.
                loadAvatarFrame(avatarFrame, levelHead);
                //头像挂件和昵称中的用户等级图标
                bindNameWithLevel(true);
            }

            @Override
            public void onGetLevelInfoFailed(String rspMsg) {
                // With an empty levelHead only the profile frame, if any, is shown; the name stays
                // without a badge.
                loadAvatarFrame(avatarFrame, "");
            }
        });

        personalCenterViewModel = getViewModelThis(PersonalCenterViewModel.class);
        personalCenterViewModel.observeUserInfoListener(this, new PersonalCenterInfoListener() {
            @Override
            public void onGetPersonalInfoSuccess(PersonalInfoBean m, boolean showLoadingView) {
                // Only ends a pull-refresh when the follow tab is current; other tabs end it
                // through the "personal_center_fresh_finish" event.
                finishRefreshIfNeeded();
                // showLoadingView is true only for the request from lazyLoadData, which started
                // the loader; silent reloads after profile edits pass false.
                if (showLoadingView) {
                    stopLoading();
                }
                if (m == null) {
                    // Default view type 15 for an empty reply; it is skipped once tabs exist.
                    showDefaultView(15);
                    return;
                }
                layoutTopUser.setVisibility(View.VISIBLE);
                if (showLoadingView) {
                    viewLine.setVisibility(View.VISIBLE);
                }
                // Stored before binding so setupTabs can hand it to the comment list and the brief
                // click can read the description.
                personalInfo = m;
                bindPersonalInfo(m, showLoadingView);
                List<String> userIds = new ArrayList<>();
                userIds.add(userId);
                // Requested after bindPersonalInfo so userId is the one from the profile, not the
                // routing argument.
                userLevelInfoViewModel.getUserLevelInfoById(userIds);
            }

            @Override
            public void onGetUserInfoFailed(String rspMsg, boolean showLoadingView) {
                finishRefreshIfNeeded();
                if (showLoadingView) {
                    stopLoading();
                }
                if (!NetworkUtils.isNetAvailable()) {
                    // Type 3 when the network is unavailable, type 15 for any other failure.
                    showDefaultView(3);
                } else {
                    showDefaultView(15);
                }
            }
        });
    }

    /**
     * Chooses avatarFrame first, else levelHead; if both are empty the frame view keeps its
     * current visibility and image.
     */
    private void loadAvatarFrame(String avatarFrame, String levelHead) {
        if (StringUtils2.isNotEmpty(avatarFrame)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivAvatarFrame, avatarFrame);
            ivAvatarFrame.setVisibility(View.VISIBLE);
            return;
        }

        if (StringUtils2.isNotEmpty(levelHead)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivAvatarFrame, levelHead);
            ivAvatarFrame.setVisibility(View.VISIBLE);

            // Only the level-head path pushes the image into comment lists that already exist;
            // setupTabs covers lists created later.
            for (Fragment fragment : tabFragments) {
                if (null == fragment) {
                    continue;
                }
                if (fragment instanceof MyCommentListFragment) {
                    ((MyCommentListFragment) fragment).setLevelHeadToCommentList(levelHead);
                }
            }
        }
    }


    /**
     * 完成下拉刷新
     */
    private void finishRefreshIfNeeded() {
        // Comment and activity tabs finish their own refresh via the LiveDataBus event, so only
        // the follow tab is ended here.
        if (refreshLayout.isRefreshing() && currentFragment instanceof FocusListFragment) {
            if (null != refreshHeader) {
                refreshHeader.setTvDesc(getString(com.ralrobex.component.R.string.refresh_head_msg_zui_news));
            }
            // The argument delays the finish by 1000 ms so the header message stays visible
            // briefly.
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * 绑定简介
     */
    private void setBrief(String rmhDesc) {
        tvBrief.setText(rmhDesc);
        // The click handler opens the brief editor only for the owner.
        tvBrief.setOnClickListener(briefClickListener);
        tvBrief.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定用户基本信息（头像、昵称）
     */
    private void bindUserInfo(PersonalInfoBean personalInfo) {
        // Owner-only work: show the edit button, cache avatar and nickname in AppConfigStore and
        // show the join-day count.
        if (isSelf) {
            // 本人
            tvEditInfo.setVisibility(View.VISIBLE);
            //回显保存本地的头像地址
            if (!StringUtils2.isEmpty(headUrl)) {
                // The avatar is cached only when non-empty; the nickname below is always cached
                // and is never null because updateFromInfo turns an empty name into "".
                com.ralrobex.toolset.AppConfigStore.setAvatarUrl(headUrl);
            }
            com.ralrobex.toolset.AppConfigStore.setUserName(nickName);
            bindComeDate(personalInfo);
        } else {
            tvComeDate.setVisibility(View.GONE);
        }
        // 绑定头像
        ImageLoader.getInstance().loadImageWithSize(ivHeaderImage, headUrl, R.mipmap.icon_default_head);
        ImageLoader.getInstance().loadImageWithSize(ivHeaderImageToolbar, headUrl, R.mipmap.icon_default_head);
        // 头像挂件
        this.avatarFrame = personalInfo.getAvatarFrame();
        // Empty level head here, because level info is requested only after this bind finishes.
        loadAvatarFrame(avatarFrame, "");
        // 绑定昵称
        bindNameWithLevel(false);
        tvUserNameToolbar.setText(nickName);
        // 绑定简介
        bindBrief(personalInfo);

        // Skipped on silent reloads after profile edits unless the user type changed, so tabs are
        // not rebuilt each time.
        if (needLoadActivity) {
            // 加载活动
            loadActivityData();
        }
    }

    /**
     * 加载活动数据，创建Tab列表数据
     */
    private void loadActivityData() {
        // Success and failure both build tabs; on failure the submission tab gets a null index
        // bean.
        personalCenterViewModel.getActivityData(new OnGetActivityDataListener() {
            @Override
            public void onGetDateSuccess(BaseActivityIndexBean indexBean) {
                setupTabs(indexBean);
            }

            @Override
            public void onFailed(String reason) {
                setupTabs((BaseActivityIndexBean) null);
            }
        });
    }

    /**
     * 昵称和等级
     */
    private void bindNameWithLevel(boolean showBadge) {
        // Example: nickName "Ann" and userLevel 5 give level "等级5" (3 chars) and result "Ann 等级5"
        // (7 chars), so the span covers indexes 4 to 7, exactly the level text.
        SpannableStringBuilder strSBuilder = new SpannableStringBuilder();
        if (showBadge) {
            String level = "等级" + userLevel;
            String result = nickName + " " + level;
            strSBuilder.append(result);
            // The badge bitmap is built from the level text and the
            // R.mipmap.icon_bg_user_level_png resource, then set as a span over the level text.
            Bitmap badge = ImageHelper.drawTextToImage(level, NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.icon_bg_user_level_png));
            strSBuilder.setSpan(new com.view.text.span.a(requireContext(), badge), result.length() - level.length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a badge the view shows just the nickname.
            strSBuilder.append(nickName);
        }
        tvUserName.setText(strSBuilder);
    }

    /**
     * 绑定简介数据
     */
    private void bindBrief(PersonalInfoBean personalInfo) {
        // Three outcomes: a non-empty brief is shown with its label, an empty brief for the owner
        // shows an "add brief" row that opens the editor, and an empty brief for others hides the
        // whole brief block.
        String rmhDesc = personalInfo.getRmhDesc();
        if (!StringUtils2.isEmpty(rmhDesc)) {
            // The label prefix is added before setBrief, so the text view always shows it in front
            // of the description.
            final String s = "简介： " + rmhDesc;
            tvBrief.setVisibility(View.VISIBLE);
            llNoBrief.setVisibility(View.GONE);
            setBrief(s);
        } else {
            if (isSelf) {
                // 本人的话 显示添加简介
                tvBrief.setVisibility(View.GONE);
                llNoBrief.setVisibility(View.VISIBLE);
                llNoBrief.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // An empty string is passed because there is no current brief to prefill.
                        ProcessUtils.jumpEditIntroduction("");
                    }
                });
            } else {
                // 别人的话 无简介隐藏掉
                llUserBrief.setVisibility(View.GONE);
            }
        }
    }

    // 是否显示缺省页
    private void showDefaultView(int type) {
        // The default view is shown at most once and never over built tabs; after tabs exist,
        // failures keep the current page.
        if (!CommonUtils2.isEmpty(tabTitles)
                || defaultView.getVisibility() == View.VISIBLE
                || !CommonUtils2.isEmpty(tabFragments)) {
            // 多套如果已经存在就不需要在显示缺省页了
            return;
        }
        defaultView.setVisibility(View.VISIBLE);
        defaultView.show(type);
        // The whole refresh area is hidden; the top user area becomes INVISIBLE so it keeps its
        // space.
        refreshLayout.setVisibility(View.GONE);
        layoutTopUser.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示入驻时间
     */
    private void bindComeDate(PersonalInfoBean personalInfo) {
        Date today = new Date();
        long todayLong = TimeUtils.toMillis(today);
        long registerTime = parseRegistTime(personalInfo);
        // The difference is treated as milliseconds: it is divided by 1000 here and by a day's
        // seconds in formatComeDays.
        long durationLong = todayLong - registerTime;
        String daySting = formatComeDays(durationLong / 1000);
        tvComeDate.setText(daySting);
        tvComeDate.setVisibility(View.VISIBLE);
    }


    /**
     * Returns 0 for an empty or non-numeric registration time instead of throwing.
     */
    private long parseRegistTime(PersonalInfoBean personalInfo) {
        String registTimeStr = personalInfo.getRegistTime();
        if (!StringUtils2.isEmpty(registTimeStr)) {
            try {
                return Long.parseLong(registTimeStr);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * 将入驻时间 转换成入驻天数格式
     *
     * @param timeCha 当前时间戳比对入驻时间戳的差值
     */
    public String formatComeDays(long timeCha) {
        // Seconds per day, 86400.
        long l = 24 * 60 * 60;
        long day = timeCha / l;
        // The registration day counts as day 1: 3600 s gives 0 full days, shown as 1; 172800 s
        // gives 2, shown as 3.
        day = day + 1;
        // The count is cast to int for the R.string.come_day_number format.
        return String.format(getString(R.string.come_day_number), (int) day);
    }

    /**
     * 更新是否是本人， 需不需要重新更新Tab
     */
    private void updateFromInfo(PersonalInfoBean personalInfo) {
        // An empty user type from the profile is treated as "1".
        String newUserType = StringUtils2.isEmpty(personalInfo.getUserType()) ? "1" : personalInfo.getUserType();
        // A null userType from the arguments also counts as a change, since equals(null) is false.
        if (!newUserType.equals(userType)) {
            // 切换了用户类型，需要重新加载活动数据，更新Tab
            needLoadActivity = true;
        }
        // The profile ids replace the routing ones, so later requests and tab fragments use them.
        userId = personalInfo.getUserId();
        userType = newUserType;
        creatorId = personalInfo.getRmhId();
        nickName = StringUtils2.isEmpty(personalInfo.getRmhName()) ? "" : personalInfo.getRmhName();
        headUrl = personalInfo.getRmhHeadUrl();
        // Recomputed because userId may differ from the routing argument.
        isSelf = checkIsSelf();
    }

    /**
     * 检查是否是本人进入
     */
    private boolean checkIsSelf() {
        // Owner only when logged in, userId is non-empty and it equals AppConfigStore's user id.
        if (!PDUtils.isLogin()) {
            return false;
        }
        if (StringUtils2.isEmpty(userId)) {
            return false;
        }
        String selfUserId = com.ralrobex.toolset.AppConfigStore.getUserId();
        if (selfUserId.equals(userId)) {
            return true;
        }
        return false;
    }

    /**
     * 显示底部状态栏
     */
    private void showStatsLayouts() {
        // Only GONE views are changed; any other state is left as it is.
        if (layoutBottom.getVisibility() == View.GONE) {
            layoutBottom.setVisibility(View.VISIBLE);
        }
        if (tabLayout.getVisibility() == View.GONE) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监听相应信息
     */
    private void observeLiveData() {
        // The event ends an active pull-refresh after a 500 ms delay; it does nothing when no
        // refresh is running.
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_finish", EventMessage.class).observe(this,
                new Observer<EventMessage>() {
                    @Override
                    public void onChanged(EventMessage eventMessage) {
                        if (refreshLayout.isRefreshing()) {
                            if (null != refreshHeader) {
                                refreshHeader.setTvDesc(getString(com.ralrobex.component.R.string.refresh_head_msg_zui_news));
                            }
                            refreshLayout.finishRefresh(500);
                        }
                    }
                });
        // Decrements the displayed comment count on deletion. Example: "12" becomes "11"; an
        // unparsable or zero count stops the change, so it never goes negative.
        LiveDataBus.getInstance().getLiveData("personal_center_delete_comment_fresh", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    return;
                }
                if (StringUtils2.isEmpty(commentNum)) {
                    return;
                }

                int commentNumInt = 0;
                try {
                    commentNumInt = Integer.parseInt(commentNum);
                } catch (NumberFormatException e) {
                }
                if (commentNumInt <= 0) {
                    return;
                }
                commentNum = String.valueOf(commentNumInt - 1);
                tvCommentNumber.setText(NumberFormatter.Companion.getInstance().formatCount(commentNum));
            }
        });
        // Edit types 1, 2 and 3 reload the profile silently (showLoadingView false); any other
        // value is ignored.
        LiveDataBus.getInstance().getLiveData("edit_user_profile", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer editType) {
                if (editType == null) {
                    return;
                }
                if (editType == 1 || editType == 2 || editType == 3) {
                    personalCenterViewModel.getPersonalCenterInfo(userId, userType, creatorId, false);
                }
            }
        });
        // After login, only isSelf and the edit button change; tabs and pageName are not rebuilt.
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    return;
                }
                isSelf = checkIsSelf();
                if (!isSelf) {
                    tvEditInfo.setVisibility(View.GONE);
                } else {
                    tvEditInfo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void bindPersonalInfo(PersonalInfoBean m, boolean showLoadingView) {
        // 这个时候拿到的用户信息在这里绑定掉
        // 获取到用户类型和ID，进行其它方面的绑定
        // 第一步，确定身份、ID
        updateFromInfo(m);
        // 第二步，绑定用户基本信息
        bindUserInfo(m);
        // 第三步，加载统计数据
        bindStats(m, showLoadingView);
        // Comment entry collapses the header at once, without animation, and only on the first
        // bind, since the mode is then cleared.
        if (fromMineType == Constants.FROM_MINE_TYPE_COMMENT) {
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false, false);
            }
            //重置fromMineType值
            fromMineType = 0;
        } else if (fromMineType == Constants.FROM_MINE_TYPE_ACTIVITY) {
            // The activity collapse applies only to the owner with the activity tab enabled;
            // fromMineType is kept so setupTabs can still pick tab index 2.
            if (!isSelf || Constants.atvHideSwitch) {
                //不是进入我的，不需要处理
                return;
            }
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false, false);
            }
        }
    }

    /**
     * 绑定统计（关注、阅读、评论）数据
     */
    private void bindStats(PersonalInfoBean personalInfo, boolean showLoadingView) {
        // The stats bar and tab strip are revealed only on the first load; silent reloads just
        // update numbers.
        if (showLoadingView) {
            showStatsLayouts();
        }
        // 关注数
        attentionNum = personalInfo.getAttentionNum();
        tvFollowNumber.setText(NumberFormatter.Companion.getInstance().formatCount(attentionNum));
        // 阅读数
        browseNum = personalInfo.getBrowseNum();
        tvReadNumber.setText(NumberFormatter.Companion.getInstance().formatCount(browseNum));
        // 评论数
        commentNum = personalInfo.getCommentNum();
        tvCommentNumber.setText(NumberFormatter.Companion.getInstance().formatCount(commentNum));
    }

    private void bindListeners(View view) {
        // The fragment's own onRefresh handles pull-to-refresh.
        refreshLayout.setOnRefreshListener(this);
        // ivBack is bound here rather than in bindViews; applyScrollAlpha, registered just below,
        // needs it.
        ivBack = ViewUtils.findView(view, R.id.iv_back);
        ivBack.setOnClickListener(pageClickListener);
        tvUserNameToolbar.setOnClickListener(pageClickListener);
        ivHeaderImage.setOnClickListener(pageClickListener);
        ivHeaderImageToolbar.setOnClickListener(pageClickListener);
        tvEditInfo.setOnClickListener(pageClickListener);
        tvUserName.setOnClickListener(pageClickListener);
        layoutComment.setOnClickListener(pageClickListener);
        layoutFollow.setOnClickListener(pageClickListener);
        setupAppBarOffset();
        refreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headHeight, int maxDragHeight) {
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headHeight, int maxDragHeight) {
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headHeight, int maxDragHeight) {
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            }
        });
    }

    /**
     * 增加页面滑动监听
     */
    private void setupAppBarOffset() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully expanded; pull-to-refresh is enabled only then, so a
                // downward drag on a collapsed header scrolls it instead.
                if (verticalOffset >= 0) {
                    atTop = true;
                    refreshLayout.setEnabled(true);
                } else {
                    atTop = false;
                    refreshLayout.setEnabled(false);
                }
                // Fade progress over the R.dimen.rmrb_dp24 distance, not clamped. Example: with
                // that dimension at 72 px, an offset of -36 gives 0.5, past the 0.4 threshold.
                float percent = Math.abs(verticalOffset) / ResUtils.getDimension2(R.dimen.rmrb_dp24);
                applyScrollAlpha(percent);
            }
        });
    }

    private void applyScrollAlpha(float percent) {
        // The top background and the left navigation group fade in as the header scrolls away.
        topBagView.setAlpha(percent);
        llTopNavLeftNeedAlpha.setAlpha(percent);
        if (hasScrollCallback) {
            // 0.4 is the same threshold used for the icon and status bar swap below.
            if (percent > 0.4) {
                onScrollAbove();
            } else {
                onScrollBelow();
            }
        }
        if (percent > 0.4) {
            // In follow-system night mode, colors stay light and the status bar style is left
            // unchanged.
            if (com.ralrobex.toolset.AppConfigStore.isFollowSystemNightMode()) {
                tvEditInfo.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
                ivBack.setImageResource(R.mipmap.icon_percent_page_back_white);
            } else {
                ivBack.setImageResource(R.mipmap.icon_percent_page_back_black);
                tvEditInfo.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
                ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM, getActivity());
            }
        } else {
            tvEditInfo.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
            ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM, getActivity());
            // Over the visible profile header the back icon is white; with the header hidden
            // (default view) it becomes black unless night mode is followed.
            if (layoutTopUser.getVisibility() == View.VISIBLE) {
                ivBack.setImageResource(R.mipmap.icon_percent_page_back_white);
            } else {
                if (!com.ralrobex.toolset.AppConfigStore.isFollowSystemNightMode()) {
                    ivBack.setImageResource(R.mipmap.icon_percent_page_back_black);
                }
            }
        }
    }

    /**
     * 懒加载数据
     */
    @Override
    protected void lazyLoadData() {
        // personalCenterViewModel is set in initView; the null check skips loading if it has not
        // been set.
        if (null != personalCenterViewModel) {
            startLoading();
            // true makes the reply stop the loader, reveal the stats bar and show the tab line.
            personalCenterViewModel.getPersonalCenterInfo(userId, userType, creatorId, true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh does not reload the profile; the follow tab is finished here, and the
        // comment or activity tab is told to refresh and reports back through
        // "personal_center_fresh_finish".
        finishRefreshIfNeeded();

        if (currentFragment instanceof MyCommentListFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_fresh_comment").postValue(true);
        } else if (currentFragment instanceof ActivitySubmissionListFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_fresh_activity").postValue(true);
        }
    }

    /**
     * 初始化Tab数据,进行tab数据的绑定和设置数据源
     */
    private void setupTabs(BaseActivityIndexBean baseActivityIndexBean) {
        // Tabs are rebuilt from scratch on each call; tabTitles and tabFragments may be null after
        // onDestroy, so both are guarded.
        if (tabFragments != null) {
            tabFragments.clear();
        }
        if (null == tabTitles) {
            tabTitles = new ArrayList<>();
        }
        if (!ArrayUtil.isEmpty(tabTitles)) {
            tabTitles.clear();
        } else {
            tabTitles = new ArrayList<>();
        }
        if (null != personalInfo && followed) {
            // When the followed field is set, the follow status handed to the comment list is
            // marked "1"; otherwise the status from the profile is kept.
            personalInfo.setFollowStatus("1");
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        // Comments and follows always exist; the activity submission tab is added only for the
        // owner when Constants.atvHideSwitch is off.
        tabTitles.add("评论");
        tabTitles.add("关注");
        if (isSelf && !Constants.atvHideSwitch) {
            tabTitles.add("活动投稿");
        }
        CommonTrack commonTrack = CommonTrack.getInstance();
        // The tracking bean uses pageName for both page fields and is handed to the comment list.
        TrackContentBean trackContentBean = commonTrack.getTrackContentBean(pageName, pageName, "", "", "", "");
        //评论列表
        MyCommentListFragment myCommentListFragment = MyCommentListFragment.newInstance(userId, userType, creatorId, isSelf, personalInfo, trackContentBean);
        // Covers the case where level info arrived before the tabs were built.
        if (StringUtils2.isNotEmpty(levelHead)) {
            myCommentListFragment.setLevelHeadToCommentList(levelHead);
        }
        //关注列表
        FocusListFragment focusListFragment = FocusListFragment.newInstance(isSelf ? -2 : -3, null, userId, "");

        // Fragments are appended in title order: index 0 comments, 1 follows, 2 submissions.
        for (int i = 0; i < tabTitles.size(); i++) {
            if (i == 0) {
                // The list was just cleared, so this normally creates a new list; it also replaces
                // a null list.
                if (CollectionUtils.isNotEmpty(tabFragments)) {
                    tabFragments.add(myCommentListFragment);
                } else {
                    tabFragments = new ArrayList<>();
                    tabFragments.add(myCommentListFragment);
                }
            } else if (i == 1) {
                tabFragments.add(focusListFragment);
            } else { //本人未关闭活动入口，显示活动投稿
                ActivitySubmissionListFragment submissionListFragment = new ActivitySubmissionListFragment();
                submissionListFragment.setIndexBean(baseActivityIndexBean);
                tabFragments.add(submissionListFragment);
            }
        }
        int defCurrentItem = 0;
        // Activity entry opens on tab 2 only when the third tab exists; otherwise tab 0.
        if (fromMineType == Constants.FROM_MINE_TYPE_ACTIVITY) {
            if (CollectionUtils.isNotEmpty(tabTitles) && tabTitles.size() > 2) {
                defCurrentItem = 2;
            }
        }
        setupPager(defCurrentItem);

        // Dragging the header is allowed once tabs exist.
        setDragEnabled(true);
    }

    /**
     * 设置viewpager
     */
    private void setupPager(int tabSelected) {
        // Without an activity the flag below is not cleared, so the next profile bind tries again.
        if (getActivity() == null) {
            return;
        }
        // Adapter and mediator are created once; later rebuilds only swap the fragment list in the
        // adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter(getActivity(), tabFragments);
            viewPager.setAdapter(pagerAdapter);
            final TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy);
            mediator.attach();
        } else {
            pagerAdapter.setFragments(tabFragments);
        }
        // Runs after the adapter is attached so the mediator has already created the tabs being
        // styled.
        setupTabViews();
        // A limit equal to the tab count keeps every tab page alive.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setCurrentItem(tabSelected);
        // tabSelected is always a valid index here: 0, or 2 only when three tabs exist.
        currentFragment = tabFragments.get(tabSelected);
        needLoadActivity = false;
    }

    /**
     * Reads the shared tabTitles by position, so titles must be filled before the adapter creates
     * tabs.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            tab.setText(tabTitles.get(position));
        }
    };

    /**
     * 检查tab曝光数据
     */
    private void checkTabTrack() {
        // Only the comment and follow tabs have an exposure event; the submission tab posts none.
        if (currentFragment instanceof MyCommentListFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_check_tab_comment").postValue(true);
        } else if (currentFragment instanceof FocusListFragment) {
            LiveDataBus.getInstance().getLiveData("personal_center_check_tab_follow").postValue(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerClickListener != null) {
            headerClickListener = null;
        }
        if (currentFragment != null) {
            currentFragment = null;
        }
        if (personalInfo != null) {
            personalInfo = null;
        }
        tabTitles = null;
        tabFragments = null;
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabHolder != null) {
            tabHolder = null;
        }
        // Removes this fragment's observers for the four keys registered in observeLiveData.
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_finish", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("edit_user_profile", Integer.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("personal_center_delete_comment_fresh", Boolean.class).removeObservers(this);
        // Reports page exposure with pageName and the base class's duration value.
        exposureTrack(pageName);
    }

    /**
     * 设置Tabs的状态
     */
    private void setupTabViews() {
        // Each tab gets the item_layout_tab custom view; tabHolder ends up pointing at the last
        // one.
        tabHolder = null;
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // Long press and its tooltip are turned off; setTooltipText exists only from API 26.
            tab.view.setLongClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.setTooltipText(null);
            }
            tab.setCustomView(R.layout.item_layout_tab);
            tabHolder = new TabHolder(tab.getCustomView());
            tabHolder.tabName.setText(tabTitles.get(i));
            if (i == 0) {
                // The first tab is styled selected while tabHolder still wraps tab 0.
                updateTabSelected(true);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view only get the analytics call.
                if (tab.getCustomView() == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                // The shared holder is pointed at this tab's view before updateTabSelected styles
                // it.
                tabHolder = new TabHolder(tab.getCustomView());
                updateTabSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
                // Keeps currentFragment in step with the tab so refresh and exposure checks target
                // the right list.
                currentFragment = tabFragments.get(tab.getPosition());
                // Exposure is checked only while the header is fully expanded.
                if (atTop) {
                    checkTabTrack();
                }

                // Tab click events use different page names and event ids for the owner and for
                // other users.
                if (isSelf) {
                    GeneralTrack.getInstance().commonPageTabClick(tab.getText().toString(), "", "", "mainPersonalPage", "mainPersonalPage", "main_personal_home_page_tab_click");
                } else {
                    GeneralTrack.getInstance().commonPageTabClick(tab.getText().toString(), "", "", "customerPersonalPage", "customerPersonalPage", "customer_personal_home_page_tab_click");
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                // The unselected tab is restyled through the same shared holder.
                tabHolder = new TabHolder(tab.getCustomView());
                updateTabSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 更新Tab选中状态
     */
    private void updateTabSelected(boolean selected) {
        // Selected tabs get color C1 and stroke 0.5, others C3 and no stroke; any exception, such
        // as a null holder or no context, is printed and ignored.
        try {
            tabHolder.tabName.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.res_color_common_C1 : R.color.res_color_common_C3));
            tabHolder.tabName.setStokeWidth(selected ? 0.5f : 0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same id is used for page name and page id.
     */
    private void exposureTrack(String pageId) {
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name(pageId);
        bean.setPage_id(pageId);
        bean.setExposure(duration);
        bean.setRegion_name("6");
        CommonTrack.getInstance().channelExposureTrack(bean);
    }

    @Override
    protected String getLogTag() {
        return "NormalUserCenterFragment";
    }

    /*
     * tab卡布局模型
     * */
    class TabHolder {
        /**
         * Wraps a tab's custom view, giving access to its text view.
         */
        ConstraintLayout root;
        StrokeWidthTextView tabName;

        TabHolder(View view) {
            root = view.findViewById(R.id.cl_root);
            tabName = view.findViewById(R.id.tv_tab_name);

        }
    }


    /**
     * Shared holder for the tab being styled; it must be reassigned before each updateTabSelected
     * call.
     */
    private TabHolder tabHolder;


    /**
     * 简介点击
     */
    private BaseClickListener briefClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            // Only the owner can edit the brief; the current description is passed through
            // StringTools.safeString as the prefill.
            if (isSelf) {
                if (personalInfo != null) {
                    ProcessUtils.jumpEditIntroduction(StringTools.safeString(personalInfo.getRmhDesc()));
                }
            }
        }
    };


    private BaseClickListener pageClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            // Handles clicks by view id; each branch returns after its action.
            int viewId = view.getId();
            if (viewId == R.id.iv_back) {
                // Back closes the host activity, not just this fragment.
                requireActivity().finish();
                return;
            } else if (viewId == R.id.iv_header_image || viewId == R.id.iv_header_image_toolbar) {
                // Opens the avatar with the default head as fallback.
                ProcessUtils.showImage(headUrl, R.mipmap.icon_default_head);
                return;
            } else if (viewId == R.id.layout_read || viewId == R.id.layout_comment || viewId == R.id.layout_follow) {
                return;
            } else if (viewId == R.id.tv_edit_info) {
                // Logged-out users are sent to login instead of the editor; the click is tracked
                // either way.
                if (PDUtils.isLogin()) {
                    ProcessUtils.jumpEditProfile();
                } else {
                    ProcessUtils.toOneKeyLoginActivity();
                }
                GeneralTrack.getInstance().normalBtnClickTrack("mainPersonalHomePageEditorialMaterial",pageName,pageName);
                return;
            } else if (viewId == R.id.tv_user_name || viewId == R.id.tv_name_toolbar) {
                // Only the owner can open the nickname editor, prefilled with the current name.
                if (isSelf) {
                    ProcessUtils.jumpEditNickName(StringTools.safeString(nickName));
                }
                return;
            }
        }
    };

    /**
     * Called by applyScrollAlpha when hasScrollCallback is set and fade progress passes 0.4; empty
     * here, so subclasses can override it.
     */
    public void onScrollAbove() {

    }

    /**
     * Counterpart called at progress 0.4 or less; also empty here.
     */
    public void onScrollBelow() {

    }
}
