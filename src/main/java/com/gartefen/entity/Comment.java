/*
 * Holds one comment's fields with no checks; all start null and stay so until set.
 */
package com.gartefen.entity;

/**
 * One reader comment on a news item, as the comment list of the back end and the
 * people_news_comment table hold it.
 */
public class Comment {

	// 评论ID
	private Integer commentId;
	// 新闻ID
	private String newsId;
	// 作者
	private String author;
	// 内容
	private String message;
	// 来源
	private String type;
	// 发表时间
	private String createTime;

	/**
	 * Boxed, so a missing id reads as null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	public Integer getCommentId() {
		return commentId;
	}

	public void setCommentId(Integer commentId) {
		this.commentId = commentId;
	}

	/**
	 * The news id is text here, while the comment id is a number.
	 */
	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Kept as text; nothing here parses or checks its format.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
