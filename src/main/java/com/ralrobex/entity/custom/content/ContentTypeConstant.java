/*
 * Holds only compile-time int and String constants, with no state or logic; other code compares
 * stored codes against them. The values fall into groups: channel levels, manuscript display
 * styles 1 to 25, page types 0 to 3, topic types 21 to 26, URL jump types, live status strings,
 * and string keys for list components. The same number recurs across groups: 1 is a channel level,
 * a style, a page type and a URL type. A code therefore means something only together with the
 * field it came from, so compare it against the constant of the matching group.
 */
package com.ralrobex.entity.custom.content;

/**
 * 内容类型、和某些常量的定义
 */

public class ContentTypeConstant {
    /**
     * Channel levels are only 1 and 2; unlike the page and URL groups, which start at 0, this
     * group has no zero constant.
     */
    public static final int CHANNEL_LEVEL_ONE = 1;
    public static final int CHANNEL_LEVEL_TWO = 2;


    /**
     * 频道样式分类
     **/

    public static final int MANUSCRIPT_STYLE_ONE = 1;   //1 一行一列(单图/文本等)
    public static final int MANUSCRIPT_STYLE_TWO = 2;   //1，2 一行两列(单图/双图/文本)
    public static final int MANUSCRIPT_STYLE_THREE = 3; //1，2 一行两列(双图/文本等)
    public static final int MANUSCRIPT_STYLE_FOUR = 4;  //1，2 同间距两行两列(单图/文本)
    public static final int MANUSCRIPT_STYLE_FIVE = 5;  //1，2 不同间距两行两列(单图/文本)
    public static final int MANUSCRIPT_STYLE_SIX = 6;   //1，2,3,4 两行两列(分为上下，每项都列出三张图)
    public static final int MANUSCRIPT_STYLE_SEVEN = 7; //1，2,3,4 两行两列(分为左右，第一项一张大图，其它项一张小图)
    public static final int MANUSCRIPT_STYLE_EIGHT = 8; //1，2，3,3-1
    public static final int MANUSCRIPT_STYLE_NINE = 9; //1，2，3,3-1
    public static final int MANUSCRIPT_STYLE_TEN = 10; //1，2,3,4 两行两列(分为左右，左右都为大图)
    public static final int MANUSCRIPT_STYLE_ELEVEN = 11;   //不限
    public static final int MANUSCRIPT_STYLE_TWELVE = 12;//音频
    public static final int MANUSCRIPT_STYLE_THIRTEEN = 13;//直播  直播      审核不通过的 status    0:待审 1:通过  2:驳回
    public static final int MANUSCRIPT_STYLE_FOURTEEN = 14;//视频   视频       审核不通过的 status    0:待审 1:通过  2:驳回
    public static final int MANUSCRIPT_STYLE_FIFTEEN = 15;//图集
    public static final int MANUSCRIPT_STYLE_SIXTEEN = 16; //跳转到相应专题
    public static final int MANUSCRIPT_STYLE_SEVENTEEN = 17; //时间轴
    public static final int MANUSCRIPT_STYLE_EIGHTEEN = 18;     //议题 ，也是特殊类型
    public static final int MANUSCRIPT_STYLE_NINETEEN = 19;     //罗盘
    public static final int MANUSCRIPT_STYLE_TWENTY = 20;     //投票
    public static final int MANUSCRIPT_STYLE_TWENTY_ONE = 21;   //专访
    /**
     * Style 21 above and styles 22 to 25 have the same values as SUBJECT_TOPICTYPE_21 to
     * SUBJECT_TOPICTYPE_25, so the number alone cannot tell a style from a topic type.
     */
    public static final int MANUSCRIPT_STYLE_TWENTY_TWO = 22;
    public static final int MANUSCRIPT_STYLE_TWENTY_THREE = 23;
    public static final int MANUSCRIPT_STYLE_TWENTY_FOURE = 24;
    public static final int MANUSCRIPT_STYLE_TWENTY_FIVE = 25;



