/*
 * Catalogs server endpoint paths as static String fields, grouped by a prefix such as HomeApi,
 * MineApi, LiveApi, GovApi or AskApi, each written relative with no scheme or host. Only the last
 * five fields hold complete addresses. Nothing here is computed or combined; the class is plain
 * data. Several names share one path string, for example GET_ARTICLE_DETAIL_URL and
 * GET_GOV_ARTICLE_DETAIL_URL, REPLY_URL and getsubReplyComment, comment_click_zan and
 * PARISE_CLICK_CUSTOM, LOOK_OTHER_URL and GET_USER_COMMNET_URL, or DELETE_MY_COLLECT_URL and
 * DELETE_MY_COMMENT_URL, so changing one name's value leaves the other on the old path.
 */
package com.gartefen.activity.constants;

/**
 * A static final String set to a literal is a compile-time constant that Java copies into every
 * class reading it, so editing one requires recompiling its readers. The non-final fields
 * (CHECK_ARTICLE_DETAIL_URL, CHECK_ARTICLE_DETAIL_BOTTOM_URL, SYNCHROSCOPEDATA, GET_SENSITIVE_URL,
 * CHECK_FIX_PATCH, ALIPLAY_INFO_URL and PARISE_CLICK_CUSTOM) are read at run time instead and can
 * be reassigned by any code.
 */
public class BaseUrls {


    /**
     * 文章详情页上下两部分数据接口
     */
    public static String CHECK_ARTICLE_DETAIL_URL = "ArtInfoApi/getInfoUp";
    /**
     * Partner of CHECK_ARTICLE_DETAIL_URL: the two paths differ only in getInfoUp versus
     * getInfoDown, one per part of the detail page, and neither is final.
     */
    public static String CHECK_ARTICLE_DETAIL_BOTTOM_URL = "ArtInfoApi/getInfoDown";
    /**
     * Undocumented and non-final; it sits under the MineApi group like the account paths further
     * down.
     */
    public static String SYNCHROSCOPEDATA = "MineApi/SynchroscopeData";
    /**
     * 获取敏感字符地址
     */
    public static String GET_SENSITIVE_URL = "HomeApi/banWord";
    /**
     * 服务器热更新接口
     */
    public static String CHECK_FIX_PATCH = "HomeApi/Checkpatch";
    /**
     * Non-final like the fields above it, so its value can be swapped at run time without
     * recompiling readers.
     */
    public static String ALIPLAY_INFO_URL = "ALiPlay/Info";

    /**
     * 直播间用户点赞
     */
    public static final String LIVE_HOST_ROOM_PRAISE = "LiveApi/talkClickLike";
    /**
     * 预约直播
     */
    public static final String LIVE_ADD_NOTICE = "LiveApi/liveRemind";
    /**
     * 取消预约直播
     */
    public static final String LIVE_REMOVE_NOTICE = "LiveApi/removeLiveRemind";
    /**
     * 首页预约直播
     */
    public static final String LIVE_NOTICE_LIST = "LiveApi/liveRemindList";
    /**
     * 获取直播间聊天室历史消息列表
     */
    public static final String LIVE_ROOM_NEWS_HISTORY_CHATS = "LiveApi/liveRoom";
    /**
     * 获取直播房间视频直播间的详细信息
     */
    public static final String LIVE_DETAIL_INFO = "liveApi/liveInfo";

    /**
     * 首页直播列表接口
     */
    public static final String LIVE_PAGER_LIST = "LiveApi/liveList";
    /**
     * A separate endpoint from LIVE_PAGER_LIST: same LiveApi group, but nLiveList instead of
     * liveList, so the two are not interchangeable.
     */
    public static final String NLIVE_PAGER_LIST = "LiveApi/nLiveList";

    /**
     * 用户发送的图片接口
     */
    public static final String UPLOADIMAGE = "LiveApi/uploadImage";
    /**
     * 提交直播间评论
     */
    public static final String LIVE_SEND_COMMENT = "LiveApi/subTalkComment";
    /**
     * 融云token的获取
     */
    public static final String IM_GET_TOKEN = "LiveApi/getRyToken";


