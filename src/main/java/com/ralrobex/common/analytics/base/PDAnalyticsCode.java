/*
 * Holds analytics event codes as public static final String constants, roughly grouped by feature:
 * channel and content interaction, settings and privacy toggles, account, login and phone flows,
 * draft and home pages, newspaper panels, publishing, notices, live and follow actions, and media
 * playback. Values come in two styles: snake_case action names such as content_click, and
 * camelCase page-prefixed names such as settingPageClearCache. Each is a compile-time constant, so
 * Java copies the literal into every class that reads it. After a value changes, those classes
 * must be recompiled or they keep the old string. The class has no state and no methods.
 */
package com.ralrobex.common.analytics.base;

/**
 * No two constants share a value, so each code maps back to exactly one constant, and a new
 * constant should keep that property. The E_ prefix does not mark every code: CLEARSCREEN_CLICK,
 * SUSPENDEDWINDOW_CLICK, COMMON_BUTTON_CLICK, LIVE_SUBSCRIBE_CLICK, CANCEL_LIVE_SUBSCRIBE_CLICK
 * and the two personal home page tab constants hold the same kind of code without it. Values are
 * case-sensitive and several mix cases, for example People_account_page_tab_click,
 * add_Favorite_Label and cancelAccountPageconfirmCancelAccount, so they must be copied exactly.
 * The class keeps the default public constructor, although every member is static.
 */
public class PDAnalyticsCode {
    /**
     * 频道曝光
     */
    public static final String E_VIEW_PAGE = "channel_exposure";


    /**
     * 搜索确认点击
     */
    public static final String E_SEARCH_INPUT = "search_confirm_click";
    /**
     * 内容展现
     */
    public static final String E_CONTENT_SHOW = "content_exposure";
    /**
     * 内容点击
     */
    public static final String E_CONTENT_CLICK = "content_click";

    /**
     * 内容点赞
     */
    public static final String E_CONTENT_LIKE_CLICK = "content_like_click";

    /**
     * 内容取消点赞
     */
    public static final String E_CONTENT_CANCEL_LIKE_CLICK = "content_cancel_like_click";

    /**
     * 内容收藏
     */
    public static final String E_CONTENT_COLLECT_CLICK = "content_collection_click";
    /**
     * 内容取消收藏
     */
    public static final String E_CONTENT_CANCEL_COLLECT_CLICK = "content_cancel_collection_click";

    /**
     * 内容评论点击
     */
    public static final String E_CONTENT_COMMENT_CLICK = "content_comment_click";

    /**
     * 内容分享
     */
    public static final String E_SHARE_CLICK = "share_click";

    /**
     * 导航栏点击
     */
    public static final String E_BAR_CLICK = "bar_click";

    /**
     * 搜索按钮点击
     */
    public static final String E_SEARCH_BUTTON_CLICK = "search_button_click";
    /**
     * 认证结果点击
     */
    public static final String E_ATTESTATION_RESULT_CLICK = "attestation_result_click";

    /**
     * Has no doc comment; it sits with E_ATTESTATION_RESULT_CLICK and shares its snake_case form,
     * while the login, feedback and settings codes that follow switch to the camelCase
     * page-prefixed form.
     */
    public static final String E_CONFIRM_ATTESTATION_BUTTON_CLICK = "confirm_attestation_button_click";
    /**
     * 一键登录
     */
    public static final String E_LOGIN_BUTTON_CLICK = "oneClickLoginPageLoginButton";
    /**
     * 提交反馈点击
     */
    public static final String E_SUBMIT_FEEDBACK_CLICK = "feedbackPageSubmitFeedback";
    // 新增收藏时画像标记
    public static final String E_ADD_FAVORITE_LABEL = "add_Favorite_Label";
    /**
     * 账号管理点击
     */
    public static final String E_ACCOUNT_MANAGEMENT_CLICK = "settingPageAccountManagement";
    /**
     * 隐私设置点击
     */
    public static final String E_PRIVACY_SETTINGS_CLICK = "settingPagePrivacySettings";
    /**
     * 推送开关点击
     */
    public static final String E_PUSH_SWITCH_CLICK = "settingPagePushSwitch";
    /**
     * 清除缓存点击
     */
    public static final String E_CLEAR_CACHE_CLICK = "settingPageClearCache";
    /**
     * 仅Wifi网络加载图片点击
     */
    public static final String E_ONLY_WIFI_NETWORK_LOAD_PICTURE_CLICK = "settingPageOnlyWifiNetworkLoadPicture";
    /**
     * wifi网络下自动播放视频点击
     */
    public static final String E_AUTOMATICALLY_PLAY_VIDEO_ON_WIFI_NETWORK_CLICK = "settingPageAutomaticallyPlayVideoOnWifiNetwork";
    /**
     * 隐私协议点击
     */
    public static final String E_PRIVACY_AGREEMENT_CLICK = "aboutPagePrivacyAgreement";

