/*
 * Copies title, type, id, link, channel, trace, platform and author fields from a news detail into
 * an analytics TrackContentBean. A null detail gives null.
 */
package com.ralrobex.webview.convert;

import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.ability.util.StringUtils2;

public class TrackContentBuilder {

    public static TrackContentBean build(NewsDetailBean data, TraceBean traceBean) {
        if (data == null) {
            return null;
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setContent_name(data.getNewsTitle());
        String contentType = data.getNewsType();
        // Type "13" is tracked as audioTextPage; every other type uses articleDetailPage for both
        // page name and page id.
        if (StringUtils2.isEqual("13", contentType)) {
            trackContentBean.setPage_name("audioTextPage");
            trackContentBean.setPage_id("audioTextPage");
        } else {
            trackContentBean.setPage_name("articleDetailPage");
            trackContentBean.setPage_id("articleDetailPage");
        }
        trackContentBean.setContent_type(contentType);
        trackContentBean.setContent_id(data.getNewsId());
        trackContentBean.setLink_url(data.getNewsLinkUrl());
        //取关联渠道id
        if (data.getReLInfo() != null) {
            trackContentBean.setChannelSourceId(data.getReLInfo().getChannelId());
        }
        // Optional parts (trace, platform, author) are copied only when present, so the bean keeps
        // its own defaults otherwise.
        if (traceBean != null) {
            trackContentBean.setTraceBean(traceBean);
        }
        // A platform value of -1 counts as unset and is not copied.
        if (data.rmhPlatform != -1) {
            trackContentBean.setRmhPlatform(data.rmhPlatform);
        }

        PeopleMasterBean rmhInfo = data.getRmhInfo();
        // The author fields and the follow fields both take the same name and id.
        if (rmhInfo != null) {
            trackContentBean.author_name = rmhInfo.getRmhName();
            trackContentBean.author_id = rmhInfo.getRmhId();
            trackContentBean.followUserName = rmhInfo.getRmhName();
            trackContentBean.followPDUserId = rmhInfo.getRmhId();
        }
        return trackContentBean;
    }

}
