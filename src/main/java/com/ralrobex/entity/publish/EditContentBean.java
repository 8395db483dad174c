/*
 * Holds one content record as plain String properties, each with a getter and a setter that read
 * or replace one field with no checks, conversion or side effects. Timestamps, region codes, tags,
 * scores and status values are all kept as text, so any parsing, comparing or validating is left
 * to whoever reads the bean. A setter can store null, and a field that was never set reads back as
 * null. EditDataBean holds one of these as its content part and also keeps its own copies of
 * several of the same properties.
 */
package com.ralrobex.entity.publish;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * Adds no constructor, so every field starts as null until a setter is called.
 */
public class EditContentBean extends BaseBean {
    /**
     * The region codes (city, country, district, province) are independent Strings, and nothing
     * here ties a city code to its province, so the caller must write a consistent set.
     */
    private  String cityCode	;
    private  String classify	;
    private  String contentType	;
    private  String countryCode	;
    /**
     * createTime and updateTime are text, not numbers, unlike EditDataBean.publishTime, which is a
     * long. Sorting by them needs parsing, because string order matches time order only when the
     * format sorts lexically.
     */
    private  String createTime	;
    private  String createUser	;
    private  String creatorBan	;
    private  String creatorId	;
    private  String deleted	;
    private  String description	;
    private  String districtCode	;
    private  String energyTag	;
    /**
     * firstProcessTime and firstPublishTime are separate from publishTime, and no setter updates
     * one from another. A caller that wants a first time to stay fixed after the first write must
     * avoid overwriting it.
     */
    private  String firstProcessTime;
    private  String firstPublishTime	;
    private  String id	;
    private  String leaderTag	;
    /**
     * levelScore is a String, so a score such as "85" must be parsed before any arithmetic.
     * EditDataBean has its own levelScore, which is not kept in sync with this one.
     */
    private  String levelScore	;
    private  String originalVideoId	;
    private  String provinceCode	;
    private  String publishFlag	;
    private  String publishTime	;
    private  String recommendStatus	;
    private  String rmhPlatform	;
    private  String secondClassify	;
    /**
     * selectedStatus also exists on EditDataBean, and each copy is read and written on its own.
     */
    private  String selectedStatus;
    private  String tenancy;
    private  String title;
    private  String titleInner;
    private  String updateTime;
    private  String updateUser;
    /**
     * Because the status is a String, a check for approval must compare against the text "2", not
     * the int 2, for example "2".equals(getZhAuditingStatus()), which also works when the field is
     * null. The same applies to zhOnlineStatus.
     */
    private  String zhAuditingStatus; // 主客端审核状态 1 已提交 2 通过 3 未通过
    private  String zhOnlineStatus; //主客端在线状态 1 暂存 2 取消暂存 3 上线 4 下线

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreatorBan() {
        return creatorBan;
    }

    public void setCreatorBan(String creatorBan) {
        this.creatorBan = creatorBan;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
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

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getEnergyTag() {
        return energyTag;
    }

    public void setEnergyTag(String energyTag) {
        this.energyTag = energyTag;
    }

    public String getFirstProcessTime() {
        return firstProcessTime;
    }

    public void setFirstProcessTime(String firstProcessTime) {
        this.firstProcessTime = firstProcessTime;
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

    public String getLeaderTag() {
        return leaderTag;
    }

    public void setLeaderTag(String leaderTag) {
        this.leaderTag = leaderTag;
    }

    public String getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(String levelScore) {
        this.levelScore = levelScore;
    }

    public String getOriginalVideoId() {
        return originalVideoId;
    }

    public void setOriginalVideoId(String originalVideoId) {
        this.originalVideoId = originalVideoId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getPublishFlag() {
        return publishFlag;
    }

    public void setPublishFlag(String publishFlag) {
        this.publishFlag = publishFlag;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getRmhPlatform() {
        return rmhPlatform;
    }

    public void setRmhPlatform(String rmhPlatform) {
        this.rmhPlatform = rmhPlatform;
    }

    public String getSecondClassify() {
        return secondClassify;
    }

    public void setSecondClassify(String secondClassify) {
        this.secondClassify = secondClassify;
    }

    public String getSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(String selectedStatus) {
        this.selectedStatus = selectedStatus;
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

    public String getTitleInner() {
        return titleInner;
    }

    public void setTitleInner(String titleInner) {
        this.titleInner = titleInner;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getZhAuditingStatus() {
        return zhAuditingStatus;
    }

    /**
     * Stores any text, including null or a value outside the listed codes 1 to 3; nothing checks
     * it.
     */
    public void setZhAuditingStatus(String zhAuditingStatus) {
        this.zhAuditingStatus = zhAuditingStatus;
    }

    public String getZhOnlineStatus() {
        return zhOnlineStatus;
    }

    /**
     * Stores any text, including null or a value outside the listed codes 1 to 4; nothing checks
     * it.
     */
    public void setZhOnlineStatus(String zhOnlineStatus) {
        this.zhOnlineStatus = zhOnlineStatus;
    }
}
