/*
 * Holds one draft as a plain bean. Each private field has a getter and a setter that store and
 * return it unchanged, with no validation, parsing or derived values. All JSON and time values are
 * kept as strings, so callers decode them. Apart from id, saveTime and videoDuration are the only
 * numeric fields.
 */
package com.ralrobex.room.entity.publish;

/**
 * 草稿表 tb_drafts: a saved draft of an article, atlas or video, one per keys; the JSON columns (fileData,
 * coverData, videoParams, ...) hold what the publish screens wrote. select and bottomLine are for the drafts
 * list only and are not stored.
 */
public class DraftsModel {
    /**
     * id is a primitive int that reads 0 until set, while keys, the other identifier, reads null
     * until set.
     */
    private int id;
    private String keys;
    private String userId;
    private String title;
    private String contentDesc;
    /**
     * saveTime and videoDuration are longs that read 0 when unset, and this class fixes no unit or
     * default for them.
     */
    private long saveTime;
    private String type;
    private String coverPath;
    private long videoDuration;
    /**
     * Each JSON field from fileData to articleContent is a single string, so changing one part of
     * a draft means writing that whole string back.
     */
    private String fileData;
    private String coverData;
    private String switchSettingBean;
    /**
     * publishTime and firstPublishTime are separate fields, and nothing here copies one into the
     * other.
     */
    private String publishTime;
    private String selectedClassify;
    private String activitiesData;
    private String saveActivityId;
    private String selectLabelList;
    private String videoParams;
    /**
     * coverParamsH and coverParamsV are stored independently, so setting one leaves the other as
     * it was.
     */
    private String coverParamsH;
    private String coverParamsV;
    private String articleContent;
    /**
     * contentId and contentType are separate strings, and no link between them is checked.
     */
    private String contentId;
    private String contentType;
    private String firstPublishTime;
    /**
     * select is a primitive boolean, so a new draft reads false until setSelect is called.
     */
    private boolean select;
    private String bottomLine;

    public int getId() {
        return id;
    }

    /**
     * setId accepts any value, including 0 or a negative number, without a check.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getKeys() {
        return keys;
    }

    /**
     * A null key is accepted and stored as null.
     */
    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public String getCoverData() {
        return coverData;
    }

    public void setCoverData(String coverData) {
        this.coverData = coverData;
    }

    public String getSwitchSettingBean() {
        return switchSettingBean;
    }

    public void setSwitchSettingBean(String switchSettingBean) {
        this.switchSettingBean = switchSettingBean;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSelectedClassify() {
        return selectedClassify;
    }

    public void setSelectedClassify(String selectedClassify) {
        this.selectedClassify = selectedClassify;
    }

    public String getActivitiesData() {
        return activitiesData;
    }

    public void setActivitiesData(String activitiesData) {
        this.activitiesData = activitiesData;
    }

    public String getSaveActivityId() {
        return saveActivityId;
    }

    public void setSaveActivityId(String saveActivityId) {
        this.saveActivityId = saveActivityId;
    }

    public String getSelectLabelList() {
        return selectLabelList;
    }

    public void setSelectLabelList(String selectLabelList) {
        this.selectLabelList = selectLabelList;
    }

    public String getVideoParams() {
        return videoParams;
    }

    public void setVideoParams(String videoParams) {
        this.videoParams = videoParams;
    }

    public String getCoverParamsH() {
        return coverParamsH;
    }

    public void setCoverParamsH(String coverParamsH) {
        this.coverParamsH = coverParamsH;
    }

    public String getCoverParamsV() {
        return coverParamsV;
    }

    public void setCoverParamsV(String coverParamsV) {
        this.coverParamsV = coverParamsV;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFirstPublishTime() {
        return firstPublishTime;
    }

    public void setFirstPublishTime(String firstPublishTime) {
        this.firstPublishTime = firstPublishTime;
    }

    /**
     * The boolean getter uses the is prefix, the JavaBeans form for boolean properties.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(String bottomLine) {
        this.bottomLine = bottomLine;
    }
}
