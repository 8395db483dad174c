/*
 * Converts between the content models the app receives and the single ContentBean the UI renders,
 * and builds request beans back out of it. Stored history rows hold a JSON copy of a ContentBean,
 * which is parsed back. News, question and topic details are mapped field by field, with summary,
 * publish time and relation type normalised along the way. The relation type is a string on the
 * server beans and an int on ContentBean, so it is parsed (falling back to 0) going in and turned
 * into a string going out. All methods are static and hold no state.
 */
package com.ralrobex.common.util;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.convenience.AskItemBean;
import com.ralrobex.entity.convenience.AskItemDetail;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.request.RelContentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class HistorySqliteDataChange {

    // 将本地数据类转化成UI数据
    public static ContentBean changeLocalToUiBean(HistoryLocalModel historyLocalModel){
        ContentBean model = new ContentBean();
        // A null row or an empty stored value yields a fresh, blank ContentBean rather than null,
        // so callers can read fields without a null check. Otherwise the stored value is parsed as
        // the JSON form of a ContentBean.
        if(historyLocalModel != null && !TextUtils.isEmpty(historyLocalModel.getValue())){
            model = GsonUtils.fromJson(historyLocalModel.getValue(), ContentBean.class);
        }
        return model;
    }
    /**
     * Builds the request key for a history row. Fields are copied only when the row has a
     * non-empty content id; otherwise an empty RelContentBean is returned. The int relation type
     * becomes its decimal string, so 2 becomes "2".
     */
    public static RelContentBean changeLocalToRelContentBean(HistoryLocalModel historyLocalModel){
        RelContentBean relContentBean = new RelContentBean();
        if(historyLocalModel!=null){
            if(StringUtils2.isNotEmpty(historyLocalModel.getContentId())){
                relContentBean.setContentId(historyLocalModel.getContentId());
                relContentBean.setContentType(historyLocalModel.getContentType());
                relContentBean.setRelId(historyLocalModel.getRelId());
                relContentBean.setRelType(""+historyLocalModel.getRelType());
            }
        }
        return relContentBean;
    }

    /**
     * Parses a relation type string to an int, returning 0 for null, empty or non-numeric input:
     * "3" gives 3 and "abc" gives 0.
     */
    private static int getRelType(String relType){
        if(!StringUtils2.isEmpty(relType)){
            try {
                return Integer.parseInt(relType);
            }catch (NumberFormatException e){
                return 0;
            }
        }
        return 0;
    }


    /**
     * contentBean  详情的转换
     */
    public static ContentBean newsDetailBeanToUiBean(NewsDetailBean bean){
        // bean must not be null, because its getters are called straight away with no check. The
        // object id and type come from the news id and news type.
        ContentBean uiBean = new ContentBean();
        uiBean.setAppStyle(bean.getAppStyle());
        uiBean.setObjectId(bean.getNewsId());
        uiBean.setObjectType(bean.getNewsType());
        uiBean.setNewsTitle(bean.getNewsTitle());
        String newsSummary = bean.getNewsSummary();
        RelInfoBean reLInfo = bean.getReLInfo();
        // Relation fields are set only when relation info exists; otherwise uiBean keeps its
        // default relation values.
        if(reLInfo!=null){
            uiBean.setRelId(reLInfo.getRelId());
            uiBean.setRelType(getRelType(reLInfo.getRelType()));
        }
        // An empty summary falls back to the news title, so the summary slot shows the title
        // instead of nothing.
        if(StringUtils2.isEmpty(newsSummary)){
            uiBean.setNewsSummary(bean.getNewsTitle());
        }else{
            uiBean.setNewsSummary(newsSummary);
        }
        uiBean.setFullColumnImgUrls(bean.getFullColumnImgUrls());
        List<VideoInfo> videoInfo = bean.getVideoInfo();
        // Only the first video in the list is carried over; a null or empty list leaves the video
        // unset.
        if(videoInfo!=null&&videoInfo.size()>0){
            VideoInfo videoInfo1 = videoInfo.get(0);
            uiBean.setVideoInfo(videoInfo1);
        }
        uiBean.setLiveInfo(bean.getLiveInfo());
        List<MainChannel> channelList = bean.getChannelList();
        if (channelList != null) {
            channelList.size();
        }
        // The publish time goes through TimeUtils.formatTime. If that throws for any reason, the
        // raw server value is stored unchanged.
        try {
            uiBean.setPublishTime(""+TimeUtils.formatTime(bean.getPublishTime()));
        }catch (Exception e){
            e.printStackTrace();
            uiBean.setPublishTime(bean.getPublishTime());
        }
        if(bean.getRmhInfo()!=null){
            uiBean.setRmhInfo(bean.getRmhInfo());
        }
        uiBean.setSource(bean.getNewsSourceName());
        return uiBean;
    }

    public static ContentBean askItemDetailToUiBean(AskItemDetail bean){
      // A null question yields null, unlike the history and collection conversions, which return
      // blank beans.
      if(bean == null){
          return null;
      }
        ContentBean uiBean = new ContentBean();
        // App style and object type are fixed codes for a question item. Both title and summary
        // are set from the question title.
        uiBean.setAppStyle("23");
        // objectId是提问的id
        uiBean.setObjectId(""+bean.getAskId());
        uiBean.setObjectType("16");
        uiBean.setNewsTitle(bean.title);
        uiBean.setNewsSummary(bean.title);
        uiBean.setRelId(bean.getRelId());
        uiBean.setRelType(bean.getRelType());

        // The question-specific fields travel in a separate AskItemBean attached as askInfo. Its
        // id is the ask id as a string, so 42 becomes "42".
        AskItemBean askInfo  = new AskItemBean();
        askInfo.id = ""+bean.getAskId();
        askInfo.stateInfo = bean.stateInfo;
        askInfo.forumName = bean.forumName;
        askInfo.typeName = bean.typeName;
        askInfo.domainId = bean.domainId;
        askInfo.domainName = bean.domainName;
        askInfo.content = bean.content;
        askInfo.realAskId = bean.realAskId;

        uiBean.askInfo = askInfo;

        // As with news details, an exception while formatting updateTime falls back to storing the
        // raw value.
        try {
            uiBean.setPublishTime(""+ TimeUtils.formatTime(bean.updateTime));
        }catch (Exception e){
            e.printStackTrace();
            uiBean.setPublishTime(bean.updateTime);
        }

        return uiBean;
    }

    public static ContentBean topicInfoBeanToUiBean(TopicInfoBean bean){
        // Only the id, a fixed object type and the relation fields are filled; title, summary and
        // time stay unset.
        if(bean == null){
            return null;
        }


        ContentBean uiBean = new ContentBean();
        uiBean.setObjectId(bean.getTopicId());
        uiBean.setObjectType("5");

        uiBean.setRelId(bean.getRelId());
        // A non-numeric relation type is logged and skipped, so the bean keeps its default; unlike
        // getRelType, this path does not write 0 itself.
        if(StringUtils2.isNotEmpty(bean.getRelType())){
            try {
                uiBean.setRelType(Integer.parseInt(bean.getRelType()));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return uiBean;
    }



    // 历史数据转化成收藏所需的实体类
    /**
     * 收藏数据实体类
     */
    public static AddDelCollectBean.ContentListBean changeToCollectionBean(ContentBean contentBean){
        // A null ContentBean yields an empty ContentListBean. The int relation type is
        // concatenated into a string, so 0 becomes "0".
        AddDelCollectBean.ContentListBean listBean = new AddDelCollectBean.ContentListBean();
        if(contentBean!=null){
            listBean.setContentId(contentBean.getObjectId());
            listBean.setContentType(contentBean.getObjectType());
            listBean.setContentRelId(contentBean.getRelId());
            listBean.setRelType(""+contentBean.getRelType());
        }
        return listBean;
    }
}
