/*
 * Serializable detail record for one question, with its share data and up to four linked
 * AskDetailReply parts. Most getters return the stored strings. The comment and like getters also
 * look up a count that DataCountsUtils keeps for question_id and return whichever is higher, that
 * count or the stored value.
 */
package com.gartefen.entry;

import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;

import java.io.Serializable;

public class AskDetailData implements Serializable {

	/**
	 * 详情Model
	 */
	private static final long serialVersionUID = 1090979429222703717L;
	private String question_id = "";
	private String status = "";
	private String title = "";
	private String type = "";
	private String like_num = "";
	private String comment_num = "";
	private String follow_num = "";
	private String share_url = "";
	private String share_logo = "";
	private String share_slogan = "";
	public String getShare_slogan() {
		return share_slogan;
	}

	public void setShare_slogan(String share_slogan) {
		this.share_slogan = share_slogan;
	}

	public String getShare_logo() {
		return share_logo;
	}

	public void setShare_logo(String share_logo) {
		this.share_logo = share_logo;
	}

	/**
	 * The four reply parts are null until set, so a detail with no second question or answer
	 * leaves those getters returning null.
	 */
	private AskDetailReply question = null;
	private AskDetailReply answer = null;
	private AskDetailReply sec_question = null;
	private AskDetailReply sec_answer = null;

	
	public AskDetailReply getSec_answer() {
		return sec_answer;
	}

	public void setSec_answer(AskDetailReply sec_answer) {
		this.sec_answer = sec_answer;
	}

	public AskDetailReply getSec_question() {
		return sec_question;
	}

	public void setSec_question(AskDetailReply sec_question) {
		this.sec_question = sec_question;
	}

	public AskDetailReply getAnswer() {
		return answer;
	}

	public void setAnswer(AskDetailReply answer) {
		this.answer = answer;
	}

	public AskDetailReply getQuestion() {
		return question;
	}

	public void setQuestion(AskDetailReply question) {
		this.question = question;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getFollow_num() {
		return follow_num;
	}

	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}

	public String getComment_num() {
		// The server value must be a decimal integer whenever it is non-empty, because
		// Integer.valueOf parses it for the comparison.
		int count = DataCountsUtils.getInstance().getCommentCount(question_id);
		if(CheckUtils.isNoEmptyStr(comment_num)){
			// For example, with comment_num "5": a count of 7 returns "7", and a count of 3 or 5
			// returns "5".
			if(count>Integer.valueOf(comment_num)){
				return count+"";
			}
		}else{
			// If the stored value is empty, any non-zero count is used. A zero count falls through
			// and returns the empty comment_num.
			if(count!=0){
				return count+"";
			}
		}
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getLike_num() {
		int count = DataCountsUtils.getInstance().getLikeCount(question_id);
		if(CheckUtils.isNoEmptyStr(like_num)){
			if(count>Integer.valueOf(like_num)){
				return count+"";
			}
		}else{
			if(count!=0){
				return count+"";
			}
		}
		
		
		// Unlike getComment_num, an empty stored value with a zero count comes back as "0". For
		// example, "" and 0 return "0", while "" and 4 return "4".
		return CheckUtils.isEmptyStr(like_num)?"0":like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

}
