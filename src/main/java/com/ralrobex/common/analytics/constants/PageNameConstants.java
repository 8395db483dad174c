/*
 * Holds the page-name strings as public static final String constants, which Java inlines into
 * callers at compile time, so changing a value needs the classes that use it rebuilt. Values mix
 * camelCase and snake_case spellings, such as myPage beside saved_live_page and notification_page.
 * Names and values don't always match: LOGIN_PAGE is phoneNumberLoginPage, CHANGE_PSPARAM_PAGE is
 * changePasswordPage, and TAB_FIVE is MY rather than myPage. So look up the value itself instead
 * of inferring it from the constant name. Later constants switch from upper-case names to
 * mixed-case names such as PageSubLiveList, but they are used the same way.
 */
package com.ralrobex.common.analytics.constants;

/**
 * 页面名称
 */
public class PageNameConstants {

    // 开屏页
    public static final String OPEN_SCREEN_PAGE = "openScreenPage";
    //我的
    public static final String MY_PAGE = "myPage";
    //账户管理
    public static final String ACCOUNT_MANAGEMENT_PAGE = "accountManagementPage";
    //设置页面
    public static final String SETTING_PAGE = "settingPage";
    // 文章详情页
    public static final String ARTICLE_DETAIL_PAGE = "articleDetailPage";
    //我发表的
    public static final String MY_ASK_PAGE = "myAskPage";
    //我收藏
    public static final String MY_COLLECT_PAGE = "myCollectPage";
    //我历史
    public static final String MY_HISTORY_PAGE = "myHistoryPage";
    //密码登录
    public static final String LOGIN_PAGE = "phoneNumberLoginPage";
    //发动态页面
    public static final String PUBLISH_DYNAMIC_PAGE = "publishDynamicPage";
    //动态详情
    public static final String DYNAMIC_DETAIL_PAGE = "dynamicDetailPage";
    //发文章页面
    public static final String PUBLISH_ARTICLE_PAGE = "publishArticlePage";
    //发视频页面
    public static final String PUBLISH_VIDEO_PAGE = "publishVideoPage";
    //发图集页面
    public static final String PUBLISH_ATLAS_PAGE = "publishAtlasPage";
    //我关注
    public static final String MY_FOLLOW_PAGE = "myFollowPage";
    //我关注问
    public static final String MY_FOLLOW_ASK_PAGE = "myFollowAskPage";
    //用户二维码个人主页
    public static final String CUSTOMER_PERSONAL_HOME_PAGE = "customerPersonalPage";
    //主页个人主页
    public static final String MAIN_PERSONAL_HOME_PAGE = "mainPersonalPage";
    //草稿箱
    public static final String DRAFT_BOX_PAGE = "draftBoxPage";
    //关于页面
    public static final String ABOUT_PAGE = "aboutPage";
    //隐私设置
    public static final String PRIVACY_SETTING_PAGE = "privacySettingPage";
    //意见反馈
    public static final String FEEDBACK_PAGE = "feedbackPage";
    //我的消息
    public static final String MY_NOTIFICATION_PAGE = "myNotificationPage";
    //编辑信息
    public static final String EDIT_INFORMATION_PAGE = "editInformationPage";
    //取消账号
    public static final String CANCEL_ACCOUNT_PAGE = "cancelAccountPage";
    //图集详情
    public static final String ATLAS_DETAIL_PAGE = "atlasDetailPage";
    //视频详情
    public static final String VIDEO_DETAIL_PAGE = "videoDetailPage";
    //检测报告内容页
    public static final String REPORT_CONTENT_PAGE = "reportContentPage";
    //检测报告评论页
    public static final String REPORT_COMMENTS_PAGE = "reportCommentsPage";
    //问政内容页
    public static final String POLITICS_DETAIL_PAGE = "questionAnswerPage";
    //我的收藏
    public static final String SAVED_LIVE_PAGE = "saved_live_page";
    //实名认证
    public static final String REAL_NAME_AUTHENTICATION_PAGE = "realNameAuthenticationPage";
    //修改手机号
    public static final String CHANGE_PHONE_NUMBER_PAGE = "changePhoneNumberPage";
    //核对手机号
    public static final String CHECKING_PHONE_NUMBER_PAGE = "checkingPhoneNumberPage";
    //绑定手机号
    public static final String BIND_PHONE_NUMBER_PAGE = "bindPhoneNumberPage";
    //修改密码
    public static final String CHANGE_PSPARAM_PAGE = "changePasswordPage";
    //设置新密码
    public static final String RESET_PASSWORD_PAGE = "resetPasswordPage";
    //找回密码
    public static final String RETRIEVE_PASSWORD_PAGE = "retrievePasswordPage";
    //正在直播
    public static final String LIVE_DETAIL_PAGE = "liveDetailPage";
    //搜索页
    public static final String SEARCH_PAGE = "searchPage";
    //个性化选择
    public static final String PREFERENCE_SELECTION_PAGE = "preferenceSelectionPage";
    //验证码登陆
    public static final String ONE_CLICK_LOGIN_PAGE = "oneClickLoginPage";
    //通知界面
    public static final String NOTIFICATION_PAGE = "notification_page";
    //推送新闻
    public static final String PUSH_NEWS_PAGE = "push_news_page";
    //搜索结果页
    public static final String SEARCH_RESULT_PAGE = "search_result_page";
    // 报纸版面详情页  newspaper [n. 报纸；纸] ，paper [n. 纸]
    public static final String NEWS_PAPER_PAGE = "newsPaperPage";

    // 音频详情页
    public static final String AUDIO_DETAIL_PAGE = "audioDetailPage";

    // 视讯详情页
    public static final String SUMMARY_DETAIL_PAGE = "summaryDetailPage";

    /**
     * The activity channel page value uses the same camelCase, Page-suffixed form as most values
     * above, even though the constant name uses mixed case.
     */
    public static final String PageActivityChannel = "activityChannelPage"; //活动专区
    /**
     * Holds the same string, searchPage, as SEARCH_PAGE, so a page name sent through either
     * constant cannot be told apart by its value alone.
     */
    public static final String PageSearchPage = "searchPage"; //搜索
    // 直播页面 已开播/未开播
    public static final String PageSubLiveList = "liveSubscribeListPage"; //已关注的直播
    // 直播页面 已保存的直播
    public static final String PageMySubLiveList = "mySavedLivePage"; //已保存的直播
    /**
     * diamondDetailPage appears nowhere else in this class, so this constant is its only source.
     */
    public static final String PageDiamondDetailPage = "diamondDetailPage"; // 钻石支付页面

    /**
     * The value loginPage is separate from LOGIN_PAGE, which holds phoneNumberLoginPage. Pick the
     * constant by the value that must be sent, not by its name.
     */
    public static final String A_LOGIN_PAGE = "loginPage";  // 登录

    // 我的 tab 五
    public static final String TAB_FIVE = "MY";

    // 听文页
    public static final String AUDIO_TEXT_PAGE = "audioTextPage";
}
