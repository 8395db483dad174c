/*
 * Holds string constants used as event identifiers, with no methods and no mutable state. The
 * first fourteen carry the decimal values "1" to "14" in order. The rest are lowercase identifiers
 * whose values repeat their own names letter for letter. All are public static final Strings, so
 * the compiler copies them into every class that reads them, and a changed value reaches those
 * classes only when they are recompiled.
 */
package com.gartefen.activity.constants;

public class EventIds {
    // 启动事件
    public static final String APP_START_EVENT = "1";
    // 登录事件
    public static final String LOGIN_EVENT = "2";
    // 频道切换事件
    public static final String CHANNAL_CLICK_EVENT = "3";
    // 点击文章事件
    public static final String ARTICLE_CLICK_EVENT = "4";
    // 阅读图文新闻
    public static final String READ_PIC_LETTER_ARTICLE_EVENT = "5";
    // 音视频时长事件
    public static final String READ_AUDIO_VIDEO_EVENT = "6";
    // 收藏文章事件
    public static final String COLLECT_ARTICLE_EVENT = "7";
    // 点赞文章事件
    public static final String CLICK_LOVE_EVENT= "8";
    // 评论文章事件
    public static final String COMMENT_ARTICLE_EVENT = "9";
    // 评论点赞事件
    public static final String COMMENT_LOVE_EVENT = "10";
    // 评论暂停事件
    public static final String COMMENT_PAUSE_EVENT = "11";
    // 文章分享事件
    public static final String SHARE_ARTICLE_EVENT = "12";
    // 文章信息扩展点击
    public static final String EXTENTION_CLICK_EVENT = "13";
    // 文章信息扩展显示
    public static final String EXTENTION_SHOW_EVENT = "14";

    /**
     * From here down, each value is the constant's own name, unlike the numeric values above; the
     * value, not the field name, is what any string comparison sees, so renaming a field without
     * editing its value breaks that pattern.
     */
    public static final String home_in = "home_in";
    public static final String live_in = "live_in";
    public static final String gov_in = "gov_in";
    public static final String search_in_feed = "search_in_feed";
    public static final String broadcast_in_feed = "broadcast_in_feed";
    public static final String my_in = "my_in";
    public static final String other_in_nickimage = "other_in_nickimage";
    public static final String gov_in_my = "gov_in_my";
    public static final String event_in_my = "event_in_my";
    public static final String heart_in_my = "heart_in_my";
    public static final String favoriate_in_my = "favoriate_in_my";
    public static final String ask_in_my = "ask_in_my";
    public static final String comment_in_my = "comment_in_my";
    public static final String sysinfo_in_my = "sysinfo_in_my";
    public static final String logpwback_in_log = "logpwback_in_log";
    public static final String hot_fix_success = "hot_fix_success";
    public static final String hot_fix_fail= "hot_fix_fail";
    public static final String hot_fix_patch_send_success= "hot_fix_patch_send_success";



    /**
     * The three search_ values share a prefix and differ only in the middle word: hotword, hotnews
     * or search.
     */
    public static final String search_hotword_search = "search_hotword_search";
    public static final String search_hotnews_search = "search_hotnews_search";
    public static final String search_search_search = "search_search_search";

    /**
     * Five values differ only in the trailing digit 1 to 5; nothing here maps a number to its
     * constant, so code holding a size level must choose the field itself.
     */
    public static final String wordsize_1 = "wordsize_1";
    public static final String wordsize_2 = "wordsize_2";
    public static final String wordsize_3 = "wordsize_3";
    public static final String wordsize_4 = "wordsize_4";
    public static final String wordsize_5 = "wordsize_5";

    /**
     * The log_ constants here and in the next group share one prefix, yet no two values in the
     * whole class are equal, so none collides with a logresult_ or logging_ value below.
     */
    public static final String log_favoriate_my = "log_favoriate_my";
    public static final String log_comment_my = "log_comment_my";
    public static final String log_concern_ask_my = "log_concern_ask_my";
    public static final String log_favoriate = "log_favoriate";
    public static final String log_reply_comment = "log_reply_comment";
    public static final String log_comment_comment = "log_comment_comment";
    public static final String log_concern_ask = "log_concern_ask";
    public static final String log_follow_search = "log_follow_search";
    public static final String log_follow_details_news = "log_follow_details_news";
    public static final String log_follow_details_gov = "log_follow_details_gov";
    public static final String log_track_my = "log_track_my";
    public static final String log_track_details_news = "log_track_details_news";

    public static final String log_nickimage_my = "log_nickimage_my";
    public static final String log_heart_my = "log_heart_my";
    public static final String log_follow_my = "log_follow_my";
    public static final String log_follow_add_gov = "log_follow_add_gov";
    public static final String log_track_event = "log_track_event";
    public static final String log_track_result_search = "log_track_result_search";
    public static final String log_account_setting_my = "log_account_setting_my";


    /**
     * Result values, mostly logresult_ with a _pw or _quick suffix; logging_code_quick sits among
     * them though its prefix matches the group that follows.
     */
    public static final String logresult_success = "logresult_success";
    public static final String logresult_account_pw = "logresult_account_pw";
    public static final String logresult_password_pw = "logresult_password_pw";
    public static final String logging_code_quick  = "logging_code_quick" ;
    public static final String logresult_code_quick = "logresult_code_quick";
    public static final String logpwback_success = "logpwback_success";
    public static final String logresult_close_pw = "logresult_close_pw";
    public static final String logresult_close_quick = "logresult_close_quick";

    /**
     * Eight values form a grid of four prefixes, qq, wb, wx and log, each paired with both _quick
     * and _pw, unlike logging_code_quick above, which has no _pw form.
     */
    public static final String logging_qq_quick  = "logging_qq_quick" ;
    public static final String logging_wb_quick  = "logging_wb_quick" ;
    public static final String logging_wx_quick  = "logging_wx_quick" ;
    public static final String logging_log_quick  = "logging_log_quick" ;
    public static final String logging_qq_pw  = "logging_qq_pw" ;
    public static final String logging_wb_pw  = "logging_wb_pw" ;
    public static final String logging_wx_pw  = "logging_wx_pw" ;
    public static final String logging_log_pw  = "logging_log_pw" ;

}
