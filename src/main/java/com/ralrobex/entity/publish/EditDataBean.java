/*
 * Gathers a full content item: one EditContentBean, lists of extension, picture, video, tag and
 * text parts, and the item's own id, title, times, type, status and score strings. It only stores
 * what setters put in, and nothing copies, merges or checks that the nested beans agree with the
 * top-level fields. Title, description, levelScore, selectedStatus and the two zh status fields
 * appear both here and in EditContentBean, and each copy changes independently. publishTime is the
 * one numeric field and reads 0 when never set.
 */
package com.ralrobex.entity.publish;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;

import java.util.List;

/******
 * 完整的稿件内容
 */
public class EditDataBean extends BaseBean{
    private String   appStyle;
    /**
     * Null until set, so code that reads the title through getContent() must check for null first.
     */
    private  EditContentBean content  ;
    /**
     * A list of extension beans. Nothing here limits its size or ties its entries to content, so a
     * caller picking one must handle a null or empty list.
     */
    private  List<EditContentExtBean> contentExt	;
    private  List<EditContentPictureBean> contentPictures;
    private  List<VideoParams>   contentVideos;
    private  List<EditContentTags>  contentTags	;
    private  String  createTime	;
    private  String  createUserId;
    private  String  createUserName;
    private  String  deleted;
    private  String  description;
    private  String  firstPublishTime;
    private  String  id;
    /**
     * This is a primitive long rather than a String. An absent value reads as 0 and cannot be told
     * apart from an explicit 0, while the other time fields here stay text.
     */
    private  long  publishTime;
    private  String  publishType;
    private  String  tenancy;
    private  String  title;
    private  String  type;
    /**
     * These are the top-level copies of the fields EditContentBean documents with codes 1 to 3 and
     * 1 to 4. Nothing here checks them against those codes or syncs them with the nested bean.
     */
    private  String  zhAuditingStatus;
    private  String  zhOnlineStatus;
    /**
     * onlineStatus and auditingStatus are stored separately from the zh pair above and are not
     * derived from them.
     */
    private String  onlineStatus;
    private String  auditingStatus;

    private String selectedStatus;

    /**
     * qualityScore and levelScore are Strings, so any numeric comparison needs parsing first, and
     * a null or non-numeric value must be handled.
     */
    private String qualityScore;

    private String levelScore;

    private List<EditContentTxtBean>  contentTxt  ;

    public String getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public EditContentBean getContent() {
        return content;
    }

    /**
     * Stores the reference passed in, so later changes made through that EditContentBean object
     * show up here too.
     */
    public void setContent(EditContentBean content) {
        this.content = content;
    }

    public List<EditContentExtBean> getContentExt() {
        return contentExt;
    }

    /**
     * Keeps the caller's list itself rather than a copy. Adding to the passed list, or to the list
     * the getter returns, changes this bean's contents.
     */
    public void setContentExt(List<EditContentExtBean> contentExt) {
        this.contentExt = contentExt;
    }

    public List<EditContentPictureBean> getContentPictures() {
        return contentPictures;
    }

    public void setContentPictures(List<EditContentPictureBean> contentPictures) {
        this.contentPictures = contentPictures;
    }

    public List<VideoParams> getContentVideos() {
        return contentVideos;
    }

    public void setContentVideos(List<VideoParams> contentVideos) {
        this.contentVideos = contentVideos;
    }

    public List<EditContentTags> getContentTags() {
        return contentTags;
    }

    public void setContentTags(List<EditContentTags> contentTags) {
        this.contentTags = contentTags;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFirstPublishTime() {
        return firstPublishTime;
    }

    public void setFirstPublishTime(String firstPublishTime) {
        this.firstPublishTime = firstPublishTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPublishTime() {
        return publishTime;
    }

    /**
     * Accepts any long, including zero or a negative value, with no check.
     */
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getTenancy() {
        return tenancy;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZhAuditingStatus() {
        return zhAuditingStatus;
    }

    public void setZhAuditingStatus(String zhAuditingStatus) {
        this.zhAuditingStatus = zhAuditingStatus;
    }

    public String getZhOnlineStatus() {
        return zhOnlineStatus;
    }

    public void setZhOnlineStatus(String zhOnlineStatus) {
        this.zhOnlineStatus = zhOnlineStatus;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getAuditingStatus() {
        return auditingStatus;
    }

    public void setAuditingStatus(String auditingStatus) {
        this.auditingStatus = auditingStatus;
    }

    public String getSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(String selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    public String getQualityScore() {
        return qualityScore;
    }

    public void setQualityScore(String qualityScore) {
        this.qualityScore = qualityScore;
    }

    public String getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(String levelScore) {
        this.levelScore = levelScore;
    }

    public List<EditContentTxtBean> getContentTxt() {
        return contentTxt;
    }

    /**
     * Like the other list setters, this accepts null, and getContentTxt then returns null.
     */
    public void setContentTxt(List<EditContentTxtBean> contentTxt) {
        this.contentTxt = contentTxt;
    }
}
