/*
 * Collects string constants used as keys for values handed between components, plus a few non-key
 * strings such as a comma separator and negative numeric codes. Nothing here runs code: each
 * constant matters only through the exact text it holds. The sender and the receiver of a value
 * must use the same text, and two constants with equal text address the same slot. Renaming a
 * constant is harmless, but changing its text stops it matching anything already written under the
 * old text.
 */
package com.ralrobex.common.constant;

/**
 * Declared as an interface, so every field is implicitly public, static and final, and a class
 * implementing it can use the names unqualified. Compile-time constant strings are copied into
 * each caller when it is compiled, so a changed value only reaches callers after they are
 * recompiled.
 */
public interface IntentConstants {


    String ACTION_ARGUMENTS = "actionArguments";

    /**
     * Holds the same text as PARAM_CHANNEL_ID further down, so a value put under one is read back
     * under the other. Changing either one alone splits them into two separate keys.
     */
    String CHANNEL_ID = "channel_id";
    String TAB_NEWS_TITLE = "news_title";
    String CONTENT_TYPE = "content_type";
    String CONTENT_ID = "content_id";
    String USER_NAME = "user_name";
    String CNSTRACEID = "cnsTraceId";

    String VISITOR_COMMENT = "visitor_comment";
    String IS_LIVE_WALL = "is_live_wall";
    String SOURCE_TYPE = "source_type";
    String WEB_URL = "web_url";
    //直播间数据
    String LIVE_STREAM_MANAGER_ID = "liveStreamManagerId";
    String MEDIA_RESOURCE_TYPE = "media_resource_type";
    String PREVIEW_PICTURE = "preview_picture";
    String PARAMS_VIDEO_DETAIL = "video_detail_params";
    String TOPIC_ID = "topic_id";
    String SHARE_INFO = "share_info";
    String LIVE_ID = "live_id";
    /**
     * Keys match character for character, so the capital U in this value must be reproduced
     * exactly on both sides.
     */
    String LIVE_WALL_URL = "live_wall_Url";
    String PLAY_LIVE_BROAFCAST_GASKET = "liveBroadcastGasket";
    String SUBSCENEID = "subSceneId";
    String ROOM_ID = "roomId";
    String TARGET_ID = "targetId";
    String SCENEID = "sceneId";

    String PAGE_INFOR_DATA = "page_infor_data";
    /**
     * Not a key: just a comma, kept beside the keys as a shared separator string.
     */
    String SEPARATOR_COMMA = ",";
    String HOMEOWNE_NFO = "peopleMasterBean";
    String REL_ID = "relId";
    String REL_TYPE = "relType";
    String PLAY_REL_ID = "plan_rel_id";
    String PLAY_START_TIME = "plan_start_time";
    String PAGE_BACKGROUND_URL = "page_background_url";
    String PAGE_NOTICE_COLOR = "page_notice_color";
    String PAGE_STATUS_COLOR = "page_status_color";
    String PAGE_HOME_COLOR = "page_home_color";
    String PAGE_AREA_OPEN = "page_area_open";
    String PAGE_COMMENT_OPEN = "page_comment_open";
    String PAGE_EXTRA = "page_extra";
    String PARAM_IS_SELF = "isSelf";
    //是否关注
    String IS_FOLLOW = "is_follow";
    String LEADER_FID = "leader_fid";
    String LEADER_NAME = "leader_name";
    String LEADER_TYPE = "leader_type";
    String PARAM_IS_INFOR = "is_people_info";

    String PARAM_PAGE_ID = "page_id";

    String SOURCE = "source";

    String NEXT_TYPE = "next_type";

    //视频合集id
    String PARAM_VIDEO_COLLECTION_ID = "video_collect_id";
    /**
     * These two values, and the SEARCH_ values below, are negative numeric codes kept as strings,
     * all distinct from -1001 to -1007. Compare them with equals, since == on strings tests
     * identity rather than text.
     */
    String PAGETYPE_MYLEVEWORD = "-1001";
    String PAGETYPECARELEVEWORD = "-1002";

