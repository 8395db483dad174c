package com.ralrobex.entity.launch;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * @Description: SplashAdBean
 */

public class SplashAdBean extends BaseBean {
    public String id;
    public String isAd;
    /**
     * Every field is a public string, including the numeric codes listed in the comments below.
     * Compare them as strings, for example "1".
     */
    public String objectId;//文章id，指向广告文章或资讯
    public String objectType;//1 入口；2 首页；3 频道主题；4 频道视频；5 专题；6 栏目；7 锚点；8 专区；9 H5详情模板详情；10文章；11图集；12视频
    public String screenType;//1 竖屏；2 横屏
    public String screenName;//1 罗马假期；2 夏日时光；3 星河灿烂；4 我身在最高处；5 每个人的命运；6 我的花园；7 春日漫步；8 奔向未来；9 自然教父；10 星光流年
    public String objectLevel;//唯一优先级
    public String relId;//注册封面id
    /**
     * Duration kept as a string; parse it before timing anything.
     */
    public String durations;//时间
    public String pageId;//页面id
    public String showType;//展现形式   2 信息流；3 单文章页；4频道主题；5频道视频；6专题；7栏目；8锚点；9专区；10H5，详情模板；11H5；12文章详情；13操作中心 ；
    public String topicTemplate;//跳专区的模块
    public String bottomNavId;// 底部导航Id
    public String bootScreenUrl;//内置底图 动态
    public String bootVideoScreenUrl;//内置底图 视频动态
    public String linkUrl;

}