    /**
     * 我的活动接口
     */
    public static final String ACTIONCENTER = "MineApi/actionCenter";
    /**
     * 活动开关状态
     */
    public static final String CHECK_ACTIVITY_STATE = "HomeApi/packetsSwitch";
    /**
     * 验证码验证接口
     */
    public static final String CHECKCODE = "MineApi/checkCode";
    /**
     * 用户注册接口
     */
    public static final String Register = "MineApi/userRegister";
    /**
     * 获取组织信息接口<p>
     */
    public static final String ORGANINFO = "GovApi/organInfo";
    /**
     * 获取推荐列表接口<p>
     */
    public static final String RECOMMENDORGAN = "GovApi/recommendOrgan";
    /**
     * 获取新增组织列表接口<p>
     */
    public static final String NEWORGAN = "GovApi/newOrgan";
    /**
     * 获取组织列表接口<p>
     */
    public static final String GETORGAN = "GovApi/getOrgan";
    /**
     * 搜索组织列表接口<p>
     */
    public static final String GOVSEARCH = "GovApi/govSearch";
    /**
     * 添加组织内容接口<p>
     */
    public static final String ADDGOVERNMENT = "GovApi/addGovernment";
    /**
     * 组织分类接口<p>
     */
    public static final String GOVCATEGORY = "GovApi/govCategory";
    /**
     * 问政分类接口<p>
     */
    public static final String ASKCLASSIFY = "AskApi/askClassify";
    /**
     * 问政获取地方接口<p>
     */
    public static final String ASKGETAREA = "AskApi/askGetArea";
    /**
     * 问政获取领导接口<p>
     */
    public static final String ASKGETLEADER = "AskApi/askGetLeader";
    /**
     * 问政提交接口<p>
     */
    public static final String ASKSUBMIT = "AskApi/askSubmit";
    /**
     * 我的提问接口<p>
     */
    public static final String MYASK = "AskApi/myAsk";
    /**
     * 我的关注接口<p>
     */
    public static final String MYASKATTENTION = "AskApi/myAskAttention";
    /**
     * 删除关注接口<p>
     */
    public static final String REMOVEASK = "AskApi/removeAsk";
    /**
     * 添加关注接口<p>
     */
    public static final String ADD_ASK_ATTENTION_URL = "AskApi/addAsk";
    /**
     * 提问列表接口<p>
     */
    public static final String ASK_GOVERNMENT_LIST = "AskApi/askList";
    /**
     * 点赞接口<p>
     */
    public static final String ASK_GOVERNMENT_SUBJECT_PRAISE = "HomeApi/clickLike";
    /**
     * 问政专题列表接口<p>
     */
    public static final String ASK_GOVERNMENT_SUBJECT = "AskApi/getAskSeminarList";
    /* 组织接口*/
    /**
     * 关注组织<p>
     */
    public static final String ATTENTION_ORGANIZATION_URL = "GovApi/addGovernment";
    /**
     * 取消关注组织<p>
     */
    public static final String CACEL_ATTENTION_ORGANIZATION_URL = "GovApi/removeGovernment";
    /**
     * Opens a group of three AskApi paths built on the askProvincial stem: this list,
     * ASK_GOVERNMENT_REPLY_SORT_DETAIL for a single post's replies, and
     * ASK_GOVERNMENT_REPLY_SORT_EXPAND_INFO for expanded details. Just above,
     * ATTENTION_ORGANIZATION_URL repeats ADDGOVERNMENT's path.
     */
    public static final String ASK_GOVERNMENT_REPLY_SORT = "AskApi/askProvincial";
    /**
     * 留言回复（帖子）<p>
     */
    public static final String ASK_GOVERNMENT_REPLY_SORT_DETAIL = "AskApi/askPosReply";
    /**
     * 详细的信息<p>
     */
    public static final String ASK_GOVERNMENT_REPLY_SORT_EXPAND_INFO = "AskApi/askProvincialInfo";