    /**
     *页面类型
     */
    public static final int PAGE_TYPE_ZERO = 0;
    public static final int PAGE_TYPE_ONE = 1;//列表页
    public static final int PAGE_TYPE_TWO = 2;//详情页
    public static final int PAGE_TYPE_THREE = 3;//二次手稿

    /**
     * 图片语音参数
     * topicType
     */
    public static final int SUBJECT_TOPICTYPE_21 = 21;
    public static final int SUBJECT_TOPICTYPE_22 = 22;
    public static final int SUBJECT_TOPICTYPE_23 = 23;
    public static final int SUBJECT_TOPICTYPE_24 = 24;
    public static final int SUBJECT_TOPICTYPE_25 = 25;
    public static final int SUBJECT_TOPICTYPE_26 = 26;



    /**
     * url close 0 跳转h5,详情页  1跳转H5带链接只跳转 2只跳转H5不带链接 （跳转H5不带链接）
     *       3 未知页面  close 字段为原稿的ID ###
     *4 直播 ,详情页 和未知页面统一使用article参数
     *5  相册
     *6  直播不可看 不可跳转 配置为不配跳转urL
     *7  = 视频
     *8 纯图片
     *9 列表页不显示无跳转
     *10  列表页 显示 不跳转
     *13 面试回答
     *14 集团专题跳转面试回答专题
     *15 视频图集截图
     *16 问吧
     */

    public static final int URL_TYPE_ZERO = 0;
    /**
     * The URL type values run from 0 to 16 and then jump to 30, so a loop or range check over
     * these types cannot assume one contiguous block.
     */
    public static final int URL_TYPE_ONE = 1;
    public static final int URL_TYPE_TWO = 2;
    public static final int URL_TYPE_THREE = 3;
    public static final int URL_TYPE_FOUR = 4;
    public static final int URL_TYPE_FIVE = 5;
    public static final int URL_TYPE_SIX = 6;
    public static final int URL_TYPE_SEVEN = 7;
    public static final int URL_TYPE_EIGHT = 8;
    public static final int URL_TYPE_NINE = 9;
    public static final int URL_TYPE_TEN = 10;
    public static final int URL_TYPE_ELEVEN = 11;
    public static final int URL_TYPE_TWELVE = 12;
    public static final int URL_TYPE_THIRTEEN = 13;
    public static final int URL_TYPE_FOURTEEN = 14;
    public static final int URL_TYPE_FIFTEEN = 15;
    public static final int URL_TYPE_SIXTEEN = 16;
    public static final int URL_TYPE_THIRTY = 30;




    /**
     * VIDEO_ALBUM is 101, a value no other int constant in this class uses, so it cannot collide
     * with a style, page, topic or URL code.
     */
    public static final int VIDEO_ALBUM = 101;

    public static final String CompSubjectLine02 = "CompLine02";


    /**
     * The live states are lowercase strings, and equals is case-sensitive, so a status that
     * differs only in case matches none of the five.
     */
    public static final String LIVE_WAIT = "wait";
    public static final String LIVE_RUNNING = "running";
    public static final String LIVE_END = "end";
    public static final String LIVE_CANCEL = "cancel";
    public static final String LIVE_PAUSED = "paused";


    /**
     * 机构号
     */
    public static final String LOCAL_SEARCHRESULT_COMPALLRESULTPEOPLESACCOUNT = "CompAllResultPeoplesAccount";

    /**
     * 文章Activity
     */
    public static final String LOCAL_SEARCHRESULT_COMPALLRESULTCOMPACTIVITY01 = "CompActivity01";


     //原文
    public static final String LOCAL_SEARCHCOMPHITTHEMAINTEXT = "CompHitTheMainText";
    /**
     * These search keys and CompSubjectLine02 are plain strings, so any comparison against them
     * must match both spelling and case exactly.
     */
    public static final String LOCAL_SEARCHCOMPBESIMILARMORE = "CompBeSimilarMore";
    //肩标题      副标题
    public static final String LOCAL_SEARCH_COMP_SHOULDER_SUBTITLE = "CompShoulderSubTitle";

    /**
     * END_LINE, 10001, is another int value that no other constant here shares.
     */
    public static final int END_LINE = 10001;
}