    /**
     * Login-page variant of E_PRIVACY_AGREEMENT_CLICK: the values differ only in the page prefix,
     * aboutPage versus loginPage, which keeps the two entry points to the agreement apart. The
     * other loginPage codes are E_USER_AGREEMENT_CLICK_PLOGIN, E_LOGIN_PAGE_GET_VERIFICATION_CODE
     * and E_LOGIN_PAGE_LOGIN_BUTTON; the one-click login button uses the prefix oneClickLoginPage
     * instead.
     */
    public static final String E_PRIVACY_AGREEMENT_CLICK_PLOGIN = "loginPagePrivacyAgreement";

    /**
     * 用户协议点击
     */
    public static final String E_USER_AGREEMENT_CLICK = "aboutPageUserAgreement";

    /**
     * Pairs with E_USER_AGREEMENT_CLICK the same way E_PRIVACY_AGREEMENT_CLICK_PLOGIN pairs with
     * E_PRIVACY_AGREEMENT_CLICK: same agreement, but with the loginPage prefix in place of
     * aboutPage.
     */
    public static final String E_USER_AGREEMENT_CLICK_PLOGIN = "loginPageUserAgreement";
    /**
     * 相机权限点击
     */
    public static final String E_CAMERA_PERMISSIONS_CLICK = "privacySettingPageCameraPermissions";
    /**
     * 相册权限点击
     */
    public static final String E_ALBUM_PERMISSIONS_CLICK = "privacySettingPageAlbumPermissions";
    /**
     * 个性化推荐点击
     */
    public static final String E_PERSONALIZED_RECOMMENDATIONS_CLICK = "privacySettingPagePersonalizedRecommendations";
    /**
     * 定位权限点击
     */
    public static final String E_LOCATION_PERMISSIONS_CLICK = "privacySettingPageLocationPermissions";
    /**
     * 麦克风权限点击
     */
    public static final String E_MICROPHONE_PERMISSIONS_CLICK = "privacySettingPageMicrophonePermissions";
    /**
     * 更换手机号
     */
    public static final String E_CHANGE_PHONE_NUMBER_CLICK = "accountManagementPageChangePhoneNumber";
    /**
     * 登出
     */
    public static final String E_LOGOUT_CLICK = "accountManagementPageLogout";
    /**
     * 账号注销
     */
    public static final String E_ACCOUNT_CANCELLATION_CLICK = "accountManagementPageAccountCancellation";

    /**
     * 注销账号页，注销成功
     */
    public static final String E_CANCEL_ACCOUNT_PAGE_CANCEL_SUCCESS_CLICK = "cancelAccountPageCancelAccountSuccess";
    /**
     * 注销账号页，用户规约点击
     */
    public static final String E_CONFIRM_CANCEL_ACCOUNT_CLICK = "cancelAccountPageUserLogoffAgreement";
    /**
     * 注销账号页，确认注销点击
     */
    public static final String E_CANCEL_CANCELLATION_SUCCESS_CLICK = "cancelAccountPageconfirmCancelAccount";
    /**
     * 绑定微信
     */
    public static final String E_BIND_WECHAT_CLICK = "accountManagementPageAccountManagementBindWechat";
    /**
     * 绑定QQ
     */
    public static final String E_BIND_QQ_CLICK = "accountManagementPageAccountManagementBindQQ";
    /**
     * 绑定微博
     */
    public static final String E_BIND_WEBO_CLICK = "accountManagementPageAccountManagementBindWebo";
    /**
     * 重置密码页面确认按钮
     */
    public static final String E_RESET_PASSWORD_PAGE_CONFIRM = "resetPasswordPageConfirmButton";
    /**
     * 登录页面，获取验证码
     */
    public static final String E_LOGIN_PAGE_GET_VERIFICATION_CODE = "loginPageGetVerificationCode";
    /**
     * 登录页面，登录按钮点击
     */
    public static final String E_LOGIN_PAGE_LOGIN_BUTTON = "loginPageLoginButton";
    /**
     * 更换手机号页面，获取验证码
     */
    public static final String E_GET_VERIFICATION_CODE_CLICK = "changePhoneNumberPageSendVerificationCode";
    /**
     * 更换手机号页面，确认
     */
    public static final String E_CONFIRM_BUTTON_CLICK = "changePhoneNumberPageConfirm";
    /**
     * 设置密码页面确认按钮
     */
    public static final String E_SET_PASSWORD_PAGE_CONFIRM = "setPasswordPageConfirm";
    /**
     * 更新密码页面确认
     */
    public static final String E_CHANGE_PASSWORD_PAGE_CONFIRM = "changePasswordPageConfirm";
    /**
     * 绑定手机号码，获取验证码
     */
    public static final String E_BIND_GET_VERIFICATION_CODE_CLICK = "bindPhoneNumberPageGetVerificationCode";
    /**
     * 绑定手机号码，确认按钮
     */
    public static final String E_BIND_CONFIRM_BUTTON_CLICK = "bindPhoneNumberPageConfirmButton";
    /**
     * 关于我们
     */
    public static final String E_ABOUT_US_CLICK = "settingPageAboutUs";
    /**
     * 验证手机号码，获取验证码
     */
    public static final String E_CHECK_PHONE_GET_VERIFICATION_CODE_CLICK = "checkingPhoneNumberPageSendVerificationCode";
    /**
     * 找回密码，获取验证码
     */
    public static final String E_RETRIEVE_GET_VERIFICATION_CODE_CLICK = "retrievePasswordPageGetVerificationCode";