    /**
     * 我的收藏--取消收藏
     */
    public static final String DELETE_MY_COLLECT_URL = "MineApi/removeMyComment";
    /**
     * 查看某个人的评论信息 seeOther
     */
    public static final String LOOK_OTHER_URL = "HomeApi/seeOther";
    /**
     * 获取评论回复 getCommentReply
     */
    public static final String GET_ONE_COMMENT = "HomeApi/getCommentReply";

    /**
     * 倾听--热门声音 listenSeminar
     */
    public static final String GET_SOUND_HOT = "HomeApi/listenSeminar";
    /**
     * 我的关注接口--查看某个人的专题提交的评论信息 seeOtherOld
     */
    public static final String GET_USER_COMMNET_URL2 = "HomeApi/seeOtherOld";
    /**
     * 我的关注接口--查看某个人的评论信息 seeOther
     */
    public static final String GET_USER_COMMNET_URL = "HomeApi/seeOther";
    /**
     * 图片提取 imgExreading
     */
    public static final String GET_SUGGEST_PIC_URL = "HomeApi/imgExreading";
    /**
     * 专题评论回复 subSemiReplyComment
     */
    public static final String COMMIT_ZHUANTI_Reply_URL = "HomeApi/subSemiReplyComment";
    /**
     * 专题评论提交 subSeminarComment
     */
    public static final String COMMIT_ZHUANTI_Reply_COMMENT_URL = "HomeApi/subSeminarComment";
    /**
     * 专题评论列表 getSeminarComment
     */
    public static final String GET_ZHUANTI_COMMENT_URL = "HomeApi/getSeminarComment";
    /**
     * 专题评论提交 subSeminarComment
     */
    public static final String COMMIT_ZHUANTI_COMMENT_URL = "HomeApi/subSeminarComment";
    /**
     * 留言列表--删除 removeMyComment
     */
    public static final String DELETE_MY_COMMENT_URL = "MineApi/removeMyComment";
    /**
     * 我的留言
     */
    public static final String GET_MY_COMMENT_URL = "MineApi/getMyComment";
    /**
     * 评论提交接口
     */
    public static final String COMMIT_COMMENT_URL = "HomeApi/subComment";//评论提交跟评论相关的接口
    /**
     * 评论回复提交
     */
    public static final String REPLY_URL = "HomeApi/subReplyComment";
    /**
     * 用户收藏
     */
    public static final String COLLECT_URL = "HomeApi/userCollect";
    /**
     * 取消收藏
     */
    public static final String REMOVE_COLLECT_URL = "HomeApi/removeCollect";
    /**
     * 我的收藏
     */
    public static final String MY_COLLECT_URL = "MineApi/mineCollect";
    /**
     * 点击助力
     */
    public static final String CLICK_LOVE = "HomeApi/clickHelp";
    /**
     * 我的助力
     */
    public static final String MY_LOVE_URL = "MineApi/mineHelp";
    /**
     * 删除我的助力
     */
    public static final String DELETE_LOVE = "MineApi/delMineHelp";
    /**
     * 添加关注事件
     */
    public static final String TRACK_URL = "HomeApi/addEvent";
    /**
     * 取消关注事件
     */
    public static final String CANCEL_TRACK_URL = "HomeApi/removeEvent";
    /**
     * 事件详情
     */
    public static final String eventInfoUrl = "HomeApi/eventInfo";
    /**
     * 获取所有频道
     */
    public static final String GET_CHANEL_URL = "HomeApi/getAllCategory";
    /**
     * 启动接口
     */
    public static final String GET_ADVER_URL = "HomeApi/startPage";
    /**
     * 获取评论里面评论接口
     */
    public static final String GET_COMMENT_URL = "HomeApi/getComment";
    /**
     * 新闻详情页接口
     */
    public static final String GET_ARTICLE_DETAIL_URL = "homeApi/getArticleInfo";
    /**
     * 政务详情页的接口
     */
    public static final String GET_GOV_ARTICLE_DETAIL_URL = "homeApi/getArticleInfo";
    /**
     * 报纸列表接口
     */
    public static final String PAPER_URL = "/HomeApi/paperList";
    /**
     * 投票操作接口
     */
    public static final String VOTE_URL = "HomeApi/submitVote";
    /**
     * 点赞接口
     */
    public static final String ZAN_URL = "homeApi/clickLike";
    /**
     * 评论点赞接口
     */
    public static final String comment_click_zan = "HomeApi/apiCommentClickLike";

