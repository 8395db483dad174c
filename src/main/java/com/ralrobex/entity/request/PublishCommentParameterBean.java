/*
 * Carries everything needed to post a comment: its text, type and pictures, its place in a thread,
 * the item commented on with its related ids, and flags copied from that item. Every field sent
 * out is a string; position is the only int and stays on the device to find the list row for the
 * result. Fields are filled one at a time through setters, so any field left unset stays null.
 */
package com.ralrobex.entity.request;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 发表评论的请求参数
 */
public class PublishCommentParameterBean extends BaseBean {
    private String commentContent;
    /**
     * 评论类型（文字、图片等）
     */
    private String commentType;
    /**
     * 评论图片，JSON 字符串
     */
    private String commentPics;
    /**
     * 回复的评论id，一级评论为 "-1"
     */
    private String parentId;
    /**
     * Stored as a string here, unlike the int rootCommentId in CommentLikeParameterBean.
     */
    private String rootCommentId;
    /**
     * 评论的内容
     */
    private String targetId;
    private String targetType;
    /**
     * The three rel fields and targetTitle are copied as given; this class neither checks nor
     * links them to targetId.
     */
    private String targetRelId;
    private String targetRelType;
    private String targetRelObjectId;
    private String targetTitle;
    /**
     * 金句
     */
    private String keyArticle;
    /**
     * 领导人文章标记
     */
    private String leaderArticle;
    /**
     * 评论在列表中的位置，只在本地使用；-1 表示不在列表中
     */
    private int position;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentPics() {
        return commentPics;
    }

    public void setCommentPics(String commentPics) {
        this.commentPics = commentPics;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRootCommentId() {
        return rootCommentId;
    }

    public void setRootCommentId(String rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetRelId() {
        return targetRelId;
    }

    public void setTargetRelId(String targetRelId) {
        this.targetRelId = targetRelId;
    }

    public String getTargetRelType() {
        return targetRelType;
    }

    public void setTargetRelType(String targetRelType) {
        this.targetRelType = targetRelType;
    }

    public String getTargetRelObjectId() {
        return targetRelObjectId;
    }

    public void setTargetRelObjectId(String targetRelObjectId) {
        this.targetRelObjectId = targetRelObjectId;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public String getKeyArticle() {
        return keyArticle;
    }

    public void setKeyArticle(String keyArticle) {
        this.keyArticle = keyArticle;
    }

    public String getLeaderArticle() {
        return leaderArticle;
    }

    public void setLeaderArticle(String leaderArticle) {
        this.leaderArticle = leaderArticle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
