/*
 * Carries page and content context (ids, titles, types) together with display switches and open
 * flags for a detail page's toolbar and comment area. Several getters fall back to an attached
 * ShareBean. getContentId, getContentType, getTargetRelId and getTargetRelType take the ShareBean
 * value whenever it is non-empty. getContentRelId and getRelType consult it only when their own
 * field is blank. Each fallback writes the value back into the field, so later reads return it
 * even if the ShareBean is replaced or cleared. For the fallback to apply, setShareBean must come
 * before those reads.
 */
package com.ralrobex.entity.comment;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.calnolor.wheat.ability.util.StringUtils2;

public class TransparentBean extends BaseBean {


	/**
	 * summaryId and summaryType are public fields with no accessors and take no part in the
	 * ShareBean fallback.
	 */
	public String summaryId;
	public String summaryType;
	/**
	 * 栏目名
	 */
	private String pageName;
	/**
	 * 新闻id
	 */
	private String contentId;
	/**
	 * 栏目id
	 */
	private String pageId;
	/**
	 * 内容标题
	 */
	private String contentTitle;

	/**
	 * 文章类型
	 */
	private String contentType;

	/**
	 * Read via getTargetRelId, which replaces this value with the ShareBean's value when that is
	 * non-empty.
	 */
	private String targetRelId;

	private String targetRelType;
	/**
	 * 创作者id
	 */
	private String creatorId;
	/**
	 * 为 "0" 时可从 shareBean 取值
	 */
	private String contentRelId = "0";
	/**
	 * 目标对象类型
	 */
	private String relType = "0";
	/**
	 * 是否是领导文章 是1 否0
	 */
	private String leaderArticle = "0";
	/**
	 * 是否RecycleView滚动
	 */
	private boolean isRecycleViewScroll = false;
	/**
	 * 是否显示返回按钮
	 */
	public boolean isBackIcon = false;
	/**
	 * 是否显示评论数
	 */
	public boolean isCommentNumIcon = false;
	/**
	 * 是否显示评论按钮
	 */
	public boolean isCommentIcon = false;
	/**
	 * 是否显示收藏按钮
	 */
	public boolean isCollectIcon = false;
	/**
	 * 是否显示点赞按钮
	 */
	public boolean isLikeIcon = false;
	/**
	 * 是否显示分享按钮
	 */
	public boolean isShareIcon = false;

	/**
	 * Source for the getter fallbacks; while it is null, every getter returns its own field
	 * unchanged.
	 */
	private ShareBean shareBean;

	/**
	 * likesStyle, commentDisplay, commentEntryFlag and posterFlag all default to 0 and are
	 * returned as stored, with no mapping in this class.
	 */
	private int likesStyle = 0;

	private int commentDisplay = 0;
	private int commentEntryFlag = 0;

	private int posterFlag = 0;

	//	关键语句
	private String keyArticle;


