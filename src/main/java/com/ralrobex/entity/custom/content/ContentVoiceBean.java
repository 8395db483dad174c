/*
 * Carries the identifiers needed to play a voice item: content id and type, topic, channel,
 * component id, source page, the related topic id and type, and a scroll flag. All of them are
 * plain getter/setter fields. Extending ImageBean adds the cover URL and size fields and their
 * width/height parsing.
 */
package com.ralrobex.entity.custom.content;

/**
 * 语音实体类
 */
public class ContentVoiceBean extends ImageBean{

    private String mContentId;  //库里生成的ID

    private String mContentType;   ///库里生成的类型，新添加的栏目下载音频时使用

    private String mTopicId; //所属的提案ID

    private String mChannelId; //频道ID


    private String mCompId; //是否是CompId来的播放，非专题进来的

    private String mSourcePage;

    /**
     * 关联的问政主题ID*
     */
    private String relId;

    /**
     * 问政主体类型 ->0:议题，1：提案，2：问卷 *
     */
    private String relType;

    /**
     * Defaults to false when never set, and is read through getScrollToBottom rather than an
     * is-prefixed getter.
     */
    private boolean scrollToBottom;


    public String getmContentId() {
        return mContentId;
    }

    public void setmContentId(String mContentId) {
        this.mContentId = mContentId;
    }

    public String getmContentType() {
        return mContentType;
    }

    public void setmContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public String getmTopicId() {
        return mTopicId;
    }

    public void setmTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    public String getmChannelId() {
        return mChannelId;
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public String getmCompId() {
        return mCompId;
    }

    public void setmCompId(String mCompId) {
        this.mCompId = mCompId;
    }

    public String getmSourcePage() {
        return mSourcePage;
    }

    public void setmSourcePage(String mSourcePage) {
        this.mSourcePage = mSourcePage;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    /**
     * Returns the code as a String, so callers compare it with values like "0" rather than the int
     * 0.
     */
    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public boolean getScrollToBottom() {
        return scrollToBottom;
    }

    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }
}
