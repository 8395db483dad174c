/*
 * Holds app-wide constants alongside mutable static fields that act as process-wide shared state.
 * Non-final fields here can be reassigned from anywhere and are not synchronized.
 * agreepomentDialogIsShow() is the one method; it combines a field with a config store flag.
 */
package com.ralrobex.common.constant;

import com.ralrobex.entity.incentive.TaskRuleSwitchBean;
import com.ralrobex.toolset.AppConfigStore;

/**
 * Universal General Constant Class
 *
 */
public class Constants {

    /**
     * Both flags start false and are shared by every caller in the process.
     */
    public static boolean isShowNetTips;
    public static boolean isShowNetToast;

    /**
     * 15 seconds in milliseconds.
     */
    public static final long LONG_15_SECONDS = 15000;

    /**
     * Mutable flag, false until some caller sets it.
     */
    public static boolean finishPageLoad = false;

    /**
     * Colors as "#RRGGBB" strings, ready for a color parser.
     */
    public static final String DEFUALT_PAGE_COLOR = "#F9F9F9";
    public static final String ATLAS_BACKGROUND_COLOR = "#000000";

    /**
     * 隐私协议修订版本
     **/
    public static final int PRIVATE_AGREE_VERSION = 100;
    /**
     * 用户协议修订的版本号
     */
    public static final int USER_AGREE_VERSION = 100;

    /**
     * 是否点击过重返无痕
     */
    public static boolean isRevokePrivacy = false;

    /**
     * 同意《隐私保护协议》标识
     */
    public static int AGREE_CLIPBOARD;

    /**
     * Minimum time to display loading
     */
    public static final int MIN_DELAY_TIME_SHOWLOADING = 500;

    // 退出登录时保存草稿箱
    public static final String EXIT_LOGIN_SAVE_DRAFTS_ACTION = "exitLoginSaveDrafts";
    public static final String NEWS = "news";
    public static final String ALL = "all";
    public static final String BATCH = "batch";

    /**
     * isFirst starts false as a default; easterEggsCanShow and agreepomentDialogIsShow use "0" and
     * "1" strings instead of booleans.
     */
    public static boolean isFirst;
    public static boolean isShowingEasterEggs = false;
    public static boolean restart = false;
    public static String easterEggsCanShow = "0";
    public static String agreepomentDialogIsShow = "0";
    public static final String dataType = "dataType";

    /**
     * A single shared instance created when the class is first loaded; callers that modify it
     * affect every other reader.
     */
    public static TaskRuleSwitchBean taskRuleSwitchBean = new TaskRuleSwitchBean();
    // 初始化MPaaS标志位
    public static int MPAAS_INIT = 0;

    /**
     * Mutable int starting at 1, not a constant.
     */
    public static int Video_Playback = 1;
    // 详情地址获取的pgcId
    public static String NEWS_CHANNEL_ID = "";
    // 要拉起的频道的data数据
    public static String pulldata = "";
    // 判断首页切换bottom菜单创建数据
    public static int appMainBottomIndex;
    /**
     * Starts at 0 by default.
     */
    public static int articleBrowseNumber;
    // 用来区分当前是否为编辑状态
    public static boolean isEdit;
    // 是否是上拉跳转到栏目
    public static boolean isPullup;

    /**
     * 是否夜间模式
     */
    public static boolean isNightMode = false;

    /**
     * 蜂窝网络下播放视频提示的开关
     */
    public static String articlePlayVideoOnCellularNetworkSwitch = "2";

    /**
     * These keys are non-final strings, so they can be reassigned at run time.
     */
    public static String KEY_PAGER = "115";
    public static String KEY_HOT = "1";
    public static String KEY_RECOMMEND = "234";

    /**
     * Key name under which a message type value is stored.
     */
    public static final String MESSAGE_TYPE_ENUM_KEY = "optionType";


