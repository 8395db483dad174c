/*
 * Keeps a page id and a topic id alongside two fastjson JSONObject caches, one for page info and
 * one for component info. All four are independent plain fields.
 */
package com.ralrobex.entity.response;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.daily.lib_library.entity.BaseBean;

public class H5TopicCacheBean extends BaseBean {
    /**
     * Both ids start as empty strings rather than null, so their getters return a non-null value
     * unless a setter stores null.
     */
    private String pageId = "";
    private String topicId = "";

    /**
     * Both caches start null. Their getters hand back the stored JSONObject itself, so a caller's
     * edits change this bean's state.
     */
    private JSONObject pageInfoCache;

    private JSONObject compInfoCache;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public JSONObject getPageInfoCache() {
        return pageInfoCache;
    }

    public void setPageInfoCache(JSONObject pageInfoCache) {
        this.pageInfoCache = pageInfoCache;
    }

    public JSONObject getCompInfoCache() {
        return compInfoCache;
    }

    public void setCompInfoCache(JSONObject compInfoCache) {
        this.compInfoCache = compInfoCache;
    }
}
