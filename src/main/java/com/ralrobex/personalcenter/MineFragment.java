/*
 * Drives the "mine" page: a header with a logged-in and a logged-out variant, rows of shortcut
 * entries, a creator area with publish entries, and a list of function rows. initView binds every
 * view, styles the header from the fragment arguments, wires clicks, builds the view models and
 * subscribes to bus events, so it must run before onResume. Each onResume refetches config and,
 * when logged in, the profile, live reminders, ask marks and mail. Their callbacks update red
 * dots, the avatar frame, the level text and the creator entries. The fields levelPopupShown and
 * levelHead link avatar-frame loading to the one-time level-up guide dialog. onPause reports how
 * many whole seconds the page was visible.
 */
package com.ralrobex.personalcenter;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.constant.UrlConstants;
import com.ralrobex.common.dialog.LevelUpGradeGuideDialog;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.NightModeBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.incentive.UserLevelBean;
import com.ralrobex.entity.live.LiveExistNotWatchBean;
import com.ralrobex.entity.live.LiveSubscribeBean;
import com.ralrobex.entity.message.MailBean;
import com.ralrobex.entity.response.MyAskMarkBean;
import com.ralrobex.entity.response.PersonalConfigBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.ui.RecordActivity;
import com.ralrobex.module_login.login.vm.LoginViewModel;
import com.ralrobex.module_login.login.vm.MyDetailListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.adapter.NightModeAdapter;
import com.ralrobex.personalcenter.message.callback.MailListCallback;
import com.ralrobex.personalcenter.message.vm.MailGroupViewModel;
import com.ralrobex.personalcenter.vm.AppPersonalConfigListener;
import com.ralrobex.personalcenter.vm.AppPersonalConfigViewModel;
import com.ralrobex.personalcenter.vm.GetLiveNotWatchExistViewModel;
import com.ralrobex.personalcenter.vm.LiveNotWatchExistView;
import com.ralrobex.personalcenter.vm.MyAskMarkView;
import com.ralrobex.personalcenter.vm.MyAskMarkViewModel;
import com.ralrobex.personalcenter.vm.incentive.UserLevelListener;
import com.ralrobex.personalcenter.vm.incentive.UserLevelViewModel;
import com.ralrobex.room.entity.SubscribeLivingModel;
import com.ralrobex.room.SubscribeLivingDaoHelper;
import com.ralrobex.room.ReadContentDaoHelper;
import com.ralrobex.scan.manager.ScanManager;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.StringTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.SafeBundleUtil;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The fragment itself is the click listener for logged-in controls, the function rows and a few
 * logged-out tiles; the other logged-out tiles use commonClickListener, which sends the user to
 * login.
 */
@NBSInstrumented
@Route(path = "/personal/minefragment")
public class MineFragment extends BaseLazyFragment implements View.OnClickListener {

    // 测试页快捷入口
    private TextView testButton;

    // 顶部
    private ScrollView scrollView;
    /**
     * Starts with a bundled default image in initView; applyTopStyle loads a remote image over it,
     * and onResume swaps in a night default when there is no remote URL.
     */
    private ImageView topBgImage;

    /**
     * Logged-out header; showLoggedOutState and loadLoggedInData keep exactly one of this and
     * loginTopLayout visible.
     */
    private LinearLayout unLoginTopLayout;
    private CircleImageView unLoginHeadImage;
    private LinearLayout unLoginNameLayout;

    /**
     * Logged-out counterparts of the shortcut tiles; the ones wired to commonClickListener open
     * login on tap instead of their target page.
     */
    private FrameLayout unLoginSignInLayout;
    private FrameLayout unLoginCommentLayout;
    private FrameLayout unLoginAttentionLayout;
    private FrameLayout unLoginCollectLayout;
    private FrameLayout unLoginHistoryLayout;
    private FrameLayout unLoginMessageLayout;
    private FrameLayout unLoginAskPoliticsLayout;
    private FrameLayout unLoginSubscribeLayout;
    private FrameLayout unLoginEventSubmissionLayout;

    /**
     * Logged-in header, shown by loadLoggedInData; its children are tinted by
     * applyColorRecursively.
     */
    private LinearLayout loginTopLayout;
    /**
     * Holds one of three images: the honorary icon, the profile avatar frame, or the level head
     * frame; applyPersonalInfo and applyUserLevel decide which one, using levelPopupShown.
     */
    private ImageView avatarFrameImage;
    private CircleImageView headImage;
    /**
     * Container for the verified icon; hidden when the profile has no auth icon.
     */
    private FrameLayout vipLayout;
    private RoundImageView vipImage;
    private LinearLayout nameLayout;
    private StrokeWidthTextView nameText;
    private TextView unLoginNameText;
    private ImageView nameArrow;
    private ImageView unLoginNameArrow;
    /**
     * Hidden until applyUserLevel gets a level, and hidden again on logout; tapping it opens the
     * level page.
     */
    private TextView levelText;

    private FrameLayout signInLayout;
    /**
     * Held here, but no shown method writes its text.
     */
    private TextView signInText;
    private FrameLayout commentLayout;
    private FrameLayout attentionLayout;
    private FrameLayout collectLayout;
    private FrameLayout historyLayout;
    private FrameLayout messageLayout;
    /**
     * Shown when any unread count in applyMailRedDot is non-zero.
     */
    private CircleImageView messageRedDot;
    private FrameLayout askPoliticsLayout;
    /**
     * Driven by the ask-mark md5 comparison in initViewModels.
     */
    private CircleImageView askRedDot;
    private FrameLayout subscribeLayout;
    /**
     * Driven by the existNotWatch flag in applyLiveNotWatch.
     */
    private CircleImageView subscribeRedDot;
    private FrameLayout eventSubmissionLayout;

    // 政务百灵区
    private RelativeLayout secondLayout;
    /**
     * Clicks on these read their link from the view tag under R.id.personal_config; see the
     * img_sec branches of onClick.
     */
    private ImageView secLeftImage;
    private ImageView secRightImage;
    private ImageView secSingleImage;

    // 创作者中心
    private LinearLayout creatorCenterLayout;
    /**
     * Creator-center entries; hideCreatorEntries resets the four publish entries and the
     * container, and applyPersonalInfo shows them again per permission.
     */
    private LinearLayout contentManagementLayout;
    private LinearLayout publishEntranceLayout;
    private LinearLayout publishArticleLayout;
    private LinearLayout publishVideoLayout;
    private LinearLayout publishDynamicLayout;
    private LinearLayout publishAtlasLayout;

    // 功能列表
    private LinearLayout moreFunctionsLayout;
    /**
     * Opens the configured point link, or UrlConstants' default when pointLinkUrl is empty.
     */
    private RelativeLayout pointsMallLayout;
    private RelativeLayout nightModeLayout;
    /**
     * Label for the current night mode, set by the same word-to-label mapping in initView and in
     * the dialog click handler.
     */
    private TextView nightModeText;
    private RelativeLayout myPrizeLayout;
    private RelativeLayout feedBackLayout;
    private RelativeLayout scanLayout;
    private RelativeLayout widgetLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout aboutLayout;

    private String pageId;
    private String newsTitle;
    /**
     * Empty means the bundled default top image stays; non-empty is loaded over it by
     * applyTopStyle.
     */
    private String pageBackgroundUrl;
    /**
     * Hex color string used to tint the three red dots; it must be in a form Color.parseColor
     * accepts, or parsing throws IllegalArgumentException.
     */
    private String pageNoticeColor;
    /**
     * Hex color string applied to header text, arrows and images; an empty value turns off the
     * whole recursive tinting pass.
     */
    private String pageHomeColor;

