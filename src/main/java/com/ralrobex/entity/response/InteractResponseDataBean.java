/*
 * Holds the interaction counts for one content item, keyed by contentId and contentType, as a
 * plain bean whose getters and setters only read and write the matching field.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容的互动数据：点赞、评论、收藏、分享数
 */
public class InteractResponseDataBean extends BaseBean {
    private String contentId;
    private String contentType;
    /**
     * The like count is a long, so it starts at 0 on a new instance, while the comment, collect
     * and share counts are strings that start as null and need parsing before any arithmetic.
     */
    private long likeNum;
    private String commentNum;
    private String collectNum;
    private String shareNum;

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

    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
}