    /*改密码接口*/
    public static final String updatePassword = "MineApi/updatePassword";
    /**
     * 获取日报数据
     */
    public static final String GET_PAPER_DATA_URL = "PaperApi/paperList";
    /**
     * 获取报纸上新时间列表
     */
    public static final String GET_PAPER_TIME_URL = "PaperApi/paperTime";


    /**
     * Holds the same HomeApi/addEvent path as TRACK_URL, just as removeEventUrl and
     * CANCEL_TRACK_URL both hold HomeApi/removeEvent; each pair is two independent constants, so
     * editing one leaves its twin unchanged.
     */
    public static final String addEventUrl = "HomeApi/addEvent";

    /**
     * 根据文章的id来发送评论相关的数据【需要Token 和 用户id】
     */
    public static final String getArticleCommentUrl = "HomeApi/getArticleComment";

    /**
     * 评论列表接口
     */
    public static final String getInfoComment = "HomeApi/getInfoComment";
    /**
     * 评论点赞接口
     */
    public static String PARISE_CLICK_CUSTOM = "HomeApi/apiCommentClickLike";

    /**
     * 获取所有的声音与专区列表接口
     */
    public static final String getSoundList = "HomeApi/getListenSeminarList";
    /**
     * A MineApi path, separate from ASKGETAREA, which fetches areas under AskApi; the two read
     * region data from different groups.
     */
    public static final String getRegions = "MineApi/getRegions";//获取子地域
    /**
     * 评论回复接口
     */
    public static final String getsubReplyComment = "HomeApi/subReplyComment";

    /**
     * 获取专题列表接口
     */
    public static final String getSeminarListUrl = "HomeApi/getSeminarList";
    /**
     * 评论点赞接口
     */
    public static final String getCommentClickLikeUrl = "HomeApi/commentClickLike";
    /**
     * Undocumented HomeApi path; unlike getCommentClickLikeUrl just above it, it has no javadoc
     * describing its purpose.
     */
    public static final String getContentListUrl = "HomeApi/getContentList";
    /**
     * 视频直播详情接口
     */
    public static final String getLiveRoomNewsUrl = "HomeApi/liveInfo";
    /**
     * 视频直播聊天列表接口
     */
    public static final String getLiveRoomHotsUrl = "HomeApi/getTalkComment";
    /**
     * 发送聊天内容接口
     */
    public static final String sendLocalCommentToServer = "HomeApi/subTalkComment";
    /**
     * 获取视频详情接口列表
     */
    public static final String getVideoListUrl = "app/getVideoData/";
    /**
     * 获取音频详情页面列表
     */
    public static final String getSoundDetailUrl = "app/getTuData/";
    /**
     * api 访问统计
     */
    public static final String statisticsUrl = "DataApi/dataCollect";
    /**
     * 我的埋点
     */
    public static final String getmyEventUrl = "MineApi/myEvent";
    /**
     * 关注列表
     */
    public static final String getmyGovernmentUrl = "MineApi/myGovernment";
    /**
     * 删除我的关注
     */
    public static final String removeGovernmentUrl = "GovApi/removeGovernment";
    /**
     * 编辑模式取消关注
     */
    public static final String removeEventUrl = "HomeApi/removeEvent";
    /**
     * 意见反馈接口
     */
    public static final String mineFeedback = "MineApi/mineFeedback";
    /**
     * 检测更新版本
     */
    public static final String checkVersion = "MineApi/checkVersion";
    /**
     * 首页系统消息是否为已读
     */
    public static final String redPointUrl = "MineApi/redPoint";

