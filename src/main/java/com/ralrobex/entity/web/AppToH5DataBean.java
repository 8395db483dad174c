package com.ralrobex.entity.web;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * Page payload the app sends to the H5 side; fields are public so the JSON mapper fills them
 * without accessors, and either part may stay null if missing from the input.
 */
public class AppToH5DataBean extends BaseBean {
    public String dataSource;//数据来源
    public DataJson dataJson;
    public DataExt dataExt;
    /**
     * dataJson: 页面数据
     * topicId: <String>
     * channelId: <String>
     * responseMap: <String>
     * contentId: <String>
     * compInfoResponseMap: JSONObject 组件信息
     * compId: <String>
     * pageInfoResponseMap: JSONObject 页面信息
     */
    public static class DataJson extends BaseBean{
        public String topicId;//话题ID
        public String channelId;//频道ID

        public String compId;
        public String contentId;
        public String sourcePage;
        public String contentType;

        /**
         * Carried as a raw string, not parsed here, unlike the two JSONObject maps below.
         */
        public String responseMap;
        public String netError;
        public JSONObject pageInfoResponseMap;
        public JSONObject compInfoResponseMap;
    }
    /**
     * dataExt: 页面通用数据
     * loadImageOnlyWifiSwitch: <String> 省流量模式
     * darkMode: <String> 夜间模式
     * fontSizes 字号
     * clientHeight: <int> 底部工具栏高度
     */
    public static class DataExt extends BaseBean{
        public String loadImageOnlyWifiSwitch;
        public String darkMode;
        public String fontSizes;
        /**
         * Primitive int, so an absent value reads as 0 rather than null; the same holds for
         * clientHeight.
         */
        public int networkStatus;
        public int clientHeight;
        public String isLogin;
        public String creatorId;
        public String cnsTraceId;
    }
}