	/**
	 * openLikes and openShare default to 0; unlike openComment, neither has a boolean helper here.
	 */
	private int openLikes = 0;
	//	1:开放评论
	private int openComment = 0;
	//	1:显示评论
	private int preCommentFlag = 0;
	/**
	 * isDetail is a string defaulting to "1", while bestNoticer is an int defaulting to 2; both
	 * are passed through unchanged.
	 */
	private String isDetail = "1";
	private int bestNoticer = 2;
	private int openShare = 0;
	private int menuShow = 0;
	private int openAudio = 0;
	//	游客评论 1:允许，0：不允许
	private int visitorComment = 0;
	/**
	 * True only when openComment is exactly 1; the default 0 and any other value give false.
	 */
	public boolean isOpenComment() {
		return openComment == 1;
	}
	private String appStyle;
	private int rmhPlatform;
	//目标对象ID
	private String targetRelObjectId;
	private String channelId;
	private String commentId;

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getContentId() {
		// Example: setContentId("a"), then setShareBean with content id "b", makes this return "b"
		// and store it. A later setShareBean(null) still returns "b" until setContentId is called
		// again.
		if (shareBean != null && !StringUtils2.isEmpty(shareBean.getContentId())) {
			contentId = shareBean.getContentId();
		}
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getContentType() {
		if (shareBean != null && !StringUtils2.isEmpty(shareBean.getContentType())) {
			contentType = shareBean.getContentType();
		}
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public boolean isRecycleViewScroll() {
		return isRecycleViewScroll;
	}

	public void setRecycleViewScroll(boolean recycleViewScroll) {
		isRecycleViewScroll = recycleViewScroll;
	}

	public String getTargetRelId() {
		if (shareBean != null && !StringUtils2.isEmpty(shareBean.getTargetRelId())
				) {
			targetRelId = shareBean.getTargetRelId();
		}
		return targetRelId;
	}

	public void setTargetRelId(String targetRelId) {
		this.targetRelId = targetRelId;
	}

	public String getTargetRelType() {
		if (shareBean != null && !StringUtils2.isEmpty(shareBean.getTargetRelType())
				) {
			targetRelType = shareBean.getTargetRelType();
		}
		return targetRelType;
	}

	public void setTargetRelType(String targetRelType) {
		this.targetRelType = targetRelType;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getContentRelId() {
		// The default "0" has non-blank text, so the ShareBean is read only once contentRelId
		// holds a value StringUtils2.isBlank accepts, such as one stored through setContentRelId.
		// A non-empty ShareBean value then replaces it.
		if (StringUtils2.isBlank(contentRelId)) {
			if (shareBean != null && !StringUtils2.isEmpty(shareBean.getContentRelId())) {
				contentRelId = shareBean.getContentRelId();
			}
		}
		return contentRelId;
	}

	public void setContentRelId(String contentRelId) {
		this.contentRelId = contentRelId;
	}

	public String getRelType() {
		// Same rule as getContentRelId: relType starts as "0", so the ShareBean's relType is used
		// only after this field has been set to a blank value.
		if (StringUtils2.isBlank(relType)) {
			if (shareBean != null && !StringUtils2.isEmpty(shareBean.getRelType())) {
				relType = shareBean.getRelType();
			}
		}
		return relType;
	}

	public void setRelType(String relType) {
		this.relType = relType;
	}

	public ShareBean getShareBean() {
		return shareBean;
	}

	public void setShareBean(ShareBean shareBean) {
		this.shareBean = shareBean;
	}

	/**
	 * The icon flags are public fields as well, so direct writes and these setters change the same
	 * state; all of them start false.
	 */
	public boolean isBackIcon() {
		return isBackIcon;
	}

	public void setBackIcon(boolean backIcon) {
		isBackIcon = backIcon;
	}

	public boolean isCommentIcon() {
		return isCommentIcon;
	}

	public void setCommentIcon(boolean commentIcon) {
		isCommentIcon = commentIcon;
	}

	public boolean isCollectIcon() {
		return isCollectIcon;
	}

	public void setCollectIcon(boolean collectIcon) {
		isCollectIcon = collectIcon;
	}

	public boolean isLikeIcon() {
		return isLikeIcon;
	}

	public void setLikeIcon(boolean likeIcon) {
		isLikeIcon = likeIcon;
	}

	public boolean isShareIcon() {
		return isShareIcon;
	}

	public void setShareIcon(boolean shareIcon) {
		isShareIcon = shareIcon;
	}

	public int getLikesStyle() {
		return likesStyle;
	}

	public void setLikesStyle(int likesStyle) {
		this.likesStyle = likesStyle;
	}

	public int getPosterFlag() {
		return posterFlag;
	}

	public void setPosterFlag(int posterFlag) {
		this.posterFlag = posterFlag;
	}

	public int getOpenComment() {
		return openComment;
	}

	public void setOpenComment(int openComment) {
		this.openComment = openComment;
	}

	public int getOpenLikes() {
		return openLikes;
	}

	public void setOpenLikes(int openLikes) {
		this.openLikes = openLikes;
	}

	public int getOpenShare() {
		return openShare;
	}

	public void setOpenShare(int openShare) {
		this.openShare = openShare;
	}

	public int getPreCommentFlag() {
		return preCommentFlag;
	}

	/**
	 * Derived from preCommentFlag and true only for 1; openComment is a separate flag, checked by
	 * isOpenComment.
	 */
	public boolean isShowComment() {
		return getPreCommentFlag() == 1;
	}

	public void setPreCommentFlag(int preCommentFlag) {
		this.preCommentFlag = preCommentFlag;
	}

	public int getCommentDisplay() {
		return commentDisplay;
	}

	public void setCommentDisplay(int commentDisplay) {
		this.commentDisplay = commentDisplay;
	}

	public int getCommentEntryFlag() {
		return commentEntryFlag;
	}

	public void setCommentEntryFlag(int commentEntryFlag) {
		this.commentEntryFlag = commentEntryFlag;
	}

	public int getMenuShow() {
		return menuShow;
	}

	public void setMenuShow(int menuShow) {
		this.menuShow = menuShow;
	}

	public int getOpenAudio() {
		return openAudio;
	}

	public void setOpenAudio(int openAudio) {
		this.openAudio = openAudio;
	}

	public String getKeyArticle() {
		return keyArticle;
	}

	public void setKeyArticle(String keyArticle) {
		this.keyArticle = keyArticle;
	}

	public String getTargetRelObjectId() {
		return targetRelObjectId;
	}

	public void setTargetRelObjectId(String targetRelObjectId) {
		this.targetRelObjectId = targetRelObjectId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public int getRmhPlatform() {
		return rmhPlatform;
	}

	public void setRmhPlatform(int rmhPlatform) {
		this.rmhPlatform = rmhPlatform;
	}

	public String getIsDetail() {
		return isDetail;
	}

	public void setIsDetail(String isDetail) {
		this.isDetail = isDetail;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public int getBestNoticer() {
		return bestNoticer;
	}

	public void setBestNoticer(int bestNoticer) {
		this.bestNoticer = bestNoticer;
	}

	/**
	 * Stored as an int here; AskItemDetail keeps its own visitor-comment value as a string and
	 * maps it to 1 or 0.
	 */
	public int getVisitorComment() {
		return visitorComment;
	}

	public void setVisitorComment(int visitorComment) {
		this.visitorComment = visitorComment;
	}

	public String getAppStyle() {
		return appStyle;
	}

	public void setAppStyle(String appStyle) {
		this.appStyle = appStyle;
	}

	public String getLeaderArticle() {
		return leaderArticle;
	}

	public void setLeaderArticle(String leaderArticle) {
		this.leaderArticle = leaderArticle;
	}
}
