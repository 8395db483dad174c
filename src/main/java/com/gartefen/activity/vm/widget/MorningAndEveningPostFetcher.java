/*
 * Loads the daily paper topic's page and then one group of that page as a single RxJava chain, and
 * reports the outcome to a MorningAndEveningPostListener. loadDailyPaper asks for the page, and
 * flatMap hands the response to buildGroupRequest. That method stores the page in pageBean and
 * turns its ids, channel and topic info into the parameters of getGroupData. The anonymous
 * BaseObserver then passes the stored page and the returned group to onCompInfoSuccess, or a
 * message to onFailed.
 */
package com.gartefen.activity.vm.widget;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.ObservableSource;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.Map;

public class MorningAndEveningPostFetcher extends BaseDataFetcher {
    private final String tag = "MorningAndEveningPostFetcher";
    /**
     * Written in buildGroupRequest before getGroupData is subscribed, so the observer reads the
     * page of this load; a null response leaves the earlier value in place.
     */
    private PageBean pageBean;
    private MorningAndEveningPostListener listener;

    /**
     * Static accessors through which the anonymous observer reads listener and pageBean.
     */
    static MorningAndEveningPostListener access$21600(MorningAndEveningPostFetcher fetcher) {
        return fetcher.listener;
    }

    static PageBean access$21700(MorningAndEveningPostFetcher fetcher) {
        return fetcher.pageBean;
    }

    public MorningAndEveningPostFetcher(MorningAndEveningPostListener listener) {
        this.listener = listener;
    }

    public void loadDailyPaper() {
        // flatMap starts the group request only after the page response arrives, and an error in
        // either request ends the stream before onSuccess can run.
        request(getRetrofit().dailyPaperTopic().flatMap(pageBeanBaseResponse -> buildGroupRequest(pageBeanBaseResponse)), new BaseObserver<GroupBean>() {
            static {
                SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
            }

            @Override
            protected void onSuccess(GroupBean groupBean) {
                // The group goes to the listener with the page it was asked for.
                a(groupBean);
            }

            @Override
            public void _onError(String errorMsg) {
                access$21600(MorningAndEveningPostFetcher.this).onFailed(errorMsg);
            }

            protected void a(GroupBean groupBean) {
                access$21600(MorningAndEveningPostFetcher.this)
                        .onCompInfoSuccess(access$21700(MorningAndEveningPostFetcher.this), groupBean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A response code the base observer treats as special reaches the listener through
                // onFailed with its msg, like an error.
                access$21600(MorningAndEveningPostFetcher.this).onFailed(msg);
            }
        });
    }

    private ObservableSource buildGroupRequest(BaseResponse<PageBean> base) throws Exception {
        // Any value the page lacks stays at these defaults: null strings, topicType 0, not a live
        // page.
        String groupId = null, pageId = null, channelId = null, channelStrategy = null, topicId = null;
        int topicType = 0;
        boolean isLivePage = false;
        if (base != null) {
            pageBean = base.getData();
            if (pageBean != null) {
                pageId = pageBean.getId();
                GroupBean firstGroup = ArrayUtil.safeGet(0, pageBean.getGroups());
                groupId = firstGroup != null ? firstGroup.getId() : null;
                ChannelInfoBean channelInfo = pageBean.getChannelInfo();
                if (channelInfo != null) {
                    channelId = channelInfo.getChannelId();
                    channelStrategy = channelInfo.getChannelStrategy();
                    // Live only when strategy and style are both "1"; strategy "1" with style "0"
                    // is not live.
                    isLivePage = "1".equals(channelInfo.getChannelStrategy()) && "1".equals(channelInfo.getChannelStyle());
                }
                TopicInfoBean topicInfo = pageBean.getTopicInfo();
                if (topicInfo != null) {
                    topicId = topicInfo.getTopicId();
                    topicType = topicInfo.getTopicType();
                }
            }
        }
        // groupId and pageId may go in as null because HashMap accepts null values; pageNum is
        // fixed at 1 and loadStrategy at first_load.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("pageNum", 1);
        params.put("pageId", pageId);
        params.put("loadStrategy", "first_load");
        params.put("refreshTime", LaunchTime.startTime);
        // Empty or null channel values are left out of the map rather than sent empty.
        if (StringUtils2.isNotEmpty(channelId)) {
            params.put("channelId", channelId);
        }
        if (StringUtils2.isNotEmpty(channelStrategy)) {
            params.put("channelStrategy", channelStrategy);
        }
        // Both branches ask for 3 items; a live page differs only in never sending topicId and
        // topicType, which otherwise go in when topicId is non-empty.
        if (isLivePage) {
            params.put("pageSize", 3);
        } else {
            if (StringUtils2.isNotEmpty(topicId)) {
                params.put("topicId", topicId);
                params.put("topicType", topicType);
            }
            params.put("pageSize", 3);
        }
        return getRetrofit().getGroupData(params);
    }
}