    private LoginViewModel loginViewModel;
    private GetLiveNotWatchExistViewModel liveNotWatchViewModel;
    private MyAskMarkViewModel askMarkViewModel;
    private MailGroupViewModel mailGroupViewModel;
    private UserLevelViewModel userLevelViewModel;
    /**
     * Fetched on every onResume whatever the login state; its result only sets the two link fields
     * below.
     */
    private AppPersonalConfigViewModel personalConfigViewModel;

    /**
     * Filled from the personal config response; when empty at click time, the points mall and my
     * prize rows fall back to UrlConstants URLs.
     */
    private String pointLinkUrl, awardsLinkUrl;
    /**
     * Built lazily on the first tap of the night-mode row, then shown again on later taps.
     */
    private Dialog nightModeDialog;
    /**
     * Wall-clock time of the last onResume, used by onPause to compute exposure.
     */
    private long resumeTime;

    /**
     * Button names sent to commonBtnClickTrack with "myPage" as page name and id; the Chinese
     * comments give the entry each one stands for.
     */
    public final String trackUserHead = "myPageUserHead";//头像
    public final String trackUserName = "myPageUserName";//昵称
    public final String trackUserLogin = "myPageUserLogin";//登录或注册
    public final String trackUserSignIn = "myPageUserSignIn";//签到
    public final String trackUserComment = "myPageUserComment";//评论
    public final String trackUserFollow = "myPageUserFollow";//关注
    public final String trackUserCollection = "myPageUserCollection";//收藏
    public final String trackUserHistory = "myPageUserHistory";//历史
    public final String trackUserNotice = "myPageUserNotice";//通知
    public final String trackMessageBoard = "myPageMessageBoard";//留言板
    public final String trackUserSubscribe = "myPageUserSubscribe";//我的预约
    public final String trackSavedLiveUnSubscribe = "mySavedLivePageUnSubscribe";//取消预约
    public final String trackUserPointsMall = "myPageUserPointsMall";//积分商城
    public final String trackUserDigitalCollectibles = "myPageUserDigitalCollectibles";//数藏我的奖品
    public final String trackUserFeedBack = "myPageUserFeedBack";//意见反馈
    public final String trackUserSetting = "myPageUserSetting";//设置
    public final String trackUserAbout = "myPageUserAbout";//关于
    public final String trackScanCode = "myPageScanCode";//扫码
    public final String trackUserLightMode = "myPageUserLightMode";//明暗
    public final String trackContentManagement = "myPageContentManagement";//内容管理
    public final String trackPublishArticle = "myPagePublishArticle";//发图文
    public final String trackPublishVideo = "myPagePublishVideo";//发视频
    public final String trackPublishDynamic = "myPagePublishDynamic";//发动态
    public final String trackPublishAtlas = "myPagePublishAtlas";//发图集

    /**
     * 0 selects the white branch of the status-bar logic in onResume; any other value selects the
     * other branch.
     */
    private int pageStatusColor = 0;
    /**
     * Set true once an avatar frame image has been loaded in the current login pass;
     * applyUserLevel skips the level head while it is true. Cleared by loadLoggedInData and
     * showLoggedOutState.
     */
    private boolean levelPopupShown = false;
    /**
     * URL of the level head frame loaded by applyUserLevel; showLevelUpDialog needs it non-empty
     * and passes it to the guide dialog.
     */
    private String levelHead = "";
    private NightModeAdapter nightModeAdapter = null;
    /**
     * Whole seconds of the last visible stretch, computed in onPause; for example 12,345 ms gives
     * 12.
     */
    public long exposureSeconds = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected String getLogTag() {
        return "MineFragment";
    }

    /**
     * Order matters: views are bound first, then arguments are read, then applyTopStyle uses them.
     * bindClickListeners also creates the view models and bus observers, so they exist before the
     * first onResume. When a login session is present, the header is then prefilled from cached
     * values until the network profile arrives.
     */
    @Override
    protected void initView(View rootView) {
        //test
        testButton = (TextView) ViewUtils.findView(rootView, R.id.iv_test);
        creatorCenterLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_creator_center);
        // The test entry stays wired in bindClickListeners but is hidden here.
        ViewUtils.setVisible(testButton, false);

