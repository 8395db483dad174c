/*
 * Holds the body of a submitted message: the target board through fid and position, the chosen
 * type and domain ids, the title and text, and the event place with its visibility flag.
 * SubmitAskBean holds one of these as its detail.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 留言内容：对象、类型、领域、标题、正文和事发地点
 */
public class SubmitMessageDetailBean extends BaseBean {
    /**
     * 留言对象（领导留言板）id
     */
    private String fid;
    /**
     * 留言对象类型
     */
    private String position;
    /**
     * typeId and domainId are plain Strings with no check against any list, so an id that matches
     * no known type or domain is still accepted here.
     */
    private String typeId;
    private String domainId;
    private String title;
    private String content;
    /**
     * 事发地点
     */
    private String threadPlace;
    /**
     * 事发地点是否公开："1" 公开，"0" 不公开
     */
    private String threadPlacePublic;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThreadPlace() {
        return threadPlace;
    }

    public void setThreadPlace(String threadPlace) {
        this.threadPlace = threadPlace;
    }

    /**
     * Returns the flag as a String; "1" and "0" are the documented values, and an unset field
     * reads as null, which is neither.
     */
    public String getThreadPlacePublic() {
        return threadPlacePublic;
    }

    public void setThreadPlacePublic(String threadPlacePublic) {
        this.threadPlacePublic = threadPlacePublic;
    }
}
