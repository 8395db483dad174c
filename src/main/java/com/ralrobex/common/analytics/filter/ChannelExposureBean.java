/*
 * Builds one live-stream exposure or click record and fills it from a ConvertLiveBean at
 * construction. The constructor sets every String field: values that don't concern a live item
 * become empty strings, so only live_type can be left null. The live-specific values are read once
 * from the bean: status, stream type, title, tplId, creator and live id. Getters and setters
 * expose each field under its snake_case name. ChannelExposureBeanFilter hands the whole object to
 * CommonUtils2.toFieldMap. position is the one primitive field and starts at 0.
 */
package com.ralrobex.common.analytics.filter;

import com.ralrobex.entity.response.ConvertLiveBean;

/**
 * 频道曝光
 */
public class ChannelExposureBean {


    private String page_name;         //页面名称。 固定项
    private String page_id;           //页面id，固定项
    private String content_name;      //内容名称（专题名称）
    private String content_type;      //资讯主页内容类型
    private String content_id;        //内容id
    private String component_type;    //资讯主页页面组件类型
    private String comp_id;           //组件id
    private String content_style;     // 内容样式展现：1小图卡2大图卡 3 无图卡4三图卡 5头图卡 6视频卡 7作者卡
    private String summary_type;      // 视讯摘要的类型
    private String summary_id;        //专题摘要id
    private String live_type;         //直播状态：live_running，live_subscribe，live_back
    private String content_show_channel_id; // 内容展示的频道id
    private String level2channel_id;        // 二级频道id
    private String h5_url;            //h5地址
    private String link_url;          //外链地址
    /**
     * The listed codes match the values in FeedTypeConstants. The constructor leaves this empty,
     * so only setFeed_type gives it a code.
     */
    private String feed_type;         // FEEDS流类型：0 固定位／1赋权重／2根据选中兴趣因子作为推荐／3机器投放(APP置入)
    private String region_name;       // 只有数字
    private String live_stream_type;  //直播流类型
    private String vlive_id;          //直播科目id
    private String vlive_name;        // 直播标题
    private String live_mode;         // 直播模式：tplId 为 6 时为 2，其余为 1
    private String author_id;         // 作者id，直播创建者id
    private String author_name;       // 作者，直播创建者
    private String item_id;           //项目id，直播id加 _video
    private String item_type;         //项目类型，例如：文章（new）视频（video）图集（atlas）直播（live）
    private String bhv_type;          //行为类型：expose-曝光,click-点击
    private String trace_id;          //行为id，常用再搜索中，指代一次搜索动作；其他场景可为空
    private String trace_info;        //行为描述字段，常用于描述搜索上下文（eg:内容id，频道id，用户id ）和搜索关键词，其他场景可为空
    private String scene_id;          //埋点行为发生的场景
    private String bhv_value;         //行为值
    private long position;//列表位置


    /**
     * liveBean must be non-null, because its getters are called without a check. page_name and
     * page_id come straight from the caller. content_type is always the literal "2" and item_type
     * is always "video", whatever the bean holds.
     */
    public ChannelExposureBean(String page_name, String page_id, ConvertLiveBean liveBean) {
        this.page_name = page_name;
        this.page_id = page_id;
        this.content_name = "";
        this.content_type = "2";
        this.content_id = "";
        this.component_type = "";
        this.comp_id = "";
        this.content_style = "";
        this.summary_type = "";
        this.summary_id = "";
        // Three separate equals checks map the status: "running" gives live_running, "wait" gives
        // live_subscribe and "end" gives live_back. Any other status, including null, leaves
        // live_type null because no default is assigned.
        String status = liveBean.getStatus();
        if ("running".equals(status)) {
            this.live_type = "live_running";
        }
        if ("wait".equals(status)) {
            this.live_type = "live_subscribe";
        }
        if ("end".equals(status)) {
            this.live_type = "live_back";
        }
        this.content_show_channel_id = "";
        this.level2channel_id = "";
        this.h5_url = "";
        this.link_url = "";
        this.feed_type = "";
        this.region_name = "";
        // live_stream_type, vlive_name, author_id and author_name are taken straight from the
        // bean's getters, so a null returned by any of them is stored as null.
        this.live_stream_type = liveBean.getLiveStreamType();
        // vlive_id stays empty. The bean's live id goes only into item_id below.
        this.vlive_id = "";
        this.vlive_name = liveBean.getTitle();
        // A tplId of 6 yields live_mode "2"; any other value, for example 3, yields "1".
        this.live_mode = liveBean.getTplId() == 6 ? "2" : "1";
        this.author_id = liveBean.getCreateUserId();
        this.author_name = liveBean.getCreateUserName();
        // String concatenation appends the suffix, so a live id of 1024 becomes item_id
        // "1024_video".
        this.item_id = liveBean.getLiveId() + "_video";
        this.item_type = "video";
        this.bhv_type = "";
        this.trace_id = "";
        this.trace_info = "";
        this.scene_id = "";
        this.bhv_value = "";
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getComponent_type() {
        return component_type;
    }

    public void setComponent_type(String component_type) {
        this.component_type = component_type;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getContent_style() {
        return content_style;
    }

    public void setContent_style(String content_style) {
        this.content_style = content_style;
    }

    public String getSummary_type() {
        return summary_type;
    }

    public void setSummary_type(String summary_type) {
        this.summary_type = summary_type;
    }

    public String getSummary_id() {
        return summary_id;
    }

    public void setSummary_id(String summary_id) {
        this.summary_id = summary_id;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getContent_show_channel_id() {
        return content_show_channel_id;
    }

    public void setContent_show_channel_id(String content_show_channel_id) {
        this.content_show_channel_id = content_show_channel_id;
    }

    public String getLevel2channel_id() {
        return level2channel_id;
    }

    public void setLevel2channel_id(String level2channel_id) {
        this.level2channel_id = level2channel_id;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    /**
     * position is a long, so getPosition returns 0 rather than null until setPosition is called.
     * The constructor never assigns it.
     */
    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getLive_stream_type() {
        return live_stream_type;
    }

    public void setLive_stream_type(String live_stream_type) {
        this.live_stream_type = live_stream_type;
    }

    public String getVlive_id() {
        return vlive_id;
    }

    public void setVlive_id(String vlive_id) {
        this.vlive_id = vlive_id;
    }

    public String getVlive_name() {
        return vlive_name;
    }

    public void setVlive_name(String vlive_name) {
        this.vlive_name = vlive_name;
    }

    public String getLive_mode() {
        return live_mode;
    }

    public void setLive_mode(String live_mode) {
        this.live_mode = live_mode;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    /**
     * The constructor leaves bhv_type empty, so a caller that needs it must set it with
     * setBhv_type, for example to BhvTypeConstants.EXPOSE or CLICK.
     */
    public String getBhv_type() {
        return bhv_type;
    }

    public void setBhv_type(String bhv_type) {
        this.bhv_type = bhv_type;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getTrace_info() {
        return trace_info;
    }

    public void setTrace_info(String trace_info) {
        this.trace_info = trace_info;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getBhv_value() {
        return bhv_value;
    }

    /**
     * Setters overwrite any value after construction, including those copied from the live bean,
     * with no checks, so a null passed in is stored as null.
     */
    public void setBhv_value(String bhv_value) {
        this.bhv_value = bhv_value;
    }
}