        scrollView = (ScrollView) ViewUtils.findView(rootView, R.id.scroll_view);
        topBgImage = (ImageView) ViewUtils.findView(rootView, R.id.img_top_bg);
        unLoginTopLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_mine_top_un_login);
        unLoginHeadImage = (CircleImageView) ViewUtils.findView(rootView, R.id.img_head_un_login);
        unLoginNameLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_name_un_login);

        unLoginSignInLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_sign_in__un_login);
        unLoginCommentLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_comment_un_login);
        unLoginAttentionLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_attention_un_login);
        unLoginCollectLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_collect_un_login);
        unLoginHistoryLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_history_un_login);
        unLoginMessageLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_message_un_login);
        unLoginAskPoliticsLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_ask_politics_un_login);
        unLoginSubscribeLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_subscribe_un_login);
        unLoginEventSubmissionLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_event_submission_un_login);

        loginTopLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_mine_top_login);
        avatarFrameImage = (ImageView) ViewUtils.findView(rootView, R.id.img_avatar_frame);
        headImage = (CircleImageView) ViewUtils.findView(rootView, R.id.img_head);
        vipLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_vip);
        vipImage = (RoundImageView) ViewUtils.findView(rootView, R.id.iv_vip);
        nameLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_name);
        nameText = (StrokeWidthTextView) ViewUtils.findView(rootView, R.id.tv_name);
        // Initial name color; applyTopStyle just below overrides it whenever pageHomeColor is
        // non-empty.
        nameText.setTextColor(AppConfigStore.isFollowSystemNightMode() ? ResUtils.getColor2(R.color.res_color_general_DDDDDD) : ResUtils.getColor2(R.color.res_color_common_C1_keep));
        unLoginNameText = (TextView) ViewUtils.findView(rootView, R.id.tv_name_un_login);
        nameArrow = (ImageView) ViewUtils.findView(rootView, R.id.tvNameArrow);
        unLoginNameArrow = (ImageView) ViewUtils.findView(rootView, R.id.tv_name_un_login_arrow);
        levelText = (TextView) ViewUtils.findView(rootView, R.id.tv_lv);

        signInLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_sign_in);
        signInText = (TextView) ViewUtils.findView(rootView, R.id.tv_sign_in);

        commentLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_comment);
        attentionLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_attention);
        collectLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_collect);
        historyLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_history);
        messageLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_message);
        messageRedDot = (CircleImageView) ViewUtils.findView(rootView, R.id.view_message_red);
        askPoliticsLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_ask_politics);
        askRedDot = (CircleImageView) ViewUtils.findView(rootView, R.id.view_ask_red);
        subscribeLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_subscribe);
        subscribeRedDot = (CircleImageView) ViewUtils.findView(rootView, R.id.view_subscribe_red);
        eventSubmissionLayout = (FrameLayout) ViewUtils.findView(rootView, R.id.layout_event_submission);

        secondLayout = (RelativeLayout) ViewUtils.findView(rootView, R.id.mine_second_layout);
        secLeftImage = (ImageView) ViewUtils.findView(rootView, R.id.img_sec_left);
        secRightImage = (ImageView) ViewUtils.findView(rootView, R.id.img_sec_right);
        secSingleImage = (ImageView) ViewUtils.findView(rootView, R.id.img_sec_single);

        contentManagementLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_content_management);
        publishEntranceLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_publish_entrance);
        publishArticleLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_publish_article);
        publishVideoLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_publish_video);
        publishDynamicLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_publish_dynamic);
        publishAtlasLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_publish_atlas);

        int realWidth = ScreenUtil.getRealWidth();
        ViewGroup.LayoutParams params = publishArticleLayout.getLayoutParams();
        // Scales the publish entries to screen width with integer math: on a 1080 px wide screen,
        // 1080 * 88 / 375 = 95040 / 375 = 253 px (253.44 truncated); on a 375 px screen the width
        // is exactly 88.
        int newWidth = realWidth * 88 / 375;
        params.width = newWidth;
        // The other three entries get the same width by changing their existing layout params in
        // place.
        publishVideoLayout.getLayoutParams().width = newWidth;
        publishDynamicLayout.getLayoutParams().width = newWidth;
        publishAtlasLayout.getLayoutParams().width = newWidth;

        moreFunctionsLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout_more_functions);
        pointsMallLayout = (RelativeLayout) ViewUtils.findView(rootView, R.id.layout_points_mall);
        nightModeLayout = (RelativeLayout) ViewUtils.findView(rootView, R.id.layout_night_mode);
        nightModeText = (TextView) ViewUtils.findView(rootView, R.id.tv_night_mode);
        myPrizeLayout = (RelativeLayout) ViewUtils.findView(rootView, R.id.layout_my_prize);
        feedBackLayout = (RelativeLayout) ViewUtils.findView(rootView, R.id.layout_feed_back);
        settingLayout = (RelativeLayout) ViewUtils.findView(rootView, R.id.layout_setting);
        aboutLayout = (RelativeLayout) ViewUtils.findView(rootView, R.id.layout_about);
        scanLayout = (RelativeLayout) ViewUtils.findView(rootView, R.id.layout_scan);
        widgetLayout = (RelativeLayout) ViewUtils.findView(rootView, R.id.layout_widget);

        pageId = SafeBundleUtil.getString(getArguments(), "page_id", "");
        newsTitle = SafeBundleUtil.getString(getArguments(), "news_title", "");

        pageBackgroundUrl = SafeBundleUtil.getString(getArguments(), "page_background_url", "");
        pageStatusColor = SafeBundleUtil.getInt(getArguments(), "page_status_color", 0);
        // Both colors default to fixed hex strings when the argument is absent, so tinting runs
        // unless the caller passes an empty string.
        pageHomeColor = SafeBundleUtil.getString(getArguments(), "page_home_color", "#FFFFFF");
        pageNoticeColor = SafeBundleUtil.getString(getArguments(), "page_notice_color", "#ED2800");

        // Sets the default background first, so the header has an image even when
        // pageBackgroundUrl is empty or its load has not finished.
        topBgImage.setBackgroundResource(R.mipmap.bg_mine_top_default);
        applyTopStyle();
        String nightMode = AppConfigStore.getNightMode();
        // Maps the stored night-mode word to a label: "夜间" gives the night label, "系统" the
        // follow-system label, and anything else, including an empty value, the day label. The
        // dialog handler uses the same mapping and must stay in sync.
        String nightModeWord = StringUtils2.isEqual("夜间",nightMode) ? "夜间模式": StringUtils2.isEqual("系统",nightMode) ? "跟随系统": "日间模式";
        nightModeText.setText(nightModeWord);

        bindClickListeners();

        // Prefills the header from stored values before getMyDetail returns; user type 1 uses one
        // default head placeholder and every other type the other. The int type is compared as a
        // string via String.valueOf.
        if (PDUtils.isLogin()) {
            if (!"1".equals(String.valueOf(AppConfigStore.getUserType()))) {
                ImageLoader.getInstance().loadImageWithSize(headImage, AppConfigStore.getAvatarUrl(), R.mipmap.icon_default_head_mater);
            } else {
                ImageLoader.getInstance().loadImageWithSize(headImage, AppConfigStore.getAvatarUrl(), R.mipmap.icon_default_head);
            }
            // An empty cached name hides the whole name row, arrow included, rather than showing
            // blank text.
            if (StringUtils2.isEmpty(AppConfigStore.getUserName())) {
                nameLayout.setVisibility(View.GONE);
            } else {
                nameLayout.setVisibility(View.VISIBLE);
                nameText.setText(AppConfigStore.getUserName());
            }
        }
    }

    /**
     * Styles the header in a fixed order. The remote background is loaded over the default, both
     * header trees are tinted with pageHomeColor, and the name texts and arrows are colored
     * explicitly. The three red dots are tinted last with pageNoticeColor, so if the recursive
     * pass reached them, the notice color is still the final tint.
     */
    private void applyTopStyle() {

        if (!TextUtils.isEmpty(pageBackgroundUrl)) {
            ImageLoader.getInstance().loadCachedBitmap(topBgImage, 0, pageBackgroundUrl, R.mipmap.bg_mine_top_default);
        }
        // Top-level calls pass needColor false, so a RelativeLayout that is a direct child of a
        // header is skipped; nested ones are recursed.
        applyColorRecursively(loginTopLayout.getChildCount(), loginTopLayout, false);
        applyColorRecursively(unLoginTopLayout.getChildCount(), unLoginTopLayout, false);
        if (!TextUtils.isEmpty(pageHomeColor)) {
            nameText.setTextColor(Color.parseColor(pageHomeColor));
            nameArrow.setColorFilter(Color.parseColor(pageHomeColor));
            unLoginNameText.setTextColor(Color.parseColor(pageHomeColor));
            unLoginNameArrow.setColorFilter(Color.parseColor(pageHomeColor));
        }
        if (!TextUtils.isEmpty(pageNoticeColor)) {
            messageRedDot.setColorFilter(Color.parseColor(pageNoticeColor));
            askRedDot.setColorFilter(Color.parseColor(pageNoticeColor));
            subscribeRedDot.setColorFilter(Color.parseColor(pageNoticeColor));
        }
    }

    /**
     * Walks count children of viewGroup; returns at once when count is 0 or pageHomeColor is
     * empty. LinearLayout and FrameLayout children are always recursed with needColor true.
     * RelativeLayout children are recursed only when needColor is true, that is below the top
     * level. ImageView children get a color filter and TextView children a text color. Any other
     * view, such as a ScrollView, is left alone. Example: header → FrameLayout → ImageView is
     * tinted; header → RelativeLayout → TextView is not.
     */
    private void applyColorRecursively(int count, ViewGroup viewGroup, boolean needColor) {
        if (count <= 0) {
            return;
        }
        if (TextUtils.isEmpty(pageHomeColor)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            // The layout checks come before the ImageView and TextView checks; a container is
            // never tinted itself, only its leaf children.
            if (view instanceof LinearLayout) {
                applyColorRecursively(((LinearLayout) view).getChildCount(), (LinearLayout) view, true);
            } else if (view instanceof FrameLayout) {
                applyColorRecursively(((FrameLayout) view).getChildCount(), (FrameLayout) view, true);
            } else if (view instanceof RelativeLayout && needColor) {
                applyColorRecursively(((RelativeLayout) view).getChildCount(), (RelativeLayout) view, true);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(Color.parseColor(pageHomeColor));
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.parseColor(pageHomeColor));
            }
        }
    }

    /**
     * Logged-out head, name, sign-in, attention, collect, ask, subscribe and event tiles go to
     * commonClickListener, which opens login. The logged-out comment, history and message tiles go
     * to onClick, which serves them without forcing login. The method also builds the view models
     * and bus observers, so it must be called once, from initView.
     */
    private void bindClickListeners() {
        testButton.setOnClickListener(this);
        unLoginHeadImage.setOnClickListener(commonClickListener);
        unLoginNameLayout.setOnClickListener(commonClickListener);

        unLoginSignInLayout.setOnClickListener(commonClickListener);
        // Routed to onClick, where the comment branch checks login itself and sends logged-out
        // users to the visitor comment page.
        unLoginCommentLayout.setOnClickListener(this);
        unLoginAttentionLayout.setOnClickListener(commonClickListener);
        unLoginCollectLayout.setOnClickListener(commonClickListener);
        unLoginHistoryLayout.setOnClickListener(this);
        unLoginMessageLayout.setOnClickListener(this);
        unLoginAskPoliticsLayout.setOnClickListener(commonClickListener);
        unLoginSubscribeLayout.setOnClickListener(commonClickListener);
        unLoginEventSubmissionLayout.setOnClickListener(commonClickListener);

        headImage.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        levelText.setOnClickListener(this);

        signInLayout.setOnClickListener(this);

        commentLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        askPoliticsLayout.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
        eventSubmissionLayout.setOnClickListener(this);

        secLeftImage.setOnClickListener(this);
        secRightImage.setOnClickListener(this);
        secSingleImage.setOnClickListener(this);


        contentManagementLayout.setOnClickListener(this);
        publishArticleLayout.setOnClickListener(this);
        publishVideoLayout.setOnClickListener(this);
        publishDynamicLayout.setOnClickListener(this);
        publishAtlasLayout.setOnClickListener(this);

        pointsMallLayout.setOnClickListener(this);
        nightModeLayout.setOnClickListener(this);
        myPrizeLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        widgetLayout.setOnClickListener(this);

        // The view models created here are used unguarded in onResume, which relies on initView
        // having run first.
        initViewModels();
        observeEvents();
    }

    /**
     * Opens one-key login on every tap, then records a click event for the tapped tile. The
     * logged-out sign-in and event-submission tiles have no tracking branch, so they only trigger
     * login. The instrumentation enter and exit calls wrap the handler body.
     */
    View.OnClickListener commonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Navigation comes before tracking, so the login page opens even if a tracking call
            // below fails.
            ProcessUtils.toOneKeyLoginActivity();
            // 点击埋点
            int id = v.getId();
            if (id == R.id.layout_name_un_login) {
                GeneralTrack.getInstance().commonBtnClickTrack(trackUserLogin, "myPage","myPage");
            } else if (id == R.id.img_head_un_login) {
                GeneralTrack.getInstance().commonBtnClickTrack(trackUserHead, "myPage","myPage");
            } else if (id == R.id.layout_attention_un_login) {
                GeneralTrack.getInstance().commonBtnClickTrack(trackUserFollow, "myPage","myPage");
            } else if (id == R.id.layout_collect_un_login) {
                GeneralTrack.getInstance().commonBtnClickTrack(trackUserCollection, "myPage","myPage");
            } else if (id == R.id.layout_ask_politics_un_login) {
                GeneralTrack.getInstance().commonBtnClickTrack(trackMessageBoard, "myPage","myPage");
            } else if (id == R.id.layout_subscribe_un_login) {
                GeneralTrack.getInstance().commonBtnClickTrack(trackUserSubscribe, "myPage","myPage");
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Both observers are bound to this fragment's lifecycle through observe(this, ...), so events
     * posted while it is not started are delivered when it becomes active.
     */
    private void observeEvents() {
        // On true, resets the header to the logged-out layout, but only when no login session
        // exists at that moment; false or a logged-in state is ignored.
        LiveDataBus.getInstance().getLiveData("clear_mine_user_type", Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleClearUserType((Boolean) o);
            }

            public void handleClearUserType(Boolean b) {
                if (b) {
                    // 未登录时刷新为未登录状态
                    if (!PDUtils.isLogin()) {
                        showLoggedOutState();
                    }
                }
            }
        });

        // Any value posted here, true or false, tries the level-up dialog; showLevelUpDialog makes
        // its own visibility, shown-flag and levelHead checks. This path skips the visitor-data
        // checks in checkLevelUpGuide.
        LiveDataBus.getInstance().getLiveData("vistor_one_click_merge", Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleVisitorMerge((Boolean) o);
            }

            public void handleVisitorMerge(Boolean b) {
                showLevelUpDialog();
            }
        });
    }

    /**
     * Registers one result listener per request. The profile result feeds applyPersonalInfo, which
     * in turn asks userLevelViewModel for the level, whose result may open the level-up guide. The
     * other listeners only update red dots or stored links. Empty failure handlers leave the
     * related views as they were.
     */
    private void initViewModels() {
        // 个人信息
        loginViewModel = getViewModelThis(LoginViewModel.class);
        loginViewModel.observeMyDetailListener(this, new MyDetailListener() {
            @Override
            public void onGetMyDetailSuccess(PersonalInfoBean personalInfoBean) {
                if (personalInfoBean == null) {
                    return;
                }
                Logger.d("MineFragment", "observeUserInfoListener========>onGetUserInfoSuccess:" + personalInfoBean.toString());
                applyPersonalInfo(personalInfoBean);
            }

            @Override
            public void onGetMyDetailFailed(String errMsg) {
                Logger.d("MineFragment", "observeUserInfoListener========>onGetUserInfoFailed:" + errMsg);
                // Even when the profile fails, the level is still queried, so the level text can
                // appear without profile data; levelPopupShown keeps whatever value
                // loadLoggedInData reset it to.
                userLevelViewModel.queryUserLevel();
            }
        });

        // 不在看直播
        liveNotWatchViewModel = getViewModelThis(GetLiveNotWatchExistViewModel.class);
        // The result sets the subscribe red dot and removes ended lives from the local database; a
        // failure changes nothing.
        liveNotWatchViewModel.observeGetLiveNotWatchExistListener(this, new LiveNotWatchExistView() {
            @Override
            public void onGetLiveNotWatchExistSuccess(LiveExistNotWatchBean data) {
                applyLiveNotWatch(data);
            }

            @Override
            public void onGetLiveNotWatchExistFailed(String message) {

            }
        });

        // 提问
        askMarkViewModel = getViewModelThis(MyAskMarkViewModel.class);
        askMarkViewModel.observeIMyAskMarkListener(this, new MyAskMarkView() {
            @Override
            public void onMyAskMarkSuccess(MyAskMarkBean data, MetaBean metaBean) {

                // Changes are detected by comparing the response md5 with the stored key; without
                // an md5 the dot is left as it was.
                if (metaBean == null || StringUtils2.isEmpty(metaBean.getMd5())) {
                    return;
                }
                String newKey = metaBean.getMd5();
                // 还没有保存过key时只保存，不显示小红点
                String oldKey = AppConfigStore.getAskRedPointData();
                // On the first md5 ever seen, it is stored and the dot stays hidden. Example:
                // stored empty, new "b2" → store "b2", hide.
                if (StringUtils2.isEmpty(oldKey)) {
                    askRedDot.setVisibility(View.GONE);
                    AppConfigStore.setAskRedPointData(newKey);
                    return;
                }
                // This method writes the key only when none is stored, so a differing md5 keeps
                // the dot visible on every refresh. Example: stored "a1", new "b2" → visible;
                // stored "b2", new "b2" → hidden.
                if (!StringUtils2.isEqual(newKey, oldKey)) {
                    askRedDot.setVisibility(View.VISIBLE);
                } else {
                    askRedDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMyAskMarkFailed(String errMsg) {
                // A failed request hides the dot rather than keeping a stale one.
                askRedDot.setVisibility(View.GONE);
            }
        });

        // 新的消息
        mailGroupViewModel = getViewModelThis(MailGroupViewModel.class);
        mailGroupViewModel.observeMailListener(this, new MailListCallback() {
            @Override
            public void onGetMailSuccess(MailBean mailBean) {
                applyMailRedDot(mailBean);
            }

            @Override
            public void onGetMailError(String err) {

            }
        });

        // 等级
        userLevelViewModel = new UserLevelViewModel();
        userLevelViewModel.observeQueryUserLevelListener(this, new UserLevelListener() {
            @Override
            public void onQueryUserLevelSuccess(UserLevelBean data) {
                applyUserLevel(data);
            }

            @Override
            public void onQueryUserLevelFailed(String errMsg) {

            }
        });

        // app端配置项
        personalConfigViewModel = new AppPersonalConfigViewModel();
        personalConfigViewModel.observeAppPersonalConfigListener(this, new AppPersonalConfigListener() {
            @Override
            public void onAppPersonalConfigSuccess(PersonalConfigBean data) {
                applyPersonalConfig(data);
            }

            @Override
            public void onAppPersonalConfigFailed(String errMsg) {

            }
        });
    }

    /**
     * Keeps the two links for the points mall and my prize rows; null data leaves the previous
     * values, and empty links fall back to default URLs at click time.
     */
    private void applyPersonalConfig(PersonalConfigBean data) {
        if (data == null) {
            return;
        }

        awardsLinkUrl = data.getAwardsLinkUrl();
        pointLinkUrl = data.getPointLinkUrl();

    }

    /**
     * Shows the level, clamped to at least 1: level 0 or -3 displays as 等级1, level 5 as 等级5. Then,
     * only for stored user type 1 and only when applyPersonalInfo has not already loaded a frame,
     * it loads the level head as the avatar frame. An empty level head hides the frame. levelHead
     * is stored before checkLevelUpGuide runs because the dialog requires it.
     */
    private void applyUserLevel(UserLevelBean data) {
        if (data == null) {
            return;
        }

        int levelId = data.getLevelId();
        if (levelId < 1) {
            levelId = 1;
        }
        levelText.setText("等级" + levelId);
        levelText.setVisibility(View.VISIBLE);

        // 头像边框：用户类型为1且尚未加载过时才加载
        if (AppConfigStore.getUserType() != 1) {
            return;
        }
        // A frame loaded earlier in this pass, such as an honorary icon or avatar frame from the
        // profile, takes priority over the level head.
        if (levelPopupShown) {
            return;
        }
        String avatarFrameUrl = data.getLevelHead();
        if (StringUtils2.isEmpty(avatarFrameUrl)) {
            avatarFrameImage.setVisibility(View.GONE);
            return;
        }
        ImageLoader.getInstance().loadImageWithResPlaceholder(avatarFrameImage, avatarFrameUrl, 0);
        avatarFrameImage.setVisibility(View.VISIBLE);
        levelPopupShown = true;
        levelHead = avatarFrameUrl;
        // 检查游客数据一键合并时的等级提示弹窗
        checkLevelUpGuide();
    }

    /**
     * The dot is hidden only when all four counts are zero; any non-zero count shows it. Example:
     * system 0, active 0, subscribe 0, push 2 → visible.
     */
    private void applyMailRedDot(MailBean mailBean) {

        //消息未读总数：
        // 1 系统未读消息count：systemCount
        // 2 活动未读消息count：activeCount
        // 3 订阅未读消息count：subscribeCount
        // 4 系统推送消息数

        if (mailBean.getSystemCount() == 0 && mailBean.getSubscribeCount() == 0 && mailBean.getActiveCount() == 0 && AppConfigStore.getPushMessageCount() == 0) {
            messageRedDot.setVisibility(View.GONE);
        } else {
            messageRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on view id; each branch records a click event where needed and then navigates. A
     * throttled fast click does nothing. Every early return, like the normal end, closes the
     * instrumentation bracket and reports the click, so the enter and exit calls stay paired.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_test) {
            ProcessUtils.goTestPage(); // 测试页

        } else if (id == R.id.img_head || id == R.id.layout_name) {
            // 登录后点击跳转个人中心
            ProcessUtils.jumpToPersonalCenterActivity(0, "1", AppConfigStore.getUserId(), String.valueOf(AppConfigStore.getUserType()), AppConfigStore.getCreatorId());
            if (id == R.id.img_head) {
                GeneralTrack.getInstance().commonBtnClickTrack(trackUserHead, "myPage","myPage");
            } else {
                GeneralTrack.getInstance().commonBtnClickTrack(trackUserName, "myPage","myPage");
            }


        } else if (id == R.id.tv_lv) {
            // 等级跳转说明页
            ProcessUtils.jumpUserLevelPage();

        } else if (id == R.id.layout_sign_in) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserSignIn, "myPage","myPage");
            ProcessUtils.jumpIntegralCenterPage(1);

        } else if (id == R.id.layout_comment_un_login ||
                id == R.id.layout_comment) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserComment, "myPage","myPage");
            if (PDUtils.isLogin()) {
                ProcessUtils.jumpToPersonalCenterActivityFromMine(
                        AppConfigStore.getUserId(), String.valueOf(AppConfigStore.getUserType()), AppConfigStore.getCreatorId(), Constants.FROM_MINE_TYPE_COMMENT);
            } else {
                ProcessUtils.goVisitorComment();
            }

        } else if (id == R.id.layout_attention) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserFollow, "myPage","myPage");
            ProcessUtils.goFocusListPage(0);

        } else if (id == R.id.layout_collect) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserCollection, "myPage","myPage");
            if (PDUtils.isLogin()) {
                ProcessUtils.goHistoryFavoriteEditActivity(1);
            } else {
                ProcessUtils.toOneKeyLoginActivity();
            }

        } else if (id == R.id.layout_history_un_login ||
                id == R.id.layout_history) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserHistory, "myPage","myPage");
            ProcessUtils.goHistoryFavoriteEditActivity(0);


        } else if (id == R.id.layout_message_un_login ||
                id == R.id.layout_message) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserNotice, "myPage","myPage");
            ProcessUtils.goMailGroupPage();


        } else if (id == R.id.layout_ask_politics) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackMessageBoard, "myPage","myPage");
            ProcessUtils.goLeaveWordActivity("-1001");
        } else if (id == R.id.layout_subscribe) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserSubscribe, "myPage","myPage");
            ProcessUtils.toSubscribeLiveListActivity();

        } else if (id == R.id.layout_event_submission) {
            ProcessUtils.jumpToPersonalCenterActivityFromMine(
                    AppConfigStore.getUserId(), String.valueOf(AppConfigStore.getUserType()), AppConfigStore.getCreatorId(), Constants.FROM_MINE_TYPE_ACTIVITY);

        } else if (id == R.id.img_sec_left) {
            try {
                String linkUrl = (String) v.getTag(R.id.personal_config);
                if (!StringUtils2.isEmpty(linkUrl)) {
                    ProcessUtils.goToH5Page(new ContentBean(linkUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.img_sec_right) {
            try {
                String linkUrl = (String) v.getTag(R.id.personal_config);
                if (!StringUtils2.isEmpty(linkUrl)) {
                    ProcessUtils.goToH5Page(new ContentBean(linkUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.img_sec_single) {
            try {
                PersonalConfigBean personalConfigBean = (PersonalConfigBean) v.getTag(R.id.personal_config);
                String defaultLinkUrl = "";
                if (null == personalConfigBean) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String show = personalConfigBean.getShow();

                if (StringUtils2.isEqual("1", show)) {
                    defaultLinkUrl = personalConfigBean.getDigitalLinkUrl();
                } else if (StringUtils2.isEqual("2", show)) {
                    defaultLinkUrl = personalConfigBean.getPointLinkUrl();
                }

                if (!StringUtils2.isEmpty(defaultLinkUrl)) {
                    ProcessUtils.goToH5Page(new ContentBean(defaultLinkUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 标签为链接字符串时直接跳转
            try {
                String linkUrl = (String) v.getTag(R.id.personal_config);
                if (!StringUtils2.isEmpty(linkUrl)) {
                    ProcessUtils.goToH5Page(new ContentBean(linkUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.img_sec_single) {
            try {
                PersonalConfigBean personalConfigBean = (PersonalConfigBean) v.getTag(R.id.personal_config);
                String defaultLinkUrl = "";
                if (null != personalConfigBean) {
                    String show = personalConfigBean.getShow();

                    if (StringUtils2.isEqual("1", show)) {
                        //积分商城
                        defaultLinkUrl = personalConfigBean.getPointLinkUrl();
                    } else if (StringUtils2.isEqual("2", show)) {
                        defaultLinkUrl = personalConfigBean.getDigitalLinkUrl();
                    }

                    if (!StringUtils2.isEmpty(defaultLinkUrl)) {
                        ProcessUtils.goToH5Page(new ContentBean(defaultLinkUrl));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (id == R.id.layout_content_management) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackContentManagement, "myPage","myPage");
            if (PDUtils.isLogin()) {
                ProcessUtils.jumpToPersonalCenterActivityFromMine(
                        AppConfigStore.getUserId(), String.valueOf(AppConfigStore.getUserType()), AppConfigStore.getCreatorId(), Constants.FROM_MINE_TYPE_WORKS);
            } else {
                ProcessUtils.toOneKeyLoginActivity();
            }

        } else if (id == R.id.layout_publish_article) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackPublishArticle, "myPage","myPage");
            checkPublishDispatch(8);
        } else if (id == R.id.layout_publish_video) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackPublishVideo, "myPage","myPage");
            // While an upload is in progress, the video entry only shows a toast and returns
            // before any quota request.
            if (AppConfigStore.isPublishUploading()) {
                ToastUtils2.show(ResUtils.getString5(com.ralrobex.daily.common.R.string.res_publish_uploading));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            checkPublishDispatch(9);

        } else if (id == R.id.layout_publish_dynamic) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackPublishDynamic, "myPage","myPage");
            checkPublishDispatch(15);

        } else if (id == R.id.layout_publish_atlas) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackPublishAtlas, "myPage","myPage");
            checkPublishDispatch(1);

        } else if (id == R.id.layout_points_mall) {
            //积分商城跳转说明页
            ProcessUtils.goToH5Page(new ContentBean(StringUtils2.isEmpty(pointLinkUrl) ? UrlConstants.getPointsMallUrl() : pointLinkUrl));
        } else if (id == R.id.layout_night_mode) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserLightMode, "myPage","myPage");
            showNightModeDialog();
        } else if (id == R.id.layout_my_prize) {
            if (PDUtils.isLogin()) {
                ProcessUtils.goToH5Page(new ContentBean(StringUtils2.isEmpty(awardsLinkUrl) ? UrlConstants.getMyPrizeUrl() : awardsLinkUrl));
            } else {
                ProcessUtils.toOneKeyLoginActivity();
            }

        } else if (id == R.id.layout_feed_back) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserFeedBack, "myPage","myPage");
            if (PDUtils.isLogin()){
                ProcessUtils.goFeekBackPage();
            } else {
                ProcessUtils.toOneKeyLoginActivity();
            }

        } else if (id == R.id.layout_setting) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserSetting, "myPage","myPage");
            ProcessUtils.goSettingPage();

        } else if (id == R.id.layout_about) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackUserAbout, "myPage","myPage");
            ProcessUtils.goAboutPage();

        } else if (id == R.id.layout_scan) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackScanCode, "myPage","myPage");
            if (PDUtils.isLogin()) {
                ScanManager.getInstance().startScan(getActivity());
            } else {
                ProcessUtils.toOneKeyLoginActivity();
            }
        } else if (id == R.id.layout_widget) {
            ProcessUtils.goAddWidgetPage();
        }
        // Reached by every branch that does not return early.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Asks for the remaining publish quota before opening an editor. A success with 0 shows a
     * limit toast and does not navigate; any other number, a special code or an error navigates
     * anyway. isLoading is a one-element array so the anonymous callbacks can clear it. A runnable
     * posted for 1000 ms shows the loader only if no reply has come by then. Example: a reply at
     * 300 ms clears the flag and no loader appears; a reply at 2500 ms gets a loader at 1000 ms,
     * removed at 2500 ms.
     */
    private void checkPublishDispatch(final int from) {
        final boolean[] isLoading = {true};
        // 1 图集、8 图文、9 视频、15 动态
        // 请求接口，接口不成功，也不阻塞跳转流程
        CommonNetUtils.getInstance().getRemainingDispatchNum(new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                MineFragment.this.stopLoading();
                isLoading[0] = false;
                // The success payload is cast to Integer, so the observer must deliver a boxed
                // integer count.
                int remainingDispatchNum = (Integer) data;
                if (remainingDispatchNum == 0) {
                    ToastUtils2.show(ResUtils.getString5(R.string.res_get_remaining_dispatch_num_limit));
                } else {
                    jumpPublishPage(from);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

                MineFragment.this.stopLoading();
                isLoading[0] = false;
                jumpPublishPage(from);
            }

            @Override
            public void onError(Throwable e) {
                MineFragment.this.stopLoading();
                isLoading[0] = false;
                jumpPublishPage(from);
            }

        });

        // Posted on a view of this fragment, so it runs on the main thread, where the callbacks
        // above also stop the loader.
        contentManagementLayout.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (isLoading[0]) {
                    MineFragment.this.startLoading();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 1000);
    }

    /**
     * Maps publish types to pages: 8 article, 9 video recording via RecordActivity, 1 atlas, 15
     * dynamic; any other value does nothing.
     */
    private void jumpPublishPage(int from) {
        if (from == 8) {
            ProcessUtils.jumpPublishArticlePage();
        } else if (from == 9) {
            Intent intent = new Intent(getActivity(), RecordActivity.class);
            startActivity(intent);
        } else if (from == 1) {
            ProcessUtils.jumpPublishAtlasPage();
        } else if (from == 15) {
            ProcessUtils.toPublishActivity();
        }
    }

    /**
     * Runs the page refresh on every resume, since lazyLoadData is empty: it records the resume
     * time, sets status-bar style and switch-driven visibility, requests config, and loads either
     * the logged-in data or the logged-out state.
     */
    @Override
    public void onResume() {
        super.onResume();

        resumeTime = System.currentTimeMillis();

        // 状态栏图标颜色
        boolean white = pageStatusColor == 0;
        if (AppConfigStore.isFollowSystemNightMode()) {
            if (white) {
                changePhoneStatusBarWhiteOrBlack(false);
            } else {
                changePhoneStatusBarWhiteOrBlack(true);
            }
        } else {
            changePhoneStatusBarWhiteOrBlack(white);
        }

        // 夜间模式且没有下发背景时使用夜间默认底图
        if(AppConfigStore.isFollowSystemNightMode() && StringUtils2.isEmpty(pageBackgroundUrl)) {
            topBgImage.setBackgroundResource(R.mipmap.bg_mine_top_default_night);
        }


        // 开关打开时隐藏我的奖品和活动投稿入口
        if(Constants.atvHideSwitch){
            myPrizeLayout.setVisibility(View.GONE);
            eventSubmissionLayout.setVisibility(View.INVISIBLE);
            unLoginEventSubmissionLayout.setVisibility(View.INVISIBLE);
        }else{
            myPrizeLayout.setVisibility(View.VISIBLE);
            eventSubmissionLayout.setVisibility(View.VISIBLE);
            unLoginEventSubmissionLayout.setVisibility(View.VISIBLE);
        }
        // app配置项
        personalConfigViewModel.getAppPersonalConfig();

        // The login state is read fresh on each resume, so logging in or out elsewhere switches
        // the header on return.
        if (PDUtils.isLogin()) {
            loadLoggedInData();
        } else {
            showLoggedOutState();
        }

        // 重置首页tab
        LiveDataBus.getInstance().getLiveData("home_tab_background_theme").postValue(false);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Elapsed milliseconds since the last onResume, divided with integer division into whole
        // seconds for the exposure report.
        int exposureTime = (int) (System.currentTimeMillis() - resumeTime);
        exposureSeconds = exposureTime / 1000;

        // SDK日志上报
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("myPage");
        trackContentBean.setPage_id("myPage");
        trackContentBean.setExposure(exposureSeconds);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);

    }


    /**
     * Clears the frame flags first so the avatar frame and level head are worked out again from
     * the fresh responses. It then shows the logged-in header and fires four independent requests:
     * profile, live reminders, ask marks and mail. Their callbacks may arrive in any order.
     */
    private void loadLoggedInData() {
        // 重置等级框标志位
        levelPopupShown = false;
        levelHead = "";

        // UI
        loginTopLayout.setVisibility(View.VISIBLE);
        unLoginTopLayout.setVisibility(View.GONE);

        // 头像信息
        loginViewModel.getMyDetail();

        // 不在看直播
        //查询本地数据库中已预约的直播
        List<SubscribeLivingModel> models = SubscribeLivingDaoHelper.getInstance(getContext()).getLivings(AppConfigStore.getUserId());
        String json = "";
        if (!ArrayUtil.isEmpty(models)) {
            json = GsonUtils.toJson(models);
        } else {
            json = new JSONArray().toString();
        }
        Logger.t("MineFragment").d((Object) ("getLiveNotWatchExistData=======>" + json));
        liveNotWatchViewModel.getLiveNotWatchExistData(json);

        // 提问
        askMarkViewModel.getMyAskMarkData();

        // 新的消息
        mailGroupViewModel.getMailList();
    }

    /**
     * Switches to the logged-out header and clears what belongs to a user: level text, ask dot,
     * avatar frame, frame flags, the second area and the creator entries.
     */
    private void showLoggedOutState() {

        unLoginTopLayout.setVisibility(View.VISIBLE);
        loginTopLayout.setVisibility(View.GONE);

        levelText.setVisibility(View.GONE);
        // 隐藏小红点
        askRedDot.setVisibility(View.GONE);
        // 隐藏头像框
        avatarFrameImage.setVisibility(View.GONE);
        // 清空标志位
        levelPopupShown = false;
        levelHead = "";

        // 隐藏政务百灵区
        secondLayout.setVisibility(View.GONE);
        hideCreatorEntries();
    }

    /**
     * Shows the level-up guide once per install state. It returns if the guide was already shown.
     * When the merge tag equals "0" and any visitor data exists (a tourist comment time, a live
     * comment time or at least one read-content record), it returns without the dialog. Example:
     * tag "0" with 3 read records gives no dialog; tag "1" with the same data tries the dialog.
     */
    private void checkLevelUpGuide() {
        if (AppConfigStore.isLevelUpgradeGuideShown()) {
            return;
        }

        boolean contentNotMerged = StringUtils2.isEqual("0", AppConfigStore.getVisitorMergeDataTag());

        // 游客数据未合并且存在游客数据时不弹等级引导
        if (contentNotMerged) {
            boolean hasCommentData = !StringUtils2.isEmpty(AppConfigStore.getTouristFirstCommentTime());
            if (!StringUtils2.isEmpty(AppConfigStore.getLiveFirstCommentTime())) {
                hasCommentData = true;
            }
            if (hasCommentData
                    || ReadContentDaoHelper.getInstance(GlobalContext.getContext()).getReadContents().size() > 0) {
                return;
            }
        }

        showLevelUpDialog();
    }


    /**
     * Needs the page to be really visible, the guide not yet shown, and a non-empty levelHead. It
     * scrolls to the top so the header is in view, and marks the guide as shown before showing it,
     * so later triggers from the bus or from checkLevelUpGuide do nothing.
     */
    private void showLevelUpDialog() {
        if (!isRealVisible()) {
            return;
        }
        // 未弹过等级弹窗，有等级数据
        if (!AppConfigStore.isLevelUpgradeGuideShown() && StringUtils2.isNotEmpty(levelHead)) {
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
            AppConfigStore.setLevelUpgradeGuideShown(true);
            new LevelUpGradeGuideDialog(activity).builder(levelHead).show();
        }
    }

    /**
     * Applies a fresh profile. It stores user type, sex, avatar, name and creator id. It then
     * picks the avatar frame: the honorary icon wins, and without it the avatar frame is used only
     * when there is no verified icon. The level query is issued after levelPopupShown is settled,
     * because applyUserLevel reads it. Last, the creator entries are reset and shown again per
     * permission.
     */
    private void applyPersonalInfo(PersonalInfoBean data) {

        if (data == null) {
            return;
        }

        // A value that does not parse as an integer throws NumberFormatException, which is caught,
        // and the stored user type is left unchanged.
        String userType = StringTools.orSpaceIfEmpty(data.getUserType());
        try {
            int utype = Integer.parseInt(userType);
            // 记录用户类型
            if (utype != AppConfigStore.getUserType()) {
                AppConfigStore.setUserType(utype);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String sex = data.getSex();
        if (StringUtils2.isNotEmpty(sex)) {
            // 无论什么性别，只要跟之前存的不一样，重设
            if (!StringUtils2.isEqual(sex, AppConfigStore.getBlankKeyValue())) {
                AppConfigStore.setBlankKeyValue(sex);
            }
        }


        // 头像
        String avatarUrl = data.getRmhHeadUrl();
        // A blank URL is not stored, but the image load below still runs with it, using the
        // placeholder for the user type.
        if (!StringUtils2.isBlank(avatarUrl)) {
            AppConfigStore.setAvatarUrl(avatarUrl);
        }
        if (!"1".equals(userType)) {
            ImageLoader.getInstance().loadImageWithSize(headImage, avatarUrl, R.mipmap.icon_default_head_mater);
        } else {
            ImageLoader.getInstance().loadImageWithSize(headImage, avatarUrl, R.mipmap.icon_default_head);
        }

        // v图标
        String vIcon = data.getAuthIcon();
        if (StringUtils2.isEmpty(vIcon)) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithSize(vipImage, vIcon, 0);
        }

        // 头像边框：荣誉图标优先，没有v图标时再看头像框
        String level_avatar_url = data.getHonoraryIcon();
        // Loading the honorary icon or the avatar frame sets levelPopupShown, which stops
        // applyUserLevel from replacing it with the level head. Example: honorary blank, auth icon
        // present, frame present → nothing loaded and the flag stays false.
        if (!StringUtils2.isBlank(level_avatar_url)) {
            ImageLoader.getInstance().loadImageWithResPlaceholder(avatarFrameImage, level_avatar_url, 0);
            avatarFrameImage.setVisibility(View.VISIBLE);
            // 加载过就把标志位置true
            levelPopupShown = true;

        } else {
            if (StringUtils2.isEmpty(vIcon)) {
                String avatarFrameUrl = data.getAvatarFrame();
                if (!StringUtils2.isBlank(avatarFrameUrl)) {
                    ImageLoader.getInstance().loadImageWithResPlaceholder(avatarFrameImage, avatarFrameUrl, 0);
                    avatarFrameImage.setVisibility(View.VISIBLE);
                    // 加载过就把标志位置true
                    levelPopupShown = true;
                }
            }
        }
        // 用户类型不为1且没有加载头像框时隐藏头像框
        if (!"1".equals(userType) && !levelPopupShown) {
            avatarFrameImage.setVisibility(View.GONE);
        }
        // 等级数据
        userLevelViewModel.queryUserLevel();


        // 用户昵称
        if (StringUtils2.isEmpty(data.getRmhName())) {
            nameLayout.setVisibility(View.GONE);
        } else {
            nameLayout.setVisibility(View.VISIBLE);
            nameText.setText(data.getRmhName());

            // 记录个人姓名到sp
            AppConfigStore.setUserName(data.getRmhName());
        }


        // Only non-blank types other than "1" store a creator id, and only when the profile's id
        // is not blank.
        if (!StringUtils2.isBlank(userType) && !"1".equals(userType)) {
            String creatorId = data.getRmhId();
            if (!StringUtils2.isBlank(creatorId)) {
                AppConfigStore.setCreatorId(creatorId);
            }
        }
        "1".equals(userType);
        // All creator entries are hidden first, so each return below leaves none of them showing,
        // and entries from an earlier profile do not linger.
        hideCreatorEntries();
        if (Constants.publishHideSwitch) {
            return;
        }
        // 【创作者中心】
        if (!StringUtils2.isBlank(userType) && !StringUtils2.isEqual("1", userType)) {
            if ("1".equals(AppConfig.appVersion)) {
                return;
            }
            String cnContentPublish = StringTools.orSpaceIfEmpty(data.getCnContentPublish());
            if (StringUtils2.isEqual("1", cnContentPublish)) {
                return;
            }

            // Counts the publish entries made visible; a creation flag of "0" shows its entry.
            int publish = 0;
            // 【创作者中心】各发布入口，0 显示

            if (StringUtils2.isEqual("0", data.getVideoCreation())) {
                ViewUtils.setVisible(publishVideoLayout, true);
                ++publish;
            }
            StringUtils2.isEqual("0", data.getVideoCollectionCreation());

            if (StringUtils2.isEqual("0", data.getArticleCreation())) {
                ++publish;
                ViewUtils.setVisible(publishArticleLayout, true);
            }

            if (StringUtils2.isEqual("0",data.getPictureCollectionCreation())) {
                ++publish;
                ViewUtils.setVisible(publishAtlasLayout, true);
            }

            if (StringUtils2.isEqual("0",data.getDynamicCreation())) {
                ++publish;
                ViewUtils.setVisible(publishDynamicLayout, true);
            }

            // The creator center is shown only when at least one entry is visible. Example: video
            // "0", article "1", picture "0", dynamic "1" gives 2, so video and atlas are shown
            // along with the center.
            if (publish > 0) {
                ViewUtils.setVisible(creatorCenterLayout, true);
            }
        }
    }

    /**
     * Sets the creator container and the four publish entries to GONE; entries already hidden are
     * skipped by the visibility checks.
     */
    private void hideCreatorEntries() {
        if (ViewUtils.isVisible(creatorCenterLayout)) {
            creatorCenterLayout.setVisibility(View.GONE);
        }
        if (ViewUtils.isVisible(publishVideoLayout)) {
            publishVideoLayout.setVisibility(View.GONE);
        }
        if (ViewUtils.isVisible(publishArticleLayout)) {
            publishArticleLayout.setVisibility(View.GONE);
        }
        if (ViewUtils.isVisible(publishDynamicLayout)) {
            publishDynamicLayout.setVisibility(View.GONE);
        }
        if (ViewUtils.isVisible(publishAtlasLayout)) {
            publishAtlasLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the subscribe dot from the existNotWatch flag, then deletes each ended live from the
     * local subscription table. The key has the form userId_liveId_relationId, for example
     * "u1_100_7", and must match the key the rows were stored under.
     */
    private void applyLiveNotWatch(LiveExistNotWatchBean liveExistNotWatchBean) {

        if (liveExistNotWatchBean == null) {
            return;
        }

        if (liveExistNotWatchBean.isExistNotWatch()) {
            subscribeRedDot.setVisibility(View.VISIBLE);
        } else {
            subscribeRedDot.setVisibility(View.GONE);
        }

        //遍历已结束的直播，根据key删除数据库中相对应的数据。
        List<LiveSubscribeBean> endLiveList = liveExistNotWatchBean.getEndLiveList();
        if (ArrayUtil.isEmpty(endLiveList)) {
            return;
        }
        for (int i = 0; i < endLiveList.size(); i++) {
            LiveSubscribeBean subscribeBean = endLiveList.get(i);
            String key = AppConfigStore.getUserId() + "_" + subscribeBean.getLiveId() + "_" + subscribeBean.getRelationId();
            SubscribeLivingDaoHelper.getInstance(getContext()).deleteLiving(key);
        }

    }


    /**
     * The first call builds a two-option list, day then night, creates the dialog from the
     * builder, and wires the cancel button and the list. Later calls reuse the dialog and refresh
     * the adapter so it renders against the current stored mode. The click handler reads the
     * original nightModes list; the adapter gets its own copy.
     */
    private void showNightModeDialog() {
        if (nightModeDialog == null) {
            //选项数据
            final List<NightModeBean> nightModes = new ArrayList<>();
            NightModeBean productBean = new NightModeBean();
            productBean.nightmodeWord = "日间";
            productBean.nightMode = AppCompatDelegate.MODE_NIGHT_NO;
            productBean.showLine = true;
            nightModes.add(productBean);
            productBean = new NightModeBean();
            productBean.nightmodeWord = "夜间";
            productBean.nightMode = AppCompatDelegate.MODE_NIGHT_YES;
            productBean.showLine = true;
            nightModes.add(productBean);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setContentView(R.layout.nightmode_dialog);
            builder.fullWidth();
            builder.fromBottom(false);
            builder.setAnimations(R.style.BottomShowAnimation);
            // builder.show() both creates and displays the dialog, and the views below are looked
            // up in it after that.
            nightModeDialog = builder.show();

            RecyclerView rv_product = (RecyclerView) nightModeDialog.findViewById(R.id.rv_product);
            rv_product.setLayoutManager(new LinearLayoutManager(activity));
            AppCompatTextView tvCancel = (AppCompatTextView) nightModeDialog.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    nightModeDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            nightModeAdapter = new NightModeAdapter(new ArrayList<>(nightModes));
            rv_product.setAdapter(nightModeAdapter);
            nightModeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking the option whose word already matches the stored mode changes
                    // nothing; the label is refreshed and the dialog closed either way.
                    if (!nightModes.get(position).nightmodeWord.equals(AppConfigStore.getNightMode())) {
                        try {
                            // Only the night option, index 1, sets Constants.isNightMode.
                            if (position == 1){
                                Constants.isNightMode = true;
                            }
                            // 设置夜间模式
                            AppConfigStore.setNightMode(nightModes.get(position).nightmodeWord);
                            ((AppCompatActivity) activity).getDelegate()
                                    .setLocalNightMode(nightModes.get(position).nightMode);
                            // The local mode applies to the host activity, and the default mode to
                            // the whole app, so started activities may be recreated.
                            AppCompatDelegate.setDefaultNightMode(nightModes.get(position).nightMode);
                        } catch (Exception e) {
                            // Any failure here, such as the host not being an AppCompatActivity,
                            // is rethrown unchecked.
                            throw new RuntimeException(e);
                        }
                    }
                    String nightModeWord = StringUtils2.isEqual("夜间",AppConfigStore.getNightMode()) ? "夜间模式" : StringUtils2.isEqual("系统",AppConfigStore.getNightMode()) ? "跟随系统": "日间模式";
                    nightModeText.setText(nightModeWord);
                    nightModeDialog.dismiss();
                }
            });
        } else {
            nightModeDialog.show();
            if (nightModeAdapter != null){
                nightModeAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Empty; all data loading for this page runs from onResume.
     */
    @Override
    protected void lazyLoadData() {
    }
}
