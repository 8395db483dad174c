/*
 * Holds the values of a video being published or edited, mostly as public fields, plus a content
 * bean and a drafts flag behind accessors. It implements Serializable, so every non-transient
 * field, including singleContentBean, is written out when an instance is serialized.
 */
package com.ralrobex.entity.custom.video;

import com.ralrobex.entity.response.SingleContentBean;

import java.io.Serializable;

/**
 * 发布或者编辑视频中间bean
 */
public class PublishVideoTempBean implements Serializable {
    /**
     * 编辑视频
     */
    public final static int EDIT_VIDEO = 1;
    /**
     * 发布视频
     */
    public final static int PUBLISH_VIDEO = 2;

    public String activitySubjectValue;
    public String videoId;
    public String localVideoPath;
    public String classifyStr;
    public String title;
    public String description;
    public int publishType;
    public String tags;
    public String activityId;
    public String localCoverPath;
    public int ids;
    /**
     * When this field is non-null, Java serialization needs its class to be Serializable too.
     * Otherwise writing this bean fails with NotSerializableException.
     */
    private SingleContentBean singleContentBean;
    /**
     * 从草稿进入
     */
    private boolean isFromDrafts;

    public SingleContentBean getSingleContentBean() {
        return singleContentBean;
    }

    public void setSingleContentBean(SingleContentBean singleContentBean) {
        this.singleContentBean = singleContentBean;
    }

    public boolean isFromDrafts() {
        return isFromDrafts;
    }

    public void setFromDrafts(boolean fromDrafts) {
        isFromDrafts = fromDrafts;
    }
}
