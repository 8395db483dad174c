/*
 * Holds one content item's ids together with its like and collect status as strings, with two
 * helpers that turn each status into a boolean.
 */
package com.ralrobex.entity.comment;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容的点赞、收藏状态（"1" 已点赞/已收藏，"0" 未）
 */
public class DisplayWorkInfoBean extends BaseBean {
    private String contentId;
    /**
     * 内容类型，请求时以 contentType 上送
     */
    private String contentSource;
    /**
     * contentRelId and relType identify the content's relation along with contentId.
     */
    private String contentRelId;
    private String relType;
    private String likeStatus;
    private String collectStatus;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public String getContentRelId() {
        return contentRelId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    /**
     * 是否已点赞："1" 为已点赞
     */
    public boolean isLikeStatus() {
        // Only the exact string "1" counts: null, "0" or any other text gives false. Calling
        // equals on the literal means a null likeStatus needs no check.
        return "1".equals(likeStatus);
    }

    /**
     * 是否已收藏："1" 为已收藏
     */
    public boolean isCollectStatus() {
        // The same rule applies to collectStatus: only "1" gives true, and a null value gives
        // false.
        return "1".equals(collectStatus);
    }
}
