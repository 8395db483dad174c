/*
 * Turns a pop-up entry or an advert rule into a TrackContentBean and hands it to the CommonTrack
 * singleton, which maps it and reports it. Both methods follow the same steps. They copy page and
 * channel data when a page is given, then copy the content fields, and fill the ad fields when the
 * object type is "4". They then send an exposure for type 0, a click for type 1, and nothing for
 * any other type.
 */
package com.ralrobex.common.analytics;

import com.ralrobex.entity.adv.AdvertsBean;
import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.calnolor.wheat.ability.util.StringUtils2;

public class AdvsTrack {

    /**
     * 彩蛋埋点
     * @param type 0:曝光埋点 1:点击埋点
     */
    public static void easterEggsContentTrack(int type, PageBean pageBean, PopUpsBean popUpsBean) {
        // Without a pop-up there is no content to report, so nothing is sent; a null page is
        // allowed and only leaves the page fields unset.
        if (popUpsBean == null) {
            return;
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        if (pageBean != null) {
            trackContentBean.setPage_name(pageBean.getName());
            trackContentBean.setPage_id(pageBean.getId());
            if (pageBean.getChannelInfo() != null) {
                trackContentBean.setContentShowChannelId(pageBean.getChannelInfo().getChannelId());
            }
        }

        trackContentBean.setContent_name(popUpsBean.getName());
        trackContentBean.setContent_type(popUpsBean.getObjectType());
        trackContentBean.setContent_id(popUpsBean.getId());
        trackContentBean.setRegion_name("3");
        // Setting adId makes handleShareCommonParam add adId, adName and adType and replace
        // contentName with adName, which here is the same pop-up name.
        if (StringUtils2.isEqual("4", popUpsBean.getObjectType())) { //广告数据的单独处理
            trackContentBean.setAdId(popUpsBean.getId());
            trackContentBean.setAdType("3");
            trackContentBean.setAdName(popUpsBean.getName());
        }
        // contentShowTrack writes action "show" into the map itself, so this setAction only
        // changes the bean; for type 1, "detailPageShow" reaches the map because handleCommonParam
        // copies any non-blank bean action.
        if (type == 0) {
            trackContentBean.setAction("show");
            CommonTrack.getInstance().contentShowTrack(trackContentBean);
        } else if (type == 1) {
            trackContentBean.setAction("detailPageShow");
            CommonTrack.getInstance().contentClickTrack(trackContentBean);
        }
    }

    /**
     * 广告数据埋点
     * @param type 0:曝光埋点 1:点击埋点
     */
    public static void dragViewContentTrack(int type, PageBean pageBean, AdvsRuleBean advsRuleBean) {
        // Both the rule and its advert must exist, because every content field below is read from
        // the advert.
        if (advsRuleBean == null || advsRuleBean.getAdvert() == null) {
            return;
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        AdvertsBean advert = advsRuleBean.getAdvert();
        if (pageBean != null) {
            trackContentBean.setPage_name(pageBean.getName());
            trackContentBean.setPage_id(pageBean.getId());
            if (pageBean.getChannelInfo() != null) {
                trackContentBean.setContentShowChannelId(pageBean.getChannelInfo().getChannelId());
            }
        }

        // The advert's contentTitle serves as the content name and, when the object type is "4",
        // also as the ad name.
        trackContentBean.setContent_name(advert.getContentTitle());
        trackContentBean.setContent_type(advert.getObjectType());
        trackContentBean.setContent_id(advert.getId());
        trackContentBean.setRegion_name("1");
        if (StringUtils2.isEqual("4", advert.getObjectType())) {
            trackContentBean.setAdId(advert.getId());
            trackContentBean.setAdType("3");
            trackContentBean.setAdName(advert.getContentTitle());
        }
        if (type == 0) {
            trackContentBean.setAction("show");
            CommonTrack.getInstance().contentShowTrack(trackContentBean);
        } else if (type == 1) {
            trackContentBean.setAction("detailPageShow");
            CommonTrack.getInstance().contentClickTrack(trackContentBean);
        }
    }

}