    /**
     * Draft box delete-all code in the camelCase page-prefixed form; none of the four constants
     * from here to E_BTN_CLICK has a doc comment.
     */
    public static final String E_DRAFT_BOX_PAGE_ALL_DELETE = "draftBoxPageAllDelete";
    /**
     * This constant and E_EDIT_INFORMATION_CLICK share the mainPersonalHomePage prefix, while
     * MAIN_PERSONAL_HOME_PAGE_TAB_CLICK below uses the snake_case
     * main_personal_home_page_tab_click.
     */
    public static final String E_DRAFT_BOX_CLICK = "mainPersonalHomePageDraftBox";
    /**
     * The value reads EditorialMaterial while the name says EDIT_INFORMATION; match events by the
     * value, not the name.
     */
    public static final String E_EDIT_INFORMATION_CLICK = "mainPersonalHomePageEditorialMaterial";
    /**
     * Written as public final static, which Java treats exactly like public static final. Its
     * value NameClick is a different string from COMMON_BUTTON_CLICK's name_click, so the two are
     * separate codes despite the similar wording.
     */
    public final static String E_BTN_CLICK = "NameClick";
    /**
     * 清屏点击
     */
    public static final String CLEARSCREEN_CLICK = "clearScreen";
    /**
     * 悬浮窗点击
     */
    public static final String SUSPENDEDWINDOW_CLICK = "suspendedWindow";
    /**
     * 公用按钮点击
     */
    public static final String COMMON_BUTTON_CLICK = "name_click";


    /**
     * 个人主页 tab 点击
     */
    public static final String MAIN_PERSONAL_HOME_PAGE_TAB_CLICK = "main_personal_home_page_tab_click";
    /**
     * 视频页 tab 点击
     */
    public static final String E_VIDEO_PAGE_TAB_CLICK = "video_page_tab_click";
    /**
     * 我的关注页 tab 点击
     */
    public static final String E_MY_FOLLOW_PAGE_TAB_CLICK = "my_follow_page_tab_click";
    /**
     * 人民号页 tab 点击
     */
    public static final String E_PEOPLE_ACCOUNT_PAGE_TAB_CLICK = "People_account_page_tab_click";

    /**
     * 视频发布点击
     */
    public static final String E_PUBLISH_VIDEO_CLICK = "publish_video_click";

    /**
     * 发布文章点击
     */
    public static final String E_PUBLISH_ARTICLE_CLICK = "publish_article_click";

    /**
     * 发布动态点击
     */
    public static final String E_PUBLISH_DYNAMIC_CLICK = "publish_dynamic_click";

    /**
     * 电子报版面切换
     */
    public static final String E_ElE_NEXT_PAGE_BUTTON = "panelPageViewNextPanel";

    /**
     * 电子报版次选择
     */
    public static final String E_ELE_PANEL_NUMBER_SELECTION_CLICK = "panel_number_selection_click";

    /**
     * 日历日期选择
     */
    public static final String E_ELE_DATE_SELECTION_CLICK = "date_selection_click";