    /**
     * 邮件订阅通知是否关闭
     */
    public static String articleEmailSubscribeHasClosed = "2";
    //保存app启动时间戳
    public static long LAST_TIME_APP_START = 0L;
    /**
     * 1 * 60 * 1000 = 60000 milliseconds, one minute.
     */
    public static final int MIN_DELAY_TIME_APP_START = 1 * 60 * 1000;
    /**
     * Message and event type names are plain strings compared by value.
     */
    public static final String CHANGE_PAD = "ZH_CHANGE_PAD";
    public static final String OFFLINE_LIVE = "ZH_OFFLINE_LIVE";
    public static final String STOP_LIVE = "ZH_STOP_LIVE";
    public static final String ZH_DELETE_MSG = "ZH_DELETE_MSG";
    public static final String ZH_UPDATE_MSG = "ZH_UPDATE_MSG";
    public static final String ZH_CHAT = "ZH_CHAT";
    /**
     * Both switches start true and are mutable.
     */
    public static boolean publishHideSwitch = true;
    public static boolean atvHideSwitch = true;

    public static final String ZH_TEXT_MSG = "ZH_TEXT_MSG";
    public static final String ZH_IMAGE_MSG = "ZH_IMAGE_MSG";
    public static final String ZH_TEXT_AND_IMAGE_MSG = "ZH_TEXT_AND_IMAGE_MSG";
    public static final String ZH_AUDIO_MSG = "ZH_AUDIO_MSG";
    public static final String ZH_REPLY_MSG = "ZH_REPLY_MSG";
    public static final String ZH_VIDEO_MSG = "ZH_VIDEO_MSG";
    public static final String ZH_WALL_MSG = "ZH_WALL_MSG";
    public static final String ZH_TOP_MSG = "ZH_TOP_MSG";
    public static final String ZH_UN_TOP_MSG = "ZH_UN_TOP_MSG";
    public static final String ZH_BARRAGE_BAN_MESSAGE = "ZH_BARRAGE_BAN_MESSAGE";
    public static final String ZH_BARRAGE_UNBAN_MESSAGE = "ZH_BARRAGE_UNBAN_MESSAGE";
    public static final String ZH_PERSON_COME_MSG = "ZH_PERSON_COME_MSG";
    public static final String ZH_START_LIVE = "ZH_START_LIVE";
    public static final String ZH_BARRAGE_SWITCH_MSG = "ZH_BARRAGE_SWITCH_MSG";
    public static final String ZH_ROOM_NUMBER_MSG = "ZH_ROOM_NUMBER_MSG";
    public static final String ZH_VOTE_MESSAGE = "ZH_VOTE_MESSAGE";
    public static final String ZH_VIDEO = "ZH_VIDEO";
    public static final String ZH_PRE_DISPLAY_CHANGE = "ZH_PRE_DISPLAY_CHANGE";
    /**
     * Lower-case names, each a distinct string value.
     */
    public static final String STRING_BUDDHA = "buddha";
    public static final String STRING_THUMB = "thumb";
    public static final String STRING_LOVE = "love";
    public static final String STRING_MOURNING = "mourning";
    public static final String STRING_PRAY = "pray";
    /**
     * wait, cancel, running and end are the live status strings.
     */
    public static final String LIVE_WAIT = "wait";
    public static final String LIVE_CANCEL = "cancel";
    /**
     * 运行中
     */
    public static final String LIVE_RUNNING = "running";
    /**
     * 结束
     */
    public static final String LIVE_END = "end";
    /**
     * Named ints 1 and 2.
     */
    public static final int INT_NUMBER_ONE = 1;
    public static final int INT_NUMBER_TWO = 2;
    /**
     * These three are mutable ints; FROM_MINE_TYPE_COMMENT has the same value as
     * FRESH_FINISH_TYPE_COMMENT but is not final.
     */
    public static int FROM_MINE_TYPE_WORKS = 2;
    public static int FROM_MINE_TYPE_ACTIVITY = 3;


