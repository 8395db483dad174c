/*
 * Private-field holder for an article's details: id, title, link, comment switch, read count,
 * timestamp, comment number, collect and follow flags, share text, link, image and title, view
 * type, audio url and length, video url, and an image list. Every value except the image list is a
 * string passed through getters and setters that do no checks.
 */
package com.gartefen.activity.bean;

import java.util.List;

public class ArticleDetailInfoBean {

	private String id;
	private String title;
	private String news_link;
	/**
	 * Switch kept as text; nothing here parses it or limits its values.
	 */
	private String open_comment;
	
	private String read_count;
	private String news_timestamp;
	
	/**
	 * A string like read_count, so both counts must be parsed before any arithmetic.
	 */
	private String  commentNum;
    /**
     * Defaults to "0", so getIscollect returns that string rather than null until a value is set.
     */
    private String iscollect="0";
    /**1代表已经关注，0代表未关注*/
    private String isAttention;

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    /**
     * Declared after its accessors; field order has no effect on getShareMsg or setShareMsg.
     */
    private String shareMsg;
     
	/**
	 * 分享的地址（后台给定）
	 */
	private String shareUrl;
	/**
	 * 类型（文本或图片，进入文章详情还是图集详情）
	 */
	private String view_type;
	
	/**
	 * 分享的图片
	 */
	private String shareImg;
	/**
	 * 分享的标题
	 */
	private String shareTitle;
	
	/**
	 * 音频资源
	 */
	private String audioUrl;
	/**
	 * 音频播放时长(s)
	 */
	private String audio_play_time;
	/**
	 * 视频地址
	 */
	private String videoUrl;
	/**
	 * setImage stores the given list reference as is, and getImage hands back that same reference.
	 */
	private List<TabFragMainBeanItemBeanImage> image;
	public String getIsAttention() {
		return isAttention;
	}
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getIscollect() {
		return iscollect;
	}
	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getView_type() {
		return view_type;
	}
	public void setView_type(String view_type) {
		this.view_type = view_type;
	}
	public String getShareImg() {
		return shareImg;
	}
	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getAudioUrl() {
		return audioUrl;
	}
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
	/**
	 * Returns the play length as text, in seconds according to the field's comment; parse it
	 * before using it as a number.
	 */
	public String getAudio_play_time() {
		return audio_play_time;
	}
	public void setAudio_play_time(String audio_play_time) {
		this.audio_play_time = audio_play_time;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public List<TabFragMainBeanItemBeanImage> getImage() {
		return image;
	}
	public void setImage(List<TabFragMainBeanItemBeanImage> image) {
		this.image = image;
	}
	
	public String getRead_count() {
		return read_count;
	}
	public void setRead_count(String read_count) {
		this.read_count = read_count;
	}
	public String getNews_timestamp() {
		return news_timestamp;
	}
	public void setNews_timestamp(String news_timestamp) {
		this.news_timestamp = news_timestamp;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNews_link() {
		return news_link;
	}
	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}
	public String getOpen_comment() {
		return open_comment;
	}
	public void setOpen_comment(String open_comment) {
		this.open_comment = open_comment;
	}
	
	
	
   

}
