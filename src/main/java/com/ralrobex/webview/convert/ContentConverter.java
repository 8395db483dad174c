/*
 * Turns server data for a web content page into view beans. Video layout JSON becomes an
 * ArticleVideoBean with its dp sizes scaled to pixels. A topic becomes a tracking bean plus a
 * filled share bean, and a JSON string becomes the topic's share content list. Content lists are
 * reported as exposure events. All methods are static and keep no state; parseShareContent sends
 * topic type 26 through parseTimelinePosters and parses every other type directly into ContentBean
 * items.
 */
package com.ralrobex.webview.convert;

import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.custom.content.TimeLineTopicPosterBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.web.ArticleVideoBean;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContentConverter {
    /**
     * 富文本中视频 排版信息转换
     */
    public static ArticleVideoBean buildVideoBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        } else {
            ArticleVideoBean videoBean = new ArticleVideoBean();
            String positionLeft;//视频控件定位字段（相对父控件左边距的距离）
            String positionTop;//视频控件定位字段（相对父控件上边距的距离）
            String positionWidth;//视频控件实际宽度
            String positionHeight;//视频控件实际高度
            String videoWidth;//视频实际宽度
            String videoHeight;//视频实际高度
            String videoLandscape;//视频横竖屏方向
            String videoUrl;//视频url
            String videoCoverUrl;//视频封面url

            // Only the six size fields are converted. Orientation and URLs are copied as given. A
            // missing key comes back from optString as an empty string, which toPixels keeps
            // empty.
            positionLeft = toPixels(jsonObject.optString("positionLeft"));
            positionTop = toPixels(jsonObject.optString("positionTop"));
            positionWidth = toPixels(jsonObject.optString("positionWidth"));
            positionHeight = toPixels(jsonObject.optString("positionHeight"));
            videoWidth = toPixels(jsonObject.optString("videoWidth"));
            videoHeight = toPixels(jsonObject.optString("videoHeight"));
            videoLandscape = jsonObject.optString("videoLandscape");
            videoUrl = jsonObject.optString("videoUrl");
            videoCoverUrl = jsonObject.optString("videoCoverUrl");
            videoBean.setPositionLeft(positionLeft);
            videoBean.setPositionTop(positionTop);
            videoBean.setPositionWidth(positionWidth);
            videoBean.setPositionHeight(positionHeight);
            videoBean.setVideoWidth(videoWidth);
            videoBean.setVideoHeight(videoHeight);
            videoBean.setVideoLandscape(videoLandscape);
            videoBean.setVideoUrl(videoUrl);
            videoBean.setVideoCoverUrl(videoCoverUrl);

            return videoBean;
        }
    }

    /**
     * The parsed value is cut to an int before it is multiplied by the display density, and the
     * product is cut again. For example, "10.7" at density 2.75 becomes 10, then 27.5, then "27".
     * Any parse failure, including empty input, returns an empty string.
     */
    private static String toPixels(String str){
        try {
            int dpValue = (int) Float.parseFloat(str);
            int pxValue = (int) (dpValue * ResUtils.getResources2().getDisplayMetrics().density);
            return "" + pxValue;
        }catch (Exception e){
            return "";
        }
    }

    /**专题 获取统计的entity
     */
    public static TrackContentBean buildTrackContent(TopicInfoBean topicBean, ShareBean shareBean,
                                                           TraceBean trace){
        if (topicBean == null){
            return null;
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        // The title is replaced by the local page name. The next two lines write each field back
        // to its own value.
        topicBean.setTitleName(topicBean.getLocalPageName());
        topicBean.setLocalPageName(topicBean.getLocalPageName());
        topicBean.setLocalPageId(topicBean.getLocalPageId());
        // The topic is copied into the tracking bean after the title change, so that change is
        // included.
        trackContentBean.topicInfoBeanBeantoBean(topicBean);
        trackContentBean.setTraceBean(trace);
        trackContentBean.shareAction();

        // The fields written below reach the caller only when it passes its own bean, since the
        // method returns the tracking bean alone.
        if (shareBean == null) {
            shareBean = new ShareBean();
        }
        shareBean.setContentId(topicBean.getTopicId());
        shareBean.setContentType("5");
        shareBean.setTitle(topicBean.getShareTitle());
        shareBean.setDescription(topicBean.getShareSummary());
        // Falls back to the background image when no share cover is set.
        if (StringUtils2.isNotEmpty(topicBean.getShareCoverUrl())){
            shareBean.setImageUrl(topicBean.getShareCoverUrl());
        }else {
            shareBean.setImageUrl(topicBean.getBackgroundImgUrl());
        }
        shareBean.setShareUrl(topicBean.getShareUrl());
        shareBean.setTargetRelId(topicBean.getRelId());
        shareBean.setTargetRelType(topicBean.getRelType());
        shareBean.setRelType(topicBean.getRelType());
        shareBean.setContentRelId(topicBean.getRelId());
        shareBean.setShowReport(false);
        shareBean.setShowLike(-1);
        shareBean.setShareOpen(topicBean.getShareOpen());
        shareBean.setSharePosterOpen(""+topicBean.getPosterFlag());
        // Runs after the fields above are set, so anything it writes replaces them.
        ContentCardUtils.fillShareFromTopic(shareBean,topicBean);
        shareBean.setShowPoster(topicBean.getPosterFlag() > 0 ? 1 : -1);
        trackContentBean.setSummary_type(topicBean.getTopicTypeWord());
        trackContentBean.setRegion_name("4");
        return trackContentBean;
    }

    public static void parseShareContent(TopicInfoBean topicBean, String shareContentListStr){
        // A parse failure is printed and swallowed. The list assignment that follows the failed
        // parse is skipped, so the topic keeps its previous list.
        try {
            if (topicBean != null){
                // Topics of type 26 carry poster entries instead of ContentBean JSON.
                if (26 == topicBean.getTopicType()){
                    parseTimelinePosters(topicBean, shareContentListStr);
                }else {
                    List<ContentBean> contentBeanList = GsonUtils.parseList(
                            shareContentListStr, ContentBean.class);
                    topicBean.setShareContentList(contentBeanList);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void parseTimelinePosters(TopicInfoBean topicBean, String shareContentListStr){
        List<TimeLineTopicPosterBean> list = GsonUtils.parseList(shareContentListStr, TimeLineTopicPosterBean.class);
        List<ContentBean> contentBeanList = new ArrayList<>();
        // When the parse yields null or nothing, the empty list still replaces the topic's share
        // list at the end.
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++){
                TimeLineTopicPosterBean posterBean = list.get(i);
                // Null entries are skipped, so the result can be shorter than the parsed list.
                if (posterBean != null){
                    ContentBean bean = new ContentBean();
                    bean.setNewsTitle(posterBean.getName());
                    // Only the first full-column image becomes the cover. If that image is null,
                    // the cover stays unset.
                    if (CollectionUtils.isNotEmpty(posterBean.getFullColumnImgUrls())){
                        ManuscriptImageBean imageImageBean = posterBean.getFullColumnImgUrls().get(0);
                        if (imageImageBean != null){
                            bean.setCoverUrl(imageImageBean.url);
                        }
                    }

                    // Copies the blurred flag and the view time so the poster keeps the entry's
                    // display time.
                    bean.timeBlurred = posterBean.getViewTimeBlurred();
                    bean.setPublishTime(posterBean.getViewTime());
                    contentBeanList.add(bean);
                }
            }
        }

        topicBean.setShareContentList(contentBeanList);
    }

    /**
     * 上报稿件列表的曝光埋点
     */
    public static void trackContentShow(List<ContentBean>list) {
        // A null or empty list reports nothing.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (ContentBean contentBean :list) {
            // A new tracking bean is built for each content and sent in its own call.
            TrackContentBean contentBean1 = new TrackContentBean();
            contentBean1.contentBeantoBean(contentBean, null);
            contentBean1.exporeOrClick(false);
            CommonTrack.getInstance().contentShowTrack(contentBean1);
        }
    }
}
