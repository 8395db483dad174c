/*
 * Holds shared string keys and a few numeric values as public static final constants, with no
 * methods. Code elsewhere compares against the values, so changing a value changes matching
 * everywhere it is used.
 */
package com.ralrobex.common.util;

/**
 * 类描述：对常用的字符串几乎字符串进行归类存放的类
 */

public class ConstantTool {

    /**
     * StringNull is the Chinese character for "empty", not the word "null".
     */
    public static final String StringEmpty = "";

    public static final String StringNull = "空";

    public static final String publish = "publish";

    // live chat===================
    public static final String StringLove = "love";

    /**
     * Values are matched exactly and are case-sensitive, so the lowercase spelling here is part of
     * the contract.
     */
    public static final String StringCandle = "candle";

    //直播点赞开关
    public static final String likeEnable = "likeEnable";
    //直播打赏开关
    public static final String gift = "gift";
    public static final String liveActivity = "liveActivity";
    //直播投票开关
    public static final String componentVote = "componentVote";
    public static final String multiple = "multiple";

    // live chat===================
    public static final String StringAudience = "audience";

    public static final String StringCreator = "creator";

    public static final String StringOwn = "own";

    public static final String StringUser = "user";

    public static final String StringNONetwork = "no_network";

    public static final String StringPoorNetwork = "poor_network";

    public static final String StringGoodNetwork = "good_network";

    public static final String StringGeneralNetwork = "general_network";

    /**
     * This value and StringQuickPay use hyphens, whereas the network-state values above use
     * underscores.
     */
    public static final String StringRedPacket = "red-packet";

    public static final String StringQuickPay = "quick-pay";

    public static final String StringWatchLive = "观看直播";

    public static final String StringAnchorRoomActivity = "AnchorRoomActivity";

    public static final String StringCurlyBracket = "}";

    public static final String StringIsFirst = "isFirst";

    /**
     * The numeric values are kept as strings so they can be compared directly with text fields.
     */
    public static final String StringNumberZero = "0";

    public static final String StringNumberOne = "1";

    public static final String StringNumberTwo = "2";

    public static final String StringNumberThree = "3";

    public static final String StringNumberFour = "4";

    public static final String StringNumberFive = "5";

    public static final String StringNumberSix = "6";

    /**
     * intNumberSix mirrors StringNumberSix, and intNumberThirteen mirrors StringNumberThirteen.
     * Change each pair together, or string and int comparisons will disagree.
     */
    public static final int intNumberSix = 6;

    public static final String StringNumberSeven = "7";

    public static final String StringNumberEight = "8";

    public static final String StringNumberNine = "9";

    public static final String StringNumberTen = "10";

    public static final String StringNumberThirteen = "13";

    public static final int intNumberThirteen = 13;
    /**
     * The four IM values are plain event names that share the "im" prefix.
     */
    public static final String imInvite = "imInvite";
    public static final String imReject = "imReject";
    public static final String imAgree = "imAgree";
    public static final String imBreak = "imBreak";
    //是否允许评论
    public static final String openComment = "openComment";
    public static final String comment = "comment";
    public static final String news = "news";
    //禁言开关
    public static final String banComment = "banComment";

    /**
     * The field name and value are the same word, as with most entries below.
     */
    public static final String gasket = "gasket";

    public static final String StringVote = "vote";
    public static final String publish_done = "publish_done";
    public static final String liveEnd = "liveEnd";
    public static final String liveCurrentData = "liveCurrentData";
    public static final String barrageEnable = "barrageEnable";
    //弹幕预测显示通知
    public static final String barragePredictiveDisplay = "barragePredictiveDisplay";
    //单人弹幕预测显示通知
    public static final String singleBarragePredictiveDisplay = "singleBarragePredictiveDisplay";
    public static final String giftEnable = "giftEnable";
    //购物车
    public static final String storeShowState = "storeShowState";

    //Application===================
    //开启一个推荐直播间，抢购浮层
    public static final String StringPOP_LIVE_GOODS = "POP_LIVE_GOODS";
    //撤销一个推荐直播间，抢购浮层
    public static final String StringCANCEL_POP_LIVE_GOODS = "CANCEL_POP_LIVE_GOODS";
    //刷新当前直播间，抢购浮层
    public static final String StringFLUSH_LIVE_GOODS = "FLUSH_LIVE_GOODS";

    /**
     * This value differs from StringFLUSH_LIVE_GOODS only by the POPING segment, so take care not
     * to swap the two.
     */
    public static final String StringFLUSH_POPING_LIVE_GOODS = "FLUSH_POPING_LIVE_GOODS";

    /**
     * Both values begin with a capital letter although the field names do not; comparisons use the
     * value.
     */
    public static final String topLeft = "TopLeft";
    public static final String topRight = "TopRight";

}
