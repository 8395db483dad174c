/*
 * Holds one row of a follow or fan list: counters, ids, names, author labels and several control
 * flags. Nearly every member is a plain getter and setter pair with no checks. A few boolean
 * helpers turn fixed codes in status, isAttention, whetherAttention, fansUserType and userType
 * into yes or no answers, so those fields must carry the exact codes the helpers compare against.
 * changeContent turns the row into a ContentBean once, from userName, creatorId and
 * attentionUserName, and keeps that object in contentBean.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.calnolor.wheat.ability.util.StringUtils2;

public class FollowBean extends BaseBean {

    private int mainControl;
    /**
     * Starts at -1 rather than 0, so getBanControl returns -1 until a value is stored, which sets
     * an unset row apart from one set to 0.
     */
    private int banControl = -1;
    private int attentionNum;
    private int attentionUserTypeX;
    private int collectNum;
    private int commentNum;
    /**
     * A boxed Long, so unlike the int counters it can be null and stays null when unset; unboxing
     * it into a long would then throw.
     */
    private Long createTimeX;
    private int fansNum;
    private int idX;
    private int likeNum;
    private int registTime;
    private int shareNum;
    /**
     * Typed as Object, so the getter returns whatever was stored with no conversion, and callers
     * must check the runtime type before using it.
     */
    private Object updateTimeX;
    private int userTypeX;
    private String authIcon;
    private String authTitle;
    private String sceneId;
    private String id;
    private String userId;
    /**
     * Read by isMaterUser, where any value other than the string "1" counts, including null.
     */
    private String userType;
    private int posterShareControl;
    private int crossAttention;
    private String attentionHeadPhotoUrl;
    private String attentionUserId;
    private String attentionUserName;
    private String attentionUserType;
    private String attentionCreatorId;
    /**
     * Copied into the rmhName of the PeopleMasterBean that changeContent builds, and used as the
     * ContentBean title when not empty.
     */
    private String userName;
    private String createTime;
    private String updateTime;
    /**
     * Read by isFollowed: only the value 1 counts as followed, and the default 0 reads as not
     * followed.
     */
    private int status;
    private String introduction;
    private String fansCreatorId;
    private String fansHeadPhotoUrl;
    private String fansUserId;
    private String fansUserName;
    /**
     * Read by isOrdinaryUsers, which accepts only the strings "1" and "5".
     */
    private String fansUserType;
    private String traceId;
    private String traceInfo;
    /**
     * Read by isFansFollowed, where only 1 means true.
     */
    private int isAttention;
    /**
     * Read by isCloseFollowFuction as a string code; only the exact text "0" gives true.
     */
    private String whetherAttention;

    /**
     * Copied into the rmhId of the PeopleMasterBean that changeContent builds.
     */
    private String creatorId;
    private String headPhotoUrl;
    private String itemId;
    private String itemType;
    private String region;
    //是否开启关注功能
    private int cnAttention;
    private String authTitle2;
    /**
     * Public and starting true, so it can be changed directly as well as through setUseSelected;
     * both paths write the same field.
     */
    public boolean useSelected = true;
    //荣誉图
    private String honoraryIcon;
    private String honoraryTitle;
    //申请状态
    private int requestStatus;
    private int cnMainControl;

    /**
     * Cache filled by the first changeContent call and null before it. No setter touches it, so
     * once filled it is never rebuilt from later field changes.
     */
    private ContentBean contentBean;

    public int getMainControl() {
        return mainControl;
    }

    public void setMainControl(int mainControl) {
        this.mainControl = mainControl;
    }

    public int getBanControl() {
        return banControl;
    }

    public void setBanControl(int banControl) {
        this.banControl = banControl;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getAttentionUserTypeX() {
        return attentionUserTypeX;
    }

    public void setAttentionUserTypeX(int attentionUserTypeX) {
        this.attentionUserTypeX = attentionUserTypeX;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public Long getCreateTimeX() {
        return createTimeX;
    }

    public void setCreateTimeX(Long createTimeX) {
        this.createTimeX = createTimeX;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getIdX() {
        return idX;
    }

    public void setIdX(int idX) {
        this.idX = idX;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getRegistTime() {
        return registTime;
    }

    public void setRegistTime(int registTime) {
        this.registTime = registTime;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public Object getUpdateTimeX() {
        return updateTimeX;
    }

    public void setUpdateTimeX(Object updateTimeX) {
        this.updateTimeX = updateTimeX;
    }

    public int getUserTypeX() {
        return userTypeX;
    }

    public void setUserTypeX(int userTypeX) {
        this.userTypeX = userTypeX;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getCrossAttention() {
        return crossAttention;
    }

    public void setCrossAttention(int crossAttention) {
        this.crossAttention = crossAttention;
    }

    public String getAttentionHeadPhotoUrl() {
        return attentionHeadPhotoUrl;
    }

    public void setAttentionHeadPhotoUrl(String attentionHeadPhotoUrl) {
        this.attentionHeadPhotoUrl = attentionHeadPhotoUrl;
    }

    public String getAttentionUserId() {
        return attentionUserId;
    }

    public void setAttentionUserId(String attentionUserId) {
        this.attentionUserId = attentionUserId;
    }

    public String getAttentionUserName() {
        return attentionUserName;
    }

    public void setAttentionUserName(String attentionUserName) {
        this.attentionUserName = attentionUserName;
    }

    public String getAttentionUserType() {
        return attentionUserType;
    }

    public void setAttentionUserType(String attentionUserType) {
        this.attentionUserType = attentionUserType;
    }

    public String getAttentionCreatorId() {
        return attentionCreatorId;
    }

    public void setAttentionCreatorId(String attentionCreatorId) {
        this.attentionCreatorId = attentionCreatorId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getFansCreatorId() {
        return fansCreatorId;
    }

    public void setFansCreatorId(String fansCreatorId) {
        this.fansCreatorId = fansCreatorId;
    }

    public String getFansHeadPhotoUrl() {
        return fansHeadPhotoUrl;
    }

    public void setFansHeadPhotoUrl(String fansHeadPhotoUrl) {
        this.fansHeadPhotoUrl = fansHeadPhotoUrl;
    }

    public String getFansUserId() {
        return fansUserId;
    }

    public void setFansUserId(String fansUserId) {
        this.fansUserId = fansUserId;
    }

    public String getFansUserName() {
        return fansUserName;
    }

    public void setFansUserName(String fansUserName) {
        this.fansUserName = fansUserName;
    }

    public String getFansUserType() {
        return fansUserType;
    }

    public void setFansUserType(String fansUserType) {
        this.fansUserType = fansUserType;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getWhetherAttention() {
        return whetherAttention;
    }

    public void setWhetherAttention(String whetherAttention) {
        this.whetherAttention = whetherAttention;
    }

    /**
     * Example: status 1 gives true; status 0 or 2 gives false.
     */
    public boolean isFollowed() {
        return status == 1;
    }

    /**
     * Example: isAttention 1 gives true; 0 gives false.
     */
    public boolean isFansFollowed() {
        return isAttention == 1;
    }

    /**
     * The literal is on the left of equals, so a null whetherAttention gives false rather than
     * throwing. Example: "0" gives true; "1" or null gives false.
     */
    public boolean isCloseFollowFuction() {
        return "0".equals(whetherAttention);
    }

    /**
     * 是否是普通用户
     */
    public boolean isOrdinaryUsers() {
        // Each comparison puts the literal first, so a null fansUserType gives false without
        // throwing. Example: "5" gives true; "2" gives false.
        return "1".equals(getFansUserType()) || "5".equals(getFansUserType());
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getCnAttention() {
        return cnAttention;
    }

    public void setCnAttention(int cnAttention) {
        this.cnAttention = cnAttention;
    }

    public int getCnMainControl() {
        return cnMainControl;
    }

    public void setCnMainControl(int cnMainControl) {
        this.cnMainControl = cnMainControl;
    }

    public int getPosterShareControl() {
        return posterShareControl;
    }

    public void setPosterShareControl(int posterShareControl) {
        this.posterShareControl = posterShareControl;
    }

    public String getAuthTitle2() {
        return authTitle2;
    }

    public void setAuthTitle2(String authTitle2) {
        this.authTitle2 = authTitle2;
    }

    public boolean isUseSelected() {
        return useSelected;
    }

    public void setUseSelected(boolean useSelected) {
        this.useSelected = useSelected;
    }

    public String getHonoraryIcon() {
        return honoraryIcon;
    }

    public void setHonoraryIcon(String honoraryIcon) {
        this.honoraryIcon = honoraryIcon;
    }

    public String getHonoraryTitle() {
        return honoraryTitle;
    }

    public void setHonoraryTitle(String honoraryTitle) {
        this.honoraryTitle = honoraryTitle;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }


    /**
     * Lazily builds the ContentBean on the first call and returns that same object on every later
     * call. Changing userName, creatorId or attentionUserName after the first call therefore has
     * no effect on the returned bean.
     */
    public ContentBean changeContent() {
        if (contentBean == null) {
            contentBean = new ContentBean();
            // The PeopleMasterBean is filled with the name and creator id, then attached to the
            // ContentBean as its rmh info.
            PeopleMasterBean peopleMasterBean = new PeopleMasterBean();
            peopleMasterBean.setRmhName(getUserName());
            peopleMasterBean.setRmhId(getCreatorId());
            // Picks the title: if StringUtils2.isEmpty reports the name read back from
            // peopleMasterBean as empty, attentionUserName is used instead. Example: userName ""
            // and attentionUserName "abc" give the title "abc"; userName "xyz" gives "xyz"
            // whatever attentionUserName holds.
            contentBean.setNewsTitle(StringUtils2.isEmpty(peopleMasterBean.getRmhName()) ? getAttentionUserName() : peopleMasterBean.getRmhName());
            contentBean.setRmhInfo(peopleMasterBean);
        }
        return contentBean;
    }

    /**
     * 人民号
     */
    public boolean isMaterUser() {
        // Puts the literal first, so a null userType gives true. Example: "1" gives false; "2" or
        // null gives true.
        return !"1".equals(userType);
    }
}