    /**
     * 电子报内容曝光
     */
    public static final String E_ELE_PANEL_CURRENT_NUMBER_PANEL_CONTENT_EXPOSURE = "current_Number_Panel_content_exposure";

    /**
     * 电子报内容点击
     */
    public static final String E_ELE_PANEL_CURRENT_NUMBER_PANEL_CONTENT_CLICK = "current_Number_Panel_content_click";

    /**
     * 版面阅读
     */
    public static final String E_ELE_PANEL_READ_NEWSPAPER_CLICK = "read_newspaper_click";

    /**
     * 发布组图点击
     */
    public static final String E_PUBLISH_ATLAS_CLICK = "publish_atlas_click";
    /**
     * 登录方式点击
     */
    public static final String E_LOGIN_TYPE_CLICK = "login_type_click";

    /**
     * 推送资讯提醒点击
     */
    public static final String E_PUSH_NEWS_NOTICE_CLICK = "push_news_notice_click";

    /**
     * 直播订阅提醒
     */
    public static final String E_LIVE_SUBSCRIBE_NOTICE_CLICK = "live_subscribe_notice_click";

    /**
     * 关注作者提醒点击
     */
    public static final String E_FOLLOW_AUTHOR_NOTICE_CLICK = "follow_author_notice_click";
    /**
     * 提问服务点击
     */
    public static final String E_QUESTION_SERVICE_CLICK = "question_service_click";
    /**
     * 朋友助力点击
     */
    public static final String E_FRIENDS_ASSISTANCE_CLICK = "friends_assistance_click";
    /**
     * 语音播报点击
     */
    public static final String E_VOICE_BROADCAST_CLICK = "voice_broadcast_click";
    /**
     * 排行榜分享点击
     */
    public static final String E_RANKING_LIST_SHARE_CLICK = "ranking_list_share_click";
    /**
     * 退出直播点击
     */
    public static final String E_QUIT_LIVE_CLICK = "quit_live_click";
    /**
     * 直播订阅点击
     */
    public static final String LIVE_SUBSCRIBE_CLICK = "live_subscribe_click";
    /**
     * 兴趣卡选择点击
     */
    public static final String E_INTEREST_CARD_SELECTING_CLICK = "interest_card_selecting_click";
    /**
     * 关闭选择兴趣卡片
     */
    public static final String E_CLOSE_INTEREST_CARD_CLICK = "close_interest_card_click";
    /**
     * 取消直播订阅
     */
    public static final String CANCEL_LIVE_SUBSCRIBE_CLICK = "cancel_live_subscribe_click";
    /**
     * 跳过按钮
     */
    public static final String E_SKIP_CLICK = "skip_click";
    /**
     * 他人个人主页 tab 点击
     */
    public static final String CUSTOMER_PERSONAL_HOME_PAGE_TAB_CLICK = "customer_personal_home_page_tab_click";
    /**
     * 关注按钮
     */
    public static final String E_FOLLOW_CLICK = "follow_click";
    /**
     * 取消关注按钮
     */
    public static final String E_CANCEL_FOLLOW_CLICK = "cancel_follow_click";

    /**
     * 下载按钮
     */
    public static final String E_DOWNLOAD_CLICK = "download_click";

    /**
     * 视频启播
     */
    public static final String E_VIDEO_POSITIVE_PYBK = "video_positive_pybk";
    /**
     * 视频播放结束
     */
    public static final String E_VIDEO_END_PYBK = "video_end_pybk";

    /**
     * 直播启播
     */
    public static final String E_LIVE_POSITIVE_PYBK = "live_positive_pybk";
    /**
     * 音频启播
     */
    public static final String E_AUDIO_POSITIVE_PYBK = "audio_positive_pybk";

    /**
     * 播放报错
     */
    public static final String E_PYBK_ERROR = "pybk_error";
    /**
     * 音频播放结束
     */
    public static final String E_AUDIO_END = "audio_end_pybk";

    /**
     * Audio errors get their own code, separate from the general pybk_error of E_PYBK_ERROR. Audio
     * playback end is E_AUDIO_END with value audio_end_pybk, which follows the pybk pattern of the
     * other playback codes.
     */
    public static final String E_AUDIO_ERROR = "audio_error";

    /**
     * 图片下载
     */
    public static final String E_PICTURE_DOWNLOAD = "picture_download";

    /**
     * 文章页加载信息
     */
    public static final String E_APP_ARTICLE_PAGE_LOAD_INFO = "app_article_page_load_info";
}
