/*
 * Holds one question with its government target, status, reply step, counts and sharing fields,
 * nearly all as strings. The defaults differ by field: many start as a single space, others as
 * empty, and share_slogan and share_logo start as null. getLike_num is the one accessor with
 * logic. It turns the id into a key through AskManager, reads a count from DataCountsUtils and
 * merges that count with the stored like_num.
 */
package com.gartefen.entry;

import com.gartefen.manager.AskManager;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;

import java.io.Serializable;

/**
 * 微问政
 */
public class Question implements Serializable {

	/**
	 * 微问政
	 */
	public static final String CONCERNED = "1";
	/**
	 * Like every constant here, this is a string, so compare it against field values with equals,
	 * not ==.
	 */
	public static final String UNCONCERNED = "0";
	public static final String ISPRESSED = "1";
	public static final String ISNOTPRESSED = "0";
	/**
	 * Status codes run from "0" to "4". A status still at its single-space default equals none of
	 * them.
	 */
	public static final String STATUS_UNKNOW = "0";
	public static final String STATUS_CHECKSUSCESS = "1";
	public static final String STATUS_COMMITGOV = "2";
	public static final String STATUS_REPLYED = "3";
	public static final String STATUS_UNPASS = "4";
	/**
	 * Step codes "0" to "3" match the meanings in the comment on step; the single-space default
	 * equals none of them.
	 */
	public static final String STEP_NO = "0";
	public static final String STEP_FIRST = "1";
	public static final String STEP_SECOND = "2";
	public static final String STEP_OVER = "3";

	private static final long serialVersionUID = -1186617809986177934L;
	/**
	 * Single-space defaults are not empty strings: String.isEmpty returns false on them, so an
	 * unset field can look filled in.
	 */
	private String returnCode = " ";
	private String count = " ";
	private String share_slogan;
	private String updateTime = " ";
	private String status = " ";
	private String commentsNum = " ";
	private String ispress = " ";
	private String type = " ";
	private String id = " ";
	private String title = " ";
	private String questionTime = " ";
	private String governmentName = " ";
	private String organization = " ";
	private String governmentId = " ";
	private String userName = " ";
	private String reply = " "; // "1" 有回复 ; "0" null 没有回复
	private String step = " "; // "0"未回复 "1"回复第一阶段 "2"回复第二阶段 "3"回复完成

	/**
	 * From here the defaults switch to the empty string. share_logo below starts as null, like
	 * share_slogan.
	 */
	private String like_num = "";
	private String share_url = "";
	private String img_url = "";
	private String replyContent = "";
	private String secReplyContent = "";
	private String isConcerned = "";
	private String news_link = "";
	private String share_logo;

	public String getShare_slogan() {
		return share_slogan;
	}

	public void setShare_slogan(String share_slogan) {
		this.share_slogan = share_slogan;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCommentsNum() {
		return commentsNum;
	}

	public void setCommentsNum(String commentsNum) {
		this.commentsNum = commentsNum;
	}

	public String getIspress() {
		return ispress;
	}

	public void setIspress(String ispress) {
		this.ispress = ispress;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuestionTime() {
		return questionTime;
	}

	public void setQuestionTime(String questionTime) {
		this.questionTime = questionTime;
	}

	public String getGovernmentName() {
		return governmentName;
	}

	public void setGovernmentName(String governmentName) {
		this.governmentName = governmentName;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getGovernmentId() {
		return governmentId;
	}

	public void setGovernmentId(String governmentId) {
		this.governmentId = governmentId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	/**
	 * Returns the higher of the stored like_num and the count DataCountsUtils reports for the
	 * formatted id.
	 */
	public String getLike_num() {
		String tempId = AskManager.getInstance().formateQuestionId(id);
		int count = DataCountsUtils.getInstance().getLikeCount(tempId);
		// Example: like_num "5" with a count of 7 returns "7"; with a count of 3 or 5 it returns
		// "5" unchanged.
		if (CheckUtils.isNoEmptyStr(like_num)) {
			// Integer.valueOf throws NumberFormatException when like_num passes the check but is
			// not a plain integer, such as "1.2k".
			if (count > Integer.valueOf(like_num)) {
				return count + "";
			}
		} else if (count != 0) {
			return "" + count;
		}
		return like_num;
	}

	/**
	 * Stores only the given value; getLike_num merges the count on each read and never writes it
	 * back here.
	 */
	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getSecReplyContent() {
		return secReplyContent;
	}

	public void setSecReplyContent(String secReplyContent) {
		this.secReplyContent = secReplyContent;
	}

	public String getIsConcerned() {
		return isConcerned;
	}

	public void setIsConcerned(String isConcerned) {
		this.isConcerned = isConcerned;
	}

	public String getNews_link() {
		return news_link;
	}

	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getShare_logo() {
		return share_logo;
	}

	public void setShare_logo(String share_logo) {
		this.share_logo = share_logo;
	}

}