    /**
     * 搜索
     */
    String SEARCH_ALL = "-1003";
    String SEARCH_JINGXUAN = "-1004";
    String SEARCH_PEOPLE = "-1005";
    String SEARCH_VIDEO = "-1006";
    String SEARCH_TYPE = "searchType";
    String KEYWORD = "keyword";
    String ACTIVITY_LANDSCAPE = "activity_landscape";
    String SEARCH_ACTIVITY = "-1007";
    String EXPIDS = "expIds";
    String REAL_ASK_ID = "real_ask_id";

    /**
     * 多渠道直播
     */
    String MULTICHANNEL_LIVE_BROADCAST = "mMultichannelLiveBroadcast";
    String PAGE_TYPE = "page_type";
    String COMP_ID = "compId";
    String MESSAGE_FIELD = "message_field";
    String MESSAGE_CATEGORY = "message_category";
    String MESSAGE_PROVINCECODE = "message_provincecode";
    String MESSAGE_CITYCODE = "message_citycode";
    String ITEMID = "itemId";
    //是否展示预留位
    String PLAY_LIVE_SHOW_PAD = "showPad";
    //播放列表 title
    String PLAY_TITLE = "title";
    //播放列表 图片封面
    String PLAY_COVER_URL = "coverUrl";
    //播放列表 url
    String PLAY_URL = "url";
    //播放列表 vLiveId
    String PLAY_V_LIVE_IDL = "vLiveId";
    //多渠道的直播id
    String M_LIVE_ID = "m_live_id";
    String VLIVE_BEAN_LIST = "vliveBeanList";
    String LIVE_INFO_DETAIL = "live_info_detail";
    //是否预约
    String IS_APPOINTMENT = "is_appointment";
    //是否点赞
    String IS_ZAN = "is_zan";
    /**
     * Distinct from REL_ID, whose text is relId, so the two keys never collide despite their
     * similar names.
     */
    String RELATION_ID = "relation_id";
    /**
     * Same text as CHANNEL_ID, so both constants name one key and either may be used on each side.
     */
    String PARAM_CHANNEL_ID = "channel_id";
    String PARAM_CHANNEL_STRATEGY = "param_channel_strategy";
    String PARAM_CHANNEL_DEFAULT = "param_channel_default";
    String PARAM_PROVINCES="provinces";
    String PARAM_PAGE_MANAGER = "page_manager";
    String CONTENT_TRACE_OBJ = "content_trace_obj";
    String LIVE_PV = "live_pv";
    String COMMENT_NUM = "comment_num";
    String DEFAULT_PIC = "default_pic";
    String IMAGE_URL = "image_url";

    String CONTENT_DETAIL_OBJ = "content_detail_obj";

    /**
     * 默认竖屏还是横屏
     */
    String VIDEO_LANDSCAPE = "video_landscape";
    String VIDEO_INFO_OBJ = "video_info_obj";


    String BARRAGE_SHOW_ENABLE = "barrage_show_enable";
    String OBJECT_ID = "object_id";
    /**
     * The constant name mentions live, but the key text is the plain word description. It
     * therefore matches any other key given that same text.
     */
    String LIVE_DESCRIPTION = "description";

    /**
     * 视频播放传递的播放地址和封面地址
     */
    String PLAY_INTENT_BEAN = "playIntentBean";

    /**
     * 更新后的页面title
     */
    String PAGE_TITLE = "page_title";
    /**
     * 更新后的页面简介
     */
    String PAGE_DESC = "page_desc";
    /**
     * 系统消息详情页参数
     */
    String SYSTEM_MSG_ITEM_BEAN = "systemMsgItemBean";
    String PARAM_PAGE_OBJ = "page_obj";


