/*
 * Models one post as a Serializable bean: its id, author name and avatar, text, picture, creation
 * time, repost count, and the name and text of the post it quotes. Values are stored exactly as
 * set, and createTime is kept as a string that is never parsed here.
 */
package com.gartefen.model;

import java.io.Serializable;

/**
 * One Weibo post: its id, author, text, picture, repost count, and the post it quotes (source).
 */
public class Weibo implements Serializable {

	private String id;
	private String authorName;
	private String avatarUrl;
	private String content;
	private String imageUrl;
	private String createTime;
	/**
	 * A primitive int, so a post whose count was never set reads as 0 reposts.
	 */
	private int repostCount;
	/**
	 * The quoted post is described only by these two plain strings, which stay null until set.
	 */
	private String sourceName;
	private String sourceText;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getAuthorName() { return authorName; }
	public void setAuthorName(String authorName) { this.authorName = authorName; }
	public String getAvatarUrl() { return avatarUrl; }
	public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public int getRepostCount() { return repostCount; }
	public void setRepostCount(int repostCount) { this.repostCount = repostCount; }
	public String getSourceName() { return sourceName; }
	public void setSourceName(String sourceName) { this.sourceName = sourceName; }
	public String getSourceText() { return sourceText; }
	public void setSourceText(String sourceText) { this.sourceText = sourceText; }
}