    /**
     * 获取用户信息
     */
    public static final String getUserInfo = "MineApi/getUserInfo";

    /**
     * Undocumented MineApi path between getUserInfo and systemInfoUrl; as a final literal it is
     * inlined into every reader.
     */
    public static final String existUser = "MineApi/existUser";

    /**
     * Also undocumented and in the MineApi group; its name ends in Url, unlike existUser beside
     * it.
     */
    public static final String systemInfoUrl = "MineApi/systemInfo";
    /**
     * 发送验证码接口
     */
    public static final String sendMsg = "MineApi/sendMsg";
    /**
     * 核对手机
     */
    public static final String checkMobile = "MineApi/checkMobile";
    /**
     * 找回密码接口
     */
    public static final String findPassword = "MineApi/findPassword";
    /**
     * 搜索热词接口
     */
    public static final String searchHotWord = "HomeApi/searchHotWord";
    /**
     * 搜索内容接口
     */
    public static final String searchInfo = "HomeApi/searchInfo";
    /**
     * getPlateListUrl and getPlayListUrl differ only in Plate versus Play, so swapping one
     * reference for the other still compiles but calls a different endpoint.
     */
    public static final String getPlateListUrl = "HomeApi/getPlateList";
    public static final String getPlayListUrl = "HomeApi/getPlayList";
    /**
     * 更新用户头像
     */
    public static final String updateAvatar = "MineApi/updateAvatar";
    /**
     * 绑定手机号
     */
    public static final String bindMobile = "MineApi/bindMobile";
    /**========修改手机号接口===*/
    public static final String updatebindMobile = "MineApi/updateMobile";
    /**
     * 解除绑定手机号
     */
    public static final String unbindMobile = "MineApi/unbindMobile";
    /**
     * 绑定第三方账号
     */
    public static final String bindAccount = "MineApi/bindAccount";
    /**
     * 解除绑定第三方账号
     */
    public static final String unbindAccount = "MineApi/unbindAccount";
    /**
     * 注册或登录
     */
    public static final String thirdpartyReg = "MineApi/thirdpartyReg";
    /**
     * 修改昵称
     */
    public static final String updateNickname = "MineApi/updateNickname";
    /**
     * 修改或重置密码
     */
    public static final String resetPassword = "MineApi/resetPassword";
    /**
     * 设置密码
     */
    public static final String settingPassword = "MineApi/setPassword";
    /**
     * 绑定邮箱
     */
    public static final String bindEmail = "MineApi/bindEmail";
    /**
     * 登录
     */
    public static final String login = "MineApi/login";
    /**
     * 更新性别
     */
    public static final String updateSex = "MineApi/updateSex";
    /**
     * 更新地区
     */
    public static final String updateRegion = "MineApi/updateRegion";
    /**
     * 退出登陆
     */
    public static final String loginOut = "MineApi/loginOut";

    /**
     * 百度糯米页面
     */
    public static final String baidunuomi_food = "http://m.nuomi.com/326/0-0/0-0-0-0-0?cid=renmin01&customui=7";
    /**
     * Unlike every path above, this and the next four are complete plain-http addresses with their
     * own host and query, so they stand apart from the server base in BuildInfo.SERVER_URL.
     */
    public static final String baidunuomi_movie = "http://m.nuomi.com/movie?cid=renmin02&customui=7";
    /**
     * Same host and same customui parameter as the line above; it differs only in path and cid
     * value.
     */
    public static final String baidunuomi_hotel = "http://m.nuomi.com/642/0-0/0-0-0-0-0?cid=renmin03&customui=7";
    /**
     * Follows the same pattern, with its own numeric path segment and cid value.
     */
    public static final String baidunuomi_recreation = "http://m.nuomi.com/320/0-0/0-0-0-0-0?cid=renmin04&customui=7";
    /**
     * The last of the five absolute addresses, with a different path but the same query
     * parameters.
     */
    public static final String baidunuomi_more = "http://m.nuomi.com/webapp/tuan/category?cid=renmin05&customui=7 ";
}