    /**
     * 多渠道直播 直播后返回时  记录选中的tab的位置
     */
    String PARAM_CUR_SELECTED_PAGE_POSITION = "cur_selected_page_position_of_channel";
    /**
     * 传参 类型 + 来源
     */
    String PUBLISH_TYPE = "publish_type";
    String PUBLISH_SOURCE = "publish_source";
    /**
     * The text here is user_id, while USER_ID below is userId. These are two different keys, so a
     * value written under one is not found under the other.
     */
    String PARAM_USER_ID = "user_id";

    String SOURCE_TITLE = "source_title";
    String PUBLISH_TITLE = "publish_title";

    /**
     * 是否显示底部评论布局
     */
    String PARAM_BOTTOM_COMMENT_AREA = "param_bottomCommentArea";
    String PARAM_WORKS_TYPE = "worksType";
    String PHOTO_INFO_LIST = "photo_info_list";
    String IS_SAVE = "isSave";
    String PUBLISH_COVER_PARAMS = "coverParams";
    String PARAM_USER_INFO = "param_user_info";
    // 视频发布参数
    String FROM_MINE_TYPE = "fromMineType";
    String PUBLISH_VIDEO_PARAMS = "videoParams";
    String PUBLISH_DRAFTS_KEY = "publish_drafts_key";
    String VR_TYPE = "isVr";
    String PUBLISH_VIDEO_CLASSIFY = "classify";
    String PUBLISH_VIDEO_TITLE = "videoTitle";
    String PUBLISH_VIDEO_STATUS = "publishStatus";
    String PUBLISH_VIDEO_HAVE_SAVE_DRAFT = "haveSaveDraft";
    // 视频发布传递参数
    String PUBLISH_COMMON_BEAN = "publishCommonBean";
    String PUBLISH_DATA_BEAN = "publishDataBean";
    String FRESH_FINISH_TYPE = "fresh_finish_type";
    String FRESH_FINISH_STATUS = "fresh_finish_status";
    String FRESH_FINISH_NUMBER = "fresh_finish_number";
    String BLOCK_H5_URL = "block_h5_url";
    String PUBLISH_EDIT_DATA_BEAN = "publishEditDataBean";
    String COVER_LOCAL_PATH = "coverLocalPath";
    String VIDEO_LOCAL_PATH = "videoLocalPath";
    String PUBLISH_DRAFTS_ID = "draftsId";
    String DRAFTS_DATA_BEAN = "draftsDataBean";
    String USER_PHONE = "userPhone";
    String USER_ID = "userId";
    String USER_TYPE = "userType";
    String HOME_LIVE_INFO = "convert_live_bean";
    String OSS_BUCKET_BEAN = "ossBucketBean";
    String OPER_DATA_LIST = "oper_data_list";
    String LANDSCAPE = "landscape";
    // fragment的索引下标
    String INDEX = "index";
    String JUMP_FROM_PAGE = "jump_from_page";
    String WEBSITES_SEARCHURL = "websites_searchurl";
    /**
     * 国家灰度展示
     */
    String PARAM_COUNTRY_GRAY = "param_country_gray";

    String TYPE_GUIDE_TO_PURE_TEXT = "text_type";

    String SOURCE_PAGE = "sourcePage";

    String IMAGE_SLIDE_DATA = "imageSlideData";

    /**
     * Named like a plain user type key, but its text is publishUserType, which is separate from
     * USER_TYPE (userType).
     */
    String PARAM_USER_TYPE = "publishUserType";

    String NORMAL_LINK_URL = "normal_link_url";
    String NOTICE = "notice";
    String PARAM_CREATOR_ID = "creatorId";
    String PARAM_FROM_HOME = "param_from_home";
    String PARAM_OPENREFRESHLAYOUT = "param_openrefreshlayout";
    String PARAM_TOPMARGININT = "param_topmarginint";
    /**
     * The trailing keys mix snake_case and camelCase text. Only the string value counts when
     * matching, never the constant name.
     */
    String RMH_PLATFORM = "rmh_platform";
    String TEXT_LENGTH = "textLength";
    String UNREADNUM = "unReadNum";
}
