/*
 * Mutable payload for publishing content, filled through public fields. Nested parts for extension
 * settings, the publish task, source and share data start as instances with defaults, and the
 * picture, video and tag lists start empty, so callers can add to them without null checks. The
 * text input and the two collect result objects start null and must be set before use. Several
 * parts carry their own tenancy value, each defaulting to 3 like the top-level field, and nothing
 * keeps them in sync.
 */
package com.ralrobex.entity.request;

import com.ralrobex.daily.lib_library.entity.ContentTxtInputVoBean;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.ralrobex.entity.base.CommonBean;

import java.util.ArrayList;
import java.util.List;

public class PublishCommonBean extends CommonBean {
    public int publishType = 2;
    /**
     * These string fields default to empty text rather than null, unlike id further down, which
     * starts null.
     */
    public String creatorId = "";
    public String title = "";
    public String countryCode = "";
    public String classify = "";
    public String contentType = "1";
    public String secondClassify = "";
    public String provinceCode = "";
    public String cityCode = "";
    public String districtCode = "";
    public String publishAddress = "";
    public String description = "";
    /**
     * Defaults to -1 rather than 0.
     */
    public long originalVideoId = -1;
    public int tenancy = 3;
    public List<PublishPicBean> zhRmhContentPictureInputVoList = new ArrayList<>();
    public List<VideoParams> zhRmhContentVideoInputVoList = new ArrayList<>();
    public ContentExt zhRmhContentExtInputVo = new ContentExt();
    public PublishTaskInputVo zhRmhContentPublishTaskInputVo = new PublishTaskInputVo();
    public List<ContentTags> zhRmhRelContentTagInputVoList = new ArrayList<>();
    /**
     * Unlike its neighbours this part is private and starts null, so it is reached only through
     * its getter and setter.
     */
    private ContentTxtInputVoBean zhRmhContentTxtInputVo;
    public ContentSource zhRmhContentSourceInputVo = new ContentSource();
    /**
     * Public and also exposed through a getter and setter; both paths reach the same field.
     */
    public ContentShare zhRmhContentShareInputVo = new ContentShare();

    /**
     * Null until assigned, unlike the preset nested parts above.
     */
    public CollectResultDto collectResultDto;
    public CollectResultSubjectDto collectResultSubjectDto;
    //标识ID
    public String id;
    //发布时间
    public long publishTime;

    public ContentTxtInputVoBean getZhRmhContentTxtInputVo() {
        return zhRmhContentTxtInputVo;
    }

    public void setZhRmhContentTxtInputVo(ContentTxtInputVoBean zhRmhContentTxtInputVo) {
        this.zhRmhContentTxtInputVo = zhRmhContentTxtInputVo;
    }

    public ContentShare getZhRmhContentShareInputVo() {
        return zhRmhContentShareInputVo;
    }

    public void setZhRmhContentShareInputVo(ContentShare zhRmhContentShareInputVo) {
        this.zhRmhContentShareInputVo = zhRmhContentShareInputVo;
    }

    public static class ContentExt {
        public int joinActivity = 0;//是否参加活动
        public int openLikes = 1;
        public int openComment = 1;
        public int downloadFlag = 1;
        /**
         * Defaults to 1 here while the outer publishType defaults to 2; the two fields are
         * independent.
         */
        public int publishType = 1;
        public int tenancy = 3;
        public int recommendSelf = 0;
        public int appStyle = 6;
    }

    public static class PublishTaskInputVo {
        public int type = 1;
        /**
         * Left null by default; only type has a preset value.
         */
        public String schedulePublishTime;
    }

    public static class ContentTags {
        public String tagId;// 话题Id
        public String tagValue;// 话题title
        public int tenancy = 3;
    }

    public static class ContentSource {
        public int platformId = 92;// 发布平台
        public String sourceId = "42";// 发布来源ID
        public int tenancy = 3;
    }

    public static class ContentShare {
        public String sharePicture = "";
        public String shareTitle = "";
        public String shareDescription = "";
        public int tenancy = 3;
    }

    /**
     * Adds a numeric id, starting at 0, to the extension settings.
     */
    public static class LocalContentExt extends ContentExt {
        public long id;
    }

    public static class CollectResultDto {
        public String collectId;//专题id
        public String createUser;//创建用户
        public List<String> collectIds;//专题集合
        public String contentName;
        public String joinActivityName;//参与活动名称
    }


    public static class Subject {
        public String subject;
        public String collectId;//专题id
    }

    public static class CollectResultSubjectDto {
        public String contentName;
        public String createUser;//创建用户
        public List<Subject> subjects;
    }
}