    public static int FROM_MINE_TYPE_COMMENT = 1;
    public static final int FRESH_FINISH_TYPE_COMMENT = 1;
    /**
     * Non-final string that can be reassigned.
     */
    public static String GENERAL = "general";
    /**
     * User types are strings "1" and "2", not ints.
     */
    public static final String USER_TYPE_COMMON = "1";
    public static final String USER_TYPE_CREATOR = "2";

    /**
     * SEARCH_ALL has the same value as ALL above.
     */
    public static final String CONTRIBUTION_TYPE_ACTIVITY = "activity";
    public static final String CONTRIBUTION_TYPE_VIDEO = "video";
    public static final String SEARCH_ALL = "all";
    public static final String SEARCH_PEOPLE_ACCOUNT = "rmh";
    public static final String SEARCH_SELF_EDIT = "cms";
    public static final String SEARCH_MESSAGE_BOARD = "message";
    public static final String SEARCH_ONLYRMH = "onlyRmh";
    /**
     * Type codes as the strings "1", "2" and "3".
     */
    public static final String TYPE_COLLECTION = "1";
    public static final String TYPE_HISTORY = "2";
    public static final String TYPE_LIVE = "3";

    /**
     * 是否是自己  1是自己 0不是自己
     */
    public static final int CHECK_SELF = 1;


    /**
     * 自定义的文本消息会话页面
     */
    public static final String IM_RC_TXT_MSG = "RC:TxtMsg";

    /**
     * Content source codes 0, 1 and 2.
     */
    public static final int CONTENT_SOURCE_CMS = 0;
    public static final int CONTENT_SOURCE_RMRB = 1;
    public static final int CONTENT_SOURCE_PTYH = 2;

    /**
     * 直播即将开始的操作类型(隐藏继续预约)
     */
    public static final int OPERATION_TYPE_HIDE_CONTINUE = 1;
    /**
     * 直播即将开始的操作类型(取消直播)
     */
    public static final int OPERATION_TYPE_CANCEL_PUBLISH = 2;
    /**
     * 直播即将开始的操作类型(保存草稿)
     */
    public static final int OPERATION_TYPE_SAVE_DRAFT = 3;
    /**
     * 直播即将开始的操作类型(取消)
     */
    public static final int OPERATION_TYPE_DISMISS = 4;

    /**
     * Key names used as plain string values.
     */
    public static final String BODY = "body";
    public static final String messageRoom = "messageRoom";

    /**
     * Int 0.
     */
    public static final int INT_NUMBER_ZEOR = 0;


    /**
     * Numbers as strings "0" to "3".
     */
    public static final String STRING_NUMBER_ZERO = "0";
    public static final String STRING_NUMBER_ONE = "1";
    public static final String STRING_NUMBER_TWO = "2";
    public static final String StringNumberThree = "3";
    /**
     * StringEmpty is the empty string; StringNull holds the Chinese word for "empty", not null;
     * STRING_EMPTY has a leading space and is not empty.
     */
    public static final String StringEmpty = "";
    public static final String StringNull = "空";
    public static final String STRING_EMPTY = " empty";

    /**
     * Chinese labels for like, collect, more and share.
     */
    public static final String STRING_LIKE_NEWS = "点赞news";
    public static final String STRING_LIKE_VERTICAL = "竖屏点赞";
    public static final String STRING_LIKE_COLLECTION = "收藏";
    public static final String STRING_LIKE_MORE = "更多";
    public static final String STRING_LIKE_SHARE = "分享";

    /**
     * True when the same-named field is "1" or AppConfigStore reports the first-agreement tip as
     * enabled; "1".equals also tolerates the field being null.
     */
    public static boolean agreepomentDialogIsShow() {
        return "1".equals(agreepomentDialogIsShow) || AppConfigStore.isAppFirstAgreementTipEnabled();
    }

}
